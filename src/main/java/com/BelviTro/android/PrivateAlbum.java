package com.BelviTro.android;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.BelviTro.Utility.GVUtilities;

import content.MyProfile;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

/**
 * <code>PrivateAlbum</code>
 * Picks photos of my private album to send as direct photos in a mail or a chat. Started for
 * result by ComposeMail, Contact and Chat; the pictures given in "selectedPics" start picked.
 * Done returns result code 2 with the picked ids ("prive_1" to "prive_6") in "directPhotoID".
 */
public class PrivateAlbum extends BaseActivity
{
	static final int[] SLOT_IDS = {R.id.private_album1, R.id.private_album2, R.id.private_album3,
			R.id.private_album4, R.id.private_album5, R.id.private_album6};
	static final int[] PICK_IDS = {R.id.private_pick1, R.id.private_pick2, R.id.private_pick3,
			R.id.private_pick4, R.id.private_pick5, R.id.private_pick6};

	boolean[] picked = new boolean[6];

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		HomeScreen.activityHolder.addElement(this);
		setContentView(R.layout.private_album);

		ArrayList<String> selectedPics = getIntent().getStringArrayListExtra("selectedPics");
		String[] urls = {MyProfile.album_private_1, MyProfile.album_private_2, MyProfile.album_private_3,
				MyProfile.album_private_4, MyProfile.album_private_5, MyProfile.album_private_6};
		boolean hasPhotos = false;

		for (int i = 0; i < SLOT_IDS.length; i++)
		{
			ImageView slot = (ImageView) findViewById(SLOT_IDS[i]);
			// Only filled slots can be picked.
			if (urls[i].length() > 0)
			{
				hasPhotos = true;
				picked[i] = selectedPics != null && selectedPics.contains("prive_" + (i + 1));
				setPicked(i);
				showPrivatePhoto(this, urls[i], slot);
				slot.setOnClickListener(mOnSlotClickListener);
			}
			else
			{
				findViewById(PICK_IDS[i]).setVisibility(View.INVISIBLE);
			}
		}

		if (!hasPhotos)
		{
			findViewById(R.id.no_private_album).setVisibility(View.VISIBLE);
		}

		findViewById(R.id.private_album_done).setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				ArrayList<String> directPhotoID = new ArrayList<String>();
				for (int i = 0; i < picked.length; i++)
				{
					if (picked[i])
					{
						directPhotoID.add("prive_" + (i + 1));
					}
				}
				// Nothing picked for a chat, which passes no selection: nothing to send.
				if (directPhotoID.isEmpty() && !getIntent().hasExtra("selectedPics"))
				{
					finish();
					return;
				}
				Intent result = new Intent();
				result.putStringArrayListExtra("directPhotoID", directPhotoID);
				setResult(2, result);
				finish();
			}
		});
	}

	/**
	 * A tap on a filled slot picks or unpicks its photo
	 */
	View.OnClickListener mOnSlotClickListener = new View.OnClickListener()
	{
		public void onClick(View v)
		{
			for (int i = 0; i < SLOT_IDS.length; i++)
			{
				if (v.getId() == SLOT_IDS[i])
				{
					picked[i] = !picked[i];
					setPicked(i);
				}
			}
		}
	};

	void setPicked(int i)
	{
		findViewById(PICK_IDS[i]).setBackgroundResource(picked[i] ? R.drawable.checkbox_on : R.drawable.checkbox_off);
	}

	/**
	 * Downloads a private album photo, stores it on the sdcard under its file name (where
	 * ComposeMail and Contact read the attached photos back) and shows it in the given view
	 */
	static void showPrivatePhoto(final Activity activity, final String photoUrl, final ImageView view)
	{
		new Thread()
		{
			public void run()
			{
				try
				{
					URL myImageURL = new URL(photoUrl);
					HttpURLConnection connection = (HttpURLConnection) myImageURL.openConnection();
					connection.setDoInput(true);
					connection.setConnectTimeout(120000);
					connection.connect();

					final Bitmap myBitmap;
					try
					{
						InputStream input = connection.getInputStream();
						try
						{
							myBitmap = BitmapFactory.decodeStream(new PatchInputStream(input));
						}
						finally
						{
							input.close();
						}
					}
					finally
					{
						connection.disconnect();
					}

					//If sdcard available then only store the image
					if (GVUtilities.isSdCardPresent())
					{
						String filename = myImageURL.getFile().substring(myImageURL.getFile().lastIndexOf('/') + 1);
						FileOutputStream fos = new FileOutputStream(GVConstants.getStoragePath() + filename);
						try
						{
							myBitmap.compress(CompressFormat.JPEG, 95, fos);
						}
						finally
						{
							fos.close();
						}
					}

					activity.runOnUiThread(new Runnable()
					{
						public void run()
						{
							view.setImageBitmap(myBitmap);
						}
					});
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
		}.start();
	}
}
