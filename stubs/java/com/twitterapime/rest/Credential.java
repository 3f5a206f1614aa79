// Stand-in for the Twitter API ME class com.twitterapime.rest.Credential: who signs in (user name,
// consumer key and secret, access token).
package com.twitterapime.rest;

import com.twitterapime.xauth.Token;

public final class Credential {

	final String username;
	final String consumerKey;
	final String consumerSecret;
	final Token accessToken;

	public Credential(String username, String consumerKey, String consumerSecret, Token accessToken) {
		this.username = username;
		this.consumerKey = consumerKey;
		this.consumerSecret = consumerSecret;
		this.accessToken = accessToken;
	}
}
