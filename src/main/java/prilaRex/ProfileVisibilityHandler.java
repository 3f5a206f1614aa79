/*
 * Changes profile visibility on a worker thread and, after a successful reply, records the new
 * status in UserinfoHolder. run turns the boolean into a status code, builds and escapes the
 * visibility URL, and parses the XML reply with a CommonParser. That parser gets both a fresh
 * CommonResponse and the profileStatusUploader Handler, which reads the shared response and status
 * code when a message reaches it.
 */
package prilaRex;

import DataHolder.CommonResponse;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import content.UserinfoHolder;

import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

import parsers.CommonParser;

public class ProfileVisibilityHandler implements Runnable {
	/**
	 * Context reference.
	 */
	Context context;
    CommonResponse responseValue;
    String statusOfProf="";
	/**
	 * false sends status "1", true sends status "0".
	 */
	boolean status;
	
	/**
	 * true for default preferences.
	 */
	boolean isForDefaultPreferences=false;

	public ProfileVisibilityHandler(boolean status, Context context) {
		this.context = context;
		this.status = status;
	}
	public ProfileVisibilityHandler(boolean status, Context context, boolean defaultPrefs) {
		this.context = context;
		this.status = status;
		this.isForDefaultPreferences=defaultPrefs;
	}

	@Override
	public void run() {
		  if(!status)
			  statusOfProf="1";
		  else
			  statusOfProf="0";
		// isForDefaultPreferences is passed through to the URL builder; it stays false unless the
		// three-argument constructor set it.
		String s = WebApisConstant.profileVisiblityURL(context, statusOfProf,isForDefaultPreferences);
		try {

			s = WebApisConstant.escapedLoginURL(s);
			URL url = new URL(s);
			URLConnection connection;
			connection = url.openConnection();
			connection.connect();

			SAXParserFactory spf = SAXParserFactory.newInstance();
			SAXParser sp = spf.newSAXParser();
			XMLReader xr = sp.getXMLReader();
			// Assigned before parsing so the Handler finds a response object; a message handled
			// before run reaches this line would see null.
			responseValue=new CommonResponse();
			CommonParser feedHandler = new CommonParser(context,profileStatusUploader,responseValue);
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
	/**
	 * Profile visibility uploading handler.
	 */
	public Handler profileStatusUploader = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Only a successful response stores statusOfProf, so status false stores "1". A failed
			// reply leaves UserinfoHolder unchanged.
			if (responseValue.success) {
				UserinfoHolder.getInstance().setProfileStatus(statusOfProf);
			}
		}
	};

}
