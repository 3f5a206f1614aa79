package prilaRex;

import RegistrationHandler.RegistrationValues;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.BelviTro.Utility.AutoLoginSupport;
import com.BelviTro.Utility.GVUtilities;
import com.BelviTro.android.GVConstants;
import com.BelviTro.android.Reg4MyIdeal;
import com.BelviTro.android.SearchResultListActivity;

import content.ConstentMessages;
import java.util.Locale;

/**
 * Builders of the URLs and XML payloads sent to the web API, with their shared
 * credential and ideal-profile helpers.
 */
public class WebApisConstant {

	private static String BaseUrl = GVConstants.mobiletURL()+"?"+"device_os_ver="+Build.VERSION.SDK_INT+"&";
	
	public static String API_password ="API_PASSWORD_PLACEHOLDER";
	
	/**
	 * Builds the credential query string and ends it with "&data=" for the XML payload.
	 * Logs in first when no session id is set.
	 */
	@SuppressLint("NewApi")
	public static String getURLWithCredentialsForContextForAd(Context context,String action){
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
		String Url = getURLWithCredentialsForContext(context,action); 
		Url += "<infos><action><![CDATA["+action+"]]></action>";
		Url += "<info><info_id><![CDATA[1]]></info_id>";
		Url += "<date><![CDATA["+currentDate()+"]]></date>";
		Url += "</info></infos>";
		return Url;
	}
	
	public static String SavedSearchDownloaderUrl(Context context)
	{
		String Url = getURLWithCredentialsForContext(context,"searches_saved"); 
		Url += "<infos><action><![CDATA[searches_saved]]></action>";
		Url += "<info><info_id><![CDATA[1]]></info_id>";
		Url += "<date><![CDATA["+currentDate()+"]]></date>";
		Url += "</info></infos>";
		return Url;
	}
	
	public static String SavedSearchDelete(Context context,String searchId)
	{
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
		String Url = getURLWithCredentialsForContext(context,action); 
		Url += "<infos><action><![CDATA["+action+"]]></action>";
		Url += "<info><info_id><![CDATA[1]]></info_id>";
		Url += "<date><![CDATA["+currentDate()+"]]></date>";
		Url += "</info></infos>";
		return Url;
	}
	
	public static String speedDaterListRespondUrl(Context context,String action,String targetUser)
	{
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
		String Url = getURLWithCredentialsForContext(context,"popularity_data"); 
		Url += "<infos><action><![CDATA[popularity_data]]></action>";
		Url += "<info><info_id><![CDATA[1]]></info_id>";
		Url += "<date><![CDATA["+currentDate()+"]]></date>";
		Url += "</info></infos>";
		return Url;
	}
	
	public static String getAdRequest(Context context,String screen)
	{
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
		TelephonyManager tManager =
				(TelephonyManager) context.getSystemService(
						Context.TELEPHONY_SERVICE);
		String language = selectLanguage();

		String localDate = currentDate();
		String Url = BaseUrl + "action=profil_modif_mobile_ideal_h&MSESSID="+ConstentMessages.SSID; 
		Url += "&device_id="+getMD5(tManager.getDeviceId());
		Url += "&device_app="+getDevice_app();
		Url += "&device_app_ver="+GVConstants.getAPI_versionNumber();
		Url += "&code="+localDate;
		Url += "&hash="+getMD5(localDate+API_password);
		Url += "&device_app_lang="+language;
		Url += "&device_country="+Locale.getDefault().getCountry();
		Url += "&data=";
		String xmlData = "";
		xmlData = forXML("<infos><action><![CDATA[profil_modif_mobile_ideal_h]]></action><info><date><![CDATA["+localDate+"]]></date><id_membre><![CDATA["+ConstentMessages.My_Id+"]]></id_membre><info_id><![CDATA[1]]></info_id><prof_idh_orientation><![CDATA["+RegistrationValues.i_orientation+"]]></prof_idh_orientation>"+getLookingForIdeal(true)+getTypeForIdeal(true)+getSpeakForIdeal(true)+getEducationForIdeal(true)+
				"<prof_idh_yeux><![CDATA["+RegistrationValues.i_eyes+"]]></prof_idh_yeux><prof_idh_cheveux><![CDATA["+RegistrationValues.i_hairs1+"]]></prof_idh_cheveux><prof_idh_cheveux_nx><![CDATA["+RegistrationValues.i_hairs2+"]]></prof_idh_cheveux_nx><prof_idh_style><![CDATA["+RegistrationValues.i_overallLook+"]]></prof_idh_style><prof_idh_tabac><![CDATA["+RegistrationValues.i_smoker+"]]></prof_idh_tabac><prof_idh_astro><![CDATA["+RegistrationValues.i_zodiac+"]]></prof_idh_astro><prof_idh_enfants><![CDATA["+RegistrationValues.i_kids+"]]></prof_idh_enfants><prof_idh_opinion_tabac><![CDATA["+RegistrationValues.i_smoking+"]]></prof_idh_opinion_tabac><prof_idh_religion><![CDATA["+RegistrationValues.i_religion+"]]></prof_idh_religion></info> </infos>");
		Url = escapedLoginURL(Url);
		Url += xmlData;
		
		return Url;
	}
	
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
