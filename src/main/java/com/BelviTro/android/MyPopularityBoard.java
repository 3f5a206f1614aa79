package com.BelviTro.android;

import DataHolder.MyPopularityHolder;

import RegistrationHandler.RegistrationValues;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.BelviTro.ParserResponseListener;
import com.BelviTro.Utility.GVUtilities;

import content.ConstentMessages;

import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.net.URL;
import java.net.URLConnection;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

import parsers.MyPopularityParser;

import prilaRex.WebApisConstant;

/**
 * MyPopularityBoard class represents the popularity board activity and its functionalities.
 * It starts intents to redirect to various screens from here.
 * This class provides the option to user to check the popularity level
 * and the winks, favorites, likes and visits counts, and to check out the respective screens.
 *
 */

public class MyPopularityBoard extends BaseActivity implements ParserResponseListener {
	
	View.OnClickListener layoutOnclickListener, textOnClickListener;
	TextView mPopularityLevelRange,mPopularityWinks,mPopularityFavorites,mPopularityLikes,mPopularityVisits,
	mWinksMsg,mLikesMsg,mVisitsMsg,mPopularityMyPictures,mPopularityMyProfile;
	LinearLayout mPopularityLevel;
	/**
	 * The anonymous listeners use this field because, inside them, this refers to the listener
	 * rather than the activity.
	 */
	Context mContext = this;
	ProgressDialog dialog =null;
	RelativeLayout mWinksCheckOut, mFavoritesCheckOut, mLikesCheckOut, mVisitsCheckOut, mMyPicturesCheckOut, mMyProfileCheckOut,
				   mInviteFriendsCheckOut, mAroundMeCheckOut;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The load starts before the views below are looked up. Results reach the views only
		// through onSuccess, which posts displayPopularityData with runOnUiThread.
		setContentView(R.layout.popularity_board);
		//Load Popularity data from web
				loadPopularityData();		
		mPopularityLevelRange = (TextView) findViewById(R.id.popularity_level_range);
		mPopularityWinks = (TextView) findViewById(R.id.popularity_winks);
		mPopularityFavorites = (TextView) findViewById(R.id.popularity_favorites);
		mPopularityLikes = (TextView) findViewById(R.id.popularity_likes);
		mPopularityVisits = (TextView) findViewById(R.id.popularity_visits);
		mWinksMsg = (TextView) findViewById(R.id.popularity_winks_msg);
		mLikesMsg = (TextView) findViewById(R.id.popularity_likes_msg);
		mVisitsMsg = (TextView) findViewById(R.id.popularity_visits_msg);
		mPopularityMyPictures = (TextView) findViewById(R.id.popularity_my_pictures_msg);
		mPopularityMyProfile = (TextView) findViewById(R.id.popularity_my_profile);
		
		mPopularityLevel = (LinearLayout) findViewById(R.id.popularity_level);
		
		mWinksCheckOut = (RelativeLayout) findViewById(R.id.popularity_winks_check_out);
		mFavoritesCheckOut = (RelativeLayout) findViewById(R.id.popularity_favorites_check_out);
		mLikesCheckOut = (RelativeLayout) findViewById(R.id.popularity_likes_check_out);
		mVisitsCheckOut = (RelativeLayout) findViewById(R.id.popularity_visits_check_out);
		mMyPicturesCheckOut = (RelativeLayout) findViewById(R.id.popularity_my_pictures_check_out);
		mMyProfileCheckOut = (RelativeLayout) findViewById(R.id.popularity_my_profile_check_out);
		mInviteFriendsCheckOut = (RelativeLayout) findViewById(R.id.popularity_invite_friends_check_out);
		mAroundMeCheckOut = (RelativeLayout) findViewById(R.id.popularity_around_me_check_out);
		
		layoutOnclickListener = new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {				
				// Non-premium users only get the alert, and none of the four count screens opens.
				// The text links below have no such check.
				if(!RegistrationValues.premiumuser){
					GVUtilities.premiumAccountAlert(mContext);
				}
				else{
				if(v.getId() == R.id.popularity_winks_check_out){
					// MyWinks reads this static value, so it must be set before the activity
					// starts.
					MyWinks.calledfrm = "select";
					startActivity(new Intent(mContext, MyWinks.class));
				}
				else if(v.getId() == R.id.popularity_favorites_check_out){
					Intent intent = new Intent(mContext, Favourites.class);
					// This extra tells the target screen it was opened from the popularity board.
					intent.putExtra("from_popularity", "POPULARITY");
					startActivity(intent);
				}
				else if(v.getId() == R.id.popularity_likes_check_out){
				Intent intent =new Intent(mContext, SpeedDater.class);
				/* Pass the extra from Popularity  
				 * to identify where from this activity called.
				 *  */
				intent.putExtra("from_popularity", "POPULARITY");
                 startActivity(new Intent(intent));
				}
				else if(v.getId() == R.id.popularity_visits_check_out){
					startActivity(new Intent(mContext, MemberCheckOut.class));
				}
			 }
			}
		};
		
		textOnClickListener = new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				if(v.getId() == R.id.popularity_my_pictures_check_out){
					Intent manageAlbum = new Intent(mContext, MyAlbum.class);
					manageAlbum.putExtra("from", ConstentMessages.My_Id);
					startActivity(manageAlbum);
				}
				else if(v.getId() == R.id.popularity_my_profile_check_out){
					startActivity(new Intent(mContext, MyProfile.class));
				}
				else if(v.getId() == R.id.popularity_invite_friends_check_out){
					startActivity(new Intent(mContext, InviteFriends.class));
				}
				else  if(v.getId() == R.id.popularity_around_me_check_out){
					startActivity(new Intent(mContext, AroundMe.class));
				}
			}
		};
		
		
		mWinksCheckOut.setOnClickListener(layoutOnclickListener);
		mFavoritesCheckOut.setOnClickListener(layoutOnclickListener);
		mLikesCheckOut.setOnClickListener(layoutOnclickListener);
		mVisitsCheckOut.setOnClickListener(layoutOnclickListener);
		
		mMyPicturesCheckOut.setOnClickListener(textOnClickListener);
		mMyProfileCheckOut.setOnClickListener(textOnClickListener);
		mInviteFriendsCheckOut.setOnClickListener(textOnClickListener);
		mAroundMeCheckOut.setOnClickListener(textOnClickListener);
	}
	
	/**
	 * <p> Method to set the data to views from MyPopularityHolder values.
	 *  According to those values change the background image and the text content.
	 * 
	 */
	private void displayPopularityData(){
		// Nulling the dialog after dismissing it keeps onPause from dismissing it a second time.
		if(dialog!=null){
			dialog.dismiss();
			dialog = null;
		}
		
		String rankingLevel = MyPopularityHolder.noOfRanking;
		// The level panel is shown even when the ranking matches none of "1" to "5". In that case
		// its background and range text keep their layout defaults.
		mPopularityLevel.setVisibility(View.VISIBLE);
		if(rankingLevel.equalsIgnoreCase("5")){
			mPopularityLevel.setBackgroundResource(R.drawable.popularity_veryhigh);
			mPopularityLevelRange.setText(R.string.POPULARITY_VERY_HIGH);
		}
		else if(rankingLevel.equalsIgnoreCase("4")){
			mPopularityLevel.setBackgroundResource(R.drawable.popularity_high);
			mPopularityLevelRange.setText(R.string.POPULARITY_HIGH);
		}
		else if(rankingLevel.equalsIgnoreCase("3")){
			mPopularityLevel.setBackgroundResource(R.drawable.popularity_good);
			mPopularityLevelRange.setText(R.string.POPULARITY_GOOD);
		}
		else if(rankingLevel.equalsIgnoreCase("2")){
			mPopularityLevel.setBackgroundResource(R.drawable.popularity_low);
			mPopularityLevelRange.setText(R.string.POPULARITY_LOW);
		}
		else if(rankingLevel.equalsIgnoreCase("1")){
			mPopularityLevel.setBackgroundResource(R.drawable.popularity_verylow);
			mPopularityLevelRange.setText(R.string.POPULARITY_VERY_LOW);
		}
		
		mPopularityWinks.setText(MyPopularityHolder.noOfWinks);
		mPopularityFavorites.setText(MyPopularityHolder.noOfFavourites);
		mPopularityLikes.setText(MyPopularityHolder.noOfLikes);
		mPopularityVisits.setText(MyPopularityHolder.noOfVisits);
		
		// Only the exact string "1" picks the singular message. "0", "01" or an empty string all
		// get the plural.
		if(MyPopularityHolder.noOfWinks.equals("1")){
			mWinksMsg.setText(R.string.POPULARITY_WINK);
		}else{
			mWinksMsg.setText(R.string.POPULARITY_WINKS);
		}
		
		if(MyPopularityHolder.noOfLikes.equals("1")){
			mLikesMsg.setText(R.string.POPULARITY_LIKE);
		}else{
			mLikesMsg.setText(R.string.POPULARITY_LIKES);
		}
		
		if(MyPopularityHolder.noOfVisits.equals("1")){
			mVisitsMsg .setText(R.string.POPULARITY_VISITOR);
		}else{
			mVisitsMsg.setText(R.string.POPULARITY_VISITORS);
		}
				
		// Both placeholders are replaced in the shared-pictures template. For example, actual "3"
		// and max "10" turn "[NUMBER] of [TOTAL]" into "3 of 10".
		mPopularityMyPictures .setText(((getString(R.string.POPULARITY_SHARE_DETAIL)).
				replace("[NUMBER]", MyPopularityHolder.noOfPictureActual)).
				replace("[TOTAL]", MyPopularityHolder.noOfPictureMax));
				
		mPopularityMyProfile .setText((getString(R.string.POPULARITY_ADD_INFO_DETAIL)).
				replace("[PART]", MyPopularityHolder.noOfPercentage));
	}
	
	/**
	 * <p> Method to load the popularity board information from web.
	 * Here we loading the data's. So it show progress dialog until the process is completed.
	 * 
	 */
	private void loadPopularityData(){
		dialog = new ProgressDialog(this);
		dialog.show();
		
	      Thread th = new Thread() {
	       public void run() {
	        InputStream in = null;
	        try {
	        String weburl = WebApisConstant.getPopularityBoardInfoUrl(MyPopularityBoard.this);
	        weburl = WebApisConstant.escapedLoginURL(weburl);
	        URL url = new URL(weburl);
	        //URLConnection is used in order to download the response for a URL request
	        URLConnection connection = url.openConnection();	 
            //connect method establishes a communications link between the application
            //and the URL specified in the URLConnection
	        connection.connect();
	        SAXParserFactory spf = SAXParserFactory.newInstance();
	        //newSAXParser method is used to create SAXParser instance
	        SAXParser sp = spf.newSAXParser();
	        //Getting XMLReader instance from SAXParser
	        XMLReader xr = sp.getXMLReader();
	        //External entities are never fetched; they resolve to empty content
	        xr.setEntityResolver(new EntityResolver() {
	        	// Returning an empty source for every entity means each external reference parses
	        	// as nothing.
	        	public InputSource resolveEntity(String publicId, String systemId) {
	        		return new InputSource(new StringReader(""));
	        	}
	        });
	        //MyPopularityParser is instantiated
	        MyPopularityParser requestedForAccessInstance = new MyPopularityParser(MyPopularityBoard.this);
	        //XMLReader can be set with MyPopularityParser content handler 
	        //contentHandler is set here because it has defined the startElement, endElement
	        xr.setContentHandler(requestedForAccessInstance);
	        //inputSource provides a single input source for an XML entity
	        in = connection.getInputStream();
	        InputSource inputSource = new  InputSource(in);
            //this is how we get the server output
	        //This method parses the XML as specified by the content handler attached to this object
	        xr.parse(inputSource);
	        
	        
	        }//end try
	        catch (Exception e) {
	        // Failures are printed, then the progress dialog is dismissed and the user is told the
	        // data could not be loaded.
	        e.printStackTrace();
	        MyPopularityBoard.this.runOnUiThread(new Runnable() {
	        	@Override
	        	public void run() {
	        		if(dialog!=null){
	        			dialog.dismiss();
	        			dialog = null;
	        		}
	        		Toast.makeText(mContext, "Unable to load popularity data.", Toast.LENGTH_SHORT).show();
	        	}
	        });
	        }
	        finally {
	        	if(in != null){
	        		try {
	        			in.close();
	        		} catch (IOException ioe) {
	        			ioe.printStackTrace();
	        		}
	        	}
	        }
	       }
	      };
	      //Start thread
	      th.start();
	}

	@Override
	public void onPause() {
		super.onPause();
		if(dialog!=null)
		dialog.dismiss();
		// This sets the field to null whether or not a dialog was shown.
		dialog=null;
	}

	@Override
	public void goHome(View v) {
		super.goHome(v);		
	}

	@Override
	public void onSuccess(String Context, int code, Object data) {
		// The parameter named Context is a plain string tag, not android.content.Context. Only the
		// "MyPopularityBoard" tag (any case) updates the screen; all other tags are ignored.
		if(Context.equalsIgnoreCase("MyPopularityBoard")){
			runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// Any exception while filling the views, such as a null holder field, is
						// printed rather than crashing the activity.
						try {
							displayPopularityData();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
			}
	}

	@Override
	public void onFailure(String Context, int code, Object data) {
	}
}
