package com.BelviTro.android;

import android.content.Context;

import com.BelviTro.Utility.GVUtilities;

import java.io.File;

/**
 * The file cache of downloaded images: one file per url, in the GVConstants.getCacheName() folder
 * on the SD card (the folder HomeScreen.handleFileCache empties every two days), or in the app's
 * cache directory when there is no SD card or the folder cannot be made.
 */
public class FileCache {

	private File cacheDir;

	public FileCache(Context context) {
		if (GVUtilities.isSdCardPresent())
			cacheDir = new File(GVConstants.getCacheName());
		if (cacheDir == null || (!cacheDir.exists() && !cacheDir.mkdirs()))
			cacheDir = context.getCacheDir();
		if (!cacheDir.exists())
			cacheDir.mkdirs();
	}

	/**
	 * The file named from the url's hash code; it exists only once the image was stored.
	 */
	public File getFile(String url) {
		String filename = String.valueOf(url.hashCode());
		return new File(cacheDir, filename);
	}

	public void clear() {
		File[] files = cacheDir.listFiles();
		if (files == null)
			return;
		for (File f : files)
			f.delete();
	}

}
