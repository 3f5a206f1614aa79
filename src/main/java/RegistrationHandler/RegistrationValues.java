/*
 * Holds profile and search entries as public static fields that screens read and write directly,
 * so the whole process shares one copy and any write is seen everywhere at once. Each string
 * starts as the empty string, which is also the value clearcache() restores. clearcache() empties
 * most entries, but the You-me entries, the age range and optin are reset only when
 * GVConstants.isYouMe() returns true. loginName, password, myCityFreeText, lookingForInIdeal and
 * both premium flags are never touched by clearcache().
 */
package RegistrationHandler;

import com.BelviTro.android.GVConstants;

/**
 * User can edit his/her profile from different screens, this class contains all
 * the entries user can enter
 * 
 */
public class RegistrationValues {

	/*
	 * ****************step 1**********************************
	 */
	/*
	 * *************************Personal information************************
	 */
	public static String loginName = "";
	/**
	 * loginName and password are skipped by clearcache(), so they stay in memory after a profile
	 * reset until something assigns them again.
	 */
	public static String password = "";

	/*
	 * ******************************main login information****************
	 */
	public static String email = "";

	public static String gender = "";
	public static String dob = "";
	public static String countrycode = "";
	public static String postalcode = "";
	public static String mycityid = "";
	/**
	 * Unlike mycityid above it, this free-text city value is not reset by clearcache() and carries
	 * over to the next profile edit.
	 */
	public static String myCityFreeText = "";
	public static String myoccupation = "";
	public static String region = "";
	public static String status = "";
	public static String softprofile = "";
	public static String expectation = "";
	public static String orientationid = "";
	public static String role = "";
	public static String relationShip = "";
	public static String iamlookingfor = "";
	public static String whois = "";
	public static String datingcountry = "";
	public static String language = "";
	/* ******************************************************************* */

	/*
	 * ****************personal information for syrelor******************
	 */
	public static String Eyes = "";
	public static String hair1 = "";
	public static String hair2 = "";
	public static String height = "";
	public static String weight = "";
	public static String boyhair = "";
	public static String build = "";
	public static String look = "";
	public static String characteistics = "";// my characteristics
	public static String yourtype = "";
	public static String tribe = "";
	/* ******************************************************************* */

	/*----------------fields for hot profile */
	public static String titleHOTprofile = "";
	public static String descHOTprofile = "";

	public static String DickSize="";
	public static String CutUncut="";
	public static String DickHairStyle = "";
	public static String InbedYouare= "";
	public static String Safesex="";
	public static String Sexual_Fantasies="";
	public static String Tyos_Accesssories="";
	public static String Rimming="";
	public static String BlowJob="";
	public static String HandJob="";
	public static String Penetration="";
	public static String Shaving="";
	public static String Martial="";
	public static String Smoking="";
	public static String OpinionSmoking="";
	public static String foraDate="";
	public static String youlike1="";
	public static String youlike2="";
	public static String youlike3="";
	public static String youlike4="";
	public static String youdunlike1="";
	public static String youdunlike2="";
	public static String youdunlike3="";
	public static String youdunlike4="";

	public static String Zodia="";

	/*--------------------------------Basic Profile ----------------------------*/
	public static String currentJob="";
	public static String currentEducation="";

	/*-------------------------Other Info-------------------*/
	public static String coupleis="";
	public static String Loyality="";
	public static String spareTime="";
	public static String sportActivity="";
	public static String lastVacation="";

	/*-------------------------Entry for You me-------------------*/

	public static String kids="";
	public static String noOfKids="";
	public static String religion="";
	public static String howReligious="";
	public static String i_lookingFor="";
	public static String i_orientation="";
	public static String i_whoislookingFor="";
	public static String i_type="";
	public static String i_speak ="";
	public static String i_eyes="";
	public static String i_hairs1="";
	public static String i_hairs2="";
	public static String i_overallLook="";
	public static String i_education ="";
	public static String i_zodiac ="";
	public static String i_kids="";
	public static String i_religion ="";
	public static String i_smoker="";
	public static String i_smoking="";
	/**
	 * Declared among the You-me entries but left out of clearcache(), so it survives a reset even
	 * when isYouMe() is true.
	 */
	public static String lookingForInIdeal="";
	/*-------------------------premium info-------------------*/
	public static boolean premiumuser = false;//i am bossy
	/**
	 * Defaults to true while premiumuser defaults to false; clearcache() resets neither flag, so
	 * both keep whatever was last assigned.
	 */
	public static boolean searchPremium = true;// search for bossy
	/*-------------------------age and others for search -------------------*/

	public static String age_min="";
	public static String age_max="";
	public static String optin = "";

	/**
	 * Assigns "" back into the shared static fields in place, so every screen sees the reset at
	 * once. Fields it skips keep their last assigned value.
	 */
	public static void clearcache() {

		email = "";
		gender = "";
		dob = "";
		countrycode = "";
		postalcode = "";
		mycityid = "";
		myoccupation = "";
		region = "";
		status = "";
		softprofile = "";
		expectation = "";
		orientationid = "";
		role = "";
		relationShip = "";
		iamlookingfor = "";
		whois = "";
		datingcountry = "";
		language = "";
		Eyes = "";
		hair1 = "";
		hair2 = "";
		height = "";
		weight = "";
		boyhair = "";
		build = "";
		look = "";
		characteistics = "";// my characteristics
		yourtype = "";
		tribe = "";
		/*-----------------------------for new hotprofile-------------------------------- */
		titleHOTprofile = "";
		descHOTprofile = "";

		DickSize="";
		CutUncut="";
		DickHairStyle = "";
		InbedYouare= "";
		Safesex="";
		Sexual_Fantasies="";
		Tyos_Accesssories="";
		Rimming="";
		BlowJob="";
		HandJob="";
		Penetration="";
		Shaving="";
		Martial="";
		Smoking="";
		OpinionSmoking="";
		foraDate="";
		youlike1="";
		youlike2="";
		youlike3="";
		youlike4="";
		youdunlike1="";
		youdunlike2="";
		youdunlike3="";
		youdunlike4="";
		currentJob="";
		currentEducation="";
		Zodia="";
		coupleis="";
		Loyality="";
		spareTime="";
		sportActivity="";
		lastVacation="";

		// The You-me block, with the search age range and optin, is emptied only when
		// GVConstants.isYouMe() is true. Otherwise those values carry over unchanged past this
		// call.
		if (GVConstants.isYouMe()) {

			kids="";
			noOfKids="";
			religion="";
			howReligious="";
			i_lookingFor="";
			i_orientation="";
			i_whoislookingFor="";
			i_type="";
			i_speak ="";
			i_eyes="";
			i_hairs1="";
			i_hairs2="";
			i_overallLook="";
			i_education ="";
			i_zodiac ="";
			i_kids="";
			i_religion ="";
			i_smoker="";
			i_smoking="";
			age_min="";
			age_max="";
			optin="";
		}
	}

}
