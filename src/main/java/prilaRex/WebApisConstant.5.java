package prilaRex;

import DataHolder.CheckoutHolder;
import DataHolder.UserProfileHolder;
import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;
import com.BelviTro.Utility.GVUtilities;
import com.BelviTro.android.GVConstants;
import com.BelviTro.android.MyWinks;

import content.ConstentMessages;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;
import java.util.Locale;

/*
 * Builds the request URLs for mail, winks, favourites and profile lookups.
 */

public class WebApisConstant {
	private static String BaseUrl=GVConstants.mobiletURL()+"?"+"device_os_ver="+Build.VERSION.SDK_INT+"&";
	public static String API_password="API_PASSWORD_PLACEHOLDER";
	private static String cdataText(String value)
	{
		String text=String.valueOf(value).replace("]]>", "]]]]><![CDATA[>");
		try {
			return URLEncoder.encode(text, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return text;
		}
	}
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
		if(messId.length()!=0 && !messId.equals(""))
		url=url+ "<first_id><![CDATA["+messId+"]]></first_id>";
		url= url+"<repondus><![CDATA[1]]></repondus><info><![CDATA[msg_bal_recu_list]]></info><date><![CDATA["+code+"]]></date></info> </infos> ";
		return url;
	}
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
	public static String VisitorList(Context context){
		String code=currentDate();
		String url = getURLWithCredentialsForContextForAd(context,"m_ont_visite");  
		url=url +"<infos><action><![CDATA[m_ont_visite]]></action><info><date><![CDATA["+code+"]]></date><info_id><![CDATA[m_ont_visite]]></info_id></info> </infos>";
		return url;
	}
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

}
