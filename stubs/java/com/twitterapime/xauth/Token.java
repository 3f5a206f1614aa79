// Stand-in for the Twitter API ME class com.twitterapime.xauth.Token: an OAuth access token and its secret.
package com.twitterapime.xauth;

public final class Token {

	private final String token;
	private final String secret;

	public Token(String token, String secret) {
		this.token = token;
		this.secret = secret;
	}

	public String getToken() {
		return token;
	}

	public String getSecret() {
		return secret;
	}
}
