package ContactHandler;

import java.util.ArrayList;

/**
 * One address-book contact with an e-mail address. contact is the one shared list the contact
 * readers fill and the invite screen shows; it is static, so every screen sees the same entries
 * until someone clears it.
 */
public class ContactHolder {

	public static ArrayList<ContactHolder> contact = new ArrayList<ContactHolder>();

	private int contactID;
	private String name;
	private String email;
	/**
	 * Photo id of the contact in the phone's contacts, as text; null when it has none.
	 */
	private String photo;

	public int getContactID() {
		return contactID;
	}

	public void setContactID(int contactID) {
		this.contactID = contactID;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setPhoto(String photo) {
		this.photo = photo;
	}
}
