/*
 * Shows another user's soft and private photo albums as rows of thumbnail tiles. onCreate reads
 * the URL arrays and the user's name and id from the intent, fills the soft tiles at once, and
 * starts a background access check. The answer reaches onSuccess, which stores it in hasaccess and
 * posts to hasAccessHandler, and only then are the private tiles filled. Premium users get real
 * thumbnails downloaded on worker threads, while other users get placeholder drawables. Tapping a
 * tile records its position in the shared index field and opens PhotoViewer, or for a locked
 * private album offers to send an access request.
 */
package com.BelviTro.android;

import RegistrationHandler.RegistrationValues;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.DialogInterface.OnClickListener;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.BelviTro.ParserResponseListener;
import com.BelviTro.Utility.GVUtilities;

import content.MyProfile;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.Vector;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

import parsers.PAaskAccessUrlParser;
import parsers.PAhasAccessUrlUrlParser;

import prilaRex.WebApisConstant;

/**
 * Parsers created here are handed this activity as their ParserResponseListener and report back
 * through onSuccess and onFailure, keyed by a context string; onCancel closes the screen.
 */
public class BadooToAlbum extends BaseActivity implements
		ParserResponseListener, OnCancelListener {

	/**
	 * Replaced by each call to downloadHasAccess or askAccess, so only the latest dialog is
	 * dismissed by the handlers.
	 */
	ProgressDialog mDialog;
	Vector<String> privateAlbumURLS = null;
	Vector<String> softAlbumURLS = null;

	/**
	 * Read from the "SOFTURLS" and "PRIVATEURLS" extras, which must be present because their
	 * lengths are read without a null check; at most five soft and six private entries reach
	 * tiles.
	 */
	String[] softURLS;
	String[] privateURLS;
	/**
	 * One-based position of the last tapped tile, shared by the soft and private click paths and
	 * sent to PhotoViewer as a string.
	 */
	int index = 0;
	/**
	 * Request code for PhotoViewer; a RESULT_OK coming back under it reloads the soft tiles.
	 */
	private final int PHOTO_DELETION = 10;
	private boolean isDeleted = false;
	String username;
	String userid;

	/**
	 * Must run before setContentView, because Android rejects window features requested after
	 * content is set.
	 */
	public void setNoTitle() {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setNoTitle();
		setContentView(R.layout.badoo_photoalbum);
		isDeleted = false;
		softURLS = getIntent().getStringArrayExtra("SOFTURLS");
		privateURLS = getIntent().getStringArrayExtra("PRIVATEURLS");
		username = getIntent().getStringExtra("username");
		userid = getIntent().getStringExtra("userid");
		TextView user = (TextView) findViewById(R.id.photosOf);
		// Swaps the [PSEUDO] placeholder in the localized heading for the viewed user's name.
		user.setText(getResources().getString(R.string.PHOTOS_OF).replace("[PSEUDO]",username));
		// The access check only starts a thread here, so the soft tiles are filled while it runs
		// and the private tiles wait for its handler.
		downloadHasAccess();
		downloadImages();
	}

	/**
	 * Walks all five soft tiles and passes the URL for each slot or null past the array end; for
	 * example two URLs fill tiles 1 and 2 and hide tiles 3 to 5. An empty array hides the whole
	 * row and shows the empty-album view instead.
	 */
	public void downloadImages() {
		int[] softButtons = { (int) R.id.album1, (int) R.id.album2,
				(int) R.id.album3, (int) R.id.album4, (int) R.id.album5 };

		if (softURLS.length == 0) {
			findViewById(R.id.softalbum).setVisibility(View.INVISIBLE);
			findViewById(R.id.noSoftalbum).setVisibility(View.VISIBLE);
		} else {
			for (int i = 0; i < 5; i++) {
				setAlbumPhoto(softURLS.length > i ? softURLS[i] : null,
						(int) softButtons[i], "soft",0);
			}
		}
	}

	/**
	 * Runs on the main thread from hasAccessHandler. Both branches fill the six private tiles the
	 * same way and differ only in the placeholder: pay_thumb when hasaccess is "1", private_albums
	 * for "0" or for the still-empty value left by a failed check.
	 */
	void didDownloadPrivateAlbumAccess() {
		int[] privateButtons = { (int) R.id.private_album1,
				(int) R.id.private_album2, (int) R.id.private_album3,
				(int) R.id.private_album4, (int) R.id.private_album5,
				(int) R.id.private_album6 };

		if (hasaccess.equals("1")) {
			if (privateURLS.length == 0) {
				findViewById(R.id.private_album).setVisibility(View.INVISIBLE);
				findViewById(R.id.no_private_album).setVisibility(
						View.VISIBLE);
			} else {
				for (int i = 0; i < 6; i++) {
					setAlbumPhoto(privateURLS.length > i ? privateURLS[i]
							: null, (int) privateButtons[i], "private",R.drawable.pay_thumb);
				}
			}
		} else {
			if (privateURLS.length == 0) {
				findViewById(R.id.private_album).setVisibility(View.INVISIBLE);
				findViewById(R.id.no_private_album).setVisibility(
						View.VISIBLE);
			} else {
				for (int i = 0; i < 6; i++) {
					// set private Password Photo
					setAlbumPhoto(privateURLS.length > i ? privateURLS[i]
							: null, (int) privateButtons[i], "private",R.drawable.private_albums);
				}
			}
		}

	}

	/**
	 * An empty slot is tagged with Integer 2 and hidden for both tile types whatever the account.
	 * With a URL, premium users start a download thread and other users see the given placeholder
	 * drawable; soft tiles pass 0 as that drawable.
	 */
	private void setAlbumPhoto(String photoURL, int albumPhotoResID,
			String type, int drawable) {
		if (photoURL == null) {
			findViewById(albumPhotoResID).setTag(new Integer(2));
		}
		if (RegistrationValues.premiumuser == true) {
			if (photoURL == null) {
				if(type.equals("soft")){
					((ImageButton) findViewById(albumPhotoResID))
					.setVisibility(View.INVISIBLE);
				}else if (type.equals("private")){
					((ImageButton) findViewById(albumPhotoResID))
					.setVisibility(View.INVISIBLE);
				}
			} else {
				new Thread(new ImageDownloadAlbum(photoURL, albumPhotoResID,
						type)).start();
			}
		} else {
			if (photoURL == null) {
				if(type.equals("soft")){
					((ImageButton) findViewById(albumPhotoResID))
					.setVisibility(View.INVISIBLE);
				}else if (type.equals("private")){
					((ImageButton) findViewById(albumPhotoResID))
					.setVisibility(View.INVISIBLE);
				}
			} else {
				((ImageButton) findViewById(albumPhotoResID))
						.setImageResource(drawable);
			}
		}
	}

	/**
	 * Worker-thread job that downloads one thumbnail. It decodes the image, writes a JPEG copy to
	 * storage when a card is present, and posts the bitmap to its tile on the UI thread.
	 */
	class ImageDownloadAlbum implements Runnable {
		String photoUrl = "";
		int mImgResID;
		String type = "";

		public ImageDownloadAlbum(String photoUrl, int resID, String type) {
			this.photoUrl = photoUrl;
			mImgResID = resID;
			this.type = type;
		}

		public void run() {
			HttpURLConnection connection = null;
			InputStream input = null;
			try {
				URL myImageURL = new URL(photoUrl);
				connection = (HttpURLConnection) myImageURL
						.openConnection();
				connection.setDoInput(true);
				connection.connect();
				// Keeps the URL path from its last slash onward, slash included, so "/a/b/p.jpg"
				// becomes "/p.jpg" and is appended to the storage path.
				String photofilename = myImageURL.getFile().substring(
						myImageURL.getFile().lastIndexOf('/'));
				final File file = new File(GVConstants.getStoragePath()
						+ photofilename);
				input = connection.getInputStream();
				// decodeStream returns null for bytes it cannot decode; with a card present the
				// compress call then throws, the catch below logs it, and the tile keeps its
				// earlier image.
				final Bitmap myBitmap = BitmapFactory
						.decodeStream(new PatchInputStream(input));

				// The cached copy is written only with a card present, but the bitmap is shown
				// either way.
				if (GVUtilities.isSdCardPresent() == true) {
					file.createNewFile();
					FileOutputStream fos = new FileOutputStream(file);
					try {
						myBitmap.compress(CompressFormat.JPEG, 95, fos);
					} finally {
						fos.close();
					}
				}
				connection.disconnect();
				input.close();

				// View changes must happen on the main thread, so the finished bitmap is handed
				// over through runOnUiThread.
				BadooToAlbum.this.runOnUiThread(new Runnable() {

					public void run() {
						// A private bitmap is applied only if access is "1" when this runs, so a
						// locked tile keeps its placeholder.
						if(type.equals("soft")){
							((ImageView) findViewById(mImgResID))
							.setImageDrawable(new BitmapDrawable(myBitmap));
						}else if(type.equals("private") && hasaccess.equals("1")){
							((ImageView) findViewById(mImgResID))
							.setImageDrawable(new BitmapDrawable(myBitmap));
						}
						
					}
				});

			} catch (Exception e) {
				// Error is caught as well, so an out-of-memory failure while decoding a large
				// image is logged instead of ending the app.
				e.printStackTrace();
			} catch (Error e) {
				e.printStackTrace();
			} finally {
				// Releases the stream and connection when an exception skipped the early close; on
				// the normal path they are closed a second time.
				if (input != null) {
					try {
						input.close();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				if (connection != null) {
					connection.disconnect();
				}
			}
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only an OK result under PHOTO_DELETION reloads the soft tiles; the private tiles are
		// left as they are.
		if (requestCode == PHOTO_DELETION && resultCode == Activity.RESULT_OK) {
			downloadImages();
		}
	}

	/**
	 * Non-premium users get the premium alert and an empty soft list gets an info alert. Otherwise
	 * PhotoViewer opens on the full soft array, starting at the tapped index.
	 */
	View.OnClickListener mOnAlbumClickListener = new View.OnClickListener() {

		public void onClick(View v) {

			if (RegistrationValues.premiumuser == false) {
				GVUtilities.premiumAccountAlert(BadooToAlbum.this);
			} else {
				if (softURLS.length == 0) {
					GVUtilities.alertDialogSingleButton(BadooToAlbum.this,
							R.string.NO_SOFT_PHOTOS);
					return;
				}
				Intent intent = new Intent(BadooToAlbum.this,
						PhotoViewer.class);
				intent.putExtra("urls", softURLS);
				// Sent as text, so tapping tile 3 sends "3".
				intent.putExtra("index", new String(index + ""));
				intent.putExtra("isDeleted", isDeleted);
				startActivityForResult(intent, PHOTO_DELETION);
			}
		}
	};
	/**
	 * Stays empty until the access check answers; "1" means access, "0" means access can be
	 * requested. Any other value, including empty after a failed check, makes a private tap do
	 * nothing.
	 */
	String hasaccess = "";

	/**
	 * With access, a tap follows the soft rules: premium check, empty-list alert, then PhotoViewer
	 * on the private array. With "0", it asks to send an access request naming the user.
	 */
	View.OnClickListener mOnPrivateAlbumClickListener = new View.OnClickListener() {

		public void onClick(View v) {

			if (hasaccess.equals("1")) {
				if (RegistrationValues.premiumuser == true) {
					if (privateURLS.length == 0) {
						GVUtilities
								.alertDialogSingleButton(BadooToAlbum.this,
										R.string.NO_PRIVATE_PHOTOS);
						return;
					}
					Intent intent = new Intent(BadooToAlbum.this,
							PhotoViewer.class);
					intent.putExtra("urls", privateURLS);
					intent.putExtra("index", new String(index + ""));
					intent.putExtra("isDeleted", isDeleted);
					startActivityForResult(intent, PHOTO_DELETION);
				} else {
					GVUtilities.premiumAccountAlert(BadooToAlbum.this);
				}
			} else if (hasaccess.equals("0")) {
				// Closes the prompt before askAccess shows its own progress dialog.
				OnClickListener listener = new OnClickListener() {

					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						askAccess();
					}
				};
				GVUtilities.alertDialogDoubleButton(BadooToAlbum.this,
						getResources().getString(R.string.ASK_ACCESS).replace(
								"[PSEUDO]", username), R.string.OK,
						R.string.CANCEL, listener);
			}

		}
	};

	/**
	 * Soft tiles 1 to 5 set index 1 to 5 before sharing one listener.
	 */
	public void onClickAlbum1(View v) {
		index = 1;
		mOnAlbumClickListener.onClick(v);
	}

	public void onClickAlbum2(View v) {
		index = 2;
		mOnAlbumClickListener.onClick(v);
	}

	public void onClickAlbum3(View v) {
		index = 3;
		mOnAlbumClickListener.onClick(v);
	}

	public void onClickAlbum4(View v) {
		index = 4;
		mOnAlbumClickListener.onClick(v);
	}

	public void onClickAlbum5(View v) {
		index = 5;
		mOnAlbumClickListener.onClick(v);
	}

	/**
	 * Private handlers 6 to 11 restart the count, so private tile 1 sends index 1 to the private
	 * array.
	 */
	public void onClickAlbum6(View v) {
		index = 1;
		mOnPrivateAlbumClickListener.onClick(v);
	}

	public void onClickAlbum7(View v) {
		index = 2;
		mOnPrivateAlbumClickListener.onClick(v);
	}

	public void onClickAlbum8(View v) {
		index = 3;
		mOnPrivateAlbumClickListener.onClick(v);
	}

	public void onClickAlbum9(View v) {
		index = 4;
		mOnPrivateAlbumClickListener.onClick(v);
	}

	public void onClickAlbum10(View v) {
		index = 5;
		mOnPrivateAlbumClickListener.onClick(v);
	}

	public void onClickAlbum11(View v) {
		index = 6;
		mOnPrivateAlbumClickListener.onClick(v);
	}

	void downloadHasAccess() {
		// The dialog is dismissed only by hasAccessHandler, which runs when the parser reports
		// success or when the check fails.
		mDialog = new ProgressDialog(this);
		mDialog.show();
		new Thread() {
			@Override
			public void run() {
				try {
					// Builds the request for the "ap_has_access" endpoint with the viewed user's
					// id, then escapes it before it is parsed as a URL.
					String hasAccessUrl = WebApisConstant.AccessUrl(BadooToAlbum.this,
							"ap_has_access", userid);
					hasAccessUrl = WebApisConstant.escapedLoginURL(hasAccessUrl);
					URL url = new URL(hasAccessUrl);
					URLConnection connection = url.openConnection();
					connection.connect();
					SAXParserFactory spf = SAXParserFactory.newInstance();
					SAXParser sp = spf.newSAXParser();
					XMLReader xr = sp.getXMLReader();
					// Do not resolve external entities in the server response
					try {
						xr.setFeature("http://xml.org/sax/features/external-general-entities", false);
						xr.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
					} catch (Exception featureEx) {
					}
					PAhasAccessUrlUrlParser hasAccessUrlUrlParserInstance = new PAhasAccessUrlUrlParser(
							BadooToAlbum.this);
					xr.setContentHandler(hasAccessUrlUrlParserInstance);
					InputStream in = url.openStream();
					try {
						xr.parse(new InputSource(in));
					} finally {
						in.close();
					}
				} catch (Exception ex) {
					ex.printStackTrace();
					// A failure posts to the same handler as success, so the dialog still closes
					// and the private tiles still get placeholders with hasaccess unchanged.
					hasAccessHandler.sendEmptyMessage(401);
				}

			}
		}.start();

	}

	/**
	 * Follows the same request and parse steps as downloadHasAccess for the "ap_ask_access"
	 * endpoint. Success arrives through onSuccess and askAccessHandler, while a failure closes the
	 * dialog and shows the exception text in a toast.
	 */
	void askAccess() {
		mDialog = new ProgressDialog(this);
		mDialog.show();
		new Thread() {
			@Override
			public void run() {
				try {
					String askAccessUrl = WebApisConstant.AccessUrl(BadooToAlbum.this,
							"ap_ask_access", userid);
					askAccessUrl = WebApisConstant.escapedLoginURL(askAccessUrl);
					URL url = new URL(askAccessUrl);
					URLConnection connection = url.openConnection();
					connection.connect();
					SAXParserFactory spf = SAXParserFactory.newInstance();
					SAXParser sp = spf.newSAXParser();
					XMLReader xr = sp.getXMLReader();
					// Do not resolve external entities in the server response
					try {
						xr.setFeature("http://xml.org/sax/features/external-general-entities", false);
						xr.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
					} catch (Exception featureEx) {
					}
					PAaskAccessUrlParser AskAccessUrlParserInstance = new PAaskAccessUrlParser(
							BadooToAlbum.this, "ap_ask_access");
					xr.setContentHandler(AskAccessUrlParserInstance);
					InputStream in = url.openStream();
					try {
						xr.parse(new InputSource(in));
					} finally {
						in.close();
					}
				} catch (Exception ex) {
					ex.printStackTrace();
					final String error = ex.toString();
					BadooToAlbum.this.runOnUiThread(new Runnable() {
						public void run() {
							if (mDialog != null) {
								try {
									mDialog.dismiss();
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
							Toast.makeText(BadooToAlbum.this, error,
									Toast.LENGTH_LONG).show();
						}
					});
				}

			}
		}.start();

	}

	/**
	 * Built while the activity is constructed on the main thread, so handleMessage runs there; the
	 * message code is not read.
	 */
	Handler askAccessHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (mDialog != null) {
				try {
					mDialog.dismiss();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			GVUtilities.alertDialogSingleButton(BadooToAlbum.this,
					R.string.ACCESS_REQUEST_SENT);
		}
	};

	/**
	 * Also bound to the main thread and also ignores the message code, so the success and failure
	 * posts both take this path.
	 */
	Handler hasAccessHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (mDialog != null) {
				try {
					mDialog.dismiss();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			// Private tiles are filled only here, after the access check answers or fails, because
			// their placeholder depends on hasaccess.
			didDownloadPrivateAlbumAccess();
		}
	};

	/**
	 * Callback that receives the soft and private validation arrays once an album document has
	 * been fully parsed.
	 */
	interface OnAlbumURLAvailable {
		public void downloadImages(int[] validated, int[] validated1);
	}

	/**
	 * SAX handler that remembers the local name of the last opened element and routes its text
	 * either to MyProfile's static album fields or to the validation arrays. Slots that the
	 * document never mentions keep the default 2.
	 */
	class AlbumURLParser extends DefaultHandler {

		MyAlbum activity;

		String tag;
		int validated[] = { 2, 2, 2, 2, 2 };
		int privateValidated[] = { 2, 2, 2, 2, 2, 2 };

		public AlbumURLParser(OnAlbumURLAvailable AlbumURLCallabck) {
			mAlbumURLCallback = AlbumURLCallabck;
		}

		OnAlbumURLAvailable mAlbumURLCallback;

		@Override
		public void startElement(String uri, String localName, String qName,
				Attributes attributes) throws SAXException {
			super.startElement(uri, localName, qName, attributes);
			tag = localName;
		}

		@Override
		public void characters(char[] ch, int start, int length)
				throws SAXException {
			super.characters(ch, start, length);
			if (tag.equals("album_soft_1")) {
				MyProfile.album_soft_1 = new String(ch, start, length);
			} else if (tag.equals("album_soft_2")) {
				MyProfile.album_soft_2 = new String(ch, start, length);
			} else if (tag.equals("album_soft_3")) {
				MyProfile.album_soft_3 = new String(ch, start, length);
			} else if (tag.equals("album_soft_4")) {
				MyProfile.album_soft_4 = new String(ch, start, length);
			} else if (tag.equals("album_soft_5")) {
				MyProfile.album_soft_5 = new String(ch, start, length);
			} else if (tag.equals("album_soft_1_valid")) {
				// Integer.valueOf throws on non-numeric text, which stops the parse before
				// endDocument, so the callback is never called.
				validated[0] = Integer.valueOf(new String(ch, start, length))
						.intValue();
			} else if (tag.equals("album_soft_2_valid")) {
				validated[1] = Integer.valueOf(new String(ch, start, length))
						.intValue();
			} else if (tag.equals("album_soft_3_valid")) {
				validated[2] = Integer.valueOf(new String(ch, start, length))
						.intValue();
			} else if (tag.equals("album_soft_4_valid")) {
				validated[3] = Integer.valueOf(new String(ch, start, length))
						.intValue();
			} else if (tag.equals("album_soft_5_valid")) {
				validated[4] = Integer.valueOf(new String(ch, start, length))
						.intValue();
			} else if (tag.equals("album_prive_1")) {
				MyProfile.album_private_1 = new String(ch, start, length);
			} else if (tag.equals("album_prive_2")) {
				MyProfile.album_private_2 = new String(ch, start, length);
			} else if (tag.equals("album_prive_3")) {
				MyProfile.album_private_3 = new String(ch, start, length);
			} else if (tag.equals("album_prive_4")) {
				MyProfile.album_private_4 = new String(ch, start, length);
			} else if (tag.equals("album_prive_5")) {
				MyProfile.album_private_5 = new String(ch, start, length);
			} else if (tag.equals("album_prive_6")) {
				MyProfile.album_private_6 = new String(ch, start, length);
			} else if (tag.equals("album_prive_1_valid")) {
				privateValidated[0] = Integer.valueOf(
						new String(ch, start, length)).intValue();
			} else if (tag.equals("album_prive_2_valid")) {
				privateValidated[1] = Integer.valueOf(
						new String(ch, start, length)).intValue();
			} else if (tag.equals("album_prive_3_valid")) {
				privateValidated[2] = Integer.valueOf(
						new String(ch, start, length)).intValue();
			} else if (tag.equals("album_prive_4_valid")) {
				privateValidated[3] = Integer.valueOf(
						new String(ch, start, length)).intValue();
			} else if (tag.equals("album_prive_5_valid")) {
				privateValidated[4] = Integer.valueOf(
						new String(ch, start, length)).intValue();
			} else if (tag.equals("album_prive_6_valid")) {
				privateValidated[5] = Integer.valueOf(
						new String(ch, start, length)).intValue();
			}

		}

		@Override
		public void endDocument() throws SAXException {
			super.endDocument();
			// Hands both arrays over only once the whole document has been read.
			mAlbumURLCallback.downloadImages(validated, privateValidated);
		}

	}

	/**
	 * The context string picks the target. "ap_has_access" stores its data, which must be a
	 * String, then posts to the handler, so the UI work runs on the main thread whichever thread
	 * reports.
	 */
	public void onSuccess(String Context, int code, Object data) {
		if (Context.equals("ap_ask_access")) {
			askAccessHandler.sendEmptyMessage(400);
		} else if (Context.equals("ap_has_access")) {
			hasaccess = (String) data;
			hasAccessHandler.sendEmptyMessage(401);
		}
	}

	/**
	 * Failures reported through this callback are ignored; only exceptions caught in the worker
	 * threads end a loading state.
	 */
	public void onFailure(String Context, int code, Object data) {

	}

	/**
	 * Cancelling a dialog that has this listener closes the whole screen.
	 */
	@Override
	public void onCancel(DialogInterface dialog) {
		finish();
	}
}
