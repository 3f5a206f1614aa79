/*
 * Parses a SAX stream of member entries into SpeedDaterListHolder objects, one per "list" element,
 * and reports the outcome to the supplied context. startElement records the current element name
 * and starts a new holder at each "list". characters routes text either into that holder or into
 * the success and session flags. endElement appends the finished holder, and endDocument picks
 * exactly one callback.
 */
package parsers;

import DataHolder.SpeedDaterListHolder;

import android.content.Context;

import com.BelviTro.ExiparyListener;
import com.BelviTro.ParserResponseListener;

import java.util.Vector;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class SpeedDaterListParser extends DefaultHandler{

	/**
	 * Receives the result, but only if it implements ParserResponseListener or ExiparyListener;
	 * otherwise the outcome is dropped.
	 */
	Context handlerActivity = null;; 
	Vector<SpeedDaterListHolder> mSpeedDatersList = new Vector<SpeedDaterListHolder>();
	String tag =null;
	SpeedDaterListHolder speedDaterProfile = null;
	
	/**
	 * Stays false unless a "retour" element is seen, so a reply without one is treated as a
	 * failure.
	 */
	boolean success = false;
	boolean sessionExpire = false;
	/**
	 * Passed back unchanged as the first argument of onSuccess and onFailure, so the receiver can
	 * tell which request answered.
	 */
	String action = null;
	
	public SpeedDaterListParser(Context inContext, String pAction) {
		handlerActivity = inContext;
		action = pAction;
	}
	
	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		super.startElement(uri, localName, qName,attributes );

		tag = localName;
		
		if(tag.equals("list"))
		{
			// Member fields are written into this holder, so id_membre, pseudo and the others must
			// come inside a "list" element; before the first one the holder is null.
			speedDaterProfile = new SpeedDaterListHolder();
		}
	}
	
	@Override
	public void characters(char[] ch, int start, int length)
    throws SAXException {
    	super.characters(ch, start, length);
    	String value = new String(ch, start, length);
    	
    	if(tag.equals("id_membre"))
		{
			speedDaterProfile.setId_membre(value);
		}			
		else if(tag.equals("pseudo"))
		{
			speedDaterProfile.setPseudo(value);
		}
		else if (tag.equals("age"))
		{
			speedDaterProfile.setAge(value);
		}
		else if(tag.equals("humeur"))
		{
			speedDaterProfile.setHumeur(value);
		}
		else if (tag.equals("onlines"))
		{
			// Only the exact text "0" means offline; "1" or any other text sets online to true.
			speedDaterProfile.setOnline(!value.equals("0"));
		}
		else if(tag.equals("photo_path"))
		{
			speedDaterProfile.setPhoto_path(value);
		}
		
		// Check for success
		else if (tag.equals("retour"))
		{
			success = !value.equals("KO");
		}
		
		else if (tag.equals("data"))
		{
			sessionExpire = value.equals("Mauvaise identification automatique !");
		}
	}
	
	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		super.endElement(uri, localName, qName);
		
		if (localName.equals("list"))
		{
			// Each "list" element got a fresh holder in startElement, so entries added here are
			// distinct objects.
			mSpeedDatersList.add(speedDaterProfile);
		}
	}
	
	@Override
	public void endDocument() throws SAXException {
		super.endDocument();
		
		// Success takes priority: the session-expired flag is consulted only when retour was
		// missing or was "KO".
		if (success)
		{
			if (handlerActivity instanceof ParserResponseListener){
				((ParserResponseListener)handlerActivity).onSuccess(action, 1, mSpeedDatersList);
			}
		}
		else 
		{
			if (sessionExpire)
			{
				if (handlerActivity instanceof ExiparyListener){
					((ExiparyListener)handlerActivity).sessionExpired();
				}
			}
			else
			{
				if (handlerActivity instanceof ParserResponseListener){
					((ParserResponseListener)handlerActivity).onFailure(action, 1, null);
				}
			}
		}
	}
}
