/*
 * Holds one friend's username, display name, picture URL and loaded picture; toString returns the
 * display name, and only the picture has a setter.
 */
package com.BelviTro.android;

import android.graphics.Bitmap;

public class FriendInfo {
	String friendUsername;
	String friendName;
	String profilePicUri;
	Bitmap profilePic;
	
	public FriendInfo(String username, String name, String url, Bitmap pic) {
		friendUsername = username;
		friendName = name;
		profilePicUri = url;
		profilePic = pic;
	}
	
	public void setProfilePic(Bitmap pic) {
		profilePic = pic;
	}

	@Override
	public String toString() {
		return friendName;
	}
}
