/*
 * Keeps one static, process-wide Vector of UserProfileHolder search results.
 */
package content;

import DataHolder.UserProfileHolder;

import java.util.Vector;

public class SearchResultHolder {
	public static Vector<UserProfileHolder> search = new Vector<UserProfileHolder>();
}
