/*
 * Turns a SAX stream of sent mails into MailHolder objects. Each bal_sent_list element starts a
 * mail, and each direct_photos element inside it becomes a MailDirectPhotoHolder attached to that
 * mail when it closes. The session id from MSESSID is written to ConstentMessages.SSID. At the
 * end, the status in retour decides whether the Context gets sessionExpired, onFailure, or
 * onSuccess with the collected results and the info_id given to the constructor.
 */
package parsers;

import DataHolder.MailDirectPhotoHolder;
import DataHolder.MailHolder;
import DataHolder.UserProfileHolder;

import android.content.Context;

import com.BelviTro.ExiparyListener;
import com.BelviTro.ParserResponseListener;

import content.ConstentMessages;

import java.util.Vector;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Iterates through the XML response of sent mails and holds values in DataHolder objects
 */

public class SentParser extends DefaultHandler {

	Context context;
	String tag = "";
	String status = "";
	String data = "";
	/**
	 * Passed back unchanged as the code argument of onSuccess.
	 */
	int info_id = 0;

	MailHolder holder = null;
	Vector<UserProfileHolder> results = new Vector<UserProfileHolder>();
	MailDirectPhotoHolder directPhotoHolder = null;
	
	public SentParser(Context context, int info_id){
		this.context = context;
		this.info_id = info_id;
	}
	
	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes)throws SAXException {
		super.startElement(uri, localName, qName, attributes);

		if (localName.equals("bal_sent_list"))
			holder = new MailHolder();
		else if (localName.equals("direct_photos"))
			directPhotoHolder = new MailDirectPhotoHolder();
		// Set after the holders are created, so any text inside the container element itself is
		// routed by the container's name, which no branch handles.
		tag = localName;
	}


	@Override
	public void characters(char[] ch, int start, int length)throws SAXException {
		String value = new String(ch, start, length);
		super.characters(ch, start, length);
		if(tag.equals("MSESSID")){ // store the session id sent by the server
			ConstentMessages.SSID = new String(ch, start, length);
		}else if(tag.equals("mess_id")){
			holder.setMailId(new String(ch, start, length));
		}else if(tag.equals("messfrom_id_membre")){
			// ignored
		}else if(tag.equals("messto_id_membre")){
			holder.setSenderId(new String(ch, start, length));
		}else if(tag.equals("object")){
			holder.setMailsubject(new String(ch, start, length));
		}else if(tag.equals("date")){
			holder.setMaildate(new String(ch, start, length));
		}else if(tag.equals("lu")){
			// Only the exact text "0" marks the mail unread; anything else marks it read.
			if(new String(ch, start, length).equals("0"))
			holder.setRead(false);
			else
				holder.setRead(true);
		}else if(tag.equals("mess_p_id")){
			// ignored
		}else if(tag.equals("message")){
			holder.setMailmesg(new String(ch, start, length));
		}else if(tag.equals("messfrom")){
			// ignored
		}else if(tag.equals("messto")){
			holder.setMailfrom(new String(ch, start, length));
		}else if(tag.equals("retour")){
			this.status = new String(ch, start, length);
		}else if(tag.equals("data")){
			this.data = new String(ch, start, length);
		}else if(tag.equals("direct_photo")){
			// Unlike the other fields, which are overwritten per chunk, photo values are appended,
			// so text split over several characters calls is joined.
			directPhotoHolder.setDirectPhoto(directPhotoHolder.getDirectPhoto().concat(value));
		} else if(tag.equals("direct_photo_vignette")){
			directPhotoHolder.setDirectPhoto_vignette(directPhotoHolder.getDirectPhoto_vignette().concat(value));
		}else if(tag.equals("direct_photo_date")){
			directPhotoHolder.setDirectPhoto_date(directPhotoHolder.getDirectPhoto_date().concat(value));
		}
	}

	@Override
	public void endElement(String uri, String localName, String qName)	throws SAXException {
		super.endElement(uri, localName, qName);
		if (localName.equals("bal_sent_list")) {
			results.addElement(holder);
		}else if (localName.equals("direct_photos")){
			// Attaches to whichever mail holder is current, so a direct_photos element must sit
			// inside an open bal_sent_list.
			holder.getDirectPhotoHolders().add(directPhotoHolder);
		}
	}
	
	@Override
	public void endDocument() throws SAXException {
		super.endDocument();
		// Any status other than "KO" (case-insensitive), including a missing retour, is treated as
		// success.
		if(this.status.equalsIgnoreCase("KO")){
			if (this.data.equalsIgnoreCase(ConstentMessages.sessionExpireData)) {
				if (context instanceof ExiparyListener) {
					((ExiparyListener)context).sessionExpired();
				}
			}else{
				if(this.context instanceof ParserResponseListener)
					((ParserResponseListener)this.context).onFailure(data, 1, null);
			}
		}else{
			if(this.context instanceof ParserResponseListener)
				((ParserResponseListener)this.context).onSuccess("SentParser", this.info_id, this.results);
		}
	}
	
}
