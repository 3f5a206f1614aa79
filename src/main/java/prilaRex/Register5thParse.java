/*
 * Submits the fifth registration step for RegMoreAboutME on a worker thread and parses the XML
 * reply with a Register5thParser bound to that screen. On failure, the exception text is passed to
 * GVUtilities.displayTostWithMessage for the screen. getResponse is a separate static helper that
 * reads a whole stream into one string.
 */
package prilaRex;

import com.BelviTro.Utility.GVUtilities;
import com.BelviTro.android.RegMoreAboutME;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.apache.http.client.ClientProtocolException;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

public class Register5thParse implements Runnable {

	public Register5thParse(RegMoreAboutME regMoreAboutME) {
		registration5th = regMoreAboutME;
	}

	RegMoreAboutME registration5th;

	@Override
	public void run() {

		String s = WebApisConstant.Registration5Th(registration5th);

		try {
			URL url = new URL(s);
			URLConnection connection;
			connection = url.openConnection();

			connection.connect();

			SAXParserFactory spf = SAXParserFactory.newInstance();
			SAXParser sp = spf.newSAXParser();
			XMLReader xr = sp.getXMLReader();

			Register5thParser feedHandler = new Register5thParser(
					registration5th);
			xr.setContentHandler(feedHandler);
			InputStream in = connection.getInputStream();
			try {
				InputSource is = new InputSource(in);
				xr.parse(is);
			} finally {
				in.close();
			}

		} catch (Exception e) {
			e.printStackTrace();
			GVUtilities.displayTostWithMessage(registration5th, e.toString());
		}

	}

	/**
	 * Reads the stream line by line and joins the lines with no separator, so a body of "a\nb\n"
	 * comes back as "ab". Read errors are printed, and whatever was read so far is returned.
	 */
	public static String getResponse(InputStream inputStream) {
		String line = "";
		StringBuilder total = new StringBuilder();
		BufferedReader rd = null;
		try {
			rd = new BufferedReader(new InputStreamReader(inputStream));

			try {
				while ((line = rd.readLine()) != null) {
					total.append(line);
				}
			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();

			}
		} finally {
			// Both the stream and its reader are closed, each close guarded so that a failure is
			// only printed.
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (rd != null) {
				try {
					rd.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

		}
		return total.toString();
	}

}
