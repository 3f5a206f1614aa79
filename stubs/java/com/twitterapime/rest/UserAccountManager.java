// Stand-in for the Twitter API ME class com.twitterapime.rest.UserAccountManager, as part of a plain
// stand-in of the Twitter service: a credential holds once it carries an access token, and accounts are
// looked up in the data file twitter-followers.json beside this class. Nothing goes over the network.
package com.twitterapime.rest;

import com.twitterapime.search.LimitExceededException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class UserAccountManager {

	private final Credential credential;
	private boolean verified = false;

	private UserAccountManager(Credential credential) {
		this.credential = credential;
	}

	public static UserAccountManager getInstance(Credential c) {
		return new UserAccountManager(c);
	}

	public boolean verifyCredential() throws IOException, LimitExceededException {
		verified = credential.accessToken != null
				&& credential.accessToken.getToken() != null
				&& credential.accessToken.getSecret() != null;
		return verified;
	}

	/** The account whose id or user name the given one holds. */
	public UserAccount getUserAccount(UserAccount user) throws IOException, LimitExceededException {
		checkVerified();
		JSONArray accounts = accounts();
		try {
			for (int i = 0; i < accounts.length(); i++) {
				JSONObject a = accounts.getJSONObject(i);
				if (user.key.equals(a.getString("id")) || user.key.equals(a.getString("screen_name"))) {
					UserAccount found = new UserAccount(a.getString("id"));
					found.values.put(UserAccount.USERACCOUNT_USER_NAME, a.getString("screen_name"));
					found.values.put(UserAccount.USERACCOUNT_NAME, a.getString("name"));
					found.values.put(UserAccount.USERACCOUNT_PICTURE_URI_NORMAL, a.getString("profile_image_url"));
					return found;
				}
			}
		} catch (JSONException e) {
			throw new IOException(e.toString());
		}
		throw new IOException("User not found: " + user.key);
	}

	void checkVerified() {
		if (!verified)
			throw new SecurityException("User's credential must be verified first.");
	}

	/** The signed-in user's followers, as kept in twitter-followers.json. */
	static JSONArray accounts() throws IOException {
		InputStream in = UserAccountManager.class.getResourceAsStream("twitter-followers.json");
		if (in == null)
			throw new IOException("twitter-followers.json not found");
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int n;
			while ((n = in.read(buf)) != -1)
				out.write(buf, 0, n);
			return new JSONArray(out.toString("UTF-8"));
		} catch (JSONException e) {
			throw new IOException(e.toString());
		} finally {
			in.close();
		}
	}
}
