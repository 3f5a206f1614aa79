/*
 * Builds the user's saved searches from a SAX stream into the static vector searches. Each
 * searches element starts a fresh SaveSearchHolder. Its child elements either set scalar fields,
 * parsed as numbers where needed, or mark one entry as selected in a menu array found by
 * CommonParameterHolder.indexOfIDInHolder. When a searches element closes, the holder is kept only
 * if its defaultSearch is 0. At the end of the document, the Context passed in hears about the
 * outcome through whichever listener interface it implements.
 */
package parsers;

import DataHolder.CommonParameterHolder;
import DataHolder.SaveSearchHolder;
import DataHolder.SaveSearchHolderBase;

import android.content.Context;

import com.BelviTro.ExiparyListener;
import com.BelviTro.ParserResponseListener;

import java.util.Vector;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/*
 * Parser holds saved searches of a user
 */

public class SaveSearchParser extends DefaultHandler {
	
	/**
	 * Not updated for the searches element itself, so text directly inside searches is routed by
	 * the previously opened child's name.
	 */
	private String tag;
	/**
	 * Static and shared by every instance; startDocument empties it, so each parse replaces the
	 * previous list.
	 */
	public static Vector<SaveSearchHolderBase> searches = new Vector<SaveSearchHolderBase>();

	/**
	 * Static holder for the search currently being filled; each searches element replaces it with
	 * a new object.
	 */
	public static SaveSearchHolder saveSearchHolder;
	Context handlerActivity = null;

	/**
	 * Stays false unless a retour element with text other than "KO" is seen, so a response without
	 * retour counts as a failure.
	 */
	boolean success = false;
	boolean sessionExpire = false;

	/**
	 * With this constructor handlerActivity stays null, both instanceof checks in endDocument
	 * fail, and no one is notified.
	 */
	public SaveSearchParser(){

	}	
	public SaveSearchParser(Context inContext)
	{
		handlerActivity = inContext;
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {

		if (localName.equals("searches")) {
			saveSearchHolder = new SaveSearchHolder();
		}else{
			tag = localName;
		}
	}

	@Override
	public void characters(char ch[], int start, int length)throws SAXException {

		// Each SAX chunk is handled alone, so a value split across several calls is processed
		// piece by piece.
		String chars = new String(ch, start, length);

		// Multi-valued criteria arrive as repeated elements: each occurrence marks one matching
		// entry, and an unknown ID (negative index) is ignored.
		if(tag.equals("langues")){
			int iPosition = CommonParameterHolder.indexOfIDInHolder(saveSearchHolder.speaksMenu, chars);
			if(iPosition >= 0)
				saveSearchHolder.speaksMenu[iPosition].setbSelected(true);
		}else if (tag.equals("id")){
			saveSearchHolder.searchId = chars;
		}else if (tag.equals("title")){
			saveSearchHolder.searchTitle = chars;
		}else if(tag.equals("user_lat")){
			// Double.parseDouble throws NumberFormatException on empty or non-numeric text, and
			// that exception ends the whole parse; the Integer.parseInt branches below behave the
			// same way.
			saveSearchHolder.latitude = Double.parseDouble(chars);
		}else if(tag.equals("user_lon")){
			saveSearchHolder.longitude = Double.parseDouble(chars);
		}else if(tag.equals("distance")){
			saveSearchHolder.distance = Double.parseDouble(chars);
		}else if(tag.equals("id_pays")){
			saveSearchHolder.country = chars;
		}else if(tag.equals("ville")){
			saveSearchHolder.city = chars;
		}else if(tag.equals("cp")){
			saveSearchHolder.postcode = chars;
		}else if(tag.equals("orientation")){
			int iPosition= CommonParameterHolder.indexOfIDInHolder(saveSearchHolder.orientationMenuFemale, chars);
			if(iPosition != -1)
				saveSearchHolder.orientationMenuFemale[iPosition].setbSelected(true);
			iPosition = CommonParameterHolder.indexOfIDInHolder(saveSearchHolder.orientationMenuMale, chars);
			if(iPosition != -1)
				saveSearchHolder.orientationMenuMale[iPosition].setbSelected(true);
		}else if(tag.equals("civil_couple")){
			saveSearchHolder.lookingFor = Integer.parseInt(chars);
		}else if(tag.equals("je_cherche")){
			saveSearchHolder.seeking = Integer.parseInt(chars);
		}else if(tag.equals("taille_de")){
			saveSearchHolder.iMinHeight = Integer.parseInt(chars);
		}else if(tag.equals("taille_a")){
			saveSearchHolder.iMaxHeight = Integer.parseInt(chars);
		}else if(tag.equals("age_de")){
			saveSearchHolder.iMinAge= Integer.parseInt(chars);
		}else if(tag.equals("age_a")){
			saveSearchHolder.iMaxAge = Integer.parseInt(chars);
		}else if(tag.equals("type_relation")){
			int iPosition = CommonParameterHolder.indexOfIDInHolder(saveSearchHolder.relationShipMenu, chars);
			if (iPosition != -1)
				saveSearchHolder.relationShipMenu[iPosition].setbSelected(true);
		}else if(tag.equals("origines")){
			int iPosition = CommonParameterHolder.indexOfIDInHolder(saveSearchHolder.typeMenu, chars);
			if (iPosition != -1)
				saveSearchHolder.typeMenu[iPosition].setbSelected(true);
		}else if (tag.equals("yeux")){
			int iPosition = CommonParameterHolder.indexOfIDInHolder(saveSearchHolder.eyesMenu, chars);
			if (iPosition != -1)
				saveSearchHolder.eyesMenu[iPosition].setbSelected(true);
		}else if (tag.equals("cheveux")){
			int iPosition = CommonParameterHolder.indexOfIDInHolder(saveSearchHolder.hairMenu, chars);
			if (iPosition != -1)
				saveSearchHolder.hairMenu[iPosition].setbSelected(true);
		}else if (tag.equals("cheveux_nx")){
			int iPosition = CommonParameterHolder.indexOfIDInHolder(saveSearchHolder.hairStyleMenu, chars);
			if (iPosition != -1)
				saveSearchHolder.hairStyleMenu[iPosition].setbSelected(true);
		}else if(tag.equals("apparence")){
			int iPosition = CommonParameterHolder.indexOfIDInHolder(saveSearchHolder.buildMenu, chars);
			if (iPosition != -1)
				saveSearchHolder.buildMenu[iPosition].setbSelected(true);
		}else if(tag.equals("pratiques_sportives")){
			int iPosition = CommonParameterHolder.indexOfIDInHolder(saveSearchHolder.sportsOptions, chars);
			if (iPosition != -1)
				saveSearchHolder.sportsOptions[iPosition].setbSelected(true);
		}
		else if(tag.equals("temps_libre")){
			int iPosition = CommonParameterHolder.indexOfIDInHolder(saveSearchHolder.spareTimeOptions, chars);
			if (iPosition != -1)
				saveSearchHolder.spareTimeOptions[iPosition].setbSelected(true);
		}else if (tag.equals("proche")){
			// Like orientation, the tribe and role IDs are matched against both the female and the
			// male arrays independently.
			int iPosition = CommonParameterHolder.indexOfIDInHolder(saveSearchHolder.tribeMenuFemale, chars);
			if (iPosition != -1)
				saveSearchHolder.tribeMenuFemale[iPosition].setbSelected(true);
			iPosition = CommonParameterHolder.indexOfIDInHolder(saveSearchHolder.tribeMenuMale, chars);
			if (iPosition != -1)
				saveSearchHolder.tribeMenuMale[iPosition].setbSelected(true);
		}else if (tag.equals("role")){
			int iPosition = CommonParameterHolder.indexOfIDInHolder(saveSearchHolder.roleMenuMale, chars);
			if(iPosition != -1)
				saveSearchHolder.roleMenuMale[iPosition].setbSelected(true);
			iPosition = CommonParameterHolder.indexOfIDInHolder(saveSearchHolder.roleMenuFemale, chars);
			if(iPosition != -1)
				saveSearchHolder.roleMenuFemale[iPosition].setbSelected(true);
		}else if (tag.equals("tailleSexe")){
			int iPosition = CommonParameterHolder.indexOfIDInHolder(saveSearchHolder.dicsizeMenu, chars);
			if(iPosition != -1)
				saveSearchHolder.dicsizeMenu[iPosition].setbSelected(true);
		}else if(tag.equals("bonnet")){
			int iPosition = CommonParameterHolder.indexOfIDInHolder(saveSearchHolder.breastSizeMenu, chars);
			if(iPosition != -1)
				saveSearchHolder.breastSizeMenu[iPosition].setbSelected(true);
		}else if(tag.equals("circoncis")){
			int iPosition = CommonParameterHolder.indexOfIDInHolder(saveSearchHolder.cutuncutMenu, chars);
			if(iPosition != -1)
				saveSearchHolder.cutuncutMenu[iPosition].setbSelected(true);
		}else if(tag.equals("rapport_protege")){
			int iPosition = CommonParameterHolder.indexOfIDInHolder(saveSearchHolder.safesexMenu, chars);
			if(iPosition != -1)
				saveSearchHolder.safesexMenu[iPosition].setbSelected(true);
		}else if(tag.equals("aspect_sexe")){
			int iPosition = CommonParameterHolder.indexOfIDInHolder(saveSearchHolder.sexhairstyleMenu, chars);
			if(iPosition != -1)
				saveSearchHolder.sexhairstyleMenu[iPosition].setbSelected(true);
		}else if(tag.equals("default_search")){
			saveSearchHolder.defaultSearch = Integer.parseInt(chars);
		}else if (tag.equals("retour")){
			// Case-sensitive: only exactly "KO" gives false, and any other text, even empty,
			// counts as success.
			success = !chars.equals("KO");
		}else if(tag.equals("data")){
			// Exact match on the server's wording; any other data text leaves sessionExpire false.
			sessionExpire = chars.equals("Mauvaise identification automatique !");
		}
	}

	@Override
	public void startDocument() throws SAXException {
		super.startDocument();
		searches.removeAllElements();

	}

	@Override
	public void endElement(String uri, String localName, String qName) throws SAXException {

		// Example: a search sent with default_search 1 is filled in but never added to searches.
		if (localName.equals("searches") && saveSearchHolder.defaultSearch == 0) {

			searches.add(saveSearchHolder);

		}
	}

	@Override
	public void endDocument() throws SAXException {
		super.endDocument();
		// Success takes priority over session expiry, and expiry is only reported when retour was
		// "KO" or missing; any other case calls onFailure.
		if(success){
			if(handlerActivity instanceof ParserResponseListener)
				((ParserResponseListener)handlerActivity).onSuccess("searches_saved", 1, null);
		}else if(sessionExpire){
			if(handlerActivity instanceof ExiparyListener)
				((ExiparyListener)handlerActivity).sessionExpired();
		}else{
			if(handlerActivity instanceof ParserResponseListener)
				((ParserResponseListener)handlerActivity).onFailure("searches_saved", 1, null);
		}
	}
}
