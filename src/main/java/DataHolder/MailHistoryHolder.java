package DataHolder;

/**
 * One message of a mail thread. body starts as null, so the parser can tell the first chunk of
 * the message from the following ones; the other fields start as empty strings.
 */
public class MailHistoryHolder {
	String subject = "";
	String date = "";
	String body = null;
	/**
	 * "1" for a message I sent, "0" for one I received.
	 */
	String isSent = "";

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getBody() {
		return body;
	}

	public void setBody(String body) {
		this.body = body;
	}

	public String getIsSent() {
		return isSent;
	}

	public void setIsSent(String isSent) {
		this.isSent = isSent;
	}
}
