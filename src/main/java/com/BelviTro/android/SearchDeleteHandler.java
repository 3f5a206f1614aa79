package com.BelviTro.android;

import android.content.Context;

import com.BelviTro.ParserResponseListener;

import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

import parsers.CommonParser;

import prilaRex.WebApisConstant;

/**
 * Sends a delete request for a saved search and parses the reply with CommonParser. It does
 * network work, so it must run off the Android main thread.
 */
class SearchDeleteHandler implements Runnable{

	Context mContext;
	private String mSearchID;
	public SearchDeleteHandler(String searchID,Context handler) {
		mSearchID = searchID;
		mContext = handler;
	}
	
	@Override
	public void run() {

		String s = WebApisConstant.SavedSearchDelete(mContext,mSearchID);
	    String loginUrl;
		try {
			loginUrl = WebApisConstant.escapedLoginURL(s);

			    URL url = new URL(loginUrl);
			    URLConnection connection = url.openConnection();
			    // Parsing below opens a second stream on the same URL.
			    connection.connect();

			    /* Get a SAXParser from the SAXPArserFactory. */
			    SAXParserFactory spf = SAXParserFactory.newInstance();
			    SAXParser sp = spf.newSAXParser();

			    /* Get the XMLReader of the SAXParser we created. */
			    XMLReader xr = sp.getXMLReader();
			    // Do not resolve external entities from the server response
			    try {
			    	xr.setFeature("http://xml.org/sax/features/external-general-entities", false);
			    	xr.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			    } catch (SAXException ignored) {
			    }
			    /*
			     * Create a new ContentHandler and apply it to the XML-Reader
			     */
			    
			    CommonParser feedHandler = new CommonParser(mContext, "search_saved_delete", mSearchID);
			    // A SAXException above only means the feature is unsupported. Parsing continues
			    // with the reader's defaults.
			    xr.setContentHandler(feedHandler);

			    /* Parse the xml-data from our URL. */
			    InputStream in = url.openStream();
			    try {
			    	xr.parse(new InputSource(in));
			    } finally {
			    	in.close();
			    }
			}catch (Exception e) 
			{	e.printStackTrace();
				((ParserResponseListener) mContext).onFailure("search_saved_delete", 0, null);
			}
	}
}
