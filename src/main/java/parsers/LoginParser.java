package parsers;

import RegistrationHandler.RegistrationValues;

import android.content.Context;

import com.BelviTro.ExiparyListener;
import com.BelviTro.ParserResponseListener;
import com.BelviTro.Utility.AutoLoginSupport;
import com.BelviTro.android.MySubscriptionNew;

import content.ConstentMessages;
import content.UserinfoHolder;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * This class performs the parsing of the login response we receive from the server.
 * The session id, counters and status message are read, and the result is then
 * sent to the context that made the request.
 */
public class LoginParser extends DefaultHandler
{
	//Generic Message Informations.
	String Status = "",data="";
	/**
	 * SSID is held here until id_membre arrives, so MSESSID must come before id_membre in the
	 * response for the new session id to be stored.
	 */
	String expr_date = "",tag = "",SSID = "";
	Context context = null;

	/**
	 * These counters are static and shared. startDocument does not clear them, so a value missing
	 * from a new response keeps the one from the previous parse.
	 */
	public static String No_of_Visit = "";
	public static String number_of_mails = "";
	public static String Fav = "";
	public static String number_of_winks = "";
	public static String number_of_chat = "";
	public static String Notification = "";
	public static String OnlineFavo = "";
	public static String OnlineSelection = "";
	public static String access = "";
	public static String request = "";
	public static String error_id = "";
	public static Boolean isSuspended = false;



	/**
	 * Constructor which stores the context and resets the suspension flag.
	 */
	public LoginParser(Context inContext)
	{
		// Cleared here and again in startDocument so a suspension from an earlier parse does not
		// leak into this one.
		isSuspended= false;
		context = inContext;
	}

	/**
	 * Method used to perform start of document event.
	 */
	public void startDocument() throws SAXException
	{
		super.startDocument();
		error_id = "";
		isSuspended=false;
	}
	/**
	 * Method that denotes the start of the tags mentioned in the received xml and sets the instances accordingly.
	 */
	public void startElement(String namespaceURI, String localName,String qName, Attributes attr) throws SAXException 
	{
		super.startElement(namespaceURI, localName, qName, attr);
		tag = localName;
	}
	/**
	 * Method is used to retrieve the values of each tag in received xml.
	 */
	public void characters(char[] ch, int start, int length)throws SAXException 
	{
		super.characters(ch, start, length);



		if(tag.equals("data")) {

			data = new String(ch, start, length);
		}
		else if(tag.equals("MSESSID")) {                      


			SSID = new String(ch, start, length);
		}
		else if(tag.equals("fin_abo"))
		{
			/** Subscription date, format: yyyy-MM-dd HH:mm:ss **/
			expr_date = new String(ch, start, length);
			// Parsed at once, so this chunk must hold the full date text (see DateForMater).
			DateForMater(expr_date);
		}
		else if(tag.equals("is_recurrent"))
		{
			// Only exactly "1" marks a recurring subscription.
			MySubscriptionNew.isReccurent = new String(ch, start, length).equals("1")?true:false;
		}
		else if(tag.equals("nb_new_vu"))
		{
			No_of_Visit = new String(ch, start, length);

		}
		else if(tag.equals("nb_new_bal"))
		{
			number_of_mails = new String(ch, start, length);

		}
		else if(tag.equals("nb_new_fav"))
		{
			Fav = new String(ch, start, length);

		}
		else if(tag.equals("nb_new_flash"))
		{
			number_of_winks = new String(ch, start, length);

		}
		else if(tag.equals("nb_new_chat"))
		{
			number_of_chat = new String(ch, start, length);

		}
		else if(tag.equals("nb_notifs_not_seen"))
		{
			// Written to the shared ConstentMessages field, not to this class's Notification.
			ConstentMessages.Notification = new String(ch, start, length);

		}
		else if(tag.equals("nb_online_fav"))
		{
			OnlineFavo = new String(ch, start, length);

		}
		else if(tag.equals("nb_online_sel"))
		{
			OnlineSelection = new String(ch, start, length);

		}
		else if(tag.equals("nb_ap_accesses"))
		{
			access = new String(ch, start, length);

		}
		else if(tag.equals("nb_ap_requests"))
		{
			request = new String(ch, start, length);

		}
		else if(tag.equals("retour")) {
			Status = new String(ch, start, length);
		}

		else if(tag.equals("id_membre"))
		{
			// Copies the buffered session id and saves the login details with it.
			ConstentMessages.My_Id = new String(ch, start, length);
			ConstentMessages.SSID = SSID;

			AutoLoginSupport support = new AutoLoginSupport(context);
			support.storeLogin(ConstentMessages.LoginName, ConstentMessages.SSID, ConstentMessages.My_Id,ConstentMessages.MyPassword);

		}
		else if(tag.equals("error_id")) {

			error_id= new String(ch, start, length);
			// Error id "7" marks a suspended account. The flag stays set until the next parse
			// starts.
			if(error_id.equals("7"))
			{
				isSuspended = true;
			}
		}
	}
	
	/**
	 * Method that denotes the end of the document.
	 */
	public void endDocument() throws SAXException
	{
		super.endDocument();
		// A response with no status at all is reported as failure with code 1.
		if(Status.equalsIgnoreCase("")||Status.equalsIgnoreCase(null))
		{
			if(context instanceof ParserResponseListener)	
			((ParserResponseListener)context).onFailure(data, 1, null);

		}
		else{
			// Any non-empty status other than OK and KO, compared ignoring case, is reported with code 2.
			if(!Status.equalsIgnoreCase(null) && !Status.equalsIgnoreCase("OK") && !Status.equalsIgnoreCase("KO"))
			{
				if(context instanceof ParserResponseListener)	
				((ParserResponseListener)context).onFailure(data, 2, null);

			}
			else if(Status.equalsIgnoreCase("KO"))
			{
				if(data.equalsIgnoreCase("Mauvaise identification automatique !"))
				{
					if(context instanceof ExiparyListener)
					((ExiparyListener)context).sessionExpired();
				}
				else if(error_id.equals("8"))
				{
					if(context instanceof ParserResponseListener)
						((ParserResponseListener)context).onFailure(data, 8, null);

				}
				else
				{
					if(context instanceof ParserResponseListener)
						((ParserResponseListener)context).onFailure(data, 0, null);

				}
			}
			else if(Status.equalsIgnoreCase("OK"))
			{
				// Success carries code 1 and no payload.
				if(context instanceof ParserResponseListener)
					((ParserResponseListener)context).onSuccess("LoginParser", 1, null);

			}
		}				

	}

	public void endElement(String namespaceURI, String localName,String qName) throws SAXException {
		super.endElement(namespaceURI, localName, qName);
		tag = "";
	}
	
	/**
	 * This function receives the subscription expiration date from the received xml.
	 * @param expdate Expiration date retrieved from the received xml; an all-zero date marks a non-premium user.
	 */
	public static void DateForMater(String expdate) {

		// Expects "yyyy-MM-dd HH:mm:ss". The text before the first space is split on "-" into
		// year, month and day. Fewer than three parts or non-numeric parts make this throw.
		// "0000-00-00 00:00:00" gives 0, 0, 0 and marks a non-premium user, while any non-zero
		// part marks premium.
		String date[] = expdate.split(" ");
		String date_[] = date[0].split("-");
		int receivedYear = Integer.parseInt(date_[0]);
		int receivedDate = Integer.parseInt(date_[2]);
		int receivedMonth = Integer.parseInt(date_[1]);

		if (!(receivedDate == 0 && receivedMonth == 0 && receivedYear == 0)) {
			RegistrationValues.premiumuser = true;
            UserinfoHolder.getInstance().setSubScriptiondate(expdate);
			

		} else {
			// The stored subscription date is left unchanged when the user is not premium.
			RegistrationValues.premiumuser = false;
		}

	}

}
