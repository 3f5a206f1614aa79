package prilaRex;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.BelviTro.Utility.AutoLoginSupport;
import com.BelviTro.Utility.GVUtilities;
import com.BelviTro.android.GVConstants;
import com.BelviTro.android.RegistrationActivity;

import content.ConstentMessages;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;

/**
 * Builds the request URLs used by the web API.
 */
public class WebApisConstant {

	private static String BaseUrl = GVConstants.mobiletURL()+"?" +
			"device_os_ver="+Build.VERSION.SDK_INT+"&";

	public static  String API_password="YOUR_API_PASSWORD";

	//*****************USER ALBUMS DELETE*******************




	public static String getAlbumDelteUrl(final Context mContext, final int index, final String pType){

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
			URLString+= "&data=<infos><action><![CDATA[donnees2]]></action><info><id_membre><![CDATA["+ConstentMessages.My_Id+"]]></id_membre><info_id><![CDATA[1]]></info_id><" +
					"photo_soft><![CDATA[]]></photo_soft>"+
			"<date><![CDATA["+currentDate+"]]></date></info></infos>";
		}
		else if(pType.equals("SOFT")){
			String albumNames="album_soft_X";
			albumNames=albumNames.replace("X", ""+index);
			URLString+= "&data=<infos><action><![CDATA[donnees2]]></action><info><id_membre><![CDATA["+ConstentMessages.My_Id+"]]></id_membre><info_id><![CDATA[1]]></info_id><" +albumNames+">" +
					"<![CDATA[]]></"+albumNames+"><date><![CDATA["+currentDate+"]]></date></info></infos>";
		}else if(pType.equals("PRIVATE")){
			String albumNames="album_prive_X";
			albumNames=albumNames.replace("X", ""+index);
			URLString+= "&data=<infos><action><![CDATA[donnees2]]></action><info><id_membre><![CDATA["+ConstentMessages.My_Id+"]]></id_membre><info_id><![CDATA[1]]></info_id><" +
					albumNames+">" +
					"<![CDATA[]]></"+albumNames+"><date><![CDATA["+currentDate+"]]></date></info></infos>";
		}
        

		return URLString;

	}

	//*****************USER ALBUMS DELETE END*******************
	public static String getUploadUrl(final Context context, int indeces, int angle){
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
        URLString+="&data=<infos><action><![CDATA[photo_add]]></action><info><type><![CDATA[soft]]></type><info_id><![CDATA[1]]></info_id><indice><![CDATA["+myParam+"]]></indice><profil><![CDATA["
        		+type+"]]></profil><date><![CDATA["+currentDate+"]]></date><rotate><![CDATA["+angle+"]]></rotate></info> </infos>";

		return URLString;

	}

	public static String getPinValue(final RegistrationActivity registrationActivity, String Pin, String countryID){

		TelephonyManager tManager = (TelephonyManager) registrationActivity.getSystemService(Context.TELEPHONY_SERVICE);


		String currentDate = currentDate();
        
        String android_locale = selectLanguage();



        String URLString = BaseUrl;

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
        


        URLString=escapedLoginURL(URLString+= "&data=");

        String dataString;
        if(withPhoto){

        	dataString = "<infos><action><![CDATA[msg_bal_new]]></action>" +
        			"<info><info_id><![CDATA[2]]></info_id><messfrom_id_membre><![CDATA["+mailFromid+"]]></messfrom_id_membre>" +
        			"<messfrom><![CDATA["+mailFromName+"]]></messfrom><messto_id_membre><![CDATA["+mailToid+"]]></messto_id_membre><" +
        			"messto><![CDATA["+mailToName+"]]></messto><object><![CDATA["+title+"]]></object>" +
        			"<message><![CDATA["+message+"]]></message><date><![CDATA["+currentDate+"]]></date>";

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
        			"messto><![CDATA["+mailToName+"]]></messto><object><![CDATA["+title+"]]></object>" +
        			"<message><![CDATA["+message+"]]></message><date><![CDATA["+currentDate+"]]></date></info> </infos>";
        }
        dataString=forXML(dataString);


		URLString+=dataString;




		return URLString;
	}

	public static String getReplyMailURL(Context context, String mailFromid, String mailToid, String mailFromName,
			String mailToName, String messId, String message, String title, boolean withPhoto, ArrayList<String> urlsForApi) {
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
        			"messto><![CDATA["+mailToName+"]]></messto><object><![CDATA["+title+"]]></object>" +
        			"<mess_p_id><![CDATA["+messId+"]]></mess_p_id><message><![CDATA["+message+"]]></message><date><![CDATA["+currentDate+"]]></date>";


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
        			"messto><![CDATA["+mailToName+"]]></messto><object><![CDATA["+title+"]]></object>" +
        			"<mess_p_id><![CDATA["+messId+"]]></mess_p_id><message><![CDATA["+message+"]]></message><date><![CDATA["+currentDate+"]]></date></info> </infos>";

        }
        dataString=forXML(dataString);

        
        URLString=escapedLoginURL(URLString);
        URLString+=dataString;

		return URLString;
	}




	//**************ALBUMS APIS***********
	public static String getAlbumsURL(final Context context){
		TelephonyManager tManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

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


	public static String forXML(String aText){
		return Uri.encode(aText, null);
	}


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

	public static String getURLWithCredentialsForContext(final Context context, String action) {

		// log in again when there is no session id yet
		if(ConstentMessages.SSID==null||ConstentMessages.SSID.length()==0){
			AutoLoginSupport als =new AutoLoginSupport(context);
			als.getlogin();
		}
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

		URLString+="&data=";
		return URLString;
	}

}
