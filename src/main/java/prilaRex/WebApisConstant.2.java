package prilaRex;

import RegistrationHandler.RegistrationValues;
import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;
import com.BelviTro.Utility.GVUtilities;
import com.BelviTro.android.GVConstants;

import content.ConstentMessages;
import java.util.Locale;

/**
 * Builds the request URLs and XML payloads for the registration and profile web calls.
 */
public class WebApisConstant {

    private static String BaseUrl = GVConstants.mobiletURL() +"?" +"device_os_ver="+Build.VERSION.SDK_INT+"&";

    public static String API_password = "Imot de passe communI";

    public static String getRegistrationFirstURL(Context context){


        String language = selectLanguage();


        TelephonyManager
                tManager = (TelephonyManager)context
                .getSystemService(Context.TELEPHONY_SERVICE);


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

        if(RegistrationValues.mycityid.length()>0){
            data = data+"<code_insee><![CDATA["+ RegistrationValues.mycityid+"]]></code_insee>";
        }else{
            data = data+"<ville><![CDATA["+ RegistrationValues.myCityFreeText+"]]></ville>";
        }
        data= data+"</info> </infos>";



       Url = escapedLoginURL(Url);
        return Url+forXML(data);

    }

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

        Url = escapedLoginURL(Url);
        return Url+forXML(data);

    }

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

    private static String getCharacterics(){
        String tribe = "";
        String[] tribevalue = RegistrationValues.characteistics.split(",");

        for(int i=0; tribevalue.length>i; i++){
            tribe = tribe+"<prof_signes_particuliers><![CDATA["+tribevalue[i]+"]]></prof_signes_particuliers>";
        }
        return tribe;
    }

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

}
