package com.BelviTro.android;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Gallery;

/**
 * The endless carousel of one-tap searches in SearchMenuActivity, declared in its layouts as
 * <code>com.BelviTro.android.SearchGallery</code> with the id search_layout_search_gallery.
 */
public class SearchGallery extends Gallery
{
	public SearchGallery(Context context, AttributeSet attrs) 
	{
		super(context, attrs);
	}
}
