/*
 * Shows one member from the shared search results at a time, with header, mood, distance,
 * relationship icons and a swipeable photo pager, and lets the user step to the next or previous
 * result. setUpBadooValues fills the views for currentPosition and starts a BadooAsyncTask; its
 * results come back through onAlbumURlsDownloaded, and prepareBadooForSwipe turns them into the
 * pager list. notifyDataSetChanged must clear that per-member state before the next member is
 * loaded. Wink, favourite, selection, delete and access actions each run a blocking URL fetch on a
 * new thread and parse the XML reply with a SAX handler given this activity. onSuccess reacts to
 * results keyed by the same action strings: it updates shared static lists and the member's flags,
 * then posts to Handlers that close the shared progress dialog or show alerts on the main thread.
 */
package com.BelviTro.android;

import Adapter.BadooAdapterNew;

import DataHolder.BadooHolder;
import DataHolder.FavouritesUsers;
import DataHolder.RelationShip;
import DataHolder.UserProfileHolder;
import DataHolder.ValuesHolder;

import RegistrationHandler.RegistrationValues;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.BelviTro.AlbumUrlDownloadListner;
import com.BelviTro.ParserResponseListener;
import com.BelviTro.Utility.GVUtilities;
import com.BelviTro.Utility.MyPager;

import content.ConstentMessages;
import content.OtherUserInfo;
import content.SearchResultHolder;
import content.UserinfoHolder;

import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.Vector;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

import parsers.CommonParser;
import parsers.PAaskAccessUrlParser;
import parsers.PAhasAccessUrlUrlParser;
import parsers.SimpleParser;

import prilaRex.WebApisConstant;

/**
 * Acts as the click listener for the action buttons, as the parser result listener and as the
 * album URL listener.
 */
public class BadooFlipActivity  extends BaseActivity implements ParserResponseListener, View.OnClickListener, AlbumUrlDownloadListner
{

	/**
	 * Static, so the number of profile views made without an own album carries over between
	 * instances of this activity for the life of the process; checkIncentive prompts at 10 and 20.
	 */
	public static int incentiveCount=0;
	private TextView header,mood,distance,photoindex;
	private ImageButton isOnline,relationship_love,relationship_friend,relationship_chat,relationship_fan,relationship_hookup,relationship_sexgames,relationship_notsay;
	private Button mail,profile,chat,wink,favourite,selection,privateAlbumAccess,album;
	private MyPager gallery;
	private ProgressBar badooGalleryProgressBar;

	/**
	 * Soft album URLs for the current member; onAlbumURlsDownloaded replaces this reference with
	 * the vector it receives, and notifyDataSetChanged clears it between members.
	 */
	public Vector<String> softAlbumUrls = new Vector<String>();

	/**
	 * Private album URLs, handled like softAlbumUrls; their URLs reach the pager only when
	 * mHasAccess is true and the user is premium.
	 */
	public Vector<String> priveAlbumUrls = new Vector<String>();

	/**
	 * Profile photo URL from the "photo_soft" entry; null until the download for the current
	 * member arrives, and a non-null value marks the profile picture as received.
	 */
	public String mProfilePhoto;

	/**
	 * Relative path from "photo_path", prefixed with the base URL and used as the first page only
	 * when mProfilePhoto is null.
	 */
	private String mDefaultProfilePhoto=null;

	/**
	 * Set by the download or an ap_has_access reply, reset to false on every member change, and
	 * passed to MyProfile as it stands.
	 */
	public boolean mHasAccess=false;

	/**
	 * Exact list the pager adapter shows: URLs mixed with placeholder tokens, built by
	 * prepareBadooForSwipe.
	 */
	public Vector<String> urlsForSwipe = new Vector<String>();

	/**
	 * Entry of SearchResultHolder.search at currentPosition; every action and callback reads the
	 * member from here, so setUpBadooValues must set it before any button is used.
	 */
	public FavouritesUsers currentUserInfo = null; 

	BadooAdapterNew badooAdapter = null;

	Handler mHandler = null;

	Thread badooThread=null;

	/**
	 * Index into SearchResultHolder.search, kept between 0 and size-1 by the next and previous
	 * handlers.
	 */
	private int currentPosition;

	/**
	 * Denominator of the "Photo n/m" label; zeroed on every member change.
	 */
	private int photoCount = 0;

	/**
	 * True when the own profile status is "1"; while false, checkBaseCondition blocks mail, chat
	 * and wink.
	 */
	private boolean isProfileVisible = false;

	/**
	 * Pending photo download for the current member, cancelled when moving to another member.
	 */
	BadooAsyncTask mBadooAsyncTask = null;

	/**
	 * Single dialog shared by deleteUser, accept and askAccess; each new call replaces the
	 * reference, so the handlers dismiss only the latest dialog.
	 */
	private ProgressDialog mProgressDialog;


	@Override
	public void onClick(View v) {

		// Dispatches by view id; only the eight buttons registered in setUpViewActions reach here,
		// and any other id is ignored.
		if (v.getId() == R.id.filterbutton) 
		{
			onClickedProfile();

		}
		else if (v.getId() == R.id.mail)
		{
			onClickedMail();
		}
		else if(v.getId() == R.id.chat)
		{
			onClickedChat();
		}
		else if(v.getId() == R.id.wink)
		{
			onClickedWink();

		}
		else if(v.getId() == R.id.favourite)
		{
			onClickedFavourite();
		}
		else if(v.getId() == R.id.selection)
		{
			onClickedSelection();

		}
		else if(v.getId() == R.id.blank)
		{
			onClickedPrvateAlbumAccess();

		}
		else if(v.getId() == R.id.Button01)
		{
			onClickedAlbum();
		}

	}

	/**
	 * Looks up every view once; it must run after setContentView and before any method that
	 * touches these fields.
	 */
	private void initiliseUIElements()
	{
		header=(TextView)findViewById(R.id.header);
		mood=(TextView)findViewById(R.id.moodmesg);
		isOnline=(ImageButton)findViewById(R.id.isonline);
		distance=(TextView)findViewById(R.id.distance);
		relationship_love=(ImageButton)findViewById(R.id.ImageButton01);
		relationship_friend=(ImageButton)findViewById(R.id.ImageButton02);
		relationship_chat=(ImageButton)findViewById(R.id.ImageButton03);
		relationship_fan=(ImageButton)findViewById(R.id.ImageButton04);
		relationship_hookup=(ImageButton)findViewById(R.id.ImageButton05);
		relationship_sexgames=(ImageButton)findViewById(R.id.ImageButton06);
		relationship_notsay=(ImageButton)findViewById(R.id.ImageButton07);
		mail=(Button)findViewById(R.id.mail);
		profile=(Button)findViewById(R.id.filterbutton);
		chat=(Button)findViewById(R.id.chat);
		wink=(Button)findViewById(R.id.wink);
		favourite=(Button)findViewById(R.id.favourite);
		selection=(Button)findViewById(R.id.selection);
		privateAlbumAccess=(Button)findViewById(R.id.blank);
		album=(Button)findViewById(R.id.Button01);
		gallery = (MyPager)findViewById(R.id.gallery);
		badooGalleryProgressBar=(ProgressBar)findViewById(R.id.badooprogress);
		photoindex=(TextView)findViewById(R.id.currentphotoindex);

	}
	@SuppressWarnings("static-access")
	@SuppressLint("NewApi")
	private void setUpBadooValues()
	{
		// When currentPosition is past the end, for example 5 with 3 results, nothing is filled
		// and currentUserInfo keeps its old value.
		if(SearchResultHolder.search.size()-1 >= currentPosition)
		{
			currentUserInfo=(FavouritesUsers)SearchResultHolder.search.get(currentPosition);

			String UserName=currentUserInfo.getUsername();
			String UserId=currentUserInfo.getUserId();
			String Relationship=currentUserInfo.getRelationship();
			String Age=currentUserInfo.getAge();

			// The mood id is trimmed before the lookup, so surrounding whitespace does not prevent
			// a match.
			String Mood=new ValuesHolder().getMoodsByID(currentUserInfo.getMood().trim());
			String Gender=currentUserInfo.getGender();
			String ArchiveUrl=GVConstants.baseURL()+currentUserInfo.getThumbnails_3();
			double distanceValue=currentUserInfo.getDistance();

			boolean online=currentUserInfo.getOnline();
			boolean in_favoris=currentUserInfo.isIn_favoris();
			boolean in_selection=currentUserInfo.isIn_selection();
			boolean in_liste_noire=currentUserInfo.isIn_liste_noire();

			if(online)
			{
				isOnline.setBackgroundResource(R.drawable.online);
				// The localized templates carry placeholders such as [MOOD], [NAME] and [AGE],
				// which are replaced with the member's values.
				String moodStr = getResources().getString(R.string.SYRELOR_MOOD);
				moodStr = moodStr.replace("[MOOD]",Mood);
				mood.setVisibility(View.VISIBLE);
				mood.setText(moodStr);
			}
			else
			{
				isOnline.setBackgroundResource(R.drawable.offline);
				mood.setVisibility(View.INVISIBLE);
			}

			String headerStr = getResources().getString(R.string.WINK_HEADER);
			headerStr = headerStr.replace("[NAME]", UserName);
			headerStr = headerStr.replace("[AGE]", Age);
			header.setText(headerStr);
			// The distance text is shown only when GPS is on and the distance is nonzero; otherwise
			// it is cleared.
			if(HomeScreen.isGPSEnabled && distanceValue != 0)
			{
				String dis = "";
				// The unit follows the user's preference: miles when MyPreferences.isMiles is set,
				// kilometres otherwise.
				if(MyPreferences.isMiles)
				dis = GVUtilities.convertToMiles(distanceValue);
				else
				dis = GVUtilities.convertToKMS(distanceValue);

				distance.setText(getResources().getString(R.string.BADOO_DISTANCE) +" "+dis);
			}
			else
			{
				distance.setText("");
			}
				
				// Relationship is a comma-separated list of ids, for example "1,3"; parts are not
				// trimmed, so "1, 3" would not match id 3.
				String[] relation=Relationship.split(",");
				
				// All icons are hidden first, so icons of the previously shown member do not
				// remain when moving between results.
				relationship_love.setVisibility(View.GONE);
				relationship_friend.setVisibility(View.GONE);
				relationship_chat.setVisibility(View.GONE);
				relationship_fan.setVisibility(View.GONE);
				relationship_hookup.setVisibility(View.GONE);
				relationship_sexgames.setVisibility(View.GONE);
				relationship_notsay.setVisibility(View.GONE);
				
						// Each listed id is compared with every relationship known to
						// ValuesHolder, and only matching ids are acted on; with "1,3" the love
						// and chat icons become visible and the rest stay gone.
						for(int i=0;relation.length>i;i++)
				            for(int idex=0;new ValuesHolder().getRelationship().size()>idex;idex++)
				                  {
					        	     String relationid=((RelationShip)new ValuesHolder().getRelationship().elementAt(idex)).getId();
					        	     if(relationid.equals(relation[i]))
					        	     {  
					        	      // The matched id is parsed as an int for the switch; ids
					        	      // outside 1 to 7 fall to default and show nothing.
					        	      int currentRelationId=Integer.parseInt(relationid);
					        	      switch(currentRelationId)
									   	{
					        	      //if current relation means visible the image button related to that
					        	      case 1:
					        	    	  relationship_love.setVisibility(View.VISIBLE);
					        	     
					        	    	  break;
					        	      case 2:
					        	    	  relationship_friend.setVisibility(View.VISIBLE);
					        	    	  break;
					        	      case 3:
					        	    	  relationship_chat.setVisibility(View.VISIBLE);
					        	    	  break;
					        	      case 4:
					        	    	  relationship_fan.setVisibility(View.VISIBLE);
					        	    	  break;
					        	      case 5:
					        	    	  relationship_hookup.setVisibility(View.VISIBLE);
					        	    	  break;
					        	      case 6:
					        	    	  // Icon 6 is shown only when GVConstants.isYouMe() is
					        	    	  // false, even if the member lists it.
					        	    	  if(!GVConstants.isYouMe())
					        	    	  {
					        	    	  relationship_sexgames.setVisibility(View.VISIBLE);
					        	    	  }
					        	    	  break;
					        	      case 7:
					        	    	  relationship_notsay.setVisibility(View.VISIBLE);
					        	    	  break;
					        	      default:
					        	    	  break;
					        	      
									   	}
					        	     }
						       }
			// With photos, the pager list is built later, when onAlbumURlsDownloaded calls
			// prepareBadooForSwipe; the progress bar stays up until then.
			if(currentUserInfo.hasPhotos())
			{
				mBadooAsyncTask = new BadooAsyncTask(this, currentUserInfo);
				// From API 11, execute() runs tasks one at a time, so the thread pool executor
				// keeps this download from waiting behind other tasks.
				if(Build.VERSION.SDK_INT >= 11)
					mBadooAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, null);
				else
					mBadooAsyncTask.execute();
			}
			else
			{
				// Without photos the pager gets one placeholder token instead of URLs and is shown
				// at once.
				urlsForSwipe.add("USER_HAS_NO_PHOTOS");
				badooAdapter = new BadooAdapterNew(this,R.layout.badooadapter,urlsForSwipe,currentUserInfo);
				gallery.setAdapter(badooAdapter);	
				gallery.setVisibility(View.VISIBLE);
				badooGalleryProgressBar.setVisibility(View.INVISIBLE);
			}

		}
	}

	/**
	 * Only these eight buttons are routed to onClick; the next and previous arrows are not
	 * registered here.
	 */
	private void setUpViewActions()
	{


		profile.setOnClickListener(this);
		mail.setOnClickListener(this);
		chat.setOnClickListener(this);
		wink.setOnClickListener(this);
		favourite.setOnClickListener(this);
		selection.setOnClickListener(this);
		privateAlbumAccess.setOnClickListener(this);
		album.setOnClickListener(this);

	}

	@SuppressWarnings("static-access")
	private void onClickedProfile()
	{

		// The name is passed through a static field rather than the intent, so it must be set
		// before startActivity; mHasAccess stays false until the download or an access reply sets
		// it.
		Intent intent = new Intent(this, MyProfile.class);
		OtherUserInfo.UserName=currentUserInfo.getUsername();

		intent.putExtra("from", currentUserInfo.getUserId());

		intent.putExtra("HAS_ACCESS",mHasAccess);

		startActivity(intent);


	}

	private void onClickedMail()
	{
		// Mail, chat and wink share checkBaseCondition, so a blacklisted member or an invisible
		// own profile stops them with an alert.
		if(checkBaseCondition())
		{
			Intent mailtoIntent = new Intent(BadooFlipActivity.this,ComposeMail.class);
			mailtoIntent.putExtra("username", currentUserInfo.getUsername());
			mailtoIntent.putExtra("userid", currentUserInfo.getUserId());
			startActivity(mailtoIntent);
		}
	}
	private void onClickedChat()
	{

		if(checkBaseCondition())
		{
			// Chat's static fields are filled before the intent starts; the intent itself carries
			// only the thumbnail URL and the fromBadoo flag.
			if(currentUserInfo.getOnline())
			{
				Chat.fromId=currentUserInfo.getUserId();
				Chat.fromName=currentUserInfo.getUsername();
				Chat.myId=ConstentMessages.My_Id;
				Chat.myName=ConstentMessages.LoginName;
				Intent intent = new Intent(this, Chat.class);
				intent.putExtra("thumbUrl",GVConstants.baseURL()+currentUserInfo.getThumbnails_3());

				intent.putExtra("fromBadoo","yes");

				startActivity(intent);
			}
			else
			{
				// An offline member cannot be chatted with; the positive button opens ComposeMail
				// for that member instead.
				DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener(){
					@Override
					public void onClick(DialogInterface arg0, int arg1) 
					{
						Intent mailtoIntent = new Intent(BadooFlipActivity.this,ComposeMail.class);
						mailtoIntent.putExtra("username", currentUserInfo.getUsername());
						mailtoIntent.putExtra("userid", currentUserInfo.getUserId());
						startActivity(mailtoIntent);

					}

				};

				String message = getResources().getString(R.string.BADOO_CHAT_ALERT_off);
				message=message.replace("[PSEUDO]", currentUserInfo.getUsername());
				GVUtilities.alertDialogDoubleButton(this,message, R.string.NOW_SUB, R.string.LATER_SUB, listener) ;

			}
		}
	}
	private void onClickedWink()
	{
		if(checkBaseCondition())
		{
			// The wink is sent only after the user confirms; sendWink then runs on its own thread.
			String message  = getResources().getString(R.string.BADOO_SEND_WINK_ALERT);
			message=message.replace("[PSEUDO]",currentUserInfo.getUsername() );
			GVUtilities.alertDialogDoubleButton(this, message, R.string.OK, R.string.CANCEL, new DialogInterface.OnClickListener(){
				@Override
				public void onClick(DialogInterface arg0, int arg1) {
					arg0.dismiss();
					sendWink(currentUserInfo);
				}

			});

		}
	}
	private void onClickedFavourite()
	{
		// Three-way choice: a blacklisted member only gets an alert, an existing favourite gets a
		// removal prompt with action "favoris_del", and anyone else gets an add prompt. onSuccess
		// and addToFavourite update the flags read here, so the next click takes the other branch.
		if(currentUserInfo.isIn_liste_noire())
		{
			GVUtilities.alertDialogSingleButton(this, this.getResources().getString(R.string.ALERT_MSG2).replace("[HIS_NAME]", currentUserInfo.getUsername()));
		}
		else if(currentUserInfo.isIn_favoris())
		{
			DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener(){
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					deleteUser("favoris_del",currentUserInfo.getUserId());

				}

			};
			String message  = getResources().getString(R.string.BADOO_ALREADY_FAV);
			message=message.replace("[PSEUDO]",currentUserInfo.getUsername());
			GVUtilities.alertDialogDoubleButton(this, message, R.string.OK, R.string.CANCEL, listener);


		}
		else  
		{
			DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener(){
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					addToFavourite(currentUserInfo);

				}

			};
			String message = getResources().getString(R.string.BADOO_ADD_FAV);
			message=message.replace("[PSEUDO]", currentUserInfo.getUsername());
			GVUtilities.alertDialogDoubleButton(this, message, R.string.OK, R.string.CANCEL, listener);
		}

	}
	private void onClickedSelection()
	{
		// Same three-way choice as onClickedFavourite, using the selection flag and the
		// "selection_del" action.
		if(currentUserInfo.isIn_liste_noire())
		{
			GVUtilities.alertDialogSingleButton(this, this.getResources().getString(R.string.ALERT_MSG2).replace("[HIS_NAME]", currentUserInfo.getUsername()));

		}
		else if(currentUserInfo.isIn_selection())
		{
			DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener(){
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					deleteUser("selection_del",currentUserInfo.getUserId());

				}

			};
			String message  = getResources().getString(R.string.BADOO_ALREADY_SEL);
			message=message.replace("[PSEUDO]",currentUserInfo.getUsername());
			GVUtilities.alertDialogDoubleButton(this, message, R.string.OK, R.string.CANCEL, listener);

		}
		else  
		{
			DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener(){
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					addToSelection(currentUserInfo);

				}

			};
			String message  = getResources().getString(R.string.BADOO_ADD_SELECTION);
			message=message.replace("[PSEUDO]",currentUserInfo.getUsername());

			GVUtilities.alertDialogDoubleButton(this, message, R.string.OK, R.string.CANCEL, listener);
		}

	}

	private void onClickedAlbum()
	{
		Intent intent = new Intent(this, BadooToAlbum.class);
		// The vectors are copied into String arrays because intent extras take String[] rather
		// than Vector; empty vectors give empty arrays.
		String[] softURLarray = new String[softAlbumUrls.size()];
		for(int i = 0;i<softAlbumUrls.size();i++)
		{
			softURLarray[i] = softAlbumUrls.elementAt(i);
		}

		String[] privateURLarray = new String[priveAlbumUrls.size()];
		for(int i = 0;i<priveAlbumUrls.size();i++)
		{
			privateURLarray[i] = priveAlbumUrls.elementAt(i);
		}


		intent.putExtra("SOFTURLS",softURLarray);
		intent.putExtra("PRIVATEURLS",privateURLarray);
		intent.putExtra("username",currentUserInfo.getUsername());
		intent.putExtra("userid", currentUserInfo.getUserId());

		startActivity(intent);
	}

	private void onClickedPrvateAlbumAccess()
	{
		// Only the blacklist is checked here; once confirmed, accept sends ap_accept_request for
		// this member.
		if(currentUserInfo.isIn_liste_noire())
		{
			GVUtilities.alertDialogSingleButton(this, this.getResources().getString(R.string.ALERT_MSG2).replace("[HIS_NAME]", currentUserInfo.getUsername()));


		}
		else  
		{
			DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener(){
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					accept(currentUserInfo.getUserId());

				}


			};
			String message = getResources().getString(R.string.BADOO_LOCK_ALERT);
			message=message.replace("[PSEUDO]",currentUserInfo.getUsername());
			GVUtilities.alertDialogDoubleButton(this, message, R.string.OK, R.string.CANCEL, listener);
		}
	}
	
	/**
	 * Returns true only when the member is not blacklisted and the own profile is visible;
	 * otherwise it shows a dialog and the caller does nothing more.
	 */
	private boolean checkBaseCondition()
	{
		boolean result = false;
		if(currentUserInfo.isIn_liste_noire())
		{
			GVUtilities.alertDialogSingleButton(this, this.getResources().getString(R.string.ALERT_MSG2).replace("[HIS_NAME]", currentUserInfo.getUsername()));

		}
		else if(!isProfileVisible)
		{
			// The positive button of this dialog closes this screen and opens MyPreferences
			// through profileInVisibleClickListener.
			GVUtilities.alertDialogDoubleButton(this, R.string.PROFILE_INVISIBLE_ALERT, R.string.NOW_SUB, R.string.LATER_SUB, profileInVisibleClickListener);	
		}
		else
		{
			result = true;
		}
		return result;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		// Position in SearchResultHolder.search of the member to show; defaults to the first when
		// the extra is absent.
		currentPosition = getIntent().getIntExtra("POSITION", 0);
		isProfileVisible = UserinfoHolder.getInstance().getProfileStatus().equals("1");
		// Order matters: the layout must be set before views are looked up, and views must exist
		// before listeners and values are set.
		setContentView(R.layout.badoo);
		initiliseUIElements();
		setUpViewActions();
		setUpBadooValues();
		//Add this activity to activity holder list.
		HomeScreen.activityHolder.addElement(this);
		
		// Arrow states at start: with one result both arrows are hidden, at the first result
		// previous is disabled, and at the last result next is disabled. The branches are
		// exclusive, so only one case applies.
		if(SearchResultHolder.search.size() == 1)
		{
			ImageView nextProfile = (ImageView)findViewById(R.id.next_profile);
			nextProfile.setVisibility(View.INVISIBLE);
			ImageView previousProfile = (ImageView)findViewById(R.id.previous_profile);
			previousProfile.setVisibility(View.INVISIBLE);
		}
		else if(currentPosition == 0)
		{
			ImageView previousProfile = (ImageView)findViewById(R.id.previous_profile);
			previousProfile.setBackgroundResource(R.drawable.previous_profile_disabled);
		}
		else if(currentPosition == (SearchResultHolder.search.size()-1) )
		{
			ImageView nextProfile = (ImageView)findViewById(R.id.next_profile);
			nextProfile.setBackgroundResource(R.drawable.next_profile_disabled);
		}
		
		// The first member shown also counts toward the incentive prompt.
		checkIncentive();
	}
	
	public void onClickNextProfile(View view)
	{
		// Memory is released before the next member's photos are loaded.
		GVUtilities.releaseMemory();
		++currentPosition;
		
		// Past the last result the step is undone and nothing else happens, so repeated taps at
		// the end have no effect.
		if(currentPosition >= SearchResultHolder.search.size() )
		{
			--currentPosition;
			
			
		}
		else
		{
			// Moving from index 0 to 1 is the only step that re-enables the previous arrow.
			if(currentPosition == 1)
			{
				// previous profile is enabled now so change background
				ImageView previousProfile = (ImageView)findViewById(R.id.previous_profile);
				previousProfile.setBackgroundResource(R.drawable.selector_previous_profile_button);
			}
			
			// Example: with 3 results, moving from 1 to 2 reaches the last index and disables the
			// next arrow.
			if( currentPosition == (SearchResultHolder.search.size()-1) )
			{
				ImageView nextProfile = (ImageView)findViewById(R.id.next_profile);
				nextProfile.setBackgroundResource(R.drawable.next_profile_disabled);
			}
			
			// The old member's state is cleared and its download cancelled before the new member
			// loads, so late results for the old member are not mixed in.
			notifyDataSetChanged();
			setUpBadooValues();
			checkIncentive();
		}
	}
	
	public void onClickPreviousProfile(View view)
	{
		GVUtilities.releaseMemory();
		--currentPosition;
		
		// Before the first result the step is undone and nothing else happens.
		if(currentPosition <= -1 )
		{
			++currentPosition;
			
			
		}
		else
		{
			// Arriving at size-2 means leaving the last result, for example moving from 2 to 1
			// with 3 results, so the next arrow is re-enabled.
			if( currentPosition == (SearchResultHolder.search.size()-2) )
			{
				ImageView nextProfile = (ImageView)findViewById(R.id.next_profile);
				nextProfile.setBackgroundResource(R.drawable.selector_next_profile_button);
			}
			
			if(currentPosition == 0)
			{
				// first profile reached so disable previous profile background
				ImageView previousProfile = (ImageView)findViewById(R.id.previous_profile);
				previousProfile.setBackgroundResource(R.drawable.previous_profile_disabled);
			}
			
			notifyDataSetChanged();
			setUpBadooValues();
			checkIncentive();
		}
	}
	
	//Will Check for new incentive to the user....
	private void checkIncentive()
	{
		// A view is counted only while the own profile has no album; the prompt appears on exactly
		// the 10th and 20th counted views, and not again, since nothing here resets the counter.
		if(!content.MyProfile.hasAlbum())
		{
			++incentiveCount;
			if(incentiveCount == 10 || incentiveCount == 20)
			{
				DialogInterface.OnClickListener posListener = new DialogInterface.OnClickListener(){
					@Override
					public void onClick(DialogInterface arg0, int arg1) {
						// The positive button opens MyAlbum; the negative button only dismisses.
						startActivity(new Intent(BadooFlipActivity.this,MyAlbum.class));

					}	
				};

				DialogInterface.OnClickListener negListener = new DialogInterface.OnClickListener(){
					@Override
					public void onClick(DialogInterface arg0, int arg1) {
						arg0.dismiss();
					}	
				};
				GVUtilities.alertDialogDoubleButton(BadooFlipActivity.this,R.string.ADD_PICTURE, R.string.NOW, R.string.LATER, posListener, negListener);
			}	
		}
	}
	
	/**
	 * Finishes this screen before starting MyPreferences, so going back from preferences does not
	 * return to this member view.
	 */
	private DialogInterface.OnClickListener profileInVisibleClickListener = new DialogInterface.OnClickListener()
	{
		@Override
		public void onClick(DialogInterface arg0, int arg1) {
			arg0.dismiss();
			finish();
			startActivity(new Intent(BadooFlipActivity.this, MyPreferences.class));
		}
	};
	
	/**
	 * Handlers are created during construction on the main thread, so handleMessage runs there
	 * even when onSuccess posts from a worker thread. The message codes are not read; any message
	 * just hides the progress dialog.
	 */
	public Handler deletionSuccessHandler = new Handler()
	{
		@Override
		public void handleMessage(Message msg) 
		{


			hideProgressDialog();
		}
	};

	/**
	 * Confirms an access request: it dismisses the shared dialog, printing any error from dismiss,
	 * then shows the request-sent alert.
	 */
	Handler askAccessHandler = new Handler()
	{
		@Override
		public void handleMessage(Message msg) 
		{
			if(mProgressDialog !=null)
			{
				try{
					mProgressDialog.dismiss();
				}catch(Exception e)
				{
					e.printStackTrace();
				}
			}
			GVUtilities.alertDialogSingleButton(BadooFlipActivity.this, R.string.ACCESS_REQUEST_SENT);

		}
	};

	public Handler acceptSuccessHandler = new Handler()
	{
		@Override
		public void handleMessage(Message msg) 
		{
			super.handleMessage(msg);

			if(mProgressDialog !=null)
			{
				try{
					mProgressDialog.dismiss();
				}catch(Exception e)
				{
					e.printStackTrace();
				}
			}
			// currentUserInfo is read when the message is handled, so the alert names whichever
			// member is shown at that moment.
			GVUtilities.alertDialogSingleButton(BadooFlipActivity.this, getString(R.string.BADOO_LOCK_ACCESS_GIVEN).replace("[PSEUDO]", currentUserInfo.getUsername()));
		}
	};

	/**
	 * Rebuilds the pager list after an ap_has_access reply has set mHasAccess.
	 */
	Handler hasAccessHandler = new Handler()
	{
		@Override
		public void handleMessage(Message msg) 
		{

			prepareBadooForSwipe();

		}
	}; 

	void downloadHasAccess()
	{
		// The request starts only when an application context is available.
		Context currentContext = this.getApplicationContext();
		if(currentContext != null)
		{
			// The fetch runs off the main thread because URLConnection blocks; any failure is
			// caught and nothing is shown.
			new Thread()
			{
				@Override
				public void run()
				{
					try
					{
						// The URL is built for the ap_has_access action and the current member,
						// then escaped before use.
						String hasAccessUrl = WebApisConstant.AccessUrl(BadooFlipActivity.this, "ap_has_access", currentUserInfo.getUserId());

						hasAccessUrl=WebApisConstant.escapedLoginURL(hasAccessUrl);


						URL url = new URL(hasAccessUrl);
						//create the new connection
						URLConnection urlConnection = url.openConnection();
						urlConnection.connect();

						SAXParserFactory spf = SAXParserFactory.newInstance();
						SAXParser sp = spf.newSAXParser();
						XMLReader xr = sp.getXMLReader();

						// onSuccess treats the ap_has_access reply data "1" as access granted.
						PAhasAccessUrlUrlParser hasAccessUrlUrlParserInstance = new PAhasAccessUrlUrlParser(BadooFlipActivity.this);

						//Create a new ContentHandler and apply it to the XML-Reader
						xr.setContentHandler(hasAccessUrlUrlParserInstance);
						InputStream in = urlConnection.getInputStream();
						try {
							xr.parse(new InputSource(in));
						} finally {
							in.close();
						}
					}
					catch(Exception e)
					{
					}
				}
			}.start();
		}
	}
	void displayProgressDialog()
	{
		// Each call creates a new dialog and overwrites mProgressDialog; it must be called on the
		// main thread.
		mProgressDialog = new ProgressDialog(this);
		mProgressDialog.show();
	}
	public void composeMail( final FavouritesUsers userInfo)
	{
		Intent emailIntent = new Intent(this,ComposeMail.class);
		emailIntent.putExtra("username",userInfo.getUsername());
		emailIntent.putExtra("userid",userInfo.getUserId());
		// Prefills a standard message body, unlike the mail button, which opens ComposeMail
		// without one.
		emailIntent.putExtra("usermessage", getResources().getString(R.string.COMPOSE_MESSAGE));

		startActivity(emailIntent);

	}
	void hideProgressDialog()
	{
		// Dismisses only a dialog that is showing; a null or closed dialog is left alone, and
		// errors from dismiss are printed, not thrown.
		if(mProgressDialog != null && mProgressDialog.isShowing())
		{
			try{
				mProgressDialog.dismiss();
			}catch(Exception e)
			{
				e.printStackTrace();
			}
		}
	}

	private void hideProgressDialogOnUiThread()
	{
		// Worker threads call this from their catch blocks because the dialog must be touched on
		// the main thread.
		runOnUiThread(new Runnable(){
			@Override
			public void run(){
				hideProgressDialog();
			}
		});
	}

	public void sendWink(final FavouritesUsers userInfo){
		new Thread(){
			@Override
			public void run(){
				super.run();
				// The URL carries both the target member and the own id and login name from
				// ConstentMessages.
				String loginUrl = WebApisConstant.sendWink(BadooFlipActivity.this,userInfo.getUserId(),userInfo.getUsername(), ConstentMessages.My_Id, ConstentMessages.LoginName);

				try {
					loginUrl=WebApisConstant.escapedLoginURL(loginUrl);
					//create the new connection
					URL url = new URL(loginUrl);
					URLConnection urlConnection = url.openConnection();
					urlConnection.connect();

					SAXParserFactory spf = SAXParserFactory.newInstance();
					SAXParser sp = spf.newSAXParser();
					XMLReader xr = sp.getXMLReader();


					SimpleParser feedHandler = new SimpleParser(BadooFlipActivity.this);
					//Create a new ContentHandler and apply it to the XML-Reader
					xr.setContentHandler(feedHandler);
					InputStream in = urlConnection.getInputStream();
					try {
						xr.parse(new InputSource(in));
					} finally {
						in.close();
					}
					// The success alert appears only when the request and the parse finish without
					// an exception; any earlier failure is caught silently.
					BadooFlipActivity.this.runOnUiThread(new Runnable (){
						@Override
						public void run(){
							GVUtilities.alertDialogSingleButton(BadooFlipActivity.this,R.string.BADOO_SEND_WINK_SUCCESS);
						}
					});
				} 
				catch (Exception e) {
				}
			}
		}.start();
	}

	public void deleteUser(final String action, final String idMembre)
	{

		// The progress dialog stays up until onSuccess posts to deletionSuccessHandler or the
		// catch block hides it.
		displayProgressDialog();
		new Thread()
		{
			@Override
			public void run()
			{
				try
				{

					// action is "favoris_del" or "selection_del" from the click handlers; the same
					// string goes to CommonParser, matching the onSuccess branch that updates the
					// right list.
					String deleteUrl = WebApisConstant.getContactDeletionURL(BadooFlipActivity.this, action,idMembre,ConstentMessages.My_Id);
					deleteUrl=WebApisConstant.escapedLoginURL(deleteUrl);
					URL url = new URL(deleteUrl);
					//create the new connection
					URLConnection urlConnection = url.openConnection();
					urlConnection.connect();

					SAXParserFactory spf = SAXParserFactory.newInstance();
					SAXParser sp = spf.newSAXParser();
					XMLReader xr = sp.getXMLReader();

					CommonParser parserInstance = new CommonParser(BadooFlipActivity.this,action,idMembre);

					//Create a new ContentHandler and apply it to the XML-Reader
					xr.setContentHandler(parserInstance);
					InputStream in = urlConnection.getInputStream();
					try {
						xr.parse(new InputSource(in));
					} finally {
						in.close();
					}
				}
				catch(Exception e)
				{
					e.printStackTrace();
					// On failure the dialog is hidden, and the member's flags stay as they were.
					hideProgressDialogOnUiThread();
				}
			}
		}.start();
	}

	public void addToSelection(final FavouritesUsers userInfo)
	{
		new Thread(){
			@Override
			public void run(){
				super.run();
				// Reuses the favourite-add URL and swaps the action: after escaping, every
				// "favoris_add" becomes "selection_add".
				String loginUrl = WebApisConstant.AddFavourite(BadooFlipActivity.this,userInfo.getUserId(),userInfo.getUsername(), ConstentMessages.My_Id, ConstentMessages.LoginName);
				try {
					loginUrl=WebApisConstant.escapedLoginURL(loginUrl).replaceAll("favoris_add", "selection_add");

					//create the new connection
					URL url = new URL(loginUrl);
					URLConnection urlConnection = url.openConnection();
					urlConnection.connect();

					SAXParserFactory spf = SAXParserFactory.newInstance();
					SAXParser sp = spf.newSAXParser();
					XMLReader xr = sp.getXMLReader();


					SimpleParser feedHandler = new SimpleParser(BadooFlipActivity.this);
					//Create a new ContentHandler and apply it to the XML-Reader
					xr.setContentHandler(feedHandler);
					InputStream in = urlConnection.getInputStream();
					try {
						xr.parse(new InputSource(in));
					} finally {
						in.close();
					}

					// The flag is set only after the reply has been parsed, so the next click on
					// selection offers removal.
					userInfo.setIn_selection(true);
					BadooFlipActivity.this.runOnUiThread(new Runnable (){
						@Override
						public void run(){
							DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener(){
								@Override
								public void onClick(DialogInterface dialog, int which) {
								}
							};
							
							try{
								GVUtilities.alertDialogSingleButton(BadooFlipActivity.this,getString(R.string.BADOO_ADDED_SELECTION).replace("[PSEUDO]", userInfo.getUsername()), listener);
								
							}catch(Exception e)
							{
								e.printStackTrace();
							}
						}
					});

				} catch (Exception e) {
				}
			}
		}.start();
	}
	public void addToFavourite(final FavouritesUsers userInfo)
	{
		new Thread(){
			@Override
			public void run(){
				super.run();
				String loginUrl = WebApisConstant.AddFavourite(BadooFlipActivity.this,userInfo.getUserId(),userInfo.getUsername(), ConstentMessages.My_Id, ConstentMessages.LoginName);
				loginUrl=WebApisConstant.escapedLoginURL(loginUrl);

				try {
					//create the new connection
					URL url = new URL(loginUrl);
					URLConnection urlConnection = url.openConnection();
					urlConnection.connect();

					SAXParserFactory spf = SAXParserFactory.newInstance();
					SAXParser sp = spf.newSAXParser();
					XMLReader xr = sp.getXMLReader();


					SimpleParser feedHandler = new SimpleParser(BadooFlipActivity.this);
					//Create a new ContentHandler and apply it to the XML-Reader
					xr.setContentHandler(feedHandler);
					InputStream in = urlConnection.getInputStream();
					try {
						xr.parse(new InputSource(in));
					} finally {
						in.close();
					}

					// The favourite flag is set once the reply parses, so the next click on
					// favourite offers removal.
					userInfo.setIn_favoris(true);
					BadooFlipActivity.this.runOnUiThread(new Runnable (){
						@Override
						public void run(){
							DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener(){
								@Override
								public void onClick(DialogInterface dialog, int which) {
									// When the alert closes, the cached Favourites list is checked
									// for this member; if the member is absent, both cached
									// favourite lists are emptied rather than having the entry
									// inserted.
									boolean needTorefresh=true;
									for(int i=0;i<Favourites.favourites.size();i++)
									{
										UserProfileHolder userfavorite=(UserProfileHolder)Favourites.favourites.elementAt(i);
										String userid=userfavorite.getUserId();
										if(userid.equals(userInfo.getUserId()))
										{
											needTorefresh=false;
											break;
										}
									}
									if(needTorefresh)
									{
										Favourites.favourites.removeAllElements();
										FavouritesUsers.myFavourites.removeAllElements();
									}

									dialog.dismiss();

								}
							};

							GVUtilities.alertDialogSingleButton(BadooFlipActivity.this,getString(R.string.BADOO_ADDED_FAV_ALERT).replace("[PSEUDO]", userInfo.getUsername()), listener);
						}
					});
				} catch (Exception e) {
				}
			}
		}.start();
	}
	public void addToBlackList(final FavouritesUsers userInfo)
	{
		new Thread(){
			@Override
			public void run(){
				super.run();
				// Blacklisting also reuses the favourite-add URL, replacing "favoris_add" with
				// "liste_noire_add" after escaping.
				String loginUrl = WebApisConstant.AddFavourite(BadooFlipActivity.this,userInfo.getUserId(),userInfo.getUsername(), ConstentMessages.My_Id, ConstentMessages.LoginName);
				try {
					loginUrl=WebApisConstant.escapedLoginURL(loginUrl).replaceAll("favoris_add", "liste_noire_add");

					//create the new connection
					URL url = new URL(loginUrl);
					URLConnection urlConnection = url.openConnection();
					urlConnection.connect();

					SAXParserFactory spf = SAXParserFactory.newInstance();
					SAXParser sp = spf.newSAXParser();
					XMLReader xr = sp.getXMLReader();


					SimpleParser feedHandler = new SimpleParser(BadooFlipActivity.this);
					//Create a new ContentHandler and apply it to the XML-Reader
					xr.setContentHandler(feedHandler);
					InputStream in = urlConnection.getInputStream();
					try {
						xr.parse(new InputSource(in));
					} finally {
						in.close();
					}
					// After this flag is set, later favourite, selection, access, mail, chat and
					// wink clicks for this member stop at the blacklist alert.
					userInfo.setIn_liste_noire(true);

					BadooFlipActivity.this.runOnUiThread(new Runnable (){
						@Override
						public void run(){
							DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener(){
								@Override
								public void onClick(DialogInterface dialog, int which) {
									// Same cache check as in addToFavourite, applied to the two
									// blacklist caches.
									boolean needTorefresh=true;
									for(int i=0;i<Favourites.blacklist.size();i++)
									{
										UserProfileHolder userfavorite=(UserProfileHolder)Favourites.blacklist.elementAt(i);
										String userid=userfavorite.getUserId();
										if(userid.equals(userInfo.getUserId()))
										{
											needTorefresh=false;
											break;
										}
									}
									if(needTorefresh)
									{
										FavouritesUsers.myBlacklsit.removeAllElements();
										Favourites.blacklist.removeAllElements();
									}

									dialog.dismiss();

								}
							};
							GVUtilities.alertDialogSingleButton(BadooFlipActivity.this,getString(R.string.BADOO_ADDED_BLCK_ALERT).replace("[PSEUDO]", userInfo.getUsername()), listener);
						}
					});
				} catch (Exception e) {
				}
			}
		}.start();
	}

	public void accept(final String theIdMembre)
	{
		// The shared progress dialog is shown before the thread starts; acceptSuccessHandler or
		// the catch block closes it.
		displayProgressDialog();
		new Thread()
		{
			@Override
			public void run()
			{
				try
				{
					String acceptUrl = WebApisConstant.AccessUrl(BadooFlipActivity.this, "ap_accept_request", theIdMembre);

					acceptUrl=WebApisConstant.escapedLoginURL(acceptUrl);

					URL url = new URL(acceptUrl);
					//create the new connection
					URLConnection urlConnection = url.openConnection();
					urlConnection.connect();

					SAXParserFactory spf = SAXParserFactory.newInstance();
					SAXParser sp = spf.newSAXParser();
					XMLReader xr = sp.getXMLReader();

					// The action string passed here matches the ap_accept_request branch of
					// onSuccess.
					PAaskAccessUrlParser acceptAccessInstance = new PAaskAccessUrlParser(BadooFlipActivity.this, "ap_accept_request");

					//Create a new ContentHandler and apply it to the XML-Reader
					xr.setContentHandler(acceptAccessInstance);

					InputStream in = urlConnection.getInputStream();
					try {
						xr.parse(new InputSource(in));
					} finally {
						in.close();
					}
				}
				catch(Exception e)
				{
					e.printStackTrace();
					hideProgressDialogOnUiThread();
				}
			}
		}.start();
	}
	@Override
	public void onSuccess(String Context, int userID, Object data)
	{

		String idMembre="";
		// data is read as a String: the member id for the deletion actions and the access flag for
		// ap_has_access; any other type would fail the cast.
		idMembre=(String)data;

		// Favourite removal drops the member from both cached favourite lists, hides the dialog
		// and clears the flag, so the next click offers to add again.
		if(Context.equals("favoris_del"))
		{
			FavouritesUsers.removeDeletedUser(idMembre, FavouritesUsers.myFavourites);
			FavouritesUsers.removeDeletedUser(idMembre, Favourites.favourites);


			deletionSuccessHandler.sendEmptyMessage(400);
			currentUserInfo.setIn_favoris(false);
		}
		else if(Context.equals("selection_del"))
		{
			FavouritesUsers.removeDeletedUser(idMembre, FavouritesUsers.mySelection);
			deletionSuccessHandler.sendEmptyMessage(401);
			currentUserInfo.setIn_selection(false);
		}
		else if(Context.equals("liste_noire_del"))
		{
			// Blacklist removal mirrors favourite removal for the two blacklist caches.
			FavouritesUsers.removeDeletedUser(idMembre, FavouritesUsers.myBlacklsit);
			FavouritesUsers.removeDeletedUser(idMembre, Favourites.blacklist);

			deletionSuccessHandler.sendEmptyMessage(402);
			currentUserInfo.setIn_liste_noire(false);
		}
		else if(Context.equals("ap_accept_request"))
		{
			acceptSuccessHandler.sendEmptyMessage(421);
		}	

		else if(Context.equals("ap_ask_access"))
		{
			askAccessHandler.sendEmptyMessage(400);
		}	
		else if(Context.equals("ap_has_access"))
		{
			// Access counts as granted only when the data is exactly "1"; the pager is then
			// rebuilt on the main thread.
			mHasAccess = ((String)data).equals("1");

			hasAccessHandler.sendEmptyMessage(401);



		}	
	}

	@Override
	public void onFailure(String Context, int code, Object data) {

	}
	public void askAccess()
	{

		// Same shared dialog as displayProgressDialog; askAccessHandler or the catch block closes
		// it.
		mProgressDialog = new ProgressDialog(this); 
		mProgressDialog.show();

		new Thread()
		{
			@Override
			public void run()
			{	try
				{
					// Sends the ap_ask_access action for the current member.
					String askAccessUrl = WebApisConstant.AccessUrl(BadooFlipActivity.this, "ap_ask_access", currentUserInfo.getUserId());
					askAccessUrl=WebApisConstant.escapedLoginURL(askAccessUrl);
					URL url = new URL(askAccessUrl);
					//create the new connection
					URLConnection urlConnection = url.openConnection();
					urlConnection.connect();

					SAXParserFactory spf = SAXParserFactory.newInstance();
					SAXParser sp = spf.newSAXParser();
					XMLReader xr = sp.getXMLReader();


					PAaskAccessUrlParser AskAccessUrlParserInstance = new PAaskAccessUrlParser(BadooFlipActivity.this, "ap_ask_access");

					//Create a new ContentHandler and apply it to the XML-Reader
					xr.setContentHandler(AskAccessUrlParserInstance);
					InputStream in = urlConnection.getInputStream();
					try {
						xr.parse(new InputSource(in));
					} finally {
						in.close();
					}
				}
				catch(Exception e)
				{
					hideProgressDialogOnUiThread();
				}
			}
		}.start();

	}
	private void notifyDataSetChanged()
	{
		if(mBadooAsyncTask != null)
		{
			// Cancels with interruption so the download for the previous member stops, and drops
			// the reference so setUpBadooValues can start a new one.
			mBadooAsyncTask.cancel(true);
			mBadooAsyncTask = null;
		}
		// These may be the vectors handed in by onAlbumURlsDownloaded, since it stores the
		// caller's references, so clear() empties those same objects.
		softAlbumUrls.clear();
		priveAlbumUrls.clear();
		urlsForSwipe.clear();

		mProfilePhoto=null;
		
		// The gallery is hidden and the spinner shown until prepareBadooForSwipe or the no-photo
		// branch shows the pager again.
		gallery.setVisibility(View.INVISIBLE);
		badooGalleryProgressBar.setVisibility(View.VISIBLE);

		if(badooAdapter != null)
		{
			badooAdapter.clear();
			badooAdapter.notifyDataSetChanged();
		}

		photoCount = 0;

		album.setVisibility(View.INVISIBLE);
		photoindex.setVisibility(View.INVISIBLE);


		// Access is reset, so the next member never inherits the previous member's access flag.
		mHasAccess=false;

	}

	public void prepareBadooForSwipe()
	{	
		// Builds urlsForSwipe in a fixed order: the profile photo first, then the soft album, then
		// the private album, each as URLs or as a placeholder token.
		BadooHolder badooHolder = new BadooHolder();
		// profile pic: 0 = not received, 1 = received
		if(mProfilePhoto != null)
		{
			badooHolder.setProfilePic(1);
		}
		else
		{
			badooHolder.setProfilePic(0);
		}

		// soft album: 0 = none, 1 = non premium, 2 = urls received
		if(softAlbumUrls.size() == 0)
			badooHolder.setSoftAlbum(0);
		else
		{
			// Soft album URLs are listed only for premium users; other users get one placeholder
			// page instead.
			badooHolder.setSoftAlbumCount(softAlbumUrls.size());
			if(!RegistrationValues.premiumuser)
			{
				badooHolder.setSoftAlbum(1);
			}
			else
			{
				badooHolder.setSoftAlbum(2);
			}
		}

		// private album: 0 = none, 1 = no access, 2 = access but non premium, 3 = urls received
		if(priveAlbumUrls.size() == 0)
			badooHolder.setPriveAlbum(0);
		else 
		{
			badooHolder.setPriveAlbumCount(priveAlbumUrls.size());
			// Private album URLs need both granted access and premium; access without premium
			// gives one placeholder, and no access gives another.
			if(mHasAccess)
			{
				if(!RegistrationValues.premiumuser)
					badooHolder.setPriveAlbum(2);
				else if(RegistrationValues.premiumuser)
					badooHolder.setPriveAlbum(3);
			}
			else
			{
				badooHolder.setPriveAlbum(1);
			}
		}
		if(badooHolder.getProfilePic() == 0)
		{
			// Without a profile photo the default path is used; if that is also null, the pager
			// starts directly with the album pages.
			if(mDefaultProfilePhoto!=null)
				urlsForSwipe.add(GVConstants.baseURL() + mDefaultProfilePhoto);	
		}
		else 
		{
			urlsForSwipe.add(mProfilePhoto);
		}

		if(badooHolder.getSoftAlbum() != 0)
		{
			if(badooHolder.getSoftAlbum() == 1)
				urlsForSwipe.add("DEFAULT_SOFT_PAY_THUMBNAIL");
			else if(badooHolder.getSoftAlbum() == 2)
				urlsForSwipe.addAll(softAlbumUrls);
		}

		if(badooHolder.getPriveAlbum() != 0)
		{
			if(badooHolder.getPriveAlbum() == 1)
				urlsForSwipe.add("DEFAULT_PRIVATE_NO_ACCESS_THUMBNAIL");
			else if(badooHolder.getPriveAlbum() == 2)
				urlsForSwipe.add("DEFAULT_PRIVATE_NON_PREMIUM_THUMBNAIL");
			else if (badooHolder.getPriveAlbum() == 3)
				urlsForSwipe.addAll(priveAlbumUrls);
		}

		// Worked example: a profile photo, 3 soft URLs and 2 private URLs without access give 3 +
		// 2 + 1 = 6, while the pager holds 5 pages (profile, 3 soft, one placeholder).
		photoCount =badooHolder.getSoftAlbumCount() + badooHolder.getPriveAlbumCount();

		if(mProfilePhoto != null || badooHolder.getSoftAlbumCount() > 0 || badooHolder.getPriveAlbumCount() > 0)
			++photoCount;

		// One photo shows only the index label; more than one also shows the album button; zero
		// hides both.
		if(photoCount == 1)
		{
			photoindex.setVisibility(View.VISIBLE);
		}
		else if(photoCount > 1)
		{
			album.setVisibility(View.VISIBLE);
			photoindex.setVisibility(View.VISIBLE);
		}
		else
		{
			album.setVisibility(View.INVISIBLE);
			photoindex.setVisibility(View.INVISIBLE);
		}
		gallery.setVisibility(View.VISIBLE);
		badooGalleryProgressBar.setVisibility(View.INVISIBLE);

		badooAdapter = new BadooAdapterNew(this,R.layout.badooadapter,urlsForSwipe,currentUserInfo);
		gallery.setAdapter(badooAdapter);	

		gallery.setOnPageChangeListener(new ViewPager.OnPageChangeListener(){
			@Override
			public void onPageScrollStateChanged(int arg0) {
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageSelected(int arg0) {
				// Pages are zero-based, so page 0 shows "Photo 1/n".
				photoindex.setText("Photo "+(arg0 + 1)+"/"+ photoCount + " ");
			}

		});
		gallery.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v) {
				// Tapping the pager toggles the header, buttons, bottom bar and arrows, using the
				// button layout's visibility as the current state.
				if(findViewById(R.id.buttonlayout).isShown())
				{			
					HideAll();
				}
				else
				{			
					showAll();
				}
			}
		});

		// The label starts at the first page because a new adapter has just been set.
		photoindex.setText("Photo "+1+"/"+ photoCount + " ");

	}
	@Override
	public void onAlbumURlsDownloaded(String uID,HashMap<String, String> profileUrls, Vector<String> softUrls, Vector<String> privateUrls,boolean hasAccess)
	{
		// Results for any member other than the one now shown are ignored, which covers downloads
		// that finish after the user has moved on.
		if(currentUserInfo.getUserId().equals(uID))
		{
			// "photo_soft" gives the profile photo URL and "photo_path" the relative default path;
			// HashMap.get returns null for a missing key.
			mProfilePhoto = profileUrls.get("photo_soft");
			mDefaultProfilePhoto = profileUrls.get("photo_path");
			softAlbumUrls = softUrls;
			priveAlbumUrls = privateUrls;
			mHasAccess = hasAccess;
			prepareBadooForSwipe();
		}

	}

	/**
	 * Shows the header, button layout, bottom bar and both arrows.
	 */
	public void showAll()
	{
		((RelativeLayout)findViewById(R.id.headerTop)).setVisibility(View.VISIBLE);
		((RelativeLayout)findViewById(R.id.buttonlayout)).setVisibility(View.VISIBLE);
		((RelativeLayout)findViewById(R.id.bottombar)).setVisibility(View.VISIBLE);
		((ImageView)findViewById(R.id.previous_profile)).setVisibility(View.VISIBLE);
		((ImageView)findViewById(R.id.next_profile)).setVisibility(View.VISIBLE);
		
		
	}
	protected void HideAll() 
	{
		((RelativeLayout)findViewById(R.id.headerTop)).setVisibility(View.INVISIBLE);
		((RelativeLayout)findViewById(R.id.buttonlayout)).setVisibility(View.INVISIBLE);
		((RelativeLayout)findViewById(R.id.bottombar)).setVisibility(View.INVISIBLE);
		((ImageView)findViewById(R.id.previous_profile)).setVisibility(View.INVISIBLE);
		((ImageView)findViewById(R.id.next_profile)).setVisibility(View.INVISIBLE);
	}
	/**
	 * Same toggle as the pager click listener, available as a public method.
	 */
	public void onHideListener()
	{
		if(findViewById(R.id.buttonlayout).isShown())
		{			
			HideAll();
		}
		else
		{			
			showAll();
		}
	}
	
	@Override
	protected void onDestroy()
	{
		// Frees memory after the superclass has torn down the activity.
		super.onDestroy();
		
		GVUtilities.releaseMemory();
	}
}
