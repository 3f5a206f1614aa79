// Stand-in for the Twitter API ME class com.twitterapime.rest.FriendshipManager: the signed-in user's
// followers, from the data file twitter-followers.json (see UserAccountManager).
package com.twitterapime.rest;

import com.twitterapime.search.LimitExceededException;
import com.twitterapime.search.Query;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;

public final class FriendshipManager {

	private final UserAccountManager manager;

	private FriendshipManager(UserAccountManager manager) {
		this.manager = manager;
	}

	public static FriendshipManager getInstance(UserAccountManager uam) {
		return new FriendshipManager(uam);
	}

	/** The followers' ids; the query (paging) may be null. */
	public String[] getFollowersID(Query query) throws IOException, LimitExceededException {
		manager.checkVerified();
		JSONArray accounts = UserAccountManager.accounts();
		String[] ids = new String[accounts.length()];
		try {
			for (int i = 0; i < ids.length; i++)
				ids[i] = accounts.getJSONObject(i).getString("id");
		} catch (JSONException e) {
			throw new IOException(e.toString());
		}
		return ids;
	}
}
