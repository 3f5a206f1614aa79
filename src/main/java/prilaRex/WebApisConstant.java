/*
 * Builds the request strings sent to the web API, each as a single URL that carries both the query
 * and an XML payload. Most public builders start from BaseUrl and append an action name, the
 * session id from ConstentMessages.SSID, device and app parameters, and a code holding the local
 * timestamp from currentDate. They also add a hash that is the MD5 of that code followed by
 * API_password, then an XML infos/info document after data=. Payload values come from arguments or
 * from static state such as RegistrationValues, ConstentMessages, HomeScreen, Chat and the
 * FavouritesUsers lists, so that state must be filled before a builder is called. Some builders
 * append the XML raw, others pass the query prefix through escapedLoginURL and the payload through
 * forXML, and getAlbumsURL escapes the whole string. Multi-valued profile fields arrive as
 * comma-separated strings that small private helpers split into repeated XML elements.
 */
package prilaRex;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;
import com.BelviTro.Utility.GVUtilities;
import com.BelviTro.android.GVConstants;
import com.BelviTro.android.HomeScreen;
import com.BelviTro.android.RegistrationActivity;

import content.ConstentMessages;

import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import DataHolder.CheckoutHolder;
import DataHolder.FavouritesUsers;
import DataHolder.MailHolder;
import DataHolder.UserProfileHolder;
import RegistrationHandler.RegistrationValues;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.net.Uri;
import android.util.Log;
import com.BelviTro.Utility.AutoLoginSupport;
import com.BelviTro.Utility.GPSTracker;
import com.BelviTro.android.Chat;
import com.BelviTro.android.Favourites;
import com.BelviTro.android.MyChat;
import com.BelviTro.android.MyWinks;
import com.BelviTro.android.Reg4MyIdeal;
import com.BelviTro.android.RegMoreAboutME;
import com.BelviTro.android.SearchResultListActivity;
import content.MyProfile;
import content.UserinfoHolder;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/*
 * Builds the URLs and XML request bodies used to talk to the web API:
 * login, password reset, subscriptions, geolocation and related helpers,
 * plus the date, hash and hex utilities they rely on.
 */
public class WebApisConstant {
	/**
	 * Read once, when the class is initialised, from GVConstants.baseURL(). It is public and not
	 * final, so other code can reassign it. A later change in what GVConstants returns is not seen
	 * here.
	 */
	public static String BaseUrl_Photo = GVConstants.baseURL();

	/**
	 * Shared prefix for most builders, computed once at class initialisation. It holds the mobile
	 * endpoint, a '?', and device_os_ver set to the platform SDK level, and ends with '&' so each
	 * builder can append 'action=...' directly. Because it is a static computed once, the SDK
	 * level is read only at that moment.
	 */
	private static String BaseUrl = GVConstants.mobiletURL() + "?"
			+ "device_os_ver=" + Build.VERSION.SDK_INT + "&";

	/**
	 * Second input of the request hash: builders send hash = getMD5(code + API_password), where
	 * code is the timestamp from currentDate. Every request hash depends on this value, so it must
	 * match what the server uses to check the hash. It is public and not final.
	 */
	public static String API_password = "API_PASSWORD_PLACEHOLDER";

	/**
	 * Maps the default locale to the device_app_lang value. Only a language code of exactly 'fr'
	 * gives 'fr-FR'; every other language gives 'en-US'. The country part of the locale plays no
	 * role here; builders send it separately as device_country from
	 * Locale.getDefault().getCountry().
	 */
	public static String selectLanguage() {
		String language = "fr-FR";
		if (!Locale.getDefault().getLanguage().equals("fr")) {
			language = "en-US";
		}
		return language;
	}

	// ===========================================================
	// Methods
	// ===========================================================
	public static String getMD5(String Value) {

		// Returns the lowercase hex MD5 of Value, or an empty string when anything inside the try
		// fails. In that case the stack trace is printed and n keeps its initial value. A null
		// Value throws inside the try, so it also yields an empty string rather than an exception.
		String n = "";

		try {
			MessageDigest md = MessageDigest.getInstance("MD5");

			// Value is encoded as ISO-8859-1, where each char becomes exactly one byte (unmappable
			// characters become '?'). So Value.length() equals the byte count and the whole input
			// is hashed.
			md.update(Value.getBytes("iso-8859-1"), 0, Value.length());
			// MD5 always produces 16 bytes, which convertToHex turns into 32 hex characters.
			byte[] sha1hash = md.digest();

			n = convertToHex(sha1hash);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return n;
	}

	/**
	 * Returns the device_app value sent with most requests. The choice depends only on
	 * GVConstants.isYouMe(), so both app variants share all other request-building code.
	 */
	private static String getDevice_app() {

		return GVConstants.isYouMe() ? "com.sollaza.youme"
				: "com.SyreLor.android";
	}

	/**
	 * Builds the login request. The query part carries the credential parameters and the payload
	 * carries the user name and a password proof. The whole string is returned without any
	 * percent-encoding; nothing here passes it through escapedLoginURL or forXML.
	 */
	public static String LoginUrlGenerator(String UserName, String Passsword,
			Context context) {
		String language = selectLanguage();
		// One timestamp is taken here and reused for code, hash, the password proof and the XML
		// date. All four therefore agree, even if the clock moves on while the string is built.
		String localDate = currentDate();
		// MSESSID uses ConstentMessages.SSID as it stands. No auto-login is attempted here, unlike
		// getURLWithCredentialsForContext, so an empty or null session id is sent as its text.
		String Url = BaseUrl + "action=connexion" + "&MSESSID="
				+ ConstentMessages.SSID;

		Url += "&device_id=" + GVUtilities.getDeviceId(context);
		Url += "&device_app=" + getDevice_app();
		Url += "&device_app_ver=" + GVConstants.getAPI_versionNumber();
		Url += "&code=" + localDate;
		// The hash input is the timestamp text followed directly by API_password, with no
		// separator. The code parameter and the hash input must be the exact same string,
		// including the space and colons, for the pair to match.
		Url += "&hash="
				+ getMD5(localDate + WebApisConstant.API_password);
		Url += "&device_app_lang=" + language;
		Url += "&device_country=" + Locale.getDefault().getCountry();

		// From here on the XML payload is appended after data= without any encoding, so characters
		// such as '&' or spaces inside values reach the URL unchanged.
		Url += "&data=";

		Url += "<infos>";
		Url += "<action><![CDATA[connexion]]></action>";
		Url += "<info>";
		// UserName is placed into its CDATA section as given, without passing through cdata().
		Url += "<pseudo><![CDATA[" + UserName + "]]></pseudo>";
		Url += "<info_id><![CDATA[1]]></info_id>";

		// The password itself is not placed in the request. The password and localDate are
		// concatenated, the whole string is upper-cased, and the result is MD5-hashed. For
		// password 'abc' the hashed input is 'ABC' followed by the timestamp, so the receiving
		// side must upper-case the same way to reproduce the proof.
		Url += "<psswd2><![CDATA["
				+ getMD5((Passsword + localDate).toUpperCase()) + "]]></psswd2>";
		// The date element repeats the same localDate used in code and in the password proof.
		Url += "<date><![CDATA[" + localDate + "]]></date>";
		// The device token is read from the static GVConstants.GVDEVICETOKEN_CURRENT at call time.
		// If that field is null, string concatenation inserts the text 'null'.
		Url += "<device_token><![CDATA[" + GVConstants.GVDEVICETOKEN_CURRENT
				+ "]]></device_token>";
		Url += "</info> ";
		Url += "</infos>";
		return Url;
	}

	/**
	 * Returns today's date as yyyy-MM-dd, formatted by SimpleDateFormat with the default locale
	 * and time zone. It also prints the result to standard error, prefixed by 'DATE' and with no
	 * newline.
	 */
	public static String currentDateWithOutTime() {
		Date date = new Date();

		String Year = (date.getYear() + 1900) + "";
		String month = "";
		int movement = 1;
		if ((date.getMonth() + movement) < 10) {
			month = "0" + (date.getMonth() + movement);
		} else {
			month = "" + (date.getMonth() + movement);
		}

		// The returned text is taken only from this Calendar time and the formatter below.
		Date today = Calendar.getInstance().getTime();

		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		String dateString = formatter.format(today);
		System.err.print("DATE" + dateString);
		return dateString;
	}

	/**
	 * Builds the local timestamp used as code, as hash input and as XML date. The form is
	 * yyyy-MM-dd HH:mm:ss, with every field zero-padded to two digits and the year written with
	 * four. All fields are read from one Date object, so they describe the same instant in the
	 * default time zone.
	 */
	public static String currentDate() {
		Date date = new Date();

		// getYear counts years from 1900. Only the last two digits are kept here, and 2000 is
		// added back further down, which restores the full year for getYear values from 100 to
		// 199.
		String Year = (date.getYear()) + "";
		Year = Year.substring(Year.length() - 2);
		String month = "";
		// getMonth is zero-based, so 1 is added. A month value of 0 gives 1, padded to '01'; a
		// value of 11 gives 12, which needs no padding.
		int movement = 1;
		if ((date.getMonth() + movement) < 10) {
			month = "0" + (date.getMonth() + movement);
		} else {
			month = (date.getMonth() + movement) + "";
		}
		String Date = "";

		// Day of month, padded the same way: 7 becomes '07' and 15 stays '15'.
		if (date.getDate() < 10) {
			Date = "0" + date.getDate();
		} else {
			Date = date.getDate() + "";
		}

		String Hrs = "";
		// Hours come from the 24-hour clock, so 9 gives '09' and 21 stays '21'. Minutes and
		// seconds below follow the same rule.
		if (date.getHours() < 10) {
			Hrs = "0" + date.getHours();
		} else {
			Hrs = date.getHours() + "";
		}

		String Min = "";
		if (date.getMinutes() < 10) {
			Min = "0" + date.getMinutes();
		} else {
			Min = date.getMinutes() + "";
		}

		String Sec = "";
		if (date.getSeconds() < 10) {
			Sec = "0" + date.getSeconds();
		} else {
			Sec = date.getSeconds() + "";
		}
		// parseInt drops any leading zero of the two-digit text, which does no harm because 2000
		// is added as a number.
		int year = Integer.parseInt(Year) + 2000;

		// Example: month 3, day 7 and a time of 9:05:03 give a string ending in '-03-07 09:05:03',
		// with a single space between date and time.
		String localDate = year + "-" + month + "-" + Date + " " + Hrs + ":"
				+ Min + ":" + Sec;
		return localDate;
	}

	/**
	 * Turns bytes into lowercase hex, two characters per byte, high nibble first. Byte 0xAF
	 * (stored as -81) gives 'a' then 'f'; byte 0x05 gives '0' then '5'. A 16-byte MD5 digest
	 * therefore gives 32 characters.
	 */
	private static String convertToHex(byte[] data) {
		StringBuffer buf = new StringBuffer();

		for (int i = 0; i < data.length; i++) {
			// The byte is sign-extended to int before the unsigned shift. Masking with 0x0F keeps
			// only bits 4 to 7 of the original byte, so negative bytes still give values from 0 to
			// 15. For -81 the shift gives 0x0FFFFFFA and the mask leaves 10.
			int halfbyte = (data[i] >>> 4) & 0x0F;
			int two_halfs = 0;

			// The do-while body runs exactly twice per byte. two_halfs is 0 at the first test and
			// 1 at the second, so the post-increment check ends the loop after the low nibble has
			// been written.
			do {
				// Values 0 to 9 map to '0' to '9' and values 10 to 15 map to 'a' to 'f'. For
				// example, 12 gives 'a' + 2 = 'c'.
				if ((halfbyte >= 0) && (halfbyte <= 9)) {
					buf.append((char) ('0' + halfbyte));
				} else {
					buf.append((char) ('a' + (halfbyte - 10)));
				}

				// Loads the low nibble for the second pass. After that pass the assignment runs
				// once more, but the loop then exits, so the value is not used.
				halfbyte = data[i] & 0x0F;
			} while (two_halfs++ < 1);
		}

		return buf.toString();
	}

	/**
	 * Builds the password-reset request. With option 1, UserName is sent as the pseudo and the
	 * email is left empty; with any other option, UserName is sent as the email and the pseudo is
	 * left empty. MSESSID is sent with an empty value.
	 */
	public static String ForgetPasswordGenerator(Context context,
			String UserName, short option) {
		String language = selectLanguage();
		String localDate = currentDate();

		String Url = BaseUrl + "action=lost_psswd" + "&MSESSID=";
		Url += "&device_id=" + GVUtilities.getDeviceId(context);
		Url += "&device_app=" + getDevice_app();
		Url += "&device_app_ver=" + GVConstants.getAPI_versionNumber();
		Url += "&code=" + localDate;
		// The hash is built from the same localDate sent as code and repeated in the payload date.
		Url += "&hash="
				+ getMD5(localDate + WebApisConstant.API_password);
		Url += "&device_app_lang=" + language;
		Url += "&device_country=" + Locale.getDefault().getCountry();

		if (option == 1) {
			// Whichever field is not used stays present with empty CDATA, so the payload always
			// holds both pseudo and email. The payload is appended without encoding.
			Url += "&data=<infos><action><![CDATA[lost_psswd]]></action><info><pseudo><![CDATA["
					+ UserName
					+ "]]></pseudo><info_id><![CDATA[1]]></info_id><email><![CDATA[]]></email><date><![CDATA["
					+ localDate + "]]></date></info></infos>";
		} else {
			Url += "&data=<infos><action><![CDATA[lost_psswd]]></action><info><pseudo><![CDATA[]]></pseudo><info_id><![CDATA[1]]></info_id><email><![CDATA["
					+ UserName
					+ "]]></email><date><![CDATA["
					+ localDate
					+ "]]></date></info></infos>";
		}
		return Url;
	}

	/**
	 * Builds a subscription request for the given action on top of
	 * getURLWithCredentialsForContext. That helper may trigger an auto-login and returns a prefix
	 * ending in 'data='. Every argument is placed into CDATA as given; a null argument becomes the
	 * text 'null'. product_id is sent under the element name subscription_id.
	 */
	public static String getAbonnement(Context context, String action,
			String product_id, String id_offre, String payment_method,
			String payment_id, String payment_token, String check_again) {
		String url = getURLWithCredentialsForContext(context, action);
		url += "<infos>";
		url += "<action><![CDATA[" + action + "]]></action>";
		url += "<info>";
		url += "<info_id><![CDATA[1]]></info_id>";
		// currentDate() is called again here, apart from the call inside the prefix builder, so
		// this date and the code parameter come from two separate readings of the clock.
		url += "<date><![CDATA[" + WebApisConstant.currentDate() + "]]></date>";
		url += "<id_offre><![CDATA[" + id_offre + "]]></id_offre>";
		url += "<payment_method><![CDATA[" + payment_method
				+ "]]></payment_method>";
		url += "<subscription_id><![CDATA[" + product_id
				+ "]]></subscription_id>";
		url += "<payment_id><![CDATA[" + payment_id + "]]></payment_id>";
		url += "<payment_token><![CDATA[" + payment_token
				+ "]]></payment_token>";
		// check_again is passed through as given; this method places no constraint on its value.
		url += "<check_again><![CDATA[" + check_again + "]]></check_again>";
		url += "</info>";
		url += "</infos>";
		return url;
	}

	/**
	 * Same prefix and layout as getAbonnement, limited to the offer, subscription id, payment
	 * method and token. payment_id and check_again are not sent.
	 */
	public static String getAbonnement_pending_add(Context context,
			String action, String product_id, String id_offre,
			String payment_method, String payment_token) {
		String url = getURLWithCredentialsForContext(context, action);
		url += "<infos>";
		url += "<action><![CDATA[" + action + "]]></action>";
		url += "<info>";
		url += "<info_id><![CDATA[1]]></info_id>";
		url += "<date><![CDATA[" + WebApisConstant.currentDate() + "]]></date>";
		url += "<id_offre><![CDATA[" + id_offre + "]]></id_offre>";
		url += "<subscription_id><![CDATA[" + product_id
				+ "]]></subscription_id>";
		url += "<payment_method><![CDATA[" + payment_method
				+ "]]></payment_method>";
		url += "<payment_token><![CDATA[" + payment_token
				+ "]]></payment_token>";
		url += "</info>";
		url += "</infos>";
		return url;
	}

	/**
	 * Smallest subscription variant: besides info_id and date, only the offer id and the payment
	 * method are sent.
	 */
	public static String getAbonnement_pending_list(Context context,
			String action, String id_offre, String payment_method) {
		String url = getURLWithCredentialsForContext(context, action);
		url += "<infos>";
		url += "<action><![CDATA[" + action + "]]></action>";
		url += "<info>";
		url += "<info_id><![CDATA[1]]></info_id>";
		url += "<date><![CDATA[" + WebApisConstant.currentDate() + "]]></date>";
		url += "<id_offre><![CDATA[" + id_offre + "]]></id_offre>";
		url += "<payment_method><![CDATA[" + payment_method
				+ "]]></payment_method>";
		url += "</info>";
		url += "</infos>";
		return url;
	}

	/**
	 * Builds the pseudo availability check. info_id carries RegistrationActivity.PSEUDO_CHECK_CODE
	 * instead of the fixed 1 that most other builders send.
	 */
	public static String getPseudoCheckURL(Context context, String pseudo) {
		String language = selectLanguage();
		String localDate = currentDate();
		String Url = BaseUrl + "action=pseudo" + "&MSESSID="
				+ ConstentMessages.SSID;

		Url += "&device_id=" + GVUtilities.getDeviceId(context);
		Url += "&device_app=" + getDevice_app();
		Url += "&device_app_ver=" + GVConstants.getAPI_versionNumber();
		Url += "&code=" + localDate;
		Url += "&hash="
				+ getMD5(localDate + WebApisConstant.API_password);
		Url += "&device_app_lang=" + language;
		Url += "&device_country=" + Locale.getDefault().getCountry();
		Url += "&data=";
		String xmlData = "<infos>" + "<action><![CDATA[pseudo]]></action>"
				+ "<info>" + "<date><![CDATA[" + localDate + "]]></date>"
				+ "<info_id><![CDATA[" + RegistrationActivity.PSEUDO_CHECK_CODE
				+ "]]></info_id>" + "<pseudo><![CDATA[" + pseudo
				+ "]]></pseudo>" + "</info>" + "</infos>";

		// Two encoders are used here. escapedLoginURL replaces only <, >, [, ] and space in the
		// prefix and keeps its & and = separators. forXML percent-encodes the XML fully, so an '&'
		// inside the pseudo becomes %26 and cannot start a new query parameter.
		Url = WebApisConstant.escapedLoginURL(Url)
				+ WebApisConstant.forXML(xmlData);
		return Url;
	}

	/**
	 * Builds the logout request for the member in ConstentMessages.My_Id, with info_id 1. The
	 * payload is appended without encoding.
	 */
	public static String LogoutURL(Context context) {
		String language = selectLanguage();
		String localDate = currentDate();
		String Url = (BaseUrl + "action=deconnexion" + "&MSESSID=" + ConstentMessages.SSID);

		Url += "&device_id=" + GVUtilities.getDeviceId(context);
		Url += "&device_app=" + getDevice_app();
		Url += "&device_app_ver=" + GVConstants.getAPI_versionNumber();
		Url += "&code=" + localDate;
		Url += "&hash="
				+ getMD5(localDate + WebApisConstant.API_password);
		Url += "&device_app_lang=" + language;
		Url += "&device_country=" + Locale.getDefault().getCountry();

		Url += "&data=<infos>"
				+ "<action><![CDATA[deconnexion]]></action>"
				+ "<info>"
				+ "<date><![CDATA["
				+ localDate
				+ "]]></date>"
				+ "<id_membre><![CDATA["
				+ ConstentMessages.My_Id
				+ "]]></id_membre>"
				+ "<info_id><![CDATA[" + "1" + "]]></info_id>" + "</info>"
				+ "</infos>";
		return Url;
	}

	/**
	 * Builds the geolocation update from the statics HomeScreen.latitude and HomeScreen.longitude,
	 * read at call time. Whatever those fields hold at that moment is converted to text and sent.
	 */
	public static String getGeoLocationURL(Context context) {

		String language = selectLanguage();
		String localDate = currentDate();
		String Url = (BaseUrl + "action=geoloc" + "&MSESSID=" + ConstentMessages.SSID);

		Url += "&device_id=" + GVUtilities.getDeviceId(context);
		Url += "&device_app=" + getDevice_app();
		Url += "&device_app_ver=" + GVConstants.getAPI_versionNumber();
		Url += "&code=" + localDate;
		Url += "&hash="
				+ getMD5(localDate + WebApisConstant.API_password);
		Url += "&device_app_lang=" + language;
		Url += "&device_country=" + Locale.getDefault().getCountry();

		Url += "&data=<infos><action><![CDATA[geoloc]]></action>";
		Url += "<info>"
				+ "<info_id><![CDATA[1]]></info_id>"
				+ "<date><![CDATA["
				+ localDate
				+ "]]></date>"
				+ "<user_lat><![CDATA["
				+ HomeScreen.latitude
				+ "]]></user_lat>"
				+ "<user_lon><![CDATA["
				+ HomeScreen.longitude
				+ "]]></user_lon>"

				+ "</info>" + "</infos>";
		return Url;
	}

	/**
	 * Requests the subscription offers. direct_cc is passed unchanged into its own CDATA element,
	 * and a null value becomes the text 'null'.
	 */
	public static String getAdonnementOffres(Context context, String direct_cc) {
		String language = selectLanguage();
		TelephonyManager telephonyManager = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		String localDate = currentDate();
		String Url = BaseUrl + "action=abonnement_get_offres"
				+ "&MSESSID=" + ConstentMessages.SSID;

		Url += "&device_id=" + GVUtilities.getDeviceId(context);
		Url += "&device_app=" + getDevice_app();
		Url += "&device_app_ver=" + GVConstants.getAPI_versionNumber();
		Url += "&code=" + localDate;
		Url += "&hash="
				+ getMD5(localDate + WebApisConstant.API_password);
		Url += "&device_app_lang=" + language;
		Url += "&device_country=" + Locale.getDefault().getCountry();

		Url += "&data=<infos><action><![CDATA[abonnement_get_offres]]></action>"
				+ "<info>"
				+ "<info_id><![CDATA["
				+ "1"
				+ "]]></info_id>"
				+ "<date><![CDATA["
				+ localDate
				+ "]]></date>"
				+ "<direct_cc><![CDATA["
				+ direct_cc
				+ "]]></direct_cc>"
				+ "</info>" + "</infos>";
		return Url;
	}

	/**
	 * Builds the recurring-payment stop request. Unlike its neighbours, it sends info_id 100, and
	 * its payload carries no member id.
	 */
	public static String getReccurentPaymentStopURL(Context context) {
		String language = selectLanguage();
		TelephonyManager telephonyManager = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		String localDate = currentDate();
		String Url = BaseUrl + "action=abonnement_stop" + "&MSESSID="
				+ ConstentMessages.SSID;

		Url += "&device_id=" + GVUtilities.getDeviceId(context);
		Url += "&device_app=" + getDevice_app();
		Url += "&device_app_ver=" + GVConstants.getAPI_versionNumber();
		Url += "&code=" + localDate;
		Url += "&hash="
				+ getMD5(localDate + WebApisConstant.API_password);
		Url += "&device_app_lang=" + language;
		Url += "&device_country=" + Locale.getDefault().getCountry();

		Url += "&data=<infos><action><![CDATA[abonnement_stop]]></action>"

		+ "<info>" + "<date><![CDATA["
				+ localDate
				+ "]]></date>"
				+ "<info_id><![CDATA["
				+ "100"
				+ "]]></info_id>" + "</info>" + "</infos>";
		return Url;

	}

	/**
	 * Builds the abonnement_fin request, whose payload carries only info_id 1 and the date.
	 */
	public static String getPaypalvalidityURL(Context context) {
		String language = selectLanguage();
		TelephonyManager telephonyManager = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		String localDate = currentDate();
		String Url = BaseUrl + "action=abonnement_fin" + "&MSESSID="
				+ ConstentMessages.SSID;

		Url += "&device_id=" + GVUtilities.getDeviceId(context);
		Url += "&device_app=" + getDevice_app();
		Url += "&device_app_ver=" + GVConstants.getAPI_versionNumber();
		Url += "&code=" + localDate;
		Url += "&hash="
				+ getMD5(localDate + WebApisConstant.API_password);
		Url += "&device_app_lang=" + language;
		Url += "&device_country=" + Locale.getDefault().getCountry();

		Url += "&data=<infos><action><![CDATA[abonnement_fin]]></action>"
				+ "<info>"
				+ "<info_id><![CDATA["
				+ "1"
				+ "]]></info_id>"
				+ "<date><![CDATA["
				+ localDate
				+ "]]></date>"

				+ "</info>" + "</infos>";
		return Url;
	}





    /**
     * Builds the first registration request from the values collected in RegistrationValues, which
     * must all be set beforehand. A null field other than mycityid is sent as the text 'null'. The
     * password is placed in the payload as entered, not as the hashed proof used by
     * LoginUrlGenerator.
     */
    public static String getRegistrationFirstURL(Context context){


        String language = selectLanguage();


        TelephonyManager
                tManager = (TelephonyManager)context
                .getSystemService(Context.TELEPHONY_SERVICE);


        // serialNumber holds the current timestamp and serves as code, as hash input and as
        // payload date alike.
        String serialNumber = currentDate();

        String Url = BaseUrl+"action=inscription&MSESSID="+ConstentMessages.SSID;

        Url = Url+"&device_id="+GVUtilities.getDeviceId(context);

        Url = Url+"&device_app="+getDevice_app();

        Url = Url+"&device_app_ver="+ GVConstants.getAPI_versionNumber();

        Url = Url+"&code="+serialNumber;

        Url = Url+"&hash="+getMD5(serialNumber+API_password);

        Url = Url+"&device_app_lang="+language;

        Url = Url+"&device_country="+Locale.getDefault().getCountry();

        Url =Url+"&data=";


        // Here info_id holds the text 'inscription' rather than a number.
        String data =
                "<infos><action><![CDATA[inscription]]></action><info><psswd><![CDATA["+ RegistrationValues.password+"]]></psswd><info_id><![CDATA[inscription]]></info_id>" +
                        "<pseudo><![CDATA["+ RegistrationValues.loginName+"]]></pseudo><id_region><![CDATA["+ RegistrationValues.region+"]]></id_region>" +
                        "<id_pays><![CDATA["+ RegistrationValues.countrycode+"]]></id_pays>" +
                        "<civil><![CDATA["+ RegistrationValues.gender+"]]></civil>" +
                        "<csp><![CDATA["+ RegistrationValues.myoccupation+"]]></csp>" +
                        "<email><![CDATA["+ RegistrationValues.email+"]]></email>" +
                        "<date><![CDATA["+serialNumber+"]]></date>" +
                        "<cp><![CDATA["+ RegistrationValues.postalcode+"]]></cp>" +
                        "<naissance><![CDATA["+ RegistrationValues.dob+"]]></naissance>";

        // The city is sent in one of two forms: a known city id goes in code_insee, and when
        // mycityid is empty the free text goes in ville instead. mycityid must not be null, since
        // length() is called on it.
        if(RegistrationValues.mycityid.length()>0){
            data = data+"<code_insee><![CDATA["+ RegistrationValues.mycityid+"]]></code_insee>";
        }else{
            data = data+"<ville><![CDATA["+ RegistrationValues.myCityFreeText+"]]></ville>";
        }
        data= data+"</info> </infos>";



       // The prefix, already ending in 'data=', is escaped before the fully encoded XML is
       // appended, so each part is encoded exactly once.
       Url = escapedLoginURL(Url);
        return Url+forXML(data);

    }

    /**
     * Builds the basic profile update. Both branches send the same fields, except that the
     * isYouMe() branch adds prof_situation from RegistrationValues.Martial and the other branch
     * adds prof_role. The repeated multi-choice elements come from getRelation, getLookingFor and
     * getWhois.
     */
    public static String getHotProfile(Context context){

        String language = selectLanguage();


        TelephonyManager
                tManager = (TelephonyManager)context
                .getSystemService(Context.TELEPHONY_SERVICE);

        String serialNumber = currentDate();

        String Url = BaseUrl+"action=profil_modif_mobile_basic&MSESSID="+ConstentMessages.SSID;

        Url = Url+"&device_id="+GVUtilities.getDeviceId(context);

        Url = Url+"&device_app="+getDevice_app();

        Url = Url+"&device_app_ver="+ GVConstants.getAPI_versionNumber();

        Url = Url+"&code="+serialNumber;

        Url = Url+"&hash="+getMD5(serialNumber+API_password);

        Url = Url+"&device_app_lang="+language;

        Url = Url+"&device_country="+Locale.getDefault().getCountry();

        Url =Url+"&data=";

        String data = "";
         if(GVConstants.isYouMe()) {
              data = "<infos><action><![CDATA[profil_modif_mobile_basic]]></action><info><info_id><![CDATA[profil_modif_mobile_basic]]></info_id>" +
                     "<id_membre><![CDATA["+ ConstentMessages.My_Id+"]]></id_membre>" +
                     "<date><![CDATA["+serialNumber+"]]></date>" +
                     "<prof_titre_profil><![CDATA["+RegistrationValues.softprofile+"]]></prof_titre_profil>" +
                     "<prof_annonce_profil><![CDATA["+RegistrationValues.expectation+"]]></prof_annonce_profil>" +
                     "<prof_orientation><![CDATA["+RegistrationValues.orientationid+"]]></prof_orientation>" +
                     "<prof_situation><![CDATA["+RegistrationValues.Martial+"]]></prof_situation>" +
                     getRelation() + getLookingFor() + getWhois()+
                     "<prof_age_de><![CDATA["+RegistrationValues.age_min+"]]></prof_age_de>" +
                     "<prof_age_de_nx><![CDATA["+RegistrationValues.age_max+"]]></prof_age_de_nx>" +
                     "<prof_pays_rencontres><![CDATA["+RegistrationValues.datingcountry+"]]></prof_pays_rencontres>" +
                     "</info></infos>";
         }else{
              data = "<infos><action><![CDATA[profil_modif_mobile_basic]]></action><info><info_id><![CDATA[profil_modif_mobile_basic]]></info_id>" +
                      "<id_membre><![CDATA["+ConstentMessages.My_Id+"]]></id_membre>" +
                      "<date><![CDATA["+serialNumber+"]]></date>" +
                      "<prof_titre_profil><![CDATA["+RegistrationValues.softprofile+"]]></prof_titre_profil>" +
                      "<prof_annonce_profil><![CDATA["+RegistrationValues.expectation+"]]></prof_annonce_profil>" +
                      "<prof_orientation><![CDATA["+RegistrationValues.orientationid+"]]></prof_orientation>" +
                      "<prof_role><![CDATA["+RegistrationValues.role+"]]></prof_role>" +
                      getRelation() + getLookingFor() + getWhois() +
                      "<prof_age_de><![CDATA["+RegistrationValues.age_min+"]]></prof_age_de>" +
                      "<prof_age_de_nx><![CDATA["+RegistrationValues.age_max+"]]></prof_age_de_nx>" +
                      "<prof_pays_rencontres><![CDATA["+RegistrationValues.datingcountry+"]]></prof_pays_rencontres>" +
                      "</info></infos>";
          }

        // The prefix is escaped and the XML is passed through forXML before the two are joined.
        Url = escapedLoginURL(Url);
        return Url+forXML(data);

    }

    /**
     * Turns the comma-separated RegistrationValues.whois into repeated prof_qui_est elements. Only
     * a value that contains a comma is split; any other value, including a single choice or an
     * empty string, yields one empty element. Example: '2,5' gives two elements holding 2 and 5,
     * while '2,' gives one element holding 2, because split drops trailing empty strings.
     */
    private static String getWhois(){
        String get_wish = "";

        if(RegistrationValues.whois.indexOf(",")== -1){
            return "<prof_qui_est><![CDATA[]]></prof_qui_est>";
        }

        String[] lookingfor = RegistrationValues.whois.split(",");

        for(int i=0; i< lookingfor.length; i++){
            get_wish = get_wish +"<prof_qui_est><![CDATA["+lookingfor[i]+"]]></prof_qui_est>";
        }

        return get_wish;
    }

    /**
     * Same rule as getWhois, applied to RegistrationValues.relationShip and producing
     * prof_type_relation_lbl elements. A value without a comma produces one empty element.
     */
    private static String getRelation(){
        String get_wish = "";

        if(RegistrationValues.relationShip.indexOf(",")== -1){
            return "<prof_type_relation_lbl><![CDATA[]]></prof_type_relation_lbl>";
        }

        String[] lookingfor = RegistrationValues.relationShip.split(",");

        for(int i=0; i< lookingfor.length; i++){
            get_wish = get_wish +"<prof_type_relation_lbl><![CDATA["+lookingfor[i]+"]]></prof_type_relation_lbl>";
        }

        return get_wish;
    }

    /**
     * Same rule as getWhois, applied to RegistrationValues.language and producing prof_langues
     * elements. Registration5Th uses it for both app variants.
     */
    private static String getLanguage(){
        String get_wish = "";

        if(RegistrationValues.language.indexOf(",")== -1){
            return "<prof_langues><![CDATA[]]></prof_langues>";
        }

        String[] lookingfor = RegistrationValues.language.split(",");

        for(int i=0; i< lookingfor.length; i++){
            get_wish = get_wish +"<prof_langues><![CDATA["+lookingfor[i]+"]]></prof_langues>";
        }

        return get_wish;
    }

    /**
     * Same rule as getWhois, applied to RegistrationValues.iamlookingfor and producing
     * prof_je_cherche elements. Empty parts between commas are kept: '1,,3' gives elements for 1,
     * for an empty string and for 3.
     */
    private static String getLookingFor(){
        String get_wish = "";

        if(RegistrationValues.iamlookingfor.indexOf(",")== -1){
            return "<prof_je_cherche><![CDATA[]]></prof_je_cherche>";
        }

        String[] lookingfor = RegistrationValues.iamlookingfor.split(",");

        for(int i=0; i< lookingfor.length; i++){
            get_wish = get_wish+"<prof_je_cherche><![CDATA["+lookingfor[i]+"]]></prof_je_cherche>";
        }

        return  get_wish;
    }

    /**
     * Builds the physical profile update. The two branches differ only in prof_pilosite, which is
     * sent when ConstentMessages.gender is true. Tribe and characteristics elements come from
     * getTribe and getCharacterics.
     */
    public static String PhysicalProfileURL(Context context){

        String language;
        language = selectLanguage();


        TelephonyManager
                tManager = (TelephonyManager)context
                .getSystemService(Context.TELEPHONY_SERVICE);

        String serialNumber = currentDate();



        String Url = BaseUrl+"action=profil_modif_mobile_physique&MSESSID="+ConstentMessages.SSID;

        Url = Url+"&device_id="+GVUtilities.getDeviceId(context);

        Url = Url+"&device_app="+getDevice_app();

        Url = Url+"&device_app_ver="+ GVConstants.getAPI_versionNumber();

        Url = Url+"&code="+serialNumber;

        Url = Url+"&hash="+getMD5(serialNumber+API_password);

        Url = Url+"&device_app_lang="+language;

        Url = Url+"&device_country="+Locale.getDefault().getCountry();

        Url =Url+"&data=";

        String data;
        // The branch depends on the static ConstentMessages.gender as it stands at call time.
        if(!ConstentMessages.gender){
            data = "<infos><action><![CDATA[profil_modif_mobile_physique]]></action><info><date><![CDATA["+serialNumber+"]]></date>"+getTribe()+
                    "<prof_style><![CDATA["+RegistrationValues.look+"]]></prof_style>" +
                    "<prof_origines><![CDATA["+RegistrationValues.yourtype+"]]></prof_origines>" +
                    getCharacterics()+
                    "<id_membre><![CDATA["+ ConstentMessages.My_Id+"]]></id_membre>" +
                    "<prof_apparence><![CDATA["+RegistrationValues.build+"]]></prof_apparence>" +
                    "<prof_taille><![CDATA["+RegistrationValues.height+"]]></prof_taille>" +
                    "<prof_yeux><![CDATA["+RegistrationValues.Eyes+"]]></prof_yeux>" +
                    "<prof_cheveux_nx><![CDATA["+RegistrationValues.hair2+"]]></prof_cheveux_nx>" +
                    "<prof_poids><![CDATA["+RegistrationValues.weight+"]]></prof_poids>" +
                    "<info_id><![CDATA[profil_modif_mobile_physique]]></info_id>" +
                    "<prof_cheveux><![CDATA["+RegistrationValues.hair1+"]]></prof_cheveux>" +
                    "</info> </infos> ";
        }else{
            data = "<infos><action><![CDATA[profil_modif_mobile_physique]]></action><info><date><![CDATA["+serialNumber+"]]></date>"+getTribe()+
                    "<prof_style><![CDATA["+RegistrationValues.look+"]]></prof_style>" +
                    "<prof_origines><![CDATA["+RegistrationValues.yourtype+"]]></prof_origines>" +
                    getCharacterics()+
                    "<id_membre><![CDATA["+ ConstentMessages.My_Id+"]]></id_membre>" +
                    "<prof_apparence><![CDATA["+RegistrationValues.build+"]]></prof_apparence>" +
                    "<prof_taille><![CDATA["+RegistrationValues.height+"]]></prof_taille>" +
                    "<prof_yeux><![CDATA["+RegistrationValues.Eyes+"]]></prof_yeux>" +
                    "<prof_cheveux_nx><![CDATA["+RegistrationValues.hair2+"]]></prof_cheveux_nx>" +
                    "<prof_poids><![CDATA["+RegistrationValues.weight+"]]></prof_poids>" +
                    "<prof_pilosite><![CDATA["+RegistrationValues.boyhair+"]]></prof_pilosite>" +
                    "<info_id><![CDATA[profil_modif_mobile_physique]]></info_id>" +
                    "<prof_cheveux><![CDATA["+RegistrationValues.hair1+"]]></prof_cheveux>" +
                    "</info> </infos> ";
       }

        // the physical profile data is appended as is, without escaping
        Url = Url+data;

        return Url;

    }

    /**
     * Splits RegistrationValues.characteistics on commas into prof_signes_particuliers elements.
     * There is no comma check here, so a single value such as '4' becomes one element holding 4,
     * and an empty string becomes one empty element.
     */
    private static String getCharacterics(){
        String tribe = "";
        String[] tribevalue = RegistrationValues.characteistics.split(",");

        for(int i=0; tribevalue.length>i; i++){
            tribe = tribe+"<prof_signes_particuliers><![CDATA["+tribevalue[i]+"]]></prof_signes_particuliers>";
        }
        return tribe;
    }

    /**
     * Same rule as getWhois, applied to RegistrationValues.tribe and producing prof_proche
     * elements.
     */
    private static String getTribe(){
        String tribe = "";
        if(RegistrationValues.tribe.indexOf(",")==-1){
            return "<prof_proche><![CDATA[]]></prof_proche>";
        }

        String[] tribevalue = RegistrationValues.tribe.split(",");

        for(int i=0; tribevalue.length>i; i++){
            tribe = tribe+"<prof_proche><![CDATA["+tribevalue[i]+"]]></prof_proche>";
        }
        return tribe;
    }

    /**
     * Builds the adult profile update. When ConstentMessages.gender is true, it sends
     * prof_circoncis and puts DickSize in prof_tailleSexe. Otherwise prof_circoncis is left out
     * and DickSize goes in prof_bonnet. Both branches escape the prefix and fully encode the
     * payload before joining them.
     */
    public static String getHotPhysicalProfile(Context context){


        String language = selectLanguage();

        TelephonyManager
                tManager = (TelephonyManager)context
                .getSystemService(Context.TELEPHONY_SERVICE);

        String serialNumber = currentDate();

        String Url = BaseUrl+"action=profil_modif_mobile_hot&MSESSID="+ConstentMessages.SSID;

        Url = Url+"&device_id="+GVUtilities.getDeviceId(context);

        Url = Url+"&device_app="+getDevice_app();

        Url = Url+"&device_app_ver="+ GVConstants.getAPI_versionNumber();

        Url = Url+"&code="+serialNumber;

        Url = Url+"&hash="+getMD5(serialNumber+API_password);

        Url = Url+"&device_app_lang="+language;

        Url = Url+"&device_country="+Locale.getDefault().getCountry();

        Url =Url+"&data=";

        String data = "";

        if(ConstentMessages.gender){

            // List-valued fields come from getFantasies and getToys. All other values are placed
            // in CDATA as read from RegistrationValues.
            data = "<infos><action><![CDATA[profil_modif_mobile_hot]]></action><info><prof_circoncis><![CDATA["+RegistrationValues.CutUncut+"]]></prof_circoncis>"+getFantasies()+
                    "<prof_aspect_sexe><![CDATA["+RegistrationValues.DickHairStyle+"]]></prof_aspect_sexe>" +
                    "<prof_tailleSexe><![CDATA["+RegistrationValues.DickSize+"]]></prof_tailleSexe>" +
                    "<prof_rapport_protege><![CDATA["+RegistrationValues.Safesex+"]]></prof_rapport_protege>" +
                    "<prof_annulingus><![CDATA["+RegistrationValues.Rimming+"]]></prof_annulingus>" +
                    "<prof_annonce_profil_adulte><![CDATA["+RegistrationValues.descHOTprofile+"]]></prof_annonce_profil_adulte>" +
                    "<prof_masturbation><![CDATA["+ RegistrationValues.HandJob+"]]></prof_masturbation>" +
                    "<prof_penetration><![CDATA["+RegistrationValues.Penetration+"]]></prof_penetration>" +
                    "<prof_rasage><![CDATA["+RegistrationValues.Shaving+"]]></prof_rasage>" +
                    "<id_membre><![CDATA["+ ConstentMessages.My_Id+"]]></id_membre>" +
                    "<prof_domaine><![CDATA["+RegistrationValues.InbedYouare+"]]></prof_domaine>"+
                    getToys()+
                    "<prof_fellation><![CDATA["+RegistrationValues.BlowJob+"]]></prof_fellation>" +
                    "<prof_titre_profil_adulte><![CDATA["+RegistrationValues.titleHOTprofile+"]]></prof_titre_profil_adulte>" +
                    "<info_id><![CDATA[1]]></info_id>" +
                    "<date><![CDATA["+serialNumber+"]]></date>" +
                    "</info> </infos>";
            Url = escapedLoginURL(Url);
            return Url+forXML(data);
        }else{
            data = "<infos><action><![CDATA[profil_modif_mobile_hot]]></action><info>"+getFantasies()+
                    "<prof_aspect_sexe><![CDATA["+RegistrationValues.DickHairStyle+"]]></prof_aspect_sexe>" +
                    "<prof_bonnet><![CDATA["+RegistrationValues.DickSize+"]]></prof_bonnet>" +
                    "<prof_rapport_protege><![CDATA["+RegistrationValues.Safesex+"]]></prof_rapport_protege>" +
                    "<prof_annulingus><![CDATA["+RegistrationValues.Rimming+"]]></prof_annulingus>" +
                    "<prof_annonce_profil_adulte><![CDATA["+RegistrationValues.descHOTprofile+"]]></prof_annonce_profil_adulte>" +
                    "<prof_masturbation><![CDATA["+ RegistrationValues.HandJob+"]]></prof_masturbation>" +
                    "<prof_penetration><![CDATA["+RegistrationValues.Penetration+"]]></prof_penetration>" +
                    "<prof_rasage><![CDATA["+RegistrationValues.Shaving+"]]></prof_rasage>" +
                    "<id_membre><![CDATA["+ ConstentMessages.My_Id+"]]></id_membre>" +
                    "<prof_domaine><![CDATA["+RegistrationValues.InbedYouare+"]]></prof_domaine>"+
                    getToys()+
                    "<prof_fellation><![CDATA["+RegistrationValues.BlowJob+"]]></prof_fellation>" +
                    "<prof_titre_profil_adulte><![CDATA["+RegistrationValues.titleHOTprofile+"]]></prof_titre_profil_adulte>" +
                    "<info_id><![CDATA[1]]></info_id>" +
                    "<date><![CDATA["+serialNumber+"]]></date>" +
                    "</info> </infos>";
            Url = escapedLoginURL(Url);
            return Url+forXML(data);
        }
    }

    /**
     * Splits RegistrationValues.Tyos_Accesssories into prof_jouetAccessoire elements. split
     * returns at least one element for an empty string or any string holding a non-comma
     * character. The else branch therefore runs only for a value made solely of commas, such as
     * ',', which splits to an empty array.
     */
    private static String getToys(){
        String arrayofFa = RegistrationValues.Tyos_Accesssories;
        String[] fantasies = arrayofFa.split(",");
        if(fantasies.length>0) {
            String str = "";
            for (int index = 0; index < fantasies.length; index++) {
                str = str + "<prof_jouetAccessoire><![CDATA[" + fantasies[index] + "]]></prof_jouetAccessoire>";

            }
            return str;
        }else{
            return "<prof_jouetAccessoire><![CDATA[]]></prof_jouetAccessoire>";
        }
    }

    /**
     * Splits RegistrationValues.DickHairStyle into prof_aspect_sexe elements, with the same
     * empty-array rule as getToys.
     */
    private static String getSizeofDick(){
        String arrayofFa = RegistrationValues.DickHairStyle;
        String[] fantasies = arrayofFa.split(",");
        if(fantasies.length>0) {
            String str = "";
            for (int index = 0; index < fantasies.length; index++) {
                str = str + "<prof_aspect_sexe><![CDATA[" + fantasies[index] + "]]></prof_aspect_sexe>";

            }
            return str;
        }else{
            return "<prof_aspect_sexe><![CDATA[]]></prof_aspect_sexe>";
        }
    }



    /**
     * Produces the same output as getSizeofDick, from the same field and with the same element
     * name.
     */
    private static String getDickHariStyle(){
        String arrayofFa = RegistrationValues.DickHairStyle;
        String[] fantasies = arrayofFa.split(",");
        if(fantasies.length>0) {
            String str = "";
            for (int index = 0; index < fantasies.length; index++) {
                str = str + "<prof_aspect_sexe><![CDATA[" + fantasies[index] + "]]></prof_aspect_sexe>";

            }
            return str;
        }else{
            return "<prof_aspect_sexe><![CDATA[]]></prof_aspect_sexe>";
        }
    }

    /**
     * Splits RegistrationValues.Sexual_Fantasies into prof_pratiques elements, with the same
     * empty-array rule as getToys.
     */
    private static String getFantasies(){
        String arrayofFa = RegistrationValues.Sexual_Fantasies;
        String[] fantasies = arrayofFa.split(",");
        if(fantasies.length>0) {
            String str = "";
            for (int index = 0; index < fantasies.length; index++) {
                str = str + "<prof_pratiques><![CDATA[" + fantasies[index] + "]]></prof_pratiques>";

            }
            return str;
        }else{
            return "<prof_pratiques><![CDATA[]]></prof_pratiques>";
        }
    }



    /**
     * Builds the 'more about me' profile update from RegistrationValues. mRegMoreAboutME serves
     * both as the source of the telephony service and for the device id. The StringBuilder chains
     * below produce the same prefix as the concatenating builders above.
     */
    public static String Registration5Th(RegMoreAboutME mRegMoreAboutME) {
        String Url;
        // 'phone' is the value of Context.TELEPHONY_SERVICE, so this equals the lookups done
        // elsewhere in this class.
        TelephonyManager mTelephonyMgr = (TelephonyManager) mRegMoreAboutME.getSystemService("phone");
        // biographie holds the language code from selectLanguage and is sent as device_app_lang.
        String biographie = selectLanguage();
        String date = currentDate();
        String Urlstring = new StringBuilder(String.valueOf(BaseUrl)).append("action=profil_modif_mobile_info_plus&MSESSID=").append(ConstentMessages.SSID).toString();
        Urlstring = new StringBuilder(String.valueOf(Urlstring)).append("&device_id=").append(GVUtilities.getDeviceId(mRegMoreAboutME)).toString();
        Urlstring = new StringBuilder(String.valueOf(Urlstring)).append("&device_app=").append(getDevice_app()).toString();
        Urlstring = new StringBuilder(String.valueOf(Urlstring)).append("&device_app_ver=").append(GVConstants.getAPI_versionNumber()).toString();
        Urlstring = new StringBuilder(String.valueOf(Urlstring)).append("&code=").append(date).toString();
        // The hash input is the date followed by API_password, just as in the other builders.
        Urlstring = new StringBuilder(String.valueOf(Urlstring)).append("&hash=").append(getMD5(new StringBuilder(String.valueOf(date)).append(API_password).toString())).toString();
        Urlstring = new StringBuilder(String.valueOf(Urlstring)).append("&device_app_lang=").append(biographie).toString();
        Urlstring = new StringBuilder(String.valueOf(Urlstring)).append("&device_country=").append(Locale.getDefault().getCountry()).toString();
        Urlstring = new StringBuilder(String.valueOf(Urlstring)).append("&data=").toString();
        // The isYouMe() branch sends the children and religion fields. The other branch sends
        // prof_situation from RegistrationValues.Martial instead. Both use the list helpers
        // getSpareTime, getLanguage, getSports, getLevelofEducation and getCouple.
        if (GVConstants.isYouMe()) {
            Url = "<infos><action><![CDATA[profil_modif_mobile_info_plus]]></action><info><prof_lieu_rencontre><![CDATA[" + RegistrationValues.foraDate + "]]></prof_lieu_rencontre>" + "<prof_aime><![CDATA[" + RegistrationValues.youlike1 + "]]></prof_aime>" + "<prof_aime_nx><![CDATA[" + RegistrationValues.youlike2 + "]]></prof_aime_nx>" + "<prof_aime_nx_nx><![CDATA[" + RegistrationValues.youlike3 + "]]></prof_aime_nx_nx>" + "<prof_aime_nx_nx_nx><![CDATA[" + RegistrationValues.youlike4 + "]]></prof_aime_nx_nx_nx>" + "<prof_dernieres_vacances><![CDATA[" + RegistrationValues.lastVacation + "]]></prof_dernieres_vacances>" + getSpareTime() + "<prof_aime_pas><![CDATA[" + RegistrationValues.youdunlike1 + "]]></prof_aime_pas>" + "<prof_aime_pas_nx><![CDATA[" + RegistrationValues.youdunlike2 + "]]></prof_aime_pas_nx>" + "<prof_aime_pas_nx_nx><![CDATA[" + RegistrationValues.youdunlike3 + "]]></prof_aime_pas_nx_nx>" + "<prof_aime_pas_nx_nx_nx><![CDATA[" + RegistrationValues.youdunlike4 + "]]></prof_aime_pas_nx_nx_nx>" + "<prof_astro><![CDATA[" + RegistrationValues.Zodia + "]]></prof_astro>" + "<prof_travail_actuel><![CDATA[" + RegistrationValues.currentJob + "]]></prof_travail_actuel>" + getLanguage() + "<date><![CDATA[" + date + "]]></date>" + "<prof_enfants><![CDATA[" + RegistrationValues.kids + "]]></prof_enfants>" + "<prof_enfants_nb><![CDATA[" + RegistrationValues.noOfKids + "]]></prof_enfants_nb>" + "<prof_religion><![CDATA[" + RegistrationValues.religion + "]]></prof_religion>" + "<prof_religion_pratique><![CDATA[" + RegistrationValues.howReligious + "]]></prof_religion_pratique>" + "<prof_opinion_tabac><![CDATA[" + RegistrationValues.OpinionSmoking + "]]></prof_opinion_tabac>" + "<info_id><![CDATA[1]]></info_id>" + "<prof_tabac><![CDATA[" + RegistrationValues.Smoking + "]]></prof_tabac>" + getSports() + getLevelofEducation() + getCouple() + "<prof_fidelite><![CDATA[" + RegistrationValues.Loyality + "]]></prof_fidelite>" + "<id_membre><![CDATA[" + ConstentMessages.My_Id + "]]></id_membre>" + "</info> </infos>";
        } else {
            Url = "<infos><action><![CDATA[profil_modif_mobile_info_plus]]></action><info><prof_lieu_rencontre><![CDATA[" + RegistrationValues.foraDate + "]]></prof_lieu_rencontre>" + "<prof_situation><![CDATA[" + RegistrationValues.Martial + "]]></prof_situation>" + "<prof_aime><![CDATA[" + RegistrationValues.youlike1 + "]]></prof_aime>" + "<prof_aime_nx><![CDATA[" + RegistrationValues.youlike2 + "]]></prof_aime_nx>" + "<prof_aime_nx_nx><![CDATA[" + RegistrationValues.youlike3 + "]]></prof_aime_nx_nx>" + "<prof_aime_nx_nx_nx><![CDATA[" + RegistrationValues.youlike4 + "]]></prof_aime_nx_nx_nx>" + "<prof_dernieres_vacances><![CDATA[" + RegistrationValues.lastVacation + "]]></prof_dernieres_vacances>" + getSpareTime() + "<prof_aime_pas><![CDATA[" + RegistrationValues.youdunlike1 + "]]></prof_aime_pas>" + "<prof_aime_pas_nx><![CDATA[" + RegistrationValues.youdunlike2 + "]]></prof_aime_pas_nx>" + "<prof_aime_pas_nx_nx><![CDATA[" + RegistrationValues.youdunlike3 + "]]></prof_aime_pas_nx_nx>" + "<prof_aime_pas_nx_nx_nx><![CDATA[" + RegistrationValues.youdunlike4 + "]]></prof_aime_pas_nx_nx_nx>" + "<prof_astro><![CDATA[" + RegistrationValues.Zodia + "]]></prof_astro>" + "<prof_travail_actuel><![CDATA[" + RegistrationValues.currentJob + "]]></prof_travail_actuel>" + getLanguage() + "<date><![CDATA[" + date + "]]></date>" + "<prof_opinion_tabac><![CDATA[" + RegistrationValues.OpinionSmoking + "]]></prof_opinion_tabac>" + "<info_id><![CDATA[1]]></info_id>" + "<prof_situation><![CDATA[" + RegistrationValues.Martial + "]]></prof_situation>" + "<prof_tabac><![CDATA[" + RegistrationValues.Smoking + "]]></prof_tabac>" + getSports() + getLevelofEducation() + getCouple() + "<prof_fidelite><![CDATA[" + RegistrationValues.Loyality + "]]></prof_fidelite>" + "<id_membre><![CDATA[" + ConstentMessages.My_Id + "]]></id_membre>" + "</info> </infos>";
        }
        // The prefix is escaped and the XML is passed through forXML, then the two are joined.
        return new StringBuilder(String.valueOf(escapedLoginURL(Urlstring))).append(forXML(Url)).toString();
    }

    /**
     * Splits RegistrationValues.sportActivity into prof_pratiques_sportives elements. As in
     * getToys, only a value made solely of commas reaches the empty-element branch.
     */
    private static String getSports() {
        String data2 = "";
        String[] sportarray = RegistrationValues.sportActivity.split(",");
        if (sportarray.length > 0) {
            for (int itr = 0; itr < sportarray.length; itr++) {
                data2 = new StringBuilder(String.valueOf(data2)).append("<prof_pratiques_sportives><![CDATA[").append(sportarray[itr]).append("]]></prof_pratiques_sportives>").toString();
            }
        } else {
            data2 = "<prof_pratiques_sportives><![CDATA[]]></prof_pratiques_sportives>";
        }
        return data2;
    }

    /**
     * Splits RegistrationValues.coupleis into prof_couple_c_est elements, with the same
     * empty-array rule as getSports.
     */
    private static String getCouple() {
        String data2 = "";
        String[] sportarray = RegistrationValues.coupleis.split(",");
        if (sportarray.length > 0) {
            for (int itr = 0; itr < sportarray.length; itr++) {
                data2 = new StringBuilder(String.valueOf(data2)).append("<prof_couple_c_est><![CDATA[").append(sportarray[itr]).append("]]></prof_couple_c_est>").toString();
            }
        } else {
            data2 = "<prof_couple_c_est><![CDATA[]]></prof_couple_c_est>";
        }
        return data2;
    }

    /**
     * Splits RegistrationValues.currentEducation into prof_etudes elements, with the same
     * empty-array rule as getSports.
     */
    private static String getLevelofEducation() {
        String data2 = "";
        String[] educationarray = RegistrationValues.currentEducation.split(",");
        if (educationarray.length > 0) {
            for (int itr = 0; itr < educationarray.length; itr++) {
                data2 = new StringBuilder(String.valueOf(data2)).append("<prof_etudes><![CDATA[").append(educationarray[itr]).append("]]></prof_etudes>").toString();
            }
        } else {
            data2 = "<prof_etudes><![CDATA[]]></prof_etudes>";
        }
        return data2;
    }

    /**
     * Splits RegistrationValues.spareTime into prof_temps_libre elements, with the same
     * empty-array rule as getSports.
     */
    private static String getSpareTime() {
        String data2 = "";
        String[] sportarray = RegistrationValues.spareTime.split(",");
        if (sportarray.length > 0) {
            for (int itr = 0; itr < sportarray.length; itr++) {
                data2 = new StringBuilder(String.valueOf(data2)).append("<prof_temps_libre><![CDATA[").append(sportarray[itr]).append("]]></prof_temps_libre>").toString();
            }
        } else {
            data2 = "<prof_temps_libre><![CDATA[]]></prof_temps_libre>";
        }
        return data2;
    }

    /**
     * Requests the full profile of the logged-in member, ConstentMessages.My_Id. The payload is
     * appended without encoding.
     */
    public static String getUserProfileURL(Context context) {
        String biographie = selectLanguage();
        TelephonyManager mTelephonyMgr = (TelephonyManager) context.getSystemService("phone");
        String date = currentDate();
        String Urlstring = new StringBuilder(String.valueOf(BaseUrl)).append("action=profil_visu_complet&MSESSID=").append(ConstentMessages.SSID).toString();
        Urlstring = new StringBuilder(String.valueOf(Urlstring)).append("&device_id=").append(GVUtilities.getDeviceId(context)).toString();
        Urlstring = new StringBuilder(String.valueOf(Urlstring)).append("&device_app=").append(getDevice_app()).toString();
        Urlstring = new StringBuilder(String.valueOf(Urlstring)).append("&device_app_ver=").append(GVConstants.getAPI_versionNumber()).toString();
        Urlstring = new StringBuilder(String.valueOf(Urlstring)).append("&code=").append(date).toString();
        Urlstring = new StringBuilder(String.valueOf(Urlstring)).append("&hash=").append(getMD5(new StringBuilder(String.valueOf(date)).append(API_password).toString())).toString();
        Urlstring = new StringBuilder(String.valueOf(Urlstring)).append("&device_app_lang=").append(biographie).toString();
        Urlstring = new StringBuilder(String.valueOf(Urlstring)).append("&device_country=").append(Locale.getDefault().getCountry()).toString();
        return new StringBuilder(String.valueOf(Urlstring)).append("&data=<infos><action><![CDATA[profil_visu_complet]]></action><info><date><![CDATA[").append(date).append("]]>").append("</date><id_membre><![CDATA[").append(ConstentMessages.My_Id).append("]]></id_membre>").append("<info_id><![CDATA[1]]></info_id>").append("</info> </infos>").toString();
    }

    /**
     * Requests the full profile of another member by userid and Username, both inserted without
     * encoding. The Activity is used only as a Context.
     */
    public static String getprofilvisucompletUrl(Activity context, String userid, String Username) {
        TelephonyManager mTelephonyMgr = (TelephonyManager) context.getSystemService("phone");
        String biographie = selectLanguage();
        String date = currentDate();
        String Urlstring = new StringBuilder(String.valueOf(BaseUrl)).append("action=profil_visu_complet&MSESSID=").append(ConstentMessages.SSID).toString();
        Urlstring = new StringBuilder(String.valueOf(Urlstring)).append("&device_id=").append(GVUtilities.getDeviceId(context)).toString();
        Urlstring = new StringBuilder(String.valueOf(Urlstring)).append("&device_app=").append(getDevice_app()).toString();
        Urlstring = new StringBuilder(String.valueOf(Urlstring)).append("&device_app_ver=").append(GVConstants.getAPI_versionNumber()).toString();
        Urlstring = new StringBuilder(String.valueOf(Urlstring)).append("&code=").append(date).toString();
        Urlstring = new StringBuilder(String.valueOf(Urlstring)).append("&hash=").append(getMD5(new StringBuilder(String.valueOf(date)).append(API_password).toString())).toString();
        Urlstring = new StringBuilder(String.valueOf(Urlstring)).append("&device_app_lang=").append(biographie).toString();
        Urlstring = new StringBuilder(String.valueOf(Urlstring)).append("&device_country=").append(Locale.getDefault().getCountry()).toString();
        return new StringBuilder(String.valueOf(Urlstring)).append("&data=<infos><action><![CDATA[profil_visu_complet]]></action><info>" + "<info_id><![CDATA[1]]></info_id>" + "<date><![CDATA[").append(date).append("]]></date>").append("<id_membre><![CDATA[").append(userid).append("]]></id_membre>").append("<pseudo><![CDATA[").append(Username).append("]]></pseudo>").append("</info></infos>").toString();
    }

    /**
     * Builds the membre2 request for the logged-in member, identified by both My_Id and LoginName
     * from ConstentMessages.
     */
    public static String getUserInfoDownloader(Context context) {
        TelephonyManager mTelephonyMgr = (TelephonyManager) context.getSystemService("phone");
        String biographie = selectLanguage();
        String date = currentDate();
        String Urlstring = new StringBuilder(String.valueOf(BaseUrl)).append("action=membre2&MSESSID=").append(ConstentMessages.SSID).toString();
        Urlstring = new StringBuilder(String.valueOf(Urlstring)).append("&device_id=").append(GVUtilities.getDeviceId(context)).toString();
        Urlstring = new StringBuilder(String.valueOf(Urlstring)).append("&device_app=").append(getDevice_app()).toString();
        Urlstring = new StringBuilder(String.valueOf(Urlstring)).append("&device_app_ver=").append(GVConstants.getAPI_versionNumber()).toString();
        Urlstring = new StringBuilder(String.valueOf(Urlstring)).append("&code=").append(date).toString();
        Urlstring = new StringBuilder(String.valueOf(Urlstring)).append("&hash=").append(getMD5(new StringBuilder(String.valueOf(date)).append(API_password).toString())).toString();
        Urlstring = new StringBuilder(String.valueOf(Urlstring)).append("&device_app_lang=").append(biographie).toString();
        Urlstring = new StringBuilder(String.valueOf(Urlstring)).append("&device_country=").append(Locale.getDefault().getCountry()).toString();
        return new StringBuilder(String.valueOf(Urlstring)).append("&data=<infos><action><![CDATA[membre2]]></action><info>" + "<info_id><![CDATA[1]]></info_id>" + "<date><![CDATA[").append(date).append("]]></date>").append("<id_membre><![CDATA[").append(ConstentMessages.My_Id).append("]]></id_membre>").append("<pseudo><![CDATA[").append(ConstentMessages.LoginName).append("]]></pseudo>").append("</info></infos>").toString();
    }

    /**
     * Builds the account data update (donnees2) from RegistrationValues. The password element is
     * added only when RegistrationValues.password is non-empty, and the city is sent either as
     * code_insee or as free text.
     */
    public static String getUserProfileUpdater(Context context) {
        TelephonyManager mTelephonyMgr = (TelephonyManager) context.getSystemService("phone");
        String biographie = selectLanguage();
        String date = currentDate();
        String Urlstring = new StringBuilder(String.valueOf(BaseUrl)).append("action=donnees2&MSESSID=").append(ConstentMessages.SSID).toString();
        Urlstring = new StringBuilder(String.valueOf(Urlstring)).append("&device_id=").append(GVUtilities.getDeviceId(context)).toString();
        Urlstring = new StringBuilder(String.valueOf(Urlstring)).append("&device_app=").append(getDevice_app()).toString();
        Urlstring = new StringBuilder(String.valueOf(Urlstring)).append("&device_app_ver=").append(GVConstants.getAPI_versionNumber()).toString();
        Urlstring = new StringBuilder(String.valueOf(Urlstring)).append("&code=").append(date).toString();
        Urlstring = new StringBuilder(String.valueOf(Urlstring)).append("&hash=").append(getMD5(new StringBuilder(String.valueOf(date)).append(API_password).toString())).toString();
        Urlstring = new StringBuilder(String.valueOf(Urlstring)).append("&device_app_lang=").append(biographie).toString();
        Urlstring = new StringBuilder(String.valueOf(Urlstring)).append("&device_country=").append(Locale.getDefault().getCountry()).toString();
        Urlstring = new StringBuilder(String.valueOf(Urlstring)).append("&data=").toString();
        String data2 = "<infos><action><![CDATA[donnees2]]></action><info>" + "<id_pays><![CDATA[" + RegistrationValues.countrycode + "]]></id_pays>" + "<optin><![CDATA[" + RegistrationValues.optin + "]]></optin>" + "<naissance><![CDATA[" + RegistrationValues.dob + "]]></naissance>" + "<cp><![CDATA[" + RegistrationValues.postalcode + "]]></cp>" + "<id_membre><![CDATA[" + ConstentMessages.My_Id + "]]></id_membre>" + "<email><![CDATA[" + RegistrationValues.email + "]]></email>" + "<csp><![CDATA[" + RegistrationValues.myoccupation + "]]></csp>" + "<info_id><![CDATA[1]]></info_id>" + "<date><![CDATA[" + date + "]]></date>";
        String data22 = new StringBuilder(String.valueOf(data2)).append("<id_region><![CDATA[").append(RegistrationValues.region).append("]]></id_region>").toString();
        // password and mycityid must not be null, since length() is called on each.
        if (RegistrationValues.password.length() > 0) {
            data22 = new StringBuilder(String.valueOf(data22)).append("<psswd><![CDATA[").append(RegistrationValues.password).append("]]></psswd>").toString();
        }
        if (RegistrationValues.mycityid.length() > 0) {
            data22 = new StringBuilder(String.valueOf(data22)).append("<code_insee><![CDATA[").append(RegistrationValues.mycityid).append("]]></code_insee>").toString();
        } else {
            data22 = new StringBuilder(String.valueOf(data22)).append("<ville><![CDATA[").append(RegistrationValues.myCityFreeText).append("]]></ville>").toString();
        }
        // The closing tags are added first, then the whole payload goes through forXML. The prefix
        // is escaped separately on the next line.
        data22 = forXML(new StringBuilder(String.valueOf(data22)).append("</info> </infos>").toString());
        return new StringBuilder(String.valueOf(escapedLoginURL(Urlstring))).append(data22).toString();
    }

    /**
     * Sends a push token through donnees2 with info_id 0. 'data=' is part of the string passed to
     * escapedLoginURL, which leaves '&' and '=' unchanged, so the separator survives escaping.
     */
    public static String deviceTokenRegistration(Context context, String token) {
        TelephonyManager mTelephonyMgr = (TelephonyManager) context.getSystemService("phone");
        String biographie = selectLanguage();
        String date = currentDate();
        String Urlstring = new StringBuilder(String.valueOf(BaseUrl)).append("action=donnees2&MSESSID=").append(ConstentMessages.SSID).toString();
        Urlstring = new StringBuilder(String.valueOf(Urlstring)).append("&device_id=").append(GVUtilities.getDeviceId(context)).toString();
        Urlstring = new StringBuilder(String.valueOf(Urlstring)).append("&device_app=").append(getDevice_app()).toString();
        Urlstring = new StringBuilder(String.valueOf(Urlstring)).append("&device_app_ver=").append(GVConstants.getAPI_versionNumber()).toString();
        Urlstring = new StringBuilder(String.valueOf(Urlstring)).append("&code=").append(date).toString();
        Urlstring = new StringBuilder(String.valueOf(Urlstring)).append("&hash=").append(getMD5(new StringBuilder(String.valueOf(date)).append(API_password).toString())).toString();
        Urlstring = new StringBuilder(String.valueOf(Urlstring)).append("&device_app_lang=").append(biographie).toString();
        Urlstring = new StringBuilder(String.valueOf(Urlstring)).append("&device_country=").append(Locale.getDefault().getCountry()).toString();
        Urlstring = escapedLoginURL(new StringBuilder(String.valueOf(Urlstring)).append("&data=").toString());
        String data = "<infos><action><![CDATA[donnees2]]></action><info>" + "<id_membre><![CDATA[" + ConstentMessages.My_Id + "]]></id_membre>" + "<device_token><![CDATA[" + token + "]]></device_token>" + "<info_id><![CDATA[0]]></info_id>" + "<date><![CDATA[" + date + "]]></date>" + "</info> </infos> ";
        return new StringBuilder(String.valueOf(Urlstring)).append(forXML(data)).toString();
    }

    /**
     * Sets online visibility through donnees2. When isForDefaultPreferences is true, online_soft
     * is left out and statusvalue is not used. Only the member id, info_id 0 and the date are then
     * sent. The payload is appended without encoding.
     */
    public static String profileVisiblityURL(Context context, String statusvalue, boolean isForDefaultPreferences) {
        TelephonyManager mTelephonyMgr = (TelephonyManager) context.getSystemService("phone");
        String biographie = selectLanguage();
        String date = currentDate();
        String Urlstring = new StringBuilder(String.valueOf(BaseUrl)).append("action=donnees2&MSESSID=").append(ConstentMessages.SSID).toString();
        Urlstring = new StringBuilder(String.valueOf(Urlstring)).append("&device_id=").append(GVUtilities.getDeviceId(context)).toString();
        Urlstring = new StringBuilder(String.valueOf(Urlstring)).append("&device_app=").append(getDevice_app()).toString();
        Urlstring = new StringBuilder(String.valueOf(Urlstring)).append("&device_app_ver=").append(GVConstants.getAPI_versionNumber()).toString();
        Urlstring = new StringBuilder(String.valueOf(Urlstring)).append("&code=").append(date).toString();
        Urlstring = new StringBuilder(String.valueOf(Urlstring)).append("&hash=").append(getMD5(new StringBuilder(String.valueOf(date)).append(API_password).toString())).toString();
        Urlstring = new StringBuilder(String.valueOf(Urlstring)).append("&device_app_lang=").append(biographie).toString();
        Urlstring = new StringBuilder(String.valueOf(Urlstring)).append("&device_country=").append(Locale.getDefault().getCountry()).toString();
        Urlstring = new StringBuilder(String.valueOf(Urlstring)).append("&data=").toString();
        String data = "<infos><action><![CDATA[donnees2]]></action><info>" + "<id_membre><![CDATA[" + ConstentMessages.My_Id + "]]></id_membre>";
        String data2 = isForDefaultPreferences ? data : new StringBuilder(String.valueOf(data)).append("<online_soft><![CDATA[").append(statusvalue).append("]]></online_soft>").toString();
        data2 = new StringBuilder(String.valueOf(data2)).append("<info_id><![CDATA[0]]></info_id>").append("<date><![CDATA[").append(date).append("]]></date>").append("</info> </infos> ").toString();
        return new StringBuilder(String.valueOf(Urlstring)).append(data2).toString();
    }





	/**
	 * Builds the account deletion request for ConstentMessages.My_Id, with info_id 0 and no
	 * encoding of the payload.
	 */
	public static String deleteuserAccount(Context context) {

		TelephonyManager tm = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		String device_app_lang = selectLanguage();

		String code = currentDate();

		String URl = BaseUrl + "action=desinscription&MSESSID="
				+ ConstentMessages.SSID;

		URl += "&device_id=" + GVUtilities.getDeviceId(context);
		URl += "&device_app=" + getDevice_app();
		URl += "&device_app_ver=" + GVConstants.getAPI_versionNumber();
		URl += "&code=" + code;
		URl += "&hash=" + getMD5(code + API_password);
		URl += "&device_app_lang=" + device_app_lang;
		URl += "&device_country=" + Locale.getDefault().getCountry();
		URl += "&data=<infos><action><![CDATA[desinscription]]></action>";

		URl += "<info><date><![CDATA[" + code
				+ "]]></date><id_membre><![CDATA[" + ConstentMessages.My_Id
				+ "]]></id_membre><info_id><![CDATA[0]]></info_id></info> </infos>";

		return URl;

	}

	/**
	 * Builds a contact message from the logged-in member. text passes through cdata, so a ']]>'
	 * inside it stays within the texte section. The request is otherwise left unencoded.
	 */
	public static String getEmailURL(Context context, String text) {

		TelephonyManager tm = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		String device_app_lang = selectLanguage();

		String code = currentDate();
		String mainURl = BaseUrl + "action=contact&MSESSID="
				+ ConstentMessages.SSID;

		mainURl += "&device_id=" + GVUtilities.getDeviceId(context);
		mainURl += "&device_app=" + getDevice_app();
		mainURl += "&device_app_ver=" + GVConstants.getAPI_versionNumber();
		mainURl += "&code=" + code;
		mainURl += "&hash=" + getMD5(code + API_password);
		mainURl += "&device_app_lang=" + device_app_lang;
		mainURl += "&device_country=" + Locale.getDefault().getCountry();
		mainURl += "&data=<infos><action><![CDATA[contact]]></action>";

		mainURl += "<info><from_id_membre><![CDATA[" + ConstentMessages.My_Id
				+ "]]></from_id_membre>";

		mainURl += "<info_id><![CDATA[1]]></info_id><texte><![CDATA[" + cdata(text)
				+ "]]></texte><date><![CDATA[" + code + "]]></date></info> </infos>";

		return mainURl;

	}

	/**
	 * Requests the push settings (push_data) for the logged-in member.
	 */
	public static String getPreferenceUrl(Context context) {

		TelephonyManager tm = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		String device_app_lang = selectLanguage();

		String code = currentDate();
		String URl = BaseUrl + "action=push_data&MSESSID="
				+ ConstentMessages.SSID;

		URl += "&device_id=" + GVUtilities.getDeviceId(context);
		URl += "&device_app=" + getDevice_app();
		URl += "&device_app_ver=" + GVConstants.getAPI_versionNumber();
		URl += "&code=" + code;
		URl += "&hash=" + getMD5(code + API_password);
		URl += "&device_app_lang=" + device_app_lang;
		URl += "&device_country=" + Locale.getDefault().getCountry();
		URl += "&data=<infos><action><![CDATA[push_data]]></action>";

		URl += "<info><date><![CDATA[" + code
				+ "]]></date><id_membre><![CDATA[" + ConstentMessages.My_Id
				+ "]]></id_membre>";
		URl += "<info_id><![CDATA[1]]></info_id></info> </infos> ";

		return URl;
	}

	/**
	 * Uploads the push settings, with one CDATA element per flag read from ConstentMessages at
	 * call time. Each flag is concatenated as text, so its string form is what the server
	 * receives.
	 */
	public static String getPreferencesUploadUrl(Context context) {

		TelephonyManager tm = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		String device_app_lang = selectLanguage();

		String code = currentDate();
		String URl = BaseUrl + "action=push_maj&MSESSID="
				+ ConstentMessages.SSID;

		URl += "&device_id=" + GVUtilities.getDeviceId(context);
		URl += "&device_app=" + getDevice_app();
		URl += "&device_app_ver=" + GVConstants.getAPI_versionNumber();
		URl += "&code=" + code;
		URl += "&hash=" + getMD5(code + API_password);
		URl += "&device_app_lang=" + device_app_lang;
		URl += "&device_country=" + Locale.getDefault().getCountry();
		URl += "&data=<infos><action><![CDATA[push_maj]]></action>";

		URl += "<info><stay_online><![CDATA[" + ConstentMessages.Stay_online
				+ "]]></stay_online>";
		URl += "<info_id><![CDATA[0]]></info_id>";
		URl += "<push_new_vu><![CDATA[" + ConstentMessages.Checked_you_out
				+ "]]></push_new_vu>";
		URl += "<push_new_chat><![CDATA[" + ConstentMessages.New_CHAT_message
				+ "]]></push_new_chat>";
		URl += "<push_new_bal><![CDATA[" + ConstentMessages.New_MAILBOX_message
				+ "]]></push_new_bal>";
		URl += "<push_fav_online><![CDATA["
				+ ConstentMessages.Connection_of_a_Favorite
				+ "]]></push_fav_online>";
		URl += "<date><![CDATA[" + code + "]]></date>";
		URl += "<push_new_flash><![CDATA[" + ConstentMessages.New_Wink
				+ "]]></push_new_flash>";
		URl += "<push_new_in_fav><![CDATA["
				+ ConstentMessages.Added_to_Favorite + "]]></push_new_in_fav>";
		URl += "<push_ap_access><![CDATA[" + ConstentMessages.Access
				+ "]]></push_ap_access>";
		URl += "<push_ap_request><![CDATA[" + ConstentMessages.Request
				+ "]]></push_ap_request>";
		URl += "<push_mutual_like><![CDATA[" + ConstentMessages.Mutual_likes
				+ "]]></push_mutual_like></info></infos>";

		return URl;
	}

	/**
	 * Requests the favourites list. The payload carries only the date and an info_id that repeats
	 * the action name.
	 */
	public static String getFavouritesDownload(Context context) {

		TelephonyManager tm = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		String code = currentDate();
		String device_app_lang = selectLanguage();
		String mainURl = BaseUrl + "action=favoris_list&MSESSID="
				+ ConstentMessages.SSID;

		mainURl += "&device_id=" + GVUtilities.getDeviceId(context);
		mainURl += "&device_app=" + getDevice_app();
		mainURl += "&device_app_ver=" + GVConstants.getAPI_versionNumber();
		mainURl += "&code=" + code;
		mainURl += "&hash=" + getMD5(code + API_password);
		mainURl += "&device_app_lang=" + device_app_lang;
		mainURl += "&device_country=" + Locale.getDefault().getCountry();
		mainURl += "&data=<infos><action><![CDATA[favoris_list]]></action>";

		mainURl += "<info><date><![CDATA[" + code + "]]></date>";
		mainURl += "<info_id><![CDATA[favoris_list]]></info_id></info> </infos> ";

		return mainURl;

	}

	/**
	 * Requests basic profiles for at most the last ten entries of the list chosen by
	 * Favourites.current. All entries go into one request, with one info block each.
	 */
	public static String getFavUserProfileDownloader(Context context, int size) {

		TelephonyManager tm = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		String code = currentDate();
		String device_app_lang = selectLanguage();

		String mainURl = BaseUrl + "action=profil_visu_mobile_basic&MSESSID="
				+ ConstentMessages.SSID;

		mainURl += "&device_id=" + GVUtilities.getDeviceId(context);
		mainURl += "&device_app=" + getDevice_app();
		mainURl += "&device_app_ver=" + GVConstants.getAPI_versionNumber();
		mainURl += "&code=" + code;
		mainURl += "&hash=" + getMD5(code + API_password);
		mainURl += "&device_app_lang=" + device_app_lang;
		mainURl += "&device_country=" + Locale.getDefault().getCountry();
		mainURl += "&data=<infos><action><![CDATA[profil_visu_mobile_basic]]></action>";

		// request the last ten users of the current list, stopping at the first failure
		for (int index = size - 10; index < size; index++) {
			// Example: size 25 covers indices 15 to 24. With a size below 10 the first index is
			// negative, elementAt throws, and the loop stops before any info block is added, so
			// the request carries none. A null Favourites.current also throws and ends the loop
			// the same way.
			try {
				// check for favourites classes
				FavouritesUsers favr;

				// Favourites.current picks the source list, ignoring case: 'fav', 'sel' and 'bla'
				// select myFavourites, mySelection and myBlacklsit, and any other value selects
				// myinthrFavourites.
				if (Favourites.current.equalsIgnoreCase("fav")) {
					favr = (FavouritesUsers) FavouritesUsers.myFavourites.elementAt(index);
				} else if (Favourites.current.equalsIgnoreCase("sel")) {
					favr = (FavouritesUsers) FavouritesUsers.mySelection.elementAt(index);
				} else if (Favourites.current.equalsIgnoreCase("bla")) {
					favr = (FavouritesUsers) FavouritesUsers.myBlacklsit.elementAt(index);
				} else {
					favr = (FavouritesUsers) FavouritesUsers.myinthrFavourites.elementAt(index);
				}

				// favr.getId() is inserted without cdata.
				mainURl += "<info><date><![CDATA[" + code
						+ "]]></date><id_membre><![CDATA[" + favr.getId()
						+ "]]></id_membre>";
				mainURl += "<info_id><![CDATA[1]]></info_id></info>";
			} catch (Exception io) {
				break;
			}
		}

		// The closing tag is added whether the loop finished or stopped early.
		mainURl += "</infos>";
		return mainURl;
	}

	// selections
	public static String getSelectionDownload(Context context) {

		TelephonyManager tm = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		// Builds the selection list request, shaped like getFavouritesDownload, with
		// selection_list as both action and info_id.
		String code = currentDate();
		String device_app_lang = selectLanguage();
		String URl = BaseUrl + "action=selection_list&MSESSID="
				+ ConstentMessages.SSID;

		URl += "&device_id=" + GVUtilities.getDeviceId(context);
		URl += "&device_app=" + getDevice_app();
		URl += "&device_app_ver=" + GVConstants.getAPI_versionNumber();
		URl += "&code=" + code;
		URl += "&hash=" + getMD5(code + API_password);
		URl += "&device_app_lang=" + device_app_lang;
		URl += "&device_country=" + Locale.getDefault().getCountry();
		URl += "&data=<infos><action><![CDATA[selection_list]]></action>";

		URl += "<info><date><![CDATA[" + code + "]]></date>";
		URl += "<info_id><![CDATA[selection_list]]></info_id></info> </infos> ";

		return URl;

	}

	// blacklist

	public static String getBlackListDownload(Context context) {

		TelephonyManager tm = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		String device_app_lang = selectLanguage();

		// Builds the blacklist request, shaped like getFavouritesDownload, with liste_noire_list
		// as both action and info_id.
		String code = currentDate();
		String URl = BaseUrl + "action=liste_noire_list&MSESSID="
				+ ConstentMessages.SSID;

		URl += "&device_id=" + GVUtilities.getDeviceId(context);
		URl += "&device_app=" + getDevice_app();
		URl += "&device_app_ver=" + GVConstants.getAPI_versionNumber();
		URl += "&code=" + code;
		URl += "&hash=" + getMD5(code + API_password);
		URl += "&device_app_lang=" + device_app_lang;
		URl += "&device_country=" + Locale.getDefault().getCountry();
		URl += "&data=<infos><action><![CDATA[liste_noire_list]]></action>";

		URl += "<info><date><![CDATA[" + code + "]]></date>";
		URl += "<info_id><![CDATA[liste_noire_list]]></info_id></info> </infos> ";

		return URl;

	}

	// favourites in their favourites list
	public static String getinThrFavDownload(Context context) {

		TelephonyManager tm = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		String device_app_lang = selectLanguage();

		// Builds the 'in their favourites' request, shaped like getFavouritesDownload, with
		// dans_leurs_favoris as both action and info_id.
		String code = currentDate();
		String URl = BaseUrl + "action=dans_leurs_favoris&MSESSID="
				+ ConstentMessages.SSID;

		URl += "&device_id=" + GVUtilities.getDeviceId(context);
		URl += "&device_app=" + getDevice_app();
		URl += "&device_app_ver=" + GVConstants.getAPI_versionNumber();
		URl += "&code=" + code;
		URl += "&hash=" + getMD5(code + API_password);
		URl += "&device_app_lang=" + device_app_lang;
		URl += "&device_country=" + Locale.getDefault().getCountry();
		URl += "&data=<infos><action><![CDATA[dans_leurs_favoris]]></action>";

		URl += "<info><date><![CDATA[" + code + "]]></date>";
		URl += "<info_id><![CDATA[dans_leurs_favoris]]></info_id></info> </infos> ";

		return URl;

	}

	/**
	 * Requests received mail with repondus set to 0; getMailReplied sends 1 for the same action.
	 * string is an optional first_id: when it is empty, no first_id element is sent. It must not
	 * be null, since length() is called on it.
	 */
	public static String getMailReceivedUrl(Context context, String string) {

		TelephonyManager tm = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		String device_app_lang = selectLanguage();

		String code = currentDate();
		String URl = BaseUrl + "action=msg_bal_recu_list&MSESSID="
				+ ConstentMessages.SSID;

		URl += "&device_id=" + GVUtilities.getDeviceId(context);
		URl += "&device_app=" + getDevice_app();
		URl += "&device_app_ver=" + GVConstants.getAPI_versionNumber();
		URl += "&code=" + code;
		URl += "&hash=" + getMD5(code + API_password);
		URl += "&device_app_lang=" + device_app_lang;
		URl += "&device_country=" + Locale.getDefault().getCountry();
		URl += "&data=<infos><action><![CDATA[msg_bal_recu_list]]></action>";

		URl += "<info><id_membre><![CDATA[" + ConstentMessages.My_Id
				+ "]]></id_membre>";
		if (string.length() == 0 || string.equals(""))
		{
			/*no need to send any thind*/	
		}else
		{
			URl += "<first_id><![CDATA[" + string + "]]></first_id>";
		}

		
		URl += "<repondus><![CDATA[0]]></repondus>";
		// This inner info element holds the action name and is nested inside the outer info block.
		URl += "<info><![CDATA[msg_bal_recu_list]]></info><date><![CDATA[" + code
				+ "]]></date></info> </infos> ";

		return URl;

	}

	// get fav user profile from mails

	public static String getUsetProfileUrl(Context context,
			List<MailHolder> tempmailusers) {

		TelephonyManager tm = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		String device_app_lang = selectLanguage();

		// Builds one info block per mail in tempmailusers, using getSenderId. An exception during
		// the loop is swallowed, and the blocks already built are kept before the closing tag.
		String code = currentDate();
		String mainURl = BaseUrl + "action=profil_visu_mobile_basic&MSESSID="
				+ ConstentMessages.SSID;

		mainURl += "&device_id=" + GVUtilities.getDeviceId(context);
		mainURl += "&device_app=" + getDevice_app();
		mainURl += "&device_app_ver=" + GVConstants.getAPI_versionNumber();
		mainURl += "&code=" + code;
		mainURl += "&hash=" + getMD5(code + API_password);
		mainURl += "&device_app_lang=" + device_app_lang;
		mainURl += "&device_country=" + Locale.getDefault().getCountry();
		mainURl += "&data=<infos><action><![CDATA[profil_visu_mobile_basic]]></action>";

		try {
			for (MailHolder mailIetm : tempmailusers) {
				mainURl += "<info><date><![CDATA[" + code
						+ "]]></date><id_membre><![CDATA["
						+ mailIetm.getSenderId()
						+ "]]></id_membre><info_id><![CDATA[1]]></info_id></info>";
			}

		} catch (Exception io) {

		}

		mainURl += "</infos>";
		return mainURl;
	}


	/**
	 * Prepares a value for a CDATA element in requests that are not encoded as a whole. It first
	 * splits any ']]>' as cdata() does, then URL-encodes the result as UTF-8. Example: 'a b'
	 * becomes 'a+b' and 'x&y' becomes 'x%26y'. A null value becomes the text 'null'. If the
	 * encoding is rejected, the split but unencoded text is returned.
	 */
	private static String cdataText(String value)
	{
		String text=String.valueOf(value).replace("]]>", "]]]]><![CDATA[>");
		try {
			return URLEncoder.encode(text, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return text;
		}
	}
	/**
	 * Same action as getMailReceivedUrl but with repondus set to 1, built from separate local
	 * variables. messId must not be null, since length() is called on it.
	 */
	public static String getMailReplied(Context context,String messId)
	{
		String url=null;
		TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String device=getDevice_app();
		String language=selectLanguage();
		String code=currentDate();
		String hash=code+API_password;
		String hashcode=getMD5(hash);
		String DeviceId=GVUtilities.getDeviceId(context);
		url=BaseUrl+"action=msg_bal_recu_list"+"&MSESSID="+ConstentMessages.SSID;
		url=url+"&device_id="+DeviceId;
		url=url+"&device_app="+device;
		url=url+"&device_app_ver="+GVConstants.getAPI_versionNumber();
		url=url+"&code="+code;
		url=url+"&hash="+hashcode;
		url=url+ "&device_app_lang="+language;
		url=url+ "&device_country="+Locale.getDefault().getCountry();
		url=url+ "&data=<infos><action><![CDATA[msg_bal_recu_list]]></action><info><id_membre><![CDATA["+ConstentMessages.My_Id+"]]></id_membre>";
		// An empty messId leaves out first_id.
		if(messId.length()!=0 && !messId.equals(""))
		url=url+ "<first_id><![CDATA["+messId+"]]></first_id>";
		url= url+"<repondus><![CDATA[1]]></repondus><info><![CDATA[msg_bal_recu_list]]></info><date><![CDATA["+code+"]]></date></info> </infos> ";
		return url;
	}
	/**
	 * Requests sent mail. A non-empty messId is sent as first_id. Unlike the received list, the
	 * member id comes after the date and the optional first_id.
	 */
	public static String getSentMail(Context context,String messId){
		String url=null;
		TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String device=getDevice_app();
		String language=selectLanguage();
		String code=currentDate();
		String hash=code+API_password;
		String hashcode=getMD5(hash);
		String DeviceId=GVUtilities.getDeviceId(context);
		
		
		url=BaseUrl+"action=msg_bal_sent_list"+"&MSESSID="+ConstentMessages.SSID;
		url=url+"&device_id="+DeviceId;
		url=url+"&device_app="+device;
		url=url+"&device_app_ver="+GVConstants.getAPI_versionNumber();
		url=url+"&code="+code;
		url=url+"&hash="+hashcode;
		url=url+ "&device_app_lang="+language;
		url=url+ "&device_country="+Locale.getDefault().getCountry();
		url=url+"&data=<infos><action><![CDATA[msg_bal_sent_list]]></action><info><date><![CDATA["+code+"]]></date>";
		if(messId.length()!=0 && !messId.equals(""))
		url=url+ "<first_id><![CDATA["+messId+"]]></first_id>";
		url= url+"<id_membre><![CDATA["+ConstentMessages.My_Id+"]]></id_membre><info><![CDATA[msg_bal_sent_list]]></info></info> </infos> ";
		return url;
	}
	/**
	 * Requests received winks (flash_recus). The payload holds only the date and an info_id that
	 * repeats the action.
	 */
	public static String getNewWinks(MyWinks context)
	{
		String url=null;
		TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String device=getDevice_app();
		String language=selectLanguage();
		String code=currentDate();
		String hash=code+API_password;
		String hashcode=getMD5(hash);
		String DeviceId=GVUtilities.getDeviceId(context);
		
		
		url=BaseUrl+"action=flash_recus"+"&MSESSID="+ConstentMessages.SSID;
		url=url+"&device_id="+DeviceId;
		url=url+"&device_app="+device;
		url=url+"&device_app_ver="+GVConstants.getAPI_versionNumber();
		url=url+"&code="+code;
		url=url+"&hash="+hashcode;
		url=url+ "&device_app_lang="+language;
		url=url+ "&device_country="+Locale.getDefault().getCountry();
		url= url+"&data=<infos><action><![CDATA[flash_recus]]></action><info><date><![CDATA["+code+"]]></date><info_id><![CDATA[flash_recus]]></info_id></info> </infos> ";
		return url;
	}
	/**
	 * Marks winks as read (flash_mark_read) with info_id 0. No wink id is sent, so the request
	 * names no single wink.
	 */
	public static String getFlashReadString(MyWinks context)
	{
		String url=null;
		TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String device=getDevice_app();
		String language=selectLanguage();
		String code=currentDate();
		String hash=code+API_password;
		String hashcode=getMD5(hash);
		String DeviceId=GVUtilities.getDeviceId(context);
		
		url=BaseUrl+"action=flash_mark_read"+"&MSESSID="+ConstentMessages.SSID;
		url=url+"&device_id="+DeviceId;
		url=url+"&device_app="+device;
		url=url+"&device_app_ver="+GVConstants.getAPI_versionNumber();
		url=url+"&code="+code;
		url=url+"&hash="+hashcode;
		url=url+ "&device_app_lang="+language;
		url=url+ "&device_country="+Locale.getDefault().getCountry();
		url= url+"&data=<infos><action><![CDATA[flash_mark_read]]></action><info><date><![CDATA["+code+"]]></date><info_id><![CDATA[0]]></info_id></info> </infos> ";
		
		return url;
	}
	/**
	 * Builds one info block per UserProfileHolder. An exception during the loop is swallowed, and
	 * the blocks already built are kept before the closing tag.
	 */
	public static String getProfileBasicDownloadUrlsforUsers(Context context,List<UserProfileHolder> userslist)
	{
		String url=null;
		TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		String device=getDevice_app();
		String language=selectLanguage();
		String code=currentDate();
		String hash=code+API_password;
		String hashcode=getMD5(hash);
		String DeviceId=GVUtilities.getDeviceId(context);
		url=BaseUrl+"action=profil_visu_mobile_basic"+"&MSESSID="+ConstentMessages.SSID;
		url=url+"&device_id="+DeviceId;
		url=url+"&device_app="+device;
		url=url+"&device_app_ver="+GVConstants.getAPI_versionNumber();
		url=url+"&code="+code;
		url=url+"&hash="+hashcode;
		url=url+ "&device_app_lang="+language;
		url=url+ "&device_country="+Locale.getDefault().getCountry();
		url=url+"&data=<infos><action><![CDATA[profil_visu_mobile_basic]]></action>";
		try {
			for(UserProfileHolder users:userslist)
			{
				url=url+"<info><date><![CDATA["+code+"]]></date><id_membre><![CDATA["+users.getUserId()+"]]></id_membre>" +
					"<info_id><![CDATA[1]]></info_id>" +
				"</info>";	
			}
			
		} catch (Exception e) {}
		url=url+"</infos>";
		
		return url;
	}
	/**
	 * Requests the wink list (flash_list), shaped like getNewWinks.
	 */
	public static String getsentWinks(MyWinks context)
	{
		String url=null;
		TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String device=getDevice_app();
		String language=selectLanguage();
		String code=currentDate();
		String hash=code+API_password;
		String hashcode=getMD5(hash);
		String DeviceId=GVUtilities.getDeviceId(context);
		
		
		url=BaseUrl+"action=flash_list"+"&MSESSID="+ConstentMessages.SSID;
		url=url+"&device_id="+DeviceId;
		url=url+"&device_app="+device;
		url=url+"&device_app_ver="+GVConstants.getAPI_versionNumber();
		url=url+"&code="+code;
		url=url+"&hash="+hashcode;
		url=url+ "&device_app_lang="+language;
		url=url+ "&device_country="+Locale.getDefault().getCountry();
		url= url+"&data=<infos><action><![CDATA[flash_list]]></action><info><date><![CDATA["+code+"]]></date><info_id><![CDATA[flash_list]]></info_id></info> </infos> ";
		
		return url;
	}
	/**
	 * Builds a new mail. The four free-text values (both names, subject and message) go through
	 * cdataText, so they are URL-encoded inside their CDATA sections. The ids and messageid are
	 * inserted as given, and the rest of the request is not encoded.
	 */
	public static String getEmailSendURL(Context context,String mailtoId,String mailfromId, String mailto,
			String mailfrom,String subject,String message,String messageid){
		
		String url=null;
		TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String device=getDevice_app();
		String language=selectLanguage();
		String code=currentDate();
		String hash=code+API_password;
		String hashcode=getMD5(hash);
		String DeviceId=GVUtilities.getDeviceId(context);
		
		url=BaseUrl+"action=msg_bal_new"+"&MSESSID="+ConstentMessages.SSID;
		url=url+"&device_id="+DeviceId;
		url=url+"&device_app="+device;
		url=url+"&device_app_ver="+GVConstants.getAPI_versionNumber();
		url=url+"&code="+code;
		url=url+"&hash="+hashcode;
		url=url+ "&device_app_lang="+language;
		url=url+ "&device_country="+Locale.getDefault().getCountry();
		url=url+"&data=<infos><action><![CDATA[msg_bal_new]]></action>"
		+"<info><info_id><![CDATA[msg_bal_new]]></info_id><messfrom_id_membre><![CDATA["+mailfromId+"]]>"
		+"</messfrom_id_membre><messto_id_membre><![CDATA["+mailtoId+"]]></messto_id_membre>"
		+"<messfrom><![CDATA["+cdataText(mailfrom)+"]]></messfrom><object><![CDATA["+cdataText(subject)+"]]></object>"
		+"<message><![CDATA["+cdataText(message)+"]]></message><date><![CDATA["+code+"]]></date>"
		+"<messto><![CDATA["+cdataText(mailto)+"]]></messto><mess_p_id><![CDATA["+messageid+"]]></mess_p_id>"
		+"</info> </infos> ";
		return url;
	}
	/**
	 * Sends a wink from myId to userId, with both names passed through cdataText. badoo is used
	 * only as a Context, for the telephony service and the device id.
	 */
	public static String sendWink(Context badoo,String userId,String userName,String myId,String loginName){
		String url=null;
		TelephonyManager manager = (TelephonyManager) badoo.getSystemService(Context.TELEPHONY_SERVICE);
        String device=getDevice_app();
		String language=selectLanguage();
		String code=currentDate();
		String hash=code+API_password;
		String hashcode=getMD5(hash);
		String DeviceId=GVUtilities.getDeviceId(badoo);
		
		url=BaseUrl+"action=flash_add"+"&MSESSID="+ConstentMessages.SSID;
		url=url+"&device_id="+DeviceId;
		url=url+"&device_app="+device;
		url=url+"&device_app_ver="+GVConstants.getAPI_versionNumber();
		url=url+"&code="+code;
		url=url+"&hash="+hashcode;
		url=url+ "&device_app_lang="+language;
		url=url+ "&device_country="+Locale.getDefault().getCountry();
		url=url+"&data=<infos><action><![CDATA[flash_add]]></action>"
		+"<info><info_id><![CDATA[1]]></info_id><date><![CDATA["+code+"]]></date>"
		+"<id_membre_pere><![CDATA["+myId+"]]></id_membre_pere>"
		+"<id_membre_fils><![CDATA["+userId+"]]></id_membre_fils>"
		+"<nom_membre_pere><![CDATA["+cdataText(loginName)+"]]></nom_membre_pere>"
		+"<nom_membre_fils><![CDATA["+cdataText(userName)+"]]></nom_membre_fils>"
		+"</info></infos>";
		
		return url;
	}
	/**
	 * Adds userId to myId's favourites, with the same payload shape as sendWink under the action
	 * favoris_add.
	 */
	public static String AddFavourite(Context context,String userId,String userName,String myId,String loginName){
		String url=null;
		TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String device=getDevice_app();
		String language=selectLanguage();
		String code=currentDate();
		String hash=code+API_password;
		String hashcode=getMD5(hash);
		String DeviceId=GVUtilities.getDeviceId(context);
		
		url=BaseUrl+"action=favoris_add"+"&MSESSID="+ConstentMessages.SSID;
		url=url+"&device_id="+DeviceId;
		url=url+"&device_app="+device;
		url=url+"&device_app_ver="+GVConstants.getAPI_versionNumber();
		url=url+"&code="+code;
		url=url+"&hash="+hashcode;
		url=url+ "&device_app_lang="+language;
		url=url+ "&device_country="+Locale.getDefault().getCountry();
		url=url+"&data=<infos><action><![CDATA[favoris_add]]></action>"
		+"<info><info_id><![CDATA[1]]></info_id><date><![CDATA["+code+"]]></date>"
		+"<id_membre_pere><![CDATA["+myId+"]]></id_membre_pere>"
		+"<id_membre_fils><![CDATA["+userId+"]]></id_membre_fils>"
		+"<nom_membre_pere><![CDATA["+cdataText(loginName)+"]]></nom_membre_pere>"
		+"<nom_membre_fils><![CDATA["+cdataText(userName)+"]]></nom_membre_fils>"
		+"</info></infos>";
		
		
		return url;
	}
	/**
	 * Removes userId from myId's favourites. Only the two ids are sent; userName and loginName are
	 * not used.
	 */
	public static String DelFavourite(Context badoo,String userId,String userName,String myId,String loginName){
		String url=null;
		TelephonyManager manager = (TelephonyManager) badoo.getSystemService(Context.TELEPHONY_SERVICE);
        String device=getDevice_app();
		String language=selectLanguage();
		String code=currentDate();
		String hash=code+API_password;
		String hashcode=getMD5(hash);
		String DeviceId=GVUtilities.getDeviceId(badoo);
		
		url=BaseUrl+"action=favoris_del"+"&MSESSID="+ConstentMessages.SSID;
		url=url+"&device_id="+DeviceId;
		url=url+"&device_app="+device;
		url=url+"&device_app_ver="+GVConstants.getAPI_versionNumber();
		url=url+"&code="+code;
		url=url+"&hash="+hashcode;
		url=url+ "&device_app_lang="+language;
		url=url+ "&device_country="+Locale.getDefault().getCountry();
		url=url+"&data=<infos><action><![CDATA[favoris_del]]></action>"
				+"<info><id_membre_fils><![CDATA["+userId+"]]></id_membre_fils>"
				+"<id_membre_pere><![CDATA["+myId+"]]></id_membre_pere><info_id><![CDATA[1]]></info_id>"
				+"<date><![CDATA["+code+"]]></date></info></infos>";
		
				
		return url;
	}
	/**
	 * Builds the visitors list on the ForAd prefix. The date here comes from a second reading of
	 * the clock, separate from the code in the prefix.
	 */
	public static String VisitorList(Context context){
		String code=currentDate();
		String url = getURLWithCredentialsForContextForAd(context,"m_ont_visite");  
		url=url +"<infos><action><![CDATA[m_ont_visite]]></action><info><date><![CDATA["+code+"]]></date><info_id><![CDATA[m_ont_visite]]></info_id></info> </infos>";
		return url;
	}
	/**
	 * Same as getProfileBasicDownloadUrlsforUsers, but reads user ids from CheckoutHolder items.
	 */
	public static String getUsetProfileUrlforCheckedout(Context context,List<CheckoutHolder> userslist)
	{
		String url=null;
		TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		String device=getDevice_app();
		String language=selectLanguage();
		String code=currentDate();
		String hash=code+API_password;
		String hashcode=getMD5(hash);
		String DeviceId=GVUtilities.getDeviceId(context);
		
		
		url=BaseUrl+"action=profil_visu_mobile_basic"+"&MSESSID="+ConstentMessages.SSID;
		url=url+"&device_id="+DeviceId;
		url=url+"&device_app="+device;
		url=url+"&device_app_ver="+GVConstants.getAPI_versionNumber();
		url=url+"&code="+code;
		url=url+"&hash="+hashcode;
		url=url+ "&device_app_lang="+language;
		url=url+ "&device_country="+Locale.getDefault().getCountry();
		url=url+"&data=<infos><action><![CDATA[profil_visu_mobile_basic]]></action>";
		try {
			for(CheckoutHolder users:userslist)
			{
				url=url+"<info><date><![CDATA["+code+"]]></date><id_membre><![CDATA["+users.getUserId()+"]]></id_membre>" +
					"<info_id><![CDATA[1]]></info_id>" +
				"</info>";	
			}
			
		} catch (Exception e) {}
		url=url+"</infos>";
		
		return url;
	}




	/**
	 * Requests the full profile of memberId. memberId goes through cdata, and nothing else in the
	 * request is encoded.
	 */
	public static String getOtherUsersProfileURL(Context context,
			String memberId) {

		String language = WebApisConstant.selectLanguage();
		Locale locale = Locale.getDefault();

		TelephonyManager tm;
		tm = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);

		// This one value is sent as "code", used in the hash and repeated in the XML date, so
		// every part of the request carries the same timestamp.
		String localDate = "" + currentDate();
		String Url = BaseUrl + "action=profil_visu_complet&MSESSID="
				+ ConstentMessages.SSID;
		Url = Url + "&device_id=" + GVUtilities.getDeviceId(context);
		Url = Url + "&device_app=" + getDevice_app();
		Url = Url + "&device_app_ver=" + GVConstants.getAPI_versionNumber();
		Url = Url + "&code=" + localDate;

		// The hash is the MD5 of the same localDate sent as "code" followed by API_password. Both
		// must use one localDate value, or the pair will not match.
		Url = Url
				+ "&hash="
				+ getMD5((localDate + WebApisConstant.API_password)
						.toString());

		Url = Url + "&device_app_lang=" + language;
		Url = Url + "&device_country=" + locale.getCountry();
		Url = Url
				+ "&data=<infos><action><![CDATA[profil_visu_complet]]></action>"
				+ "<info><date><![CDATA[" + localDate
				+ "]]></date><id_membre><![CDATA[" + cdata(memberId)
				+ "]]></id_membre><info_id><![CDATA[1]]></info_id></info> </infos>";

		return Url;
	}

	/**
	 * Unlike the other builders, this one sends no device_app parameter.
	 */
	public static String getBadgeRefreshUrl(Context context) {
		TelephonyManager tm = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);

		// Apart from the missing device_app parameter, the prefix matches the other builders.
		String language = WebApisConstant.selectLanguage();
		String localDate = "" + currentDate();

		String Url = BaseUrl + "action=maj_nbs_new&MSESSID="
				+ ConstentMessages.SSID;
		Url = Url + "&device_id=" + GVUtilities.getDeviceId(context);
		Url = Url + "&device_app_ver=" + GVConstants.getAPI_versionNumber();
		Url = Url + "&code=" + localDate;

		Url = Url
				+ "&hash="
				+ getMD5((localDate + WebApisConstant.API_password)
						.toString());

		Url = Url + "&device_app_lang=" + language;
		Url = Url + "&device_country=" + Locale.getDefault().getCountry();
		// The payload holds only the date and info_id 0.
		Url = Url + "&data=<infos><action><![CDATA[maj_nbs_new]]></action>"
				+ "<info><date><![CDATA[" + localDate + "]]></date>"
				+ "<info_id><![CDATA[0]]></info_id></info> </infos>";

		return Url;
	}

	/**
	 * lat and longi are written with Double.toString, so a value below 0.001 in magnitude appears
	 * in E notation, for example 0.0005 becomes "5.0E-4".
	 */
	public static String getAroundmeUrl(Context context, double lat, double longi,
			int searchfrm) {
		String language = WebApisConstant.selectLanguage();
		Locale locale = Locale.getDefault();

		TelephonyManager tm;
		tm = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);

		// Concatenating with an empty string yields the same text as currentDate().
		String localDate = "" + currentDate();
		String Url = BaseUrl + "action=search&MSESSID=" + ConstentMessages.SSID;
		Url = Url + "&device_id=" + GVUtilities.getDeviceId(context);
		Url = Url + "&device_app=" + getDevice_app();
		Url = Url + "&device_app_ver=" + GVConstants.getAPI_versionNumber();
		Url = Url + "&code=" + localDate;

		Url = Url
				+ "&hash="
				+ getMD5((localDate + WebApisConstant.API_password)
						.toString());

		Url = Url + "&device_app_lang=" + language;
		// device_country is taken from the locale captured at the start of the method.
		Url = Url + "&device_country=" + locale.getCountry();
		// Asks for 20 results within a fixed distance of 10000000, for online members only.
		Url = Url
				+ "&data=<infos><action><![CDATA[search]]></action><info><search_nb><![CDATA[20]]></search_nb>"
				+ "<distance><![CDATA[10000000]]></distance><info_id><![CDATA[search]]></info_id>"
				+ "<user_lat><![CDATA[" + lat + "]]></user_lat>"
				+ "<id_membre><![CDATA[" + ConstentMessages.My_Id
				+ "]]></id_membre>" + "<user_lon><![CDATA[" + longi
				+ "]]></user_lon><online><![CDATA[1]]></online>"
				+ "<date><![CDATA[" + localDate
				+ "]]></date><search_from><![CDATA[" + searchfrm
				+ "]]></search_from></info> </infos>";

		return Url;
	}

	/**
	 * Online, Photo, ageFrom and ageTo must not be null, because equals is called on each of them.
	 */
	public static String getAroundmeUrlWithFilter(Context context, int searchfrm,
			String distance, String Photo, String Online, String ageFrom,
			String ageTo) {

		// A GPSTracker is constructed with the context and a null second argument, and no
		// reference to it is kept. The coordinates below are read from HomeScreen.mGPSTracker
		// instead.
		new GPSTracker(context, null);
		String language = WebApisConstant.selectLanguage();
		Locale locale = Locale.getDefault();

		TelephonyManager tm;
		tm = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);

		String localDate = "" + currentDate();
		String Url = BaseUrl + "action=search&MSESSID=" + ConstentMessages.SSID;
		Url = Url + "&device_id=" + GVUtilities.getDeviceId(context);
		Url = Url + "&device_app=" + getDevice_app();
		Url = Url + "&device_app_ver=" + GVConstants.getAPI_versionNumber();
		Url = Url + "&code=" + localDate;

		Url = Url
				+ "&hash="
				+ getMD5((localDate + WebApisConstant.API_password)
						.toString());

		Url = Url + "&device_app_lang=" + language;
		Url = Url + "&device_country=" + locale.getCountry();
		// search_nb is fixed at 20, as in getAroundmeUrl.
		Url = Url
				+ "&data=<infos><action><![CDATA[search]]></action><info><search_nb><![CDATA[20]]></search_nb>";
		Url = Url + "<info_id><![CDATA[search]]></info_id>";

		Url = Url + "<id_membre><![CDATA[" + ConstentMessages.My_Id
				+ "]]></id_membre>";

		// Without GPS the search is by the user's country, region and city
		if (!HomeScreen.isGPSEnabled) {

			// Country and region come from the UserinfoHolder singleton and the city from
			// MyProfile.city; each value goes through cdata. getRegion() must not return null,
			// since length() is called on it.
			Url = Url + "<id_pays><![CDATA[" + cdata(UserinfoHolder.getInstance().getCountry()) + "]]></id_pays>";
			// The region is left out when it is empty. The country and city are always sent.
			if (UserinfoHolder.getInstance().getRegion().length() > 0) {
				Url = Url + "<id_region><![CDATA[" + cdata(UserinfoHolder.getInstance().getRegion()) + "]]></id_region>";
			}
			Url = Url + "<ville><![CDATA[" + cdata(MyProfile.city) + "]]></ville>";

			// Without GPS the distance is fixed at 1000000000 and the distance argument is not
			// used.
			Url = Url
					+ "<distance><![CDATA[1000000000]]></distance>";

		} else {
			// If a step fails, its element is left out and the request is still built with the
			// rest.
			try {
				Url = Url + "<distance><![CDATA[" + cdata(distance)
						+ "]]></distance>";
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {

				// If HomeScreen.mGPSTracker is null, the NullPointerException is caught and both
				// coordinates are left out, since the whole expression fails before the append.
				Url = Url + "<user_lat><![CDATA[" + HomeScreen.mGPSTracker.getLatitude()
						+ "]]></user_lat>" + "<user_lon><![CDATA["
						+ HomeScreen.mGPSTracker.getLongitude() + "]]></user_lon>";
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// Online and Photo add their element only for the exact text '1'. Any other value, such as
		// '0', adds nothing rather than sending 0.
		if (Online.equals("1")) {
			Url = Url + "<online><![CDATA[1]]></online>";

		}
		if (Photo.equals("1")) {
			Url = Url + "<photo><![CDATA[1]]></photo>";
		}
		// The age bounds are sent only when the range differs from the default of 18 to 99.
		// Changing either bound sends both.
		if (!ageFrom.equals("18") || !ageTo.equals("99")) {

			Url = Url + "<age_de><![CDATA[" + cdata(ageFrom)
					+ "]]></age_de>" + "<age_a><![CDATA[" + cdata(ageTo)
					+ "]]></age_a>";
		}

		// searchfrm is written as a decimal integer.
		Url = Url + "<date><![CDATA[" + localDate
				+ "]]></date><search_from><![CDATA[" + searchfrm
				+ "]]></search_from></info> </infos>";

		return Url;
	}

	/**
	 * Requests the chat list (liste_dial) for the logged-in member, with the payload appended
	 * without encoding.
	 */
	public static String getcurrentChat(Context activity) {

		String language = WebApisConstant.selectLanguage();
		Locale locale = Locale.getDefault();

		TelephonyManager tm;
		tm = (TelephonyManager) activity
				.getSystemService(Context.TELEPHONY_SERVICE);

		String localDate = "" + currentDate();
		String Url = BaseUrl + "action=liste_dial&MSESSID="
				+ ConstentMessages.SSID;
		Url = Url + "&device_id=" + GVUtilities.getDeviceId(activity);
		Url = Url + "&device_app=" + getDevice_app();
		Url = Url + "&device_app_ver=" + GVConstants.getAPI_versionNumber();
		Url = Url + "&code=" + localDate;

		Url = Url
				+ "&hash="
				+ getMD5((localDate + WebApisConstant.API_password)
						.toString());

		Url = Url + "&device_app_lang=" + language;
		Url = Url + "&device_country=" + locale.getCountry();
		Url = Url
				+ "&data=<infos><action><![CDATA[liste_dial]]></action>"
				+ "<info><date><![CDATA["
				+ localDate
				+ "]]></date><id_membre><![CDATA["
				+ ConstentMessages.My_Id
				+ "]]></id_membre><info_id><![CDATA[liste_dial]]></info_id></info> </infos>";

		return Url;
	}

	/**
	 * Requests a basic profile for every user in userslist.
	 */
	public static String getChatUserProfileDownloadernew(
			MyChat chat, List<UserProfileHolder> userslist) {

		TelephonyManager tm;

		tm = (TelephonyManager) chat
				.getSystemService(Context.TELEPHONY_SERVICE);

		String language = WebApisConstant.selectLanguage();
		// One timestamp serves as code, as hash input and as the date of every info block.
		String localDate = "" + currentDate();

		String Url = BaseUrl + "action=profil_visu_mobile_basic&MSESSID="
				+ ConstentMessages.SSID;
		Url = Url + "&device_id=" + GVUtilities.getDeviceId(chat);
		Url = Url + "&device_app=" + getDevice_app();
		Url = Url + "&device_app_ver=" + GVConstants.getAPI_versionNumber();
		Url = Url + "&code=" + localDate;

		Url = Url
				+ "&hash="
				+ getMD5((localDate + WebApisConstant.API_password)
						.toString());

		Url = Url + "&device_app_lang=" + language;
		Url = Url + "&device_country=" + Locale.getDefault().getCountry();

		Url = Url
				+ "&data=<infos><action><![CDATA[profil_visu_mobile_basic]]></action>";

		// One <info> block is added per user. If the loop throws, the blocks built so far are kept
		// and the closing tag is still added. An empty list sends the action with no <info> block.
		try {
			for (UserProfileHolder users : userslist) {

				Url = Url + "<info><date><![CDATA[" + localDate
						+ "]]></date><id_membre><![CDATA["
						+ users.getUserId()
						+ "]]></id_membre><info_id><![CDATA[1]]></info_id></info>";
			}
		} catch (Exception e) {
		}
		Url = Url + "</infos>";

		return Url;

	}

	/**
	 * Builds the conversation download. otherPersonID, Cid and lastDate go through cdata. The
	 * prefix from getURLWithCredentialsForContextForAd already ends with 'data=' and may first
	 * trigger an auto-login.
	 */
	public static String DownloadConversation(Chat mChat,
			String Cid, String lastDate, String otherPersonID,
			boolean isFirstCall) {
		String localDate = "" + currentDate();

		// The XML is appended directly after this returned URL, with no "&data=" added here.
		String Url = getURLWithCredentialsForContextForAd(
				mChat, "liste_dial_msg");

		Url = Url
				+ "<infos><action><![CDATA[liste_dial_msg]]></action>"
				+ "<info><id_membre><![CDATA["
				+ ConstentMessages.My_Id
				+ "]]></id_membre><with_id_membre><![CDATA["
				+ cdata(otherPersonID)
				+ "]]></with_id_membre><cid><![CDATA["
				+ cdata(Cid)
				+ "]]></cid><info_id><![CDATA[liste_dial_msg]]></info_id><date><![CDATA["
				+ localDate + "]]></date>";

		// With a null lastDate the <last_date> element is left out.
		if (lastDate != null) {
			Url = Url + "<last_date><![CDATA[" + cdata(lastDate)
					+ "]]></last_date>";
		}

		// first_call is added only when isFirstCall is true; otherwise the element is absent
		// rather than holding 0.
		if (isFirstCall) {
			Url = Url + "<first_call><![CDATA[1]]></first_call>";
		}

		Url = Url + "</info> </infos> ";
		return Url;
	}

	/**
	 * photo is a Boolean and is unboxed by the if below, so it must not be null. Sender and
	 * recipient come from the static fields of Chat, not from the chat argument.
	 */
	public static String getsendChatUrl(String message, Chat chat,
			Boolean photo, ArrayList<String> urlsForApi) {

		TelephonyManager tm;

		tm = (TelephonyManager) chat
				.getSystemService(Context.TELEPHONY_SERVICE);

		String language = WebApisConstant.selectLanguage();
		String localDate = "" + currentDate();

		String Url = BaseUrl + "action=msg_dial&MSESSID="
				+ ConstentMessages.SSID;
		Url = Url + "&device_id=" + GVUtilities.getDeviceId(chat);
		Url = Url + "&device_app=" + getDevice_app();
		Url = Url + "&device_app_ver=" + GVConstants.getAPI_versionNumber();
		Url = Url + "&code=" + localDate;

		Url = Url
				+ "&hash="
				+ getMD5((localDate + WebApisConstant.API_password)
						.toString());

		Url = Url + "&device_app_lang=" + language;
		Url = Url + "&device_country=" + Locale.getDefault().getCountry();

		// The query prefix and the XML payload go through different encoders. The payload is
		// appended only after the prefix has been processed, so each part is handled by its own
		// encoder.
		Url = WebApisConstant.escapedLoginURL(Url + "&data=");
		String dataString;
		// With photos, one <info> block is sent per photo id
		if (photo) {
			dataString = "<infos><action><![CDATA[msg_dial]]></action>";
			// With an empty list the payload holds the action and no <info> block, so no message
			// text is sent. Photo ids are inserted without cdata.
			Iterator<String> itr = urlsForApi.iterator();
			while (itr.hasNext()) {
				// Each photo id produces a complete message block that repeats sender, recipient,
				// message text and date. Two ids therefore send the text twice, each copy with its
				// own direct_photo_id.
				dataString = dataString
						+ "<info>"
						+ "<info_id><![CDATA[msg_dial]]></info_id>"
						+ "<messfrom_id_membre><![CDATA["
						+ Chat.myId
						+ "]]></messfrom_id_membre>"
						+ "<messto_id_membre><![CDATA["
						+ Chat.fromId
						+ "]]></messto_id_membre>"
						+ "<message><![CDATA["
						+ cdata(message)
						+ "]]></message><messfrom><![CDATA["
						+ cdata(Chat.myName)
						+ "]]></messfrom>"
						+ "<date><![CDATA["
						+ localDate
						+ "]]></date>"
						+ "<messto><![CDATA["
						+ cdata(Chat.fromName)
						+ "]]></messto>"
						+ "<direct_photo_id><![CDATA["
						+ itr.next()
						+ "]]></direct_photo_id></info>";
			}
			dataString = dataString + "</infos> ";
		} else {
			// Without photos a single info block is sent, and urlsForApi is not read, so it may be
			// null on this path.
			dataString = "<infos><action><![CDATA[msg_dial]]></action>"
					+ "<info>"
					+ "<info_id><![CDATA[msg_dial]]></info_id><messfrom_id_membre><![CDATA["
					+ Chat.myId
					+ "]]></messfrom_id_membre>"
					+ "<messto_id_membre><![CDATA["
					+ Chat.fromId
					+ "]]></messto_id_membre>"
					+ "<message><![CDATA["
					+ cdata(message)
					+ "]]></message><messfrom><![CDATA["
					+ cdata(Chat.myName)
					+ "]]></messfrom>"
					+ "<date><![CDATA["
					+ localDate
					+ "]]></date>"
					+ "<messto><![CDATA["
					+ cdata(Chat.fromName)
					+ "]]></messto></info> </infos> ";
		}

		// forXML percent-encodes the whole payload, CDATA markers included, after cdata has
		// already split any ']]>' in the text values.
		dataString = WebApisConstant.forXML(dataString);
		Url = Url + dataString;

		return Url;
	}

	public static String getMoodupdateURL(Context context, String id) {

		TelephonyManager tm;

		tm = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);

		String language = WebApisConstant.selectLanguage();
		// One timestamp serves as code, as hash input and as payload date. info_id below repeats
		// the action name donnees2.
		String localDate = "" + currentDate();

		String Url = BaseUrl + "action=donnees2&MSESSID="
				+ ConstentMessages.SSID;
		Url = Url + "&device_id=" + GVUtilities.getDeviceId(context);
		Url = Url + "&device_app=" + getDevice_app();
		Url = Url + "&device_app_ver=" + GVConstants.getAPI_versionNumber();
		Url = Url + "&code=" + localDate;

		Url = Url
				+ "&hash="
				+ getMD5((localDate + WebApisConstant.API_password)
						.toString());

		Url = Url + "&device_app_lang=" + language;
		Url = Url + "&device_country=" + Locale.getDefault().getCountry();

		// The id argument is sent as the humeur value.
		Url = Url
				+ "&data=<infos><action><![CDATA[donnees2]]></action>"
				+ "<info><id_membre><![CDATA[" + ConstentMessages.My_Id
				+ "]]></id_membre>" + "<humeur><![CDATA[" + cdata(id)
				+ "]]></humeur>" + "<info_id><![CDATA[donnees2]]></info_id>"
				+ "<date><![CDATA[" + localDate + "]]></date></info> </infos> ";

		return Url;
	}

	/**
	 * Splits any "]]>" in a value so that it stays inside its CDATA section.
	 */
	private static String cdata(Object value) {
		// For example "a]]>b" becomes "a]]]]><![CDATA[>b": the first section ends after "a]]" and
		// a new one starts with ">b", so the parser still reads "a]]>b". A null value becomes the
		// text "null".
		return String.valueOf(value).replace("]]>", "]]]]><![CDATA[>");
	}




	//*****************USER ALBUMS DELETE*******************




	public static String getAlbumDelteUrl(final Context mContext, final int index, final String pType){

		// Builds a donnees2 request that clears one photo slot by sending its element with empty
		// CDATA. index 7 clears photo_soft whatever pType is. Otherwise pType 'SOFT' or 'PRIVATE'
		// (exact case) selects album_soft_N or album_prive_N.
		TelephonyManager tManager = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);


		String currentDate = currentDate();
        
        String android_locale = selectLanguage();



        String URLString = BaseUrl;

        URLString+="action=donnees2"+"&MSESSID="+ConstentMessages.SSID;


        //device_id

        URLString+="&device_id="+GVUtilities.getDeviceId(mContext);


        //device_app
        URLString+="&device_app="+getDevice_app();


        //device_app_ver
        URLString+="&device_app_ver="+GVConstants.getAPI_versionNumber();

        //code
        URLString+="&code="+currentDate;


        //hash
        URLString+="&hash="+getMD5(currentDate+API_password);


        //device_app_lang
        URLString+="&device_app_lang="+android_locale;


        //device_country

        URLString+="&device_country="+Locale.getDefault().getCountry();


        //---SPECIFIC PARAM


        if(index==7){
			// The element name is split across two literals, '<' and 'photo_soft>', which join to
			// '<photo_soft>'.
			URLString+= "&data=<infos><action><![CDATA[donnees2]]></action><info><id_membre><![CDATA["+ConstentMessages.My_Id+"]]></id_membre><info_id><![CDATA[1]]></info_id><" +
					"photo_soft><![CDATA[]]></photo_soft>"+
			"<date><![CDATA["+currentDate+"]]></date></info></infos>";
		}
		else if(pType.equals("SOFT")){
			// The 'X' in the template is replaced by the index, so index 3 gives album_soft_3.
			String albumNames="album_soft_X";
			albumNames=albumNames.replace("X", ""+index);
			URLString+= "&data=<infos><action><![CDATA[donnees2]]></action><info><id_membre><![CDATA["+ConstentMessages.My_Id+"]]></id_membre><info_id><![CDATA[1]]></info_id><" +albumNames+">" +
					"<![CDATA[]]></"+albumNames+"><date><![CDATA["+currentDate+"]]></date></info></infos>";
		}else if(pType.equals("PRIVATE")){
			// Same substitution for private albums: index 2 gives album_prive_2.
			String albumNames="album_prive_X";
			albumNames=albumNames.replace("X", ""+index);
			URLString+= "&data=<infos><action><![CDATA[donnees2]]></action><info><id_membre><![CDATA["+ConstentMessages.My_Id+"]]></id_membre><info_id><![CDATA[1]]></info_id><" +
					albumNames+">" +
					"<![CDATA[]]></"+albumNames+"><date><![CDATA["+currentDate+"]]></date></info></infos>";
		}
        

		// When index is not 7 and pType is neither 'SOFT' nor 'PRIVATE', no data parameter is
		// added and the URL ends after device_country. A null pType with an index other than 7
		// throws NullPointerException at equals.
		return URLString;

	}

	//*****************USER ALBUMS DELETE END*******************
	public static String getUploadUrl(final Context context, int indeces, int angle){
		// Builds the soft photo upload request, with angle sent as rotate. indeces 7 is sent as
		// indice 0 with profil 1. Any other index is sent unchanged with profil 0.
		TelephonyManager tManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		
		String currentDate = currentDate();
		String android_locale = selectLanguage();



		String URLString = BaseUrl;

		URLString+="action=photo_add"+"&MSESSID="+ConstentMessages.SSID;


		//device_id

	 	URLString+="&device_id="+GVUtilities.getDeviceId(context);


		//device_app
		URLString+="&device_app="+getDevice_app();
		//device_app_ver
		URLString+="&device_app_ver="+GVConstants.getAPI_versionNumber();

		//code
		URLString+="&code="+currentDate;


		//hash
		URLString+="&hash="+getMD5(currentDate+API_password);


		//device_app_lang
		URLString+="&device_app_lang="+android_locale;


		//device_country

		URLString+="&device_country="+Locale.getDefault().getCountry();


		//---SPECIFIC PARAM
		int myParam=indeces;
		int type = 0;

		// index 7 is the profile photo
		if(indeces==7) {
			myParam = 0;
			type = 1;
		}
        // Example: indeces 2 and angle 90 give indice 2, profil 0 and rotate 90; indeces 7 gives
        // indice 0 and profil 1. The payload is appended without encoding.
        URLString+="&data=<infos><action><![CDATA[photo_add]]></action><info><type><![CDATA[soft]]></type><info_id><![CDATA[1]]></info_id><indice><![CDATA["+myParam+"]]></indice><profil><![CDATA["
        		+type+"]]></profil><date><![CDATA["+currentDate+"]]></date><rotate><![CDATA["+angle+"]]></rotate></info> </infos>";

		return URLString;

	}

	public static String getPinValue(final RegistrationActivity registrationActivity, String Pin, String countryID){

		// Requests the communes for a postal code and a country, with info_id 2. Pin goes into cp
		// and countryID into id_pays, both inserted as given.
		TelephonyManager tManager = (TelephonyManager) registrationActivity.getSystemService(Context.TELEPHONY_SERVICE);


		String currentDate = currentDate();
        
        String android_locale = selectLanguage();



        String URLString = BaseUrl;

        // The date tag in the payload below is split across literals as '<' and 'date>', which
        // join to a normal opening tag.
        URLString+="action=get_communes"+"&MSESSID="+ConstentMessages.SSID;


        //device_id

        URLString+="&device_id="+GVUtilities.getDeviceId(registrationActivity);


        //device_app
        URLString+="&device_app="+getDevice_app();


        //device_app_ver
        URLString+="&device_app_ver="+GVConstants.getAPI_versionNumber();

        //code
        URLString+="&code="+currentDate;


        //hash
        URLString+="&hash="+getMD5(currentDate+API_password);


        //device_app_lang
        URLString+="&device_app_lang="+android_locale;


        //device_country

        URLString+="&device_country="+Locale.getDefault().getCountry();


        //---SPECIFIC PARAM
        
        URLString+="&data=<infos><action><![CDATA[get_communes]]></action>" +
        		"<info><info_id><![CDATA[2]]></info_id><cp><![CDATA["+Pin+"]]></cp>" +
        		"<id_pays><![CDATA["+countryID+"]]></id_pays><" +
        		"date><![CDATA["+currentDate+"]]></date></info> </infos>";
		return URLString;	
	}


	public static String getNewNotificationsURL(Context context){
		// Asks for up to 50 notifications, starting from notif_id 0, on the ForAd prefix.
		String currentDate =currentDate();
		String URLString = getURLWithCredentialsForContextForAd(context, "notifs_list");
		

		URLString+="<infos><action><![CDATA[notifs_list]]></action><info>" +
				"<notif_id><![CDATA[0]]></notif_id>" +
				"<nb_to_return><![CDATA[50]]></nb_to_return>" +
				"<info_id><![CDATA[notifs_list]]></info_id>" +
				"<date><![CDATA["+currentDate+"]]></date></info> </infos>";
		return URLString;
	}


	public static String getContactDeletionURL(Context context, String action, String memberId, String selfid) {

		// Builds a request for any caller-chosen action linking the logged-in member (selfid, sent
		// as id_membre_pere) to memberId (id_membre_fils). action appears in both the query and
		// the payload, and all values are inserted as given.
		TelephonyManager tManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

		
		String currentDate = currentDate();
        
        String android_locale = selectLanguage();

		//--Url start

        String URLString = BaseUrl;



        URLString+="action="+action+"&MSESSID="+ConstentMessages.SSID;


        //device_id

        URLString+="&device_id="+GVUtilities.getDeviceId(context);


        //device_app
        URLString+="&device_app="+getDevice_app();


        //device_app_ver
        URLString+="&device_app_ver="+GVConstants.getAPI_versionNumber();

        //code
        URLString+="&code="+currentDate;


        //hash
        URLString+="&hash="+getMD5(currentDate+API_password);


        //device_app_lang
        URLString+="&device_app_lang="+android_locale;


        //device_country

        URLString+="&device_country="+Locale.getDefault().getCountry();


        URLString+= "&data=<infos><action><![CDATA["+action+"]]></action><info><info_id><![CDATA[2]]></info_id><id_membre_fils><![CDATA["+
        memberId+"]]></id_membre_fils>";

		URLString+="<id_membre_pere>" +
				"<![CDATA["+selfid+"]]>" +
				"</id_membre_pere><date><![CDATA["+currentDate+"]]></date></info> </infos>";


		return URLString;
	}
	
	
	public static String getMailURL(Context context, String mailFromid, String mailToid, String mailFromName,
			String mailToName, String title, String message, boolean withPhoto, ArrayList<String> urlsForApi) {
		// Builds a new mail with optional photos. The prefix is escaped and the payload fully
		// encoded. title and message go through cdata; the names and ids are inserted without it.
		TelephonyManager tManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

		
		String currentDate = currentDate();
        
        String android_locale = selectLanguage();

		//--Url start

        String URLString = BaseUrl;

        URLString+="action=msg_bal_new&MSESSID="+ConstentMessages.SSID;


        //device_id

        URLString+="&device_id="+GVUtilities.getDeviceId(context);


        //device_app
        URLString+="&device_app="+getDevice_app();


        //device_app_ver
        URLString+="&device_app_ver="+GVConstants.getAPI_versionNumber();

        //code
        URLString+="&code="+currentDate;

        //hash
        URLString+="&hash="+getMD5(currentDate+API_password);
        
        
      //device_app_lang
        URLString+="&device_app_lang="+android_locale;
        
        
      //device_country
        
	        URLString+="&device_country="+Locale.getDefault().getCountry();
        


        // The += inside the call first appends 'data=' to URLString, then the escaped result
        // replaces URLString.
        URLString=escapedLoginURL(URLString+= "&data=");

        String dataString;
        if(withPhoto){

        	dataString = "<infos><action><![CDATA[msg_bal_new]]></action>" +
        			"<info><info_id><![CDATA[2]]></info_id><messfrom_id_membre><![CDATA["+mailFromid+"]]></messfrom_id_membre>" +
        			"<messfrom><![CDATA["+mailFromName+"]]></messfrom><messto_id_membre><![CDATA["+mailToid+"]]></messto_id_membre><" +
        			"messto><![CDATA["+mailToName+"]]></messto><object><![CDATA["+cdata(title)+"]]></object>" +
        			"<message><![CDATA["+cdata(message)+"]]></message><date><![CDATA["+currentDate+"]]></date>";

        	// Each photo id gets its own direct_photos wrapper, all inside the single info block.
        	// With an empty list the mail carries no photo elements. urlsForApi must not be null
        	// when withPhoto is true.
        	Iterator it=urlsForApi.iterator();
        	String urlCompleteXML="";

        	while(it.hasNext()){
        		urlCompleteXML=(String) it.next();

        		dataString+="<direct_photos><direct_photo_id><![CDATA["+urlCompleteXML+"]]></direct_photo_id></direct_photos>";


        	}

        	dataString+="</info></infos> ";

        }
        else{

        	dataString = "<infos><action><![CDATA[msg_bal_new]]></action>" +
        			"<info><info_id><![CDATA[2]]></info_id><messfrom_id_membre><![CDATA["+mailFromid+"]]></messfrom_id_membre>" +
        			"<messfrom><![CDATA["+mailFromName+"]]></messfrom><messto_id_membre><![CDATA["+mailToid+"]]></messto_id_membre><" +
        			"messto><![CDATA["+mailToName+"]]></messto><object><![CDATA["+cdata(title)+"]]></object>" +
        			"<message><![CDATA["+cdata(message)+"]]></message><date><![CDATA["+currentDate+"]]></date></info> </infos>";
        }
        // forXML percent-encodes the finished payload so it can follow the escaped prefix.
        dataString=forXML(dataString);


		URLString+=dataString;




		return URLString;
	}

	public static String getReplyMailURL(Context context, String mailFromid, String mailToid, String mailFromName,
			String mailToName, String messId, String message, String title, boolean withPhoto, ArrayList<String> urlsForApi) {
		// Same as getMailURL, plus mess_p_id carrying messId. Here the prefix is escaped after the
		// payload is built, which gives the same result because each part is encoded separately.
		TelephonyManager tManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

		String currentDate = currentDate();
        
        String android_locale = selectLanguage();

		//--Url start

        String URLString = BaseUrl;

        URLString+="action=msg_bal_new&MSESSID="+ConstentMessages.SSID;


        //device_id

        URLString+="&device_id="+GVUtilities.getDeviceId(context);


        //device_app
        URLString+="&device_app="+getDevice_app();


        //device_app_ver
        URLString+="&device_app_ver="+GVConstants.getAPI_versionNumber();

        //code
        URLString+="&code="+currentDate;

        //hash
        URLString+="&hash="+getMD5(currentDate+API_password);
        
        
      //device_app_lang
        URLString+="&device_app_lang="+android_locale;
        
        
      //device_country
        
        URLString+="&device_country="+Locale.getDefault().getCountry();
        
        
        URLString+="&data=";

        String dataString;

        if(withPhoto){

        	dataString = "<infos><action><![CDATA[msg_bal_new]]></action>" +
        			"<info><info_id><![CDATA[2]]></info_id><messfrom_id_membre><![CDATA["+mailFromid+"]]></messfrom_id_membre>" +
        			"<messfrom><![CDATA["+mailFromName+"]]></messfrom><messto_id_membre><![CDATA["+mailToid+"]]></messto_id_membre><" +
        			"messto><![CDATA["+mailToName+"]]></messto><object><![CDATA["+cdata(title)+"]]></object>" +
        			"<mess_p_id><![CDATA["+messId+"]]></mess_p_id><message><![CDATA["+cdata(message)+"]]></message><date><![CDATA["+currentDate+"]]></date>";


        	Iterator it=urlsForApi.iterator();
        	String urlCompleteXML="";

        	while(it.hasNext()){
        		urlCompleteXML=(String) it.next();

        		dataString+="<direct_photos><direct_photo_id><![CDATA["+urlCompleteXML+"]]></direct_photo_id></direct_photos>";


        	}

        	dataString+="</info></infos> ";


        }
        else{

        	dataString = "<infos><action><![CDATA[msg_bal_new]]></action>" +
        			"<info><info_id><![CDATA[2]]></info_id><messfrom_id_membre><![CDATA["+mailFromid+"]]></messfrom_id_membre>" +
        			"<messfrom><![CDATA["+mailFromName+"]]></messfrom><messto_id_membre><![CDATA["+mailToid+"]]></messto_id_membre><" +
        			"messto><![CDATA["+mailToName+"]]></messto><object><![CDATA["+cdata(title)+"]]></object>" +
        			"<mess_p_id><![CDATA["+messId+"]]></mess_p_id><message><![CDATA["+cdata(message)+"]]></message><date><![CDATA["+currentDate+"]]></date></info> </infos>";

        }
        dataString=forXML(dataString);

        
        // The prefix is escaped only now, after the payload has been encoded, and the two are then
        // joined.
        URLString=escapedLoginURL(URLString);
        URLString+=dataString;

		return URLString;
	}




	//**************ALBUMS APIS***********
	public static String getAlbumsURL(final Context context){
		TelephonyManager tManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

		// One timestamp serves as code, as hash input and as payload date for the photo list
		// request.
		String currentDate = currentDate();

		String URLString = BaseUrl;

		URLString += "action=photos" + "&MSESSID=" + ConstentMessages.SSID;


		//device_id

		URLString += "&device_id=" + GVUtilities.getDeviceId(context);


		//device_app
		URLString += "&device_app=" + getDevice_app();


		//device_app_ver
		URLString += "&device_app_ver=" + GVConstants.getAPI_versionNumber();

		//code
		URLString += "&code=" + currentDate;


		//hash
		URLString += "&hash=" + getMD5(currentDate + API_password);


		//device_app_lang
		URLString += "&device_app_lang=" + selectLanguage();


		//device_country

		URLString += "&device_country=" + Locale.getDefault().getCountry();

		// The XML is appended raw and then escaped together with the rest of the URL, not through
		// forXML.
		String xmlString = "<infos><action><![CDATA[photos]]></action><info><date><![CDATA[" + currentDate + "]]></date>" +
				"<info_id><![CDATA[photos]]></info_id></info></infos>";

		URLString += "&data=" + xmlString;

		// the whole URL is escaped, not only the data part
		URLString = URLString
				.replaceAll("<", "%3C")
				.replaceAll(">", "%3E")
				.replaceAll("\\[", "%5B")
				.replaceAll("]", "%5D")
				.replaceAll(" ", "%20");

		return URLString;
	}

	/**
	 * Replaces only five characters, so '&', '=' and '?' keep their meaning as query separators.
	 * '[' is written '\\[' because replaceAll takes a regex and a bare '[' opens a character
	 * class; a lone ']' is matched literally. Example: '<a b>' becomes '%3Ca%20b%3E'.
	 */
	public static String escapedLoginURL(String originalURLString) {


		String newURLString = "";

		newURLString = originalURLString
				.replaceAll("<", "%3C")
				.replaceAll(">", "%3E")
				.replaceAll("\\[", "%5B")
				.replaceAll("]", "%5D")
				.replaceAll(" ", "%20");


		return newURLString;

	}


	/**
	 * Uri.encode with a null allow list percent-encodes every character except letters, digits and
	 * _-!.~'()*, using UTF-8. Example: '<a>&b' becomes '%3Ca%3E%26b', so an '&' or '=' in the
	 * payload cannot split the query.
	 */
	public static String forXML(String aText){
		return Uri.encode(aText, null);
	}


	/**
	 * Checks promotions near lat and lon. Coordinates are written with Double.toString, and the
	 * payload is appended without encoding.
	 */
	public static String getPromoCheckURL(final Context context, double lat, double lon){

		String URLString = getURLWithCredentialsForContext(context, "promo_check");

		URLString+="<infos><action><![CDATA[promo_check]]></action><info>";
		URLString+="<date><![CDATA["+currentDate()+"]]></date>";
		URLString+="<user_lat><![CDATA["+lat+"]]></user_lat>";
		URLString+="<user_lon><![CDATA["+lon+"]]></user_lon>";
		URLString+="<info_id><![CDATA[0]]></info_id>";

		URLString+="</info> </infos>";
		return URLString;
	}


	/**
	 * Validates offerID, sent as promo_code, for the given coordinates, with the same layout as
	 * getPromoCheckURL.
	 */
	public static String getPromoOfferURL(final Context context, double lat, double lon, String offerID) {

		String URLString = getURLWithCredentialsForContext(context, "promo_valid");
		URLString+="<infos><action><![CDATA[promo_valid]]></action><info>";
		URLString+="<date><![CDATA["+currentDate()+"]]></date>";
		URLString+="<promo_code><![CDATA["+offerID+"]]></promo_code>";
		URLString+="<user_lat><![CDATA["+lat+"]]></user_lat>";
		URLString+="<user_lon><![CDATA["+lon+"]]></user_lon>";
		URLString+="<info_id><![CDATA[0]]></info_id>";
		URLString+="</info> </infos>";

		return URLString;
	}

	/**
	 * Returns the shared credential prefix ending in 'data=', for callers that append their XML
	 * directly.
	 */
	public static String getURLWithCredentialsForContext(final Context context, String action) {

		// log in again when there is no session id yet
		if(ConstentMessages.SSID==null||ConstentMessages.SSID.length()==0){
			// AutoLoginSupport runs only when SSID is null or empty. SSID is read after this call,
			// so whatever value it holds then is what gets sent.
			AutoLoginSupport als =new AutoLoginSupport(context);
			als.getlogin();
		}
		TelephonyManager tManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);


		// This timestamp is used only for code and hash; callers that add a date element call
		// currentDate again.
		String currentDate = currentDate();
		String android_locale = selectLanguage();

		//--Url start

		String URLString = BaseUrl;
		URLString+="action="+action+"&MSESSID="+ConstentMessages.SSID;


		//device_id

		URLString+="&device_id="+GVUtilities.getDeviceId(context);


		//device_app
		URLString+="&device_app="+getDevice_app();


		//device_app_ver
		URLString+="&device_app_ver="+GVConstants.getAPI_versionNumber();

		//code
		URLString+="&code="+currentDate;

		//hash
		URLString+="&hash="+getMD5(currentDate+API_password);


		//device_app_lang
		URLString+="&device_app_lang="+android_locale;


		//device_country

		URLString+="&device_country="+Locale.getDefault().getCountry();

		URLString+="&data=";
		return URLString;
	}



	
	/**
	 * Builds the credential query string and ends it with "&data=" for the XML payload.
	 * Logs in first when no session id is set.
	 */
	@SuppressLint("NewApi")
	public static String getURLWithCredentialsForContextForAd(Context context,String action){
		// Same parameters, in the same order, as getURLWithCredentialsForContext, built as one
		// chain of appends.
		if(ConstentMessages.SSID==null || ConstentMessages.SSID.length()==0)
		{
			AutoLoginSupport als=new AutoLoginSupport(context);
			als.getlogin();
		}
		
		TelephonyManager tManager =
				(TelephonyManager) context.getSystemService(
						Context.TELEPHONY_SERVICE);

		String localDate = currentDate();
		String Url = BaseUrl + "action="+action; 
		Url += "&MSESSID="+ConstentMessages.SSID;
		Url += "&device_id="+GVUtilities.getDeviceId(context);
		Url += "&device_app="+getDevice_app();
		Url += "&device_app_ver="+GVConstants.getAPI_versionNumber();
		Url += "&code="+localDate;
		Url += "&hash="+getMD5(localDate+API_password);
		Url += "&device_app_lang="+selectLanguage();
		Url += "&device_country="+Locale.getDefault().getCountry();
		Url += "&data=";
		return Url;
	}
	
	
	public static String getRecieveMailWithPicUrl(Context context,String messId,String calledFrom)
	{
		// calledFrom serves as the action name in both the query and the payload, and messId is
		// sent as mess_id.
		String Url = getURLWithCredentialsForContextForAd(context,calledFrom); 
		Url += "<infos><action><![CDATA["+calledFrom+"]]></action>";
		Url += "<info><info_id><![CDATA[1]]></info_id>";
		Url += "<date><![CDATA["+currentDate()+"]]></date>";
		Url += "<id_membre><![CDATA["+ConstentMessages.My_Id+"]]></id_membre>";
		Url += "<mess_id><![CDATA[" + messId + "]]></mess_id>";
		Url += "</info></infos>";
		return Url;
	}
	

	
	public static String getSearchURLWithCredentialsForContext(SearchResultListActivity context,String action)
	{
		
		// Unlike the two credential helpers, this one attempts no auto-login and adds no 'data='
		// parameter, so the caller appends its own data part.
		String localDate = currentDate();
		String Url = BaseUrl + "action="+action+"&MSESSID="+ConstentMessages.SSID; 
		Url += "&device_id="+GVUtilities.getDeviceId(context);
		Url += "&device_app="+getDevice_app();
		Url += "&device_app_ver="+GVConstants.getAPI_versionNumber();
		Url += "&code="+localDate;
		Url += "&hash="+getMD5(localDate+API_password);
		Url += "&device_app_lang="+selectLanguage();
		Url += "&device_country="+Locale.getDefault().getCountry();
		return Url;
	}
	
	public static String mailHistoryURL(Context context,String withIdMemre,String msgID)
	{
		// Requests the mail history with withIdMemre around msgID, both inserted as given.
		String Url = getURLWithCredentialsForContext(context,"msg_bal_hist"); 
		Url += "<infos><action><![CDATA[msg_bal_hist]]></action>";
		Url += "<info><with_id_membre><![CDATA["+withIdMemre+"]]></with_id_membre>";
		Url += "<mess_id><![CDATA["+msgID+"]]></mess_id>";
		Url += "<info_id><![CDATA[1]]></info_id>";
		Url += "<date><![CDATA["+currentDate()+"]]></date>";
		Url += "</info></infos>";
		return Url;
	}
	
	public static String getPrivatePhotoUploadUrl(Context context,int picIndex,int rotationangle)
	{
		// Private photo upload: type is 'prive', profil is always 0, and indice is picIndex with
		// no special case for 7, unlike getUploadUrl.
		String Url = getURLWithCredentialsForContext(context,"photo_add");
		Url+= "&data=";
		Url+="<infos><action><![CDATA[photo_add]]></action><info><type><![CDATA[prive]]></type><info_id><![CDATA[1]]></info_id>"
				+ "<indice><![CDATA["+picIndex+"]]></indice>"
				+ "<profil><![CDATA[0]]></profil>"
				+ "<date><![CDATA["+currentDate()+"]]></date>"
				+ "<rotate><![CDATA["+rotationangle+"]]></rotate>"
				+ "</info>"
				+ "</infos>";
		
		return Url;
	}
	
	public static String AccessUrl(Context context,String action,String theIdMembre)
	{
		// action is chosen by the caller, and theIdMembre is sent as the_id_membre.
		String Url = getURLWithCredentialsForContext(context,action); 
		Url += "<infos><action><![CDATA["+action+"]]></action>";
		Url += "<info><info_id><![CDATA[1]]></info_id>";
		Url += "<date><![CDATA["+currentDate()+"]]></date>";
		Url += "<the_id_membre><![CDATA["+theIdMembre+"]]></the_id_membre>";
		Url += "</info></infos>";
		return Url;
	}
	
	public static String AccessUsersListDownloaderUrl(Context context,String action)
	{
		// Generic list request for a caller-chosen action, carrying only info_id 1 and the date.
		String Url = getURLWithCredentialsForContext(context,action); 
		Url += "<infos><action><![CDATA["+action+"]]></action>";
		Url += "<info><info_id><![CDATA[1]]></info_id>";
		Url += "<date><![CDATA["+currentDate()+"]]></date>";
		Url += "</info></infos>";
		return Url;
	}
	
	public static String SavedSearchDownloaderUrl(Context context)
	{
		// Requests saved searches, carrying only info_id 1 and the date.
		String Url = getURLWithCredentialsForContext(context,"searches_saved"); 
		Url += "<infos><action><![CDATA[searches_saved]]></action>";
		Url += "<info><info_id><![CDATA[1]]></info_id>";
		Url += "<date><![CDATA["+currentDate()+"]]></date>";
		Url += "</info></infos>";
		return Url;
	}
	
	public static String SavedSearchDelete(Context context,String searchId)
	{
		// Deletes the saved search named by searchId, inserted as given.
		String Url = getURLWithCredentialsForContext(context,"search_saved_delete"); 
		Url += "<infos><action><![CDATA[search_saved_delete]]></action>";
		Url += "<info><info_id><![CDATA[1]]></info_id>";
		Url += "<date><![CDATA["+currentDate()+"]]></date>";
		Url += "<search_id><![CDATA["+searchId+"]]></search_id>";
		Url += "</info></infos>";
		return Url;
	}
	
	public static String speedDaterListDownloaderUrl(Context context,String action)
	{
		// Same shape as AccessUsersListDownloaderUrl, for a caller-chosen action.
		String Url = getURLWithCredentialsForContext(context,action); 
		Url += "<infos><action><![CDATA["+action+"]]></action>";
		Url += "<info><info_id><![CDATA[1]]></info_id>";
		Url += "<date><![CDATA["+currentDate()+"]]></date>";
		Url += "</info></infos>";
		return Url;
	}
	
	public static String speedDaterListRespondUrl(Context context,String action,String targetUser)
	{
		// Sends the logged-in member as id_membre_pere and targetUser as id_membre_fils.
		String Url = getURLWithCredentialsForContext(context,action); 
		Url += "<infos><action><![CDATA["+action+"]]></action>";
		Url += "<info><info_id><![CDATA[1]]></info_id>";
		Url += "<date><![CDATA["+currentDate()+"]]></date>";
		Url += "<id_membre_pere><![CDATA["+ConstentMessages.My_Id+"]]></id_membre_pere>";
		Url += "<id_membre_fils><![CDATA["+targetUser+"]]></id_membre_fils>";
		Url += "</info></infos>";
		return Url;
	}
	
	public static String getPopularityBoardInfoUrl(Context context)
	{
		// Requests the popularity data, carrying only info_id 1 and the date.
		String Url = getURLWithCredentialsForContext(context,"popularity_data"); 
		Url += "<infos><action><![CDATA[popularity_data]]></action>";
		Url += "<info><info_id><![CDATA[1]]></info_id>";
		Url += "<date><![CDATA["+currentDate()+"]]></date>";
		Url += "</info></infos>";
		return Url;
	}
	
	public static String getAdRequest(Context context,String screen)
	{
		// Requests an ad for the named screen on the ForAd prefix, which may first trigger an
		// auto-login.
		String Url = getURLWithCredentialsForContextForAd(context,"ad_request");
		Url += "<infos><action><![CDATA[ad_request]]></action>";
		Url += "<info><info_id><![CDATA[1]]></info_id>";
		Url += "<ad_screen><![CDATA["+screen+"]]></ad_screen>";
		Url += "<date><![CDATA["+currentDate()+"]]></date>";
		Url += "</info></infos>";
		return Url;
	}
	
	public static String getCountSeeAnswer(Context context,String adID)
	{
		// Logs each call under the tag 'DIG', then sends adID as ad_id.
		Log.d("DIG","ad_count_see_answer called");
		String Url = getURLWithCredentialsForContextForAd(context,"ad_count_see_answer");
		Url += "<infos><action><![CDATA[ad_count_see_answer]]></action>";
		Url += "<info><info_id><![CDATA[1]]></info_id>";
		Url += "<ad_id><![CDATA["+adID+"]]></ad_id>";
		Url += "<date><![CDATA["+currentDate()+"]]></date>";
		Url += "</info></infos>";
		return Url;
	}
	
	public static String ModifyMyIdeal_h(Reg4MyIdeal context)
	{
		// Builds the ideal-partner update with prof_idh_ element names; ModifyMyIdeal_f sends the
		// same values under prof_idf_ names.
		TelephonyManager tManager =
				(TelephonyManager) context.getSystemService(
						Context.TELEPHONY_SERVICE);
		String language = selectLanguage();

		String localDate = currentDate();
		String Url = BaseUrl + "action=profil_modif_mobile_ideal_h&MSESSID="+ConstentMessages.SSID; 
		// device_id here is the MD5 of TelephonyManager.getDeviceId(), not the value of
		// GVUtilities.getDeviceId used elsewhere.
		Url += "&device_id="+getMD5(tManager.getDeviceId());
		Url += "&device_app="+getDevice_app();
		Url += "&device_app_ver="+GVConstants.getAPI_versionNumber();
		Url += "&code="+localDate;
		Url += "&hash="+getMD5(localDate+API_password);
		Url += "&device_app_lang="+language;
		Url += "&device_country="+Locale.getDefault().getCountry();
		Url += "&data=";
		String xmlData = "";
		// The XML is passed through forXML as soon as it is built, then appended after the escaped
		// prefix.
		xmlData = forXML("<infos><action><![CDATA[profil_modif_mobile_ideal_h]]></action><info><date><![CDATA["+localDate+"]]></date><id_membre><![CDATA["+ConstentMessages.My_Id+"]]></id_membre><info_id><![CDATA[1]]></info_id><prof_idh_orientation><![CDATA["+RegistrationValues.i_orientation+"]]></prof_idh_orientation>"+getLookingForIdeal(true)+getTypeForIdeal(true)+getSpeakForIdeal(true)+getEducationForIdeal(true)+
				"<prof_idh_yeux><![CDATA["+RegistrationValues.i_eyes+"]]></prof_idh_yeux><prof_idh_cheveux><![CDATA["+RegistrationValues.i_hairs1+"]]></prof_idh_cheveux><prof_idh_cheveux_nx><![CDATA["+RegistrationValues.i_hairs2+"]]></prof_idh_cheveux_nx><prof_idh_style><![CDATA["+RegistrationValues.i_overallLook+"]]></prof_idh_style><prof_idh_tabac><![CDATA["+RegistrationValues.i_smoker+"]]></prof_idh_tabac><prof_idh_astro><![CDATA["+RegistrationValues.i_zodiac+"]]></prof_idh_astro><prof_idh_enfants><![CDATA["+RegistrationValues.i_kids+"]]></prof_idh_enfants><prof_idh_opinion_tabac><![CDATA["+RegistrationValues.i_smoking+"]]></prof_idh_opinion_tabac><prof_idh_religion><![CDATA["+RegistrationValues.i_religion+"]]></prof_idh_religion></info> </infos>");
		Url = escapedLoginURL(Url);
		Url += xmlData;
		
		return Url;
	}
	
	/**
	 * Mirror of ModifyMyIdeal_h: passes false to the list helpers and uses prof_idf_ names, with
	 * the same device_id derivation.
	 */
	public static String ModifyMyIdeal_f(Reg4MyIdeal context)
	{
		TelephonyManager tManager =
				(TelephonyManager) context.getSystemService(
						Context.TELEPHONY_SERVICE);
		String language = selectLanguage();
		String localDate = currentDate();
		String Url = BaseUrl + "action=profil_modif_mobile_ideal_f&MSESSID="+ConstentMessages.SSID; 
		Url += "&device_id="+getMD5(tManager.getDeviceId());
		Url += "&device_app="+getDevice_app();
		Url += "&device_app_ver="+GVConstants.getAPI_versionNumber();
		Url += "&code="+localDate;
		Url += "&hash="+getMD5(localDate+API_password);
		Url += "&device_app_lang="+language;
		Url += "&device_country="+Locale.getDefault().getCountry();
		Url += "&data=";
		String xmlData = "";
		xmlData = forXML("<infos><action><![CDATA[profil_modif_mobile_ideal_f]]></action><info><date><![CDATA["+localDate+"]]></date><id_membre><![CDATA["+ConstentMessages.My_Id+"]]></id_membre><info_id><![CDATA[1]]></info_id><prof_idf_orientation><![CDATA["+RegistrationValues.i_orientation+"]]></prof_idf_orientation>"+getLookingForIdeal(false)+getTypeForIdeal(false)+getSpeakForIdeal(false)+getEducationForIdeal(false)+
				"<prof_idf_yeux><![CDATA["+RegistrationValues.i_eyes+"]]></prof_idf_yeux><prof_idf_cheveux><![CDATA["+RegistrationValues.i_hairs1+"]]></prof_idf_cheveux><prof_idf_cheveux_nx><![CDATA["+RegistrationValues.i_hairs2+"]]></prof_idf_cheveux_nx><prof_idf_style><![CDATA["+RegistrationValues.i_overallLook+"]]></prof_idf_style><prof_idf_tabac><![CDATA["+RegistrationValues.i_smoker+"]]></prof_idf_tabac><prof_idf_astro><![CDATA["+RegistrationValues.i_zodiac+"]]></prof_idf_astro><prof_idf_enfants><![CDATA["+RegistrationValues.i_kids+"]]></prof_idf_enfants><prof_idf_opinion_tabac><![CDATA["+RegistrationValues.i_smoking+"]]></prof_idf_opinion_tabac><prof_idf_religion><![CDATA["+RegistrationValues.i_religion+"]]></prof_idf_religion></info> </infos>");
		Url = escapedLoginURL(Url);
		Url += xmlData;
		
		return Url;
	}
	
	
	/**
	 * Splits RegistrationValues.i_type on commas into origines elements, named prof_idh_ when
	 * isMale is true and prof_idf_ otherwise. As in getToys, the empty-element branch runs only
	 * for a value made solely of commas.
	 */
	private static String getTypeForIdeal(boolean isMale)
	{
		String type[] = RegistrationValues.i_type.split(",");
		String tmp = "";
		if(type.length>0)
		{
			for(int i=0;i<type.length;i++)
			{
				if(isMale)
					tmp = tmp+"<prof_idh_origines><![CDATA["+type[i]+"]]></prof_idh_origines>";
				else
					tmp = tmp+"<prof_idf_origines><![CDATA["+type[i]+"]]></prof_idf_origines>";
			}
		}
		else
		{
			if(isMale)
				tmp =  "<prof_idh_origines><![CDATA[]]></prof_idh_origines>";
			else
				tmp =  "<prof_idf_origines><![CDATA[]]></prof_idf_origines>";

		}
		return tmp;
	}

	/**
	 * Unlike the other ideal helpers, this one uses a comma check like getWhois. Without a comma a
	 * single empty qui_cherche element is sent; with commas each part gets its own element.
	 */
	private static String getLookingForIdeal(boolean isMale)
	{
		String LookingFor = "";
		if(isMale)
		{
			if(!RegistrationValues.i_whoislookingFor.contains(","))
			{
				LookingFor =  "<prof_idh_qui_cherche><![CDATA[]]></prof_idh_qui_cherche>";
			}	
			else
			{
				String Looking[] = RegistrationValues.i_whoislookingFor.split(",");
				for(int i=0;i<Looking.length;i++)
				{
					LookingFor += "<prof_idh_qui_cherche><![CDATA["+Looking[i]+"]]></prof_idh_qui_cherche>";
				}
			}
		}
		else
		{
			if(!RegistrationValues.i_whoislookingFor.contains(","))
			{
				LookingFor =  "<prof_idf_qui_cherche><![CDATA[]]></prof_idf_qui_cherche>";
			}	
			else
			{
				String Looking[] = RegistrationValues.i_whoislookingFor.split(",");
				for(int i=0;i<Looking.length;i++)
				{
					LookingFor += "<prof_idf_qui_cherche><![CDATA["+Looking[i]+"]]></prof_idf_qui_cherche>";
				}
			}
		}
		return LookingFor;

	}
	/**
	 * Splits RegistrationValues.i_speak into langues elements, named by isMale, with the same
	 * empty-array rule as getTypeForIdeal.
	 */
	private static String getSpeakForIdeal(boolean isMale)
	{
		String SpeakFor[] = RegistrationValues.i_speak.split(",");
		String tmp = "";
		if(SpeakFor.length>0)
		{
			for(int i=0;i<SpeakFor.length;i++)
			{
				if(isMale)
					tmp =  tmp+"<prof_idh_langues><![CDATA["+SpeakFor[i]+"]]></prof_idh_langues>";
				else
					tmp =  tmp+"<prof_idf_langues><![CDATA["+SpeakFor[i]+"]]></prof_idf_langues>";
			}
		}
		else
		{
			if(isMale)
				tmp =  "<prof_idh_langues><![CDATA[]]></prof_idh_langues>";
			else
				tmp =  "<prof_idf_langues><![CDATA[]]></prof_idf_langues>";

		}
		return tmp;
		
	}
	/**
	 * Splits RegistrationValues.i_education into etudes elements, named by isMale, with the same
	 * empty-array rule as getTypeForIdeal.
	 */
	private static String getEducationForIdeal(boolean isMale)
	{
		String tmp="";
		String  Education[] = RegistrationValues.i_education.split(",");
		if(Education.length>0)
		{
			for(int i=0;i<Education.length;i++)
			{
				if(isMale)
					tmp =  tmp+"<prof_idh_etudes><![CDATA["+Education[i]+"]]></prof_idh_etudes>";
				else
					tmp =  tmp+"<prof_idf_etudes><![CDATA["+Education[i]+"]]></prof_idf_etudes>";
			}
		}
		else
		{
			if(isMale)
				tmp =  "<prof_idh_etudes><![CDATA[]]></prof_idh_etudes>";
			else
				tmp =  "<prof_idf_etudes><![CDATA[]]></prof_idf_etudes>";

		}
		return tmp;
		
	}
}
