/*
 * Turns an XML profile response, delivered through SAX callbacks, into values on static fields of
 * MyProfile or OtherUserInfo; the constructor flag picks the target once. startElement records the
 * current element name and clears the text buffer, characters routes each text chunk to a field by
 * that name, and endElement clears the name again. Fourteen paired preference values arrive under
 * two prefixes and stay on this instance until endDocument. There they are resolved from the
 * target's idealLookingFor, age defaults are filled and the outcome is reported to the context, if
 * it implements a listener interface. Because the targets are static, results outlive the handler
 * and are shared with every reader of those classes.
 */
package parsers;

import android.content.Context;

import com.BelviTro.ExiparyListener;
import com.BelviTro.ParserResponseListener;

import content.ConstentMessages;
import content.MyProfile;
import content.OtherUserInfo;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Handles one document per instance: the h_ and f_ fields, Status and data are never reset.
 * Reusing an instance therefore carries their values into the next parse.
 */
public class MyProfileParser extends DefaultHandler {

	/**
	 * Read only in endDocument, to deliver the result. Because of the instanceof checks there, a
	 * context that implements neither listener interface receives no callback.
	 */
	Context context=null;
	/**
	 * Name of the element whose text is being delivered. It is empty outside any element, so
	 * characters matches no branch.
	 */
	String tag="";
	/**
	 * Text of the current element, gathered across characters() calls.
	 */
	StringBuilder text = new StringBuilder();
	/**
	 * Last text chunk of the retour element. endDocument compares it to "KO" without regard to
	 * case, so a document with no retour element counts as a success.
	 */
	String Status="";
	/**
	 * Text of the data element, keeping only its last chunk. It becomes the failure message, or is
	 * matched against the session sentence in endDocument.
	 */
	String data="";
	/**
	 * Chooses the target for almost every branch. True writes MyProfile, and
	 * ConstentMessages.My_Id for id_membre; false writes OtherUserInfo.
	 */
	boolean isMyProfile=true;

	/**
	 * Values of the prof_idh_ elements, held here instead of on the target because only
	 * endDocument can choose between them and the f_ set. This makes the order of elements in the
	 * document irrelevant; an absent element leaves "".
	 */
	String h_orientation ="";
	String h_qui_cherche ="";
	String h_origines ="";
	String h_langues ="";
	String h_yeux ="";
	String h_cheveux ="";
	String h_cheveux_nx ="";
	String h_style ="";
	String h_etudes ="";
	String h_astro ="";
	String h_enfants ="";
	String h_tabac ="";
	String h_opinion_tabac ="";
	String h_religion ="";

	/**
	 * Counterpart set from the prof_idf_ elements. It is used whenever idealLookingFor is neither
	 * "ideal_h" nor "mobile_ideal_h".
	 */
	String f_orientation ="";
	String f_qui_cherche ="";
	String f_origines ="";
	String f_langues ="";
	String f_yeux ="";
	String f_cheveux ="";
	String f_cheveux_nx ="";
	String f_style ="";
	String f_etudes ="";
	String f_astro ="";
	String f_enfants ="";
	String f_tabac ="";
	String f_opinion_tabac ="";
	String f_religion ="";



	/**
	 * The flag is fixed for the handler's lifetime, so one instance fills only one of the two
	 * targets.
	 */
	public MyProfileParser(Context context, boolean isMyProfile){
		this.context=context;
		this.isMyProfile=isMyProfile;
	}

	/**
	 * Adds nothing to DefaultHandler; no field of this handler or its targets is reset when a
	 * document starts.
	 */
	@Override
	public void startDocument() throws SAXException {
		super.startDocument();
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		super.startElement(uri, localName, qName, attributes);
		// Uses localName, which SAX only fills in when the parser is namespace-aware. The tag is
		// reset at each end tag, so character data between elements is not routed anywhere.
		tag = localName;
		// Clearing here keeps each buffered element separate: without it a second title or
		// description would receive the previous element's text in front of its own.
		text.setLength(0);
	}

	@Override
	public void endElement(String uri, String localName, String qName) throws SAXException {
		super.endElement(uri, localName, qName);
		// Because the name is cleared at every end tag, text that follows a child's end tag inside
		// the same parent is also dropped.
		tag = "";
	}

	/**
	 * SAX may deliver one element's text in several calls. Fields set with plain assignment keep
	 * only the last chunk, while the concat, += and buffered text fields keep every chunk. The
	 * chain compares tag against each name in turn, so the first matching branch wins.
	 */
	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		super.characters(ch, start, length);
		// Plain-assignment branches keep only the last chunk. For example, if "abc" arrives as
		// "ab" then "c", data ends up as "c".
		if(tag.equals("data")){
			data=new String(ch, start, length);
		}else if(tag.equals("pseudo")){
			// Every two-target branch uses this same test. The written field is static, so the
			// value stays visible after the parse ends.
			if(isMyProfile)
				MyProfile.UserName = new String(ch, start, length);
			else
				OtherUserInfo.UserName = new String(ch, start, length);
		}else if(tag.equals("id_membre")){
			if(isMyProfile){
				// For the user's own profile, the id goes to ConstentMessages rather than to
				// MyProfile.
				ConstentMessages.My_Id=new String(ch, start, length);
			}else
				OtherUserInfo.userID = new String(ch, start, length);
		}else if(tag.equals("vignette_path")){
			if(isMyProfile)
				MyProfile.smallThumnailsPath = new String(ch, start, length);
			else
				OtherUserInfo.smallThumnailsPath = new String(ch, start, length);
		}else if(tag.equals("vignette_path_petite")){
			if(isMyProfile)
				MyProfile.mediumThumnailsPath = new String(ch, start, length);
			else
				OtherUserInfo.mediumThumnailsPath = new String(ch, start, length);
		}else if(tag.equals("vignette_path_grande")){
			if(isMyProfile)
				MyProfile.largeThumnailsPath = new String(ch, start, length);
			else
				OtherUserInfo.largeThumnailsPath = new String(ch, start, length);
		}else if(tag.equals("photo_path")){
			if(isMyProfile)
				MyProfile.photoPath = new String(ch, start, length);
			else
				OtherUserInfo.photoPath = new String(ch, start, length);
		}else if(tag.equals("retour")){
			if(isMyProfile)
				MyProfile.status = new String(ch, start, length);
			else
				OtherUserInfo.status = new String(ch, start, length);
			// Status is set in both modes because endDocument chooses the callback from it,
			// whatever the target.
			Status = new String(ch, start, length);
		}else if(tag.equals("age")){
			if(isMyProfile)
				MyProfile.age = new String(ch, start, length);
			else
				OtherUserInfo.age = new String(ch, start, length);
		}else if(tag.equals("orientation")){
			if(isMyProfile)
				MyProfile.orientation = new String(ch, start, length);
			else
				OtherUserInfo.orientation = new String(ch, start, length);
		}else if(tag.equals("orsid")){
			if(isMyProfile)
				MyProfile.orsid = new String(ch, start, length);
			else
				OtherUserInfo.orsid = new String(ch, start, length);
		}else if(tag.equals("ville")){
			if(isMyProfile)
				MyProfile.city = new String(ch, start, length);
			else
				OtherUserInfo.city = new String(ch, start, length);
		}else if(tag.equals("optin")){
			// optin has no other-user branch, so for another user's profile its text is discarded.
			if(isMyProfile)
				MyProfile.optin = new String(ch, start, length);
		}else if(tag.equals("cp")){
			if(isMyProfile)
				MyProfile.pincode = new String(ch, start, length);
			else
				OtherUserInfo.pincode = new String(ch, start, length);
		}else if(tag.equals("dept")){
			if(isMyProfile)
				MyProfile.postcode = new String(ch, start, length);
			else
				OtherUserInfo.postcode = new String(ch, start, length);
		}else if(tag.equals("pays")){
			if(isMyProfile)
				MyProfile.country = new String(ch, start, length);
			else
				OtherUserInfo.country = new String(ch, start, length);
		}else if(tag.equals("types_relation")){
			// Appends each chunk plus a comma to whatever the field already held, and this handler
			// never clears it. Starting from "", two elements "x" and "y" give "x,y,"; a value
			// split into two chunks gets a comma inside it.
			if(isMyProfile)
				MyProfile.typesofRelationship = MyProfile.typesofRelationship+new String(ch, start, length)+",";
			else
				OtherUserInfo.typesofRelationship = OtherUserInfo.typesofRelationship+new String(ch, start, length)+",";
		}else if(tag.equals("albumA")){
			if(isMyProfile)
				MyProfile.albumA = new String(ch, start, length);
			else
				OtherUserInfo.albumA = new String(ch, start, length);
		}else if(tag.equals("albumB")){
			if(isMyProfile)
				MyProfile.albumB = new String(ch, start, length);
			else
				OtherUserInfo.albumB = new String(ch, start, length);
		}else if(tag.equals("albumC")){
			if(isMyProfile)
				MyProfile.albumC = new String(ch, start, length);
			else
				OtherUserInfo.albumC = new String(ch, start, length);
		}else if(tag.equals("onlines")){
			if(isMyProfile)
				MyProfile.onlines = new String(ch, start, length);
			else
				OtherUserInfo.onlines = new String(ch, start, length);
		}else if(tag.equals("genre")){
			if(isMyProfile)
				MyProfile.gender = new String(ch, start, length);
			else
				OtherUserInfo.gender = new String(ch, start, length);
		}else if(tag.equals("humeur")){
			if(isMyProfile)
				MyProfile.mood = new String(ch, start, length);
			else
				OtherUserInfo.mood = new String(ch, start, length);
		}else if(tag.equals("depts_renc")){
			if(isMyProfile)
				MyProfile.idealpostcode = new String(ch, start, length);
			else
				OtherUserInfo.idealpostcode = new String(ch, start, length);
		}else if(tag.equals("photo_soft")){
			// concat throws NullPointerException if the target field is null, so it must hold a
			// string before parsing. Chunks are joined without a separator and added to any
			// earlier value.
			if(isMyProfile)
				MyProfile.photo_soft = MyProfile.photo_soft.concat(new String(ch, start, length));
			else
				OtherUserInfo.photo_soft = OtherUserInfo.photo_soft.concat(new String(ch, start, length));
		}else if(tag.equals("user_lat")){
			if(isMyProfile)
				MyProfile.lattitude = new String(ch, start, length);
			else
				OtherUserInfo.lattitude = new String(ch, start, length);
		}else if(tag.equals("user_lon")){
			if(isMyProfile)
				MyProfile.longitude = new String(ch, start, length);
			else
				OtherUserInfo.longitude = new String(ch, start, length);
		}else if(tag.equals("photo_adulte")){
			if(isMyProfile)
				MyProfile.photo_adult = new String(ch, start, length);
			else
				OtherUserInfo.photo_adult = new String(ch, start, length);
		}else if(tag.equals("album_soft")){
			if(isMyProfile)
				MyProfile.album_soft = MyProfile.album_soft.concat(new String(ch, start, length));
			else
				OtherUserInfo.album_soft = OtherUserInfo.album_soft.concat(new String(ch, start, length));
		}else if(tag.equals("album_adulte")){
			if(isMyProfile)
				MyProfile.album_adult = new String(ch, start, length);
			else
				OtherUserInfo.album_adult = new String(ch, start, length);
		}else if(tag.equals("album_soft_1")){
			// The numbered soft and prive album branches all accumulate the same way as
			// photo_soft, each into its own field.
			if(isMyProfile)
				MyProfile.album_soft_1 = MyProfile.album_soft_1.concat(new String(ch, start, length));
			else
				OtherUserInfo.album_soft_1 = OtherUserInfo.album_soft_1.concat(new String(ch, start, length));
		}else if(tag.equals("album_soft_2")){
			if(isMyProfile)
				MyProfile.album_soft_2 = MyProfile.album_soft_2.concat(new String(ch, start, length));
			else
				OtherUserInfo.album_soft_2 = OtherUserInfo.album_soft_2.concat(new String(ch, start, length));
		}else if(tag.equals("album_soft_3")){
			if(isMyProfile)
				MyProfile.album_soft_3 = MyProfile.album_soft_3.concat(new String(ch, start, length));
			else
				OtherUserInfo.album_soft_3 = OtherUserInfo.album_soft_3.concat(new String(ch, start, length));
		}else if(tag.equals("album_soft_4")){
			if(isMyProfile)
				MyProfile.album_soft_4 = MyProfile.album_soft_4.concat(new String(ch, start, length));
			else
				OtherUserInfo.album_soft_4 = OtherUserInfo.album_soft_4.concat(new String(ch, start, length));
		}else if(tag.equals("album_soft_5")){
			if(isMyProfile)
				MyProfile.album_soft_5 = MyProfile.album_soft_5.concat(new String(ch, start, length));
			else
				OtherUserInfo.album_soft_5 = OtherUserInfo.album_soft_5.concat(new String(ch, start, length));
		}else if(tag.equals("album_prive_1")){
			if(isMyProfile)
				MyProfile.album_private_1 = MyProfile.album_private_1.concat(new String(ch, start, length));
			else
				OtherUserInfo.album_private_1 = OtherUserInfo.album_private_1.concat(new String(ch, start, length));
		}else if(tag.equals("album_prive_2")){
			if(isMyProfile)
				MyProfile.album_private_2 = MyProfile.album_private_2.concat(new String(ch, start, length));
			else
				OtherUserInfo.album_private_2 = OtherUserInfo.album_private_2.concat(new String(ch, start, length));
		}else if(tag.equals("album_prive_3")){
			if(isMyProfile)
				MyProfile.album_private_3 = MyProfile.album_private_3.concat(new String(ch, start, length));
			else
				OtherUserInfo.album_private_3 = OtherUserInfo.album_private_3.concat(new String(ch, start, length));
		}else if(tag.equals("album_prive_4")){
			if(isMyProfile)
				MyProfile.album_private_4 = MyProfile.album_private_4.concat(new String(ch, start, length));
			else
				OtherUserInfo.album_private_4 = OtherUserInfo.album_private_4.concat(new String(ch, start, length));
		}else if(tag.equals("album_prive_5")){
			if(isMyProfile)
				MyProfile.album_private_5 = MyProfile.album_private_5.concat(new String(ch, start, length));
			else
				OtherUserInfo.album_private_5 = OtherUserInfo.album_private_5.concat(new String(ch, start, length));
		}else if(tag.equals("in_favoris")){
			if(isMyProfile)
				MyProfile.inFovorite = new String(ch, start, length);
			else
				OtherUserInfo.inFovorite = new String(ch, start, length);
		}else if(tag.equals("in_liste_noire")){
			if(isMyProfile)
				MyProfile.inBlackList = new String(ch, start, length);
			else
				OtherUserInfo.inBlackList = new String(ch, start, length);
		}else if(tag.equals("in_selection")){
			if(isMyProfile)
				MyProfile.inSelection = new String(ch, start, length);
			else
				OtherUserInfo.inSelection = new String(ch, start, length);
		}else if(tag.equals("in_flash")){
			if(isMyProfile)
				MyProfile.inFlash = new String(ch, start, length);
			else
				OtherUserInfo.inFlash = new String(ch, start, length);
		}else if(tag.equals("sesskey")){
			if(isMyProfile)
				MyProfile.ssid = new String(ch, start, length);
			else
				OtherUserInfo.ssid = new String(ch, start, length);
		}else if(tag.equals("prof_titre_profil")){
			// After appending, the whole buffer is converted again, so the field always holds the
			// element's full text so far. Every "<br>" becomes a newline even when it is split
			// across chunks: "a<b" then "r>b" gives "a\nb" after the second chunk.
			text.append(ch, start, length);
			if(isMyProfile)
				MyProfile.titleBasic = text.toString().replaceAll("<br>", "\n");
			else
				OtherUserInfo.titleBasic = text.toString().replaceAll("<br>", "\n");
		}else if(tag.equals("prof_annonce_profil")){
			// Uses the same buffered read-and-replace as prof_titre_profil, so a long description
			// delivered in pieces is kept whole.
			text.append(ch, start, length);
			if(isMyProfile)
				MyProfile.basicDescription = text.toString().replaceAll("<br>", "\n");
			else{
				OtherUserInfo.basicDescription = text.toString().replaceAll("<br>", "\n");
			}
		}else if(tag.equals("prof_orientation")){
			if(isMyProfile)
				MyProfile.basic_orientation = new String(ch, start, length);
			else
				OtherUserInfo.basic_orientation = new String(ch, start, length);
		}else if(tag.equals("prof_role")){
			if(isMyProfile)
				MyProfile.role = new String(ch, start, length);
			else						
				OtherUserInfo.role = new String(ch, start, length);	
		}else if(tag.equals("prof_type_relation_lbl")){
			if(isMyProfile)
				MyProfile.typerelationlbl = new String(ch, start, length);
			else						
				OtherUserInfo.typerelationlbl = new String(ch, start, length);

		}else if(tag.equals("prof_je_cherche")){
			if(isMyProfile)
				MyProfile.jecherge = new String(ch, start, length);
			else						
				OtherUserInfo.jecherge = new String(ch, start, length);			
		}else if(tag.equals("ideal_type")){
			if(isMyProfile)
				MyProfile.idealLookingFor = new String(ch, start, length);
			else
				OtherUserInfo.idealLookingFor = new String(ch, start, length);
		}else if(tag.equals("prof_qui_est")){
			if(isMyProfile)
				MyProfile.quieste = new String(ch, start, length);
			else
				OtherUserInfo.quieste = new String(ch, start, length);
		}else if(tag.equals("prof_pays_rencontres")){
			if(isMyProfile)
				MyProfile.paysrencontress = new String(ch, start, length);
			else
				OtherUserInfo.paysrencontress = new String(ch, start, length);
		}else if(tag.equals("prof_dept_rencontres") || tag.equals("prof_dept_rencontres_nx") || tag.equals("prof_dept_rencontres_nx_nx") || tag.equals("prof_dept_rencontres_nx_nx_nx")){
			if(isMyProfile){
				MyProfile.idealPostCode += new String(ch, start, length)+" ";
			}
			else
				OtherUserInfo.idealPostCode += new String(ch, start, length)+" ";
		}else if(tag.equals("prof_langues")){
			if(isMyProfile)
				MyProfile.languages = new String(ch, start, length);
			else
				OtherUserInfo.languages = new String(ch, start, length);
		}else if(tag.equals("prof_proche")){
			if(isMyProfile)
				MyProfile.tribes = new String(ch, start, length);
			else
				OtherUserInfo.tribes = new String(ch, start, length);
		}else if(tag.equals("prof_origines")){
			if(isMyProfile)
				MyProfile.origines = new String(ch, start, length);
			else
				OtherUserInfo.origines = new String(ch, start, length);
		}else if(tag.equals("prof_apparence")){
			if(isMyProfile)
				MyProfile.appearance = new String(ch, start, length);
			else
				OtherUserInfo.appearance = new String(ch, start, length);
		}else if(tag.equals("prof_style")){
			if(isMyProfile)
				MyProfile.style = new String(ch, start, length);
			else
				OtherUserInfo.style = new String(ch, start, length);
		}else if(tag.equals("prof_signes_particuliers")){
			if(isMyProfile)
				MyProfile.differentsign = new String(ch, start, length);
			else
				OtherUserInfo.differentsign = new String(ch, start, length);
		}else if(tag.equals("prof_yeux")){
			if(isMyProfile)
				MyProfile.eyes = new String(ch, start, length);
			else
				OtherUserInfo.eyes = new String(ch, start, length);
		}else if(tag.equals("prof_cheveux")){
			if(isMyProfile)
				MyProfile.hair = new String(ch, start, length);
			else
				OtherUserInfo.hair = new String(ch, start, length);
		}else if(tag.equals("prof_cheveux_nx")){
			if(isMyProfile)
				MyProfile.hairStyle = new String(ch, start, length);
			else
				OtherUserInfo.hairStyle = new String(ch, start, length);
		}else if(tag.equals("prof_taille")){
			if(isMyProfile)
				MyProfile.height = new String(ch, start, length);
			else
				OtherUserInfo.height = new String(ch, start, length);
		}else if(tag.equals("prof_poids")){
			if(isMyProfile)
				MyProfile.weight = new String(ch, start, length);
			else
				OtherUserInfo.weight = new String(ch, start, length);
		}else if(tag.equals("prof_pilosite")){
			if(isMyProfile)
				MyProfile.bodyhair = new String(ch, start, length);
			else
				OtherUserInfo.bodyhair = new String(ch, start, length);
		}else if(tag.equals("prof_titre_profil_adulte")){
			// Uses the same buffered read-and-replace pattern as prof_titre_profil.
			text.append(ch, start, length);
			if(isMyProfile)
				MyProfile.title_adult = text.toString().replaceAll("<br>", "\n");
			else
				OtherUserInfo.title_adult = text.toString().replaceAll("<br>", "\n");
		}else if(tag.equals("prof_annonce_profil_adulte")){
			text.append(ch, start, length);
			if(isMyProfile)
				MyProfile.announce_adult = text.toString().replaceAll("<br>", "\n");
			else
				OtherUserInfo.announce_adult = text.toString().replaceAll("<br>", "\n");
		}else if(tag.equals("prof_tailleSexe")){
			if(isMyProfile)
				MyProfile.dicksize = new String(ch, start, length);
			else
				OtherUserInfo.dicksize = new String(ch, start, length);
		}else if(tag.equals("prof_circoncis")){
			if(isMyProfile)
				MyProfile.cutuncut = new String(ch, start, length);
			else
				OtherUserInfo.cutuncut = new String(ch, start, length);
		}else if(tag.equals("prof_tourPoitrine")){
			if(isMyProfile)
				MyProfile.cupsize = new String(ch, start, length);
			else
				OtherUserInfo.cupsize = new String(ch, start, length);
		}else if(tag.equals("prof_bonnet")){
			if(isMyProfile)
				MyProfile.brestsize = new String(ch, start, length);
			else
				OtherUserInfo.brestsize = new String(ch, start, length);
		}else if(tag.equals("prof_aspect_sexe")){
			if(isMyProfile)
				MyProfile.sexaspect = new String(ch, start, length);
			else
				OtherUserInfo.sexaspect = new String(ch, start, length);
		}else if(tag.equals("prof_domaine")){
			if(isMyProfile)
				MyProfile.inThisDomain = new String(ch, start, length);
			else
				OtherUserInfo.inThisDomain = new String(ch, start, length);
		}else if(tag.equals("prof_rapport_protege")){
			if(isMyProfile)
				MyProfile.rapportProtage = new String(ch, start, length);
			else
				OtherUserInfo.rapportProtage = new String(ch, start, length);
		}else if(tag.equals("prof_pratiques")){
			if(isMyProfile)
				MyProfile.pratiques = new String(ch, start, length);
			else
				OtherUserInfo.pratiques = new String(ch, start, length);
		}else if(tag.equals("prof_jouetAccessoire")){
			if(isMyProfile)
				MyProfile.joueteAccessorie = new String(ch, start, length);
			else
				OtherUserInfo.joueteAccessorie = new String(ch, start, length);
		}else if(tag.equals("prof_annulingus")){
			if(isMyProfile)
				MyProfile.annuligus = new String(ch, start, length);
			else
				OtherUserInfo.annuligus = new String(ch, start, length);
		}else if(tag.equals("prof_fellation")){
			if(isMyProfile)
				MyProfile.fellation = new String(ch, start, length);
			else
				OtherUserInfo.fellation = new String(ch, start, length);
		}else if(tag.equals("prof_masturbation")){
			if(isMyProfile)
				MyProfile.masturbation = new String(ch, start, length);
			else
				OtherUserInfo.masturbation = new String(ch, start, length);
		}else if(tag.equals("prof_penetration")){
			if(isMyProfile)
				MyProfile.penetration = new String(ch, start, length);
			else
				OtherUserInfo.penetration = new String(ch, start, length);
		}else if(tag.equals("prof_rasage")){
			if(isMyProfile)
				MyProfile.shaving = new String(ch, start, length);
			else
				OtherUserInfo.shaving = new String(ch, start, length);
		}	else if(tag.equals("prof_situation")){
			if(isMyProfile)
				MyProfile.situation = new String(ch, start, length);
			else
				OtherUserInfo.situation = new String(ch, start, length);
		}else if(tag.equals("prof_tabac")){
			if(isMyProfile)
				MyProfile.tobacco = new String(ch, start, length);
			else
				OtherUserInfo.tobacco = new String(ch, start, length);
		}else if(tag.equals("prof_opinion_tabac")){
			if(isMyProfile)
				MyProfile.opiniontobacco = new String(ch, start, length);
			else
				OtherUserInfo.opiniontobacco = new String(ch, start, length);
		}else if(tag.equals("prof_lieu_rencontre")){
			if(isMyProfile)
				MyProfile.lieurecontre = new String(ch, start, length);
			else
				OtherUserInfo.lieurecontre = new String(ch, start, length);
		}
		else if(tag.equals("prof_astro")){
			if(isMyProfile)
				MyProfile.zodiac = new String(ch, start, length);
			else
				OtherUserInfo.zodiac = new String(ch, start, length);
		}
		else if(tag.equals("prof_travail_actuel")){
			if(isMyProfile)
				MyProfile.currentJob = new String(ch, start, length);
			else
				OtherUserInfo.currentJob = new String(ch, start, length);
		}
		else if(tag.equals("prof_etudes")){
			if(isMyProfile)
				MyProfile.etucation = new String(ch, start, length);
			else
				OtherUserInfo.etucation = new String(ch, start, length);

		}
		else if(tag.equals("prof_couple_c_est")){
			if(isMyProfile)
				MyProfile.coupleC_est = new String(ch, start, length);
			else
				OtherUserInfo.coupleC_est = new String(ch, start, length);
		}
		else if(tag.equals("prof_temps_libre")){
			if(isMyProfile)
				MyProfile.tempslibre = new String(ch, start, length);
			else
				OtherUserInfo.tempslibre = new String(ch, start, length);
		}
		else if(tag.equals("prof_fidelite")){
			if(isMyProfile)
				MyProfile.fedelite = new String(ch, start, length);
			else
				OtherUserInfo.fedelite = new String(ch, start, length);
		}
		else if(tag.equals("prof_dernieres_vacances")){
			if(isMyProfile)
				MyProfile.vacances_trip = new String(ch, start, length);
			else
				OtherUserInfo.vacances_trip = new String(ch, start, length);
		}
		else if(tag.equals("prof_pratiques_sportives")){
			if(isMyProfile)
				MyProfile.sports = new String(ch, start, length);
			else
				OtherUserInfo.sports = new String(ch, start, length);
		}else if(tag.equals("prof_aime_pas")){
			// Each _nx variant goes to its own field by plain assignment. This differs from
			// prof_dept_rencontres, whose four names merge into one field.
			if(isMyProfile)
				MyProfile.prof_aime_pass = new String(ch, start, length);
			else
				OtherUserInfo.prof_aime_pass = new String(ch, start, length);
		}else if(tag.equals("prof_aime_pas_nx")){
			if(isMyProfile)
				MyProfile.prof_aime_pass_nx = new String(ch, start, length);
			else
				OtherUserInfo.prof_aime_pass_nx = new String(ch, start, length);
		}else if(tag.equals("prof_aime_pas_nx_nx")){
			if(isMyProfile)
				MyProfile.prof_aime_pass_nx_nx = new String(ch, start, length);
			else
				OtherUserInfo.prof_aime_pass_nx_nx = new String(ch, start, length);
		}else if(tag.equals("prof_aime_pas_nx_nx_nx")){
			if(isMyProfile)
				MyProfile.prof_aime_pass_nx_nx_nx = new String(ch, start, length);
			else
				OtherUserInfo.prof_aime_pass_nx_nx_nx = new String(ch, start, length);
		}else if(tag.equals("prof_aime")){
			if(isMyProfile)
				MyProfile.prof_aime = new String(ch, start, length);
			else
				OtherUserInfo.prof_aime = new String(ch, start, length);
		}else if(tag.equals("prof_aime_nx")){
			if(isMyProfile)
				MyProfile.prof_aime_nx = new String(ch, start, length);
			else
				OtherUserInfo.prof_aime_nx = new String(ch, start, length);
		}else if(tag.equals("prof_aime_nx_nx")){
			if(isMyProfile)
				MyProfile.prof_aime_nx_nx = new String(ch, start, length);
			else
				OtherUserInfo.prof_aime_nx_nx = new String(ch, start, length);
		}else if(tag.equals("prof_aime_nx_nx_nx")){
			if(isMyProfile)
				MyProfile.prof_aime_nx_nx_nx = new String(ch, start, length);
			else
				OtherUserInfo.prof_aime_nx_nx_nx = new String(ch, start, length);
		}
		else if(tag.equals("prof_enfants")){
			if(isMyProfile)
				MyProfile.pKids = new String(ch, start, length);
			else
				OtherUserInfo.pKids = new String(ch, start, length);
		}

		else if(tag.equals("prof_enfants_nb")){
			if(isMyProfile)
				MyProfile.pNoOfKids = new String(ch, start, length);
			else
				OtherUserInfo.pNoOfKids = new String(ch, start, length);
		}
		else if(tag.equals("prof_religion")){
			if(isMyProfile)
				MyProfile.pReligion = new String(ch, start, length);
			else
				OtherUserInfo.pReligion = new String(ch, start, length);
		}
		else if(tag.equals("prof_religion_pratique")){
			if(isMyProfile)
				MyProfile.pHowReligious = new String(ch, start, length);
			else
				OtherUserInfo.pHowReligious = new String(ch, start, length);
		}
		else if(tag.equals("prof_idh_orientation")){
			// The prof_idh_ and prof_idf_ branches write only this instance, whatever isMyProfile
			// is. The target fields are filled in endDocument.
			h_orientation = new String(ch, start, length);

		}
		else if(tag.equals("prof_idh_qui_cherche")){
			h_qui_cherche = new String(ch, start, length);
		}
		else if(tag.equals("prof_idh_origines")){
			h_origines = new String(ch, start, length);
		}
		else if(tag.equals("prof_idh_langues")){
			h_langues = new String(ch, start, length);
		}
		else if(tag.equals("prof_idh_yeux")){
			h_yeux = new String(ch, start, length);
		}
		else if(tag.equals("prof_idh_cheveux")){
			h_cheveux = new String(ch, start, length);
		}
		else if(tag.equals("prof_idh_cheveux_nx")){
			h_cheveux_nx = new String(ch, start, length);
		}
		else if(tag.equals("prof_idh_style")){
			h_style = new String(ch, start, length);
		}
		else if(tag.equals("prof_idh_etudes")){
			h_etudes = new String(ch, start, length);
		}
		else if(tag.equals("prof_idh_astro")){
			h_astro = new String(ch, start, length);
		}
		else if(tag.equals("prof_idh_enfants")){
			h_enfants = new String(ch, start, length);
		}
		else if(tag.equals("prof_idh_tabac")){
			h_tabac = new String(ch, start, length);
		}
		else if(tag.equals("prof_idh_opinion_tabac")){
			h_opinion_tabac = new String(ch, start, length);
		}
		else if(tag.equals("prof_idh_religion")){
			h_religion = new String(ch, start, length);
		}
		else if(tag.equals("prof_idf_orientation")){
			f_orientation = new String(ch, start, length);
		}
		else if(tag.equals("prof_idf_qui_cherche")){
			f_qui_cherche = new String(ch, start, length);
		}
		else if(tag.equals("prof_idf_origines")){
			f_origines = new String(ch, start, length);
		}
		else if(tag.equals("prof_idf_langues")){
			f_langues = new String(ch, start, length);
		}
		else if(tag.equals("prof_idf_yeux")){
			f_yeux = new String(ch, start, length);
		}
		else if(tag.equals("prof_idf_cheveux")){
			f_cheveux = new String(ch, start, length);
		}
		else if(tag.equals("prof_idf_cheveux_nx")){
			f_cheveux_nx = new String(ch, start, length);
		}
		else if(tag.equals("prof_idf_style")){
			f_style = new String(ch, start, length);
		}
		else if(tag.equals("prof_idf_etudes")){
			f_etudes = new String(ch, start, length);
		}
		else if(tag.equals("prof_idf_astro")){
			f_astro = new String(ch, start, length);
		}
		else if(tag.equals("prof_idf_enfants")){
			f_enfants = new String(ch, start, length);
		}
		else if(tag.equals("prof_idf_tabac")){
			f_tabac = new String(ch, start, length);
		}
		else if(tag.equals("prof_idf_opinion_tabac")){
			f_opinion_tabac = new String(ch, start, length);
		}
		else if(tag.equals("prof_idf_religion")){
			f_religion = new String(ch, start, length);
		}
		else if(tag.equals("prof_age_de")){
			// Stored raw. endDocument replaces it with "18" only when it is null or "". An element
			// with no text triggers no characters call, so the field keeps whatever it held
			// before.
			if(isMyProfile)
				MyProfile.age_de = new String(ch, start, length);
			else
				OtherUserInfo.age_de = new String(ch, start, length);
		}

		else if(tag.equals("prof_age_de_nx")){
			// The prof_age_de_nx element fills age_a. If it never appears, endDocument sets "99"
			// only when age_a is still null or empty.
			if(isMyProfile){
				MyProfile.age_a = new String(ch, start, length);

			}
			else{	
				OtherUserInfo.age_a = new String(ch, start, length);

			}


		}	

	}
	@Override
	public void endDocument() throws SAXException {
		// True only for exactly "ideal_h" or "mobile_ideal_h", compared case-sensitively. Any
		// other value, including "", selects the prof_idf_ set.
		boolean isH=false;

		super.endDocument();
		if(isMyProfile){
			// equals is called on the field itself, so idealLookingFor must be non-null here.
			// Otherwise a NullPointerException ends endDocument before any callback.
			if(MyProfile.idealLookingFor.equals("ideal_h") || MyProfile.idealLookingFor.equals("mobile_ideal_h")){
				isH=true;
			}
		}else{
			if(OtherUserInfo.idealLookingFor.equals("ideal_h") || OtherUserInfo.idealLookingFor.equals("mobile_ideal_h")){
				isH=true;
			}
		}
		
		if(isMyProfile){
			// Each of the fourteen target fields takes the matching held value. With
			// idealLookingFor "ideal_h", p_eyes gets h_yeux; otherwise it gets f_yeux, which stays
			// "" if its element never appeared.
			MyProfile.p_orientation = isH?h_orientation :f_orientation;
			MyProfile.p_lookingFor = isH?h_qui_cherche:f_qui_cherche;
			MyProfile.p_type = isH?h_origines:f_origines;
			MyProfile.p_speak = isH?h_langues:f_langues;
			MyProfile.p_eyes =isH? h_yeux:f_yeux;
			MyProfile.p_hairs1 = isH?h_cheveux:f_cheveux;
			MyProfile.p_hairs2 =isH? h_cheveux_nx :f_cheveux_nx;
			MyProfile.p_overallLook = isH?h_style:f_style;
			MyProfile.p_education = isH?h_etudes:f_etudes;
			MyProfile.p_zodiac = isH?h_astro:f_astro;
			MyProfile.p_kids = isH?h_enfants:f_enfants;
			MyProfile.p_smoker = isH?h_tabac:f_tabac;
			MyProfile.p_smoking = isH?h_opinion_tabac:f_opinion_tabac;
			MyProfile.p_religion = isH?h_religion:f_religion;
			
			// The defaults run after the parse, so they only fill gaps: "18" and "99" apply when
			// the value is null or empty, and a document value such as "25" is kept.
			if(MyProfile.age_de == null || MyProfile.age_de.equals(""))
				MyProfile.age_de = "18";
			
			if(MyProfile.age_a == null || MyProfile.age_a.equals(""))
				MyProfile.age_a = "99";

		}
		
		else{
			// Applies the same selection to the other-user target, using the isH computed from
			// OtherUserInfo.idealLookingFor.
			OtherUserInfo.p_orientation = isH ?h_orientation :f_orientation;
			OtherUserInfo.p_lookingFor = isH? h_qui_cherche:f_qui_cherche;
			OtherUserInfo.p_type = isH? h_origines:f_origines;
			OtherUserInfo.p_speak = isH? h_langues:f_langues;
			OtherUserInfo.p_eyes = isH ? h_yeux:f_yeux;
			OtherUserInfo.p_hairs1 =isH ? h_cheveux:f_cheveux;
			OtherUserInfo.p_hairs2 = isH ?h_cheveux_nx :f_cheveux_nx;
			OtherUserInfo.p_overallLook = isH?h_style:f_style;
			OtherUserInfo.p_education = isH?h_etudes:f_etudes;
			OtherUserInfo.p_zodiac = isH?h_astro:f_astro;
			OtherUserInfo.p_kids = isH?h_enfants:f_enfants;
			OtherUserInfo.p_smoker = isH?h_tabac:f_tabac;
			OtherUserInfo.p_smoking = isH?h_opinion_tabac:f_opinion_tabac;
			OtherUserInfo.p_religion = isH?h_religion:f_religion;
			
			// Fills the age defaults as in the own-profile case, and under the same null-or-empty
			// test.
			if(OtherUserInfo.age_de == null || OtherUserInfo.age_de.equals(""))
				OtherUserInfo.age_de = "18";
			
			if(OtherUserInfo.age_a == null || OtherUserInfo.age_a.equals(""))
				OtherUserInfo.age_a = "99";
		}
	
		// All field values are written before this point, even when the outcome is a failure. A
		// Status of "KO" plus data equal to the exact sentence, ignoring case, calls
		// sessionExpired. Any other "KO" sends data to onFailure, and any other Status, including
		// "", calls onSuccess.
		if(Status.equalsIgnoreCase("KO")){
			if(data.equalsIgnoreCase("Mauvaise identification automatique !")){
				// On the session-sentence path, a context that is not an ExiparyListener gets no
				// callback at all, because onFailure is not tried instead.
				if(context instanceof ExiparyListener){
					((ExiparyListener)context).sessionExpired();
				}
			} else if(context instanceof ParserResponseListener)
				((ParserResponseListener)context).onFailure(data,1,null);
		}else if(context instanceof ParserResponseListener)
			((ParserResponseListener)context).onSuccess("MyProfileParser", 1, null);
	}
}
