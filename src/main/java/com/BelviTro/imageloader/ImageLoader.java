package com.BelviTro.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;

import com.BelviTro.android.Image;
import com.BelviTro.android.R;

/**
 * Loads full-size profile photos through com.BelviTro.android.Image (memory cache, file cache,
 * HTTP).
 */
public class ImageLoader extends Image {

	/**
	 * Whether DisplayImage tags the view with its url, so a view reused for another url ignores
	 * the earlier result (Image.DisplayImage's check).
	 */
	private boolean checkTags;

	public ImageLoader(Context context) {
		this(context, true);
	}

	public ImageLoader(Context context, boolean checkTags) {
		super(context, R.drawable.default1);
		this.checkTags = checkTags;
	}

	@Override
	public void DisplayImage(String url, ImageView imageView) {
		DisplayImage(url, imageView, checkTags);
	}

	/**
	 * For a view whose tag holds the progress bar shown while the photo loads: the photo is set
	 * when it arrives, and the progress bar is hidden whether or not it could be loaded. The tag
	 * is left alone.
	 */
	public void loadImage(final String url, final ImageView imageView) {
		final Object progressBar = imageView.getTag();
		new AsyncTask<Void, Void, Bitmap>() {
			protected Bitmap doInBackground(Void... params) {
				return getBitmap(url);
			}

			protected void onPostExecute(Bitmap result) {
				if (result != null)
					imageView.setImageBitmap(result);
				if (progressBar instanceof View)
					((View) progressBar).setVisibility(View.GONE);
			}
		}.execute();
	}

}
