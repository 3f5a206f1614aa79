/*
 * Holds one chat message: its text, the sender's member id, a dateToSort string and three photo
 * references, along with a static vector for the message list that the whole app shares.
 */
package content;

import java.util.Vector;

public class ConversationHolder {
	/**
	 * Static, so one list is shared by all code using the class.
	 */
	public static Vector<ConversationHolder> conversation = new Vector<ConversationHolder>();
	/**
	 * Every field starts as an empty string, so getters return "" rather than null unless a setter
	 * stores null.
	 */
	String message = "";
	String messfrom_id_membre = "";
	String dateToSort = "";
	String directPhoto = "";
	String directPhoto_vignette = "";
	String directPhoto_hd = "";

	public String getDirectPhoto_vignette() {
		return directPhoto_vignette;
	}

	public void setDirectPhoto_vignette(String directPhoto_vignette) {
		this.directPhoto_vignette = directPhoto_vignette;
	}

	public String getDateToSort() {
		return dateToSort;
	}

	public void setDateToSort(String dateToSort) {
		this.dateToSort = dateToSort;
	}

	public String getDirectPhoto() {
		return directPhoto;
	}

	public void setDirectPhoto(String directPhoto) {
		this.directPhoto = directPhoto;
	}

	public String getMessage() {
		return message;
	}

	public String getMessfrom_id_membre() {
		return messfrom_id_membre;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setMessfrom_id_membre(String messfrom_id_membre) {
		this.messfrom_id_membre = messfrom_id_membre;
	}

}
