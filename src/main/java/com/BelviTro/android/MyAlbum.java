package com.BelviTro.android;

import android.os.Bundle;

import content.ConstentMessages;

/**
 * <code>MyAlbum</code>
 * Manages the photos of my public album: the SoftAlbum screen. SoftAlbum loads the album only
 * when "from" is my id; the end of registration ("Registration5th") and the "add a photo" offers
 * (no extra) open it to add photos too, so the album is loaded for them here.
 */
public class MyAlbum extends SoftAlbum
{
	@Override 
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		if ((from==null || !from.equals(ConstentMessages.My_Id)) && !isCameraOn)
		{
			refreshAlbumForChnges();
		}
	}
}
