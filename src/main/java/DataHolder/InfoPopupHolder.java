package DataHolder;

/**
 * One info popup from the badge reply. All fields start as empty strings, never null.
 * BadgeParser fills it and files it by section_id; the title, content, end_date and more_url
 * getters are for the code that shows the queued popups.
 */
public class InfoPopupHolder {
	String section_id = "";
	String title = "";
	String content = "";
	String end_date = "";
	String more_url = "";

	public String getSection_id() {
		return section_id;
	}

	public void setSection_id(String section_id) {
		this.section_id = section_id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getEnd_date() {
		return end_date;
	}

	public void setEnd_date(String end_date) {
		this.end_date = end_date;
	}

	public String getMore_url() {
		return more_url;
	}

	public void setMore_url(String more_url) {
		this.more_url = more_url;
	}
}
