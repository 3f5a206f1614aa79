/*
 * Holds one mutable static HTML string that starts empty and any class can replace.
 */
package content;

public class HTMLConstant {

	public static String HTML = "";
}
