// Stand-in for the Twitter API ME class com.twitterapime.search.Tweet; made with a recipient, it is a direct
// message to that user.
package com.twitterapime.search;

public final class Tweet {

	private final String recipient;
	private final String content;

	public Tweet(String recipient, String content) {
		this.recipient = recipient;
		this.content = content;
	}

	/** The user name (or id) the direct message goes to. */
	public String getRecipient() {
		return recipient;
	}

	public String getContent() {
		return content;
	}
}
