package parsers;

import com.BelviTro.Utility.AutoLoginSupport;
import com.BelviTro.android.HomeScreen;

import content.ConstentMessages;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Parses the reply to "promo_check" (retour, promo_available, promo_code). When a promotion is
 * available, promo_code keeps its code for the later "promo_valid" request and HomeScreen gets
 * onSuccess("PromoCheckParser", 1, null); with no promotion the code is 0, which HomeScreen
 * ignores.
 */
public class PromoCheckParser extends DefaultHandler {

	/**
	 * Code of the promotion offered by the last check, "" when none was sent.
	 */
	public static String promo_code = "";

	HomeScreen context;
	String tag = "";
	String result = "";
	String data = "";
	String available = "";

	public PromoCheckParser(HomeScreen activity) {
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
		else if(tag.equals("promo_available")){
			available = value;
		}
		else if(tag.equals("promo_code")){
			promo_code = value;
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
				context.onFailure("PromoCheckParser", 1, data);
		}
		else if(available.equals("1")){
			context.onSuccess("PromoCheckParser", 1, null);
		}
		else{
			context.onSuccess("PromoCheckParser", 0, null);
		}
	}
}
