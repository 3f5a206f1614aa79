/*
 * A Runnable that sends a forgotten-password request, built from the entered text and the option
 * code, and parses the XML reply with ForgetParser. The two Handlers are passed straight to that
 * parser, so replies reach the caller only through it. Exceptions here are printed, and this class
 * uses neither Handler itself.
 */
package prilaRex;

import android.content.Context;
import android.os.Handler;

import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

public class Forgethandler implements Runnable {


    short optionSelect;
    String sendingString = "";
    Context context;
    Handler success;
    Handler error;
    
    public Forgethandler(Context context,String sendingString, short optionSelect,Handler success,Handler error) {

    	this.sendingString = sendingString;
    	this.optionSelect = optionSelect;
    	this.context = context;
    	this.success = success; 
    	this.error =error;
	}



	@Override
	public void run() {
		
		// The entered text and the option both go into the URL before it is escaped on the next
		// step.
		String destinationURL = WebApisConstant.ForgetPasswordGenerator(context,this.sendingString,this.optionSelect);

		try {
			destinationURL=WebApisConstant.escapedLoginURL(destinationURL);
			URL url = new URL(destinationURL);
			URLConnection connection;
			connection = url.openConnection();
			connection.connect();
			SAXParserFactory spf = SAXParserFactory.newInstance();
			SAXParser sp = spf.newSAXParser();
			XMLReader xr = sp.getXMLReader();
			ForgetParser feedHandler = new ForgetParser(context,success,error);
			xr.setContentHandler(feedHandler);
			InputStream in = connection.getInputStream();
			try {
				xr.parse(new InputSource(in));
			} finally {
				in.close();
			}
		} catch (Exception e) {

			e.printStackTrace();
		}
	}

}
