package content;

/**
 * Process-wide holder of the logged-in account's own data (the account reply and the
 * subscription date of the login reply). There is one instance per process. Every field starts
 * as an empty string, never null, because callers use equals, length and split on the values
 * without checks; setCacheClear brings them all back to empty at logout.
 */
public class UserinfoHolder {

	private static UserinfoHolder instance = new UserinfoHolder();

	private String userName = "";
	/**
	 * Birth date as the server sends it, yyyy-mm-dd.
	 */
	private String dob = "";
	private String cp = "";
	private String dept = "";
	private String gender = "";
	/**
	 * Occupation id.
	 */
	private String occupation = "";
	private String email = "";
	/**
	 * "1" visible, "0" invisible.
	 */
	private String profileStatus = "";
	/**
	 * Country id and region id.
	 */
	private String country = "";
	private String region = "";
	private String optin = "";
	/**
	 * Subscription end, "yyyy-MM-dd HH:mm:ss".
	 */
	private String subScriptiondate = "";

	private UserinfoHolder() {
	}

	public static UserinfoHolder getInstance() {
		return instance;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getDob() {
		return dob;
	}

	public void setDob(String dob) {
		this.dob = dob;
	}

	public void setCp(String cp) {
		this.cp = cp;
	}

	public void setDept(String dept) {
		this.dept = dept;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public String getOccupation() {
		return occupation;
	}

	public void setOccupation(String occupation) {
		this.occupation = occupation;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getProfileStatus() {
		return profileStatus;
	}

	public void setProfileStatus(String profileStatus) {
		this.profileStatus = profileStatus;
	}

	public String getCountry() {
		return country;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public String getRegion() {
		return region;
	}

	public void setRegion(String region) {
		this.region = region;
	}

	public String getOptin() {
		return optin;
	}

	public void setOptin(String optin) {
		this.optin = optin;
	}

	public String getSubScriptiondate() {
		return subScriptiondate;
	}

	public void setSubScriptiondate(String subScriptiondate) {
		this.subScriptiondate = subScriptiondate;
	}

	/**
	 * Empties every field, for logout.
	 */
	public void setCacheClear() {
		userName = "";
		dob = "";
		cp = "";
		dept = "";
		gender = "";
		occupation = "";
		email = "";
		profileStatus = "";
		country = "";
		region = "";
		optin = "";
		subScriptiondate = "";
	}
}
