// Stand-in for the Twitter API ME class com.twitterapime.rest.UserAccount: a Twitter account, by id or
// user name, whose details are read with getString(key).
package com.twitterapime.rest;

import java.util.HashMap;

public final class UserAccount {

	public static final String USERACCOUNT_USER_NAME = "USERACCOUNT_USER_NAME";
	public static final String USERACCOUNT_NAME = "USERACCOUNT_NAME";
	public static final String USERACCOUNT_PICTURE_URI_NORMAL = "USERACCOUNT_PICTURE_URI_NORMAL";

	/** The id or user name the account was made with. */
	final String key;
	final HashMap<String, String> values = new HashMap<String, String>();

	public UserAccount(String userNameOrId) {
		key = userNameOrId;
	}

	public String getString(String key) {
		return values.get(key);
	}
}
