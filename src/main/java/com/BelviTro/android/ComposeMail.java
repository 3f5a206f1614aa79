/*
 * Screen for writing a message to one other member, with quick actions on that member: like,
 * favorite, granting private-album access, wink and blacklist. onCreate reads the recipient's name
 * and id from the intent and starts a background profile download; its reply reaches onSuccess and
 * sets currentUser, and the action icons do nothing until then. Each network action runs on its
 * own thread: it builds a URL through WebApisConstant, opens it and streams the XML reply into a
 * SAX handler. Results come back to the main thread through mailHandler, successHandler or
 * runOnUiThread. The single progress dialog dilog is shown before each request and dismissed when
 * a reply or error arrives.
 */
package com.BelviTro.android;

import DataHolder.AdHolder;
import DataHolder.CommonResponse;
import DataHolder.FavouritesUsers;
import DataHolder.UserProfileHolder;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.BelviTro.ParserResponseListener;
import com.BelviTro.Utility.AdUtilities;
import com.BelviTro.Utility.GVUtilities;

import content.ConstentMessages;

import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Vector;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

import parsers.CommonParser;
import parsers.PAaskAccessUrlParser;
import parsers.SimpleParser;

import prilaRex.UserBasicProfileDownloader;
import prilaRex.WebApisConstant;

public class ComposeMail extends BaseActivity implements View.OnClickListener,ParserResponseListener
{
	/**
	 * Subject field; its text is copied into mailTitle only when the send button is pressed.
	 */
	EditText title; 
	EditText message;
	Button mCancelMail;
	Button mSendMail;
	Button mDirectPic;
	RelativeLayout mBackground;
	/**
	 * Snapshots of the subject and body taken on the UI thread in onClick, so the send thread
	 * reads plain strings and never touches the EditText views.
	 */
	String mailTitle = "";
	String mailMessage = "";
	/**
	 * Ids of private photos chosen in PrivateAlbum, replaced as a whole by onActivityResult; an
	 * empty list makes sendMail build the URL with the photo flag false and no list.
	 */
	ArrayList<String> urlsForApi = new ArrayList<String>();
	/**
	 * Created fresh on the send thread for every send and filled by CommonParser; mailHandler
	 * reads its success and data fields.
	 */
	CommonResponse mailResultHolder;
	/**
	 * One progress dialog shared by the profile load and every network action on this screen.
	 */
	ProgressDialog dilog;
	ImageView mLike;
	ImageView mFavorite;
	ImageView mAccess;
	ImageView mWink;
	ImageView mBlacklist;
	/**
	 * Recipient's profile and list membership; null until onSuccess receives the "FavUsersParser"
	 * reply, and onClick ignores the five action icons while it is null.
	 */
	FavouritesUsers currentUser;
	String userName;
	String userId;
	boolean isDirectPhoto = false;
	/**
	 * Holds "prive_1" to "prive_6" at indices 0 to 5, so indexOf turns a returned photo id into
	 * its slot in the viewIDS and urls arrays.
	 */
	Vector<String> priveIDS = new Vector<String>();
	/**
	 * Set by onSuccess from the "ad_request" reply and used by successHandler for message 2.
	 */
	public AdHolder adHolder;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requriesHomeButton = true;
		// Window features must be requested before setContentView, otherwise Android throws at
		// runtime.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.compose_mail);
		
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		
		// The "bal_write" tag is the same one later passed to refreshTimer when the ad reply
		// arrives.
		AdUtilities.adRequest(this, "bal_write");
		
		title = (EditText)this.findViewById(R.id.EditText01);
		message = (EditText)this.findViewById(R.id.mesgmail);
		mCancelMail = (Button)this.findViewById(R.id.cancelbuttonmail);
		mSendMail = (Button) this.findViewById(R.id.mailsend);
		mDirectPic = (Button) this.findViewById(R.id.mailDirectPic);
		mBackground = (RelativeLayout) this.findViewById(R.id.background);
		
		mLike = (ImageView) this.findViewById(R.id.like);
		mFavorite = (ImageView) this.findViewById(R.id.add_favorite);
		mAccess = (ImageView) this.findViewById(R.id.give_access);
		mWink = (ImageView) this.findViewById(R.id.wink);
		mBlacklist = (ImageView) this.findViewById(R.id.blacklist);
		
		mCancelMail.setOnClickListener(this);
		mSendMail.setOnClickListener(this);
		mDirectPic.setOnClickListener(this);
		mBackground.setOnClickListener(this);
		
		mLike.setOnClickListener(this);
		mFavorite.setOnClickListener(this);
		mAccess.setOnClickListener(this);
		mWink.setOnClickListener(this);
		mBlacklist.setOnClickListener(this);
		
		dilog = new ProgressDialog(this);
		
		// For i from 1 to 6, "prive_"+i goes to index i-1; for example, i=3 stores "prive_3" at
		// index 2.
		for(int i =1 ; i <= 6 ; i++)
		{
			priveIDS.add(i-1,"prive_"+i);
		}
		userName = getIntent().getStringExtra("username");
		userId = getIntent().getStringExtra("userid");

		// Optional prefilled body; an absent or empty extra leaves the message field blank.
		String userMessage = getIntent().getStringExtra("usermessage");
		if (userMessage!=null && userMessage.length()>0) {
			message.setText(userMessage);
		}
		
		if (userName != null)
		{
			TextView head = (TextView) this.findViewById(R.id.headermail);
			// The [PSEUDO] placeholder in the header template is replaced by the recipient's name;
			// without a username extra the header keeps its layout text.
			head.setText(getResources().getString(R.string.Header_Mail).replace("[PSEUDO]", userName));
		}
		
		// A stub profile holding only the id is wrapped in a one-element vector for the
		// downloader; onSuccess later reads element 0 of the returned vector as currentUser.
		FavouritesUsers holder = new FavouritesUsers();
		holder.setId(userId);
		
		Vector<UserProfileHolder> data = new Vector<UserProfileHolder>();
		data.addElement(holder);
		// Dismissed in onSuccess once the profile reply arrives.
		dilog.show();
		
		UserBasicProfileDownloader download = new UserBasicProfileDownloader(this, data,0);
		Thread thread = new Thread(download);
		thread.start();
	}
	
	/**
	 * Runs on the main thread after a send reply is parsed. It picks the alert from
	 * mailResultHolder: success shows a confirmation and then closes the screen. Data "black list
	 * from" offers to open the blacklist, "black list to" explains and closes, and anything else
	 * shows the generic failure and closes. The comparisons trim and ignore case, so " Black List
	 * To " also matches.
	 */
	public Handler mailHandler = new Handler()
	{
		@Override
		public void handleMessage(Message msg) 
		{
			super.handleMessage(msg);
			// Any exception from dismissing is printed and ignored, so the result alert is still
			// shown.
			try
			{
				dilog.dismiss();
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
			if(mailResultHolder.success)
			{
				DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener(){
					@Override
					public void onClick(DialogInterface paramDialogInterface,int paramInt) {
						paramDialogInterface.dismiss();
						finish();
					}
				};
				
				GVUtilities.alertDialogSingleButton(ComposeMail.this, 
						getResources().getString(R.string.Mail_Reply_Success).replace("[PSEUDO]", userName), listener);
			}
			else 
			{
				if(mailResultHolder.data.trim().equalsIgnoreCase("black list from"))
				{
					String alertMsg = getResources().getString(R.string.ALERT_MSG2).replace("[HIS_NAME]", userName);
					blackListAlert(alertMsg);
				}
				else if(mailResultHolder.data.trim().equalsIgnoreCase("black list to"))
				{
					String alertMsg = getResources().getString(R.string.ALERT_MSG1).replace("[HIS_NAME]", userName);
					
					DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener(){
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							finish();
						}
					};
					
					GVUtilities.alertDialogSingleButton(ComposeMail.this, 
							alertMsg, listener);
				}
				else{
					
					String alertMsg = getResources().getString(R.string.Mail_Send_Failure);
					DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener(){
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							finish();
						}
					};
					
					GVUtilities.alertDialogSingleButton(ComposeMail.this, 
							alertMsg, listener);
				}
					}
				}
	};
	
	/**
	 * Positive button opens Favourites on the blacklist with from=true and leaves this screen open
	 * underneath; negative button closes the compose screen.
	 */
	private void blackListAlert(String msg) 
	{
		DialogInterface.OnClickListener pListener = new DialogInterface.OnClickListener(){
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				Intent intent = new Intent(ComposeMail.this,
						com.BelviTro.android.Favourites.class);
				intent.putExtra("from_popularity", "BLACKLIST");
				intent.putExtra("from", true);
				startActivity(intent);
			}
		};
		
		DialogInterface.OnClickListener nListener = new DialogInterface.OnClickListener(){
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				finish();
			}
		};
		
		GVUtilities.alertDialogDoubleButton(this, msg , R.string.BLACK_LIST, R.string.CANCEL, pListener, nListener);
	}

	/**
	 * Dismisses the progress dialog from a worker thread after a failed request.
	 */
	private void dismissProgress()
	{
		// Called only from the catch blocks of the wink, add, delete and access threads; unlike a
		// failed send, no alert is shown, and the dialog is touched only on the UI thread.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				dilog.dismiss();
			}
		});
	}

	/**
	 * Sends on a worker thread and passes CommonParser both mailResultHolder and mailHandler. Any
	 * exception, such as a bad URL, a network error or a parse error, dismisses the dialog and
	 * shows a failure alert on the UI thread without closing the screen.
	 */
	private void sendMail()
	{
		new Thread()
		{
			@Override
			public void run() 
			{
				String mailURL = "";
				// With photos attached, the URL carries the flag true and the selected ids;
				// otherwise false and null.
				if(urlsForApi.size() != 0)
				{
					mailURL = WebApisConstant.getMailURL(ComposeMail.this ,ConstentMessages.My_Id , userId, ConstentMessages.LoginName , userName,mailTitle,mailMessage,true,urlsForApi);
				}
				else 
				{
					mailURL = WebApisConstant.getMailURL(ComposeMail.this ,ConstentMessages.My_Id , userId , ConstentMessages.LoginName , userName,mailTitle,mailMessage,false,null);
				}
				try
				{
					URL mailUrl = new URL(mailURL);
					URLConnection conn = mailUrl.openConnection();
					conn.connect();
					
					SAXParserFactory spf = SAXParserFactory.newInstance();
					SAXParser sp = spf.newSAXParser();
					XMLReader xr = sp.getXMLReader();
					// The holder must exist before the parser is built, because the parser
					// receives this reference.
					mailResultHolder = new CommonResponse();
					CommonParser feedHandler = new CommonParser(ComposeMail.this, mailHandler,mailResultHolder);
					xr.setContentHandler(feedHandler);
					InputStream in = conn.getInputStream();
					// The finally block closes the stream even when parsing throws; the exception
					// still reaches the outer catch.
					try {
						xr.parse(new InputSource(in));
					} finally {
						in.close();
					}
				}
				catch (Exception e) {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							dilog.dismiss();
							GVUtilities.alertDialogSingleButton(ComposeMail.this, R.string.Mail_Send_Failure);
						}
					});
				}
			}
		}.start();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Result code 2 means PrivateAlbum returned a selection; any other result leaves the
		// current attachments as they are. The request code is not checked.
		if(resultCode == 2)
		{
			// All six thumbnails are hidden first, so photos that were deselected disappear from
			// the preview.
			removeAllPhotosVisibility();
			// Replacing the list means the next sendMail sends exactly this selection.
			urlsForApi = data.getStringArrayListExtra("directPhotoID");
			Iterator<String> itr = urlsForApi.iterator();
			// Both arrays run parallel to priveIDS: for example, id "prive_4" gives index 3, which
			// maps to R.id.prive_4 and album_private_4 of the sender's own profile.
			int[] viewIDS = {R.id.prive_1,R.id.prive_2,R.id.prive_3,R.id.prive_4,R.id.prive_5,R.id.prive_6};
			String[] urls = {content.MyProfile.album_private_1,content.MyProfile.album_private_2,content.MyProfile.album_private_3,content.MyProfile.album_private_4,content.MyProfile.album_private_5,content.MyProfile.album_private_6};
			
			while (itr.hasNext())
			{
				String string = (String) itr.next();
				int index  = priveIDS.indexOf(string);
				setDirectPhoto(viewIDS[index],urls[index]);
			}
		}
		else 
		{
			return;
		}
	}

	void removeAllPhotosVisibility()
	{
		this.findViewById(R.id.prive_1).setVisibility(View.GONE);
		this.findViewById(R.id.prive_2).setVisibility(View.GONE);
		this.findViewById(R.id.prive_3).setVisibility(View.GONE);
		this.findViewById(R.id.prive_4).setVisibility(View.GONE);
		this.findViewById(R.id.prive_5).setVisibility(View.GONE);
		this.findViewById(R.id.prive_6).setVisibility(View.GONE);
	}
	
	/**
	 * The slot and its container imageRel are shown only when the file decodes; a missing or
	 * unreadable file leaves the slot hidden.
	 */
	void setDirectPhoto(int viewID , String url)
	{
		
		Bitmap bitmap = getPhotoFromSDcardForPath(url);
		if(bitmap != null)
		{
			findViewById(R.id.imageRel).setVisibility(View.VISIBLE);
			findViewById(viewID).setVisibility(View.VISIBLE);
			findViewById(viewID).setBackgroundDrawable(new BitmapDrawable(bitmap));
		}
		
	}
	
	Bitmap getPhotoFromSDcardForPath(String url)
	{
		// Only the text after the last '/' is kept; for example, ".../photos/abc.jpg" becomes
		// "abc.jpg". It is appended directly to the storage path, so that path must end with a
		// separator.
		String[] parts = url.split("/");
		String  photofilename = parts[parts.length-1];
		// BitmapFactory.decodeFile returns null when the file is missing or cannot be decoded.
		Bitmap bmp =  BitmapFactory.decodeFile(GVConstants.getStoragePath()+photofilename);
		return bmp;
	}
	
	@Override
	public void onClick(View v) {
		
		// Cancel, send, attach and background taps always work; the like, favorite, access, wink
		// and blacklist icons return early while currentUser is null. Like, favorite and blacklist
		// all go through action with their own list's messages and action names.
		if(v.getId() == R.id.cancelbuttonmail)
			finish();
		else if(v.getId() == R.id.mailsend)
		{
			InputMethodManager mgr = ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE));
			mgr.hideSoftInputFromWindow(v.getWindowToken(), 0);
			
			// The dialog is shown before the text is read and the thread starts; it is dismissed
			// by mailHandler or by sendMail's catch block.
			dilog.show();
			mailTitle = title.getText().toString();
			mailMessage = message.getText().toString();
			sendMail();
		}
		else if(v.getId() == R.id.mailDirectPic)
		{
			Intent intent = new Intent(this,com.BelviTro.android.PrivateAlbum.class);
			intent.putExtra("from", "COMPOSE_MAIL");
			// The current selection is passed along, and request code 15 opens the picker; only
			// the result code is examined when it returns.
			intent.putStringArrayListExtra("selectedPics", urlsForApi);
			startActivityForResult(intent,15);
		}
		else if(v.getId() == R.id.background)
		{
			 // Tapping the background only hides the keyboard.
			 InputMethodManager mgr = ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE));
			 mgr.hideSoftInputFromWindow(v.getWindowToken(), 0);
		}
		else if(currentUser == null)
			return;
		else if(v.getId() == R.id.like)
			action(currentUser.isIn_selection(),R.string.BADOO_ALREADY_SEL,"selection_del",R.string.BADOO_ADD_SELECTION,"selection_add",R.string.BADOO_ADDED_SELECTION);
		else if(v.getId() == R.id.add_favorite)
			action(currentUser.isIn_favoris(),R.string.BADOO_ALREADY_FAV,"favoris_del",R.string.BADOO_ADD_FAV,"favoris_add",R.string.BADOO_ADDED_FAV_ALERT);

		else if(v.getId() == R.id.give_access)
			giveAccess();
	
		else if(v.getId() == R.id.wink)
			sendWink();

		else if(v.getId() == R.id.blacklist)
			action(currentUser.isIn_liste_noire(),R.string.BADOO_ALREADY_BLA,"liste_noire_del",R.string.BADOO_ADD_BLACK,"liste_noire_add",R.string.BADOO_ADDED_BLCK_ALERT);
	}

	/**
	 * Wink action
	 */
	private void sendWink() {
		// A blacklisted recipient gets an offer to open the blacklist, without the from extra.
		// Otherwise, after confirmation, a thread builds and escapes the wink URL and parses the
		// reply with SimpleParser. The success alert follows whenever parsing finishes without an
		// exception, since the reply's content is not examined here. A failure only dismisses the
		// dialog.
		if(currentUser.isIn_liste_noire())
		{
			DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener(){
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					Intent intent = new Intent(ComposeMail.this,
							com.BelviTro.android.Favourites.class);
					intent.putExtra("from_popularity", "BLACKLIST");
					
					startActivity(intent);
				}
			};
			
			GVUtilities.alertDialogDoubleButton(this, 
												getResources().getString(R.string.ALERT_MSG2).replace("[HIS_NAME]", userName)
												, R.string.OK, R.string.CANCEL, listener);
		}
		else {
			DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					dilog.show();
					new Thread() {
						@Override
						public void run() {
							super.run();
							String loginUrl = WebApisConstant.sendWink(
									ComposeMail.this, userId, userName, ConstentMessages.My_Id,
									ConstentMessages.LoginName);
							try {
								loginUrl = WebApisConstant.escapedLoginURL(loginUrl);

								URL mailUrl = new URL(loginUrl);
								URLConnection conn = mailUrl.openConnection();
								conn.connect();
								SAXParserFactory spf = SAXParserFactory
										.newInstance();
								SAXParser sp = spf.newSAXParser();
								XMLReader xr = sp.getXMLReader();

								SimpleParser feedHandler = new SimpleParser(
										ComposeMail.this);

								xr.setContentHandler(feedHandler);

								InputStream in = conn.getInputStream();
								try {
									xr.parse(new InputSource(in));
								} finally {
									in.close();
								}
								
								runOnUiThread(new Runnable() {
									
									@Override
									public void run() {
										dilog.dismiss();
										GVUtilities.alertDialogSingleButton(ComposeMail.this, R.string.BADOO_SEND_WINK_SUCCESS);
									}
								});
								
							} catch (Exception e) {
								dismissProgress();
							}
						}
					}.start();
				}
			};
			
			GVUtilities.alertDialogDoubleButton(this, 
												getResources().getString(R.string.BADOO_SEND_WINK_ALERT)
												.replace("[PSEUDO]", userName), R.string.OK, R.string.CANCEL, listener);
		}
	}

	/**
	 * The blacklist check comes first, so even the blacklist icon on a blacklisted user shows the
	 * redirect alert rather than a removal prompt. Otherwise, isIn picks the removal confirmation,
	 * which calls deleteUser with deleteAction, or the add confirmation, which calls addTo with
	 * addAction and addedTo. For example, the favorite icon on a user not in favorites shows the
	 * add prompt and then sends "favoris_add".
	 */
	private void action(boolean isIn,final int alreadyIn,final String deleteAction,final int add, final String addAction, final int addedTo) {

		if(currentUser.isIn_liste_noire())
		{
			DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener(){
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					Intent intent = new Intent(ComposeMail.this,
							com.BelviTro.android.Favourites.class);
					intent.putExtra("from_popularity", "BLACKLIST");
					
					startActivity(intent);
				}
			};
			
			GVUtilities.alertDialogDoubleButton(this, 
												getResources().getString(R.string.ALERT_MSG2)
												.replace("[HIS_NAME]", userName), 
												R.string.OK, R.string.CANCEL, listener);
		}
		else if (isIn)
		{
			DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					deleteUser(deleteAction,userId);
				}
			};
			
			GVUtilities.alertDialogDoubleButton(this, 
					getResources().getString(alreadyIn)
					.replace("[PSEUDO]", userName), R.string.OK, R.string.CANCEL, listener);
		}
		
		else{
			DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					addTo(addAction, addedTo);	
				}
			};
			
			GVUtilities.alertDialogDoubleButton(this, 
					getResources().getString(add)
					.replace("[PSEUDO]", userName), 
					R.string.OK, R.string.CANCEL, listener);
		}
		
	}
	
	/**
	 * One URL builder serves all three lists; after a reply parses without an exception, the
	 * matching flag on currentUser is set on this worker thread, so the next tap shows the removal
	 * prompt instead.
	 */
	private void addTo(final String pAddAction, final int pAddedTo) {
		
		dilog.show();
		new Thread() {
			@Override
			public void run() {
				super.run();

				String loginUrl = WebApisConstant.AddFavourite(
						ComposeMail.this, userId, userName,
						ConstentMessages.My_Id,ConstentMessages.LoginName);
				try {
					loginUrl = WebApisConstant.escapedLoginURL(loginUrl);
					// The AddFavourite URL contains "favoris_add", which is swapped for the
					// requested action, for example "selection_add"; replaceAll treats it as a
					// regex, but these plain letters match literally.
					loginUrl = loginUrl.replaceAll("favoris_add", pAddAction);

					URL mailUrl = new URL(loginUrl);
					URLConnection conn = mailUrl.openConnection();
					conn.connect();
					SAXParserFactory spf = SAXParserFactory.newInstance();
					SAXParser sp = spf.newSAXParser();
					XMLReader xr = sp.getXMLReader();

					SimpleParser feedHandler = new SimpleParser(ComposeMail.this);

					xr.setContentHandler(feedHandler);

					InputStream in = conn.getInputStream();
					try {
						xr.parse(new InputSource(in));
					} finally {
						in.close();
					}
					
					if(pAddAction.equals("selection_add"))
						currentUser.setIn_selection(true);
					else if(pAddAction.equals("favoris_add"))
						currentUser.setIn_favoris(true);
					else if(pAddAction.equals("liste_noire_add"))
						currentUser.setIn_liste_noire(true);
					
					runOnUiThread(new Runnable() {
						
						@Override
						public void run() {
							dilog.dismiss();
							// The added message is shown after the [PSEUDO] placeholder is filled
							// with the recipient's name.
							GVUtilities.alertDialogSingleButton(ComposeMail.this, getResources().getString(pAddedTo).replace("[PSEUDO]", userName));
						}
					});
					
				} catch (Exception e) {
					dismissProgress();
				}
			}
		}.start();
		
	}

	/**
	 * Unlike addTo, the flags are not changed here: onSuccess handles contexts named after the
	 * three delete actions by clearing the matching flag and posting message 0, which only
	 * dismisses the dialog.
	 */
	void deleteUser(final String action,final String idMembre)
	{
		dilog.show();
		
		new Thread()
		{
			public void run()
			{
				try
				{
					String deleteUrl = WebApisConstant.getContactDeletionURL(ComposeMail.this, action, idMembre, ConstentMessages.My_Id);
					deleteUrl = WebApisConstant.escapedLoginURL(deleteUrl);
					
					URL url = new URL(deleteUrl);
					URLConnection urlConnection = url.openConnection();
					urlConnection.connect();
					
					SAXParserFactory spf = SAXParserFactory.newInstance();
					SAXParser sp = spf.newSAXParser();
					XMLReader xr = sp.getXMLReader();
					
					// This constructor takes the action and member id instead of a result holder
					// and handler.
					CommonParser parserInstance = new CommonParser(ComposeMail.this,action,idMembre);
					xr.setContentHandler(parserInstance);
					InputStream in = urlConnection.getInputStream();
					try {
						xr.parse(new InputSource(in));
					} finally {
						in.close();
					}
				}
				catch(Exception e){
					e.printStackTrace();
					dismissProgress();
				}
					
			};
		}.start();
	};
	
	/**
	 * Give access funciton action
	 */
	private void giveAccess() {
		// A blacklisted recipient gets the redirect alert, this time with from=true; otherwise
		// confirmation leads to access.
		if(currentUser.isIn_liste_noire())
		{
			DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener(){
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					Intent intent = new Intent(ComposeMail.this,
							com.BelviTro.android.Favourites.class);
					intent.putExtra("from_popularity", "BLACKLIST");
					intent.putExtra("from", true);
					
					startActivity(intent);
				}
			};
			
			GVUtilities.alertDialogDoubleButton(this, 
												getResources().getString(R.string.ALERT_MSG2).replace("[HIS_NAME]", userName),
												R.string.OK, R.string.CANCEL, listener);
		}
		else {
			//Show confirmation to access
			DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					access(userId);
				}
			};	
			
			GVUtilities.alertDialogDoubleButton(this, 
						getResources().getString(R.string.BADOO_LOCK_ALERT).replace("[PSEUDO]", userName),
						R.string.OK, R.string.CANCEL, listener);
		}
	}

	private void access(final String pUserId) {
		dilog.show();
		new Thread()
		{
			public void run()
			{
				try
				{
					// The same "ap_accept_request" name is given to both the URL builder and the
					// parser; onSuccess matches it and posts message 1.
					String acceptUrl = WebApisConstant.AccessUrl(ComposeMail.this,"ap_accept_request",pUserId);
					acceptUrl = WebApisConstant.escapedLoginURL(acceptUrl);
					
					URL url = new URL(acceptUrl);
					URLConnection urlConnection = url.openConnection();
					urlConnection.connect();
					
					SAXParserFactory spf = SAXParserFactory.newInstance();
					SAXParser sp = spf.newSAXParser();
					XMLReader xr = sp.getXMLReader();
					
					PAaskAccessUrlParser acceptAccessInstance = new PAaskAccessUrlParser(ComposeMail.this,"ap_accept_request");
					xr.setContentHandler(acceptAccessInstance);
					InputStream in = urlConnection.getInputStream();
					try {
						xr.parse(new InputSource(in));
					} finally {
						in.close();
					}
				}
				catch(Exception e){
					e.printStackTrace();
					dismissProgress();
				}
					
			};
		}.start();
	}

	/**
	 * Message 1 dismisses the dialog and announces that access was given, and any other code
	 * except 2, such as the 0 posted after a deletion, only dismisses it. Message 2 leaves the
	 * dialog alone: it shows the ad unless its type is "2", and it starts the refresh timer when
	 * the delay is neither "0" nor empty.
	 */
	public Handler successHandler = new Handler(){

		@Override
		public void handleMessage(Message msg) {

			if(msg.what == 1)
			{
				dilog.dismiss();
				GVUtilities.alertDialogSingleButton(ComposeMail.this, 
						getResources().getString(R.string.BADOO_LOCK_ACCESS_GIVEN).replace("[PSEUDO]", userName));
			}
			else if(msg.what == 2)
				{
				if(adHolder != null && ! adHolder.getAd_type().equals("2"))
				AdUtilities.handleAd(ComposeMail.this, adHolder, null);

				if(adHolder != null && !adHolder.getAd_delay_before_refresh().equals("0") && !adHolder.getAd_delay_before_refresh().equals(""))
					AdUtilities.refreshTimer(ComposeMail.this, adHolder,"bal_write");

				}
			else
				dilog.dismiss();

	}
		
	};

	@Override
	public void onSuccess(String Context, int code, Object data) {
		
		if(Context.equalsIgnoreCase("FavUsersParser"))
		{
			// Element 0 is the only profile requested in onCreate.
			currentUser = (FavouritesUsers) ((Vector<?>)data).elementAt(0);
			dilog.dismiss();
		}else if(Context.equals("favoris_del"))
		{
			currentUser.setIn_favoris(false);
			successHandler.sendEmptyMessage(0);
		}else if(Context.equals("selection_del"))
		{
			currentUser.setIn_selection(false);
			successHandler.sendEmptyMessage(0);
		}else if(Context.equals("liste_noire_del"))
		{
			currentUser.setIn_liste_noire(false);
			successHandler.sendEmptyMessage(0);
		}else if (Context.equals("ap_accept_request")) 
		{
			successHandler.sendEmptyMessage(1);
		}else if(Context.equals("ad_request"))
		{
			adHolder = new AdHolder();
			// The reply object replaces the newly created holder.
			adHolder = ((AdHolder) data);
			successHandler.sendEmptyMessage(2);
		}
	}

	@Override
	public void onFailure(String Context, int code, Object data) {
		
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// The ad refresh timer is held statically in AdUtilities, so it is cancelled here when
		// this screen is paused, if one exists.
		if(AdUtilities.timer != null)
			AdUtilities.timer.cancel();
	}
	
	
}
