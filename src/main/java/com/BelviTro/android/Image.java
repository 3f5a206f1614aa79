/*
 * Loads remote images into ImageViews through three layers: an in-memory cache of soft references,
 * a disk FileCache, and an HTTP download. DisplayImage starts AsyncPhotoTask, which looks in
 * memory first. On a miss it shows the placeholder and starts AsyncPhotoLoad, which calls
 * getBitmap (disk, then network into the cache file), stores the result in memory, and fades in
 * from the view's current drawable. When tag checking is on, the view's tag is set to the URL, and
 * results are applied only if the tag still matches. A recycled view that has since been given
 * another URL therefore ignores the older result. The caches are static and shared, and getBitmap
 * and clearCache need an Image to have been constructed first so that fileCache exists.
 */
package com.BelviTro.android;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.SoftReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;

public class Image {
	private static MemoryCacheNew memoryCache = new MemoryCacheNew();
	private static FileCache fileCache;
	private static int mInSampleSize;
	private static BitmapFactory.Options bitmapOptions;

	static final int PLACEHOLDER_IMAGE = R.drawable.default1;
	/**
	 * Every new instance replaces the shared static file cache used by all loads.
	 */
	public Image(Context context, int default_imageResId){
		fileCache = new FileCache(context);
	}

	/**
	 * Errors while starting the task are printed and not passed on, so the caller gets no signal.
	 */
	public void DisplayImage(String url, ImageView imageView, boolean check)
	{
		try {
			AsyncPhotoTask loadPhotoTask = new AsyncPhotoTask(imageView, url,
					check);
			loadPhotoTask.execute();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	 public void DisplayImage(String url, ImageView imageView){
		 DisplayImage(url, imageView, true);
			 	}

	/**
	 * Tries the cached file first. Only if that decodes to nothing does it download, write to the
	 * same file and decode from it. Any exception gives null.
	 */
	protected static Bitmap getBitmap(String url){
		File f = fileCache.getFile(url);

		if (f != null){
			Bitmap b = decodeFile(f);
			if (b != null)
				return b;
		}

		Bitmap bitmap = null;

		try {
			URL imageUrl = new URL(url);
			HttpURLConnection conn = (HttpURLConnection) imageUrl.openConnection();
			conn.setConnectTimeout(30000);
			conn.setReadTimeout(30000);
			InputStream is = conn.getInputStream();
			OutputStream os;
			try {
				os = new FileOutputStream(f);
			} catch (Exception e) {
				is.close();
				conn.disconnect();
				// The rethrow lands in the outer catch, so getBitmap returns null.
				throw e;
			}
			boolean copied = CopyStream(is, os);
			is.close();
			os.close();
			// A failed copy removes the partial file so a later call does not read a cut-off image
			// from disk.
			if (copied) {
				bitmap = decodeFile(f);
			} else {
				conn.disconnect();
				f.delete();
			}
		} catch (Exception ex){
		   ex.printStackTrace();
		}
		return bitmap;
	}
	/**
	 * Copies in 8 KB chunks until read returns -1 and closes both streams itself on success. On an
	 * IOException it returns false without closing them.
	 */
	public static boolean CopyStream(InputStream input, OutputStream output) {
		boolean success = false;
		try {
			byte[] buffer = new byte[8192];

			int len = 0;
			while ((len = input.read(buffer)) != -1) {
				output.write(buffer, 0, len);
			}
			input.close();
			output.flush();
			output.close();
			success = true;
		} catch (IOException e) {
			e.printStackTrace();
		}

		return success;
	}
	/**
	 * Returns null if the file is missing or decoding runs out of memory. In the memory case it
	 * asks for a garbage collection first.
	 */
	private static Bitmap decodeFile(File f){
		Bitmap bitmap = null;
		FileInputStream fis = null;
		try {
			fis = new FileInputStream(f);
			bitmap = BitmapFactory.decodeStream(
					fis, null, bitmapOptions);
		}catch (FileNotFoundException e){}
		catch (OutOfMemoryError e) {System.gc();}
		finally {
			if (fis != null) {
				try { fis.close(); } catch (IOException e) {}
			}
		}

		return bitmap;
	}

	private static class AsyncPhotoLoad extends
			AsyncTask<Void, Void, TransitionDrawable> {
		private ImageView imageView;
		private String url;
		private Bitmap bmp;
		private boolean checkTags;

		public AsyncPhotoLoad(ImageView theImageView, String theUrl, boolean check) {
			imageView = theImageView;
			url = theUrl;
			checkTags = check;
		}

		/**
		 * A missing tag throws inside the try and also ends with null. The fade is built only when
		 * the view is not already showing a TransitionDrawable; otherwise nothing is applied.
		 */
		protected TransitionDrawable doInBackground(Void... params) {
			TransitionDrawable drawable = null;
			try {
				if (checkTags) {
					String curTag = (String) imageView.getTag();

					if (!curTag.equals(url))
						return null;
				}
				bmp = getBitmap(url);
				if (bmp != null) {
					memoryCache.put(url, bmp, mInSampleSize);
					Drawable currentDrawable = imageView.getDrawable();
					if (!(currentDrawable instanceof TransitionDrawable)) {
						Drawable[] layers = new Drawable[] {
								imageView.getDrawable(),
								new BitmapDrawable(bmp) };
						drawable = new TransitionDrawable(layers);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return drawable;
		}

		protected void onPostExecute(TransitionDrawable result) {
			if (result != null) {
				try {
					// The tag is checked again because the view may have been given a new URL
					// while the download ran.
					if (checkTags) {
						String curTag = (String) imageView.getTag();

						if (!curTag.equals(url))
							return;
					}
					imageView.setImageDrawable(result);
					// The fade takes 300 ms, from the old drawable (usually the placeholder) to
					// the new bitmap.
					result.startTransition(300);
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				if (checkTags) {
					try {
						String curTag = (String) imageView.getTag();
						if (!curTag.equals(url)) {
							return;
						}

					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}
	}

	private static class AsyncPhotoTask extends
	AsyncTask<Void, Void, Bitmap> {
		private ImageView imageView;
		private String url;
		private boolean checkTags;

		public AsyncPhotoTask(ImageView theImageView, String theUrl, boolean check) {
			imageView = theImageView;
			url = theUrl;
			checkTags = check;
			// The tag is set on the caller's thread at construction, so older tasks for the same
			// view fail their tag check from this point on.
			if (checkTags)
				imageView.setTag(url);
		}

		protected Bitmap doInBackground(Void... params) {
			try {
				if(checkTags)
				{
			    	imageView.setTag(url);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			Bitmap b= memoryCache.get(url, mInSampleSize);
			return b;
		}

		protected void onPostExecute(Bitmap result) {
		try {
			// A recycled bitmap counts as a miss and is reloaded instead of drawn.
			if(result!=null && !result.isRecycled()){
				imageView.setImageBitmap(result);
			}else{
				// The placeholder is set before AsyncPhotoLoad starts, so it becomes the first
				// layer of the fade.
				imageView.setImageResource(PLACEHOLDER_IMAGE);
				AsyncPhotoLoad loadPhotoTask = new AsyncPhotoLoad(
						imageView, url, checkTags);
				loadPhotoTask.execute();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		}
	}

	/**
	 * Empties both the memory and the disk caches; clearMemory below leaves the disk files in
	 * place.
	 */
	public static void clearCache(){
		memoryCache.clear();
		fileCache.clear();
	}
	public static void clearMemory(){
		memoryCache.clear();
	}
	
	/**
	 * Maps each URL to one soft-referenced bitmap together with the sample size it was stored
	 * with. All access is synchronized because loads run on background threads.
	 */
	public static class MemoryCacheNew {

		private static class CachedBitmap {
			public SoftReference<Bitmap> softBitmap;
			public int sampleSize;
		
			public CachedBitmap(Bitmap bitmap, int sampleSize) {
				softBitmap = new SoftReference<Bitmap>(bitmap);
				this.sampleSize = sampleSize;
			}
		}
		
		private HashMap<String, CachedBitmap> cache = new HashMap<String, CachedBitmap>();
		
		/**
		 * Gives null when the URL is absent, when the stored sample size differs, or when the
		 * garbage collector has cleared the reference. For example, an entry stored with size 2
		 * and read with size 1 gives null.
		 */
		public synchronized Bitmap get(String id, int sampleSize) {
			Bitmap bitmap = null;
			
			if (!cache.containsKey(id)) {
				bitmap = null;
			} else  if( cache.get(id) == null){
				bitmap = null;
			}
			else{
				if( cache.get(id).sampleSize != sampleSize)
					bitmap = null;
				else
					bitmap = cache.get(id).softBitmap.get();
			}

			
			return bitmap;
		}
		
		/**
		 * A second put for the same URL replaces the earlier entry.
		 */
		public synchronized void put(String id, Bitmap bitmap, int sampleSize) {
			cache.put(id, new CachedBitmap(bitmap, sampleSize));
		}
		
		public synchronized void clear() {
			cache.clear();
		}
	}
	
}
