/*
 * Shows album photos in a swipeable pager and lets the owner delete the current photo on the
 * server. onCreate reads the URL list and starting slot from the intent. loadAlbumImages then
 * fills mImages and photoIndex in page order, first from cached files, and starts one
 * ImageDownloader per non-empty URL. The first finished download builds the ImageAdapter over the
 * same mImages list; later downloads and deletions only refresh it. A delete runs on a worker
 * thread, then deleteResponse removes the page and shifts photoIndex so pages and server slots
 * stay aligned.
 */
package com.BelviTro.android;

import DataHolder.CommonResponse;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.BelviTro.Utility.GVUtilities;
import com.BelviTro.Utility.MyPager;

import content.ConstentMessages;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

import parsers.CommonParser;

import prilaRex.WebApisConstant;

//This activity use to display gallery of photos

public class PhotoViewer extends BaseActivity {

	/**
	 * Stays null until the first download finishes, which is why the arrow handlers check it.
	 */
	MyPager mGallery = null;

	/**
	 * One bitmap per page, in page order. The adapter holds this same list, so removals here
	 * change what the pager shows. An entry is null while a page has neither a cached file nor a
	 * finished download.
	 */
	ArrayList<Bitmap> mImages = new ArrayList<Bitmap>();

	ImageAdapter mImgAdapter = null;

	private ProgressDialog mpd = null;

	/**
	 * Position in mImages of the last bitmap added; each ImageDownloader receives it to look up
	 * its slot.
	 */
	private int imageIndex = -1;
	private String from = null;
	/**
	 * Page currently selected, set by onPageSelected; the trash button and the delete handler both
	 * act on it.
	 */
	private int currentIndex = -1;

	String type = null;

	private boolean isPhotoDeleted;
	/**
	 * For each page, the 1-based position of its URL in urls, which is the slot sent with a delete
	 * request. It has six entries, and unused trailing ones keep 0.
	 */
	private int[] photoIndex;

	private String[] urls;
	/**
	 * Holds the 1-based slot to open at, taken from the "index" extra; imPos is the page that slot
	 * landed on.
	 */
	private int moveTo;
	private int imPos;
	private String position;

	/**
	 * Created afresh for each delete and handed to the parser; deleteResponse reads its success
	 * flag.
	 */
	private CommonResponse deleteRes;

	/**
	 * Asks for confirmation and, on OK, deletes the given slot using the album type taken from the
	 * intent.
	 */
	public void showDeleteAlertDialog(int photoIndex) {

		DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				deleteProfileImage(photoIndex, type);
			}
		};

		GVUtilities.alertDialogDoubleButton(PhotoViewer.this, R.string.ALBUM_PHOTO_DEL_ALERT, R.string.OK, R.string.CANCEL, listener);
	}

	public void deleteProfileImage(final int photoIndex, final String pType) {

		// Runs on the calling thread before the worker starts, so the spinner is already up when
		// the request begins.
		showProgressDialog("");
		new Thread() {
			public void run() {
				super.run();

				String deleteUrl = WebApisConstant.getAlbumDelteUrl(PhotoViewer.this, photoIndex, pType);
				deleteUrl = WebApisConstant.escapedLoginURL(deleteUrl);
				try {
					URL url = new URL(deleteUrl);
					URLConnection connection = url.openConnection();
					connection.connect();
					SAXParserFactory spf = SAXParserFactory.newInstance();
					SAXParser sp = spf.newSAXParser();
					XMLReader reader = sp.getXMLReader();
					// Do not resolve external entities from the server response
					try {
						reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
						reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
					} catch (Exception e) {
						e.printStackTrace();
					}
					deleteRes = new CommonResponse();
					// The parser receives both the handler and deleteRes, so the outcome is read
					// from deleteRes when deleteResponse handles its message.
					CommonParser feedHandler = new CommonParser(PhotoViewer.this, deleteResponse, deleteRes);
					reader.setContentHandler(feedHandler);
					InputStream in = connection.getInputStream();
					try {
						reader.parse(new InputSource(in));
					} finally {
						in.close();
					}
				} catch (Exception e) {
					e.printStackTrace();
					runOnUiThread(new Runnable() {
						public void run() {
							mpd.dismiss();
						}
					});
				}
			}
		}.start();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		GVUtilities.releaseMemory();
	}

	/**
	 * Called by a page tap; header and footer always share one visibility, chosen by whether the
	 * header is currently shown.
	 */
	public void onHideListener() {

		if (findViewById(R.id.header).isShown()) {
			findViewById(R.id.header).setVisibility(View.INVISIBLE);
			findViewById(R.id.footer).setVisibility(View.INVISIBLE);
		} else {
			findViewById(R.id.header).setVisibility(View.VISIBLE);
			findViewById(R.id.footer).setVisibility(View.VISIBLE);
		}
	}

	// Handler used to handle responses from the Server for delete event
	public Handler deleteResponse = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// On failure only the progress dialog is dismissed.
			if (deleteRes.success == true) {

				// Posted to the UI thread because it touches views, the bitmap list and the
				// adapter.
				runOnUiThread(new Runnable() {
					public void run() {
						try {
							mpd.dismiss();
						} catch (Exception e) {
							e.printStackTrace();
						}
						// The alert appears before the list changes, but its OK handler reads
						// currentIndex and count only when tapped, after the removal below.
						showDeletedAlertDialog(getResources().getString(R.string.ALBUM_PHOTO_DEL));
						isPhotoDeleted = true;
						mImages.remove(currentIndex);
						count = mImages.size();
						// Shifts later slots down over the removed page. Example: {1,3,4,0,0,0}
						// with page 1 deleted becomes {1,4,0,0,0,0}, so page 1 now maps to slot 4.
						for (int i = currentIndex; i < photoIndex.length - 1; i++) {
							photoIndex[i] = photoIndex[i + 1];
						}
						// With POSITION_NONE every page is rebuilt, so the following pages move up
						// one place.
						mImgAdapter.notifyDataSetChanged();
					}
				});

			} else {
				mpd.dismiss();
			}
		}

	};

	@Override
	public void onBackPressed() {
		// Hands the isDeleted flag back to the caller; the bitmaps are dropped first.
		mImages.clear();
		Intent success = new Intent();
		success.putExtra("isDeleted", isPhotoDeleted);

		setResult(Activity.RESULT_OK, success);
		finish();
	}

	/**
	 * Displaying the Progress Dialog
	 */
	public void showProgressDialog(String msg) {

		// mpd is created in onCreate, so this cannot run before that.
		mpd.setMessage(msg);
		mpd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		mpd.show();
	}

	int count;

	/**
	 * Stores the page count; the adapter calls it from its first instantiateItem.
	 */
	public void getCount(int count) {
		this.count = count;
	}

	/**
	 * Display alert
	 */
	public void showDeletedAlertDialog(String msg) {

		DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();

				// Resets the arrows for the page left selected after the removal, with the same
				// rules as onPageSelected.
				if (currentIndex == 0) {
					findViewById(R.id.prev).setEnabled(false);
					findViewById(R.id.prev).setBackgroundResource(R.drawable.backbutton_disabled);
				} else {
					findViewById(R.id.prev).setEnabled(true);
					findViewById(R.id.prev).setBackgroundResource(R.drawable.backbutton);
				}

				// count is the image count recorded by the adapter and updated after each deletion.
				// If it is still 0, no index matches and Next stays enabled.
				if (currentIndex == count - 1) {
					findViewById(R.id.next).setEnabled(false);
					findViewById(R.id.next).setBackgroundResource(R.drawable.forwardbutton_disabled);
				} else {
					findViewById(R.id.next).setEnabled(true);
					findViewById(R.id.next).setBackgroundResource(R.drawable.forwardbutton);
				}

				// Deleting the last photo closes the viewer with the same result that back
				// returns.
				if (mImages.size() == 0) {
					mImages.clear();
					Intent success = new Intent();
					success.putExtra("isDeleted", isPhotoDeleted);
					setResult(Activity.RESULT_OK, success);
					finish();
				}
			}
		};

		GVUtilities.alertDialogDoubleButton(this, msg, R.string.OK, R.string.CANCEL, listener);
	}

	/**
	 * Skips null or empty URLs, so pages and photoIndex are packed. Example: urls {"", "a", "b"}
	 * gives photoIndex {2,3,…} and two pages.
	 */
	public void loadAlbumImages() {
		int j = 0;
		for (int i = 0; i < urls.length; i++) {
			if (!TextUtils.isEmpty(urls[i])) {
				photoIndex[j++] = i + 1;
				// Keeps the leading slash: ".../x/p1.jpg" yields "/p1.jpg", appended to the
				// storage path.
				String photofilename = urls[i].substring(urls[i].lastIndexOf('/'));

				// decodeFile returns null when no cached file exists, so the page keeps its
				// spinner until the download arrives.
				Bitmap bmp = BitmapFactory.decodeFile(GVConstants.getStoragePath() + photofilename);
				mImages.add(bmp);
				imageIndex++;

				// Example: with urls {"", "a", "b"} and moveTo 3, i is 2 and j is 2, so imPos is
				// page 1.
				if (moveTo == (i + 1)) {
					imPos = j - 1;
				}

				// Created here so it captures the slot now; later deletions that shift photoIndex
				// cannot misdirect its result.
				ImageDownloader downloader = new ImageDownloader(imageIndex);
				executeAsyncTask(downloader, urls[i]);
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.photoviewer);

		isPhotoDeleted = false;
		photoIndex = new int[6];

		mpd = new ProgressDialog(this);

		Intent intent = getIntent();

		urls = intent.getStringArrayExtra("urls");
		from = intent.getStringExtra("from");
		// Starts from the caller's flag, so a reopened viewer still reports an earlier deletion.
		isPhotoDeleted = intent.getBooleanExtra("isDeleted", false);
		position = intent.getStringExtra("index");
		type = intent.getStringExtra("SoftOrPrivate");

		// Without the extra, moveTo is 0, which matches no 1-based slot, so imPos keeps its
		// default page 0.
		if (position != null) {
			moveTo = Integer.parseInt(position);

		} else
			moveTo = 0;

		loadAlbumImages();
	}

	public class ImageDownloader extends AsyncTask<String, Void, Bitmap> {

		int index = -1;
		int slot = -1;

		public ImageDownloader(int index) {

			Log.i("ImageDownloader", "Download async task created");
			this.index = index;
			// Example: for page 1 with photoIndex {2,3,…}, slot is 3.
			this.slot = photoIndex[index];
		}

		@Override
		protected Bitmap doInBackground(String... params) {
			Bitmap bitmap = null;
			Log.i("ImageDownloader", "Download async task started");
			try {
				URL myImageURL = new URL(params[0]);

				HttpURLConnection connection = (HttpURLConnection) myImageURL.openConnection();
				try {
					connection.setDoInput(true);
					connection.connect();

					InputStream input = connection.getInputStream();
					try {
						BitmapFactory.Options opts = new BitmapFactory.Options();
						opts.inDither = false;
						opts.inPurgeable = true;
						opts.inInputShareable = true;
						opts.inTempStorage = new byte[32 * 1024];

						bitmap = BitmapFactory.decodeStream(new PatchInputStream(input), null, opts);
					} finally {
						input.close();
					}
				} finally {
					connection.disconnect();
				}
			} catch (MalformedURLException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				GVUtilities.releaseMemory();
			}

			return bitmap;
		}

		@Override
		protected void onPostExecute(Bitmap result) {
			super.onPostExecute(result);
			// A deletion may have shifted the list since this download started, so the bitmap goes
			// to the page that still holds this download's server slot, or is dropped if none does.
			int pos = -1;
			for (int k = 0; k < mImages.size(); k++) {
				if (photoIndex[k] == slot) {
					pos = k;
				}
			}
			// A failed download returns null and leaves any cached bitmap in place.
			if (pos != -1 && result != null) {
				mImages.set(pos, result);
			}
			GVUtilities.releaseMemory();

			// The adapter and listeners are built once, by the first finished download; later
			// downloads only refresh the pages.
			if (mImgAdapter == null) {
				afterLoadAlbumImages();
			} else {
				mImgAdapter.notifyDataSetChanged();
			}

		}
	}

	private void afterLoadAlbumImages() {
		mImgAdapter = new ImageAdapter(this, mImages);

		mGallery = (MyPager) findViewById(R.id.gallery);
		mGallery.setAdapter(mImgAdapter);

		// setCurrentItem on the page already shown raises no selection event, so onPageSelected is
		// called directly to set the arrows.
		mImgAdapter.notifyDataSetChanged();
		mGallery.setOnPageChangeListener(pageChangeListener);
		mGallery.setCurrentItem(imPos);
		pageChangeListener.onPageSelected(imPos);

		// The trash button appears only when the "from" extra equals My_Id; otherwise it is
		// removed from the layout.
		if (from != null && from.equals(ConstentMessages.My_Id)) {
			((ImageButton) findViewById(R.id.trash)).setVisibility(View.VISIBLE);
			((ImageButton) findViewById(R.id.trash)).setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (photoIndex[currentIndex] != -1) {
						showDeleteAlertDialog(photoIndex[currentIndex]);
					}
				}
			});
		} else
			((ImageButton) findViewById(R.id.trash)).setVisibility(View.GONE);

	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public static <T> void executeAsyncTask(AsyncTask<T, ?, ?> asyncTask, T... params) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			asyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
		} else {
			asyncTask.execute(params);
		}
	}

	ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

		@Override
		public void onPageSelected(int position) {
			currentIndex = position;
			if (position == 0) {
				findViewById(R.id.prev).setEnabled(false);
				findViewById(R.id.prev).setBackgroundResource(R.drawable.backbutton_disabled);
			} else {
				findViewById(R.id.prev).setEnabled(true);
				findViewById(R.id.prev).setBackgroundResource(R.drawable.backbutton);
			}

			// count comes from the adapter, so before the first page is built no position matches
			// and Next stays enabled.
			if (position == count - 1) {
				findViewById(R.id.next).setEnabled(false);
				findViewById(R.id.next).setBackgroundResource(R.drawable.forwardbutton_disabled);
			} else {
				findViewById(R.id.next).setEnabled(true);
				findViewById(R.id.next).setBackgroundResource(R.drawable.forwardbutton);
			}

		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}
	};

	public class ImageAdapter extends PagerAdapter {

		Context myContext = null;
		LayoutInflater inflater = null;
		ArrayList<Bitmap> images = null;

		public ImageAdapter(Context context, ArrayList<Bitmap> images) {

			myContext = context;
			this.images = images;

			inflater = LayoutInflater.from(myContext);
		}

		@Override
		public int getCount() {
			// Reads the shared list live, so removals in the activity show up on the next refresh.
			return images.size();
		}

		@Override
		public int getItemPosition(Object object) {
			// Marks every page as changed, making notifyDataSetChanged destroy and rebuild all
			// pages with current bitmaps and positions.
			return POSITION_NONE;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// Each page's key object is its own view, as returned by instantiateItem.
			return view.equals(object);

		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewGroup) container).removeView((View) object);
		}

		/**
		 * Last page built; it is null only before the first instantiateItem, which is when the
		 * count is reported.
		 */
		View view = null;

		@Override
		public Object instantiateItem(View container, final int position) {

			if (view == null) {
				((PhotoViewer) myContext).getCount(images.size());
			}

			// Each call inflates a fresh page. When the bitmap is null, the progress view stays
			// visible.
			view = inflater.inflate(R.layout.gallery_item, null);

			ImageView image = (ImageView) view.findViewById(R.id.image);
			Bitmap bmp = images.get(position);

			if (bmp != null) {
				image.setImageBitmap(bmp);
				view.findViewById(R.id.progress).setVisibility(View.GONE);
			}

			view.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					((PhotoViewer) myContext).onHideListener();
				}
			});
			((ViewPager) container).addView(view, 0);

			// The view doubles as the page key checked in isViewFromObject.
			return view;

		}
	}

	/**
	 * Previous and next buttons; they do nothing until the first download has built the pager.
	 */
	public void OnClickPrevious(View v) {
		if (mGallery != null) {
			mGallery.setCurrentItem(mGallery.getCurrentItem() - 1, true);
		}
	}

	public void OnClickNext(View v) {
		if (mGallery != null) {
			mGallery.setCurrentItem(mGallery.getCurrentItem() + 1, true);
		}
	}

	@Override
	public void goHome(View v) {
		super.goHome(v);
		// Drops the bitmaps after the base class has handled navigation.
		mImages.clear();
	}

}
