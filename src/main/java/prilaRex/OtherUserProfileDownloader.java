/*
 * Runnable whose run method performs no work when executed.
 */
package prilaRex;

public class OtherUserProfileDownloader implements Runnable {

	@Override
	public void run() {

	}

}
