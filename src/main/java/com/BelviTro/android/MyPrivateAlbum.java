/*
 * Runs my private album screen: onCreate starts two server calls, one for the album XML that fills
 * the six slots and one for the access-requests list. Every call goes through callServer on its
 * own worker thread, and a SAX handler parses the reply. PrivateAlbumURLParser updates the slots
 * itself. The other parsers report back through onSuccess or onFailure, and onSuccess switches to
 * the UI thread and acts on the action name. The static index, set by the last slot tap, is shared
 * by the photo viewer and the upload. Each list, accept, reject, remove or upload call shows the
 * shared progress dialog first, and the reply or an exception dismisses it.
 */
package com.BelviTro.android;

import Adapter.PArequestedForAccessAdapter;

import DataHolder.FavouritesUsers;
import DataHolder.RequestedForAccess;
import DataHolder.UserProfileHolder;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.ContextMenu;
import android.view.ContextMenu.ContextMenuInfo;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;

import com.BelviTro.ParserResponseListener;
import com.BelviTro.Utility.GVUtilities;

import content.ConstentMessages;
import content.MyProfile;
import content.SearchResultHolder;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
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
import parsers.PArequestedForAccessParser;
import parsers.SimpleParser;
import prilaRex.UserBasicProfileDownloader;
import prilaRex.WebApisConstant;

/**
 * <code>MyPrivateAlbum</code>
 * My private album: its six photos, seen only by the members I gave access to, and two lists:
 * the members asking for access (accept or decline) and the members holding access (long press
 * to remove). Tapping a member opens the profile. Opened from the "access requested"
 * notification, so the requests list is shown first.
 */
public class MyPrivateAlbum extends BaseActivity implements ParserResponseListener, View.OnClickListener
{
	/**
	 * These action names go into the list URL and come back unchanged as the onSuccess action,
	 * which picks the adapter flags for each list.
	 */
	static final String REQUESTS_LIST = "ap_requests_list";
	static final String ACCESSES_LIST = "ap_accesses_list";
	/**
	 * Request code for PhotoViewer, kept apart from 1001 (camera) and 2001 (gallery) in
	 * onActivityResult.
	 */
	private final int PHOTO_DELETION = 10;

	/**
	 * Slot number from 1 to 6 of the last tapped slot. It is static, so it is shared by all
	 * instances, and uploadPhoto reads it on its worker thread.
	 */
	static int index = 0;
	/**
	 * Static, so the value outlives this instance within the process. It is null without external
	 * storage, and then a camera result is ignored.
	 */
	private static Uri mCapturedImageURI;
	ProgressDialog mpd = null;
	ListView accessList;
	PArequestedForAccessAdapter mAdapter = null;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		HomeScreen.activityHolder.addElement(this);
		setContentView(R.layout.my_private_album);
		// One dialog is reused by every call on this screen.
		mpd = new ProgressDialog(this);

		accessList = (ListView) findViewById(R.id.accessList);
		// The position i in SLOT_IDS is slot i+1 on the server, as in album_prive_(i+1).
		for (int i = 0; i < PrivateAlbum.SLOT_IDS.length; i++)
		{
			findViewById(PrivateAlbum.SLOT_IDS[i]).setOnClickListener(this);
		}
		findViewById(R.id.requests_tab).setOnClickListener(this);
		findViewById(R.id.accesses_tab).setOnClickListener(this);

		// The album load shows no progress dialog; the dialog shown here belongs to the requests
		// list.
		startAlbumDownload();
		downloadList(REQUESTS_LIST);
	}

	public void onClick(View v)
	{
		// Each tab tap downloads its list again from the server; nothing is cached.
		if (v.getId() == R.id.requests_tab)
		{
			downloadList(REQUESTS_LIST);
		}
		else if (v.getId() == R.id.accesses_tab)
		{
			downloadList(ACCESSES_LIST);
		}
		else if (v.getTag() != null)
		{
			for (int i = 0; i < PrivateAlbum.SLOT_IDS.length; i++)
			{
				if (v.getId() == PrivateAlbum.SLOT_IDS[i])
				{
					// For example, the third slot in SLOT_IDS gives index 3.
					index = i + 1;
				}
			}
			// Tags 0 (under validation) and 1 (available) both open the viewer.
			if (((Integer) v.getTag()).intValue() == 2)//empty slot: add a photo
			{
				registerForContextMenu(v);
				openContextMenu(v);
			}
			else
			{
				Intent intent = new Intent(MyPrivateAlbum.this, PhotoViewer.class);
				// MyProfile was filled by PrivateAlbumURLParser; an empty slot gives an empty
				// string.
				String albumurls[] = {MyProfile.album_private_1, MyProfile.album_private_2, MyProfile.album_private_3,
						MyProfile.album_private_4, MyProfile.album_private_5, MyProfile.album_private_6};
				intent.putExtra("urls", albumurls);
				intent.putExtra("index", "" + index);
				intent.putExtra("from", ConstentMessages.My_Id);
				intent.putExtra("isDeleted", false);
				intent.putExtra("SoftOrPrivate", "PRIVATE");
				// The album is reloaded only when the viewer returns RESULT_OK with isDeleted
				// true.
				startActivityForResult(intent, PHOTO_DELETION);
			}
		}
	}

	/**
	 * Members asking for access, or members holding it
	 */
	void downloadList(String action)
	{
		// The dialog is shown before the thread starts. onSuccess, onFailure or the catch in
		// callServer dismisses it.
		showProgressDialog();
		callServer(WebApisConstant.escapedLoginURL(WebApisConstant.AccessUsersListDownloaderUrl(this, action)),
				new PArequestedForAccessParser(this, action));
	}

	/**
	 * accept, reject and remove follow one pattern: the action string goes into the URL and to the
	 * parser, which returns it to onSuccess. There the row at mAdapter.memberPosition is removed,
	 * so that position must point at the member acted on before the call.
	 */
	public void accept(String idMembre)
	{
		showProgressDialog();
		callServer(WebApisConstant.escapedLoginURL(WebApisConstant.AccessUrl(this, "ap_accept_request", idMembre)),
				new PAaskAccessUrlParser(this, "ap_accept_request"));
	}

	public void reject(String idMembre)
	{
		showProgressDialog();
		callServer(WebApisConstant.escapedLoginURL(WebApisConstant.AccessUrl(this, "ap_reject_request", idMembre)),
				new PAaskAccessUrlParser(this, "ap_reject_request"));
	}

	public void remove(String idMembre)
	{
		showProgressDialog();
		callServer(WebApisConstant.escapedLoginURL(WebApisConstant.AccessUrl(this, "ap_remove_access", idMembre)),
				new PAaskAccessUrlParser(this, "ap_remove_access"));
	}

	/**
	 * Opens the member's profile, as NotificationScreen does: the basic profile comes back in
	 * onSuccess("FavUsersParser")
	 */
	public void launchBadoo(String idMembre)
	{
		FavouritesUsers newUser = new FavouritesUsers();
		newUser.setId(idMembre);
		// A one-member list with 0 as the third argument; onSuccess picks the user from the
		// returned vector by code.
		Vector<UserProfileHolder> list = new Vector<UserProfileHolder>();
		list.add(newUser);
		showProgressDialog();
		new Thread(new UserBasicProfileDownloader(this, list, 0)).start();
	}

	/**
	 * Loads my album and shows the private slots
	 */
	private void startAlbumDownload()
	{
		callServer(WebApisConstant.getAlbumsURL(this), new PrivateAlbumURLParser());
	}

	/**
	 * Callers get results only through the handler's callbacks. On any exception the dialog is
	 * dismissed, and neither onSuccess nor onFailure is called from here.
	 */
	private void callServer(final String serverUrl, final DefaultHandler handler)
	{
		new Thread()
		{
			public void run()
			{
				try
				{
					URLConnection connection = new URL(serverUrl).openConnection();
					// The connect timeout is 120 s, twice the 60 s used by
					// GVUtilities.sendDeviceToken.
					connection.setConnectTimeout(120000);
					connection.connect();
					parse(connection.getInputStream(), handler);
				}
				catch (Exception e)
				{
					e.printStackTrace();
					dismissProgressDialog();
				}
			}
		}.start();
	}

	/**
	 * The handler's callbacks run on the calling worker thread during xr.parse, which is why
	 * endDocument and onSuccess hand UI work to runOnUiThread.
	 */
	private void parse(InputStream istream, DefaultHandler handler) throws Exception
	{
		SAXParserFactory spf = SAXParserFactory.newInstance();
		SAXParser sp = spf.newSAXParser();
		XMLReader xr = sp.getXMLReader();
		xr.setContentHandler(handler);
		xr.parse(new InputSource(istream));
		istream.close();
	}

	/**
	 * Reads my private album URLs and their validation states from the album xml
	 */
	class PrivateAlbumURLParser extends DefaultHandler
	{
		/**
		 * Local name of the open element. endElement resets it, so whitespace between elements is
		 * not counted as a value.
		 */
		String tag = "";
		/**
		 * Values are concatenated because SAX may split one element's text over several characters
		 * calls.
		 */
		String[] urls = {"", "", "", "", "", ""};
		/**
		 * 2 means no photo, so a slot missing from the XML gets the add button.
		 */
		int[] validated = {2, 2, 2, 2, 2, 2};

		@Override
		public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException
		{
			super.startElement(uri, localName, qName, attributes);
			tag = localName;
		}

		@Override
		public void characters(char[] ch, int start, int length) throws SAXException
		{
			super.characters(ch, start, length);
			for (int i = 0; i < urls.length; i++)
			{
				// Exact match: album_prive_3 fills urls[2], and album_prive_3_valid sets
				// validated[2] instead.
				if (tag.equals("album_prive_" + (i + 1)))
				{
					urls[i] = urls[i].concat(new String(ch, start, length));
				}
				else if (tag.equals("album_prive_" + (i + 1) + "_valid"))
				{
					// Non-numeric text throws NumberFormatException, which ends the parse and
					// reaches the catch in callServer.
					validated[i] = Integer.valueOf(new String(ch, start, length));
				}
			}
		}

		@Override
		public void endElement(String uri, String localName, String qName) throws SAXException
		{
			super.endElement(uri, localName, qName);
			tag = "";
		}

		@Override
		public void endDocument() throws SAXException
		{
			super.endDocument();
			// These are written on the worker thread; onClick later reads them for the PhotoViewer
			// urls.
			MyProfile.album_private_1 = urls[0];
			MyProfile.album_private_2 = urls[1];
			MyProfile.album_private_3 = urls[2];
			MyProfile.album_private_4 = urls[3];
			MyProfile.album_private_5 = urls[4];
			MyProfile.album_private_6 = urls[5];
			runOnUiThread(new Runnable()
			{
				public void run()
				{
					for (int i = 0; i < urls.length; i++)
					{
						setAlbumPhoto(urls[i], validated[i], PrivateAlbum.SLOT_IDS[i]);
					}
				}
			});
		}
	}

	private void setAlbumPhoto(String photoURL, int validStatus, int albumPhotoResID)
	{
		ImageButton slot = (ImageButton) findViewById(albumPhotoResID);
		// onClick reads this tag to decide between opening the viewer and offering to add a photo.
		slot.setTag(Integer.valueOf(validStatus));

		if (validStatus == 0)//Photo under Validation
		{
			slot.setImageResource(R.drawable.validation_en);
		}
		else if (validStatus == 1)//photo available
		{
			PrivateAlbum.showPrivatePhoto(this, photoURL, slot);
		}
		else//no photo: show the add button
		{
			slot.setImageResource(R.drawable.photo_add);
		}
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenuInfo menuInfo)
	{
		super.onCreateContextMenu(menu, v, menuInfo);
		getMenuInflater().inflate(R.menu.album_options, menu);
	}

	@Override
	public boolean onContextItemSelected(MenuItem item)
	{
		if (item.getItemId() == R.id.select_from_gallery)
		{
			Intent intent = new Intent();
			intent.setType("image/*");
			intent.setAction(Intent.ACTION_GET_CONTENT);
			startActivityForResult(Intent.createChooser(intent, " "), 2001);
			return true;
		}
		else if (item.getItemId() == R.id.click_new)
		{
			// The camera writes the picture to this temp file, so onActivityResult uses the stored
			// Uri and not the returned data.
			mCapturedImageURI = GVUtilities.getTempUri();
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, mCapturedImageURI);
			startActivityForResult(intent, 1001);
			return true;
		}
		return super.onContextItemSelected(item);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled pick, capture or viewer returns here with nothing changed.
		if (resultCode != RESULT_OK)
		{
			return;
		}
		if (requestCode == PHOTO_DELETION && data.getBooleanExtra("isDeleted", false))
		{
			startAlbumDownload();
		}
		else if (requestCode == 1001 && mCapturedImageURI != null)
		{
			uploadPhoto(mCapturedImageURI.getPath());
		}
		else if (requestCode == 2001 && data != null && data.getData() != null)
		{
			// getGalleryImagePath uses the MediaStore DATA column and falls back to the Uri path.
			uploadPhoto(GVUtilities.getGalleryImagePath(data.getData(), this));
		}
	}

	/**
	 * Uploads the photo, resized, into the private slot <code>index</code> as multipart form
	 * data; the reply comes back in onSuccess("SimpleParser")
	 */
	private void uploadPhoto(final String filePath)
	{
		showProgressDialog();
		new Thread()
		{
			public void run()
			{
				try
				{
					String exsistingFileName = new File(filePath).getAbsolutePath();
					// The EXIF angle is read from the original file and sent in the URL. The bytes
					// uploaded are the resized JPEG copy, whose longer side is at most 1024 px.
					int angle = GVUtilities.rotationAngleForImage(exsistingFileName);
					String urlString = WebApisConstant.getPrivatePhotoUploadUrl(MyPrivateAlbum.this, index, angle);
					urlString = WebApisConstant.escapedLoginURL(urlString);

					// Without external storage getTempUri2 returns null; the resulting exception
					// is caught below and closes the dialog.
					String resizeFilePath = GVUtilities.getTempUri2().getPath();
					GVUtilities.resizeImageAndStoreToPath(exsistingFileName, resizeFilePath, 1024, MyPrivateAlbum.this);

					HttpURLConnection conn = (HttpURLConnection) new URL(urlString).openConnection();
					conn.setConnectTimeout(120000);
					conn.setDoInput(true);
					conn.setDoOutput(true);
					conn.setUseCaches(false);
					conn.setRequestMethod("POST");
					conn.setRequestProperty("Connection", "Keep-Alive");
					// The boundary ***** must match the delimiter lines written at the start and
					// end of the body.
					conn.setRequestProperty("Content-Type", "multipart/form-data;boundary=*****");

					DataOutputStream dos = new DataOutputStream(conn.getOutputStream());
					try
					{
					dos.writeBytes("--*****\r\n");
					// The part is named after the original file, but its content is the resized
					// copy.
					dos.writeBytes("Content-Disposition: form-data; name=\"photo\";filename=\"" + new File(filePath).getName() + "\"\r\n");
					dos.writeBytes("\r\n");
					FileInputStream fileInputStream = new FileInputStream(resizeFilePath);
					try
					{
					byte[] buffer = new byte[8192];
					int bytesRead;
					while ((bytesRead = fileInputStream.read(buffer)) > 0)
					{
						dos.write(buffer, 0, bytesRead);
					}
					}
					finally
					{
					fileInputStream.close();
					}
					dos.writeBytes("\r\n--*****--\r\n");
					dos.flush();
					}
					finally
					{
					dos.close();
					}

					// The reply is read only after the request body has been written and closed.
					parse(conn.getInputStream(), new SimpleParser(MyPrivateAlbum.this));
				}
				catch (Exception e)
				{
					e.printStackTrace();
					dismissProgressDialog();
				}
			}
		}.start();
	}

	@SuppressWarnings("unchecked")
	public void onSuccess(final String action, final int code, final Object data)
	{
		// Parsers call back from worker threads, so all dialog, adapter and activity work is
		// posted here.
		runOnUiThread(new Runnable()
		{
			public void run()
			{
				dismissProgressDialog();
				if (action.equals(REQUESTS_LIST) || action.equals(ACCESSES_LIST))
				{
					// The adapter reads these flags when it makes its rows, so each list gets
					// a new adapter.
					PArequestedForAccessAdapter.mShouldHaveAcceptDecline = action.equals(REQUESTS_LIST);
					PArequestedForAccessAdapter.mCanRemove = action.equals(ACCESSES_LIST);
					mAdapter = new PArequestedForAccessAdapter(MyPrivateAlbum.this, R.layout.pa_requested_row,
							(Vector<RequestedForAccess>) data);
					accessList.setAdapter(mAdapter);
				}
				else if (action.equals("ap_accept_request") || action.equals("ap_reject_request")
						|| action.equals("ap_remove_access"))
				{
					// The member leaves the list shown
					if (mAdapter != null && mAdapter.memberPosition >= 0
							&& mAdapter.memberPosition < mAdapter.mRequesters.size())
					{
						mAdapter.mRequesters.remove(mAdapter.memberPosition);
						mAdapter.notifyDataSetChanged();
					}
				}
				else if (action.equals("FavUsersParser"))
				{
					Vector<FavouritesUsers> users = (Vector<FavouritesUsers>) data;
					SearchResultHolder.search.clear();
					// code indexes the returned vector; for launchBadoo's one-member list it is
					// the only entry.
					SearchResultHolder.search.add(users.get(code));
					startActivity(new Intent(MyPrivateAlbum.this, BadooFlipActivity.class));
				}
				else if (action.equals("SimpleParser"))//photo uploaded
				{
					GVUtilities.alertDialogSingleButton(MyPrivateAlbum.this,
							getString(R.string.ALBUM_PHOTO_UPLOAD), new DialogInterface.OnClickListener()
							{
								public void onClick(DialogInterface dialog, int which)
								{
									dialog.dismiss();
									// The album is reloaded so that the slot shows the state the
									// server now holds for the new photo.
									startAlbumDownload();
								}
							});
				}
			}
		});
	}

	/**
	 * dismissProgressDialog posts itself to the UI thread, so this can be called from any thread.
	 */
	public void onFailure(String action, int code, Object data)
	{
		dismissProgressDialog();
	}

	/**
	 * Must be called on the UI thread. Failures such as a window that is already gone are
	 * swallowed.
	 */
	public void showProgressDialog()
	{
		try
		{
			mpd.setMessage("");
			mpd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			mpd.setCancelable(false);
			mpd.show();
		}
		catch (Exception e)
		{
		}
	}

	public void dismissProgressDialog()
	{
		runOnUiThread(new Runnable()
		{
			public void run()
			{
				try
				{
					// The isShowing check makes repeated dismissals, for example from a catch and
					// a callback, harmless.
					if (mpd.isShowing())
					{
						mpd.dismiss();
					}
				}
				catch (Exception e)
				{
				}
			}
		});
	}
}
