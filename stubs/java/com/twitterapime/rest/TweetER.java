// Stand-in for the Twitter API ME class com.twitterapime.rest.TweetER: sends a tweet or, as here, a direct
// message. Nothing goes over the network; each sent one is kept in memory in sent, for a test to read. Only a
// test's own call (refuseSends) makes it refuse, as the service does (e.g. when the access is revoked).
package com.twitterapime.rest;

import com.twitterapime.search.LimitExceededException;
import com.twitterapime.search.Tweet;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class TweetER {

	/** Every tweet sent, in order. */
	public static final List<Tweet> sent = Collections.synchronizedList(new ArrayList<Tweet>());

	private static String refusal = null;

	private final UserAccountManager manager;

	private TweetER(UserAccountManager manager) {
		this.manager = manager;
	}

	public static TweetER getInstance(UserAccountManager uam) {
		return new TweetER(uam);
	}

	public Tweet send(Tweet tweet) throws IOException, LimitExceededException {
		manager.checkVerified();
		if (refusal != null)
			throw new IOException(refusal);
		sent.add(tweet);
		return tweet;
	}

	/** From now on every send fails with this message as the service's answer; null sends again. */
	public static void refuseSends(String message) {
		refusal = message;
	}
}
