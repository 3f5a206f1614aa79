/*
 * Signs the user into Twitter through the PIN-based OAuth flow, lists the user's followers, and
 * sends a chosen follower an invitation message. onCreate checks for a saved access secret. If
 * there is none, AccessTwitterTask gets a request token, stores it and shows the authorization
 * page above a PIN field. onClickAccept then runs AcceptTwitterCode, which trades the stored
 * request token and the PIN for an access token, saves it and calls FetchFriends. FetchFriends
 * loads the tokens into fields and creates the progress dialog, and inviteFriend reuses both, so
 * it relies on FetchFriends having run first.
 */
package com.BelviTro.android;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.BelviTro.Utility.GVUtilities;
import com.google.android.apps.analytics.easytracking.EasyTracker;
import com.twitterapime.rest.Credential;
import com.twitterapime.rest.FriendshipManager;
import com.twitterapime.rest.TweetER;
import com.twitterapime.rest.UserAccount;
import com.twitterapime.rest.UserAccountManager;
import com.twitterapime.search.LimitExceededException;
import com.twitterapime.search.Tweet;
import com.twitterapime.xauth.Token;

import java.io.IOException;
import java.util.ArrayList;

import twitter4j.Twitter;
import twitter4j.TwitterException;
import twitter4j.TwitterFactory;
import twitter4j.auth.AccessToken;
import twitter4j.auth.RequestToken;

public class InviteTwitterFriends extends BaseActivity{

	
    /**
     * The file name is built once, when the class is initialised, from the user id held at that
     * moment. Later changes to that id do not change which preferences file this class reads.
     */
    public static final String PREFS = "GVPrefsFile_" + content.MyProfile.userID;
    /**
     * The request token pair lives only between fetching the request token and exchanging it with
     * the PIN. The user token pair holds the final access token.
     */
    public static final String REQUEST_TOKEN = "request_token";
    public static final String REQUEST_SECRET = "request_secret";
    public static final String USER_TOKEN = "user_token";
    public static final String USER_SECRET = "user_secret";

	//twitter constants
	public static final String AUTHORIZE_URL = "https://api.twitter.com/oauth/authorize";

	/**
	 * FetchFriends writes these from its background thread, and every inviteFriend thread reads
	 * them to build its credential.
	 */
	public String mTwitterAccessToken = null, mTwitterSecretToken = null;
	
	//Friend info holders
	ArrayList<FriendInfo> mFriendsAccounts = new ArrayList<FriendInfo>();
	//friends list
	ArrayAdapter<FriendInfo> mAdapter = null;
	
	//progress dialog
	ProgressDialog mPd = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		requriesHomeButton = true;
		setupMainLayout();
		
		//get access token if it's already saved
		SharedPreferences settings = getSharedPreferences(PREFS, 0);
        settings.getString(USER_TOKEN, null);
        // Only the saved secret decides the path. If it is null, no access token is stored, so the
        // PIN flow starts; otherwise the followers load straight away.
        String secret = settings.getString(USER_SECRET, null);
        
        if(secret == null){
        	//start a task to get access token
        	new AccessTwitterTask().execute();
        }else{
        	//fetch user's twitter friends
        	FetchFriends();
        }
	}
	
	/**
	 * Clears both the request pair and the access pair, so the next onCreate finds no secret and
	 * starts the PIN flow again.
	 */
	private void logout(){
        SharedPreferences settings = getSharedPreferences(PREFS, 0);
        saveRequestInformation(settings, null, null);
        saveAuthInformation(settings, null, null);
	}
	
	/**
	 * Also called after a PIN is accepted, to replace the PIN layout with the list layout before
	 * the followers are loaded.
	 */
	private void setupMainLayout(){
		setContentView(R.layout.addressbooklayout);
		
		//top bar shows the Twitter title
		TextView invF = (TextView) findViewById(R.id.topimg);
		invF.setText("Twitter");
		
		//back button leads back to invite friends page
		Button back = (Button) findViewById(R.id.back);
		back.setVisibility(View.VISIBLE);
		
		//show the logout button
		Button logoutfb = (Button) findViewById(R.id.logoutfb);
		logoutfb.setVisibility(View.VISIBLE);
		
		logoutfb.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// When invoked, this handler dismisses the dialog, clears the stored tokens and
				// closes the activity.
				DialogInterface.OnClickListener dialogHandler = new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						logout();
						//go back to invite friends page
						finish();
					}
				};
				
				GVUtilities.alertDialogDoubleButton(InviteTwitterFriends.this, R.string.TWITTER_LOGOUT_ALERT, R.string.OK, R.string.LATER_SUB, dialogHandler);
			}
		});
		
		back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
	}
	
	public void onClickAccept(View v){
		new AcceptTwitterCode().execute();
	}
	
	/**
	 * Exchanges the PIN and the stored request token for an access token. A null result, from any
	 * failure, shows the failure dialog.
	 */
	class AcceptTwitterCode extends AsyncTask<Void, Void, AccessToken>{
		SharedPreferences prefs;
		Twitter twitter;
		String pin;
		
		/**
		 * The constructor runs on the UI thread, because the task is created in onClickAccept.
		 * Reading the EditText and hiding the keyboard are done here rather than in
		 * doInBackground. pin_text must be in the layout that is current at that moment.
		 */
		public AcceptTwitterCode(){
	        EditText editbox = (EditText) findViewById(R.id.pin_text);
	        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
	        imm.hideSoftInputFromWindow(editbox.getWindowToken(), 0);
	        pin = editbox.getText().toString();
		}
		
		@Override
		protected AccessToken doInBackground(Void... params) {
			AccessToken accessToken = null;
			try {
				twitter = new TwitterFactory().getInstance();
				twitter.setOAuthConsumer(getResources().getString(R.string.TWITTER_ACCESS_KEY), getResources().getString(R.string.TWITTER_SECRET_KEY));
				// prefs is set only here. If an exception is thrown before this line, accessToken
				// stays null, so onPostExecute never uses the null prefs.
				prefs = getSharedPreferences(PREFS, 0);
				try {
					// Rebuilt from the pair saved by AccessTwitterTask. If that pair was never
					// saved or was cleared, both values are null.
					RequestToken requestToken = new RequestToken(
							prefs.getString(REQUEST_TOKEN, null),
							prefs.getString(REQUEST_SECRET, null));
					accessToken = twitter.getOAuthAccessToken(requestToken, pin);
				} catch (TwitterException e) {
					// A 401 status only prints a message. Every failure leaves accessToken null,
					// and that is what the user sees.
					if (401 == e.getStatusCode()) {
						System.out.println("Unable to get the access token.");
					} else {
						e.printStackTrace();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return accessToken;
		}
		
		@Override
		protected void onPostExecute(AccessToken accessToken) {
			// The dialog is built on every call but shown only when no token came back.
			AlertDialog failureDialog = new AlertDialog.Builder(InviteTwitterFriends.this).create();
        	failureDialog.setTitle(getText(R.string.authentication_failed));
        	failureDialog.setMessage(getText(R.string.pin_entered_incorrect));
        	failureDialog.setButton(getResources().getString(R.string.OK), new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
				}
			});

			// Saves the access token first, so that FetchFriends, which reads it back from
			// preferences, finds it.
			if(accessToken != null){
				saveAuthInformation(prefs, accessToken.getToken(), accessToken.getTokenSecret());

				setupMainLayout();
				FetchFriends();
			}else{
				failureDialog.show();
			}
		}
	}
	
	/**
	 * Creates the progress dialog that dismissProgress and inviteFriend use later, then does the
	 * network work on a plain thread.
	 */
	private void FetchFriends(){
		mPd = new ProgressDialog(this);
		mPd.show();
		
		new Thread(new Runnable() {
			@Override
			public void run() {
				//get access tokens
				SharedPreferences settings = getSharedPreferences(PREFS, 0);
		        mTwitterAccessToken = settings.getString(USER_TOKEN, null);
		        mTwitterSecretToken = settings.getString(USER_SECRET, null);
		        
				Token token = new Token(mTwitterAccessToken, mTwitterSecretToken);
		        
		        // Creates instance of UserAccountManager.
		        Credential c = new Credential("sampleuser", getResources().getString(R.string.TWITTER_ACCESS_KEY), getResources().getString(R.string.TWITTER_SECRET_KEY), token);
		        // The credential combines a fixed user name, the app's consumer key and secret,
		        // and the stored access token.
		        UserAccountManager m = UserAccountManager.getInstance(c);
				try {
					if(m.verifyCredential()){
						Log.i("TWITTER", "User's credentials are OK! You're now logged in!");
						
						//get user's followers
						String[] twitterFollowIds = FriendshipManager.getInstance(m).getFollowersID(null);
						for(int i = 0; i < twitterFollowIds.length; i++){
							UserAccount ua = m.getUserAccount(new UserAccount(twitterFollowIds[i]));
							
							String username = ua.getString("USERACCOUNT_USER_NAME");
							String name = ua.getString("USERACCOUNT_NAME");
							String picUri = ua.getString("USERACCOUNT_PICTURE_URI_NORMAL");
							
							FriendInfo fi = new FriendInfo(username, name, picUri, null);
							// Entries are appended from this background thread and the list is not
							// cleared first. The adapter is attached only afterwards, on the UI
							// thread.
							mFriendsAccounts.add(fi);
						}
						
						// Views may be touched only on the UI thread. The dialog is dismissed here
						// and again by the finally block, and each dismiss is wrapped in
						// try/catch.
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								setupFriendsList();
								try {
									mPd.dismiss();
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						});
						
					}else{
						Log.e("TWITTER", "User name and/or password are invalid!");
					}
				} catch (IOException e) {
					e.printStackTrace();
				} catch (LimitExceededException e) {
					e.printStackTrace();
				} finally {
					dismissProgress();
				}
			}
		}).start();
	}
	
	/**
	 * Posts the dismiss to the UI thread so it can be called from a worker thread. Anything
	 * dismiss throws, including a null mPd, is caught and printed.
	 */
	private void dismissProgress(){
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					mPd.dismiss();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}
	
	/**
	 * Binds the adapter to mFriendsAccounts and filters it on each edit of the search bar.
	 * Filtering runs asynchronously, and the listener refreshes the list once it completes.
	 */
	private void setupFriendsList(){
		ListView lv = (ListView) findViewById(R.id.contactList);
		mAdapter = new FriendsListAdapter(this, mFriendsAccounts);
		lv.setAdapter(mAdapter);
        lv.setTextFilterEnabled(true);
		
		
        EditText edit = (EditText) findViewById(R.id.searchbar);

        edit.addTextChangedListener(new TextWatcher(){



			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable text) {

				mAdapter.getFilter().filter(text, new Filter.FilterListener(){
					
					@Override
					public void onFilterComplete(int count){
						mAdapter.notifyDataSetChanged();
					}

				});		

			}
        });	
	}
	
	public void onInviteFriend(View v){
		// The view's tag must be an Integer, and it is used as an index into mFriendsAccounts. Any
		// other tag type makes the cast throw.
		int position = ((Integer)v.getTag()).intValue();
		
		//invite the current friend selected
		String username = mFriendsAccounts.get(position).friendUsername;
		try {
			//analytics
			EasyTracker.getTracker().trackEvent(GVConstants.GANEvent, "Friend Request", "Twitter", GVConstants.GANValue);
			
			// inviteFriend only shows the dialog and starts a thread, and the thread catches its
			// own checked exceptions. So these catch blocks only satisfy the throws clause.
			inviteFriend(username);
		} catch (IOException e) {
			e.printStackTrace();
		} catch (LimitExceededException e) {
			e.printStackTrace();
		}
	}
	/**
	 * Expects mPd and both token fields to have been set by FetchFriends. sent belongs to the
	 * runnable; it is written on the worker thread and read in the UI runnable posted afterwards.
	 */
	public void inviteFriend(final String userId) throws IOException, LimitExceededException{
		
		mPd.show();
		
		new Thread(new Runnable() {
			boolean sent = false;
			
			@Override
			public void run() {
				Token token = new Token(mTwitterAccessToken, mTwitterSecretToken);
				
				// Creates instance of UserAccountManager.
				Credential c = new Credential("sampleuser", getResources().getString(R.string.TWITTER_ACCESS_KEY), getResources().getString(R.string.TWITTER_SECRET_KEY), token);
				UserAccountManager m = UserAccountManager.getInstance(c);
				try {
					if(m.verifyCredential()){
						
						//create dm string
						String invitation = getText(R.string.TWITTER_MESSAGE).toString();
						// Replaces the [ITUNES_LINK] placeholder in the message text with the link
						// resource.
						invitation = invitation.replace("[ITUNES_LINK]", getResources().getString(R.string.TWITTER_LINK));
						
						//send dm to user
						Tweet t = new Tweet(userId, invitation);
						TweetER ter = TweetER.getInstance(m);
						ter.send(t);
						sent = true;
					}
				} catch (IOException e) {
					e.printStackTrace();
				} catch (LimitExceededException e) {
					e.printStackTrace();
				}finally{
					// Runs on every outcome, so the dialog always closes. Success is shown only
					// when credentials were verified and send returned without throwing.
					runOnUiThread(new Runnable() {
						
						@Override
						public void run() {
							try {
								mPd.dismiss();
							} catch (Exception e) {
								e.printStackTrace();
							}
							if (sent)
								showSuccessDialog(userId);
						}
					});
				}
				
			}
		}).start();

	}
	
    /**
     * Each argument is handled on its own: null removes that key, anything else stores it. For
     * example, (settings, null, null) removes both request keys. commit writes synchronously.
     */
    public static void saveRequestInformation(SharedPreferences settings, String token, String secret) {
        // null means to clear the old values
        SharedPreferences.Editor editor = settings.edit();
        if (token == null) {
            editor.remove(REQUEST_TOKEN);
        } else {
            editor.putString(REQUEST_TOKEN, token);
        }
        if (secret == null) {
            editor.remove(REQUEST_SECRET);
        } else {
            editor.putString(REQUEST_SECRET, secret);
        }
        editor.commit();
    }

    /**
     * Follows the same rules for the access token pair that onCreate and FetchFriends read.
     */
    public static void saveAuthInformation(SharedPreferences settings, String token, String secret) {
        // null means to clear the old values
        SharedPreferences.Editor editor = settings.edit();
        if (token == null) {
            editor.remove(USER_TOKEN);
        } else {
            editor.putString(USER_TOKEN, token);
        }
        if (secret == null) {
            editor.remove(USER_SECRET);
        } else {
            editor.putString(USER_SECRET, secret);
        }
        editor.commit();
    }
	
	/**
	 * Returning false lets the WebView load every URL itself, so the authorization page and any
	 * page it leads to stay inside the app.
	 */
	private class CallbackWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// let the WebView load every URL itself
		    return false;
		}        
	}
	
	void showSuccessDialog(String userName){
		// Inserts the user name into the [USERNAME] placeholder of the success text.
		GVUtilities.alertDialogSingleButton(this, getResources().getString(R.string.INVITE_FRIEND_SUCCESS).replace("[USERNAME]", userName));
	}
	
	/**
	 * Gets a request token with the app's consumer key and secret. Any exception leaves the result
	 * null.
	 */
	class AccessTwitterTask extends AsyncTask<Void, Void, RequestToken>{
		@Override
		protected RequestToken doInBackground(Void... params) {
			
			RequestToken requestToken = null;
			try {
				Twitter twitter = new TwitterFactory().getInstance();
				twitter.setOAuthConsumer(getResources().getString(R.string.TWITTER_ACCESS_KEY), getResources().getString(R.string.TWITTER_SECRET_KEY));
				try {
					requestToken = twitter.getOAuthRequestToken();
				} catch (TwitterException e) {
					e.printStackTrace();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return requestToken;
		}
		
		@Override
		protected void onPostExecute(RequestToken requestToken) {
			//Request token has been retrieved
			//prompt user for PIN
			if (requestToken != null){
				
				System.out.println(requestToken.getAuthorizationURL());
	        	
	        	//save our request token because we'll need it in a future call
	        	saveRequestInformation(getSharedPreferences(PREFS, 0), requestToken.getToken(), requestToken.getTokenSecret());
	        	
	        	// The PIN layout gets a WebView created here, placed in web_parent, and replaces
	        	// the current content view. AcceptTwitterCode later looks up pin_text in whatever
	        	// layout is showing.
	        	LayoutInflater inf = getLayoutInflater();
	        	LinearLayout content = (LinearLayout) inf.inflate(R.layout.pinenterlayout, null);
	        	
	        	LinearLayout webparent = (LinearLayout) content.findViewById(R.id.web_parent);
				WebView v = new WebView(InviteTwitterFriends.this);
				v.setWebViewClient(new CallbackWebViewClient());
				v.loadUrl(requestToken.getAuthorizationURL());

				
				webparent.addView(v);
				setContentView(content);
				
				// Gives the page focus so it receives keyboard input.
				v.requestFocus();
			}else{
				// On failure the current layout stays as it is, and only an alert is shown.
				GVUtilities.alertDialogSingleButton(InviteTwitterFriends.this, getResources().getString(R.string.authentication_failed));
			}
		}
	}
}
