/*
 * Holds the data of one viewed profile in static string fields with the same names as MyProfile,
 * all starting as empty strings and shared process-wide without synchronization.
 * initiateFavouriteUserInstance() copies a subset into a FavouritesUsers object and turns the text
 * flags into booleans, so it gives useful results only after the fields are filled. clear()
 * empties the fields and picks one of two preference groups by GVConstants.isYouMe().
 * hasSoftAlbum(), hasPrivateAlbum() and hairWithStyle() derive their answers from the album slots
 * and hair fields.
 */
package content;

import DataHolder.FavouritesUsers;

import android.content.Context;

import com.BelviTro.android.GVConstants;
import com.BelviTro.android.R;

public class OtherUserInfo {

	/**
	 * Every field defaults to "". The methods below call length() and equals() on the fields
	 * without null checks, so assigning null would make those calls throw.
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
	 * Coordinates stay as text and are passed to FavouritesUsers unchanged.
	 */
	public static String lattitude ="";// for map
	public static String longitude ="";// for map
	/**
	 * clear() empties this p_ group and idealLookingFor only when GVConstants.isYouMe() is true.
	 */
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

	/**
	 * clear() empties these m_ fields only when GVConstants.isYouMe() is false.
	 */
	public static String m_kids ="";
	public static String m_number_kids ="";
	public static String m_religion ="";
	public static String m_religious ="";
	// search 
	public static String age_de ="";
	public static String age_a ="";

	/**
	 * Fills the given FavouritesUsers from the current static fields; fav must not be null. String
	 * flags become booleans by exact comparison. Online is true unless onlines is exactly "0", so
	 * an empty or unknown value counts as online. The favourite, selection and blacklist flags are
	 * true only for exactly "1".
	 */
	public static final void initiateFavouriteUserInstance(FavouritesUsers fav){
		fav.setId(userID);
		fav.setUsername(UserName);
		fav.setMood(mood);
		fav.setAge(age);
		fav.setCity(city);
		fav.setPincode(pincode);
		fav.setCountry(country);
		fav.setRelationship(typesofRelationship);
		fav.setOrientation(orientation);
		fav.setLatitude(lattitude);
		fav.setLongitude(longitude);
		// For example, onlines "0" gives false, "1" gives true, and "" also gives true.
		fav.setOnline(!onlines.equals("0"));
		// inFovorite "1" gives true; "", "0" or "true" give false.
		fav.setIn_favoris(inFovorite.equals("1"));
		fav.setIn_selection(inSelection.equals("1"));
		fav.setIn_liste_noire(inBlackList.equals("1"));
		// set gender
		fav.setGender(gender);
		// Only the large thumbnail path is passed on; the small and medium paths and photoPath are
		// not copied.
		fav.setThumbnails_3(largeThumnailsPath);
		// hasPhotos checks the same twelve slots: photo_soft, album_soft_1 to 5 and
		// album_private_1 to 6. photo_adult, album_soft and album_adult are ignored.
		fav.setHasPhotos(photo_soft.length() > 0 || album_soft_1.length() > 0 || album_soft_2.length() > 0 || album_soft_3.length() > 0 || album_soft_4.length() > 0 || album_soft_5.length() > 0 || album_private_1.length() > 0 || album_private_2.length() > 0 || album_private_3.length() > 0 || album_private_4.length() > 0 || album_private_5.length() > 0 || album_private_6.length() > 0);
	}
	
	/**
	 * Returns the fields to "" so stale values are not read as if they belonged to the next
	 * profile. Unlike the MyProfile version, it touches no flags or counters. Only one preference
	 * group is cleared, picked by GVConstants.isYouMe(), so the other group keeps its previous
	 * values.
	 */
	public static void clear() {
		userID = "";
		status ="";
		titleBasic ="";
		basicDescription ="";
		basic_orientation ="";
		role ="";
		typerelationlbl ="";
		jecherge = "";
		quieste = "";
		paysrencontress ="";
		idealPostCode = ""; 
		idealPostCode_1 = ""; 
		idealPostCode_2 = ""; 
		idealPostCode_3 = ""; 
		languages = "";
		situation = "";
		tobacco ="";
		opiniontobacco ="";
		lieurecontre ="";
		zodiac ="";
		currentJob ="";
		etucation ="";
		coupleC_est ="";
		fedelite ="";
		tempslibre ="";
		vacances_trip ="";
		sports ="";
		prof_aime ="";
		prof_aime_nx ="";
		prof_aime_nx_nx ="";
		prof_aime_nx_nx_nx ="";
		prof_aime_pass ="";
		prof_aime_pass_nx ="";
		prof_aime_pass_nx_nx ="";
		prof_aime_pass_nx_nx_nx ="";
		title_adult ="";
		announce_adult ="";
		dicksize ="";
		cutuncut ="";
		brestsize ="";
		cupsize ="";
		sexaspect ="";
		inThisDomain = "";
		rapportProtage ="";
		pratiques ="";
		joueteAccessorie ="";
		annuligus ="";
		fellation ="";
		masturbation ="";
		penetration ="";
		shaving ="";
		tribes ="";
		origines ="";
		eyes ="";
		hair ="";
		hairStyle ="";
		height ="";
		weight ="";
		bodyhair ="";
		appearance ="";
		style ="";
		differentsign ="";
		UserName ="";
		smallThumnailsPath ="";
		mediumThumnailsPath ="";
		largeThumnailsPath ="";
		photoPath ="";
		age ="";
		orientation ="";
		orsid ="";
		city ="";
		postcode ="";
		pincode ="";
		country ="";
		typesofRelationship ="";
		albumA ="";
		albumB ="";
		albumC ="";
		onlines ="";
		gender ="";
		mood ="";
		idealpostcode ="";
		photo_soft ="";
		photo_adult ="";
		album_soft ="";
		album_adult ="";
		album_soft_1 ="";
		album_soft_2 ="";
		album_soft_3 ="";
		album_soft_4 ="";
		album_soft_5 ="";
		album_private_1 ="";
		album_private_2 ="";
		album_private_3 ="";
		album_private_4 ="";
		album_private_5 ="";
		album_private_6 ="";
		lattitude ="";// for map
		longitude ="";// for map
		inFovorite ="";
		inBlackList ="";
		inSelection ="";
		inFlash ="";
		age_de ="";
		age_a ="";
		// True empties the p_ group and idealLookingFor; false empties the four m_ fields.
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
	}
	/**
	 * True if any of album_soft_1 to album_soft_5 has text. photo_soft and album_soft are not
	 * considered, so a profile with only photo_soft set yields false.
	 */
	public static final boolean hasSoftAlbum() {
		return album_soft_1.length() > 0 || album_soft_2.length() > 0 || album_soft_3.length() > 0 || album_soft_4.length() > 0 || album_soft_5.length() > 0;
	}
	
	/**
	 * True if any of album_private_1 to album_private_6 is non-empty; for example, only
	 * album_private_6 = "a" returns true.
	 */
	public static final boolean hasPrivateAlbum() {
		return album_private_1.length() > 0 || album_private_2.length() > 0 || album_private_3.length() > 0 || album_private_4.length() > 0 || album_private_5.length() > 0 || album_private_6.length() > 0;
	}
	
	/**
	 * Joins hair and hairStyle, putting the R.string.REG_AND text between them with spaces only
	 * when both have text. With hair "black", style "curly" and a resource of "and", it returns
	 * "black and curly". A single non-empty value is returned alone, and two empty values give "".
	 */
	public static String hairWithStyle(Context appContext) {
		String hair="";
		// The local variable hair hides the static field, so the field has to be qualified as
		// OtherUserInfo.hair.
		if(OtherUserInfo.hair.length() > 0) {
			hair += OtherUserInfo.hair;
		}
		
		if(hair.length() > 0 && hairStyle.length() > 0) {
			hair += " " + appContext.getString(R.string.REG_AND) + " ";
		}
		
		hair += hairStyle;
		
		return hair;
	}
}
