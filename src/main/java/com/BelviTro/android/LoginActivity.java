/*
 * Runs the login screen and drives the chain of background steps that ends on HomeScreen. onCreate
 * empties the static session data held by several holder classes, shows a logo, finishes the
 * activities listed in HomeScreen.activityHolder and wires the buttons. A valid login click shows
 * the shared progress dialog and starts LoginHandler on its own thread. Each step reports back
 * through onSuccess, which starts the next step by parser name, or through onFailure. Both paths
 * end in a Handler, successhandler or loginFailed, which dismisses the dialog and either opens
 * HomeScreen or shows an alert.
 */
package com.BelviTro.android;

import DataHolder.CacheClear;
import DataHolder.FavouritesUsers;
import DataHolder.MailHolder;

import RegistrationHandler.RegistrationValues;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.BelviTro.ParserResponseListener;
import com.BelviTro.Utility.GVUtilities;

import content.ChatListHolder;
import content.ConstentMessages;
import content.ConversationHolder;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.Locale;

import parsers.LoginParser;

import prilaRex.CallUserInfoDownloader;
import prilaRex.FemaleParameterParseHandler;
import prilaRex.HandleUserProfile;
import prilaRex.LoginHandler;
import prilaRex.ParameterHandler;

public class LoginActivity extends Activity implements ParserResponseListener {
	
	
	/**
	 * Progress dialog shared between the login click, which creates and shows it, and both
	 * handlers, which dismiss it. It stays null until the first valid login click, so
	 * successhandler checks for null and loginFailed catches the failure.
	 */
	ProgressDialog dialog;
	
	
/**
 * seizeOnCrash, called at the end of onCreate, finishes the activity only when this array is
 * empty; the five-element array set here leaves the activity open.
 */
public static int shouldClose [] ={1,2,3,4,5};	
	/**
	 * requestWindowFeature must run before setContentView, so onCreate calls this first.
	 */
	public void setNoTitle() {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	}

	void seizeOnCrash() {
		if (shouldClose.length <= 0) {
			finish();
		}
	}

	/**
	 * Finishes every activity in HomeScreen.activityHolder and then this one, and sends the task
	 * to the background instead of returning to an earlier screen.
	 */
	@Override
	public void onBackPressed() {
		if (!HomeScreen.activityHolder.isEmpty()) {
			for (Activity obj : HomeScreen.activityHolder) {
				obj.finish();
			}
		}
		finish();
		moveTaskToBack(true);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setNoTitle();
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		CacheClear cacheclear =new CacheClear();
		cacheclear.ClearCache();
		
		// Resets the counters and flags filled by a previous login to empty strings, and the
		// removeAllElements calls below empty the mail, chat, favourites and conversation lists,
		// so a new session starts with no data from the last user.
		LoginParser.No_of_Visit="";
		LoginParser.Notification="";
		LoginParser.Fav = "";
		LoginParser.number_of_chat="";
		LoginParser.number_of_mails="";
		LoginParser.number_of_winks="";
		LoginParser.OnlineFavo="";
		LoginParser.OnlineSelection="";
		LoginParser.access="";
		LoginParser.request="";
		MailHolder.received.removeAllElements();
		MailHolder.replied.removeAllElements();
		MailHolder.sender.removeAllElements();
		MailHolder.sent.removeAllElements();
		ChatListHolder.senderaroundme.removeAllElements();
		FavouritesUsers.myBlacklsit.removeAllElements();
		ConversationHolder.conversation.removeAllElements();
		FavouritesUsers.myFavourites.removeAllElements();
		FavouritesUsers.myinthrFavourites.removeAllElements();
		FavouritesUsers.mySelection.removeAllElements();
		FavouritesUsers.myBlacklsit.removeAllElements();
		MyMail.received.removeAllElements();
		MyMail.replied.removeAllElements();
		MyMail.sent.removeAllElements();
		Favourites.favourites.removeAllElements();
		Favourites.blacklist.removeAllElements();
		Favourites.inthrFav.removeAllElements();
		
		// Adds this activity to RegistrationActivity.activityHolder, so code that walks that list
		// can finish the login screen as well.
		RegistrationActivity.activityHolder.addElement(this);
		setContentView(R.layout.loginxml);
		
		// Picks the logo by screen density: low uses the ldpi image, medium the mdpi image, and
		// every other density, including xhdpi and above, the hdpi image.
		if(GVConstants.isYouMe()){
			
		int mScreenDensity = Resources.getSystem().getDisplayMetrics().densityDpi;
				
		ImageButton iv=(ImageButton) findViewById(R.id.ImageButton02);
		if(mScreenDensity==DisplayMetrics.DENSITY_LOW){
			iv.setBackgroundResource(R.drawable.ldpi_youme_logo);
		}
		else if(mScreenDensity==DisplayMetrics.DENSITY_MEDIUM){
			iv.setBackgroundResource(R.drawable.mdpi_youme_logo);
		}
		else{
			iv.setBackgroundResource(R.drawable.hdpi_youme_logo);
		}
		}
		else{
			ImageButton iv=(ImageButton) findViewById(R.id.ImageButton02);
			iv.setBackgroundResource(R.drawable.logo);
		}
		
		
		// Each finish is wrapped in its own try, so a failure on one activity does not stop the
		// loop from finishing the rest.
		for (int i = 0; i <HomeScreen.activityHolder.size();i++){
			try {
				HomeScreen.activityHolder.elementAt(i).finish();
			} catch (Exception ex) {
				// do nothing
			}
		}
		EditText login = (EditText) findViewById(R.id.LoginName);
		login.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence c, int arg1, int arg2,
									  int arg3) {
			}

			@Override
			public void beforeTextChanged(CharSequence c, int arg1, int arg2,
										  int arg3) {

			}

			@Override
			public void afterTextChanged(Editable c) {

			}
		});
		
		TextView forgetPassword = (TextView) findViewById(R.id.forgetPassword);
		forgetPassword.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent forgetPassActivity = new Intent(LoginActivity.this, ForgetPasswordActivity.class);
				forgetPassActivity.addFlags(Intent.FLAG_FROM_BACKGROUND);
				startActivity(forgetPassActivity);
			}
		});

		Button loginbtn = (Button) findViewById(R.id.LoginButton);
		loginbtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Hides the soft keyboard first. If the name or the password is empty, the click
				// does nothing and shows no message.
				InputMethodManager mgr = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
				mgr.hideSoftInputFromWindow(v.getWindowToken(), 0);
				if (((EditText) findViewById(R.id.LoginName)).getText()
						.toString().length() != 0
						&& ((EditText) findViewById(R.id.passWord)).getText()
								.toString().length() != 0) {
					
					
				
				// The login name is stored in ConstentMessages before the worker starts, and the
				// dialog is shown before the thread starts, so a fast callback always finds it.
				ConstentMessages.LoginName=((EditText) findViewById(R.id.LoginName)).getText().toString();	
				dialog = new ProgressDialog(LoginActivity.this);
			    dialog.show();
				LoginHandler handaler=new LoginHandler(((EditText) findViewById(R.id.LoginName)).getText().toString(),
						((EditText) findViewById(R.id.passWord)).getText()
								.toString(),LoginActivity.this);
				Thread thehandaler=new Thread(handaler);
				thehandaler.start();
				}
			}
		});

		// Swaps the background while the finger is down or moving and restores it on any other
		// action. Returning false leaves the event unconsumed, so the click listener still fires.
		loginbtn.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN
						|| event.getAction() == MotionEvent.ACTION_MOVE) {
					v.setBackgroundResource(R.drawable.buttondeselect);
				} else {
					v.setBackgroundResource(R.drawable.buttonselect);
				}
				return false;
			}
		});

		Button register = (Button) findViewById(R.id.register);
		register.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN
						|| event.getAction() == MotionEvent.ACTION_MOVE) {
					v.setBackgroundResource(R.drawable.buttondeselect);
				} else {
					v.setBackgroundResource(R.drawable.buttonselect);
				}
				return false;
			}
		});

		register.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent registeractivity = new Intent(LoginActivity.this,
						RegistrationActivity.class);
				// The "from" extra is set to "REGISTRATION", and RegistrationValues is cleared
				// before the activity starts.
				registeractivity.putExtra("from", "REGISTRATION");
				registeractivity.addFlags(Intent.FLAG_FROM_BACKGROUND);
				RegistrationValues.clearcache();
				startActivity(registeractivity);
			}
		});
		seizeOnCrash();
	}
	
	/**
	 * Moves the login chain one step forward per callback: LoginParser starts
	 * CallUserInfoDownloader, UserInfoDownloader starts HandleUserProfile, and MyProfileParser
	 * picks a parameter parser by gender. For example, if gender is "0", parseFemaleParameters
	 * runs, and its "FemaleParameterParser" callback reaches successhandler. Names not listed here
	 * are ignored. The last branch compares "ParameterParser" with case, while the others ignore
	 * case.
	 */
	@Override	
	public void onSuccess(String name, int what,Object obj) {
		if(name.equalsIgnoreCase("LoginParser")){
			CallUserInfoDownloader userInfoDowService=new CallUserInfoDownloader(LoginActivity.this);
			Thread th=new Thread(userInfoDowService);
			th.start();	
			}else if(name.equalsIgnoreCase("UserInfoDownloader")){
			HandleUserProfile profile =new HandleUserProfile(this,"");	
			Thread accessibleprofilethread=new Thread(profile);
			accessibleprofilethread.start();
			}else if(name.equalsIgnoreCase("MyProfileParser")){
				// Only the value "1" sets gender to true and leads to the male parameters. Any
				// other value, including an empty string, leads to the female ones.
				if(content.MyProfile.gender.equals("1"))
					ConstentMessages.gender=true;
				else
				ConstentMessages.gender=false;
				if(!ConstentMessages.gender){
				parseFemaleParameters();
				
				}else{
				parseMaleParameters();	
				}
			}else if(name.equalsIgnoreCase("FemaleParameterParser") || name.equals("ParameterParser")){
			successhandler.sendEmptyMessage(0);
			
			}
	}
		/**
		 * The no-argument Handler is created while the activity is being built, so it is bound to
		 * the main thread's Looper and can show the alert there. If LoginParser.error_id is empty,
		 * the alert shows the generic failure text with an "OK" button. Otherwise msg.what chooses
		 * the text: 1 means a network problem, 2 means not connected, 8 uses the text in msg.obj,
		 * and any other value means suspension. For example, onFailure("Bad password", 8, x) with
		 * a non-empty error_id shows "Bad password".
		 */
		public Handler loginFailed	=	new Handler(){
			public void handleMessage(android.os.Message msg) {
				try {
					dialog.dismiss();
				} catch (Exception e) {
					e.printStackTrace();
				}
				String title = getString(R.string.LOGIN_FAILED_TITLE);
				String message = null;
				String buttonText = null;
				if (LoginParser.error_id.equals("")) {
					message = getString(R.string.LOGIN_FAILED_VALUE);
					buttonText = "OK";
				} else {
					buttonText = getString(R.string.CLOSE_BUTTON);
					if (msg.what == 1)
						message = getString(R.string.NETWORK_PROBLEM);
					else if(msg.what == 2)
						message = getString(R.string.NOT_CONNECTED);
					else if(msg.what == 8)
						message = msg.obj.toString();
					else
						message = getString(R.string.LOGIN_FAIL_DUE_TO_SUSPENSION);
				}

				AlertDialog.Builder builder = new AlertDialog.Builder(
						LoginActivity.this);
				builder.setTitle(title);
				builder.setMessage(message);
				builder.setPositiveButton(buttonText,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								dialog.dismiss();
							}
						});

				// This local dialog shadows the progress-dialog field, which stays as it was.
				AlertDialog dialog = builder.create();
				dialog.show();
			};
		};
		
		
		/**
		 * Dismisses the progress dialog only if it exists and is showing, then opens HomeScreen
		 * and finishes the login screen so Back does not return to it.
		 */
		public Handler successhandler	=	new Handler(){
			public void handleMessage(android.os.Message msg) {
				super.handleMessage(msg);
				if(dialog!=null){
				if(dialog.isShowing()){	
					try {
						dialog.dismiss();
					} catch (Exception e) {
						e.printStackTrace();
					}
					
				}
				}
 				Intent homeScreenActi = new Intent(LoginActivity.this,
 						HomeScreen.class);
 				startActivity(homeScreenActi);
				finish();	
			};
		};
		
	@Override
	public void onFailure(String errorMessage, int what,Object obj) {
		// Only errorMessage is placed in msg.obj; the obj argument is dropped. Posting the message
		// moves the alert onto the handler's thread, whichever thread called onFailure.
		Message failMsg=new Message();
		failMsg.what=what;
		failMsg.obj=errorMessage;
		loginFailed.sendMessage(failMsg);
	}
	
	
	public void parseFemaleParameters() {
		// Each parser runs on a new thread and reads the stream from getParameterFileInputStream,
		// which may be null.
		FemaleParameterParseHandler femaleParaHand =new FemaleParameterParseHandler(this, getParameterFileInputStream());
		Thread thaerd =new Thread(femaleParaHand);
		thaerd.start();
	 }

	public void parseMaleParameters() {
		ParameterHandler parameterHandler =new ParameterHandler(this, getParameterFileInputStream());
		Thread thaerd =new Thread(parameterHandler);
		thaerd.start();
		 }
		
	/**
	 * Returns null when the file cannot be opened, and the parser handlers receive that null. A
	 * French default locale selects Syrelor_fr.xml; every other language selects Syrelor_en.xml.
	 */
	private InputStream getParameterFileInputStream() {
		 InputStream inStream = null;

	        String fileName = null;
	        if (Locale.getDefault().getLanguage().equals("fr")) {
	            fileName = "Syrelor_fr.xml";
	        } else {
	            fileName = "Syrelor_en.xml";
	        }

	        // When an SD card is present, the file is read from the app's external file path;
	        // otherwise it is read from the app's private files through openFileInput.
	        if (GVUtilities.isSdCardPresent()) {
	            String filepath = GVUtilities.getExternalFilePath(this, fileName);
	            File parametersFile = new File(filepath);
	            try {
	                inStream = new FileInputStream(parametersFile);
	            } catch (FileNotFoundException e) {
	                e.printStackTrace();
	            }
	        } else {
	            try {
	                inStream = openFileInput(fileName);
	            } catch (FileNotFoundException e) {
	                e.printStackTrace();
	            }
	        }

	        return inStream;
	}
}
