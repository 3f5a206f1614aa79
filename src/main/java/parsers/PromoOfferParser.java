package parsers;

import com.BelviTro.Utility.AutoLoginSupport;
import com.BelviTro.android.HomeScreen;

import content.ConstentMessages;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Parses the reply to "promo_valid" (retour, fin_abo or expiry_date). The subscription end date
 * the server grants, "yyyy-MM-dd HH:mm:ss", is kept in expiryDate, then HomeScreen gets
 * onSuccess("PromoOfferParser", 1, null) and reads it. A reply without a date is reported as a
 * failure, because HomeScreen parses the date at once.
 */
public class PromoOfferParser extends DefaultHandler {

	/**
	 * Subscription end date from the last accepted promotion, "" until one is received.
	 */
	public static String expiryDate = "";

	HomeScreen context;
	String tag = "";
	String result = "";
	String data = "";
	String date = "";

	public PromoOfferParser(HomeScreen activity) {
		context = activity;
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		super.startElement(uri, localName, qName, attributes);
		tag = localName;
	}

	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		super.characters(ch, start, length);

		String value = new String(ch, start, length);

		if(tag.equals("retour")){
			result = value;
		}
		else if(tag.equals("data")){
			data = value;
		}
		else if(tag.equals("fin_abo") || tag.equals("expiry_date")){
			date = value;
		}
		else if(tag.equals("MSESSID")){ // store the new session id and keep the login for auto login
			ConstentMessages.SSID = value;
			AutoLoginSupport supporter = new AutoLoginSupport(context);
			supporter.storeLogin(ConstentMessages.LoginName, ConstentMessages.SSID, ConstentMessages.My_Id, ConstentMessages.MyPassword);
		}
	}

	@Override
	public void endDocument() throws SAXException {
		super.endDocument();

		if(result.length() == 0 || result.equalsIgnoreCase("KO")){
			if(data.equalsIgnoreCase(ConstentMessages.sessionExpireData))
				context.sessionExpired();
			else
				context.onFailure("PromoOfferParser", 1, data);
		}
		else if(date.length() > 0){
			expiryDate = date;
			context.onSuccess("PromoOfferParser", 1, null);
		}
		else{
			context.onFailure("PromoOfferParser", 1, data);
		}
	}
}
