package DataHolder;

/**
 * One notification from the server. All strings start empty, never null; read starts false.
 */
public class NotificationDataHolder {
	String id = "";
	String toId = "";
	String fromId = "";
	String externalId = "";
	/**
	 * Numeric code of the event, kept as text (for example "1" mail, "2" chat, "64" access request).
	 */
	String type = "";
	String date = "";
	String status = "";
	String fromPseudo = "";
	boolean read = false;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setToId(String toId) {
		this.toId = toId;
	}

	public String getFromId() {
		return fromId;
	}

	public void setFromId(String fromId) {
		this.fromId = fromId;
	}

	public void setExternalId(String externalId) {
		this.externalId = externalId;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getFromPseudo() {
		return fromPseudo;
	}

	public void setFromPseudo(String fromPseudo) {
		this.fromPseudo = fromPseudo;
	}

	public void setRead(boolean read) {
		this.read = read;
	}
}
