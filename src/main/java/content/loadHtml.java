package content;

import android.os.Handler;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * Reads an HTML text (a raw resource stream) into HTMLConstant.HTML off the main thread, then
 * sends an empty message to the handler, which shows HTMLConstant.HTML. The stream is closed
 * here. Line breaks are kept, so words on two lines stay apart.
 */
public class loadHtml implements Runnable {

	InputStream inputStream;
	Handler handler;

	public loadHtml(InputStream inputStream, Handler handler) {
		this.inputStream = inputStream;
		this.handler = handler;
	}

	@Override
	public void run() {
		StringBuilder total = new StringBuilder();
		BufferedReader rd = null;
		try {
			rd = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
			String line;
			while ((line = rd.readLine()) != null) {
				total.append(line).append('\n');
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (rd != null) {
				try {
					rd.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			} else if (inputStream != null) {
				try {
					inputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		HTMLConstant.HTML = total.toString();
		handler.sendEmptyMessage(0);
	}
}
