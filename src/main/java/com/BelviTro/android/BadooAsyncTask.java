/*
 * Fetches one user's profile as XML in the background, then hands the photo and album URLs it
 * found to the calling activity on the UI thread. The constructor creates the output collections
 * and passes them by reference into both SAX handlers, so a handler's endDocument writes straight
 * into the task's fields. The handlers publish nothing until endDocument, so a parse that fails
 * partway leaves the collections and flags untouched. onPostExecute reads the "session_expired"
 * and "has_access" flags from resultMap to decide whether to call back, and passes on the shared
 * collections themselves.
 */
package com.BelviTro.android;

import DataHolder.FavouritesUsers;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.BelviTro.AlbumUrlDownloadListner;

import content.ConstentMessages;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.Vector;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

import prilaRex.WebApisConstant;

public class BadooAsyncTask extends AsyncTask<Void, Void, String> {
	
	/**
	 * Used for system services and URL building, and cast to AlbumUrlDownloadListner in
	 * onPostExecute, so the callback only fires for an activity that implements it.
	 */
	private Activity mContext=null;
	private FavouritesUsers user=null;
	private BadooAlbumUrlsParser mBadooAlbumUrlsParser=null;
	private HasAccessParser mHasAccessParser=null;
	private Vector<String> softAlbumURLs=null;
	private Vector<String> privateAlbumUrls=null;
	/**
	 * Keys are "session_expired" and "has_access"; both are absent until a parse reaches
	 * endDocument.
	 */
	private HashMap<String, Boolean> resultMap=null;
	private HashMap<String, String> profUrlsMap=null;
	private boolean isSessionExpired=false;
	
	public BadooAsyncTask(Activity mContext,FavouritesUsers user) {
		super();
		this.mContext=mContext;
		this.user=user;
		profUrlsMap= new HashMap<String, String>();
		softAlbumURLs= new Vector<String>();
		privateAlbumUrls= new Vector<String>();
		resultMap=new HashMap<String, Boolean>();
		// No copying step exists: the parser's endDocument fills profUrlsMap, softAlbumURLs,
		// privateAlbumUrls and resultMap directly.
		mBadooAlbumUrlsParser= new BadooAlbumUrlsParser(profUrlsMap, softAlbumURLs, privateAlbumUrls, resultMap);
		// Shares resultMap with the album parser, so a completed has-access parse overwrites the
		// same two keys.
		mHasAccessParser= new HasAccessParser(resultMap);
	}

	/**
	 * Method used to check connectivity to network
	 * @return True if connected to network
	 */
	private boolean connectNetwork() {

		ConnectivityManager conMgr =  (ConnectivityManager)mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = conMgr.getActiveNetworkInfo();
		// A null netInfo means there is no active network and gives false; a network that is still
		// connecting counts as available.
		return   (netInfo != null && netInfo.isConnectedOrConnecting());
	} 
	
	// Stream of the profile response, closed once parsing is done
	InputStream stream;
	
	/**
	 * Downloads the album URLs of the user's profile, retrying once on failure
	 */
	private void downloadAlbumURLs(){
		// The profile URL is built from the user's id and name, then escaped before use.
		String getProfileurl=WebApisConstant.getprofilvisucompletUrl(mContext,user.getUserId(),user.getUsername());
		getProfileurl=WebApisConstant.escapedLoginURL(getProfileurl);
		try {
			// On failure the call is retried once, and a second failure is swallowed. The retry
			// uses a fresh parser, so text gathered before the failure is dropped.
			networkCallForProfile(getProfileurl);
		} catch (Exception e2) {
			// Closes the first attempt's stream here, because the retry replaces the field and the
			// finally block would only see the new one.
			try {
				if (stream != null) {
					stream.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			// The fresh parser still writes into the same shared collections and resultMap.
			mBadooAlbumUrlsParser= new BadooAlbumUrlsParser(profUrlsMap, softAlbumURLs, privateAlbumUrls, resultMap);
			try 
			{ 
				networkCallForProfile(getProfileurl);
			} 
			catch (Exception e) 
			{

			}
		} finally{
			// Closes whichever stream the last attempt opened.
			try {
				if (stream != null) {
					stream.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
   }

	/**
	 * Fetches the profile response from the given URL and parses it with the album URL parser
	 * @param url
	 * @throws Exception
	 */
	private void networkCallForProfile(String url) throws Exception{
		URL url2 = new URL(url);
		URLConnection connection = url2.openConnection();
		// URL.openStream below opens its own connection, so this one only makes a failure to
		// connect throw before the parser is set up.
		connection.connect();
		
		//Get the XMLReader of the SAXParser we created. 
		SAXParserFactory spf = SAXParserFactory.newInstance();
		SAXParser sp = spf.newSAXParser();
		XMLReader xr = sp.getXMLReader();
		// With external entities off, the parser does not fetch resources referenced from the
		// response.
		xr.setFeature("http://xml.org/sax/features/external-general-entities", false);
		xr.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		
		// Stored before parsing so the caller can still close it if parse throws.
		stream = url2.openStream();
		//Create a new ContentHandler and apply it to the XML-Reader
		xr.setContentHandler(mBadooAlbumUrlsParser); 
		//Parse the xml-data from our URL. 
		xr.parse(new InputSource(stream));
	}
	
	/**
	 * Queries the has-access web service for the user
	 */
	private boolean downloadHasAccess()
   {
	   try{

		   // The request names the "ap_has_access" action and the user's id.
		   String hasAccess= WebApisConstant.AccessUrl(mContext,"ap_has_access",user.getUserId());
		   hasAccess=WebApisConstant.escapedLoginURL(hasAccess);
			URL url2 = new URL(hasAccess);
			URLConnection connection = url2.openConnection();
			connection.connect();
			//Get the XMLReader of the SAXParser we created. 
			SAXParserFactory spf = SAXParserFactory.newInstance();
			SAXParser sp = spf.newSAXParser();
			XMLReader xr = sp.getXMLReader();
			xr.setFeature("http://xml.org/sax/features/external-general-entities", false);
			xr.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			//Create a new ContentHandler and apply it to the XML-Reader
			xr.setContentHandler(mHasAccessParser); 
			//Parse the xml-data from our URL. 
			xr.parse(new InputSource(url2.openStream()));
		}catch (Exception e) {
			e.printStackTrace();
		}
		
	   // Callers get the access outcome from resultMap, not from this return value.
	   return false;
   }

	@Override
	protected String doInBackground(Void... params) {
		// When offline or cancelled, nothing is downloaded, and a later onPostExecute reports
		// empty collections and no access.
		if (connectNetwork() && !this.isCancelled()){
			downloadAlbumURLs();
		}
		
		// onPostExecute does not read the result string.
		return null;
	}
	
	@Override
	protected void onPostExecute(String result) {
		try{
			// The callback is skipped only when "session_expired" is present and true; a missing
			// key lets it run.
			if (resultMap.get("session_expired")==null || !resultMap.get("session_expired").booleanValue() ){
			// If no parse reached endDocument, has_access is absent and counts as no access. The
			// catch below skips the listener for a context that does not implement
			// the listener.
			if (!isCancelled() && mContext!=null){
			((AlbumUrlDownloadListner)mContext).onAlbumURlsDownloaded(user.getUserId(),profUrlsMap,  softAlbumURLs, privateAlbumUrls,Boolean.TRUE.equals(resultMap.get("has_access")));
			}
		}
	}catch (Exception e) {
		// A context that is not a listener fails the cast and ends up here.
		e.printStackTrace();
	}
	}
	
	/**
	 * Appends each known element's text into its own string field and publishes the non-empty ones
	 * to the shared collections at endDocument.
	 */
	public class BadooAlbumUrlsParser extends DefaultHandler {
		private HashMap<String, String> profilePhotoURLs=null;
		private Vector<String> softUrls=null;
		private Vector<String> privateUrls=null;
		private HashMap<String, Boolean> resultHashMap=null;
		private boolean hasAccess=false;
		/**
		 * Holds the local name of the most recently opened element and is never cleared, so text
		 * that arrives after an element closes, such as indentation before the next element, goes
		 * to that element's value.
		 */
		String tag;
		private boolean sessionExpire=false;
		/**
		 * Every field starts as "", so concat needs no null check and TextUtils.isEmpty drops
		 * elements that never appeared.
		 */
		String photo_path="";
		String photo_soft="";
		String album_soft_1="";
		String album_soft_2="";
		String album_soft_3="";
		String album_soft_4="";
		String album_soft_5="";
		
		String album_prive_1="";
		String album_prive_2="";
		String album_prive_3="";
		String album_prive_4="";
		String album_prive_5="";
		String album_prive_6="";
		
		public BadooAlbumUrlsParser(HashMap<String, String> profilePhoto, Vector<String> softUrls, Vector<String> privateUrls,
				HashMap<String, Boolean> resultHashMap) {
			this.profilePhotoURLs=profilePhoto;
			this.softUrls=softUrls;
			this.privateUrls=privateUrls;
			this.resultHashMap=resultHashMap;
		}
	
		
		public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
			// Only the element name is kept; attributes are ignored.
			tag=localName;
		}
			 
		public void characters(char ch[], int start, int length) throws SAXException {
			super.characters(ch, start, length);
			
			if (tag.equals("MSESSID")) {
				// Replaced, not appended, so if SAX splits this text across calls only the last
				// chunk reaches the global ConstentMessages.SSID.
				ConstentMessages.SSID= new String(ch, start, length);
			}else if (tag.equals("album_soft_1")) {
				// SAX may deliver one element's text in several calls; chunks "abc" then "def"
				// give "abcdef".
				album_soft_1=album_soft_1.concat(new String(ch, start, length));
			}else if (tag.equals("album_soft_1")) {
				album_soft_1=album_soft_1.concat(new String(ch, start, length));
			}else if (tag.equals("album_soft_2")) {
				album_soft_2=album_soft_2.concat(new String(ch, start, length));
			}else if (tag.equals("album_soft_3")) {
				album_soft_3=album_soft_3.concat(new String(ch, start, length));
			}else if (tag.equals("album_soft_4")) {
				album_soft_4=album_soft_4.concat(new String(ch, start, length));
			}else if (tag.equals("album_soft_5")) {
				album_soft_5=album_soft_5.concat(new String(ch, start, length));
			}else if (tag.equals("photo_path")) {
				photo_path=photo_path.concat(new String(ch, start, length));
			}else if (tag.equals("photo_soft")) {
				photo_soft=photo_soft.concat(new String(ch, start, length));
			}else if (tag.equals("album_prive_1")) {
				album_prive_1=album_prive_1.concat(new String(ch, start, length));
			}else if (tag.equals("album_prive_2")) {
				album_prive_2=album_prive_2.concat(new String(ch, start, length));
			}else if (tag.equals("album_prive_3")) {
				album_prive_3=album_prive_3.concat(new String(ch, start, length));
			}else if (tag.equals("album_prive_4")) {
				album_prive_4=album_prive_4.concat(new String(ch, start, length));
			}else if (tag.equals("album_prive_5")) {
				album_prive_5=album_prive_5.concat(new String(ch, start, length));
			}else if (tag.equals("album_prive_6")) {
				album_prive_6=album_prive_6.concat(new String(ch, start, length));
			}else  if (tag.equals("has_access")) {
				// Each chunk is compared on its own: only exact text "1" gives true, and a later
				// chunk overwrites an earlier result.
				hasAccess=new String(ch, start, length).equals("1");
			}else  if (tag.equals("code")) {
				// Exact text "6" in a code element marks the session as expired.
				sessionExpire=new String(ch, start, length).equals("6");
			}
		}
		

		
		@Override
		public void endDocument() throws SAXException {
			
			// Photo entries go into the map only if non-empty, keyed by element name.
			if (!TextUtils.isEmpty(photo_soft)) {
				profilePhotoURLs.put("photo_soft", photo_soft);
			}
			
			if (!TextUtils.isEmpty(photo_path)) {
				profilePhotoURLs.put("photo_path", photo_path);
			}
			
			// The order of these adds sets list order, soft albums 1 to 5; a missing album is
			// skipped, not left as a gap.
			if (!TextUtils.isEmpty(album_soft_1)) {
				softUrls.add(album_soft_1);
			}
			if (!TextUtils.isEmpty(album_soft_2)) {
				softUrls.add(album_soft_2);
			}
			if (!TextUtils.isEmpty(album_soft_3)) {
				softUrls.add(album_soft_3);
			}
			if (!TextUtils.isEmpty(album_soft_4)) {
				softUrls.add(album_soft_4);
			}
			if (!TextUtils.isEmpty(album_soft_5)) {
				softUrls.add(album_soft_5);
			}
			
			// Private albums 1 to 6 are added in the same way.
			if (!TextUtils.isEmpty(album_prive_1)) {
				privateUrls.add(album_prive_1);
			}
			if (!TextUtils.isEmpty(album_prive_2)) {
				privateUrls.add(album_prive_2);
			}
			if (!TextUtils.isEmpty(album_prive_3)) {
				privateUrls.add(album_prive_3);
			}
			if (!TextUtils.isEmpty(album_prive_4)) {
				privateUrls.add(album_prive_4);
			}
			if (!TextUtils.isEmpty(album_prive_5)) {
				privateUrls.add(album_prive_5);
			}
			if (!TextUtils.isEmpty(album_prive_6)) {
				privateUrls.add(album_prive_6);
			}
			
			// Both flags are written on every completed parse, replacing any earlier values in the
			// shared map.
			resultHashMap.put("session_expired", sessionExpire);
			resultHashMap.put("has_access", hasAccess);
		}
	}


	/**
	 * SAX Parser for the has-access response
	 * @see DefaultHandler
	 *
	 */
	public class HasAccessParser extends DefaultHandler {
		/**
		 * Holds the last opened element name, as in the album parser.
		 */
		private String tag=null;
		private boolean success=false;
		private boolean sessionExpire=false;
		private boolean hasAccess=false;
		private HashMap<String, Boolean> resultHashMap=null;
		
		public HasAccessParser(HashMap<String, Boolean> resultHashMap) {
			this.resultHashMap=resultHashMap;
		}
		
		public void startElement(String uri, String localName, String qName,
				Attributes attributes) throws SAXException {
			tag=localName;
		}
			 

		public void characters(char ch[], int start, int length) throws SAXException 
		{
			// Each chunk is checked on its own; nothing is accumulated across calls.
			String value=new String(ch, start, length);
			if (tag.equals("retour")) {
				// Set false only by exact text "KO"; endDocument does not publish it.
				success=!value.equals("KO");
			}else if (tag.equals("has_access")) {
				hasAccess=value.equals("1");
			}else if (tag.equals("code")) {
				sessionExpire=value.equals("6");
			}
		}
		
		@Override
		public void endDocument() throws SAXException {
			// Overwrites both keys in the shared resultMap that the album parser also writes.
			resultHashMap.put("session_expired", sessionExpire);
			resultHashMap.put("has_access", hasAccess);
		}
	}
}
