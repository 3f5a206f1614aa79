package prilaRex;
import DataHolder.UserProfileHolder;
import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;
import com.BelviTro.Utility.GPSTracker;
import com.BelviTro.Utility.GVUtilities;
import com.BelviTro.android.Chat;
import com.BelviTro.android.GVConstants;
import com.BelviTro.android.HomeScreen;
import com.BelviTro.android.MyChat;

import content.ConstentMessages;
import content.MyProfile;
import content.UserinfoHolder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * Builds the request URLs for the web API.
 */
public class WebApisConstant {

	/**
	 * Built once when the class loads. It ends with "&", so each builder appends "action=..."
	 * directly.
	 */
	private static String BaseUrl = GVConstants.mobiletURL() + "?"
			+ "device_os_ver=" + Build.VERSION.SDK_INT + "&";

	public static String API_password = "API_PASSWORD";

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
		Url = Url
				+ "&data=<infos><action><![CDATA[search]]></action><info><search_nb><![CDATA[20]]></search_nb>";
		Url = Url + "<info_id><![CDATA[search]]></info_id>";

		Url = Url + "<id_membre><![CDATA[" + ConstentMessages.My_Id
				+ "]]></id_membre>";

		// Without GPS the search is by the user's country, region and city
		if (!HomeScreen.isGPSEnabled) {

			Url = Url + "<id_pays><![CDATA[" + cdata(UserinfoHolder.getInstance().getCountry()) + "]]></id_pays>";
			// The region is left out when it is empty. The country and city are always sent.
			if (UserinfoHolder.getInstance().getRegion().length() > 0) {
				Url = Url + "<id_region><![CDATA[" + cdata(UserinfoHolder.getInstance().getRegion()) + "]]></id_region>";
			}
			Url = Url + "<ville><![CDATA[" + cdata(MyProfile.city) + "]]></ville>";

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

				Url = Url + "<user_lat><![CDATA[" + HomeScreen.mGPSTracker.getLatitude()
						+ "]]></user_lat>" + "<user_lon><![CDATA["
						+ HomeScreen.mGPSTracker.getLongitude() + "]]></user_lon>";
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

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

		Url = Url + "<date><![CDATA[" + localDate
				+ "]]></date><search_from><![CDATA[" + searchfrm
				+ "]]></search_from></info> </infos>";

		return Url;
	}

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

		dataString = WebApisConstant.forXML(dataString);
		Url = Url + dataString;

		return Url;
	}

	public static String getMoodupdateURL(Context context, String id) {

		TelephonyManager tm;

		tm = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);

		String language = WebApisConstant.selectLanguage();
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

}
