/*
 * Adapts a list of FriendInfo into rows that show each friend's name and picture. The constructor
 * sorts the list by name, ignoring case. Then, for every friend without a picture, it tries a
 * cached JPEG under the storage path and otherwise starts an ImageDownloader. Pictures found on
 * disk or downloaded are stored on the item at a row position, and notifyDataSetChanged redraws
 * the rows, which show the bundled face bitmap until then.
 */
package com.BelviTro.android;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.BelviTro.Utility.GVUtilities;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Comparator;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;

public class FriendsListAdapter extends ArrayAdapter<FriendInfo>{	
	private Bitmap mDefaultProfilePic = null;
	
	public FriendsListAdapter(Context ctxt, ArrayList<FriendInfo> friendsAccounts) {
		super(ctxt,R.id.friendname, friendsAccounts);
		
		// Sorting happens before any image lookup because the positions handed to getImage and
		// ImageDownloader must refer to the sorted order.
		this.sort(new Comparator<FriendInfo>() {

			@Override
			public int compare(FriendInfo info1, FriendInfo info2) {
				return info1.friendName.compareToIgnoreCase(info2.friendName);
			}
		});
		
		mDefaultProfilePic = BitmapFactory.decodeResource(ctxt.getResources(), R.drawable.face);
		int size = this.getCount();
		for (int i=0; i< size; i++) {
			if(this.getItem(i).profilePic == null) {
				this.getImage(this.getItem(i), i);
			}
		}
	}

	/** {@inheritDoc} */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView == null) {
			LayoutInflater inf = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inf.inflate(R.layout.friend_list_view, null);
		}
		FriendInfo usr = (FriendInfo)getItem(position); 

		((TextView)convertView.findViewById(R.id.friendname)).setText(usr.friendName);
		((ImageView)convertView.findViewById(R.id.invite)).setTag(Integer.valueOf(position));
		if (usr.profilePic != null) {
			((ImageView)convertView.findViewById(R.id.profilePic)).setImageBitmap(usr.profilePic);
		} else {
			((ImageView)convertView.findViewById(R.id.profilePic)).setImageBitmap(mDefaultProfilePic);
		}
				
		return convertView;
	}
	
	public void getImage(FriendInfo friend, int position) {
		File thumbnail = thumbnailFile(friend.friendUsername);
		// A missing file, a rejected name or a file that fails to decode all leave bmp null and
		// lead to a download.
		Bitmap bmp = thumbnail != null ? BitmapFactory.decodeFile(thumbnail.getPath()) : null;
		// image is not present download it
		if(bmp == null) {
			// download the picture in the background
			new ImageDownloader(position).execute(friend.profilePicUri, friend.friendUsername);
		} else {
			setImage(bmp, position);
		}
	}
	
	public void setImage(Bitmap image, int position) {
		getItem(position).setProfilePic(image);
		this.notifyDataSetChanged();
	}
	
	/**
	 * Returns the canonical file storage/username.jpg only if it lies strictly inside the
	 * canonical storage directory. A name such as "../x" resolves outside it and gives null, as
	 * does an IOException.
	 */
	private static File thumbnailFile(String username) {
		try {
			File base = new File(GVConstants.getStoragePath()).getCanonicalFile();
			File file = new File(base, username + ".jpg").getCanonicalFile();
			if (file.getPath().startsWith(base.getPath() + File.separator)) {
				return file;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}
	
	class ImageDownloader extends AsyncTask<String, Integer, Bitmap> {
		/**
		 * Row index to update when the download finishes; the constructor always overwrites the
		 * -1.
		 */
		int mPosition = -1;
		
		public ImageDownloader(int position) {
			mPosition = position;
		}
		
		@Override
		protected Bitmap doInBackground(String... params) {
			// create the request object, this is a POST request
			HttpClient httpclient = null;
			Bitmap bitmap = null;
			try {
				httpclient = new DefaultHttpClient();
				// params[0] is the picture URL, fetched with a POST; params[1] is the username
				// that names the saved thumbnail.
				HttpPost httppost = new HttpPost(params[0]);
				HttpResponse response = httpclient.execute(httppost);
				HttpEntity entity = response.getEntity();
				InputStream input = entity.getContent();
				InputStream in = new PatchInputStream(input);
				bitmap = BitmapFactory.decodeStream(in);
				input.close();

				// The picture is written as a JPEG at quality 95 only when it decoded, the
				// username passes thumbnailFile and an SD card is present.
				File file = bitmap != null ? thumbnailFile(params[1]) : null;
				if(file != null && GVUtilities.isSdCardPresent()){
					if(!file.exists()){
						file.createNewFile();
					}
					FileOutputStream fos = new FileOutputStream(file);
					bitmap.compress(Bitmap.CompressFormat.JPEG, 95, fos);
					fos.flush();
					fos.close();
				}
				
			} catch (IOException e) {
				e.printStackTrace();
				bitmap = null;
			} finally {
				// The client's connection manager is shut down on both success and failure.
				if (httpclient != null) {
					httpclient.getConnectionManager().shutdown();
				}
			}
			return bitmap;
		}
		
		@Override
		protected synchronized void onPostExecute(Bitmap image) {
			super.onPostExecute(image);
			if (image != null) {
				setImage(image, mPosition);
			}
		}
	}
}
