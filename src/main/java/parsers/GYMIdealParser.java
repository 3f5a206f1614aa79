/*
 * Reads a server reply and collects the id and name values for fourteen profile criteria, keeping
 * only the group of elements that matches the sex and sought sex given to the constructor.
 * startElement picks one of four name lists from those two flags. When an element's name is in
 * that list, it opens a holder and remembers the element's position in the list. characters fills
 * that holder's id and name, and endElement hands the holder to the ValuesHolder setter for that
 * position. endDocument then signals the context.
 */
package parsers;

import DataHolder.CommonParameterHolder;
import DataHolder.ValuesHolder;

import android.content.Context;

import com.BelviTro.ParserResponseListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class GYMIdealParser extends DefaultHandler {

	boolean result = false, ssid = false;
	String resultValue = "", data = null;
	String tag = "";
	String mainTag = "";
	/**
	 * Stays -1 until the first element matches; -1 reaches only the default case of the switch in
	 * endElement.
	 */
	int indexOfMainTag=-1;

	boolean isMan=false,isLookingForMan=false;
	
	CommonParameterHolder holder = null;

	/**
	 * All four lists keep their fourteen entries in the same order, so a position names the same
	 * criterion in each; for example position 4 (the "_yeux" entry) always goes to setV_eyes.
	 */
	List<String> manLookingMan = new ArrayList<String>(Arrays.asList("g1_idh_orientation","g1_idh_qui_cherche","g1_idh_origines","g1_idh_langues","g1_idh_yeux","g1_idh_cheveux","g1_idh_cheveux_nx",
			"g1_idh_style","g1_idh_etudes","g1_idh_astro","g1_idh_enfants","g1_idh_opinion_tabac","g1_idh_religion","g1_idh_tabac"));

	List<String> manLookingWoman = new ArrayList<String>(Arrays.asList("g1_idf_orientation","g1_idf_qui_cherche","g1_idf_origines","g1_idf_langues","g1_idf_yeux","g1_idf_cheveux","g1_idf_cheveux_nx",
			"g1_idf_style","g1_idf_etudes","g1_idf_astro","g1_idf_enfants","g1_idf_opinion_tabac","g1_idf_religion","g1_idf_tabac"));

	List<String> womanLookingMan = new ArrayList<String>(Arrays.asList("g2_idh_orientation","g2_idh_qui_cherche","g2_idh_origines","g2_idh_langues","g2_idh_yeux","g2_idh_cheveux","g2_idh_cheveux_nx",
			"g2_idh_style","g2_idh_etudes","g2_idh_astro","g2_idh_enfants","g2_idh_opinion_tabac","g2_idh_religion","g2_idh_tabac"));

	List<String> womanLookingWoman = new ArrayList<String>(Arrays.asList("g2_idf_orientation","g2_idf_qui_cherche","g2_idf_origines","g2_idf_langues","g2_idf_yeux","g2_idf_cheveux","g2_idf_cheveux_nx",
			"g2_idf_style","g2_idf_etudes","g2_idf_astro","g2_idf_enfants","g2_idf_opinion_tabac","g2_idf_religion","g2_idf_tabac"));

	Context context;

	public GYMIdealParser(Context ctx, boolean isMan, boolean isLookingForMan) {
		context = ctx;
		this.isLookingForMan = isLookingForMan;
		this.isMan = isMan;
	}

	@Override
	public void startDocument() throws SAXException {
		super.startDocument();
	}

	@Override
	public void startElement(String namespaceURI, String localName,
			String qName, Attributes attr) throws SAXException {

		super.startElement(namespaceURI, localName, qName, attr);

		if (localName.equals("MSESSID")) {
			ssid = true;
		}

		if (localName.equals("retour")) {
			result = true;
		}

		tag = localName;

		// Exactly one branch runs for each element; when both flags are false, the last list is
		// used.
		if(isMan && isLookingForMan)
		{
			if(manLookingMan.indexOf(tag)>=0)
			{
				// Example: isMan true and isLookingForMan false with element "g1_idf_yeux" gives
				// index 4 in manLookingWoman, which endElement later stores through setV_eyes.
				holder = new CommonParameterHolder();
				mainTag = localName;
				indexOfMainTag=manLookingMan.indexOf(tag);
			}
		}
		else if(isMan && !isLookingForMan)
		{
			if(manLookingWoman.indexOf(tag)>=0)
			{
				holder = new CommonParameterHolder();
				mainTag = localName;
				indexOfMainTag=manLookingWoman.indexOf(tag);
			}
		}
		else if(!isMan && isLookingForMan)
		{
			if(womanLookingMan.indexOf(tag)>=0)
			{
				holder = new CommonParameterHolder();
				mainTag = localName;
				indexOfMainTag=womanLookingMan.indexOf(tag);
			}
		}

		else 
		{
			if(womanLookingWoman.indexOf(tag)>=0)
			{
				holder = new CommonParameterHolder();
				mainTag = localName;
				indexOfMainTag=womanLookingWoman.indexOf(tag);
			}
		}
	}

	/**
	 * It is called from the XMLReader when parser read data and pass into the
	 * string
	 */
	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {

		super.characters(ch, start, length);

		// Text is kept only while a criterion element is open; holder is null before the first
		// match and after each match closes.
		if(holder!=null)
		{
			// Names are matched ignoring case, and each call replaces the stored value rather than
			// appending to it.
			if (tag.equalsIgnoreCase("id")) {

				holder.setId(new String(ch, start, length));

			}
			else if (tag.equalsIgnoreCase("nom")) {
				holder.setName(new String(ch, start, length));
			} 

		}
	}

	/**
	 * Once the whole reply is read, reports success with fixed id 0 and payload 0; the parsed
	 * values have already gone to ValuesHolder in endElement, not into this call.
	 */
	@Override
	public void endDocument() throws SAXException {
		super.endDocument();
		((ParserResponseListener)context).onSuccess("IdealParser", 0, 0);

	}

	@Override
	public void endElement(String namespaceURI, String localName, String qName)
			throws SAXException {
		super.endElement(namespaceURI, localName, qName);

		// Only the closing tag of the open criterion element stores the holder; closing its inner
		// id and nom elements leaves it open.
		if(mainTag.equalsIgnoreCase(localName))
		{
			switch (indexOfMainTag) {
			case 0:
				ValuesHolder.setV_orientation(holder);
				break;
			case 1:
				ValuesHolder.setV_lookingFor(holder);
				break;
			case 2:
				ValuesHolder.setV_type(holder);
				break;
			case 3:
				ValuesHolder.setV_speak(holder);
				break;
			case 4:
				ValuesHolder.setV_eyes(holder);
				break;
			case 5:
				ValuesHolder.setV_hairs1(holder);
				break;
			case 6:
				ValuesHolder.setV_hairs2(holder);
				break;
			case 7:
				ValuesHolder.setV_overallLook(holder);
				break;
			case 8:
				ValuesHolder.setV_education(holder);
				break;
			case 9:
				ValuesHolder.setV_zodiac(holder);
				break;
			case 10:
				ValuesHolder.setV_kids(holder);
				break;
			case 11:
				ValuesHolder.setV_smoking(holder);
				break;
			case 12:
				ValuesHolder.setV_religion(holder);
				break;
			case 13:
				ValuesHolder.setV_smoker(holder);
				break;

			default:
				break;
			}

			// Clearing the holder keeps later text from landing in a holder that has already been
			// stored.
			holder = null;
		}

	}
}
