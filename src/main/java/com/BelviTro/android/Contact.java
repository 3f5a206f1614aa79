/*
 * Lets the user either write to the site's contact address or, when opened by the mail viewer,
 * reply to a member's mail and act on that member (like, favourite, blacklist, wink, grant
 * private-album access). onCreate picks the mode from the intent flags and lays out the matching
 * screen. In reply mode it also downloads the member's basic profile, which reaches currentUser
 * through onSuccess. Every server request runs on its own thread: it builds a URL through
 * WebApisConstant, parses the XML reply with SAX and reports back through one of three Handlers or
 * runOnUiThread, which dismiss the shared progress dialog and show the result. urlsForApi carries
 * the private photos picked in PrivateAlbum into the reply request.
 */
package com.BelviTro.android;

import DataHolder.AdHolder;
import DataHolder.CommonResponse;
import DataHolder.FavouritesUsers;
import DataHolder.UserProfileHolder;

import android.app.Activity;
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
import java.net.HttpURLConnection;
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

public class Contact extends Activity implements View.OnClickListener, ParserResponseListener{

	/**
	 * Snapshot of the message body taken on the UI thread when Send is pressed, so the worker
	 * threads read a plain String instead of touching the EditText.
	 */
	String emailText= "";
	EditText message;
	Button cancelButton;
	public AdHolder adHolder;
	Button sendMailButton;
	/**
	 * mailRes receives the contact request's result and is read by contactMailHandler;
	 * mailResultHolder plays the same role for the reply request and replyMailHandler. Each is
	 * replaced by a new holder on every request.
	 */
	CommonResponse mailRes;
	CommonResponse mailResultHolder;
	/**
	 * One progress dialog shared by every request; each path that shows it depends on a handler or
	 * a UI runnable to dismiss it.
	 */
	ProgressDialog dilog;
	/**
	 * Reply-mode values read from the intent extras; in contact mode they stay empty strings.
	 */
	String userId = "", userName = "", messId = "",mailObject = "";
	/**
	 * Holds the launching intent's flags; a value equal to MailViewerActivity (1) switches the
	 * screen to reply mode, and any other value gives the contact form.
	 */
	int fromActivity = 0;
	int MailViewerActivity = 1;
	
	/**
	 * Private photo ids chosen in PrivateAlbum, such as "prive_3"; sent back to PrivateAlbum as
	 * the current selection and attached to the reply when the list is not empty.
	 */
	ArrayList<String> urlsForApi = new ArrayList<String>();
	boolean isDirectPhoto = false; 
	/**
	 * Holds "prive_1" to "prive_6" in order, so an id's position is the index into the view and
	 * album-path arrays in onActivityResult.
	 */
	Vector<String> priveIDS=new Vector<String>();
	
	RelativeLayout mBackground;
	ImageView mLike, mFavorite, mAccess,mWink,mBlacklist;
	/**
	 * Profile of the member being replied to; null until the profile download reports through
	 * onSuccess, and the action icons do nothing while it is null.
	 */
	FavouritesUsers currentUser;	
	
	/**
	 * Reports the contact request. CommonParser is handed this handler, and the request's catch
	 * block posts to it directly. Either outcome ends in a one-button alert whose OK closes the
	 * screen.
	 */
	public Handler contactMailHandler = new Handler(){
		public void handleMessage(Message msg)
		{
			super.handleMessage(msg);
			try{
			// Dismissal is wrapped so that an error here cannot stop the result alert from
			// showing.
			dilog.dismiss();
			}
			catch (Exception e) {
				e.printStackTrace();
			}
			// Reads the holder created by the current request, either filled by the parser or
			// replaced by the catch block.
			if(mailRes.success){
				DialogInterface.OnClickListener contactMailOnClickListener = new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						finish(); // finish the context
					}
				};
				GVUtilities.alertDialogSingleButton(Contact.this, getResources().getString(R.string.CONTACT_ADMIN_MSG_SENT), contactMailOnClickListener);	
			}
			else{
				DialogInterface.OnClickListener contactMailOnClickListener = new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						finish(); // finish the context
					}
				};
				GVUtilities.alertDialogSingleButton(Contact.this, getResources().getString(R.string.CONTACT_ADMIN_MSG_FAIL), contactMailOnClickListener);
			}
		}
	};
	/**
	 * Same flow for the reply request; the success text has its [PSEUDO] placeholder replaced by
	 * the recipient's name.
	 */
	public Handler replyMailHandler = new Handler(){
		public void handleMessage(Message msg)
		{
			super.handleMessage(msg);
			try{
				dilog.dismiss();
			}
			catch (Exception e) {
				e.printStackTrace();
			}
			if(mailResultHolder.success){
				String Alert = getResources().getString(R.string.Mail_Reply_Success).replace("[PSEUDO]",userName);
				DialogInterface.OnClickListener rePlyMailOnClickListener = new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						finish(); // finish the context
					}
				};
				GVUtilities.alertDialogSingleButton(Contact.this, Alert, rePlyMailOnClickListener);	
				
			}
			else{
				DialogInterface.OnClickListener rePlyMailOnClickListener = new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						finish(); // finish the context
					}
				};
				GVUtilities.alertDialogSingleButton(Contact.this,getResources().getString(R.string.Mail_Send_Failure), rePlyMailOnClickListener);
			}
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent from = getIntent();
		// The mode comes from the intent flags rather than from an extra, so a caller must set the
		// flags to 1 to get reply mode.
		fromActivity = from.getFlags();
		// Keeps the keyboard hidden until the user taps a text field.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		// Reply mode uses the compose_mail layout and its own button ids, while contact mode uses
		// the contact layout. The ad request slot name also differs per mode.
		if(fromActivity == MailViewerActivity){			
			setContentView(R.layout.compose_mail);
			cancelButton=(Button)findViewById(R.id.cancelbuttonmail);
			sendMailButton=(Button)findViewById(R.id.mailsend);
			AdUtilities.adRequest(Contact.this,"bal_write");
		}else{
			setContentView(R.layout.contact);
			TextView headerText =(TextView)findViewById(R.id.headerText);
			headerText.setText(R.string.Email_to_Syrelor);
			cancelButton=(Button)findViewById(R.id.cancelEmail);
			sendMailButton=(Button)findViewById(R.id.Send);
			AdUtilities.adRequest(Contact.this,"contact");
		}
		// Registers this screen in HomeScreen's shared activity list.
		HomeScreen.activityHolder.addElement((Activity)(Contact.this));
		// Created before any path that can show it, including the profile download below.
		dilog= new ProgressDialog(this);
		// In reply mode these compose fields are hidden because the recipient comes from the
		// extras.
		if(fromActivity==MailViewerActivity)
		{
		(findViewById(R.id.tilemail)).setVisibility(View.INVISIBLE);
		(findViewById(R.id.EditText01)).setVisibility(View.INVISIBLE);
		}
		
		// The bound of 6 matches the six view ids and album paths used in onActivityResult.
		for(int i = 1; i <= 6; i++)
		{
			priveIDS.add("prive_"+i);
		}
		
		if(fromActivity == MailViewerActivity)
		{
			((TextView)findViewById(R.id.headermail)).setText(getResources().getString(R.string.Mail_TextView_Reply));
			// getStringExtra gives null for an absent extra, which replaces the empty default.
			userId = from.getStringExtra("userId");
			userName = from.getStringExtra("userName");
			messId = from.getStringExtra("messId");
			mailObject = from.getStringExtra("mailObject");
			
			mBackground =  (RelativeLayout) findViewById(R.id.background);
			mLike = (ImageView) findViewById(R.id.like);
			mFavorite = (ImageView) findViewById(R.id.add_favorite);
			mAccess = (ImageView) findViewById(R.id.give_access);
			mWink = (ImageView) findViewById(R.id.wink);
			mBlacklist = (ImageView) findViewById(R.id.blacklist);
			
			// Every icon shares the activity's onClick; the background listener only hides the
			// keyboard.
			mBackground.setOnClickListener(this);
			mLike.setOnClickListener(this);
			mFavorite.setOnClickListener(this);
			mAccess.setOnClickListener(this);
			mWink.setOnClickListener(this);
			mBlacklist.setOnClickListener(this);
			
			// Requests the recipient's basic profile by id alone. The dialog stays up until
			// onSuccess receives the "FavUsersParser" result and dismisses it.
			FavouritesUsers holder = new FavouritesUsers();
			holder.setId(userId);
			Vector<UserProfileHolder> data = new Vector<UserProfileHolder>();
			data.addElement(holder);
			dilog.show();
			UserBasicProfileDownloader download = new UserBasicProfileDownloader(Contact.this,data,0);
			Thread thread = new Thread(download);
			thread.start();
		}
		
		// The body field differs per layout and must be set before setupContactScreen so that Send
		// reads the right field.
		if(fromActivity == MailViewerActivity)		
			message = (EditText) findViewById(R.id.mesgmail);
		else
			message = (EditText) findViewById(R.id.emailbody);
		setupContactScreen();
		
		if(fromActivity == MailViewerActivity)
		{
			// Opens PrivateAlbum with from "ChatDirectPicture" and the current selection; the
			// chosen ids come back in onActivityResult under result code 2.
			Button mailDirectPic = (Button) findViewById(R.id.mailDirectPic);
			mailDirectPic.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(Contact.this, PrivateAlbum.class);
					intent.putExtra("from", "ChatDirectPicture");
					intent.putStringArrayListExtra("selectedPics", urlsForApi);
					startActivityForResult(intent, 15);
				}
			});			
		}		
	}
	
	/**
	 * Stops the ad refresh timer kept in AdUtilities so it does not keep firing while the screen
	 * is hidden.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		if(AdUtilities.timer !=null)
			AdUtilities.timer.cancel();
	}
	
	/**
	 * Wires Cancel and Send for both modes; Send chooses replyMail or contactMail by the same
	 * fromActivity test that onCreate uses.
	 */
	protected void setupContactScreen() {
		cancelButton.setOnClickListener(new Button.OnClickListener()
		{
			@Override
			public void onClick(View arg0) {
				finish(); // finish the context
			}
		});
		sendMailButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v) {
				
				// Hides the keyboard before the dialog appears, so it does not stay over the
				// result alert.
				InputMethodManager mgr = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE); 
				mgr.hideSoftInputFromWindow(v.getWindowToken(), 0);
				// The dialog is shown before the worker starts and is dismissed by the mail
				// handler once the response has been parsed or the request has failed.
				dilog.show();
				// Read on the UI thread before the worker starts.
				emailText = message.getText().toString();
				if(fromActivity==MailViewerActivity){
					replyMail();
				}else{
					contactMail();
				}
			}
			
		});
	}
	
	/**
	 * Sends the body to the contact address on a background thread. The URL is built from
	 * emailText and escaped, and the XML reply is parsed by CommonParser into mailRes with
	 * contactMailHandler attached. Any exception replaces mailRes and posts to the handler, so the
	 * dialog is still dismissed and an alert still shows.
	 */
	private void contactMail() {
		  new Thread() {
			  
			public void run() {
				
				String loginUrl = WebApisConstant.getEmailURL(Contact.this,emailText);
				loginUrl=WebApisConstant.escapedLoginURL(loginUrl);
				try {
					
					// Url pointing to the XML file
					URL url = new URL(loginUrl);
					URLConnection connection=url.openConnection();
					connection.connect();
					
					// SAX parsing of the response
					SAXParserFactory spf = SAXParserFactory.newInstance();
					SAXParser sp = spf.newSAXParser();
					XMLReader xr = sp.getXMLReader();
					/* Create a new ContentHandler and apply it to the XML-Reader */
					mailRes=new CommonResponse();
					CommonParser feedHandler = new CommonParser(Contact.this,contactMailHandler,mailRes);
					xr.setContentHandler(feedHandler);
					// Parse the xml-data from the URL
					InputStream in = url.openStream();
					try {
						xr.parse(new InputSource(in));
					} finally {
						// The stream is closed and the HTTP connection released even when parsing
						// throws.
						GVUtilities.closeQuietly(in);
						if(connection instanceof HttpURLConnection)
							((HttpURLConnection)connection).disconnect();
					}
					
				} catch (Exception e) {
					// Fresh holder for the failure report, so the handler reads this one and not a
					// partly parsed result.
					mailRes=new CommonResponse();
					contactMailHandler.sendEmptyMessage(0);
					
				}
					
			}
		}.start();
		}
	
	/**
	 * Same flow as contactMail, but for a reply. The URL carries the user's own id and login name,
	 * the recipient's id and name, the message id, the body and the subject.
	 */
	private void replyMail() {
			
		  new Thread() {
			  
			public void run() {
						
				String loginUrl = "";
				// When urlsForApi holds photo ids, the true flag and the list attach them. For
				// example, picking prive_2 and prive_5 gives two ids and the photo variant of the
				// URL; with nothing picked, false and null are passed.
				if(urlsForApi.size() != 0)
					loginUrl = WebApisConstant.getReplyMailURL(Contact.this,ConstentMessages.My_Id,userId,ConstentMessages.LoginName,userName,messId,emailText,mailObject, true, urlsForApi);
				else
					loginUrl = WebApisConstant.getReplyMailURL(Contact.this,ConstentMessages.My_Id,userId,ConstentMessages.LoginName,userName,messId,emailText,mailObject, false, null);
				try {					
					
					// Url pointing to the XML file
					URL url = new URL(loginUrl);
					URLConnection connection=url.openConnection();
					connection.connect();
					
					// SAX parsing of the response
					SAXParserFactory spf = SAXParserFactory.newInstance();
					SAXParser sp = spf.newSAXParser();
					XMLReader xr = sp.getXMLReader();
					/* Create a new ContentHandler and apply it to the XML-Reader */
					mailResultHolder=new CommonResponse();
					CommonParser feedHandler = new CommonParser(Contact.this,replyMailHandler,mailResultHolder);
					xr.setContentHandler(feedHandler);
					// Parse the xml-data from the URL
					InputStream in = url.openStream();
					try {
						xr.parse(new InputSource(in));
					} finally {
						GVUtilities.closeQuietly(in);
					}
					
				} catch (Exception e) {
					mailResultHolder=new CommonResponse();
					replyMailHandler.sendEmptyMessage(0);
					
				}
			}
		}.start();
		}
	
	/**
	 * Switches on the result code, not the request code. Code 2 carries the chosen ids under
	 * "directPhotoID". Every thumbnail is hidden first, then each id is mapped to its slot:
	 * "prive_4" has index 3 in priveIDS, so view R.id.prive_4 shows the file for album_private_4.
	 * The returned list replaces urlsForApi and is sent with the reply.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
		super.onActivityResult(requestCode, resultCode, data);
		switch(resultCode)
		{
		case 2:
			removeAllPhotosVisibility();
			urlsForApi = data.getStringArrayListExtra("directPhotoID");
			Iterator<String> itr = urlsForApi.iterator();
			int viewIDS[] = {R.id.prive_1,R.id.prive_2,R.id.prive_3,R.id.prive_4, R.id.prive_5, R.id.prive_6};
			String[] urls = {content.MyProfile.album_private_1, content.MyProfile.album_private_2, content.MyProfile.album_private_3, content.MyProfile.album_private_4, content.MyProfile.album_private_5, content.MyProfile.album_private_6 };
			while(itr.hasNext()){
				String string = itr.next();
				int index= priveIDS.indexOf(string);
				setDirectPhoto(viewIDS[index],urls[index]);				
			}
		}
	}
	
	/**
	 * Resets all six thumbnails so that photos deselected in PrivateAlbum disappear before the new
	 * set is drawn.
	 */
	void removeAllPhotosVisibility()
	{
		findViewById(R.id.prive_1).setVisibility(View.GONE);	
		findViewById(R.id.prive_2).setVisibility(View.GONE);
		findViewById(R.id.prive_3).setVisibility(View.GONE);
		findViewById(R.id.prive_4).setVisibility(View.GONE);
		findViewById(R.id.prive_5).setVisibility(View.GONE);
		findViewById(R.id.prive_6).setVisibility(View.GONE);
	}
	
	/**
	 * Shows a thumbnail only when the local file decodes. On null nothing changes, so that slot
	 * stays hidden and imageRel keeps its previous visibility.
	 */
	void setDirectPhoto(int viewID,String url)
	{
		Bitmap bitmap; 
		
			bitmap=getPhotoFromSDcardForPath(url);
			if(bitmap!=null)
			{
				findViewById(R.id.imageRel).setVisibility(View.VISIBLE);
				findViewById(viewID).setVisibility(View.VISIBLE);
				findViewById(viewID).setBackgroundDrawable(new BitmapDrawable(bitmap));
			}
		
	}
	
	/**
	 * Maps an album path to a cached file by keeping only the part after the last "/" and
	 * appending it to the storage path; "album/p3.jpg" becomes the storage path plus "p3.jpg".
	 * BitmapFactory.decodeFile returns null when the file is missing or is not an image.
	 */
	Bitmap getPhotoFromSDcardForPath(String url)
	{	
	 	Bitmap bmp = null;
	 	String[] str = url.split("/");
	 	String photofilename=str[str.length-1];
	 	bmp = BitmapFactory.decodeFile(GVConstants.getStoragePath()+photofilename);
	 	
	 	return bmp;
	}

	/**
	 * Handles the reply-mode icons. Cancel, the photo picker and the background respond at once.
	 * The other icons need currentUser, so they are ignored until the profile has loaded. Like,
	 * favourite and blacklist share action(); each passes its membership flag, its alert texts and
	 * the server action names for removal and addition.
	 */
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.cancelbuttonmail) {
			finish();
		} else if (v.getId() == R.id.mailDirectPic) {
			Intent intent = new Intent(this, PrivateAlbum.class);
			intent.putExtra("from", "COMPOSE_MAIL");
			intent.putStringArrayListExtra("selectedPics", urlsForApi);
			startActivityForResult(intent, 15);
		} else if ( v.getId() == R.id.background)
		{
			InputMethodManager mgr = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			mgr.hideSoftInputFromWindow(v.getWindowToken(), 0);
		} else if (currentUser == null) {
			return;
		} else if (v.getId()==R.id.like) {
			action(currentUser.isIn_selection(), R.string.BADOO_ALREADY_SEL, "selection_del", R.string.BADOO_ADD_SELECTION, "selection_add", R.string.BADOO_ADDED_SELECTION); 
			
		} else if (v.getId()==R.id.add_favorite) {
			action(currentUser.isIn_favoris(), R.string.BADOO_ALREADY_FAV, "favoris_del", R.string.BADOO_ADD_FAV, "favoris_add", R.string.BADOO_ADDED_FAV_ALERT);
		} else if (v.getId()==R.id.give_access) {
			giveAccess();
		} else if (v.getId()==R.id.wink) {
			sendWink();
		} else if (v.getId()==R.id.blacklist) {
			action(currentUser.isIn_liste_noire(), R.string.BADOO_ALREADY_BLA, "liste_noire_del", R.string.BADOO_ADD_BLACK, "liste_noire_add", R.string.BADOO_ADDED_BLCK_ALERT);
		}
	}
	
	/**
	 * For a blacklisted member, shows an alert offering the blacklist screen instead. Otherwise,
	 * after OK, a worker sends the wink request and parses the reply with SimpleParser. On success
	 * the UI thread dismisses the dialog and shows the wink confirmation; on any exception,
	 * successHandler's default branch only dismisses the dialog.
	 */
	private void sendWink() {
		if(currentUser.isIn_liste_noire())
		{
			DialogInterface.OnClickListener contactOnClickListener = new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					Intent intent = new Intent(Contact.this, Favourites.class);
					intent.putExtra("from_popularity", "BLACKLIST");
					startActivity(intent);
				}
			};
			GVUtilities.alertDialogDoubleButton(Contact.this, getResources().getString(R.string.ALERT_MSG2).replace("[HIS_NAME]", userName), R.string.OK, R.string.CANCEL, contactOnClickListener);
		}
		else
		{
			DialogInterface.OnClickListener contactOnClickListener = new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					dilog.show();
					Thread contactThread3=new Thread(){
						public void run(){
							super.run();
							String loginUrl=WebApisConstant.sendWink(Contact.this, userId, userName,ConstentMessages.My_Id,ConstentMessages.LoginName);
								try {
									loginUrl=WebApisConstant.escapedLoginURL(loginUrl);
									// Url pointing to the XML file
									URL url = new URL(loginUrl);
									URLConnection connection=url.openConnection();
									connection.connect();
									// SAX parsing of the response
									SAXParserFactory spf = SAXParserFactory.newInstance();
									SAXParser sp = spf.newSAXParser();
									XMLReader xr = sp.getXMLReader();
									SimpleParser feedHandler = new SimpleParser(Contact.this);
									
									xr.setContentHandler(feedHandler);
									InputStream in = url.openStream();
									try {
										xr.parse(new InputSource(in));
									} finally {
										GVUtilities.closeQuietly(in);
									}
									runOnUiThread(new Runnable()
									{

										@Override
										public void run() {
											dilog.dismiss();
											GVUtilities.alertDialogSingleButton(Contact.this,R.string.BADOO_SEND_WINK_SUCCESS);
										}
									});
									
								} catch (Exception e) {
									successHandler.sendEmptyMessage(0);
									
								}
								
						}
						
					};
					contactThread3.start();
				}
			};
			GVUtilities.alertDialogDoubleButton(Contact.this, getResources().getString(R.string.BADOO_SEND_WINK_ALERT).replace("[PSEUDO]", userName), R.string.OK, R.string.CANCEL, contactOnClickListener);
		}
	}

	/**
	 * Chooses the confirmation to show, checking the blacklist first. A blacklisted member is sent
	 * to the blacklist screen whatever icon was tapped. A member already in the list (isIn) is
	 * offered removal through deleteUser(deleteAction); anyone else is offered addition through
	 * addTo(addAction). For example, tapping like on a member already selected shows the "already
	 * selected" text, and OK sends "selection_del".
	 */
	private void action(boolean isIn, int alreadyIn, final String deleteAction, int add, final String addAction, final int addedTo) {
		if(currentUser.isIn_liste_noire()) {
			DialogInterface.OnClickListener contactOnClickListener = new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					Intent intent = new Intent(Contact.this, Favourites.class);
					intent.putExtra("from_popularity", "BLACKLIST");
					startActivity(intent);
				}
			};
			GVUtilities.alertDialogDoubleButton(Contact.this, getResources().getString(R.string.ALERT_MSG2).replace("[HIS_NAME]", userName), R.string.OK, R.string.CANCEL, contactOnClickListener);
		}
		else if(isIn) {
			DialogInterface.OnClickListener contactOnClickListener = new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					deleteUser(deleteAction, userId);
				}
			};
			GVUtilities.alertDialogDoubleButton(Contact.this, getResources().getString(alreadyIn).replace("[PSEUDO]", userName), R.string.OK, R.string.CANCEL, contactOnClickListener);
		}
		else
		{
			DialogInterface.OnClickListener contactOnClickListener = new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					addTo(addAction, addedTo);
				}
			};
			GVUtilities.alertDialogDoubleButton(Contact.this, getResources().getString(add).replace("[PSEUDO]", userName), R.string.OK, R.string.CANCEL, contactOnClickListener);
		}
	}
	
	/**
	 * Reuses the favourite-add URL and swaps its "favoris_add" action for pAddAction, so one
	 * builder serves selection, favourite and blacklist. When the parse does not throw, the
	 * matching flag on currentUser is set so the next tap offers removal, and the UI thread shows
	 * the pAddedTo text.
	 */
	private void addTo(final String pAddAction, final int pAddedTo) {
		dilog.show();
		Thread contactThread=new Thread(){
			public void run(){
				super.run();
						String loginUrl=WebApisConstant.AddFavourite(Contact.this, userId, userName,ConstentMessages.My_Id,ConstentMessages.LoginName);
							try {
							loginUrl=WebApisConstant.escapedLoginURL(loginUrl);
							// replaceAll treats its first argument as a regex; "favoris_add" has
							// no special characters, so it is replaced literally, for example with
							// "liste_noire_add".
							loginUrl = loginUrl.replaceAll("favoris_add", pAddAction);
							// Url pointing to the XML file
							URL url = new URL(loginUrl);
							URLConnection connection=url.openConnection();
							connection.connect();
							// SAX parsing of the response
							SAXParserFactory spf = SAXParserFactory.newInstance();
							SAXParser sp = spf.newSAXParser();
							XMLReader xr = sp.getXMLReader();
							SimpleParser feedHandler = new SimpleParser(Contact.this);										
							xr.setContentHandler(feedHandler);
							InputStream in = url.openStream();
							try {
								xr.parse(new InputSource(in));
							} finally {
								GVUtilities.closeQuietly(in);
							}
							// These flags are set on the worker thread, and the UI reads them on
							// the next click.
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
									GVUtilities.alertDialogSingleButton(Contact.this, getResources().getString(pAddedTo).replace("[PSEUDO]", userName));
								}
							});
					} catch (Exception e) {
						successHandler.sendEmptyMessage(0);
								
						}
								
				}
						
			};
		contactThread.start();
	}
	
	/**
	 * Removes the member from the list given by the action and parses the server response.
	 */
	void deleteUser(final String action , final String idMembre)
	{
		// onSuccess clears the membership flag for the contexts favoris_del, selection_del and
		// liste_noire_del, the same strings that action() passes here as the action, and then
		// dismisses the dialog through successHandler.
		dilog.show();
		Thread cnThread = new Thread() {
			public void run() {
				try {
					String deleteUrl = WebApisConstant.getContactDeletionURL(Contact.this,action, idMembre,ConstentMessages.My_Id);
					deleteUrl=WebApisConstant.escapedLoginURL(deleteUrl);
					// Url pointing to the XML file
					URL url = new URL(deleteUrl);
					URLConnection connection=url.openConnection();
					connection.connect();
					
					// SAX parsing of the response
					SAXParserFactory spf = SAXParserFactory.newInstance();
					SAXParser sp = spf.newSAXParser();
					XMLReader xr = sp.getXMLReader();
					/* Create a new ContentHandler and apply it to the XML-Reader */
					CommonParser parserInstance = new CommonParser(Contact.this,action,idMembre);
					xr.setContentHandler(parserInstance);
					// Parse the xml-data from the URL
					InputStream in = url.openStream();
					try {
						xr.parse(new InputSource(in));
					} finally {
						GVUtilities.closeQuietly(in);
					}
				} catch (Exception e) {
					e.printStackTrace();
					// On failure the dialog is only dismissed; the membership flag is left
					// unchanged.
					successHandler.sendEmptyMessage(0);
				
				}
			}
		};
	cnThread.start();
	}
	
	/**
	 * Runs the same blacklist check as action(), but the blacklist screen also receives "from" set
	 * to true. Otherwise, after OK, access() sends the access-accept request.
	 */
	private void giveAccess() {
		if(currentUser.isIn_liste_noire()) {
			DialogInterface.OnClickListener contactOnClickListener = new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					Intent intent = new Intent(Contact.this, Favourites.class);
					intent.putExtra("from_popularity", "BLACKLIST");
					intent.putExtra("from", true);
					startActivity(intent);
				}
			};
			GVUtilities.alertDialogDoubleButton(Contact.this, getResources().getString(R.string.ALERT_MSG2).replace("[HIS_NAME]", userName), R.string.OK, R.string.CANCEL, contactOnClickListener);
		}
		else
		{
			DialogInterface.OnClickListener contactOnClickListener = new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					access(userId);
				}
			};
			GVUtilities.alertDialogDoubleButton(Contact.this, getResources().getString(R.string.BADOO_LOCK_ALERT).replace("[PSEUDO]", userName), R.string.OK, R.string.CANCEL, contactOnClickListener);
		}
	}
	
	/**
	 * Sends "ap_accept_request" for the member and gives the parser the same name. onSuccess maps
	 * that context to successHandler message 1, which shows the access-given alert.
	 */
	private void access(final String pUserId)
	{
		dilog.show();
		Thread cnThread = new Thread() {
			
			public void run() {
				try {
					
					String acceptUrl = WebApisConstant.AccessUrl(Contact.this,"ap_accept_request",pUserId);
					acceptUrl=WebApisConstant.escapedLoginURL(acceptUrl);
					// Url pointing to the XML file
					URL url = new URL(acceptUrl);
					URLConnection connection=url.openConnection();
					connection.connect();
					
					// SAX parsing of the response
					SAXParserFactory spf = SAXParserFactory.newInstance();
					SAXParser sp = spf.newSAXParser();
					XMLReader xr = sp.getXMLReader();
					/* Create a new ContentHandler and apply it to the XML-Reader */
					PAaskAccessUrlParser acceptAccessInstance = new PAaskAccessUrlParser(Contact.this,"ap_accept_request");
					xr.setContentHandler(acceptAccessInstance);
					// Parse the xml-data from the URL
					InputStream in = url.openStream();
					try {
						xr.parse(new InputSource(in));
					} finally {
						GVUtilities.closeQuietly(in);
					}
				} catch (Exception e) {
					e.printStackTrace();
					successHandler.sendEmptyMessage(0);
				}
			}
		};
		cnThread.start();
	}
	
	/**
	 * Routes parser callbacks by their context string. The profile result sets currentUser from
	 * the first element of the vector, which enables the icons. The removal contexts clear the
	 * matching flag and dismiss the dialog through message 0. The access context posts message 1,
	 * and an ad result is stored and applied through message 2. Any other context is ignored.
	 */
	@Override
	public void onSuccess(String Context, int code, Object data) {
		if(Context.equalsIgnoreCase("FavUsersParser")) {
			// The cast is unchecked; data must be a Vector of FavouritesUsers with at least one
			// element.
			currentUser = ((Vector<FavouritesUsers>)data).elementAt(0);
			dilog.dismiss();
		}
		else if(Context.equals("favoris_del")) {
				currentUser.setIn_favoris(false);
				successHandler.sendEmptyMessage(0);
		}
		else if(Context.equals("selection_del")) {
				currentUser.setIn_selection(false);
				successHandler.sendEmptyMessage(0);
		}
		else if(Context.equals("liste_noire_del")) {
				currentUser.setIn_liste_noire(false);
				successHandler.sendEmptyMessage(0);
		}
		else if(Context.equals("ap_accept_request")) {
			successHandler.sendEmptyMessage(1);
		}
		else if(Context.equals("ad_request")){
			adHolder = new AdHolder();
			adHolder=(AdHolder)data;
			successHandler.sendEmptyMessage(2);
		}
	}

	@Override
	public void onFailure(String Context, int code, Object data) {
		
	}
	
	/**
	 * Message 1 shows the access-given alert. Message 2 applies the stored ad and leaves the
	 * dialog alone. Any other code only dismisses the dialog, which is how each worker's failure
	 * path ends.
	 */
	public Handler successHandler = new Handler()
	{
		@Override
		public void handleMessage(Message msg) {
			if(msg.what == 1) {
				dilog.dismiss();
				GVUtilities.alertDialogSingleButton(Contact.this, getResources().getString(R.string.BADOO_LOCK_ACCESS_GIVEN).replace("[PSEUDO]", userName));
			}
			else if(msg.what == 2) {
				// An ad of type "2" is not handed to handleAd. The refresh timer starts only when
				// the delay is neither "0" nor empty and uses the "contact" slot name; a delay of
				// "30" starts it, while "0" leaves it off.
				if(adHolder!=null && !adHolder.getAd_type().equals("2")){
					AdUtilities.handleAd(Contact.this,adHolder,null);
				}
				if(adHolder!=null && !adHolder.getAd_delay_before_refresh().equals("0")){
					 if((!adHolder.getAd_delay_before_refresh().equals(""))){
						 AdUtilities.refreshTimer(Contact.this, adHolder, "contact" );
					}
				}
			} else {
				dilog.dismiss();
			}
		}};

}
