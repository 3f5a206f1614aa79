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

	public ImageLoader(Context context) {
		super(context, R.drawable.default1);
	}

	/** checkTags false: the caller loads through loadImage, which leaves the view's tag alone. */
	public ImageLoader(Context context, boolean checkTags) {
		this(context);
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
