package com.BelviTro.Utility;

import DataHolder.InfoPopupHolder;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.widget.Toast;

import com.BelviTro.android.GVConstants;
import com.BelviTro.android.HomeScreen;
import com.BelviTro.android.Image;
import com.BelviTro.android.InfoPopupWebView;
import com.BelviTro.android.MySubscriptionNew;
import com.BelviTro.android.R;
import com.BelviTro.android.Utility;

import content.RefreshTasker;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Vector;

import parsers.BadgeParser;

import prilaRex.WebApisConstant;

/**
 * Static helpers shared by the screens: alert dialogs, premium alert, info popups, device id and
 * token, server dates, distances, badge refresh, and the storage and image helpers.
 * The dialog helpers build and show the dialog at once, so they need an Activity context and
 * the UI thread.
 */
public class GVUtilities
{
	/** Server dates, in French local time (see the *Holder classes that compute the offset). */
	private static final String SERVER_DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";
	private static final String SERVER_DAY_FORMAT = "yyyy-MM-dd";

	/**
	 * Closes a stream that may be null, printing a failure to close.
	 */
	public static void closeQuietly(InputStream in) {
		if (in != null) {
			try {
				in.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	// ===========================================================
	// Dialogs
	// ===========================================================

	public static void alertDialogSingleButton(Context context, String message)
	{
		alertDialogSingleButton(context, message, null);
	}

	public static void alertDialogSingleButton(Context context, int messageId)
	{
		alertDialogSingleButton(context, context.getString(messageId), null);
	}

	/**
	 * OK-only alert. The dialog cannot be cancelled, so the listener (if any) always runs on OK.
	 */
	public static void alertDialogSingleButton(Context context, String message, DialogInterface.OnClickListener listener)
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setMessage(message)
		.setCancelable(false)
		.setPositiveButton(R.string.OK, listener);
		builder.create().show();
	}

	public static void alertDialogDoubleButton(Context context, String message, int positiveId, int negativeId, DialogInterface.OnClickListener positiveListener)
	{
		alertDialogDoubleButton(context, message, positiveId, negativeId, positiveListener, null);
	}

	public static void alertDialogDoubleButton(Context context, int messageId, int positiveId, int negativeId, DialogInterface.OnClickListener positiveListener)
	{
		alertDialogDoubleButton(context, context.getString(messageId), positiveId, negativeId, positiveListener, null);
	}

	public static void alertDialogDoubleButton(Context context, int messageId, int positiveId, int negativeId, DialogInterface.OnClickListener positiveListener, DialogInterface.OnClickListener negativeListener)
	{
		alertDialogDoubleButton(context, context.getString(messageId), positiveId, negativeId, positiveListener, negativeListener);
	}

	/**
	 * Two-button alert. A null listener just closes the dialog.
	 */
	public static void alertDialogDoubleButton(Context context, String message, int positiveId, int negativeId, DialogInterface.OnClickListener positiveListener, DialogInterface.OnClickListener negativeListener)
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setMessage(message)
		.setCancelable(false)
		.setPositiveButton(positiveId, positiveListener)
		.setNegativeButton(negativeId, negativeListener);
		builder.create().show();
	}

	/**
	 * Tells a non-premium member that the feature needs a subscription. "Now" only opens the
	 * subscription screen; nothing is granted here.
	 */
	public static void premiumAccountAlert(final Context context)
	{
		DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				context.startActivity(new Intent(context, MySubscriptionNew.class));
			}
		};
		alertDialogDoubleButton(context, R.string.PREMIUM_ACCOUNT_ALERT, R.string.NOW_SUB, R.string.LATER_SUB, listener);
	}

	/**
	 * GPS is off: OK opens the location settings, Cancel closes the dialog. The calling screen
	 * stays open.
	 */
	public static void buildAlertMessageNoGps(final Context context)
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setMessage(R.string.strGPS_notavailable)
		.setCancelable(false)
		.setPositiveButton(R.string.OK, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				context.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
			}
		})
		.setNegativeButton(R.string.CANCEL, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				dialog.cancel();
			}
		});
		builder.create().show();
	}

	/**
	 * Callers run on worker threads too, so the toast is posted to the main thread.
	 */
	public static void displayTostWithMessage(final Context context, final String message)
	{
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
			}
		});
	}

	public static void gvLog(Context context, String tag, String message)
	{
		Log.d(tag, message);
	}

	// ===========================================================
	// Info popups (filled by BadgeParser from the badge feed)
	// ===========================================================

	/**
	 * Shows the next queued info popup of the screen (GVConstants.k*Screen ids) and takes it off
	 * the queue, so each popup of the feed is shown once. Expired popups are dropped. "Learn
	 * more" opens more_url in InfoPopupWebView.
	 */
	public static void showInfoPop(int screenId, final Context context)
	{
		Vector<InfoPopupHolder> infos = infoPopupQueue(screenId);
		if (infos == null)
			return;

		InfoPopupHolder info = null;
		// BadgeParser adds to the queues from the refresh thread.
		synchronized (infos) {
			while (info == null && infos.size() > 0) {
				InfoPopupHolder candidate = infos.remove(0);
				if (!isInfoPopupExpired(candidate))
					info = candidate;
			}
		}
		if (info == null)
			return;

		final String title = info.getTitle();
		final String moreUrl = info.getMore_url();

		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(title)
		.setMessage(info.getContent())
		.setCancelable(false)
		.setPositiveButton(R.string.OK, null);
		if (moreUrl != null && moreUrl.trim().length() > 0) {
			builder.setNegativeButton(R.string.learn_more, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					Intent intent = new Intent(context, InfoPopupWebView.class);
					intent.putExtra("URL", moreUrl.trim());
					intent.putExtra("TITLE", title);
					context.startActivity(intent);
				}
			});
		}
		builder.create().show();
	}

	/** Screen id → BadgeParser queue (the section ids 0-11 are mapped there). */
	private static Vector<InfoPopupHolder> infoPopupQueue(int screenId)
	{
		switch (screenId) {
		case GVConstants.kDashboardPage:
			return BadgeParser.sDashboardInfos;
		case GVConstants.kAroundMeScreen:
			return BadgeParser.sAroundMeInfos;
		case GVConstants.kChatScreen:
			return BadgeParser.sChatInfos;
		case GVConstants.kMailboxScreen:
			return BadgeParser.sMailboxInfos;
		case GVConstants.kContactsScreen:
			return BadgeParser.sContactsInfos;
		case GVConstants.kSearchScreen:
			return BadgeParser.sSearchInfos;
		case GVConstants.kWinksScreen:
			return BadgeParser.sWinksInfos;
		case GVConstants.kProfileScreen:
			return BadgeParser.sProfileInfos;
		case GVConstants.kInviteFriendsScreen:
			return BadgeParser.sInviteFriendsInfos;
		case GVConstants.kAccountScreen:
			return BadgeParser.sAccountInfos;
		case GVConstants.kSubscriptionScreen:
			return BadgeParser.sSubscriptionInfos;
		}
		return null;
	}

	/** An empty or unreadable end_date never expires. */
	private static boolean isInfoPopupExpired(InfoPopupHolder info)
	{
		String endDate = info.getEnd_date();
		if (endDate == null || endDate.trim().length() == 0)
			return false;
		Date end = parseServerDate(endDate.trim());
		return end != null && end.before(new Date());
	}

	// ===========================================================
	// Server calls
	// ===========================================================

	/**
	 * Device id sent as device_id with every request: MD5 of the telephony id, as
	 * WebApisConstant.ModifyMyIdeal_h/_f send it, or of ANDROID_ID when there is none (no
	 * phone, or no permission to read it).
	 */
	public static String getDeviceId(Context context)
	{
		String deviceId = null;
		try {
			TelephonyManager tManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			if (tManager != null)
				deviceId = tManager.getDeviceId();
		} catch (Exception e) {
			// SecurityException where READ_PHONE_STATE is not granted
		}
		if (deviceId == null || deviceId.length() == 0)
			deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		if (deviceId == null)
			deviceId = "";
		return WebApisConstant.getMD5(deviceId);
	}

	/**
	 * Uploads the push registration id (action donnees2, device_token). Network call: callers
	 * run it off the UI thread. The reply (retour/data only) is read and dropped.
	 */
	public static void sendDeviceToken(Context context, String token)
	{
		if (token == null || token.length() == 0)
			return;
		try {
			String urlString = WebApisConstant.deviceTokenRegistration(context, token);
			URL url = new URL(urlString);
			URLConnection connection = url.openConnection();
			connection.setConnectTimeout(60000);
			InputStream input = connection.getInputStream();
			try {
				byte[] buffer = new byte[1024];
				while (input.read(buffer) != -1) {
				}
			} finally {
				input.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Refreshes the badge counters once, off the UI thread. BadgeParser then calls
	 * onSuccess("BadgeParser") on the context when it is a ParserResponseListener.
	 */
	public static void refreshBadge(Context context)
	{
		new Thread(new RefreshTasker(context)).start();
	}

	/**
	 * Location part of an "around me" search: the user_lat/user_lon/distance elements that
	 * SearchMenuActivity sends, SaveSearchParser reads back and SearchResultListActivity
	 * replaces when a distance filter is applied. No distance limit.
	 */
	public static String locationSearchString()
	{
		String location = "<user_lat><![CDATA[" + HomeScreen.latitude + "]]></user_lat>";
		location += "<user_lon><![CDATA[" + HomeScreen.longitude + "]]></user_lon>";
		location += "<distance><![CDATA[" + GVConstants.DISTANCE_ALL + "]]></distance>";
		return location;
	}

	// ===========================================================
	// Dates and distances
	// ===========================================================

	/**
	 * Shifts a server date "yyyy-MM-dd HH:mm:ss" by offset milliseconds and returns it in the same
	 * fixed-width format (chat compares these strings). Anything that is not such a date
	 * (empty, "0000-00-00 00:00:00", partial text) is returned unchanged.
	 */
	public static String convertToLocalDate(String serverDate, long offset)
	{
		if (serverDate == null)
			return serverDate;
		SimpleDateFormat format = new SimpleDateFormat(SERVER_DATE_FORMAT);
		format.setLenient(false);
		try {
			Date date = format.parse(serverDate.trim());
			return format.format(new Date(date.getTime() + offset));
		} catch (ParseException e) {
			return serverDate;
		}
	}

	/**
	 * Date part of a server date, dd/MM/yyyy in French, MM/dd/yyyy otherwise. Text without a
	 * date is returned as it is.
	 */
	public static String dayStringFromServerDate(String serverDate)
	{
		try {
			if (WebApisConstant.selectLanguage().equals("fr-FR"))
				return Utility.getFrenchDate(serverDate.trim());
			return Utility.getEnglishDate(serverDate.trim());
		} catch (Exception e) {
			return serverDate;
		}
	}

	/** Time part of a server date, HH:mm ("" when there is none). */
	public static String timeStringFromDate(String serverDate)
	{
		return Utility.getTime(serverDate.trim());
	}

	/** Distance in metres (as the server and FavouritesUsers.getDistance give it) shown in miles. */
	public static String convertToMiles(double distance)
	{
		return String.format("%.1f miles", distance / 1609.344);
	}

	/** Distance in metres shown in kilometres. */
	public static String convertToKMS(double distance)
	{
		return String.format("%.1f km", distance / 1000);
	}

	private static Date parseServerDate(String value)
	{
		SimpleDateFormat format = new SimpleDateFormat(SERVER_DATE_FORMAT);
		format.setLenient(false);
		try {
			return format.parse(value);
		} catch (ParseException e) {
		}
		format = new SimpleDateFormat(SERVER_DAY_FORMAT);
		format.setLenient(false);
		try {
			return format.parse(value);
		} catch (ParseException e) {
		}
		return null;
	}

	// ===========================================================
	// Memory, storage and images
	// ===========================================================

	/** Drops the shared image memory cache (Image) and asks for a collection. */
	public static void releaseMemory()
	{
		Image.clearMemory();
		System.gc();
	}

	public static boolean isSdCardPresent()
	{
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	/** Absolute path of the named file in the app's directory on external storage. */
	public static String getExternalFilePath(Context context, String fileName)
	{
		File dir = context.getExternalFilesDir(null);
		if (dir == null)
			dir = Environment.getExternalStorageDirectory();
		return new File(dir, fileName).getAbsolutePath();
	}

	/** Uri of the temporary file the camera writes its picture to; null without external storage. */
	public static Uri getTempUri()
	{
		File file = getTempFile(GVConstants.TEMP_FILE_NAME);
		return file == null ? null : Uri.fromFile(file);
	}

	/** Uri of the temporary file holding the resized copy of a picture to upload. */
	public static Uri getTempUri2()
	{
		File file = getTempFile(GVConstants.TEMP_FILE_NAME2);
		return file == null ? null : Uri.fromFile(file);
	}

	private static File getTempFile(String fileName)
	{
		if (!isSdCardPresent())
			return null;
		File file = new File(Environment.getExternalStorageDirectory(), fileName);
		try {
			file.createNewFile();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return file;
	}

	/** File path of a picture picked in the gallery (MediaStore DATA column, else the Uri path). */
	public static String getGalleryImagePath(Uri uri, Activity activity)
	{
		String path = null;
		String[] projection = { MediaStore.Images.Media.DATA };
		Cursor cursor = null;
		try {
			cursor = activity.getContentResolver().query(uri, projection, null, null, null);
			if (cursor != null && cursor.moveToFirst()) {
				path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null)
				cursor.close();
		}
		if (path == null)
			path = uri.getPath();
		return path;
	}

	/** EXIF orientation of the picture in degrees (0, 90, 180 or 270), sent as rotate with the upload. */
	public static int rotationAngleForImage(String filePath)
	{
		int angle = 0;
		try {
			ExifInterface exif = new ExifInterface(filePath);
			int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
			if (orientation == ExifInterface.ORIENTATION_ROTATE_90)
				angle = 90;
			else if (orientation == ExifInterface.ORIENTATION_ROTATE_180)
				angle = 180;
			else if (orientation == ExifInterface.ORIENTATION_ROTATE_270)
				angle = 270;
		} catch (IOException e) {
			e.printStackTrace();
		}
		return angle;
	}

	/**
	 * Writes a JPEG copy of the picture with its longer side at most maxSize pixels. A picture
	 * that cannot be decoded is copied unchanged, so the upload still has a file.
	 */
	public static void resizeImageAndStoreToPath(String sourcePath, String destinationPath, int maxSize, Context context)
	{
		try {
			BitmapFactory.Options bounds = new BitmapFactory.Options();
			bounds.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(sourcePath, bounds);

			// Power-of-two subsampling first, to keep the decoded bitmap small.
			int sampleSize = 1;
			while (bounds.outWidth / (sampleSize * 2) >= maxSize || bounds.outHeight / (sampleSize * 2) >= maxSize)
				sampleSize *= 2;

			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inSampleSize = sampleSize;
			Bitmap bitmap = BitmapFactory.decodeFile(sourcePath, options);
			if (bitmap == null) {
				Image.CopyStream(new FileInputStream(sourcePath), new FileOutputStream(destinationPath));
				return;
			}

			int width = bitmap.getWidth();
			int height = bitmap.getHeight();
			if (width > maxSize || height > maxSize) {
				float scale = ((float) maxSize) / Math.max(width, height);
				Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(width * scale)), Math.max(1, Math.round(height * scale)), true);
				if (scaled != bitmap)
					bitmap.recycle();
				bitmap = scaled;
			}

			FileOutputStream output = new FileOutputStream(destinationPath);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, output);
			output.flush();
			output.close();
			bitmap.recycle();
		} catch (OutOfMemoryError e) {
			System.gc();
			try {
				Image.CopyStream(new FileInputStream(sourcePath), new FileOutputStream(destinationPath));
			} catch (IOException copyError) {
				copyError.printStackTrace();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * The bitmap scaled to the view size, for setBackgroundDrawable. A view not laid out yet
	 * (size 0) gets the bitmap as it is.
	 */
	public static BitmapDrawable resizeImage(Bitmap bitmap, int width, int height)
	{
		if (width > 0 && height > 0 && (bitmap.getWidth() != width || bitmap.getHeight() != height))
			bitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
		return new BitmapDrawable(bitmap);
	}
}
