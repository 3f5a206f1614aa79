package webapi;

import java.nio.charset.StandardCharsets;

/**
 * The XML answer to one request, written the way the client's SAX handlers need it: one line, no
 * whitespace between elements, every value in CDATA (an empty value as an empty element), the
 * status first. The root is "response": its name must not end in "info".
 */
public class Reply {

	/** The text the client takes as "session expired" (ConstentMessages.sessionExpireData). */
	public static final String SESSION_EXPIRED = "Mauvaise identification automatique !";

	private final StringBuilder xml = new StringBuilder();

	public Reply ok() {
		return add("retour", "OK");
	}

	/** A failure with a non-empty message for the user and, if not null, an error_id. */
	public Reply ko(String data, String errorId) {
		reset();
		add("retour", "KO");
		add("data", data);
		if (errorId != null) {
			add("error_id", errorId);
		}
		return this;
	}

	/** The answer to an unknown or ended session. */
	public Reply expired() {
		ko(SESSION_EXPIRED, "6");
		return add("code", "6");
	}

	public void reset() {
		xml.setLength(0);
	}

	/** One element holding a single-line value: line breaks become spaces. */
	public Reply add(String name, Object value) {
		String v = value == null ? "" : String.valueOf(value);
		return addLines(name, v.replace("\r\n", " ").replace('\n', ' ').replace('\r', ' '));
	}

	/** One element whose value keeps its line breaks (only where the client appends chunks). */
	public Reply addLines(String name, String value) {
		xml.append('<').append(name).append('>');
		if (value != null && value.length() > 0) {
			xml.append("<![CDATA[").append(clean(value).replace("]]>", "]]]]><![CDATA[>")).append("]]>");
		}
		xml.append("</").append(name).append('>');
		return this;
	}

	public Reply open(String name) {
		xml.append('<').append(name).append('>');
		return this;
	}

	public Reply close(String name) {
		xml.append("</").append(name).append('>');
		return this;
	}

	public byte[] bytes() {
		return ("<?xml version=\"1.0\" encoding=\"UTF-8\"?><response>" + xml + "</response>")
				.getBytes(StandardCharsets.UTF_8);
	}

	@Override
	public String toString() {
		return new String(bytes(), StandardCharsets.UTF_8);
	}

	/** Drops the characters XML 1.0 cannot carry. */
	private static String clean(String value) {
		StringBuilder b = new StringBuilder(value.length());
		for (int i = 0; i < value.length(); i++) {
			char c = value.charAt(i);
			if (c >= 0x20 || c == '\t' || c == '\n' || c == '\r') {
				if (c != 0xFFFE && c != 0xFFFF) {
					b.append(c);
				}
			}
		}
		return b.toString();
	}
}
