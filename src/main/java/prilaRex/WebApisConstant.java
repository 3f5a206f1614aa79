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

/*
 * Builds the URLs and XML request bodies used to talk to the web API:
 * login, password reset, subscriptions, geolocation and related helpers,
 * plus the date, hash and hex utilities they rely on.
 */
public class WebApisConstant {
	public static String BaseUrl_Photo = GVConstants.baseURL();

	private static String BaseUrl = GVConstants.mobiletURL() + "?"
			+ "device_os_ver=" + Build.VERSION.SDK_INT + "&";

	public static String API_password = "API_PASSWORD_PLACEHOLDER";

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

		String n = "";

		try {
			MessageDigest md = MessageDigest.getInstance("MD5");

			md.update(Value.getBytes("iso-8859-1"), 0, Value.length());
			byte[] sha1hash = md.digest();

			n = convertToHex(sha1hash);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return n;
	}

	private static String getDevice_app() {

		return GVConstants.isYouMe() ? "com.sollaza.youme"
				: "com.SyreLor.android";
	}

	public static String LoginUrlGenerator(String UserName, String Passsword,
			Context context) {
		String language = selectLanguage();
		String localDate = currentDate();
		String Url = BaseUrl + "action=connexion" + "&MSESSID="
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

		Url += "<infos>";
		Url += "<action><![CDATA[connexion]]></action>";
		Url += "<info>";
		Url += "<pseudo><![CDATA[" + UserName + "]]></pseudo>";
		Url += "<info_id><![CDATA[1]]></info_id>";

		Url += "<psswd2><![CDATA["
				+ getMD5((Passsword + localDate).toUpperCase()) + "]]></psswd2>";
		Url += "<date><![CDATA[" + localDate + "]]></date>";
		Url += "<device_token><![CDATA[" + GVConstants.GVDEVICETOKEN_CURRENT
				+ "]]></device_token>";
		Url += "</info> ";
		Url += "</infos>";
		return Url;
	}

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

		Date today = Calendar.getInstance().getTime();

		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		String dateString = formatter.format(today);
		System.err.print("DATE" + dateString);
		return dateString;
	}

	public static String currentDate() {
		Date date = new Date();

		String Year = (date.getYear()) + "";
		Year = Year.substring(Year.length() - 2);
		String month = "";
		int movement = 1;
		if ((date.getMonth() + movement) < 10) {
			month = "0" + (date.getMonth() + movement);
		} else {
			month = (date.getMonth() + movement) + "";
		}
		String Date = "";

		if (date.getDate() < 10) {
			Date = "0" + date.getDate();
		} else {
			Date = date.getDate() + "";
		}

		String Hrs = "";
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
		int year = Integer.parseInt(Year) + 2000;

		String localDate = year + "-" + month + "-" + Date + " " + Hrs + ":"
				+ Min + ":" + Sec;
		return localDate;
	}

	private static String convertToHex(byte[] data) {
		StringBuffer buf = new StringBuffer();

		for (int i = 0; i < data.length; i++) {
			int halfbyte = (data[i] >>> 4) & 0x0F;
			int two_halfs = 0;

			do {
				if ((halfbyte >= 0) && (halfbyte <= 9)) {
					buf.append((char) ('0' + halfbyte));
				} else {
					buf.append((char) ('a' + (halfbyte - 10)));
				}

				halfbyte = data[i] & 0x0F;
			} while (two_halfs++ < 1);
		}

		return buf.toString();
	}

	public static String ForgetPasswordGenerator(Context context,
			String UserName, short option) {
		String language = selectLanguage();
		String localDate = currentDate();

		String Url = BaseUrl + "action=lost_psswd" + "&MSESSID=";
		Url += "&device_id=" + GVUtilities.getDeviceId(context);
		Url += "&device_app=" + getDevice_app();
		Url += "&device_app_ver=" + GVConstants.getAPI_versionNumber();
		Url += "&code=" + localDate;
		Url += "&hash="
				+ getMD5(localDate + WebApisConstant.API_password);
		Url += "&device_app_lang=" + language;
		Url += "&device_country=" + Locale.getDefault().getCountry();

		if (option == 1) {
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

	public static String getAbonnement(Context context, String action,
			String product_id, String id_offre, String payment_method,
			String payment_id, String payment_token, String check_again) {
		String url = getURLWithCredentialsForContext(context, action);
		url += "<infos>";
		url += "<action><![CDATA[" + action + "]]></action>";
		url += "<info>";
		url += "<info_id><![CDATA[1]]></info_id>";
		url += "<date><![CDATA[" + WebApisConstant.currentDate() + "]]></date>";
		url += "<id_offre><![CDATA[" + id_offre + "]]></id_offre>";
		url += "<payment_method><![CDATA[" + payment_method
				+ "]]></payment_method>";
		url += "<subscription_id><![CDATA[" + product_id
				+ "]]></subscription_id>";
		url += "<payment_id><![CDATA[" + payment_id + "]]></payment_id>";
		url += "<payment_token><![CDATA[" + payment_token
				+ "]]></payment_token>";
		url += "<check_again><![CDATA[" + check_again + "]]></check_again>";
		url += "</info>";
		url += "</infos>";
		return url;
	}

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

		Url = WebApisConstant.escapedLoginURL(Url)
				+ WebApisConstant.forXML(xmlData);
		return Url;
	}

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

}
