/*
 * Shows one ad in the current Activity's views, choosing by the ad type string in an AdHolder, and
 * fetches ad data from the server on background threads. handleAd is the entry point: it starts
 * the removal timer, then downloads an image for type "1", shows a logo and text that open into an
 * in-place WebView for type "2", or loads a DFP banner for type "3". adRequest and the related
 * fetch methods pass the server's XML to AdRequestParser, and refreshTimer schedules the next
 * adRequest. Static fields hold the shared Timer, the current WebView and the fullscreen-video
 * state that myWebChromeClient reads and writes.
 */
package com.BelviTro.Utility;

import DataHolder.AdHolder;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.BelviTro.android.AdWebActivity;
import com.BelviTro.android.R;
import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;
import com.google.ads.doubleclick.DfpAdView;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Timer;
import java.util.TimerTask;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

import parsers.AdRequestParser;

import prilaRex.WebApisConstant;

@SuppressLint("NewApi")
public class AdUtilities
{
	/**
	 * Shared by removeTimer and refreshTimer; each schedule replaces the reference, so removeAd
	 * cancels whichever Timer was stored last.
	 */
	public static Timer timer;
	/**
	 * Set on each question tap in a type "2" ad; myWebChromeClient adds fullscreen video views to
	 * it.
	 */
	static FrameLayout customViewContainer;
	static WebChromeClient.CustomViewCallback customViewCallback;
	/**
	 * Non-null exactly while a fullscreen custom view is shown.
	 */
	public static View mCustomView;
	static myWebChromeClient mWebChromeClient;
	static myWebViewClient mWebViewClient;
	/**
	 * Recreated on each question tap and set to null when the learn-more link is opened.
	 */
	public static WebView webView = null;
	/**
	 * The seen-answer report is sent only while this is false.
	 */
	public static boolean count_see_called = false;

	/**
	 * Casts context to Activity and looks up views by id, so it must run on the UI thread of an
	 * Activity whose layout holds the views for the ad's type; any other type only starts the
	 * removal timer.
	 */
	public static void handleAd(final Context context, final AdHolder adHolder, final Handler handler)
	{
		removeTimer(context, adHolder);

		if (adHolder.getAd_type().equals("1"))
		{
			FrameLayout adType1Layout = (FrameLayout) ((Activity) context).findViewById(R.id.adType1Layout);
			// Stays unclickable until DownloadImage succeeds and turns clicks on, so a failed
			// download leaves no clickable area.
			adType1Layout.setClickable(false);

			ImageView adImage = (ImageView) ((Activity) context).findViewById(R.id.adImage);

			loadAd1(context, adHolder, adImage, false);

		}
		else if (adHolder.getAd_type().equals("2"))
		{
			LinearLayout adType2Layout = (LinearLayout) ((Activity) context).findViewById(R.id.adType2Layout);
			final RelativeLayout question = (RelativeLayout) ((Activity) context).findViewById(R.id.question);
			final ImageView logo = (ImageView) ((Activity) context).findViewById(R.id.logo);

			final TextView textClosed = (TextView) ((Activity) context).findViewById(R.id.textClosed);
			adType2Layout.setVisibility(View.VISIBLE);
			// Starts in the closed state, with the closed logo and closed text.
			loadAd2(context, adHolder, logo, adHolder.getAd_logo_closed(), textClosed);

			question.setOnClickListener(new OnClickListener()
			{

				@Override
				public void onClick(View v)
				{
					RelativeLayout webViewWrapper = (RelativeLayout) ((Activity) context).findViewById(R.id.webViewWrapper);
					// Each tap discards the previous WebView and builds a new one, so the opened
					// text is always loaded into a fresh view.
					webViewWrapper.removeAllViews();
					webView = new WebView(context);
					webViewWrapper.addView(webView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

					RelativeLayout learnMore = (RelativeLayout) ((Activity) context).findViewById(R.id.learnMore);
					learnMore.setVisibility(View.VISIBLE);

					webViewWrapper.setVisibility(View.VISIBLE);
					webView.setVisibility(View.VISIBLE);
					webView.setBackgroundColor(context.getResources().getColor(R.color.webview_gray));
					String openedText = adHolder.getAd_text_opened().replaceAll("\"", "\\\"");

					// Stored statically before the chrome client is created, because
					// onShowCustomView adds video views to this container.
					customViewContainer = (FrameLayout) ((Activity) context).findViewById(R.id.customViewContainer);
					webView.clearView();
					webView.clearCache(true);
					webView.setWebViewClient(new WebViewClient()
					{
						public boolean shouldOverrideUrlLoading(WebView view, String url)
						{

							return super.shouldOverrideUrlLoading(view, url);
						}

					});
					// myWebChromeClient is an inner class, so this static context needs a
					// throwaway AdUtilities instance to create it.
					mWebChromeClient = new AdUtilities().new myWebChromeClient(context, webView);
					webView.setWebChromeClient(mWebChromeClient);
					webView.getSettings().setJavaScriptEnabled(true);

					// With a null base URL the HTML comes from the holder's string, not from the
					// network.
					webView.loadDataWithBaseURL(null, openedText, "text/html", "utf-8", null);

					// An empty link hides the learn-more button, so AdWebActivity is never started
					// with an empty URL from here.
					if (adHolder.getAd_link().equals(""))
					{
						learnMore.setVisibility(View.GONE);

					}
					else
					{
						learnMore.setVisibility(View.VISIBLE);
					}
					// Swaps the logo to the opened version while the text is reset to the closed
					// text.
					loadAd2(context, adHolder, logo, adHolder.getAd_logo_opened(), textClosed);
					if(!count_see_called)
					{
					adCOuntSeeAnswer(context, adHolder.getAd_id(), handler);
					}

					learnMore.setOnClickListener(new OnClickListener()
					{

						@Override
						public void onClick(View arg0)
						{
							// Drops the static reference and empties the wrapper before leaving,
							// so the opened WebView is not kept; the result returns to the
							// Activity under request code 25.
							webView = null;
							RelativeLayout webViewWrapper = (RelativeLayout) ((Activity) context).findViewById(R.id.webViewWrapper);
							webViewWrapper.removeAllViews();

							Intent intent = new Intent(context, AdWebActivity.class);
							intent.putExtra("URL", adHolder.getAd_link());
							((Activity) context).startActivityForResult(intent, 25);
						}
					});

				}
			});

		}
		else if (adHolder.getAd_type().equals("3"))
		{
			AdView adType3Layout = (AdView) ((Activity) context).findViewById(R.id.adType3Layout);
			adType3Layout.setVisibility(View.VISIBLE);
			// The DFP banner is placed inside the AdView from the layout instead of using that
			// AdView directly.
			loadAd3(context, adHolder, adType3Layout);
		}
	}

	/**
	 * Fetches the ad description for a screen on a new thread, so no network access happens on the
	 * caller's thread, and AdRequestParser in "ad_request" mode consumes the XML. Any failure,
	 * whether URL, I/O or parsing, is printed and dropped, and nothing is reported to the caller.
	 */
	public static void adRequest(final Context context, final String screen)
	{

		new Thread()
		{
			public void run()
			{
				try
				{
					String adRequestUrl = WebApisConstant.getAdRequest(context, screen);
					Log.d("DIG", "adRequest : " + adRequestUrl);
					adRequestUrl = WebApisConstant.escapedLoginURL(adRequestUrl);
					URL url = new URL(adRequestUrl);
					URLConnection connection = url.openConnection();
					connection.connect();
					SAXParserFactory spf = SAXParserFactory.newInstance();
					SAXParser sp = spf.newSAXParser();
					XMLReader xr = sp.getXMLReader();
					AdRequestParser adRequestInstance = new AdRequestParser(context, "ad_request");
					xr.setContentHandler(adRequestInstance);
					InputStream in = connection.getInputStream();
					try
					{
						xr.parse(new InputSource(in));
					}
					finally
					{
						// Closes the stream even when parsing throws.
						in.close();
					}
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
		}.start();

	}

	/**
	 * Works like adRequest but takes a URL that is already built instead of building one from a
	 * screen name.
	 */
	public static void adRequestOtherScreens(final Context context, final String urlString)
	{

		new Thread()
		{
			public void run()
			{
				try
				{
					String urlString2 = urlString;
					urlString2 = WebApisConstant.escapedLoginURL(urlString2);
					URL url = new URL(urlString2);
					URLConnection connection = url.openConnection();
					connection.connect();
					SAXParserFactory spf = SAXParserFactory.newInstance();
					SAXParser sp = spf.newSAXParser();
					XMLReader xr = sp.getXMLReader();
					AdRequestParser adRequestInstance = new AdRequestParser(context, "ad_request");
					xr.setContentHandler(adRequestInstance);
					InputStream in = connection.getInputStream();
					try
					{
						xr.parse(new InputSource(in));
					}
					finally
					{
						in.close();
					}
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
		}.start();

	}

	/**
	 * isSplash is passed to DownloadImage, which then only sets the image, without showing the
	 * layout or adding a click listener.
	 */
	public static void loadAd1(final Context context, final AdHolder adHolder, final ImageView imageView, boolean isSplash)
	{
		new DownloadImage(imageView, context, adHolder, isSplash).execute(adHolder.getAd_img());
	}

	public static void loadAd2(final Context context, final AdHolder adHolder, final ImageView logo, String logoURL, final TextView questionText)
	{
		new DownloadImage(logo, context, adHolder, false).execute(logoURL);
		// The text is set at once on the calling thread, while the logo arrives later from
		// DownloadImage.
		questionText.setText(adHolder.getAd_text_closed());
	}

	public static void loadAd3(final Context context, final AdHolder adHolder, final AdView adView)
	{
		// Builds the banner in code with the holder's ad unit id and SMART_BANNER size.
		DfpAdView dfpAdView = new DfpAdView((Activity) context, AdSize.SMART_BANNER, adHolder.getMY_AD_UNIT_ID());
		adView.addView(dfpAdView);
		dfpAdView.loadAd(new AdRequest());
	}

	/**
	 * Reports on a new thread that the answer of ad AdID was seen, parsing the reply with
	 * AdRequestParser in "ad_count_see_answer" mode; failures are printed and dropped.
	 */
	public static void adCOuntSeeAnswer(final Context context, final String AdID, final Handler handler)
	{
		Log.e("TAG", "count see called");
		new Thread()
		{
			public void run()
			{
				try
				{
					String adCOuntSeeAnswerUrl = WebApisConstant.getCountSeeAnswer(context, AdID);
					adCOuntSeeAnswerUrl = WebApisConstant.escapedLoginURL(adCOuntSeeAnswerUrl);
					URL url = new URL(adCOuntSeeAnswerUrl);
					URLConnection connection = url.openConnection();
					connection.connect();
					SAXParserFactory spf = SAXParserFactory.newInstance();
					SAXParser sp = spf.newSAXParser();
					XMLReader xr = sp.getXMLReader();
					AdRequestParser CommonParserInstance = new AdRequestParser(context, "ad_count_see_answer");
					xr.setContentHandler(CommonParserInstance);
					InputStream in = connection.getInputStream();
					try
					{
						xr.parse(new InputSource(in));
					}
					finally
					{
						in.close();
					}
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
		}.start();

	}

	/**
	 * Schedules a one-shot hide after ad_delay_before_remove seconds; "0" or an empty string means
	 * the ad stays. For "5" the delay is 5 * 1000 = 5000 ms.
	 */
	public static void removeTimer(final Context context, final AdHolder adHolder)
	{

		if (!adHolder.getAd_delay_before_remove().equals("0") && !adHolder.getAd_delay_before_remove().equals(""))
		{
			timer = new Timer();
			timer.schedule(new TimerTask()
			{
				@Override
				public void run()
				{
					// Cancelling inside the task ends the Timer's thread after this run. The view
					// work is posted to the UI thread because a TimerTask runs on the timer's own
					// thread.
					timer.cancel();
					((Activity) context).runOnUiThread(new Runnable()
					{

						@Override
						public void run()
						{
							removeAd(context, adHolder);
						}
					});

				}
			}, Integer.parseInt(adHolder.getAd_delay_before_remove()) * 1000);
		}

	}

	public static void removeAd(final Context context, final AdHolder adHolder)
	{
		// Cancels the shared timer first, which also stops a pending refresh if refreshTimer
		// stored its Timer last.
		timer.cancel();
		if (adHolder.getAd_type().equals("1"))
		{
			FrameLayout adType1Layout = (FrameLayout) ((Activity) context).findViewById(R.id.adType1Layout);
			adType1Layout.setVisibility(View.GONE);

		}
		else if (adHolder.getAd_type().equals("2"))
		{
			LinearLayout adType2Layout = (LinearLayout) ((Activity) context).findViewById(R.id.adType2Layout);
			adType2Layout.setVisibility(View.GONE);
		}
		else if (adHolder.getAd_type().equals("3"))
		{
			AdView adType3Layout = (AdView) ((Activity) context).findViewById(R.id.adType3Layout);
			adType3Layout.setVisibility(View.GONE);
		}
	}

	/**
	 * After ad_delay_before_refresh seconds it hides a type "1" ad and requests a new ad for the
	 * same screen; for "30" the delay is 30 * 1000 = 30000 ms.
	 */
	public static void refreshTimer(final Context context, final AdHolder adHolder, final String screen)
	{
		timer = new Timer();

		timer.schedule(new TimerTask()
		{
			@Override
			public void run()
			{
				timer.cancel();
				((Activity) context).runOnUiThread(new Runnable()
				{
					@Override
					public void run()
					{

						if (adHolder.getAd_type().equals("1"))
						{
							FrameLayout adType1Layout = (FrameLayout) ((Activity) context).findViewById(R.id.adType1Layout);
							adType1Layout.setVisibility(View.GONE);
						}
						// Called on the UI thread, but adRequest does its network work on its own
						// thread.
						adRequest(context, screen);
					}
				});

			}
		}, Integer.parseInt(adHolder.getAd_delay_before_refresh()) * 1000);

	}

	/**
	 * Downloads one image URL on the AsyncTask worker thread and applies it on the UI thread in
	 * onPostExecute.
	 */
	public static class DownloadImage extends AsyncTask<String, Integer, Drawable>
	{
		ImageView imageView;
		Context context;
		AdHolder adHolder;
		boolean isSplash;

		public DownloadImage(ImageView imageView, Context context, AdHolder adHolder, boolean isSplash)
		{
			this.imageView = imageView;
			this.context = context;
			this.adHolder = adHolder;
			this.isSplash = isSplash;
		}

		@Override
		protected Drawable doInBackground(String... arg0)
		{
			return downloadImage(arg0[0]);
		}

		@Override
		protected void onPostExecute(Drawable image)
		{

			// For a non-splash type "1" ad, a successful download is what makes the ad visible and
			// clickable. Every other case, including a null result, only sets the background, and
			// null clears it.
			if (!isSplash && image != null)
			{
				if (adHolder.getAd_type().equals("1"))
				{
					FrameLayout adType1Layout = (FrameLayout) ((Activity) context).findViewById(R.id.adType1Layout);
					adType1Layout.setVisibility(View.VISIBLE);
					adType1Layout.setClickable(true);
					imageView.setBackgroundDrawable(image);
					imageView.setOnClickListener(new OnClickListener()
					{

						@Override
						public void onClick(View v)
						{
							Intent intent = new Intent(context, AdWebActivity.class);
							intent.putExtra("URL", adHolder.getAd_link());
							context.startActivity(intent);
						}
					});
				}

				else
				{
					imageView.setBackgroundDrawable(image);
				}
			}
			else
			{
				imageView.setBackgroundDrawable(image);
			}
		}

		/**
		 * Returns null on any exception, which onPostExecute treats as a failed download.
		 */
		private Drawable downloadImage(String _url)
		{
			BitmapDrawable bitmapDrawable;
			try
			{
				URL url = new URL(_url);
				InputStream in = url.openStream();
				BufferedInputStream buf = new BufferedInputStream(in);
				Bitmap bMap = BitmapFactory.decodeStream(buf);
				if (in != null)
				{
					in.close();
				}
				if (buf != null)
				{
					buf.close();
				}

				bitmapDrawable = new BitmapDrawable(bMap);
			}
			catch (Exception e)
			{
				bitmapDrawable = null;
				Log.e("Error reading file", e.toString());
			}
			return bitmapDrawable;
		}
	}

	/**
	 * True while a fullscreen custom view from the ad WebView is shown.
	 */
	public static boolean inCustomView()
	{
		return (mCustomView != null);
	}

	public static void hideCustomView()
	{
		// mWebChromeClient is set only after a question tap in a type "2" ad, so this must not be
		// called before one.
		mWebChromeClient.onHideCustomView();
	}

	/**
	 * Shows fullscreen video from the ad WebView in customViewContainer, forcing landscape while
	 * the video is shown and portrait once it is hidden.
	 */
	class myWebChromeClient extends WebChromeClient implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener
	{
		Context context;
		WebView webView;
		private View mVideoProgressView;
		private Bitmap mDefaultVideoPoster;

		public myWebChromeClient(Context context, WebView webView)
		{
			this.context = context;
			this.webView = webView;
		}

		@Override
		public void onShowCustomView(View view, int requestedOrientation, CustomViewCallback callback)
		{

			// Forwards to the two-argument form so both entry points share one implementation.
			this.onShowCustomView(view, callback);
		}

		@Override
		public void onShowCustomView(View view, CustomViewCallback callback)
		{

			// Only one custom view at a time; a second request is answered at once as hidden.
			if (mCustomView != null)
			{
				callback.onCustomViewHidden();
				return;
			}

			mCustomView = view;

			webView.setVisibility(View.GONE);
			customViewContainer.setVisibility(View.VISIBLE);
			customViewContainer.addView(view);
			// Kept so onHideCustomView can tell the WebView the view is gone.
			customViewCallback = callback;

			((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}

		@Override
		public View getVideoLoadingProgressView()
		{

			// Inflated once per client and reused after that.
			if (mVideoProgressView == null)
			{
				LayoutInflater inflater = LayoutInflater.from(context);
				mVideoProgressView = inflater.inflate(R.layout.video_progress, null);
			}
			return mVideoProgressView;
		}

		@Override
		public void onHideCustomView()
		{
			super.onHideCustomView();
			// Returns early when nothing is shown, so repeated calls do nothing.
			if (mCustomView == null)
				return;

			webView.setVisibility(View.VISIBLE);
			customViewContainer.setVisibility(View.GONE);

			mCustomView.setVisibility(View.GONE);

			customViewContainer.removeView(mCustomView);
			customViewCallback.onCustomViewHidden();

			// Cleared last, so inCustomView turns false only after the view has been removed.
			mCustomView = null;


			((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}

		@Override
		public boolean onError(MediaPlayer mp, int what, int extra)
		{

			// Returning false means the error is not handled here, so MediaPlayer goes on to call
			// onCompletion.
			return false;
		}

		@Override
		public void onCompletion(MediaPlayer mp)
		{
		}

		public void onPrepared(MediaPlayer mp)
		{
			customViewCallback.onCustomViewHidden();
		}

	}

	/**
	 * Leaves URL loading to the default WebViewClient behaviour.
	 */
	public class myWebViewClient extends WebViewClient
	{
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String urlNewString)
		{

			return super.shouldOverrideUrlLoading(view, urlNewString);
		}

	}

}
