/*
 * Resets session data that lives in static fields spread across registration, profile, messaging,
 * search, contact, chat, favourites, home screen, mail and wink classes. It has no state of its
 * own. Its one method walks those classes in turn and gives each named field a fixed starting
 * value. Most strings become an empty string rather than null. Collections are either emptied in
 * place or replaced with new empty vectors, and that choice decides whether code still holding an
 * old reference sees the cleared contents.
 */
package DataHolder;

import Adapter.MailAdapter;

import ContactHandler.ContactHolder;

import RegistrationHandler.RegistrationValues;

import com.BelviTro.android.Chat;
import com.BelviTro.android.Favourites;
import com.BelviTro.android.HomeScreen;
import com.BelviTro.android.MyMail;
import com.BelviTro.android.MyWinks;

import content.ChatListHolder;
import content.ConstentMessages;
import content.MyProfile;
import content.OtherUserInfo;
import content.SearchResultHolder;
import content.UserinfoHolder;

import java.util.Vector;

public class CacheClear {

    /**
     * This is an instance method, but it touches only static fields and one singleton call, so any
     * new instance can run it. Fields that no line here names keep whatever values they had
     * before.
     */
    public void ClearCache() {
        // Registration part
        RegistrationValues.loginName             	= "";
        // The stored password and email are blanked together with the login name. Every string in
        // the registration block is set to an empty string, never to null.
        RegistrationValues.password              	= "";
        RegistrationValues.email                 	= "";
        RegistrationValues.gender                	= "";
        RegistrationValues.dob                   	= "";
        RegistrationValues.postalcode                = "";
        RegistrationValues.mycityid                  = "";
        RegistrationValues.myoccupation           	= "";
        RegistrationValues.region                	= "";
        RegistrationValues.status                	= "";
        RegistrationValues.softprofile = "";
        RegistrationValues.expectation = "";
        RegistrationValues.orientationid         = "";
        RegistrationValues.role                  = "";
        RegistrationValues.relationShip    		= "";
        RegistrationValues.iamlookingfor = "";
        RegistrationValues.whois = "";
        RegistrationValues.datingcountry = "";
        RegistrationValues.language = "";
        RegistrationValues.Eyes = "";
        RegistrationValues.hair1 = "";
        RegistrationValues.hair2 = "";
        RegistrationValues.height = "";
        RegistrationValues.weight = "";
        RegistrationValues.boyhair = "";
        RegistrationValues.build = "";
        RegistrationValues.look = "";
        RegistrationValues.characteistics = "";
        RegistrationValues.yourtype = "";
        RegistrationValues.tribe = "";
        RegistrationValues.titleHOTprofile = "";
        RegistrationValues.descHOTprofile = "";
        RegistrationValues.DickSize = "";
        RegistrationValues.CutUncut = "";
        RegistrationValues.DickHairStyle = "";
        RegistrationValues.InbedYouare = "";
        RegistrationValues.Safesex = "";
        RegistrationValues.Sexual_Fantasies = "";
        RegistrationValues.Tyos_Accesssories = "";
        RegistrationValues.Rimming = "";
        RegistrationValues.BlowJob = "";
        RegistrationValues.HandJob = "";
        RegistrationValues.Penetration = "";
        RegistrationValues.Shaving = "";
        RegistrationValues.Martial = "";
        RegistrationValues.Smoking = "";
        RegistrationValues.OpinionSmoking = "";
        RegistrationValues.foraDate = "";
        RegistrationValues.youlike1 = "";
        RegistrationValues.youlike2 = "";
        RegistrationValues.youlike3 = "";
        RegistrationValues.youlike4 = "";
        RegistrationValues.youdunlike1 = "";
        RegistrationValues.youdunlike2 = "";
        RegistrationValues.youdunlike3 = "";
        RegistrationValues.youdunlike4 = "";
        RegistrationValues.Zodia = "";
        RegistrationValues.currentJob = "";
        RegistrationValues.currentEducation = "";
        RegistrationValues.coupleis = "";
        RegistrationValues.Loyality = "";
        RegistrationValues.spareTime = "";
        RegistrationValues.sportActivity = "";
        RegistrationValues.lastVacation = "";
        // premiumuser is the only non-string field in the registration block, and it goes back to
        // false.
        RegistrationValues.premiumuser 		 		= false;

        //user info holder
        UserinfoHolder.getInstance().setCacheClear();
        //chatListHolder
        ChatListHolder.senderaroundme = new Vector<>();

        // ConstentMessage
        ConstentMessages.readingOn = false;
        // LoginName, SSID and My_Id are blanked here, separately from the registration values and
        // profile fields, which hold their own copies.
        ConstentMessages.LoginName = "";
        ConstentMessages.SSID = "";
        ConstentMessages.Notification 				 = "";
        ConstentMessages.My_Id 						 = "";
        // gender is reset to true, not false, so after clearing this flag reads true.
        ConstentMessages.gender 			 		 = true;
        // The stored password in this class is a separate field from RegistrationValues.password,
        // and both are cleared.
        ConstentMessages.MyPassword 				 = "";
        ConstentMessages.Connection_of_a_Favorite 	 = "";
        ConstentMessages.New_MAILBOX_message 		 = "";
        ConstentMessages.New_CHAT_message 			 = "";
        ConstentMessages.New_Wink 					 = "";
        ConstentMessages.Added_to_Favorite 		 	 = "";
        ConstentMessages.Checked_you_out 			 = "";
        ConstentMessages.Stay_online 				 = "";

        //My Profile
        MyProfile.userID = "";
        // This ssid is its own field, distinct from ConstentMessages.SSID, so each one has to be
        // reset on its own line.
        MyProfile.ssid = "";
        MyProfile.status = "";
        MyProfile.titleBasic = "";
        MyProfile.basicDescription = "";
        MyProfile.basic_orientation = "";
        MyProfile.role = "";
        MyProfile.typerelationlbl = "";
        MyProfile.jecherge = "";
        MyProfile.quieste = "";
        MyProfile.paysrencontress = "";
        MyProfile.idealPostCode = "";
        MyProfile.idealPostCode_1 = "";
        MyProfile.idealPostCode_2 = "";
        MyProfile.idealPostCode_3 = "";
        MyProfile.languages = "";
        MyProfile.situation = "";
        MyProfile.tobacco = "";
        MyProfile.opiniontobacco = "";
        MyProfile.lieurecontre = "";
        MyProfile.zodiac = "";
        MyProfile.currentJob = "";
        MyProfile.etucation = "";
        MyProfile.coupleC_est = "";
        MyProfile.fedelite = "";
        MyProfile.tempslibre = "";
        MyProfile.vacances_trip = "";
        MyProfile.sports = "";
        // These four fields are reset only on MyProfile. The OtherUserInfo block below has no
        // lines for them.
        MyProfile.pKids ="";
        MyProfile.pNoOfKids="";
        MyProfile.pReligion="";
        MyProfile.pHowReligious="";
        MyProfile.prof_aime = "";
        MyProfile.prof_aime_nx = "";
        MyProfile.prof_aime_nx_nx = "";
        MyProfile.prof_aime_nx_nx_nx = "";
        MyProfile.prof_aime_pass = "";
        MyProfile.prof_aime_pass_nx ="";
        MyProfile.prof_aime_pass_nx_nx = "";
        MyProfile.prof_aime_pass_nx_nx_nx = "";
        MyProfile.title_adult = "";
        MyProfile.announce_adult = "";
        MyProfile.dicksize = "";
        MyProfile.cutuncut = "";
        MyProfile.brestsize = "";
        MyProfile.cupsize = "";
        MyProfile.sexaspect = "";
        MyProfile.inThisDomain = "";
        MyProfile.rapportProtage = "";
        MyProfile.pratiques = "";
        MyProfile.joueteAccessorie = "";
        MyProfile.annuligus = "";
        MyProfile.fellation = "";
        MyProfile.masturbation = "";
        MyProfile.penetration = "";
        MyProfile.shaving = "";
        MyProfile.tribes = "";
        MyProfile.origines = "";
        MyProfile.eyes = "";
        MyProfile.hair = "";
        MyProfile.hairStyle = "";
        MyProfile.height = "";
        MyProfile.weight = "";
        MyProfile.bodyhair = "";
        MyProfile.appearance = "";
        MyProfile.style = "";
        MyProfile.differentsign = "";
        MyProfile.UserName  	 	 = "";
        // The thumbnail and photo paths become empty strings, so a reader sees an empty path
        // rather than the previous user's file location.
        MyProfile.smallThumnailsPath = "";
        MyProfile.mediumThumnailsPath = "";
        MyProfile.largeThumnailsPath = "";
        MyProfile.photoPath = "";
        MyProfile.age  				 = "";
        MyProfile.orientation 		 = "";
        MyProfile.orsid 				 = "";
        MyProfile.city 				 = "";
        MyProfile.pincode 			 = "";
        MyProfile.postcode 			 = "";
        MyProfile.country 			 = "";
        MyProfile.typesofRelationship = "";
        MyProfile.albumA 			 = "";
        MyProfile.albumB 			 = "";
        MyProfile.albumC			 = "";
        MyProfile.onlines			 = "";
        MyProfile.gender			 = "";
        MyProfile.mood 				 = "";
        MyProfile.idealpostcode		 = "";
        MyProfile.photo_soft		 = "";
        MyProfile.photo_adult		 = "";
        MyProfile.album_soft		 = "";
        MyProfile.album_adult		 = "";
        MyProfile.album_soft_1		 = "";
        MyProfile.album_soft_2		 = "";
        MyProfile.album_soft_3		 = "";
        MyProfile.album_soft_4		 = "";
        MyProfile.album_soft_5		 = "";
        MyProfile.inFovorite		 = "";
        MyProfile.inBlackList		 = "";
        MyProfile.inSelection 		 = "";
        MyProfile.inFlash		 	 = "";
        // Latitude and longitude are held as strings and cleared to empty strings, not to a
        // numeric zero.
        MyProfile.lattitude			 = "";
        MyProfile.longitude			 = "";

        // Other UserInfo
        OtherUserInfo.userID 				= "";
        OtherUserInfo.ssid 					= "";
        OtherUserInfo.status 				= "";
        OtherUserInfo.titleBasic 			= "";
        OtherUserInfo.basicDescription 		= "";
        OtherUserInfo.basic_orientation 	= "";
        OtherUserInfo.role 					= "";
        OtherUserInfo.typerelationlbl  		= "";
        OtherUserInfo.jecherge 				= "";
        OtherUserInfo.quieste 				= "";
        OtherUserInfo.paysrencontress 		= "";
        OtherUserInfo.idealPostCode 		= "";
        OtherUserInfo.idealPostCode_1 		= "";
        OtherUserInfo.idealPostCode_2 		= "";
        OtherUserInfo.idealPostCode_3 		= "";
        OtherUserInfo.languages 			= "";
        OtherUserInfo.situation 			= "";
        OtherUserInfo.tobacco 				= "";
        OtherUserInfo.opiniontobacco 		= "";
        OtherUserInfo.lieurecontre 			= "";
        OtherUserInfo.zodiac 				= "";
        OtherUserInfo.currentJob 			= "";
        OtherUserInfo.etucation 			= "";
        OtherUserInfo.coupleC_est 			= "";
        OtherUserInfo.fedelite 				= "";
        OtherUserInfo.tempslibre 			= "";
        OtherUserInfo.vacances_trip 		= "";
        OtherUserInfo.sports 				= "";
        OtherUserInfo.prof_aime 			= "";
        OtherUserInfo.prof_aime_nx 		 	= "";
        OtherUserInfo.prof_aime_nx_nx 		= "";
        OtherUserInfo.prof_aime_nx_nx_nx 	= "";
        OtherUserInfo.prof_aime_pass 		= "";
        OtherUserInfo.prof_aime_pass_nx 	= "" ;
        OtherUserInfo.prof_aime_pass_nx_nx 	= "";
        OtherUserInfo.prof_aime_pass_nx_nx_nx = "";
        OtherUserInfo.title_adult 			= "";
        OtherUserInfo.announce_adult 		= "";
        OtherUserInfo.dicksize 				= "";
        OtherUserInfo.cutuncut 				= "";
        OtherUserInfo.brestsize 			= "";
        OtherUserInfo.cupsize 				= "";
        OtherUserInfo.sexaspect 			= "";
        OtherUserInfo.inThisDomain 			= "";
        OtherUserInfo.rapportProtage 		= "";
        OtherUserInfo.pratiques 			= "";
        OtherUserInfo.joueteAccessorie 		= "";
        OtherUserInfo.annuligus 			= "";
        OtherUserInfo.fellation 			= "";
        OtherUserInfo.masturbation 			= "";
        OtherUserInfo.penetration 			= "";
        OtherUserInfo.shaving 				= "";
        OtherUserInfo.tribes 				= "";
        OtherUserInfo.origines 				= "";
        OtherUserInfo.eyes 					= "";
        OtherUserInfo.hair 					= "";
        OtherUserInfo.hairStyle 			= "";
        OtherUserInfo.height 				= "";
        OtherUserInfo.weight 				= "";
        OtherUserInfo.bodyhair 				= "";
        OtherUserInfo.appearance 			= "";
        OtherUserInfo.style 				= "";
        OtherUserInfo.differentsign 		= "";
        OtherUserInfo.UserName  	 	 	= "";
        OtherUserInfo.smallThumnailsPath 	= "";
        OtherUserInfo.mediumThumnailsPath 	= "";
        OtherUserInfo.largeThumnailsPath    = "";
        OtherUserInfo.photoPath 			= "";
        OtherUserInfo.age  					= "";
        OtherUserInfo.orientation 			= "";
        OtherUserInfo.orsid 				= "";
        OtherUserInfo.city 					= "";
        OtherUserInfo.pincode 				= "";
        OtherUserInfo.postcode 				= "";
        OtherUserInfo.country 				= "";
        OtherUserInfo.typesofRelationship   = "";
        OtherUserInfo.albumA 			 	= "";
        OtherUserInfo.albumB 			 	= "";
        OtherUserInfo.albumC			    = "";
        OtherUserInfo.onlines			 	= "";
        OtherUserInfo.gender			    = "";
        OtherUserInfo.mood 				    = "";
        OtherUserInfo.idealpostcode			= "";
        OtherUserInfo.photo_soft			= "";
        OtherUserInfo.photo_adult			= "";
        OtherUserInfo.album_soft			= "";
        OtherUserInfo.album_adult			= "";
        OtherUserInfo.album_soft_1			= "";
        OtherUserInfo.album_soft_2			= "";
        OtherUserInfo.album_soft_3			= "";
        OtherUserInfo.album_soft_4			= "";
        OtherUserInfo.album_soft_5			= "";
        OtherUserInfo.inFovorite		 	= "";
        OtherUserInfo.inBlackList		 	= "";
        OtherUserInfo.inSelection 		 	= "";
        OtherUserInfo.inFlash		 	    = "";
        OtherUserInfo.lattitude			 	= "";
        OtherUserInfo.longitude			 	= "";

        // Search result
        SearchResultHolder.search.removeAllElements();

        //Contact Holder
        ContactHolder.contact.clear();

        // chat
        Chat.cid = "";
        // The chat ids and names are blanked along with cid, so no prior conversation partner
        // remains in these fields.
        Chat.myId = "";
        Chat.fromId = "";
        Chat.myName = "";
        Chat.fromName = "";

        //GAY Fav
        Favourites.current = "fav";
        // These lines assign new vectors instead of emptying the old ones. Anything that kept a
        // reference to an old vector still sees its old elements.
        Favourites.favourites = new Vector<>();
        Favourites.blacklist = new Vector<>();
        Favourites.inthrFav = new Vector<>();

        //Home Screen Clear cache
        HomeScreen.activityHolder.removeAllElements();

        //MyMail
        MyMail.calledfrm = "";
        // The three mail lists are replaced with new vectors, so references taken before this call
        // keep their old contents.
        MyMail.received = new Vector<>();
        MyMail.replied = new Vector<>();
        MyMail.sent = new Vector<>();

        //MyWinks
        MyWinks.calledfrm = "new";
        // Received and sent winks are replaced with new vectors, like the mail lists.
        MyWinks.receivedWinks = new Vector<>();
        MyWinks.sentWinks = new Vector<>();

        // userFav is the only field this method sets to null, so its readers must handle null
        // after a clear.
        MailAdapter.userFav =  null;
        // optin is cleared last, apart from the registration block at the top, but it resets to
        // the same empty string as the others.
        RegistrationValues.optin = "";
    }

}
