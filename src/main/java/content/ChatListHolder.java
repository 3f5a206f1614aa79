/*
 * Holds one entry of a chat list as plain strings with getters and setters: member ids, names,
 * genders, dates, lu and age. The constructor works out diffOffset from the device's time zone and
 * the Paris zone, and setDate_last uses that offset to convert the incoming date before storing
 * it. getUserId overrides the parent to return whichever side of the chat is not
 * ConstentMessages.My_Id.
 */
package content;

import DataHolder.UserProfileHolder;

import com.BelviTro.Utility.GVUtilities;

import java.util.Calendar;
import java.util.TimeZone;
import java.util.Vector;

public class ChatListHolder extends UserProfileHolder {

	/**
	 * Static and shared by all instances; nothing in this class fills or reads it.
	 */
	public static Vector<UserProfileHolder> senderaroundme = new Vector<UserProfileHolder>();
	private String chatId = "", messfrom_id_membre = "",
			messto_id_membre = "", messto = "", messfrom = "",
			from_genre = "", to_genre = "", closed_by_id = "",
			date_last = "", lu = "", max_date_open = "", age = "";
	/**
	 * In milliseconds; the constructor replaces the -1 at once.
	 */
	private long diffOffset = -1;

	public ChatListHolder() {

		// diffOffset is the device's current offset (daylight saving included) minus the
		// current French offset, which is two hours in summer and one hour in winter.
		if (diffOffset == -1) {
			Calendar cal = Calendar.getInstance();
			long currentOffset = cal.get(Calendar.ZONE_OFFSET)
					+ cal.get(Calendar.DST_OFFSET);
			long frenchOffset = TimeZone.getTimeZone("Europe/Paris").getOffset(
					cal.getTimeInMillis());
			// Example: a device on UTC in January has currentOffset 0 while Paris gives 3600000,
			// so diffOffset is -3600000; in July Paris gives 7200000 and diffOffset becomes
			// -7200000.
			diffOffset = currentOffset - frenchOffset;
		}

	}

	public String getAge() {
		return age;
	}

	public String getChatId() {
		return chatId;
	}

	public String getClosed_by_id() {
		return closed_by_id;
	}

	public String getDate_last() {
		return date_last;
	}

	public String getFrom_genre() {
		return from_genre;
	}

	public String getLu() {
		return lu;
	}

	public String getMax_date_open() {
		return max_date_open;
	}

	public String getMessfrom() {
		return messfrom;
	}

	public String getMessfrom_id_membre() {
		return messfrom_id_membre;
	}

	public String getMessto() {
		return messto;
	}

	public String getMessto_id_membre() {
		return messto_id_membre;
	}
	
	@Override
	public String getUserId() {
		// Case-insensitive match: with My_Id "42", messto_id_membre "42" and messfrom_id_membre
		// "7" it returns "7"; when messto_id_membre is anything else, that value is returned. A
		// null messto_id_membre makes this throw.
		return (messto_id_membre.equalsIgnoreCase(ConstentMessages.My_Id) ?
				messfrom_id_membre : messto_id_membre);
	}

	public String getTo_genre() {
		return to_genre;
	}

	public void setAge(String age) {
		this.age = age;
	}

	public void setChatId(String chatId) {
		this.chatId = chatId;
	}

	public void setClosed_by_id(String closed_by_id) {
		this.closed_by_id = closed_by_id;
	}

	public void setDate_last(String date_last) {
		// Stores the converted value, not the argument, so getDate_last returns the converted
		// string; passing that result back in here would convert it a second time.
		this.date_last = GVUtilities.convertToLocalDate(date_last, diffOffset);
	}

	public void setFrom_genre(String from_genre) {
		this.from_genre = from_genre;
	}

	public void setLu(String lu) {
		this.lu = lu;
	}

	public void setMax_date_open(String max_date_open) {
		this.max_date_open = max_date_open;
	}

	public void setMessfrom(String messfrom) {
		this.messfrom = messfrom;
	}

	public void setMessfrom_id_membre(String messfrom_id_membre) {
		this.messfrom_id_membre = messfrom_id_membre;
	}

	public void setMessto(String messto) {
		this.messto = messto;
	}

	public void setMessto_id_membre(String messto_id_membre) {
		this.messto_id_membre = messto_id_membre;
	}

	public void setTo_genre(String to_genre) {
		this.to_genre = to_genre;
	}

}
