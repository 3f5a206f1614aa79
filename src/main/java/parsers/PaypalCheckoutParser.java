/*
 * Reads a checkout or subscription XML response with SAX and turns it into one Message for the
 * Handler passed to the constructor. startElement records the current element name and starts a
 * new OfferHolder for each offre element. characters routes each text chunk by that name, either
 * into an instance field, a static field here or on MySubscriptionNew, or into the current offer.
 * endElement publishes the first three finished offers to MySubscriptionNew, and endDocument picks
 * one result key by priority and sends the Bundle.
 */
package parsers;

import DataHolder.OfferHolder;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.BelviTro.android.MySubscriptionNew;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/*
 * parses offer list data
 */

public class PaypalCheckoutParser extends DefaultHandler {

	/**
	 * Name of the most recently opened element, used by characters to decide where text goes; it
	 * is not reset when an element closes.
	 */
	String tag;
	String check_out_token = "";
	String payerId = "";
	/**
	 * Static, so it outlives the parser: if a later response has no may_subscribe element,
	 * endDocument still sends the value from an earlier parse.
	 */
	public static String canSubscribe = "";
	String validity = "";
	String transaction_id = "";
	String fin_pass_quick = "";
	String fin_pass_premium = "";
	String fin_pass_wap = "";
	String fin_pass_iphone = "";
	String fin_abo = "";
	String fin_pass_smartphone ="";
	String with_recurrence = "";
	String offre = "";

	public static String reason;

	OfferHolder offer = null;
	String id = "";
	String name = "";
	String currency_code = "";
	String amount = "";
	String amount_disp="";
	String amount_rec = "";
	String amount_rec_disp = "";
	String delay_initial = "";
	String delay_rec = "";
	String description = "";
	/**
	 * Offers are published in endElement only while this is "0"; a direct_cc element with any
	 * other value stops publishing for the rest of the document.
	 */
	String direct_cc="0";
	String link="";
	String googleID ="";
	
	/**
	 * Counts offre elements as they open; counts 1, 2 and 3 go to holderOne, holderTwo and
	 * holderThree, and a fourth or later offer is parsed but never published.
	 */
	int offerCount = 0;

	Handler activity;

	public PaypalCheckoutParser(Handler setList) {
		this.activity = setList;
	}

	@Override
	public void startDocument() throws SAXException {
		super.startDocument();
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		super.startElement(uri, localName, qName, attributes);
		tag = localName;

		if (tag.equals("offre")) {
			offer = new OfferHolder();
			// A non-empty marker that endDocument uses to report that the response contained at
			// least one offer.
			offre = "OFFER";
			offerCount++;
		}
	}

	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		super.characters(ch, start, length);
		if (tag.equals("MESSID") || tag.equals("retour")) {
			return;
		}
		if (tag.equals("checkout_token")) {
			check_out_token = new String(ch, start, length);
		} else if (tag.equals("payer_id")) {
			payerId = new String(ch, start, length);
		} else if (tag.equals("may_subscribe")) {
			canSubscribe = new String(ch, start, length);
		} else if (tag.equals("reason")) {
			reason = new String(ch, start, length);
		} else if (tag.equals("transaction_id")) {
			transaction_id = new String(ch, start, length);
		} else if (tag.equals("fin_pass_quick")) {
			fin_pass_quick = new String(ch, start, length);
		} else if (tag.equals("fin_pass_premium")) {
			fin_pass_premium = new String(ch, start, length);
		} else if (tag.equals("fin_pass_wap")) {
			fin_pass_wap = new String(ch, start, length);
		} else if (tag.equals("fin_pass_iphone")) {
			fin_pass_iphone = new String(ch, start, length);
		} else if (tag.equals("fin_pass_smartphone")) {
			fin_pass_smartphone = new String(ch, start, length);
		} else if(tag.equals("with_recurrence")){
			with_recurrence = new String(ch, start, length);
		}else if(tag.equals("fin_abo")){
			fin_abo = new String(ch, start, length);
		}
		else if(tag.equals("direct_cc"))
		{
			direct_cc = new String(ch, start, length);
		}else if(tag.equals("link"))
		{
			link = new String(ch, start, length);
		}
		else if(tag.equals("is_recurrent"))
		{
			// True only when the text is exactly "1"; any other value, including "true", gives
			// false.
			MySubscriptionNew.isReccurent =  new String(ch, start, length).equals("1");
		}
		else if(tag.equals("payment_method"))
		{
			MySubscriptionNew.paymentMethod =  new String(ch, start, length);
		}
		else if (tag.equals("google_id"))
		{
			// offer starts as null, so offer-level elements are only handled once an enclosing
			// offre element has created a holder.
			offer.setgoogleid(new String(ch,start,length));
			id = new String(ch,start,length);
		}
		else if (tag.equals("id")) {
			offer.setid(new String(ch, start, length));
			id = new String(ch, start, length);
		} else if (tag.equals("name")) {
			offer.setName(new String(ch, start, length));
		} else if (tag.equals("currency_code")) {
			offer.setCurrencyCode(new String(ch, start, length));
		} else if (tag.equals("amount")) {
			offer.setAmount(new String(ch, start, length));
		}else if (tag.equals("amount_disp")) {
			offer.setAmountDisp(new String(ch, start, length));
		} else if (tag.equals("amount_rec")) {
			offer.setAmountRec(new String(ch, start, length));
		} else if (tag.equals("amount_rec_disp")) {
			offer.setAmountRecDisp(new String(ch, start, length));
		} else if (tag.equals("delay_initial")) {
			offer.setdelayInitial(new String(ch, start, length));
		} else if (tag.equals("delay_rec")) {
			offer.setdelayRec(new String(ch, start, length));
		} else if (tag.equals("description")) {
			offer.setdescription(new String(ch, start, length));
		}
		else if (tag.equals("amount_month_disp")) {
			offer.setMonthdesc(new String(ch, start, length));
		}
	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		super.endElement(uri, localName, qName);
		// Example: with direct_cc still "0", the second closing offre tag stores the second
		// OfferHolder as holderTwo.
		if (localName.equals("offre") && direct_cc.equals("0")) {

			if (offerCount == 1) {
				MySubscriptionNew.holderOne = offer;
			} else if (offerCount == 2)
			{
				MySubscriptionNew.holderTwo = offer;
			} else if (offerCount == 3) {
				MySubscriptionNew.holderThree = offer;
			}
		} 
	}

	@Override
	public void endDocument() throws SAXException {
		super.endDocument();
		Message msg;
		msg = activity.obtainMessage();
		Bundle bundle = new Bundle();
		// Only the first non-empty source goes into the bundle: checkout token, then payer id,
		// then the offer marker, then a validity date. For example, a response with both payer_id
		// and offre sends only "payerId".
		if(check_out_token.length()>0){
			bundle.putString("checkouttoken", check_out_token);
		}else if(payerId.length()>0){
			bundle.putString("payerId", payerId);
		}else if(offre.length()>0){
			bundle.putString("offre", offre);
		}else if((fin_pass_iphone.length()>0||fin_pass_smartphone.length()>0||fin_abo.length()>0)){
			// For the validity date, fin_pass_iphone wins over fin_pass_smartphone, which wins
			// over fin_abo.
			if(fin_pass_iphone.length()>0){
				bundle.putString("validityDate", fin_pass_iphone);
			}else if(fin_pass_smartphone.length()>0){
				bundle.putString("validityDate", fin_pass_smartphone);
			}else if(fin_abo.length()>0){
				bundle.putString("validityDate", fin_abo);
			}
		}
		// Added independently of the chain above, so it can travel with any one of those keys or
		// alone.
		if (canSubscribe != null && canSubscribe.length() >0)
			bundle.putString("canSubscribe",canSubscribe);
		msg.setData(bundle);
		activity.sendMessage(msg);
	}
}
