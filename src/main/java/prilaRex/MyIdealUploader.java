/*
 * Calls one of two ModifyMyIdeal URLs on a worker thread, choosing by gender. The URL is opened as
 * returned, and the XML reply is parsed by a CommonParser tagged MY_IDEAL_UPLOAD with no response
 * holder. Errors inside the request are swallowed silently.
 */
package prilaRex;

import com.BelviTro.android.Reg4MyIdeal;

import java.net.URL;
import java.net.URLConnection;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

import parsers.CommonParser;

public class MyIdealUploader implements Runnable {
	/**
	 * Context reference.
	 */
	Reg4MyIdeal context;
	String gender;

	public MyIdealUploader(Reg4MyIdeal context, String gender) {
		this.context = context;
		this.gender = gender;

	}

	@Override
	public void run() {
		String uploadURL = "";
		// Only the exact string MALE selects ModifyMyIdeal_h; any other value, including lowercase
		// male, selects _f. A null gender throws before the try and escapes run.
		if (gender.equals("MALE"))
			uploadURL = WebApisConstant.ModifyMyIdeal_h(context);
		else
			uploadURL = WebApisConstant.ModifyMyIdeal_f(context);

		try {
			URL url = new URL(uploadURL);
			URLConnection connection;
			connection = url.openConnection();
			connection.connect();
			SAXParserFactory spf = SAXParserFactory.newInstance();
			SAXParser sp = spf.newSAXParser();
			XMLReader xr = sp.getXMLReader();

			CommonParser feedHandler = new CommonParser(context,
					"MY_IDEAL_UPLOAD", null);
			xr.setContentHandler(feedHandler);
			xr.parse(new InputSource(url.openStream()));

		} catch (Exception e) {

		}

	}

}
