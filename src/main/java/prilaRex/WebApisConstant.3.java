package prilaRex;

import RegistrationHandler.RegistrationValues;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;
import com.BelviTro.Utility.GVUtilities;
import com.BelviTro.android.GVConstants;
import com.BelviTro.android.RegMoreAboutME;

import content.ConstentMessages;
import java.util.Locale;

/*
 * Builds the profile, user info and device token request URLs and their XML payloads.
 */
public class WebApisConstant {
    private static String BaseUrl = new StringBuilder(String.valueOf(GVConstants.mobiletURL())).append("?")
            .append("device_os_ver=").append(Build.VERSION.SDK_INT).append("&").toString();
    public static String API_password = "API_PASSWORD_PLACEHOLDER";

    public static String Registration5Th(RegMoreAboutME mRegMoreAboutME) {
        String Url;
        TelephonyManager mTelephonyMgr = (TelephonyManager) mRegMoreAboutME.getSystemService("phone");
        String biographie = selectLanguage();
        String date = currentDate();
        String Urlstring = new StringBuilder(String.valueOf(BaseUrl)).append("action=profil_modif_mobile_info_plus&MSESSID=").append(ConstentMessages.SSID).toString();
        Urlstring = new StringBuilder(String.valueOf(Urlstring)).append("&device_id=").append(GVUtilities.getDeviceId(mRegMoreAboutME)).toString();
        Urlstring = new StringBuilder(String.valueOf(Urlstring)).append("&device_app=").append(getDevice_app()).toString();
        Urlstring = new StringBuilder(String.valueOf(Urlstring)).append("&device_app_ver=").append(GVConstants.getAPI_versionNumber()).toString();
        Urlstring = new StringBuilder(String.valueOf(Urlstring)).append("&code=").append(date).toString();
        Urlstring = new StringBuilder(String.valueOf(Urlstring)).append("&hash=").append(getMD5(new StringBuilder(String.valueOf(date)).append(API_password).toString())).toString();
        Urlstring = new StringBuilder(String.valueOf(Urlstring)).append("&device_app_lang=").append(biographie).toString();
        Urlstring = new StringBuilder(String.valueOf(Urlstring)).append("&device_country=").append(Locale.getDefault().getCountry()).toString();
        Urlstring = new StringBuilder(String.valueOf(Urlstring)).append("&data=").toString();
        if (GVConstants.isYouMe()) {
            Url = "<infos><action><![CDATA[profil_modif_mobile_info_plus]]></action><info><prof_lieu_rencontre><![CDATA[" + RegistrationValues.foraDate + "]]></prof_lieu_rencontre>" + "<prof_aime><![CDATA[" + RegistrationValues.youlike1 + "]]></prof_aime>" + "<prof_aime_nx><![CDATA[" + RegistrationValues.youlike2 + "]]></prof_aime_nx>" + "<prof_aime_nx_nx><![CDATA[" + RegistrationValues.youlike3 + "]]></prof_aime_nx_nx>" + "<prof_aime_nx_nx_nx><![CDATA[" + RegistrationValues.youlike4 + "]]></prof_aime_nx_nx_nx>" + "<prof_dernieres_vacances><![CDATA[" + RegistrationValues.lastVacation + "]]></prof_dernieres_vacances>" + getSpareTime() + "<prof_aime_pas><![CDATA[" + RegistrationValues.youdunlike1 + "]]></prof_aime_pas>" + "<prof_aime_pas_nx><![CDATA[" + RegistrationValues.youdunlike2 + "]]></prof_aime_pas_nx>" + "<prof_aime_pas_nx_nx><![CDATA[" + RegistrationValues.youdunlike3 + "]]></prof_aime_pas_nx_nx>" + "<prof_aime_pas_nx_nx_nx><![CDATA[" + RegistrationValues.youdunlike4 + "]]></prof_aime_pas_nx_nx_nx>" + "<prof_astro><![CDATA[" + RegistrationValues.Zodia + "]]></prof_astro>" + "<prof_travail_actuel><![CDATA[" + RegistrationValues.currentJob + "]]></prof_travail_actuel>" + getLanguage() + "<date><![CDATA[" + date + "]]></date>" + "<prof_enfants><![CDATA[" + RegistrationValues.kids + "]]></prof_enfants>" + "<prof_enfants_nb><![CDATA[" + RegistrationValues.noOfKids + "]]></prof_enfants_nb>" + "<prof_religion><![CDATA[" + RegistrationValues.religion + "]]></prof_religion>" + "<prof_religion_pratique><![CDATA[" + RegistrationValues.howReligious + "]]></prof_religion_pratique>" + "<prof_opinion_tabac><![CDATA[" + RegistrationValues.OpinionSmoking + "]]></prof_opinion_tabac>" + "<info_id><![CDATA[1]]></info_id>" + "<prof_tabac><![CDATA[" + RegistrationValues.Smoking + "]]></prof_tabac>" + getSports() + getLevelofEducation() + getCouple() + "<prof_fidelite><![CDATA[" + RegistrationValues.Loyality + "]]></prof_fidelite>" + "<id_membre><![CDATA[" + ConstentMessages.My_Id + "]]></id_membre>" + "</info> </infos>";
        } else {
            Url = "<infos><action><![CDATA[profil_modif_mobile_info_plus]]></action><info><prof_lieu_rencontre><![CDATA[" + RegistrationValues.foraDate + "]]></prof_lieu_rencontre>" + "<prof_situation><![CDATA[" + RegistrationValues.Martial + "]]></prof_situation>" + "<prof_aime><![CDATA[" + RegistrationValues.youlike1 + "]]></prof_aime>" + "<prof_aime_nx><![CDATA[" + RegistrationValues.youlike2 + "]]></prof_aime_nx>" + "<prof_aime_nx_nx><![CDATA[" + RegistrationValues.youlike3 + "]]></prof_aime_nx_nx>" + "<prof_aime_nx_nx_nx><![CDATA[" + RegistrationValues.youlike4 + "]]></prof_aime_nx_nx_nx>" + "<prof_dernieres_vacances><![CDATA[" + RegistrationValues.lastVacation + "]]></prof_dernieres_vacances>" + getSpareTime() + "<prof_aime_pas><![CDATA[" + RegistrationValues.youdunlike1 + "]]></prof_aime_pas>" + "<prof_aime_pas_nx><![CDATA[" + RegistrationValues.youdunlike2 + "]]></prof_aime_pas_nx>" + "<prof_aime_pas_nx_nx><![CDATA[" + RegistrationValues.youdunlike3 + "]]></prof_aime_pas_nx_nx>" + "<prof_aime_pas_nx_nx_nx><![CDATA[" + RegistrationValues.youdunlike4 + "]]></prof_aime_pas_nx_nx_nx>" + "<prof_astro><![CDATA[" + RegistrationValues.Zodia + "]]></prof_astro>" + "<prof_travail_actuel><![CDATA[" + RegistrationValues.currentJob + "]]></prof_travail_actuel>" + getLanguage() + "<date><![CDATA[" + date + "]]></date>" + "<prof_opinion_tabac><![CDATA[" + RegistrationValues.OpinionSmoking + "]]></prof_opinion_tabac>" + "<info_id><![CDATA[1]]></info_id>" + "<prof_situation><![CDATA[" + RegistrationValues.Martial + "]]></prof_situation>" + "<prof_tabac><![CDATA[" + RegistrationValues.Smoking + "]]></prof_tabac>" + getSports() + getLevelofEducation() + getCouple() + "<prof_fidelite><![CDATA[" + RegistrationValues.Loyality + "]]></prof_fidelite>" + "<id_membre><![CDATA[" + ConstentMessages.My_Id + "]]></id_membre>" + "</info> </infos>";
        }
        return new StringBuilder(String.valueOf(escapedLoginURL(Urlstring))).append(forXML(Url)).toString();
    }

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
        if (RegistrationValues.password.length() > 0) {
            data22 = new StringBuilder(String.valueOf(data22)).append("<psswd><![CDATA[").append(RegistrationValues.password).append("]]></psswd>").toString();
        }
        if (RegistrationValues.mycityid.length() > 0) {
            data22 = new StringBuilder(String.valueOf(data22)).append("<code_insee><![CDATA[").append(RegistrationValues.mycityid).append("]]></code_insee>").toString();
        } else {
            data22 = new StringBuilder(String.valueOf(data22)).append("<ville><![CDATA[").append(RegistrationValues.myCityFreeText).append("]]></ville>").toString();
        }
        data22 = forXML(new StringBuilder(String.valueOf(data22)).append("</info> </infos>").toString());
        return new StringBuilder(String.valueOf(escapedLoginURL(Urlstring))).append(data22).toString();
    }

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
}
