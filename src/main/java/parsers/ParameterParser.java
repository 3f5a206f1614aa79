/*
 * Builds the app's lists of selectable values from an XML parameter document by handling SAX
 * events. startElement turns on a boolean flag for each recognized element, characters reads the
 * text that follows while a flag is on, and endElement turns the flags off again, so the parser
 * works as a flat state machine rather than a tree walk. Inside each list section, an id text is
 * held in countryId until the matching nom text arrives; at that point one holder object is built
 * and passed to ValuesHolder or MultiValuesHolder. Country entries collect in a Vector and region
 * entries in a Hashtable keyed by country id. When the document ends, the object given to the
 * constructor is notified.
 */
package parsers;

import DataHolder.BlowJob;
import DataHolder.BodyHair;
import DataHolder.BreastSize;
import DataHolder.Build;
import DataHolder.Characteristics;
import DataHolder.CommonParameterHolder;
import DataHolder.CountryHolder;
import DataHolder.Couple;
import DataHolder.CurrentJob;
import DataHolder.CutUncut;
import DataHolder.DickHairStyle;
import DataHolder.DickSize;
import DataHolder.Eyes;
import DataHolder.Fantasies;
import DataHolder.Hair1;
import DataHolder.Hair2;
import DataHolder.HandJob;
import DataHolder.HowManyKidsHolder;
import DataHolder.InBedYouAre;
import DataHolder.LanguageHolder;
import DataHolder.Look;
import DataHolder.LookingFor;
import DataHolder.Loyality;
import DataHolder.MaritalStatus;
import DataHolder.Moods;
import DataHolder.MultiValuesHolder;
import DataHolder.Occupation;
import DataHolder.OpinionSmoking;
import DataHolder.Orientation;
import DataHolder.Penetration;
import DataHolder.RegionHolder;
import DataHolder.RelationShip;
import DataHolder.ReligionHolder;
import DataHolder.ReligiousHolder;
import DataHolder.Rimming;
import DataHolder.Role;
import DataHolder.SafeSex;
import DataHolder.Shaving;
import DataHolder.Smoking;
import DataHolder.SpareTime;
import DataHolder.Sports;
import DataHolder.Toys;
import DataHolder.Tribe;
import DataHolder.ValuesHolder;
import DataHolder.WhatAbtKidsHolder;
import DataHolder.Whois;
import DataHolder.YourHeight;
import DataHolder.YourType;
import DataHolder.YourWeight;
import DataHolder.Zodia;
import DataHolder.forDate;

import android.content.Context;

import com.BelviTro.ParserResponseListener;
import com.BelviTro.android.SyreLorSplash;
import com.BelviTro.android.RegistrationActivity;

import java.util.Hashtable;
import java.util.Vector;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Extends DefaultHandler, so only the five overridden callbacks do any work; every other SAX event
 * uses DefaultHandler's empty default.
 */
public class ParameterParser extends DefaultHandler{

	
	/**
	 * Holds one CountryHolder per pays element, in document order. Before the first real country
	 * it gets one placeholder entry. The whole Vector is passed to ValuesHolder.setCountryList
	 * each time a pays element ends.
	 */
	private Vector country = new Vector();
	private Vector region = new Vector();
	/*	First Level for Common Arrays or Fields*/
	private boolean Version = false;				// id for header text
	private boolean marital = false;				// id for marital field
	private boolean smoking = false;				// id for smoking field 
	private boolean opinionsmoking = false;			// id for opinion smoking field
	private boolean fordate = false;				// id for fordate field
	private boolean zodiac = false;					// id for zodiac field
	private boolean leveljob = false;				// id for levlejob field
	private boolean couple = false;					// id for couple field
	private boolean loyality = false;				// id for loyality field
	private boolean spare = false;					// id for spare time field
	private boolean sport = false;					// id for sport field 
	private boolean cityhas = false;				// id for cityhas field
	private boolean regionhas = false;				// id for regionhas field
	
	/**
	 * countryParse is true only between a pays start tag and its end tag. While it is on,
	 * characters writes id, nom, region and communes text into the last CountryHolder and into no
	 * other list.
	 */
	private boolean countryParse = false;			// id for country node 
	private boolean countryIdParse = false;			// id for id node
	private boolean countryNameParse = false;		// id for nom node
	/**
	 * Set by a region start tag and cleared after the first text read or at the end tag. The same
	 * start tag also sets regionhas, so one region text both updates the country and adds a
	 * boolean to ValuesHolder.regiohas.
	 */
	private boolean countryHasRegionParse = false;
	/**
	 * Set by a communes start tag alongside cityhas, so one communes text both goes to
	 * setCityForCountry and adds a boolean to ValuesHolder.cityhas.
	 */
	private boolean countryHasCityParse = false;

	/**
	 * True from a regions start tag until its end tag or a humeurs start tag. While it is on, id,
	 * id_pays and nom text go into regionId, countryId and countryName for the RegionHolder that
	 * endElement builds.
	 */
	private boolean regionParse = false;			// id for region node 
	private boolean regionIdParse = false;			// id for id_pays node
	
	private boolean orientation = false;			// id for orientation field
	private boolean role = false;					// id for role field
	private boolean relationship = false;			// id for relationship field
	private boolean lookingfor = false;             // id for lookingfor field
	private boolean whois = false;					// id for who is field
	private boolean language = false;               // id for language field
	private boolean eyes = false;                   // id for eyes field 
	private boolean types = false;					// id for types field
	private boolean tribe = false;					// id for list of tribes
	private boolean tribeFemale = false;			// id for list of female tribes
	private boolean hair1 = false;                  // id for hair1 field
	private boolean hair2 = false;                  // id for hair2 field
	private boolean height = false;                 // id for height field
	private boolean weight = false;                 // id for weight field
	private boolean bodyhair = false;               // id for bodyhair field
	private boolean build = false;                  // id for build field
	private boolean look = false; 					// id for look field
	private boolean characteristics = false;		// id for characteristics field
	private boolean dicksize = false;				// id for dicksize field
	private boolean cut_uncut = false;				// id for cutuncut field
	private boolean dickhairstyle = false;			// id for dickhairstyle field
	private boolean inbedyouare = false;			// id for inbedyouare field
	private boolean fantasies = false;				// id for fantasies field
	private boolean toys = false;					// id for toys field
	private boolean rimming = false;				// id for rimming field
	private boolean blowjob = false;				// id for blowjob field
	private boolean handjob = false;				// id for handjob field
	private boolean penetration = false;			// id for penetration field
	private boolean shaving = false;				// id for shaving field
	private boolean safesex = false;				// id for safesex field
	
	/**
	 * Scratch id shared by every list. Each id text overwrites it, and the next nom text is paired
	 * with whatever it holds, so an entry's id must come before its nom or the name is paired with
	 * the previous entry's id. Inside a regions element it holds the id_pays value, which becomes
	 * the Hashtable key.
	 */
	private String countryId = "";
	/**
	 * Scratch name shared by every list. Inside a regions element it carries the region's nom
	 * until the regions end tag builds the RegionHolder.
	 */
	private String countryName = "";
	private String regionName = "";
	private String regionId = "";
	private String lastKnownregionId = "";
	/**
	 * Both stay "0" throughout the code shown. They are the third and fourth constructor arguments
	 * of every CountryHolder created here, including the leading placeholder.
	 */
	private String countryCityField = "0";
	private String countryRegiionField = "0";
	
	/**
	 * Set by a humeurs start tag and cleared by its end tag. It selects the mood branch in
	 * characters, which is checked only after the country and region branches.
	 */
	private boolean mymoods = false;
	private boolean myOccupation = false;
	private boolean myOrientationFemale = false;
	private boolean breastSize = false;
	private boolean femaleRole = false;
	private boolean whatAboutKids = false; 
	private boolean howManyKids = false;
	private boolean religion = false;
	private boolean religious = false;
	private boolean age_de = false;
	private boolean age_a = false;
	/**
	 * If non-null, endDocument casts it to ParserResponseListener, so any Context passed in must
	 * implement that interface or a ClassCastException is thrown at the end of parsing.
	 */
	private Context context;
	private SyreLorSplash syreLorSplash;
	RegistrationActivity activity;
	/**
	 * Chooses which Handler endDocument messages. Only the RegistrationActivity constructor sets
	 * it, to true. Otherwise it stays false and the splash screen's handler is used.
	 */
	boolean callscrenn;
	
	/**
	 * Used by callers that want notification through ParserResponseListener.onSuccess. Like every
	 * constructor here, it calls ValuesHolder.CallReset(true) before any SAX callback can run.
	 */
	public ParameterParser(Context activity) {
		this.context = activity;
		ValuesHolder.CallReset(true);
	}
	/**
	 * No caller object is stored, so endDocument finds context, activity and syreLorSplash all
	 * null and sends no notification.
	 */
	public ParameterParser() {
		ValuesHolder.CallReset(true);
	}
	
	/**
	 * The splash screen is notified through its ParameterParserHandler when the document ends,
	 * because callscrenn stays false.
	 */
	public ParameterParser(SyreLorSplash activity) {
		this.syreLorSplash = activity;
		ValuesHolder.CallReset(true);
	}
	
	/**
	 * Sets callscrenn to true, so endDocument posts to activity.callNext rather than to a splash
	 * handler.
	 */
	public ParameterParser( RegistrationActivity activity , boolean callscreen) {
		this.activity = activity;
		callscrenn = true;
		ValuesHolder.CallReset(true);
	}
	
	@Override
	public void startDocument() throws SAXException {
		super.startDocument();
	}
	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		super.startElement(uri, localName, qName, attributes);
		// Every start tag recomputes Version, so the flag is on only between a version start tag
		// and the next start tag or text event.
		if (localName.equals("version")) {
			Version = true; // version
		}else
			Version = false;
		
		if(localName.equals("pays")){
			// The first pays element adds an extra CountryHolder with id "" and name " ", so index
			// 0 of the country list is a blank entry. Later pays elements skip this because the
			// Vector is no longer empty.
			if (country.size()==0) {
				CountryHolder countryHolder  = new CountryHolder("", " ", countryRegiionField, countryCityField);
				country.addElement(countryHolder);
			}
			// A new empty CountryHolder is appended for each pays. characters fills it through
			// country.lastElement() as its child text arrives.
			CountryHolder cou = new CountryHolder("", "", countryRegiionField, countryCityField);
			country.addElement(cou);
			countryParse = true;
			// Clearing these keeps a region or communes flag from an earlier country from reaching
			// this country's text.
			regionhas = false;
			cityhas = false;
		}
		else if (localName.equals("region")) {
			// Region and communes tags set two flags each: this chain sets the has-flags, and the
			// separate checks below set the per-country parse flags. Both are consumed by the same
			// text in characters.
			regionhas = true;
		}else if (localName.equals("communes")) {
			cityhas = true;
		}
		else if(localName.equals("regions")){
			// Each regions element describes one region. Its id, id_pays and nom children are
			// gathered here, and the entry is stored when the element closes.
			regionParse = true;
		}
		else if(localName.equals("humeurs")){
			// A humeurs tag ends region collection explicitly, so the id and nom text that follows
			// reaches the mood branch of characters instead of the region branch.
			regionParse = false;
		}
		// id, nom, communes, region and id_pays are generic child tags shared by all sections.
		// Which list receives their text depends on which section flag is on when characters runs.
		if(localName.equals("id")){
			countryIdParse = true;
		}
		if(localName.equals("nom")){
			countryNameParse = true;
		}
		if(localName.equals("communes")){
			countryHasCityParse = true;
		}
		if(localName.equals("region")){
			countryHasRegionParse = true;
		}
		if(localName.equals("id_pays")){
			regionIdParse = true;
		}
		if(localName.equals("humeurs")){
			mymoods = true;
		}
		if (localName.equals("csps")) {
			myOccupation = true;
		}
		// Section tags form one else-if chain, so a single start tag switches on at most one
		// section flag. That flag stays on until its matching end tag.
		if (localName.equals("g1_orientation")) {
			orientation = true;
		}
		else if (localName.equals("g1_role")) {
			role = true;
		}else if (localName.equals("g2_role")) {
			femaleRole = true;
		}else if (localName.equals("g1_type_relation_lbl")) {
			relationship = true;
		}
		else if (localName.equals("g1_je_cherche")) {
			lookingfor = true;
		}else if (localName.equals("g1_qui_est")) {
			whois = true;
		}else if (localName.equals("g1_pays_rencontres")) {
		}else if (localName.equals("g1_langues")) {
			language = true;
		}else if (localName.equals("g1_proche")) {
			tribe = true;
		}else if (localName.equals("g2_proche")) {
			tribeFemale = true;
		}else if (localName.equals("g1_origines")) {
			types = true;
		}else if (localName.equals("g1_yeux")) {
			eyes = true;
		}else if (localName.equals("g1_cheveux")) {
			hair1 = true;
		}else if (localName.equals("g1_cheveux_nx")) {
			hair2 = true;
		}else if (localName.equals("g1_taille")) {
			height = true;
		}else if (localName.equals("g1_poids")) {
			weight = true;
		}else if (localName.equals("g1_pilosite")) {
			bodyhair = true;
		}else if (localName.equals("g1_apparence")) {
			build = true;
		}else if (localName.equals("g1_style")) {
			look = true;
		}else if (localName.equals("g1_signes_particuliers")) {
			characteristics = true;
		}else if (localName.equals("g1_tailleSexe")) {
			dicksize = true;
		}else if (localName.equals("g1_circoncis")) {
			cut_uncut = true;
		}else if (localName.equals("g1_aspect_sexe")) {
			dickhairstyle = true;
		}else if (localName.equals("g1_domaine")) {
			inbedyouare = true;
		}else if (localName.equals("g1_rapport_protege")) {
			safesex = true;
		}else if (localName.equals("g1_pratiques")) {
			fantasies = true;
		}else if (localName.equals("g1_jouetAccessoire")) {
			toys = true;
		}else if (localName.equals("g1_annulingus")) {
			rimming = true;
		}else if (localName.equals("g1_fellation")) {
			blowjob = true;
		}else if (localName.equals("g1_masturbation")) {
			handjob = true;
		}else if (localName.equals("g1_penetration")) {
			penetration = true;
		}else if (localName.equals("g1_rasage")) {
			shaving = true;
		}else if (localName.equals("g1_situation")) {
			marital = true;
		}else if (localName.equals("g1_tabac")) {
			smoking = true;
		}else if (localName.equals("g1_opinion_tabac")) {
			opinionsmoking = true;
		}else if (localName.equals("g1_lieu_rencontre")) {
			fordate = true;
		}else if (localName.equals("g1_astro")) {
			zodiac = true;
		}else if (localName.equals("g1_etudes")) {
			leveljob = true;
		}else if (localName.equals("g1_couple_c_est")) {
			couple = true;
		}else if (localName.equals("g1_fidelite")) {
			loyality = true;
		}else if (localName.equals("g2_temps_libre")) {
			spare = true;
		}else if (localName.equals("g1_pratiques_sportives")) {
			sport = true;
		}else if (localName.equals("g2_bonnet")) {
			breastSize = true;
		}else if (localName.equals("g1_enfants")) {
			whatAboutKids = true;
		}else if (localName.equals("g1_enfants_nb")) {
			howManyKids = true;
		}else if (localName.equals("g1_religion")) {
			religion = true;
		}else if (localName.equals("g1_religion_pratique")) {
			religious = true;
		}else if (localName.equals("g2_orientation")) {
			myOrientationFemale = true;
		}else if (localName.equals("g1_age_de")) {
			// g1_age_de sets age_de and g1_age_de_nx sets age_a; characters sends them to
			// setAge_min and setAge_max respectively.
			age_de = true;
		}else if (localName.equals("g1_age_de_nx")) {
			age_a = true;
		}
	}
	
	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		super.characters(ch, start, length);
		if (Version) {
			// Stored in a static field of SyreLorSplash, so it is visible without a parser
			// instance.
			SyreLorSplash.Version_NAME = new String(ch, start, length); // version id
			Version = false;
		}
		
		// Country branch: fills the CountryHolder appended by the latest pays start tag. This
		// chain and the one starting at the orientation check are separate if statements, so both
		// can run on one call. However, id and nom flags cleared here are no longer set when the
		// second chain checks them.
		if(countryParse){
			// The Vector is never empty here, because startElement appends a holder before it sets
			// countryParse.
			CountryHolder ch2 = (CountryHolder)country.lastElement();
			if(countryIdParse){
				countryIdParse = false;
				ch2.setCountryId((new String(ch, start, length)));
			}
			if (countryHasRegionParse) {
				ch2.setReginForCountry((new String(ch, start, length)));
				countryHasRegionParse = false;
			}
			if (countryHasCityParse) {
				ch2.setCityForCountry((new String(ch, start, length)));
				countryHasCityParse = false;
			}
			if(countryNameParse){
				ch2.setCountryName((new String(ch, start, length)));
				countryNameParse = false;
			}
			// Example: a communes text of "1" adds true to ValuesHolder.cityhas, while any other
			// text, such as "0" or " 1", adds false. One boolean is added per communes element, in
			// document order.
			if (cityhas) {
				cityhas = false;
				if ((new String(ch, start, length)).equals("1")) {
					ValuesHolder.cityhas.add(true);
				}else {
					ValuesHolder.cityhas.add(false);
				}
			}
			// Same rule for region text: "1" adds true to ValuesHolder.regiohas and anything else
			// adds false. The same text was also stored on the country with setReginForCountry
			// above.
			if (regionhas) {
				regionhas = false;
				if ((new String(ch, start, length)).equals("1")) {
					ValuesHolder.regiohas.add(true);
				}else {
					ValuesHolder.regiohas.add(false);
				}
			}
			
		}else if(regionParse){
			
			// Inside regions, id is the region's own id and id_pays names its country. countryId
			// is reused for the country so endElement can use it as the Hashtable key.
			if(countryIdParse){
				regionId = new String(ch, start, length);
				countryIdParse = false;
			}
			if(regionIdParse){
				countryId = new String(ch, start, length);
				regionIdParse = false;
			}
			if(countryNameParse){
				countryName = new String(ch, start, length);
				countryNameParse = false;
			}
		}
		else if(mymoods){
			
			// Mood entries take the id text first. The nom text then completes the entry, pairing
			// it with that id.
			if(countryIdParse){
				countryId = new String(ch, start, length);
				countryIdParse = false;
			}
			if(countryNameParse){
				countryName = new String(ch, start, length);
				countryNameParse = false;
				Moods countryname = new Moods();
				countryname.setId(countryId);
				countryname.setName(countryName);
				// A new ValuesHolder is created for each call and the parser keeps no reference to
				// it; only the setter call on it records the entry.
				ValuesHolder valuesHolder = new ValuesHolder();
				valuesHolder.setMyMoods(countryname);
			}
		}
		else if (sport) {
			// Sport entries follow the same id-then-nom pairing and get no blank leading entry.
			if(countryIdParse){
				countryIdParse = false;
				countryId = new String(ch, start, length);
			}
			if(countryNameParse){
				countryNameParse = false;
				countryName = new String(ch, start, length);
				Sports sports = new Sports();
				sports.setId(countryId);
				sports.setName(countryName);
				ValuesHolder valuesHolder = new ValuesHolder();
				valuesHolder.setSport(sports);
				
			}
		}else if (myOccupation) {
			
			if(countryIdParse){
				countryIdParse = false;
				countryId = new String(ch, start, length);
			}
			if(countryNameParse){
				ValuesHolder valuesHolder = new ValuesHolder(); 
				// When getOccupation is still empty, a blank entry (id "", name " ") is added
				// first, so the first real occupation lands at index 1. Example: three csps
				// entries yield four occupations.
				if (valuesHolder.getOccupation().size() == 0) {
					Occupation occupation = new Occupation();
					occupation.setId("");
					occupation.setName(" ");
					ValuesHolder valuesHolder2 = new ValuesHolder();
					valuesHolder2.setOccupation(occupation);
				}
				countryNameParse = false;
				countryName = new String(ch, start, length);
				Occupation occupation = new Occupation();
				occupation.setId(countryId);
				occupation.setName(countryName);
				ValuesHolder valuesHolder2 = new ValuesHolder();
				valuesHolder2.setOccupation(occupation);
			}
		}
		// Second chain, for the g1_ and g2_ sections. Each branch repeats two steps: keep the id
		// text, then on nom build one holder from countryId and the name and pass it to the
		// matching setter.
		if (orientation) {
			
			if(countryIdParse){
				countryIdParse = false;
				countryId = new String(ch, start, length);
			}
			if(countryNameParse){
				countryNameParse = false;
				countryName = new String(ch, start, length);
				// The local variable orientation shadows the boolean field of the same name only
				// inside this block; the section flag itself is not changed.
				Orientation orientation = new Orientation();
				orientation.setId(countryId);
				orientation.setName(countryName);
				ValuesHolder vl = new ValuesHolder();
				vl.setOrientation(orientation);
				// The same Orientation object is passed to both ValuesHolder.setOrientation and
				// MultiValuesHolder.setmalerelationship.
				MultiValuesHolder multiValues = new MultiValuesHolder();
				multiValues.setmalerelationship(orientation);
			}
		}else if (role) {
			
			if(countryIdParse){
				countryIdParse = false;
				countryId = new String(ch, start, length);
			}
			if(countryNameParse){
				countryNameParse = false;
				countryName = new String(ch, start, length);
				ValuesHolder valuesHolder = new ValuesHolder();
				// The blank role uses id "00000" rather than "". It is added to both the
				// MultiValuesHolder male roles and the ValuesHolder roles, but the check reads
				// only the ValuesHolder list.
				if (valuesHolder.getRole().size() == 0) {
					Role role = new Role();
					role.setId("00000");
					role.setName(" ");
					MultiValuesHolder.setMaleRole(role);
					ValuesHolder valuesHolder2 = new ValuesHolder();
					valuesHolder2.setRole(role);
				}
				Role role = new Role();
				role.setId(countryId);
				role.setName(countryName);
				MultiValuesHolder.setMaleRole(role);
				ValuesHolder vl = new ValuesHolder();
				vl.setRole(role);
			}
		}else if (femaleRole) {
			
			if(countryIdParse){
				countryIdParse = false;
				countryId = new String(ch, start, length);
			}
			if(countryNameParse){
				countryNameParse = false;
				countryName = new String(ch, start, length);
				// Female roles go only to MultiValuesHolder, and the blank-entry check uses that
				// list's own size from getFemaleRole.
				if (MultiValuesHolder.getFemaleRole().size() == 0) {
					Role role = new Role();
					role.setId("00000");
					role.setName(" ");
					MultiValuesHolder.setFemaleRole(role);
				}
				Role role = new Role();
				role.setId(countryId);
				role.setName(countryName);
				MultiValuesHolder.setFemaleRole(role);
			}
		}
		
		else if (relationship) {
			
			if(countryIdParse){
				countryIdParse = false;
				countryId = new String(ch, start, length);
			}
			if(countryNameParse){
				countryNameParse = false;
				countryName = new String(ch, start, length);
				RelationShip relation = new RelationShip();
				relation.setId(countryId);
				relation.setName(countryName);
				ValuesHolder vl = new ValuesHolder();
				vl.setRelationship(relation);
			}
		}else if (lookingfor) {
			
			if(countryIdParse){
				countryIdParse = false;
				countryId = new String(ch, start, length);
			}
			if(countryNameParse){
				countryNameParse = false;
				countryName = new String(ch, start, length);
				LookingFor lookingfor=new LookingFor();
				lookingfor.setId(countryId);
				lookingfor.setName(countryName);
				ValuesHolder valuesHolder=new ValuesHolder();
				valuesHolder.setLookingFor(lookingfor);
			}
		}else if (whois) {
			
			if(countryIdParse){
				countryIdParse = false;
				countryId = new String(ch, start, length);
			}
			if(countryNameParse){
				countryNameParse = false;
				countryName = new String(ch, start, length);
				Whois who = new Whois();
				who.setId(countryId);
				who.setName(countryName);
				ValuesHolder valuesHolder = new ValuesHolder();
				valuesHolder.setWhois(who);
			}
		}else if (language) {
			
			if(countryIdParse){
				countryIdParse = false;
				countryId = new String(ch, start, length);
			}
			if(countryNameParse){
				countryName = new String(ch, start, length);
				countryNameParse = false;
				LanguageHolder language = new LanguageHolder();
				language.setId(countryId);
				language.setName(countryName);
				ValuesHolder valuesHolder = new ValuesHolder();
				valuesHolder.setLanguage(language);
			}
		}else if (eyes) {
			
			if(countryIdParse){
				countryIdParse = false;
				countryId = new String(ch, start, length);
			}
			if(countryNameParse){
				countryNameParse = false;
				countryName = new String(ch, start, length);
				// Eyes use static ValuesHolder accessors, and their blank entry has id "0" and
				// name " ".
				if (ValuesHolder.getEyes().size() == 0) {
					Eyes eyes = new Eyes();
					eyes.setId("0");
					eyes.setName(" ");
					ValuesHolder.setEyes(eyes);
				}
				Eyes eyes = new Eyes();
				eyes.setId(countryId);
				eyes.setName(countryName);
				ValuesHolder.setEyes(eyes);
			}
		}else if (tribe) {
			
			if(countryIdParse){
				countryIdParse = false;
				countryId = new String(ch, start, length);
			}
			if(countryNameParse){
				countryNameParse = false;
				countryName = new String(ch, start, length);
				Tribe tribe = new Tribe();
				tribe.setId(countryId);
				tribe.setName(countryName);
				// Male tribes go to both ValuesHolder.setTribes and
				// MultiValuesHolder.setMaleTribe. Female tribes in the next branch go only to
				// MultiValuesHolder.
				ValuesHolder.setTribes(tribe);
				MultiValuesHolder.setMaleTribe(tribe);
			}
		}else if (tribeFemale) {
			
			if(countryIdParse){
				countryIdParse = false;
				countryId = new String(ch, start, length);
			}
			if(countryNameParse){
				countryNameParse = false;
				countryName = new String(ch, start, length);
				Tribe tribe = new Tribe();
				tribe.setId(countryId);
				tribe.setName(countryName);
				MultiValuesHolder.setFemaleTribe(tribe);
			}
		}else if (types) {
			
			if(countryIdParse){
				countryIdParse = false;
				countryId = new String(ch, start, length);
			}
			if(countryNameParse){
				countryNameParse = false;
				countryName = new String(ch, start, length);
				YourType yourtype = new YourType();
				yourtype.setId(countryId);
				yourtype.setName(countryName);
				ValuesHolder.setTypes(yourtype);
			}
		}else if (hair1) {
			
			if(countryIdParse){
				countryIdParse = false;
				countryId = new String(ch, start, length);
			}
			if(countryNameParse){
				countryNameParse = false;
				countryName = new String(ch, start, length);
				ValuesHolder valuesHolder = new ValuesHolder();
				// Example for hair1: with an empty list, the first nom adds the blank entry and
				// then the real entry, giving two items; each later nom adds one more.
				if (valuesHolder.getHair1().size()==0) {
					Hair1 hair1 = new Hair1();
					hair1.setId("");
					hair1.setName(" ");
					valuesHolder.setHair1(hair1);
				}
				Hair1 hair1 = new Hair1();
				hair1.setId(countryId);
				hair1.setName(countryName);
				valuesHolder.setHair1(hair1);
			}
		}else if (hair2) {
			
			if(countryIdParse){
				countryIdParse = false;
				countryId = new String(ch, start, length);
			}
			if(countryNameParse){
				countryNameParse = false;
				countryName = new String(ch, start, length);
				ValuesHolder valuesHolder = new ValuesHolder();
				// getHari2 is the accessor name as written and reads the list filled by setHair2.
				if (valuesHolder.getHari2().size()== 0) {
					Hair2 hair2 = new Hair2();
					hair2.setId("");
					hair2.setName(" ");
					valuesHolder.setHair2(hair2);
				}
				Hair2 hair2 = new Hair2();
				hair2.setId(countryId);
				hair2.setName(countryName);
				valuesHolder.setHair2(hair2);
			}
		}else if (height) {
			
			if(countryIdParse){
				countryIdParse = false;
				countryId = new String(ch, start, length);
			}
			if(countryNameParse){
				countryNameParse = false;
				countryName = new String(ch, start, length);
				ValuesHolder valuesHolder = new ValuesHolder();
				if (valuesHolder.getHeight().size()==0) {
					YourHeight yourheight = new YourHeight();
					yourheight.setId("");
					yourheight.setName(" ");
					valuesHolder.setHeight(yourheight);
				}
				YourHeight yourheight = new YourHeight();
				yourheight.setId(countryId);
				yourheight.setName(countryName);
				valuesHolder.setHeight(yourheight);
			}
		}else if (weight) {
			
			if(countryIdParse){
				countryIdParse = false;
				countryId = new String(ch, start, length);
			}
			if(countryNameParse){
				countryNameParse = false;
				// Unlike the other branches, weight creates its ValuesHolder and blank entry
				// before it reads the name text. The stored name is the same, because ch, start
				// and length have not changed.
				ValuesHolder valuesHolder = new ValuesHolder();
				if (valuesHolder.getWeight().size() == 0) {
					YourWeight yourweight = new YourWeight();
					yourweight.setId("");
					yourweight.setName(" ");
					valuesHolder.setWeight(yourweight);
				}
				countryName = new String(ch, start, length);
				YourWeight yourweight = new YourWeight();
				yourweight.setId(countryId);
				yourweight.setName(countryName);
				valuesHolder.setWeight(yourweight);
			}
		}else if (bodyhair) {
			
			if(countryIdParse){
				countryIdParse = false;
				countryId = new String(ch, start, length);
			}
			if(countryNameParse){
				countryNameParse = false;
				countryName = new String(ch, start, length);
				ValuesHolder valuesHolder = new ValuesHolder();
				if (valuesHolder.getBodyHair().size()==0) {
					BodyHair bodyhair = new BodyHair();
					bodyhair.setId("");
					bodyhair.setName(" ");
					valuesHolder.setBodyHair(bodyhair);
				}
				BodyHair bodyhair = new BodyHair();
				bodyhair.setId(countryId);
				bodyhair.setName(countryName);
				valuesHolder.setBodyHair(bodyhair);
			}
		}else if (build) {
			
			if(countryIdParse){
				countryIdParse = false;
				countryId = new String(ch, start, length);
			}
			if(countryNameParse){
				countryNameParse = false;
				countryName = new String(ch, start, length);
				ValuesHolder valuesHolder = new ValuesHolder();
				if (valuesHolder.getBuild().size()==0) {
					Build build = new Build();
					build.setId("");
					build.setName(" ");
					valuesHolder.setBuild(build);
				}
				Build build = new Build();
				build.setId(countryId);
				build.setName(countryName);
				valuesHolder.setBuild(build);
			}
		}else if (look) {
			
			if(countryIdParse){
				countryIdParse = false;
				countryId = new String(ch, start, length);
			}
			if(countryNameParse){
				countryNameParse = false;
				countryName = new String(ch, start, length);
				ValuesHolder valuesHolder = new ValuesHolder();
				if (valuesHolder.getLook().size() == 0) {
					Look look = new Look();
					look.setId("");
					look.setName(" ");
					valuesHolder.setLook(look);
				}
				Look look = new Look();
				look.setId(countryId);
				look.setName(countryName);
				valuesHolder.setLook(look);

			}
		}else if (characteristics) {
			
			if(countryIdParse){
				countryIdParse = false;
				countryId = new String(ch, start, length);
			}
			if(countryNameParse){
				countryNameParse = false;
				countryName = new String(ch, start, length);
				Characteristics characteristics = new Characteristics();
				characteristics.setId(countryId);
				characteristics.setName(countryName);
				ValuesHolder.setCharacteristics(characteristics);
			}
		}else if (dicksize) {
			
			if(countryIdParse){
				countryIdParse = false;
				countryId = new String(ch, start, length);
			}
			if(countryNameParse){
				countryNameParse = false;
				countryName = new String(ch, start, length);
				DickSize dickSize = new DickSize();
				dickSize.setId(countryId);
				dickSize.setName(countryName);
				ValuesHolder valuesHolder = new ValuesHolder();
				// Dick size entries go to both ValuesHolder and MultiValuesHolder, with no blank
				// leading entry.
				valuesHolder.setDickSize(dickSize);
				MultiValuesHolder multiValues = new MultiValuesHolder();
				multiValues.setdicksize(dickSize);
			}
		}else if (cut_uncut) {
			
			if(countryIdParse){
				countryIdParse = false;
				countryId = new String(ch, start, length);
			}
			if(countryNameParse){
				countryNameParse = false;
				countryName = new String(ch, start, length);
				ValuesHolder valuesHolder = new ValuesHolder();
				if (valuesHolder.getCutuncut().size()==0) {
					CutUncut cut = new CutUncut();
					cut.setId("");
					cut.setName(" ");
					// The branches from cut_uncut to shaving create a new ValuesHolder before each
					// setter call. The size check still reads the list through the first instance.
					valuesHolder = new ValuesHolder();
					valuesHolder.setCutuncut(cut);
				}
				CutUncut cut = new CutUncut();
				cut.setId(countryId);
				cut.setName(countryName);
				valuesHolder = new ValuesHolder();
				valuesHolder.setCutuncut(cut);
				// Cut entries also go to MultiValuesHolder.setcutuncut, but the blank entry goes
				// only to the ValuesHolder list.
				MultiValuesHolder multiValues = new MultiValuesHolder();
				multiValues.setcutuncut(cut);
			}
		}else if (dickhairstyle) {
			
			if(countryIdParse){
				countryIdParse = false;
				countryId = new String(ch, start, length);
			}
			if(countryNameParse){
				countryNameParse = false;
				countryName = new String(ch, start, length);
				ValuesHolder valuesHolder = new ValuesHolder();
				if (valuesHolder.getDickhair().size()==0) {
					DickHairStyle dickhair = new DickHairStyle();
					dickhair.setId("");
					dickhair.setName(" ");
					valuesHolder = new ValuesHolder();
					valuesHolder.setDickhair(dickhair);
				}
				DickHairStyle dickhair = new DickHairStyle();
				dickhair.setId(countryId);
				dickhair.setName(countryName);
				valuesHolder = new ValuesHolder();
				valuesHolder.setDickhair(dickhair);
			}
		}else if (inbedyouare) {
			
			if(countryIdParse){
				countryIdParse = false;
				countryId = new String(ch, start, length);
			}
			if(countryNameParse){
				countryNameParse = false;
				countryName = new String(ch, start, length);
				ValuesHolder valuesHolder = new ValuesHolder();
				if (valuesHolder.getInbedyouare().size()==0) {
					InBedYouAre bedyou = new InBedYouAre();
					bedyou.setId("");
					bedyou.setName(" ");
					valuesHolder = new ValuesHolder();
					valuesHolder.setInbedyouare(bedyou);
				}
				InBedYouAre bedyou = new InBedYouAre();
				bedyou.setId(countryId);
				bedyou.setName(countryName);
				valuesHolder = new ValuesHolder();
				valuesHolder.setInbedyouare(bedyou);
			}
		}else if (safesex) {
			
			if(countryIdParse){
				countryIdParse = false;
				countryId = new String(ch, start, length);
			}
			if(countryNameParse){
				countryNameParse = false;
				countryName = new String(ch, start, length);
				ValuesHolder valuesHolder = new ValuesHolder();
				if (valuesHolder.getSafesex().size()==0) {
					SafeSex bedyou = new SafeSex();
					bedyou.setId("");
					bedyou.setName(" ");
					valuesHolder = new ValuesHolder();
					valuesHolder.setSafesex(bedyou);
				}
				SafeSex bedyou = new SafeSex();
				bedyou.setId(countryId);
				bedyou.setName(countryName);
				valuesHolder = new ValuesHolder();
				valuesHolder.setSafesex(bedyou);
			}
		}else if (rimming) {
			
			if(countryIdParse){
				countryIdParse = false;
				countryId = new String(ch, start, length);
			}
			if(countryNameParse){
				countryNameParse = false;
				countryName = new String(ch, start, length);
				ValuesHolder valuesHolder = new ValuesHolder();
				if (valuesHolder.getRimming().size()==0) {
					Rimming rimming = new Rimming();
					rimming.setId("");
					rimming.setName(" ");
					valuesHolder = new ValuesHolder();
					valuesHolder.setRimming(rimming);
				}
				Rimming rimming = new Rimming();
				rimming.setId(countryId);
				rimming.setName(countryName);
				valuesHolder = new ValuesHolder();
				valuesHolder.setRimming(rimming);
			}
		}else if (blowjob) {
			
			if(countryIdParse){
				countryIdParse = false;
				countryId = new String(ch, start, length);
			}
			if(countryNameParse){
				countryNameParse = false;
				countryName = new String(ch, start, length);
				ValuesHolder valuesHolder = new ValuesHolder();
				if (valuesHolder.getBlowjob().size()==0) {
					BlowJob blowjob = new BlowJob();
					blowjob.setId("");
					blowjob.setName(" ");
					valuesHolder = new ValuesHolder();
					valuesHolder.setBlowjob(blowjob);
				}
				BlowJob blowjob = new BlowJob();
				blowjob.setId(countryId);
				blowjob.setName(countryName);
				valuesHolder = new ValuesHolder();
				valuesHolder.setBlowjob(blowjob);
			}
		}else if (handjob) {
			
			if(countryIdParse){
				countryIdParse = false;
				countryId = new String(ch, start, length);
			}
			if(countryNameParse){
				countryNameParse = false;
				countryName = new String(ch, start, length);
				ValuesHolder valuesHolder = new ValuesHolder();
				if (valuesHolder.getHandjob().size()==0) {
					HandJob handjob = new HandJob();
					handjob.setId("");
					handjob.setName(" ");
					valuesHolder = new ValuesHolder();
					valuesHolder.setHandjob(handjob);
				}
				HandJob handjob = new HandJob();
				handjob.setId(countryId);
				handjob.setName(countryName);
				valuesHolder = new ValuesHolder();
				valuesHolder.setHandjob(handjob);
			}
		}else if (penetration) {
			
			if(countryIdParse){
				countryIdParse = false;
				countryId = new String(ch, start, length);
			}
			if(countryNameParse){
				countryNameParse = false;
				countryName = new String(ch, start, length);
				ValuesHolder valuesHolder = new ValuesHolder();
				if (valuesHolder.getPenetration().size()==0) {
					Penetration penetration = new Penetration();
					penetration.setId("");
					penetration.setName(" ");
					valuesHolder = new ValuesHolder();
					valuesHolder.setPenetration(penetration);
				}
				Penetration penetration = new Penetration();
				penetration.setId(countryId);
				penetration.setName(countryName);
				valuesHolder = new ValuesHolder();
				valuesHolder.setPenetration(penetration);
			}
		}else if (shaving) {
			
			if(countryIdParse){
				countryIdParse = false;
				countryId = new String(ch, start, length);
			}
			if(countryNameParse){
				countryNameParse = false;
				countryName = new String(ch, start, length);
				ValuesHolder valuesHolder = new ValuesHolder();
				if (valuesHolder.getShaving().size()==0) {
					// The local here is named penetration but holds a Shaving. It only shadows the
					// penetration flag inside this block.
					Shaving penetration = new Shaving();
					penetration.setId("");
					penetration.setName(" ");
					valuesHolder = new ValuesHolder();
					valuesHolder.setShaving(penetration);
				}
				Shaving penetration = new Shaving();
				penetration.setId(countryId);
				penetration.setName(countryName);
				valuesHolder = new ValuesHolder();
				valuesHolder.setShaving(penetration);
			}
		}else if(marital){
			
			// The sections from marital to age_de never add a blank placeholder, so their first
			// real entry is at index 0.
			if(countryIdParse){
				countryIdParse = false;
				countryId = new String(ch, start, length);
			}
			if(countryNameParse){
				countryNameParse = false;
				countryName = new String(ch, start, length);
				MaritalStatus maritalStatus = new MaritalStatus();
				maritalStatus.setId(countryId);
				maritalStatus.setName(countryName);
				ValuesHolder valuesHolder = new ValuesHolder();
				valuesHolder.setMarital(maritalStatus);
			}
		}else if(smoking){
			
			if(countryIdParse){
				countryIdParse = false;
				countryId = new String(ch, start, length);
			}
			if(countryNameParse){
				countryNameParse = false;
				countryName = new String(ch, start, length);
				Smoking smoking = new Smoking();
				smoking.setId(countryId);
				smoking.setName(countryName);
				ValuesHolder valuesHolder = new ValuesHolder();
				valuesHolder.setSmoking(smoking);
			}
		}else if(opinionsmoking){
			
			if(countryIdParse){
				countryIdParse = false;
				countryId = new String(ch, start, length);
			}
			if(countryNameParse){
				countryNameParse = false;
				countryName = new String(ch, start, length);
				OpinionSmoking smoking = new OpinionSmoking();
				smoking.setId(countryId);
				smoking.setName(countryName);
				ValuesHolder valuesHolder = new ValuesHolder();
				valuesHolder.setOpinion(smoking);
			}
		}
		else if(fordate){
			
			if(countryIdParse){
				countryIdParse = false;
				countryId = new String(ch, start, length);
			}
			if(countryNameParse){
				countryNameParse = false;
				countryName = new String(ch, start, length);
				forDate fordatee = new forDate();
				fordatee.setId(countryId);
				fordatee.setName(countryName);
				ValuesHolder valuesHolder = new ValuesHolder();
				valuesHolder.setFordate(fordatee);
			}
		}else if(zodiac){
			
			if(countryIdParse){
				countryIdParse = false;
				countryId = new String(ch, start, length);
			}
			if(countryNameParse){
				countryNameParse = false;
				countryName = new String(ch, start, length);
				Zodia zodia = new Zodia();
				zodia.setId(countryId);
				zodia.setName(countryName);
				ValuesHolder valuesHolder = new ValuesHolder();
				valuesHolder.setZodiac(zodia);
			}
		}
		else if(leveljob){
			
			if(countryIdParse){
				countryIdParse = false;
				countryId = new String(ch, start, length);
			}
			if(countryNameParse){
				countryNameParse = false;
				countryName = new String(ch, start, length);
				CurrentJob jobLevel = new CurrentJob();
				jobLevel.setId(countryId);
				jobLevel.setName(countryName);
				ValuesHolder valuesHolder = new ValuesHolder();
				valuesHolder.setLevelcurrentjob(jobLevel);
			}
		}
		
        else if(couple){
			
			if(countryIdParse){
				countryIdParse = false;
				countryId = new String(ch, start, length);
			}
			if(countryNameParse){
				countryNameParse = false;
				countryName = new String(ch, start, length);
				Couple citem = new Couple();
				citem.setId(countryId);
				citem.setName(countryName);
				ValuesHolder vh= new ValuesHolder();
				vh.setCouple(citem);
			}
		}
        else if(loyality){
			
			if(countryIdParse){
				countryIdParse = false;
				countryId = new String(ch, start, length);
			}
			if(countryNameParse){
				countryNameParse = false;
				countryName = new String(ch, start, length);
				Loyality loyalit = new Loyality();
				loyalit.setId(countryId);
				loyalit.setName(countryName);
				ValuesHolder valuesHolder = new ValuesHolder();
				valuesHolder.setLoyality(loyalit);
				
			}
		}else if(spare){
			
			if(countryIdParse){
				countryIdParse = false;
				countryId = new String(ch, start, length);
			}
			if(countryNameParse){
				countryNameParse = false;
				countryName = new String(ch, start, length);
				SpareTime spar = new SpareTime();
				spar.setId(countryId);
				spar.setName(countryName);
				ValuesHolder valuesHolder = new ValuesHolder();
				valuesHolder.setSparetime(spar);
				
			}
		}else if (fantasies) {
			
			if(countryIdParse){
				countryIdParse = false;
				countryId = new String(ch, start, length);
			}
			if(countryNameParse){
				countryNameParse = false;
				countryName = new String(ch, start, length);
				Fantasies fan = new Fantasies();
				fan.setId(countryId);
				fan.setName(countryName);
				ValuesHolder valuesHolder = new ValuesHolder();
				valuesHolder.setFantasies(fan);
			}
		}else if (toys) {
			
			if(countryIdParse){
				countryIdParse = false;
				countryId = new String(ch, start, length);
			}
			if(countryNameParse){
				countryNameParse = false;
				countryName = new String(ch, start, length);
				Toys fan = new Toys();
				fan.setId(countryId);
				fan.setName(countryName);
				ValuesHolder valuesHolder = new ValuesHolder();
				valuesHolder.setToys(fan);
			}
		}else if (breastSize) {
			
			if(countryIdParse){
				countryIdParse = false;
				countryId = new String(ch, start, length);
			}
			if(countryNameParse){
				countryNameParse = false;
				countryName = new String(ch, start, length);
				BreastSize fan = new BreastSize();
				fan.setId(countryId);
				fan.setName(countryName);
				ValuesHolder valuesHolder = new ValuesHolder();
				valuesHolder.setBreastSize(fan);
				// Breast size entries go to both ValuesHolder and MultiValuesHolder, like dick
				// size.
				MultiValuesHolder multiValues = new MultiValuesHolder();
				multiValues.setbreastsize(fan);
			}
		}else if (myOrientationFemale) {
			
			if(countryIdParse){
				countryIdParse = false;
				countryId = new String(ch, start, length);
			}
			if(countryNameParse){
				countryNameParse = false;
				countryName = new String(ch, start, length);
				Orientation fan = new Orientation();
				fan.setId(countryId);
				fan.setName(countryName);
				// Female orientations are stored only in MultiValuesHolder.setfemalerelationship,
				// with no ValuesHolder copy.
				MultiValuesHolder multiValues = new MultiValuesHolder();
				multiValues.setfemalerelationship(fan);
			}
		}else if (whatAboutKids) {
			
			if(countryIdParse){
				countryIdParse = false;
				countryId = new String(ch, start, length);
			}
			if(countryNameParse){
				countryNameParse = false;
				countryName = new String(ch, start, length);
				WhatAbtKidsHolder whoutKids = new WhatAbtKidsHolder();
				whoutKids.setId(countryId);
				whoutKids.setName(countryName);
				ValuesHolder valuesHolder = new ValuesHolder();
				valuesHolder.setWatKids(whoutKids);
			}
		}else if (howManyKids) {
			
			if(countryIdParse){
				countryIdParse = false;
				countryId = new String(ch, start, length);
			}
			if(countryNameParse){
				countryNameParse = false;
				countryName = new String(ch, start, length);
				HowManyKidsHolder whoutKids = new HowManyKidsHolder();
				whoutKids.setId(countryId);
				whoutKids.setName(countryName);
				ValuesHolder valuesHolder = new ValuesHolder();
				valuesHolder.setHowKids(whoutKids);
			}
		}else if (religion) {
			
			if(countryIdParse){
				countryIdParse = false;
				countryId = new String(ch, start, length);
			}
			if(countryNameParse){
				countryNameParse = false;
				countryName = new String(ch, start, length);
				ReligionHolder whoutKids = new ReligionHolder();
				whoutKids.setId(countryId);
				whoutKids.setName(countryName);
				ValuesHolder valuesHolder = new ValuesHolder();
				valuesHolder.setReligion(whoutKids);
			}
		}else if (religious) {
			
			if(countryIdParse){
				countryIdParse = false;
				countryId = new String(ch, start, length);
			}
			if(countryNameParse){
				countryNameParse = false;
				countryName = new String(ch, start, length);
				ReligiousHolder whoutKids = new ReligiousHolder();
				whoutKids.setId(countryId);
				whoutKids.setName(countryName);
				ValuesHolder valuesHolder = new ValuesHolder();
				valuesHolder.setReligious(whoutKids);
			}
		}else if (age_a) {
			
			if(countryIdParse){
				countryIdParse = false;
				countryId = new String(ch, start, length);
			}
			if(countryNameParse){
				countryNameParse = false;
				countryName = new String(ch, start, length);
				CommonParameterHolder parameterHolder = new CommonParameterHolder();
				parameterHolder.setId(countryId);
				parameterHolder.setName(countryName);
				ValuesHolder valuesHolder = new ValuesHolder();
				// The g1_age_de_nx section fills the maximum age list; the g1_age_de section below
				// fills the minimum.
				valuesHolder.setAge_max(parameterHolder);
			}
		}else if (age_de) {
			
			if(countryIdParse){
				countryIdParse = false;
				countryId = new String(ch, start, length);
			}
			if(countryNameParse){
				countryNameParse = false;
				countryName = new String(ch, start, length);
				CommonParameterHolder parameterHolder = new CommonParameterHolder();
				parameterHolder.setId(countryId);
				parameterHolder.setName(countryName);
				ValuesHolder valuesHolder = new ValuesHolder();
				valuesHolder.setAge_min(parameterHolder);
			}
		}
			
	}
	
	@Override
	public void endDocument() throws SAXException {
		super.endDocument();
		if (context != null) {
			((ParserResponseListener)context).onSuccess("ParameterParser", 1, null);
		}else if (activity  != null || syreLorSplash != null) {
			if (callscrenn) {
				// obtainMessage builds an empty Message for that Handler, and sendMessage queues
				// it on the Handler's message queue instead of calling the activity directly.
				activity.callNext.sendMessage(activity.callNext.obtainMessage());
			}else {
				syreLorSplash.ParameterParserHandler.sendMessage(syreLorSplash.ParameterParserHandler.obtainMessage());	
			}
		}
		
		}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		super.endElement(uri, localName, qName);
		if(localName.equals("pays")){
			countryParse = false;
			// setCountryList receives the same growing Vector after every pays. After the last
			// pays it holds every country plus the leading blank entry.
			ValuesHolder cch = new ValuesHolder();
			cch.setCountryList(country);
		}
		else if(localName.equals("regions")){
			regionParse = false;
			ValuesHolder regionHolder = new ValuesHolder();
			// Regions are grouped per country id in the Hashtable returned by getRegion. The first
			// region for a country creates that country's Vector with a blank RegionHolder (id "",
			// name " ") in front. Example: two regions whose id_pays is "12" give key "12" mapped
			// to blank, first, second.
			Hashtable<String , Vector> rechh = regionHolder.getRegion();
			Vector ch = rechh.get(countryId);
			if (ch == null) {
				ch = new Vector();
				RegionHolder ch2 = new RegionHolder();
				ch2.setCountryId(countryId);
				ch2.setRegionId("");
				ch2.setRegionName(" ");
				ch.addElement(ch2);	
				rechh.put(countryId, ch);
			}
			RegionHolder ch2 = new RegionHolder();
			ch2.setCountryId(countryId);
			ch2.setRegionId(regionId);
			ch2.setRegionName(countryName);
			ch.addElement(ch2);
			// Records the country id of the region just stored.
			lastKnownregionId = countryId;
		}
		
		// Clearing the id and nom flags at their end tags covers elements whose text never reached
		// characters, such as an empty id. Without this, the flag would attach to a later
		// element's text.
		if(localName.equals("id")){
			countryIdParse = false;
		}
		if(localName.equals("nom")){
			countryNameParse = false;
		}
		if(localName.equals("communes")){
			countryHasCityParse = false;
		}
		// The region end tag clears countryHasRegionParse, but regionhas is cleared only in
		// characters or at the next pays start tag.
		if(localName.equals("region")){
			countryHasRegionParse = false;
		}
		if(localName.equals("id_pays")){
			regionIdParse = false;
		}
		// Ends the mood section. regionParse is not turned back on, so later id and nom text no
		// longer goes to regions.
		if(localName.equals("humeurs")){
			mymoods = false;
		}
		if (localName.equals("csps")) {
			myOccupation = false;
		}
		// Mirrors the startElement chain: each end tag clears only its own section flag. The order
		// of the branches differs from startElement, which is harmless because each tag name
		// matches only one branch.
		if (localName.equals("g1_orientation")) {
			orientation = false;
		}
		else if (localName.equals("g1_role")) {
			role = false;
		}else if (localName.equals("g2_role")) {
			femaleRole = false;
		} else if (localName.equals("g1_type_relation_lbl")) {
			relationship = false;
		}
		else if (localName.equals("g1_je_cherche")) {
			lookingfor = false;
		}else if (localName.equals("g1_qui_est")) {
			whois = false;
		}else if (localName.equals("g1_pays_rencontres")) {
		}else if (localName.equals("g1_langues")) {
			language = false;
		}else if (localName.equals("g1_proche")) {
			tribe = false;
		}else if (localName.equals("g2_proche")) {
			tribeFemale = false;
		}
		else if (localName.equals("g1_origines")) {
			types = false;
		}else if (localName.equals("g1_yeux")) {
			eyes = false;
		}else if (localName.equals("g1_cheveux")) {
			hair1 = false;
		}else if (localName.equals("g1_cheveux_nx")) {
			hair2 = false;
		}else if (localName.equals("g1_taille")) {
			height = false;
		}else if (localName.equals("g1_poids")) {
			weight = false;
		}else if (localName.equals("g1_pilosite")) {
			bodyhair = false;
		}else if (localName.equals("g1_apparence")) {
			build = false;
		}else if (localName.equals("g1_style")) {
			look = false;
		}else if (localName.equals("g1_signes_particuliers")) {
			characteristics = false;
		}else if (localName.equals("g1_tailleSexe")) {
			dicksize = false;
		}else if (localName.equals("g1_circoncis")) {
			cut_uncut = false;
		}else if (localName.equals("g1_aspect_sexe")) {
			dickhairstyle = false;
		}else if (localName.equals("g1_domaine")) {
			inbedyouare = false;
		}else if (localName.equals("g1_rapport_protege")) {
			safesex = false;
		}else if (localName.equals("g1_pratiques")) {
			fantasies = false;
		}else if (localName.equals("g1_jouetAccessoire")) {
			toys = false;
		}else if (localName.equals("g1_annulingus")) {
			rimming = false;
		}else if (localName.equals("g1_fellation")) {
			blowjob = false;
		}else if (localName.equals("g1_masturbation")) {
			handjob = false;
		}else if (localName.equals("g1_penetration")) {
			penetration = false;
		}else if (localName.equals("g1_rasage")) {
			shaving = false;
		}else if (localName.equals("g2_orientation")) {
			// g2_orientation ends the female orientation section. After that, nom text is no
			// longer sent to setfemalerelationship.
			myOrientationFemale = false;
		}else if(localName.equals("g1_situation")){
			marital = false;
		}else if(localName.equals("g1_tabac")){
			smoking = false;
		}else if(localName.equals("g1_opinion_tabac")){
			opinionsmoking = false;
		}
		else if(localName.equals("g1_lieu_rencontre")){
			fordate = false;
		}else if(localName.equals("g1_astro")){
			zodiac = false;
		}
		else if(localName.equals("g1_etudes")){
			leveljob = false;
		}
		else if(localName.equals("g1_couple_c_est")){
			couple = false;
		}
		 else if(localName.equals("g1_fidelite")){
			loyality = false;
		}else if(localName.equals("g2_temps_libre")){
			spare = false;
		}else if(localName.equals("g1_pratiques_sportives")){
			sport = false;
		}else if (localName.equals("g2_bonnet")) {
			breastSize = false;
		}else if (localName.equals("g1_enfants")) {
			whatAboutKids = false;
		}else if (localName.equals("g1_enfants_nb")) {
			howManyKids = false;
		}else if (localName.equals("g1_religion")) {
			religion = false;
		}else if (localName.equals("g1_religion_pratique")) {
			religious = false;
		}else if (localName.equals("g1_age_de")) {
			// Ends the minimum age section. The maximum age section is cleared by the g1_age_de_nx
			// check below.
			age_de = false;
		}else if (localName.equals("g1_age_de_nx")) {
			age_a = false;
		}
	}
	
   

}
