// Stand-in for the Twitter API ME class com.twitterapime.rest.Credential: who signs in; only the
// access token is used here.
package com.twitterapime.rest;

import com.twitterapime.xauth.Token;

public final class Credential {

	final Token accessToken;

	public Credential(String username, String consumerKey, String consumerSecret, Token accessToken) {
		this.accessToken = accessToken;
	}
}
