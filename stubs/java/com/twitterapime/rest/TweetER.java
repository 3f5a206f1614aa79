// Stand-in for the Twitter API ME class com.twitterapime.rest.TweetER: sends a tweet or, as here, a direct
// message. Nothing goes over the network; each sent one is kept in memory in sent, for a test to read.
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

	private final UserAccountManager manager;

	private TweetER(UserAccountManager manager) {
		this.manager = manager;
	}

	public static TweetER getInstance(UserAccountManager uam) {
		return new TweetER(uam);
	}

	public Tweet send(Tweet tweet) throws IOException, LimitExceededException {
		manager.checkVerified();
		sent.add(tweet);
		return tweet;
	}
}
