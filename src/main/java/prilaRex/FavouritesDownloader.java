/*
 * A Runnable that downloads one of several member lists, chosen by the type code, and parses it
 * with MyContactParser, which receives the context and the selected id. run maps the type to a
 * request URL. ParseCall then escapes the URL, opens the connection and streams the reply into the
 * parser. Errors are printed, and this class makes no callback.
 */
package prilaRex;

import android.content.Context;
import android.os.Handler;

import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Vector;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

import parsers.MyContactParser;

public class FavouritesDownloader implements   Runnable{
		

	Handler resultHandler;
	Vector resultVector;
	/**
	 * Forwarded unchanged to MyContactParser; this class does not interpret it.
	 */
	int info_id=0;
	int type=0;
	/**
	 * Set by run before ParseCall reads it, so ParseCall relies on run having chosen a URL first.
	 */
	String loginUrl="";
	Context context;
	
	public FavouritesDownloader(Context account,int selectedId,int downloadType) {
		context = account;
		info_id=selectedId;
		type=downloadType;
		
	}
	
	
	/***type=0 for Favourites list
	 *	type=1 for Selection list
	 *	type=2 for BlackList
	 *	type=3 for In-their-favourites list
	 *	type=4..6 for access users lists (selection, maybe, mutual like)
	 */
	@Override
	public void run() {
		if(type==0){
			loginUrl=WebApisConstant.getFavouritesDownload(context);
		}else if(type==1){
			loginUrl=WebApisConstant.getSelectionDownload(context);
		}else if(type==2){
			loginUrl=WebApisConstant.getBlackListDownload(context);
		}else if(type==3){
			loginUrl=WebApisConstant.getinThrFavDownload(context);
		}
		else if(type==4){
			loginUrl=WebApisConstant.AccessUsersListDownloaderUrl(context,"selection_list");
		}
		else if(type==5){
			loginUrl=WebApisConstant.AccessUsersListDownloaderUrl(context,"maybe_list");
		}
		else if(type==6){
			loginUrl=WebApisConstant.AccessUsersListDownloaderUrl(context,"mutual_like_list");
		}
		// For a type outside 0 to 6 no branch runs, and loginUrl keeps its previous value, which
		// is empty on a first run.
		ParseCall();
	}

	private void ParseCall() {
		try{

			loginUrl=WebApisConstant.escapedLoginURL(loginUrl);

			URL url = new URL(loginUrl);
			URLConnection connection ;
			connection = url.openConnection();
			connection.connect();
			SAXParserFactory spf = SAXParserFactory.newInstance();
			SAXParser sp = spf.newSAXParser();
			XMLReader xr = sp.getXMLReader();
			MyContactParser feedHandler = new MyContactParser(context, info_id);
			xr.setContentHandler(feedHandler);
			
			InputStream istr = connection.getInputStream();
			try {
				xr.parse(new InputSource(istr));
			} finally {
				// The stream is closed whether or not parse() returns normally.
				istr.close();
			}

		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}

}
