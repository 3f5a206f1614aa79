/*
 * Keeps one profile's data as process-wide static string fields, each starting as an empty string,
 * so any code can read or write them without holding an instance. clear() empties the fields, sets
 * Updated to true and resets the dialog flags plus a counter held in another class. hasAlbum()
 * reports whether any photo or album slot is filled. hairWithStyle() and idealHairWithStyle() each
 * join two hair fields into one localized phrase. Nothing here is synchronized, so callers on
 * different threads share the same unguarded values.
 */
package content;

import android.content.Context;

import com.BelviTro.android.BadooFlipActivity;
import com.BelviTro.android.GVConstants;
import com.BelviTro.android.R;

public class MyProfile {
	/**
	 * Only clear() assigns this, and it sets it to true; turning it back to false, and acting on
	 * it, is left to other code.
	 */
	public static boolean Updated = false;

	/**
	 * Fields default to "" rather than null. hasAlbum() and the hair helpers call length() on them
	 * directly, so storing null in any field they read would throw a NullPointerException.
	 */
	public static String userID = "";
	public static String ssid ="";
	public static String status ="";
	public static String titleBasic ="";
	public static String basicDescription ="";
	public static String basic_orientation ="";
	public static String role ="";
	public static String typerelationlbl ="";
	public static String jecherge = "";
	public static String quieste = "";
	public static String paysrencontress ="";
	public static String idealPostCode = ""; 
	public static String idealPostCode_1 = ""; 
	public static String idealPostCode_2 = ""; 
	public static String idealPostCode_3 = ""; 
	public static String languages = "";
	public static String situation = "";
	public static String tobacco ="";
	public static String opiniontobacco ="";
	public static String lieurecontre ="";
	public static String zodiac ="";
	public static String currentJob ="";
	public static String etucation ="";
	public static String coupleC_est ="";
	public static String fedelite ="";
	public static String tempslibre ="";
	public static String vacances_trip ="";
	public static String sports ="";
	public static String prof_aime ="";
	public static String prof_aime_nx ="";
	public static String prof_aime_nx_nx ="";
	public static String prof_aime_nx_nx_nx ="";
	public static String prof_aime_pass ="";
	public static String prof_aime_pass_nx ="";
	public static String prof_aime_pass_nx_nx ="";
	public static String prof_aime_pass_nx_nx_nx ="";
	public static String title_adult ="";
	public static String announce_adult ="";
	public static String dicksize ="";
	public static String cutuncut ="";
	public static String brestsize ="";
	public static String cupsize ="";
	public static String sexaspect ="";
	public static String inThisDomain = "";
	public static String rapportProtage ="";
	public static String pratiques ="";
	public static String joueteAccessorie ="";
	public static String annuligus ="";
	public static String fellation ="";
	public static String masturbation ="";
	public static String penetration ="";
	public static String shaving ="";
	public static String tribes ="";
	public static String origines ="";
	public static String eyes ="";
	public static String hair ="";
	public static String hairStyle ="";
	public static String height ="";
	public static String weight ="";
	public static String bodyhair ="";
	public static String appearance ="";
	public static String style ="";
	public static String differentsign ="";
	
	// media
	public static String UserName ="";
	/**
	 * The three thumbnail sizes and photoPath are kept as separate strings, and clear() empties
	 * all four together.
	 */
	public static String smallThumnailsPath ="";
	public static String mediumThumnailsPath ="";
	public static String largeThumnailsPath ="";
	public static String photoPath ="";
	// listing
	public static String age ="";
	public static String orientation ="";
	public static String orsid ="";
	public static String city ="";
	public static String pincode = "";
	public static String postcode ="";
	public static String country ="";
	public static String typesofRelationship ="";
	public static String albumA ="";
	public static String albumB ="";
	public static String albumC ="";
	public static String onlines ="";
	public static String gender ="";
	public static String mood ="";
	public static String idealpostcode ="";
	// photo album
	public static String photo_soft ="";
	public static String photo_adult ="";
	public static String album_soft ="";
	public static String album_adult ="";
	public static String album_soft_1 ="";
	public static String album_soft_2 ="";
	public static String album_soft_3 ="";
	public static String album_soft_4 ="";
	public static String album_soft_5 ="";
	public static String album_private_1 ="";
	public static String album_private_2 ="";
	public static String album_private_3 ="";
	public static String album_private_4 ="";
	public static String album_private_5 ="";
	public static String album_private_6 ="";
	// list based on my palce
	public static String inFovorite ="";
	public static String inBlackList ="";
	public static String inSelection ="";
	public static String inFlash ="";
	/**
	 * Coordinates are held as text, not numbers, so any map code must parse them and cope with the
	 * empty default.
	 */
	public static String lattitude ="";// for map
	public static String longitude ="";// for map
	// idealLookingFor
	public static String pKids = "";
	public static String pNoOfKids = "";
	public static String pReligion = "";
	public static String pHowReligious = "";
	public static String p_orientation ="";
	public static String p_lookingFor ="";
	public static String p_type ="";
	public static String p_speak ="";
	public static String p_eyes ="";
	public static String p_hairs1 ="";
	public static String p_hairs2 ="";
	public static String p_overallLook ="";
	public static String p_education ="";
	public static String p_zodiac ="";
	public static String p_kids ="";
	public static String p_religion ="";
	public static String p_smoker ="";
	public static String p_smoking ="";
	public static String idealLookingFor ="";
	// search value
	public static String age_de ="";
	public static String age_a ="";
	public static String optin ="";

	/**
	 * clear() empties this m_ group only when GVConstants.isYouMe() is false.
	 */
	public static String m_kids ="";
	public static String m_number_kids ="";
	public static String m_religion ="";
	public static String m_religious ="";
	// I check dont show dialog if already showing
	public static boolean hasShownDialog = false;
	// flag to check user has filled profile info
	public static boolean hasProfileBlankFields = false;

	/**
	 * Resets the profile in one pass: strings go back to "", the two dialog flags go to false, an
	 * outside incentive counter goes to 0, and Updated is set to true. Only one of the two
	 * preference groups is cleared, chosen by GVConstants.isYouMe(), so the other group keeps its
	 * last values.
	 */
	public static void clear(){
		Updated = true;
		userID="";
		status="";
		titleBasic="";
		basicDescription="";
		basic_orientation="";
		role="";
		typerelationlbl="";
		jecherge = "";
		quieste = "";
		paysrencontress="";
		idealPostCode = ""; 
		idealPostCode_1 = ""; 
		idealPostCode_2 = ""; 
		idealPostCode_3 = ""; 
		languages = "";
		situation = "";
		tobacco="";
		opiniontobacco="";
		lieurecontre="";
		zodiac="";
		currentJob="";
		etucation="";
		coupleC_est="";
		fedelite="";
		tempslibre="";
		vacances_trip="";
		sports="";
		prof_aime="";
		prof_aime_nx="";
		prof_aime_nx_nx="";
		prof_aime_nx_nx_nx="";
		prof_aime_pass="";
		prof_aime_pass_nx="";
		prof_aime_pass_nx_nx="";
		prof_aime_pass_nx_nx_nx="";
		title_adult="";
		announce_adult="";
		dicksize="";
		cutuncut="";
		brestsize="";
		cupsize="";
		sexaspect="";
		inThisDomain = "";
		rapportProtage="";
		pratiques="";
		joueteAccessorie="";
		annuligus="";
		fellation="";
		masturbation="";
		penetration="";
		shaving="";
		tribes="";
		origines="";
		eyes="";
		hair="";
		hairStyle="";
		height="";
		weight="";
		bodyhair="";
		appearance="";
		style="";
		differentsign="";
		UserName="";
		smallThumnailsPath="";
		mediumThumnailsPath="";
		largeThumnailsPath="";
		photoPath="";
		age="";
		orientation="";
		orsid="";
		city="";
		postcode="";
		pincode="";
		country="";
		typesofRelationship="";
		albumA="";
		albumB="";
		albumC="";
		onlines="";
		gender="";
		mood="";
		idealpostcode="";
		photo_soft="";
		photo_adult="";
		album_soft="";
		album_adult="";
		album_soft_1="";
		album_soft_2="";
		album_soft_3="";
		album_soft_4="";
		album_soft_5="";
		album_private_1="";
		album_private_2="";
		album_private_3="";
		album_private_4="";
		album_private_5="";
		album_private_6="";
		lattitude="";
		longitude="";
		inFovorite="";
		inBlackList="";
		inSelection="";
		inFlash="";
		age_de="";
		age_a="";
		optin="";
		// True clears the p_ fields and idealLookingFor; false clears the four m_ fields.
		if(GVConstants.isYouMe()){
			pKids = "";
			pNoOfKids = "";
			pReligion = "";
			pHowReligious = "";
			p_orientation = "";
			p_lookingFor = "";
			p_type = "";
			p_speak = "";
			p_eyes = "";
			p_hairs1 = "";
			p_hairs2 = "";
			p_overallLook = "";
			p_education = "";
			p_zodiac = "";
			p_kids = "";
			p_religion = "";
			p_smoker = "";
			p_smoking = "";
			idealLookingFor ="";
		} else {
			m_kids = "";
			m_number_kids ="";
			m_religion = "";
			m_religious = "";
		}

		// Both flags return to false, so until other code sets them again the profile counts as
		// having no blank fields and no dialog shown.
		hasShownDialog = false;
		hasProfileBlankFields = false;
		// Clearing also zeroes the static incentiveCount kept in another class, so that class's
		// counter is tied to this reset.
		BadooFlipActivity.incentiveCount = 0;
	}
	
	/**
	 * True when any of twelve slots has text: photo_soft, album_soft_1 to 5, or album_private_1 to
	 * 6. For example, all slots empty except album_private_3 = "x" gives true, and all slots empty
	 * gives false.
	 */
	public static final boolean hasAlbum() {
		return photo_soft.length() > 0 || album_soft_1.length() > 0 || album_soft_2.length() > 0 || album_soft_3.length() > 0 || album_soft_4.length() > 0 || album_soft_5.length() > 0 || album_private_1.length() > 0 || album_private_2.length() > 0 || album_private_3.length() > 0 || album_private_4.length() > 0 || album_private_5.length() > 0 || album_private_6.length() > 0;
	}
	
	/**
	 * Builds a phrase from hair and hairStyle, adding the R.string.REG_AND text with spaces around
	 * it only when both are non-empty. With hair "brown", style "long" and a resource of "and",
	 * the result is "brown and long". Hair "" with style "long" gives "long", and both empty gives
	 * "".
	 */
	public static String hairWithStyle(Context appContext) {
		String hair="";
		// The local variable hair hides the static field, so the field has to be named as
		// MyProfile.hair here.
		if(MyProfile.hair.length() > 0) {
			hair += MyProfile.hair;
		}
		
		if(hair.length() > 0 && hairStyle.length() > 0) {
			hair += " " + appContext.getString(R.string.REG_AND) + " ";
		}
		
		hair += hairStyle;
		
		return hair;
	}
	
	/**
	 * Uses the same joining rule as hairWithStyle() on p_hairs1 and p_hairs2. With p_hairs1 "" and
	 * p_hairs2 "red" it returns "red". If p_hairs2 is empty, the first value comes back alone with
	 * no trailing conjunction.
	 */
	public static String idealHairWithStyle(Context appContext) {
		String hair="";
		if(p_hairs1.length() > 0) {
			hair += p_hairs1;
		}
		
		if(hair.length() > 0 && p_hairs2.length() > 0) {
			hair += " " + appContext.getString(R.string.REG_AND) + " ";
		}
		
		hair += p_hairs2;
		
		return hair;
	}
}
