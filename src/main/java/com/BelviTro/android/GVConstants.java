/*
 * Holds the app's static configuration: server URLs, storage paths, C2DM sender ids, request codes
 * and screen ids. Paired values exist for two app variants. Each accessor picks the YouMe value
 * when APPLICATION equals "YOUME" and the GV value otherwise. Because APPLICATION is fixed to
 * "YOUME", isYouMe is always true and every accessor returns the YouMe field. Many fields are
 * public, static and not final, so any code may reassign them, and the accessors return whatever
 * value is current.
 */
package com.BelviTro.android;

public class GVConstants {

    public static final String APPLICATION = "YOUME";
    public static final String GV_C2DM_SENDER = "YOUR_GV_C2DM_SENDER_ID";
    public static final String YOUME_C2DM_SENDER = "YOUR_YOUME_C2DM_SENDER_ID"; 
    
    public static boolean isYouMe() {
    	return APPLICATION.equals("YOUME");
    }
    
    public static String baseURL() {
    	return isYouMe() ? YouMeBaseURL : GVBaseURL;
    }
    public static String mobiletURL() {
    	return isYouMe() ? YouMeMobiletURL : GVMobiletURL;
    }
    public static String paypalURL() {
    	return isYouMe() ? YouMePaypalURL : GVPaypalURL;
    }
    public static String creditCardURL() {
    	return isYouMe() ? YouMeCreditCardURL : GVCreditCardURL;
    }
    /**
     * The returned path ends with a separator and is the base against which FriendsListAdapter
     * resolves thumbnails; getCacheName returns the same folder without the trailing slash.
     */
    public static String getStoragePath() {
    	return isYouMe() ? SDCARD_YOUME_THUMBNAILS_PATH : SDCARD_GAY_VOX_THUMBNAILS_PATH;
    }
    public static String getCacheName() {
    	return isYouMe() ? SDCARD_YOUME_THUMBNAILS_FOLDER_NAME : SDCARD_GAY_VOX_THUMBNAILS_FOLDER_NAME;
    }
    public static String getC2DM_sender(){
    	return isYouMe() ? YOUME_C2DM_SENDER : GV_C2DM_SENDER;
    }
    public static String getAPI_versionNumber(){
    	return isYouMe() ? API_VERSION_NUMBER_YOUME : API_VERSION_NUMBER_GV;
    }
    
    
    public static final String C2DM_ACCOUNT_EXTRA = "account_name";
    public static final String C2DM_MESSAGE_EXTRA = "message";
    public static final String C2DM_MESSAGE_SYNC = "sync";
    
    /**
     * One URL serves both variants, since isYouMe does not choose it.
     */
    public static final String SERVER_STATUS_URL = "http://www.status-host.example/app/androidcheckserverstatus.php";
    
    public static String YouMeBaseURL = "http://www.app-one.example";
    public static String YouMeMobiletURL = "http://mobile.app-one.example/android/index.php";
    public static String YouMePaypalURL = "https://www.paypal.com";
    public static String YouMeCreditCardURL = "https://secure.webscape.fr";
    
    public static String GVBaseURL = "http://www.app-two.example";
	public static String GVMobiletURL = "http://mobile.app-two.example/android/index.php";
    public static String GVPaypalURL = "https://www.paypal.com";
    public static String GVCreditCardURL = "https://secure.webscape.fr";
    
    
    /**
     * Both variants hold "2.1", so getAPI_versionNumber gives "2.1" unless one of them is
     * reassigned.
     */
    public static String API_VERSION_NUMBER_GV = "2.1";
    public static String API_VERSION_NUMBER_YOUME = "2.1";
    
    public static String GVLinkInFacebook = "http://www.app-two-fr.example/mobilite.php#&panel2-3";
    public static String GVItunesLINK = "http://www.app-two-fr.example/mobilite.php#&panel2-3";
    public static String GVTwitterItunesLink = "http://www.app-two-fr.example";
    
    public static final String SDCARD_GAY_VOX_THUMBNAILS_PATH = "/sdcard/.SyreLorThumbnails/";
	public static final String SDCARD_GAY_VOX_THUMBNAILS_FOLDER_NAME = "/sdcard/.SyreLorThumbnails";
	
    public static final String SDCARD_YOUME_THUMBNAILS_PATH = "/sdcard/.YouMeThumbnails/";
    public static final String SDCARD_YOUME_THUMBNAILS_FOLDER_NAME = "/sdcard/.YouMeThumbnails";
    /**
     * Computed once at class initialization. The storage path is a compile-time constant, so it is
     * already set, and the result is "/sdcard/.YouMeThumbnails//pic.jpg", with two slashes because
     * the path already ends in one.
     */
    public static final String CAMERA_PIC_FILENAME = getStoragePath()+"/pic.jpg";
    
    public static final String DISTANCE_ALL = "1000000000";
    
    public static String GVDEVICETOKEN_CURRENT = "";
    public static String GVDEVICETOKEN_UPDATED="";
    
    public static String GANEvent = "Application Syrelor Android";
    public static String GAN_Action_Subscription_alert = "Subscription alert";
    public static String GAN_Action_Subscription_success = "Subscription Success" ;
    
    public static int GANValue = 99 ;
    public static String GAN_variable = null;
    public static int POP_UP_LENGTH_TIME = 5000 ;			// For setting the popup length(Success or failure) time 
    
    public static final String TEMP_FILE_NAME = "temporary_attachment.jpg"; 
	public static final String TEMP_FILE_NAME2 = "temporary_attachment1.jpg"; 

	/**
	 * The camera and gallery codes differ, so a result handler can tell them apart; kDashboardPage
	 * below has the same value 1001 as CAMERA_REQUEST_CODE.
	 */
	public static final int CAMERA_REQUEST_CODE = 1001;
	public static final int GALLERY_REQUEST_CODE = 2001;
	
	public static final int MENU_ID_GOTO_HOME = 0;
	public static final int MENU_ID_REFRESH_MAIL = 1;
	
	/**
	 * Screen ids run consecutively from 1001 to 1011, one per screen.
	 */
	public static final int    kDashboardPage = 1001;
	public static final int    kAroundMeScreen = 1002;
	public static final int    kChatScreen = 1003;
	public static final int    kMailboxScreen = 1004;
	public static final int    kContactsScreen = 1005;
	public static final int    kSearchScreen = 1006;
	public static final int    kWinksScreen = 1007;
	public static final int    kProfileScreen = 1008;
	public static final int    kInviteFriendsScreen = 1009;
	public static final int    kAccountScreen = 1010;
	public static final int    kSubscriptionScreen = 1011;
}
