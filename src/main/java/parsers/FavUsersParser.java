package parsers;

import DataHolder.FavouritesUsers;
import DataHolder.UserProfileHolder;

import android.content.Context;

import com.BelviTro.ExiparyListener;
import com.BelviTro.ParserResponseListener;
import com.BelviTro.Utility.AutoLoginSupport;

import content.ConstentMessages;

import java.util.Vector;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * This class parses the user information xml that is being received from the
 * server. After parsing the xml, the parsed users are collected and passed on
 * to the context that made the request.
 */
public class FavUsersParser extends DefaultHandler {

	/**
	 * Name of the most recently opened element. It is cleared when an element closes, so text
	 * that follows a closing tag is not routed by this name.
	 */
	String tag = "";
	FavouritesUsers users = null;
	Context context=null;
	String Status="", data = "";
	int info_id = 0; 
	boolean hasProfilePic=false,softAlbum=false,privateAlbum= false,hotAlbum= false;
	/**
	 * One entry per closed info element, in document order, handed to onSuccess at the end.
	 */
	Vector<UserProfileHolder>downloadedUsers=new Vector<UserProfileHolder>();
	/**
	 * Constructor which stores the passed parameters.
	 * 
	 * @param ctx
	 *            : context receiving the parser result.
	 * @param Note_id
	 *            : id passed back with the result.
	 */
	public FavUsersParser(Context ctx,int Note_id)
	{
		context = ctx;
		info_id = Note_id;
	}

	@Override
	public void startDocument() throws SAXException {
		super.startDocument();
	}

	/**
	 * It is called from the XMLReader when parser start to read start tag of xml
	 * element. SAX provide different xml element to interact with our xml files
	 */
	@Override
	public void startElement(String namespaceURI, String localName,
			String qName, Attributes attr) throws SAXException {

		super.startElement(namespaceURI, localName, qName, attr);

		// Any element whose name ends in "info" starts a fresh record, but only one named exactly
		// "info" is added to the list in endElement.
		if(localName.endsWith("info"))
			users = new FavouritesUsers();


		tag = localName;




	}

	/**
	 * It is called from the XMLReader when parser read data and pass into the
	 * string
	 */
	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		super.characters(ch, start, length);
		// SAX may deliver one text node in several calls. Username and the three thumbnail paths
		// are concatenated so no chunk is lost, which needs their getters to return non-null
		// strings. The other fields keep only the last chunk. All user fields need an open record,
		// since users is null outside one.
		if(tag.equals("MSESSID"))                      
		{
			// The trimmed session id replaces the shared one and is saved together with the
			// current login name, member id and password.
			ConstentMessages.SSID = new String(ch, start, length).trim();
			AutoLoginSupport support = new AutoLoginSupport(context);
			support.storeLogin(ConstentMessages.LoginName, ConstentMessages.SSID, ConstentMessages.My_Id,ConstentMessages.MyPassword);
		}

		else if(tag.equals("pseudo"))users.setUsername(users.getUsername().concat(new String(ch,start,length)));

		else if(tag.equals("vignette_path_petite"))users.setThumbnails(users.getThumbnails().concat( new String(ch,start,length)));

		else if(tag.equals("vignette_path"))users.setThumbails_2(users.getThumbails_2().concat( new String(ch,start,length)));

		else if(tag.equals("vignette_path_grande"))users.setThumbnails_3 (users.getThumbnails_3 ().concat( new String(ch,start,length)));

		else if(tag.equals("genre"))users.setGender(new String(ch,start,length));

		else if(tag.equals("photo_path"))users.setPhtourl(new String(ch,start,length));

		else if(tag.equals("age"))users.setAge(new String(ch,start,length));

		else if(tag.equals("orientation"))users.setOrientation(new String(ch,start,length));

		else if(tag.equals("ville"))users.setCity(new String(ch,start,length));

		else if(tag.equals("cp"))users.setPincode(new String(ch,start,length));

		else if(tag.equals("pays"))users.setCountry(new String(ch,start,length));

		else if(tag.equals("types_relation"))users.setRelationship(new String(ch,start,length));

		else if(tag.equals("has_photo"))
		{
			// Only the exact text "1" counts as true. No trimming is done here.
			hasProfilePic = new String(ch,start,length).equals("1")?true:false;
			users.setProfilePic(hasProfilePic);

		}
		else if(tag.equals("albumB"))hotAlbum = new String(ch,start,length).equals("1")?true:false;

		else if(tag.equals("albumC"))privateAlbum = new String(ch,start,length).equals("1")?true:false;

		else if(tag.equals("onlines"))
		{
			// Anything other than "0" after trimming, including empty text, marks the user online.
			if(new String(ch, start, length).trim().equals("0"))
			{
				users.setOnline(false);
			}
			else
			{
				users.setOnline(true);

			}
		}
		else if(tag.equals("humeur"))
		{
			users.setMood(new String(ch, start, length).trim());
		}
		else if(tag.equals("id_membre"))
		{
			users.setId(new String(ch,start,length));
		}
		else if(tag.equals("user_lat"))
			users.setLatitude(new String(ch,start,length));

		else if(tag.equals("user_lon"))
			users.setLongitude(new String(ch,start,length));

		else if(tag.equals("retour"))
		{
			// A retour inside a user record belongs to that user. Outside any record it is the
			// document status read in endDocument.
			if(users!=null)
				users.setRetour(new String(ch,start,length));
			else
				Status =new String(ch,start,length);
		}

		else if (tag.equals("in_favoris")) {
			if (new String(ch, start, length).trim().equals("0")) {
				users.setIn_favoris(false);
			} else {
				users.setIn_favoris(true);
			}
		}

		else if (tag.equals("in_selection")) {
			if (new String(ch, start, length).trim().equals("0")) {
				users.setIn_selection(false);
			} else {
				users.setIn_selection(true);
			}
		}
		else if (tag.equals("in_liste_noire")) {
			if (new String(ch, start, length).trim().equals("0")) {
				users.setIn_liste_noire(false);
			} else {
				users.setIn_liste_noire(true);
			}
		}
		else if(tag.equals("data"))
		{
			data = new String(ch, start, length);
		}
	}

	@Override
	public void endElement(String namespaceURI, String localName, String qName)
			throws SAXException {
		super.endElement(namespaceURI, localName, qName);
		tag = "";

		if(localName.equals("info"))
		{
			users.setHasPhotos(hasProfilePic || softAlbum || privateAlbum);

			downloadedUsers.add(users);

			// The flags are reset so one user's values never carry into the next record.
			users = null;
			hasProfilePic=false;
			softAlbum=false;
			privateAlbum=false;
		}


	}

	@Override
	public void endDocument() throws SAXException {
		super.endDocument();
		{
			// Without a context no callback is made.
			if(context!=null) {

				// Only KO with the automatic-identification message means an expired session.
				// Other KO replies report onFailure with code 1. Any other status, including none,
				// reports success with info_id and the collected users.
				if (Status.equalsIgnoreCase("KO")) {
					if (data.equalsIgnoreCase("Mauvaise identification automatique !")) {
						if (context instanceof ExiparyListener)
							((ExiparyListener)context).sessionExpired();
					} else {

						if (context instanceof ParserResponseListener)
							((ParserResponseListener)context).onFailure(data, 1, null);
					}
				} else {

					if (context instanceof ParserResponseListener)
						((ParserResponseListener)context).onSuccess("FavUsersParser", info_id, downloadedUsers);
				}
			}


		}


	}

}
