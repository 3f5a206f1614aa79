/*
 * Chooses the Facebook app id from GVConstants.isYouMe and wires the address-book and Twitter rows
 * to their own screens. startupFacebook builds new static Facebook and AsyncFacebookRunner objects
 * and starts authorization. On success it requests the friend list with the id, name, username and
 * picture fields. SampleRequestListener then rebuilds HomeScreen.name from the response and opens
 * ShowFriend. onActivityResult hands results to face, so startupFacebook must have run before any
 * result arrives.
 */
package com.BelviTro.android;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;

import com.BelviTro.Utility.GVUtilities;
import com.facebook.android.AsyncFacebookRunner;
import com.facebook.android.BaseRequestListener;
import com.facebook.android.DialogError;
import com.facebook.android.Facebook;
import com.facebook.android.FacebookError;
import com.facebook.android.Util;

import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lets the user invite friends from the address book, Twitter or Facebook (the layout's Facebook
 * entry calls startupFacebook). It also holds the Facebook login and friend-list loading.
 */
public class InviteFriends extends BaseActivity {

	/**
	 * Static and set on every onCreate, so all instances share the id of the last one created.
	 */
	private static String acces_ID ;
	public boolean moodOn=false;
	public static Facebook face;
	public static AsyncFacebookRunner mAsyncRunner;
	public static Vector<String> name=new Vector<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		if(GVConstants.isYouMe())
		    acces_ID ="YOUME_FACEBOOK_APP_ID";
		else
		    acces_ID="SYRELOR_FACEBOOK_APP_ID";
		// Must come before setContentView, which follows after super.onCreate.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.requriesHomeButton=true;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.invitefriends);
		GVUtilities.showInfoPop( 1009, InviteFriends.this);
		HomeScreen.activityHolder.addElement(this);
		RelativeLayout add = (RelativeLayout) findViewById(R.id.addbook);
		RelativeLayout twitter = (RelativeLayout) findViewById(R.id.twitter);

		add.setOnClickListener( new View.OnClickListener() {

			public void onClick(View v) {
				startActivity(new Intent(InviteFriends.this,AddressBookContact.class));
			}
			
		});
		
		twitter.setOnClickListener( new View.OnClickListener() {

			public void onClick(View v) {
				startActivity(new Intent(InviteFriends.this,InviteTwitterFriends.class));
			}
			
		});

	}
	
		public void startupFacebook(View v) {
			
			// Each call replaces the shared static client and runner.
			face = new Facebook(acces_ID);
			// Instantiate the asynrunner object for asynchronous api calls.
			mAsyncRunner = new AsyncFacebookRunner(face);
			face.authorize(this, new Facebook.DialogListener() {
				@Override
				public void onComplete(Bundle values) {
					Bundle bundle = new Bundle();
					// Name, id and username from each friend are read later.
					bundle.putString("fields", "id,name,username,picture");
					bundle.putString("migration_bundle", "fbsdk:20130213");
					// The request runs asynchronously and its reply goes to SampleRequestListener.
					mAsyncRunner.request("me/friends",bundle , new SampleRequestListener());
				}

				@Override
			
				public void onFacebookError(FacebookError error) {
					
					// Only Facebook errors are printed; dialog errors and cancels are ignored.
					System.out.println("onFacebookError" + error.getMessage()
							.toString());
					
				}

				@Override
				public void onError(DialogError e) {
				}

				@Override
				public void onCancel() {
				}
			});
		}
		@Override
		protected void onActivityResult(int requestCode, int resultCode,
				Intent data) {
			super.onActivityResult(requestCode, resultCode, data);
			// Every result is forwarded to face, which is null unless startupFacebook has already
			// run in this process.
			face.authorizeCallback(requestCode, resultCode, data);
		}
		public class SampleRequestListener extends BaseRequestListener  {
			
			 /**
			  * Replaces HomeScreen.name with one "name__id__username" entry per friend, then
			  * opens ShowFriend.
			  */
			 public void onComplete(final String response) {
			       try {
			    	   JSONObject json = Util.parseJson(response);
			    	   
			    	   // Clearing first makes each response replace the list instead of adding to
			    	   // it.
			    	   if(HomeScreen.name.size()>0)
							HomeScreen.name.removeAllElements();
			    	   // The value is discarded. The call only throws JSONException when "data" is
			    	   // absent, which leads to the log branch.
			    	   json.getString("data");
			    	   JSONArray jsonObjs = new JSONObject(response.toString()).getJSONArray("data");
			    	   for (int i = 0; i < jsonObjs.length() ; i++)
			    	   {
			    		   JSONObject jsonObj = jsonObjs.getJSONObject(i);
			    		   // email holds the friend's name field.
			    		   String email = jsonObj.getString("name");
			    		   String fbId = jsonObj.getString("id");
			    		   // A friend without a username throws, which keeps the entries added so
			    		   // far and skips opening ShowFriend.
			    		   HomeScreen.name.addElement(email+"__"+fbId+"__"+jsonObj.getString("username"));
			    		   }	    			   
			    		   
			    	   startActivity(new Intent(InviteFriends.this, ShowFriend.class));			    	   
			    	   
			       } 
			       catch (JSONException e) {
			           Log.w("Facebook-Example", "JSON Error in response");
			       } 
			       catch (FacebookError e) {
			           Log.w("Facebook-Example", "Facebook Error: " + e.getMessage());
			       }
			   }
			 
		}
}
