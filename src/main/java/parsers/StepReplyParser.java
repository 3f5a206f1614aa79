package parsers;

import android.content.Context;

import com.BelviTro.ExiparyListener;
import com.BelviTro.Utility.AutoLoginSupport;

import content.ConstentMessages;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * The reply to one profile or account update (retour, data, MSESSID): a new session id is stored
 * with the login, an expired session goes to the screen's sessionExpired(), and the screen is told
 * the rest through succeeded() or failed(data).
 */
public abstract class StepReplyParser extends DefaultHandler {

	Context context;
	String data = "";
	String result = "";
	String tag = "";

	protected StepReplyParser(Context activity) {
		context = activity;
	}

	protected abstract void succeeded();

	protected abstract void failed(String data);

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
		
		if(tag.equals("retour")){
			this.result = new String(ch, start, length);
		}
		
		if(tag.equals("MSESSID")){ // store the new session id and keep the login for auto login
			ConstentMessages.SSID = new String(ch, start, length);
			AutoLoginSupport supporter = new AutoLoginSupport(context);
			supporter.storeLogin(ConstentMessages.LoginName, ConstentMessages.SSID, ConstentMessages.My_Id, ConstentMessages.MyPassword);
		}

		if(tag.equals("data")){
			this.data = new String(ch, start, length);
		}
	}

	@Override
	public void endDocument() throws SAXException {
		super.endDocument();
		
		if(this.result.length() == 0 || this.result.equalsIgnoreCase("KO")){
			if (this.data.equalsIgnoreCase(ConstentMessages.sessionExpireData)) {
				if (context instanceof ExiparyListener) {
					((ExiparyListener)context).sessionExpired();
				}
			}else{
				failed(data);
			}
		}else{
			succeeded();
		}
	}
}
