/*
 * Holds fixed login-screen text in English and French, plus mutable static fields that any class
 * can read or overwrite, such as the login name, SSID, member id, password and notification
 * strings. The mutable fields begin with the values written here and keep whatever is assigned for
 * the life of the process.
 */
package content;

public class ConstentMessages {
	public static final String English_Login = "Login";
	public static final String English_ForgetPassword = "Forget Password?";
	public static final String English_NOTAMEMBER = "NOT A MEMBER YET?";
	public static final String English_AllreadyaMember = "ALREADY A MEMBER?";
	/**
	 * States the input rules shown to users: usernames of 5 to 15 characters, passwords of 6 to
	 * 15, letters and digits only.
	 */
	public static final String English_helpmesg = "Please note,username and password should be composed only of characters and/or numbers, without accent,space or dash. Username must be between 5 to 15 characters and password between 6 to 15 characters.\n\n The email address must be valid to access site receive passowrd reminders, alerts and newsletters.\n\n Usernames too provocative or explicit are prohibited.\n\n All non-abiding member of this principle will have his profile immediately suspended temporarily or definitively.";
	public static final String French_helpmesg = "Attention, pseudos et mots de passe doivent \u010f\u017c\u02ddtre compos\u010f\u017c\u02dds uniquement de caract\u010f\u017c\u02ddres et/ou de chiffres, sans accent, espace ou tiret.\n\nEntre 5 et 15 caract\u010f\u017c\u02ddres pour le pseudo et entre 6 et 15 caract\u010f\u017c\u02ddres pour le mot de passe.\n\nL\u010f\u017c\u02ddadresse email doit \u010f\u017c\u02ddtre valide pour acc\u010f\u017c\u02ddder au site, recevoir un rappel de ton mot de passe, les Alertes et la Newsletter. \n\nDans un souci de convivialit\u010f\u017c\u02dd, les pseudos provocateurs ou trop explicites sont proscrits. \n\nTout membre non-respectueux de ce principe verra son profil imm\u010f\u017c\u02dddiatement suspendu.";

	public static boolean readingOn = false;
	public static String LoginName = "";
	public static String SSID = "", Notification = "";
	/**
	 * ChatListHolder.getUserId compares against this to tell the other chat member from the
	 * current user, so it needs to be set before chat list entries are read.
	 */
	public static String My_Id = "";
	public static boolean gender = true;
	public static String MyPassword = "";
	public static String Connection_of_a_Favorite = "";
	public static String New_MAILBOX_message = "";
	public static String New_CHAT_message = "";
	public static String New_Wink = "";
	public static String Added_to_Favorite = "";
	public static String Checked_you_out = "";
	public static String Access = "";
	public static String Request = "";
	public static String Mutual_likes = "";
	public static String Stay_online = "";
	/**
	 * Unlike the other mutable strings, this one starts with fixed text.
	 */
	public static String sessionExpireData = "Mauvaise identification automatique !";

}
