/*
 * Parses a parameters XML stream with a ParameterParser on whatever thread runs it, building the
 * parser according to which constructor was used. The stream comes from the caller, and run never
 * closes it, so closing stays with the caller.
 */
package prilaRex;

import android.content.Context;

import com.BelviTro.android.SyreLorSplash;

import java.io.FileInputStream;
import java.io.InputStream;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

import parsers.ParameterParser;

public class ParameterHandler implements Runnable {
 
	SyreLorSplash syreLorSplash = null;
	Context splash = null;
	InputStream stream;

	public ParameterHandler(Context context, InputStream stream) {

		this.splash = context;
		this.stream = stream;

	}

	public ParameterHandler(SyreLorSplash context, InputStream stream) {
		this.syreLorSplash = context;
		this.stream = stream;
	}

	/**
	 * Constructor to load saved xml from phone.
	 * @param stream
	 */
	public ParameterHandler(FileInputStream stream) {
		this.stream = stream;
	}

	@Override
	public void run() {
		try {

			SAXParserFactory spf = SAXParserFactory.newInstance();
			SAXParser sp = spf.newSAXParser();
			XMLReader xr = sp.getXMLReader();

			// A SyreLorSplash takes precedence over a plain Context. When neither is set, as with
			// the FileInputStream constructor, the parser is built with no context at all.
			if (syreLorSplash != null) {
				ParameterParser feedHandler = new ParameterParser(syreLorSplash);
				xr.setContentHandler(feedHandler);
				xr.parse(new InputSource(stream));
			} else if (splash != null) {
				ParameterParser feedHandler = new ParameterParser(splash);
				xr.setContentHandler(feedHandler);
				xr.parse(new InputSource(stream));
			} else {
				ParameterParser feedHandler = new ParameterParser();
				xr.setContentHandler(feedHandler);
				xr.parse(new InputSource(stream));
			}

		} catch (Exception e) {

			e.printStackTrace();
		}

	}

}
