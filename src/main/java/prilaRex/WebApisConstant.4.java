package prilaRex;
import DataHolder.FavouritesUsers;
import DataHolder.MailHolder;
import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;
import com.BelviTro.Utility.GVUtilities;
import com.BelviTro.android.Favourites;
import com.BelviTro.android.GVConstants;

import content.ConstentMessages;
import java.util.List;
import java.util.Locale;

public class WebApisConstant {

	private static String BaseUrl;

	static {
		BaseUrl = GVConstants.mobiletURL() + "?" + "device_os_ver="
				+ Build.VERSION.SDK_INT + "&";
	}

	public static String API_password = "API_PASSWORD_PLACEHOLDER";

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

		mainURl += "<info_id><![CDATA[1]]></info_id><texte><![CDATA[" + text
				+ "]]></texte><date><![CDATA[" + code + "]]></date></info> </infos>";

		return mainURl;

	}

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
			try {
				// check for favourites classes
				FavouritesUsers favr;

				if (Favourites.current.equalsIgnoreCase("fav")) {
					favr = (FavouritesUsers) FavouritesUsers.myFavourites.elementAt(index);
				} else if (Favourites.current.equalsIgnoreCase("sel")) {
					favr = (FavouritesUsers) FavouritesUsers.mySelection.elementAt(index);
				} else if (Favourites.current.equalsIgnoreCase("bla")) {
					favr = (FavouritesUsers) FavouritesUsers.myBlacklsit.elementAt(index);
				} else {
					favr = (FavouritesUsers) FavouritesUsers.myinthrFavourites.elementAt(index);
				}

				mainURl += "<info><date><![CDATA[" + code
						+ "]]></date><id_membre><![CDATA[" + favr.getId()
						+ "]]></id_membre>";
				mainURl += "<info_id><![CDATA[1]]></info_id></info>";
			} catch (Exception io) {
				break;
			}
		}

		mainURl += "</infos>";
		return mainURl;
	}

	// selections
	public static String getSelectionDownload(Context context) {

		TelephonyManager tm = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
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

}
