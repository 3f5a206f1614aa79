package com.BelviTro.Utility;

import android.content.Context;

import com.BelviTro.android.Image;
import com.BelviTro.android.R;

/**
 * The lazy list-row image loader: com.BelviTro.android.Image under the name the adapters use.
 */
public class ImageLoader extends Image {

	public ImageLoader(Context context) {
		super(context, R.drawable.default1);
	}

	public ImageLoader(Context context, int stubResId) {
		super(context, stubResId);
	}

}
