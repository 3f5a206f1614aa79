/*
 * Runs a speed-dating screen in two modes, chosen by the "from_popularity" intent extra. In the
 * first mode a queue of candidate profiles is shown one card at a time with like, maybe and
 * don't-like buttons. In the second mode three tabs list the user's likes, maybes and mutual
 * likes. Network work runs on background threads that parse XML replies with SAX and report back
 * through onSuccess or onFailure, keyed by a context string. Those callbacks post to Handler
 * fields so that views are only touched on the thread that created the activity. The static queue
 * mSpeedDatersProfiles, the static filteredResults and the static pos are shared between the
 * handlers, the click callbacks and the worker threads.
 */
package com.BelviTro.android;

import Adapter.FavouriteAdapter;

import DataHolder.CommonResponse;
import DataHolder.FavouritesUsers;
import DataHolder.SpeedDaterListHolder;
import DataHolder.UserProfileHolder;
import DataHolder.ValuesHolder;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.BelviTro.ParserResponseListener;
import com.BelviTro.Utility.GVUtilities;

import content.ConstentMessages;
import content.OtherUserInfo;
import content.SearchResultHolder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.StringReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.Vector;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

import parsers.CommonParser;
import parsers.SpeedDaterListParser;

import prilaRex.FavouritesDownloader;
import prilaRex.HandleUserProfile;
import prilaRex.UserBasicProfileDownloader;
import prilaRex.WebApisConstant;

/**
 * Activity that reacts to its own buttons, receives parser results as a ParserResponseListener,
 * and finishes when a progress dialog that has it as cancel listener is cancelled.
 */
public class SpeedDater extends BaseActivity implements ParserResponseListener,View.OnClickListener,DialogInterface.OnCancelListener{

	/**
	 * Key of the selected tab: "like", "maybe" or "mutual". It is static, so it survives across
	 * instances of this activity. setlist, applyfiltertodata, buildAlertMessage and onSuccess all
	 * read it to decide which list they work on.
	 */
	public static String current="like";
	
   /**
    * Tab keys with the same text as the literals that manageTabs stores in currentTab.
    */
   private final String LEFT_TAB="left";
	
   private final String MID_TAB="middle";
	
   private final String RIGHT_TAB="right";
   
   String currentTab;
   
   /**
    * Rows the list adapter actually shows. applyfiltertodata rebuilds it, and deleteUsers and
    * buildAlertMessage index it by adapter position, so its order must match the list on screen.
    */
   public static Vector<UserProfileHolder> filteredResults	=  new Vector<UserProfileHolder>();
	
 
   /**
    * Cache for the likes tab, filled by FavUsersParser results carrying code 4. When it is empty,
    * a visit to the tab starts a new download instead of reusing it.
    */
   public Vector<UserProfileHolder>			mLikes			= new Vector<UserProfileHolder>();
   
  
   /**
    * Cache for the maybes tab, filled by results with code 5.
    */
   public Vector<UserProfileHolder>			mMaybes	= 	new Vector<UserProfileHolder>();
  
  
   /**
    * Cache for the mutual-likes tab, filled by results with code 6. deleteUsers empties it after a
    * like is removed, so the next visit to that tab downloads it again.
    */
   public Vector<UserProfileHolder>			mMutulLikes		= new Vector<UserProfileHolder>();
   
   /**
    * Position in filteredResults of the row the user asked to delete. buildAlertMessage sets it
    * and deleteUsers reads it once the server has answered.
    */
   public static int							pos				= 0;
   
   Thread									contactsDownload= null;
   
   Thread									profileDownloader= null;
   
   /**
    * Online-id sets per tab. When setlist shows a non-empty likes or maybes tab, it appends the
    * "new" ids to the "old" ones and clears the "new" set. The mutual tab does no such merge.
    */
   public static Vector<String>			likesOldOnlineIds		= new Vector<String>();
   
   public static Vector<String>			maybeOldOnlineIds		= new Vector<String>();
   
   public static Vector<String>			mutualOldOnlineIds		= new Vector<String>();
   
   public static Vector<String>			likesNewOnlineIds		= new Vector<String>();
   
   public static Vector<String>			maybeNewOnlineIds		= new Vector<String>();
   
   public static Vector<String>			mutualNewOnlineIds		= new Vector<String>();
   
   ProgressDialog dialog = null;
   
   /**
    * False right after a tab switch, so that the first rebuild of the list starts at the top.
    * applyfiltertodata sets it to true, so later rebuilds keep the current scroll position.
    */
   boolean requiresSelection = false;
   
   
   /**
    * Profile downloader that is running now. onSuccess drops FavUsersParser results unless this is
    * non-null and not flagged by isShouldBreak.
    */
   UserBasicProfileDownloader				 download		= null;
   
   //general filters
   
   String 									SelectedPhoto		= "0";
   /**
    * Working copy of the filter. applyfiltertodata overwrites it from the per-tab fields below
    * before each filtering pass. "1" turns the photo or online filter on, and the distance is a
    * string in the user's unit that convertToMeters changes to meters.
    */
   String 									SelectedOnline		= "0";
   String 									SelectedDistance		= "1000000000";
   
   boolean 									photo				= false;
   boolean 									online				= false;
   double 									distance				= 1000000000;
	
	//likes filter
   String 									like_SelectedPhoto		= "0";
   /**
    * Filter settings kept for the likes tab, with the same encoding as the working copy above.
    */
   String 									like_SelectedOnline		= "0";
   String 									like_SelectedDistance	= "1000000000";
   
   boolean 									like_photo				= false;
   boolean 									like_online			= false;
   double 									like_distance				= 1000000000;
	
	//maybe filter
   String 									maybe_SelectedPhoto		= "0";
   /**
    * Filter settings kept for the maybes tab.
    */
   String 									maybe_SelectedOnline		= "0";
   String 									maybe_SelectedDistance	= "1000000000";

   boolean 									maybe_photo				= false;
   boolean 									maybe_online			= false;
   double 									maybe_distance			= 1000000000;
	
	//mutual likes filter
   String 									mutual_SelectedPhoto		= "0";
   /**
    * Filter settings kept for the mutual-likes tab.
    */
   String 									mutual_SelectedOnline		= "0";
   String 									mutual_SelectedDistance	= "1000000000";

   boolean 									mutual_photo				= false;
   boolean 									mutual_online			= false;
   double 									mutual_distance			= 1000000000;
   
   
   Thread 									mLikesThread				= null;
   Thread 									mMaybesThread		= null;
   Thread 									mMutulLikesThread			= null;
   
   
   Button									mLike;
   
   Button									mMaybe;
   
   Button									mDontLike;
   
   
   Button									mProfile;
	
   TextView									mName;

   TextView									mMood;

   ImageView									mImage;

   ListView									mUsersList;
    
    /**
     * Number of card responses counted while the user has no album. checkIncentive shows a prompt
     * at exactly 10 and 20. The field is static, so the count carries over to later instances.
     */
    public static int incentiveCount = 0;
    
    /**
     * Queue of candidate profiles. Element 0 is the card on screen: the like, maybe, don't-like
     * and profile buttons all act on it, and a successful response removes it.
     */
    public static Vector<SpeedDaterListHolder> mSpeedDatersProfiles = new Vector<SpeedDaterListHolder>();

	/** Called when the activity is first created. */
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.speed_dater);
        mName= (TextView) findViewById(R.id.header);
        
        mMood= (TextView) findViewById(R.id.moodmesg);
        
        mImage= (ImageView) findViewById(R.id.image);
        mLike= (Button) findViewById(R.id.Like);
        mMaybe= (Button) findViewById(R.id.Maybe);
        mDontLike= (Button) findViewById(R.id.Dont_like);
        mProfile= (Button) findViewById(R.id.filterbutton);
        mUsersList= (ListView) findViewById(R.id.ListView);
        
		mLike.setOnClickListener(this);
		mMaybe.setOnClickListener(this);
		mDontLike.setOnClickListener(this);
		mProfile.setOnClickListener(this);
       
        // This dialog is created once here and reused by downloadSpeedDaterList. Tab clicks,
        // responses and deletions replace it with a fresh ProgressDialog.
        dialog = new ProgressDialog(SpeedDater.this);
		
		
		// The extra is dereferenced directly, so every caller must supply "from_popularity". The
		// value "POPULARITY" opens the list mode on the likes tab.
		if(getIntent().getStringExtra("from_popularity").equals("POPULARITY")){
			
			manageTabs(R.id.like_tab);
			
			current = "like";
			
			requiresSelection = false;
			
			((RelativeLayout) findViewById(R.id.headerForList)).setVisibility(View.VISIBLE);
			((TextView) findViewById(R.id.headerTextForList)).setText(R.string.DATER_LIKES);
			findViewById(R.id.imageHolder).setVisibility(View.GONE);
			
			// Downloads only when the likes cache is empty; otherwise setlist redraws from the
			// cache. Likes use 4, maybes 5 and mutual likes 6, matching the codes by which
			// onSuccess sorts FavUsersParser results.
			if((mLikes != null) && (mLikes.size() == 0)){
				// With this listener set, cancelling the dialog during the download finishes the
				// whole activity through onCancel.
				dialog.setOnCancelListener(this);
				dialog.show();
				
				FavouritesDownloader downloader  = new FavouritesDownloader(SpeedDater.this, 4, 4);
				
				contactsDownload 				 = new Thread(downloader);
				
				contactsDownload.start();
				
			}else{
				
				setlist.sendMessage(setlist.obtainMessage());
			}
	}
		else{
			// Card mode shows the image holder and hides the list; onResume then fills or
			// redisplays the queue.
			findViewById(R.id.imageHolder).setVisibility(View.VISIBLE);
			mUsersList.setVisibility(View.INVISIBLE);
			
			((RelativeLayout) findViewById(R.id.headerForList)).setVisibility(View.INVISIBLE);
 
		}
		
		
final Button likeTabBTn = (Button)this.findViewById(R.id.like_tab);
		
		// Likes tab: it marks the tab, resets the scroll, shows the list header, then either
		// downloads the likes or redraws them from the cache. The same steps run for the other two
		// tabs with their own list and code.
		likeTabBTn.setOnClickListener(new View.OnClickListener(){

			public void onClick(View v) {
				
				manageTabs(v.getId());
				
				current = "like";
				
				requiresSelection = false;
				
				((RelativeLayout) findViewById(R.id.headerForList)).setVisibility(View.VISIBLE);
				((TextView) findViewById(R.id.headerTextForList)).setText(R.string.DATER_LIKES);
				findViewById(R.id.imageHolder).setVisibility(View.GONE);
				
				if((mLikes != null) && (mLikes.size() == 0)){
					// Each download gets a new dialog, with the activity as cancel listener, so
					// cancelling it closes the screen.
					dialog = new ProgressDialog(SpeedDater.this);
					dialog.setOnCancelListener(SpeedDater.this);
					dialog.show();
					
					FavouritesDownloader downloader  = new FavouritesDownloader(SpeedDater.this, 4, 4);
					
					contactsDownload 				 = new Thread(downloader);
					
					contactsDownload.start();
					
				}else{
					
					setlist.sendMessage(setlist.obtainMessage());
				}
			}});
		
		final Button maybeTabBTn = (Button)this.findViewById(R.id.maybe_tab);

		maybeTabBTn.setOnClickListener(new View.OnClickListener(){

			public void onClick(View v) {
				
				manageTabs(v.getId());
				
				current = "maybe";
				
				requiresSelection = false;
				
				
				
				((RelativeLayout) findViewById(R.id.headerForList)).setVisibility(View.VISIBLE);
				((TextView) findViewById(R.id.headerTextForList)).setText(R.string.DATER_MAYBES);
				
				findViewById(R.id.imageHolder).setVisibility(View.GONE);
				
				if((mMaybes != null) && (mMaybes.size() == 0)){
					dialog = new ProgressDialog(SpeedDater.this);
					dialog.setOnCancelListener(SpeedDater.this);
					dialog.show();
					
					FavouritesDownloader downloader  = new FavouritesDownloader(SpeedDater.this, 5, 5);
					
					contactsDownload 				 = new Thread(downloader);
					
					contactsDownload.start();
					
				}else{
					
					setlist.sendMessage(setlist.obtainMessage());
				}
			}});
		
		final Button mutualLikeTabBTn = (Button)this.findViewById(R.id.mutuallike_tab);
		
		mutualLikeTabBTn.setOnClickListener(new View.OnClickListener(){

			public void onClick(View v) {
				
				manageTabs(v.getId());
				
				current = "mutual";
				
				requiresSelection = false;
				
				((RelativeLayout) findViewById(R.id.headerForList)).setVisibility(View.VISIBLE);
				((TextView) findViewById(R.id.headerTextForList)).setText(R.string.DATER_MUTUAL_LIKES);
				
				findViewById(R.id.imageHolder).setVisibility(View.GONE);
				
				if((mMutulLikes != null) && (mMutulLikes.size() == 0)){
					dialog = new ProgressDialog(SpeedDater.this);
					dialog.setOnCancelListener(SpeedDater.this);
					dialog.show();
					
					FavouritesDownloader downloader  = new FavouritesDownloader(SpeedDater.this, 6, 6);
					
					contactsDownload 				 = new Thread(downloader);
					
					contactsDownload.start();
					
				}else{
					
					setlist.sendMessage(setlist.obtainMessage());
				}
			}});
		
		final Button daterBTn = (Button)this.findViewById(R.id.daterButton);
		
		// Goes back to card mode without touching current or the cached tab lists. goodIdeaBTn
		// below does the same.
		daterBTn.setOnClickListener(new View.OnClickListener(){

			public void onClick(View v) {
				
				((RelativeLayout) findViewById(R.id.headerForList)).setVisibility(View.INVISIBLE);
				findViewById(R.id.imageHolder).setVisibility(View.VISIBLE);
				findViewById(R.id.emptyList).setVisibility(View.INVISIBLE);
				mUsersList.setVisibility(View.INVISIBLE);
				
			}});
		
		final Button goodIdeaBTn = (Button)this.findViewById(R.id.goodIdea);
		
		goodIdeaBTn.setOnClickListener(new View.OnClickListener(){

			public void onClick(View v) {
				
				((RelativeLayout) findViewById(R.id.headerForList)).setVisibility(View.INVISIBLE);
				findViewById(R.id.imageHolder).setVisibility(View.VISIBLE);
				findViewById(R.id.emptyList).setVisibility(View.INVISIBLE);
				mUsersList.setVisibility(View.INVISIBLE);
				
			}});
    }

	@Override
	protected void onResume() {
		super.onResume();
		
		GVUtilities.releaseMemory();
		
		// Only card mode loads the queue. The queue is static, so a resumed or recreated screen
		// redisplays the head card if one is left, and downloads a new queue only when it is
		// empty.
		if(!getIntent().getStringExtra("from_popularity").equals("POPULARITY")){
		
			if(mSpeedDatersProfiles != null && mSpeedDatersProfiles.size() != 0){
				speedDaterListHandler.sendEmptyMessage(0);
			}else{
				downloadSpeedDaterList();
			}
		}
	}
	
	/**
	 * Fetches the candidate queue on a worker thread. The parser gets the context
	 * "speed_dater_list", which onSuccess uses to append the results to mSpeedDatersProfiles. Any
	 * exception only dismisses the dialog through listupdater.
	 */
	void downloadSpeedDaterList() {
		dialog.show();
		new Thread() {
			@Override
			public void run() {
				try {

					String url = WebApisConstant.speedDaterListDownloaderUrl(SpeedDater.this,
																			 "speed_dater_list");

					url = WebApisConstant.escapedLoginURL(url);
					URL m = new URL(url);

					URLConnection tc = m.openConnection();
					tc.connect();

					SAXParserFactory spf = SAXParserFactory.newInstance();
					SAXParser sp = spf.newSAXParser();
					XMLReader xr = sp.getXMLReader();
					// Set before parse so that every external entity in the reply resolves through
					// ignoreExternalEntities.
					ignoreExternalEntities(xr);
					SpeedDaterListParser requestedForAccessInstance = new SpeedDaterListParser(SpeedDater.this,
																						   "speed_dater_list");
					xr.setContentHandler(requestedForAccessInstance);
					xr.parse(new InputSource(m.openStream()));

				} catch (Exception e) {
					e.printStackTrace();
					listupdater.sendEmptyMessage(0);
				}

			}
		}.start();
	}

	// Resolves every external entity to empty content so server XML cannot pull in other resources.
	private static void ignoreExternalEntities(XMLReader xr) {
		xr.setEntityResolver(new EntityResolver() {
			public InputSource resolveEntity(String publicId, String systemId) {
				// A non-null InputSource over an empty reader makes SAX read nothing for the
				// entity; a null return would let the parser open systemId itself.
				return new InputSource(new StringReader(""));
			}
		});
	}

	/**
	 * Dispatches on the context string that each parser or downloader reports. Queue results
	 * append to the queue, response replies pop the head card, contact lists start profile
	 * downloads, and profile results go to the matching tab cache or to the profile screen.
	 */
	public void onSuccess(String Context, int code, Object data) {
		
		if (Context.equalsIgnoreCase("speed_dater_list")) {
			// Appends rather than replaces, then what=0 makes speedDaterListHandler show the new
			// head without counting an incentive.
			mSpeedDatersProfiles.addAll((Vector<SpeedDaterListHolder>) data);
			speedDaterListHandler.sendEmptyMessage(0);
		} else if (Context.equalsIgnoreCase("selection_add")
				|| Context.equalsIgnoreCase("maybe_add")
				|| Context.equalsIgnoreCase("nolike_add")) {
			// The response buttons always act on element 0, so the profile just answered is
			// removed here. Then what=1 counts the response and either loads the next photo or
			// downloads a new queue.
			mSpeedDatersProfiles.remove(0);
			speedDaterListHandler.sendEmptyMessage(1);
		}
		else if(Context.equals("MyContactParser")){
			
			contactsDownload = null;
			
			
			// An empty contact list goes straight to setlist, which shows the empty state.
			// Otherwise a UserBasicProfileDownloader receives the ids and the tab code, and its
			// results come back as FavUsersParser.
			if(((Vector<UserProfileHolder>) data).size() == 0){
				setlist.sendEmptyMessage(0);
			}else{
				download		= null;
				download		= new UserBasicProfileDownloader(SpeedDater.this,
																 (Vector<UserProfileHolder>) data,
																 code);
		
			
				profileDownloader = new Thread(download);
				profileDownloader.start();
				
			}
			
		}else if(Context.equalsIgnoreCase("FavUsersParser")){
			
			// A result for one tab is always cached, but it is only drawn if that tab is still
			// selected. Example: code 5 arriving while the likes tab is shown fills mMaybes
			// silently.
			if((download != null) && !download.isShouldBreak()){
			if(code == 4){
				
				mLikes.addAll((Vector<UserProfileHolder>) data);
				if(current.equalsIgnoreCase("like")){
					setlist.sendEmptyMessage(0);
				}
			}else if(code == 5){
				
				mMaybes.addAll((Vector<UserProfileHolder>) data);
				if(current.equalsIgnoreCase("maybe")){
					setlist.sendEmptyMessage(0);
				}
			}else if(code == 6){
				
				mMutulLikes.addAll((Vector<UserProfileHolder>) data);
				if(current.equalsIgnoreCase("mutual")){
					setlist.sendEmptyMessage(0);
				}
			}
		}
		} else if (Context.equalsIgnoreCase("MyProfileParser")) {
			loadProfileHandler.sendEmptyMessage(0);
		}
	}

	/**
	 * Every failure, whatever its context, goes to setlist, which redraws the selected tab and
	 * dismisses the dialog.
	 */
	public void onFailure(String Context, int code, Object data) {
		
		setlist.sendEmptyMessage(0);
	}

	/**
	 * Presses are ignored while the queue is empty. The three response buttons send their action
	 * with the head card's member id.
	 */
	public void onClick(View v) {
		
		if (mSpeedDatersProfiles.size() != 0) {

			if (v.getId() == R.id.Like) {
				respond("selection_add", mSpeedDatersProfiles.elementAt(0).getId_membre());
			} else if (v.getId() == R.id.Maybe) {
				respond("maybe_add", mSpeedDatersProfiles.elementAt(0).getId_membre());
			} else if (v.getId() == R.id.Dont_like) {
				respond("nolike_add", mSpeedDatersProfiles.elementAt(0).getId_membre());
			} else if (v.getId() == R.id.filterbutton) {
				// The filter button opens the head card's full profile. OtherUserInfo is cleared
				// first, so it holds only this download's data, and the result arrives as
				// MyProfileParser and then loadProfileHandler.
				dialog = new ProgressDialog(SpeedDater.this);
				dialog.show();

				OtherUserInfo.clear();

				HandleUserProfile callUserInfoDownloader = new HandleUserProfile(
						SpeedDater.this, mSpeedDatersProfiles.elementAt(0).getId_membre());

				Thread thread = new Thread(callUserInfoDownloader);
				thread.start();

			}
		}
	}

	/**
	 * Sends one like, maybe or don't-like answer for targetUser. The action also serves as the
	 * parser context, which is how onSuccess recognises "selection_add", "maybe_add" and
	 * "nolike_add" and pops the head card.
	 */
	private void respond(final String action, final String targetUser) {
		dialog = new ProgressDialog(SpeedDater.this);
		dialog.show();
		new Thread() {
			@Override
			public void run() {
				try {

					String url = WebApisConstant.speedDaterListRespondUrl(SpeedDater.this, action,
																		  targetUser);

					url = WebApisConstant.escapedLoginURL(url);
					URL m = new URL(url);

					URLConnection tc = m.openConnection();
					tc.connect();

					SAXParserFactory spf = SAXParserFactory.newInstance();
					SAXParser sp = spf.newSAXParser();
					XMLReader xr = sp.getXMLReader();
					ignoreExternalEntities(xr);
					SpeedDaterListParser requestedForAccessInstance = new SpeedDaterListParser(SpeedDater.this,
																							   action);
					xr.setContentHandler(requestedForAccessInstance);
					xr.parse(new InputSource(m.openStream()));

				} catch (Exception e) {
					e.printStackTrace();
					listupdater.sendEmptyMessage(0);
				}

			}
		}.start();
	}

	/**
	 * Marks one of the three segment buttons as selected and resets the other two, and records
	 * "left", "middle" or "right" in currentTab. Any other id changes nothing.
	 */
	private void manageTabs(int id)
	  {
	    if (id == R.id.like_tab)
	    {
	      this.currentTab = "left";
	      ((Button)findViewById(R.id.like_tab)).setBackgroundResource(R.drawable.segment_left_selected);
	      ((Button)findViewById(R.id.maybe_tab)).setBackgroundResource(R.drawable.segment_mid);
	      ((Button)findViewById(R.id.mutuallike_tab)).setBackgroundResource(R.drawable.segment_right);
	    } else if (id == R.id.maybe_tab)
	    {
	      this.currentTab = "middle";
	      ((Button)findViewById(R.id.like_tab)).setBackgroundResource(R.drawable.segment_left);
	      ((Button)findViewById(R.id.maybe_tab)).setBackgroundResource(R.drawable.segment_mid_selected);
	      ((Button)findViewById(R.id.mutuallike_tab)).setBackgroundResource(R.drawable.segment_right);
	    } else if (id == R.id.mutuallike_tab)
	    {
	      this.currentTab = "right";
	      ((Button)findViewById(R.id.like_tab)).setBackgroundResource(R.drawable.segment_left);
	      ((Button)findViewById(R.id.maybe_tab)).setBackgroundResource(R.drawable.segment_mid);
	      ((Button)findViewById(R.id.mutuallike_tab)).setBackgroundResource(R.drawable.segment_right_selected);
	    }
	  }
	
	/**
	 * what == 1 means a like, maybe or dislike was sent. Any other value only redisplays the head
	 * of mSpeedDatersProfiles. An empty queue after a response triggers a fresh download instead of
	 * a photo load; an empty download result only closes the dialog.
	 */
	public Handler speedDaterListHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			try {
				// Runs before the empty check, so the response that empties the queue is still
				// counted.
				if (msg.what == 1) {
					checkIncentive();
				}
				if (mSpeedDatersProfiles == null || mSpeedDatersProfiles.size() == 0) {

					if (msg.what == 1)
						downloadSpeedDaterList();
					else
						listupdater.sendEmptyMessage(0);
				} else {
					// The dialog is shown again while the photo downloads. ImageDownloadAlbum
					// dismisses it on success, and listupdater dismisses it on failure.
					if (!dialog.isShowing())
						dialog.show();

					Thread thread = 
						new Thread(new ImageDownloadAlbum((mSpeedDatersProfiles.elementAt(0).getPhoto_path()),
						mImage));
					thread.start();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};
    
	  // This handler will add the list of Likes, Maybes and Mutual Likes
	  
	  
	  public Handler setlist = new Handler()
	  {
	    // For the selected tab, it either shows the empty-state image and texts or filters the
	    // cached list into the adapter. It then dismisses any visible dialog.
	    public void handleMessage(Message msg)
	    {
	      if (SpeedDater.this.current.equalsIgnoreCase("like"))
	      {
	        if ((mLikes != null) && (mLikes.size() == 0)) {
	          SpeedDater.this.mUsersList.setVisibility(View.VISIBLE);
	          SpeedDater.this.findViewById(R.id.emptyList).setVisibility(View.VISIBLE);
	          ((ImageView)SpeedDater.this.findViewById(R.id.NoChatImg)).setBackgroundResource(R.drawable.empty_likes);
	          ((TextView)SpeedDater.this.findViewById(R.id.emptyText)).setText(R.string.NO_LIKES);
	      	((TextView)SpeedDater.this.findViewById(R.id.yNotText)).setText(R.string.Y_NOT_LIKE);
	      	
	      	// The shared rows are emptied so that positions taken later from filteredResults
	      	// cannot point at rows left from another tab.
	      	SpeedDater.filteredResults.removeAllElements();
			 
			listupdater.sendMessage(listupdater.obtainMessage());
	          
	        }
	        else
	        {
	          SpeedDater.this.mUsersList.setVisibility(View.VISIBLE);
	          SpeedDater.this.findViewById(R.id.emptyList).setVisibility(View.INVISIBLE);
	          SpeedDater.likesOldOnlineIds.addAll(SpeedDater.likesNewOnlineIds);
	          SpeedDater.likesNewOnlineIds.removeAllElements();
	          
	          // Filtering also rebuilds the adapter; see applyfiltertodata.
	          SpeedDater.this.applyfiltertodata(mLikes);
			  
	        }
	      }
	      else if (SpeedDater.this.current.equalsIgnoreCase("maybe"))
	      {
	        if ((mMaybes != null) && (mMaybes.size() == 0)) {
	          SpeedDater.this.mUsersList.setVisibility(View.VISIBLE);
	          SpeedDater.this.findViewById(R.id.emptyList).setVisibility(View.VISIBLE);
	          ((ImageView)SpeedDater.this.findViewById(R.id.NoChatImg)).setBackgroundResource(R.drawable.empty_maybe);
	      	((TextView)SpeedDater.this.findViewById(R.id.emptyText)).setText(R.string.NO_MAYBE);
	      	((TextView)SpeedDater.this.findViewById(R.id.yNotText)).setText(R.string.Y_NOT_MAYBE);
	      	
	      	SpeedDater.filteredResults.removeAllElements();
			 
			listupdater.sendMessage(listupdater.obtainMessage());
	          
	        }
	        else
	        {
	          SpeedDater.this.mUsersList.setVisibility(View.VISIBLE);
	          SpeedDater.this.findViewById(R.id.emptyList).setVisibility(View.INVISIBLE);
	          SpeedDater.maybeOldOnlineIds.addAll(SpeedDater.maybeNewOnlineIds);
	          SpeedDater.maybeNewOnlineIds.removeAllElements();
	          SpeedDater.this.applyfiltertodata(mMaybes);
	          
	        }
	      }
	      else if (SpeedDater.this.current.equalsIgnoreCase("mutual"))
	      {
	        if ((mMutulLikes != null) && (mMutulLikes.size() == 0)) {
	          SpeedDater.this.mUsersList.setVisibility(View.VISIBLE);
	          SpeedDater.this.findViewById(R.id.emptyList).setVisibility(View.VISIBLE);
	          ((ImageView)SpeedDater.this.findViewById(R.id.NoChatImg)).setBackgroundResource(R.drawable.empty_mutual_likes);
	          ((TextView)SpeedDater.this.findViewById(R.id.emptyText)).setText(R.string.NO_MUTUAL);
	          ((TextView)SpeedDater.this.findViewById(R.id.yNotText)).setText(R.string.Y_NOT_MUTUAL);
	          SpeedDater.filteredResults.removeAllElements();
	          
	          
	          listupdater.sendMessage(listupdater.obtainMessage());
	          
	        }
	        else
	        {
	          SpeedDater.this.mUsersList.setVisibility(View.VISIBLE);
	          SpeedDater.this.findViewById(R.id.emptyList).setVisibility(View.INVISIBLE);
	          SpeedDater.this.applyfiltertodata(mMutulLikes);
	          
	        }
	      }
	      // The dialog is dismissed in both branches. Exceptions from dismiss are caught so that a
	      // dialog whose window is gone does not crash the handler.
	      if ((SpeedDater.this.dialog != null) && (SpeedDater.this.dialog.isShowing())) {
	        try {
	          SpeedDater.this.dialog.dismiss();
	        }
	        catch (Exception localException)
	        {
	          localException.printStackTrace();
	        }
	      }
	    }
	  };
	  
	
	// Dismisses the progress dialog and redraws the list.
	public Handler listupdater = new Handler()
	  {
	    public void handleMessage(Message msg)
	    {
	      if ((SpeedDater.this.dialog != null) && (SpeedDater.this.dialog.isShowing())) {
	        try {
	          SpeedDater.this.dialog.dismiss();
	        }
	        catch (Exception e) {
	          e.printStackTrace();
	        }
	      }
	      // Only redraws; the adapter and its data stay the same.
	      SpeedDater.this.mUsersList.invalidate();
	    }
	  };
	  
	  // Result of deleting a like or maybe, handled by deleteUsers.
	  CommonResponse deleteRes;
	  
	  /**
	   * Runs after CommonParser has filled deleteRes for the latest callDelete. On success it
	   * removes the row at pos from the shown list and from the tab cache, then rebinds the
	   * adapter. On failure it shows an alert.
	   */
	  public Handler deleteUsers = new Handler()
	  {
	    public void handleMessage(Message msg)
	    {
	      try {
	        SpeedDater.this.dialog.dismiss();
	      }
	      catch (Exception e) { e.printStackTrace(); }
	      
	      if (SpeedDater.this.deleteRes.success) {
	        // pos was set by buildAlertMessage before the request. The rows are cast to
	        // FavouritesUsers, so every element of filteredResults must be of that type.
	        FavouritesUsers fav_user = (FavouritesUsers)SpeedDater.filteredResults.elementAt(SpeedDater.pos);
	        SpeedDater.filteredResults.remove(SpeedDater.pos);
	        if (SpeedDater.this.current.equalsIgnoreCase("like")) {
	          mLikes.remove(fav_user);
	          // A removed like can change the mutual likes, so the mutual cache is emptied, and
	          // the next visit to that tab downloads it again.
	          mMutulLikes.removeAllElements();
	          
	        }
	        else if (SpeedDater.this.current.equalsIgnoreCase("maybe")) {
	          mMaybes.remove(fav_user);
	          
	        }
	        FavouriteAdapter adapter = new FavouriteAdapter(SpeedDater.this, R.layout.userlayout, SpeedDater.filteredResults, true,

			    		"SPEED_DATER");
	        SpeedDater.this.mUsersList.setAdapter(adapter);
	        SpeedDater.this.mUsersList.invalidate();
	      } else {
	          GVUtilities.alertDialogSingleButton(SpeedDater.this, "Sorry...!\nUnable to delete");	      
	      }
	    }
	  };
	  
	  /**
	   * Asks for confirmation before deleting the row at position. "[PSEUDO]" in the alert text is
	   * replaced by the username, and OK calls callDelete with "selection_del" for likes or
	   * "maybe_del" for maybes. On the mutual tab nothing is shown.
	   */
	  public void buildAlertMessage(int position)
	  {
	    pos = position;
	    final FavouritesUsers favourite_user = (FavouritesUsers)SpeedDater.filteredResults.elementAt(position);
	    if (current.equals("like")) {
	      DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener()
	      {
	        public void onClick(DialogInterface dialog, int which)
	        {
	          dialog.dismiss();
	          String memberid = favourite_user.getId();
	          callDelete("selection_del", memberid);
	        }
	      };
	      String msg = getResources().getString(R.string.LIKES_DELETE_ALERT).replace("[PSEUDO]", favourite_user.getUsername());
	      
	      GVUtilities.alertDialogDoubleButton(this, msg, R.string.OK,  R.string.CANCEL, listener);
	    }
	    else if (current.equals("maybe")) {
	      DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener()
	      {
	        public void onClick(DialogInterface dialog, int which)
	        {
	          dialog.dismiss();
	          String memberid = favourite_user.getId();
	          
	          callDelete("maybe_del", memberid);
	        }
	      };
	     String msg = getResources().getString(R.string.MAYBE_DELETE_ALERT).replace("[PSEUDO]", favourite_user.getUsername());
		     
	     GVUtilities.alertDialogDoubleButton(this, msg, R.string.OK,  R.string.CANCEL, listener);
	    }
	    
	  }
	  
	  /**
	   * Sends a deletion request for memberid on a worker thread, including
	   * ConstentMessages.My_Id. The reply is parsed into deleteRes, and deleteUsers is handed to
	   * the parser.
	   */
	  public void callDelete(final String action, final String memberid)
	  {
	    this.dialog = new ProgressDialog(this);
	    this.dialog.show();
	    new Thread()
	    {
	      public void run()
	      {
	        try
	        {
	          String url = WebApisConstant.getContactDeletionURL(SpeedDater.this, action, memberid, 
	        		  ConstentMessages.My_Id);
	          
	          url = WebApisConstant.escapedLoginURL(url);
	          URL m = new URL(url);
	          
	          URLConnection tc = m.openConnection();
	          tc.connect();
	          
	          SAXParserFactory spf = SAXParserFactory.newInstance();
	          SAXParser sp = spf.newSAXParser();
	          XMLReader xr = sp.getXMLReader();
	          ignoreExternalEntities(xr);
	          // A fresh response object per request, so deleteUsers reads this request's result
	          // rather than an earlier one.
	          SpeedDater.this.deleteRes = new CommonResponse();
	          CommonParser feedHandler = new CommonParser(SpeedDater.this, SpeedDater.this.deleteUsers, SpeedDater.this.deleteRes);
	          
	          
	          xr.setContentHandler(feedHandler);
	          xr.parse(new InputSource(m.openStream()));
	          return;
	        }
	        catch (Exception localException) {
	          localException.printStackTrace();
	          // The failure path touches the dialog and shows an alert, so it runs on the UI
	          // thread.
	          runOnUiThread(new Runnable() {
	            public void run() {
	              try {
	                SpeedDater.this.dialog.dismiss();
	              } catch (Exception e) { e.printStackTrace(); }
	              GVUtilities.alertDialogSingleButton(SpeedDater.this, "Sorry...!\nUnable to delete");
	            }
	          });
	        }
	      }
	    }.start();
	  }
	  
	  /**
	   * Copies the selected tab's filter into the working fields, then builds filteredResults from
	   * userDetails and binds a new adapter. Each user is added and then removed again if it fails
	   * the photo, distance or online test, in that order. Example in km mode with
	   * like_SelectedDistance "5": distance becomes 5000.0. A user at 4200 m with an album is kept
	   * unless the online filter is on and the user is offline, while a user at 5000 m is dropped.
	   */
	  private void applyfiltertodata(Vector userDetails)
	  {
	    Object fav_usr = null;
	    if (current.equalsIgnoreCase("like"))
	    {
	      this.photo = false;
	      this.online = false;
	      SelectedDistance = like_SelectedDistance;
	      // convertToMeters returns text with a trailing space, which Double.parseDouble trims
	      // before parsing.
	      distance = Double.parseDouble(convertToMeters(SelectedDistance));
	      SelectedPhoto = like_SelectedPhoto;
	      SelectedOnline = like_SelectedOnline;
	      if (SelectedPhoto.equals("1")) {
	        this.photo = true;
	      }
	      if (SelectedOnline.equals("1"))
	      {
	    	  this.online = true;
	      }
	    }
	    else if (current.equalsIgnoreCase("maybe"))
	    {
	    	this.photo = false;
	    	this.online = false;
	    	SelectedDistance = maybe_SelectedDistance;
	    	
	    	distance = Double.parseDouble(convertToMeters(SelectedDistance));
	    	
	    	SelectedPhoto = maybe_SelectedPhoto;
	    	
	    	SelectedOnline = maybe_SelectedOnline;
	    	
	      if (SelectedPhoto.equals("1")) {
	    	  this.photo = true;
	      }
	      if (SelectedOnline.equals("1"))
	      {
	    	  this.online = true;
	      }
	    }
	    else
	    {	      
	    	if (current.equalsIgnoreCase("mutual"))
	    		
	    	{
	    	this.photo = false;
	    	this.online = false;
	    	SelectedDistance = mutual_SelectedDistance;
	    	
	    	distance = Double.parseDouble(convertToMeters(SelectedDistance));
	    	
	    	SelectedPhoto = mutual_SelectedPhoto;
	    	
	    	SelectedOnline = mutual_SelectedOnline;
	    	
	    	if (SelectedPhoto.equals("1")) {
	    		this.photo = true;
	    	}
	    	if (SelectedOnline.equals("1"))
	    	{
	    		this.online = true;
	    	}
	    	}
	    }
	    
	    // filteredResults is static and shared with the adapter and with the delete code, so it is
	    // emptied in place rather than replaced when it already exists.
	    if (SpeedDater.filteredResults == null) {
	    	SpeedDater.filteredResults = new Vector<UserProfileHolder>();
	    }
	    else {
	    	SpeedDater.filteredResults.removeAllElements();
	    }
	  
	    for (int index = 0; index < userDetails.size(); index++)
	    {
	      // Elements must be both FavouritesUsers and UserProfileHolder, or the casts here throw.
	      fav_usr = (FavouritesUsers)userDetails.elementAt(index);
	      
	      SpeedDater.filteredResults.addElement((UserProfileHolder)fav_usr);
	      if ((this.photo == true) && !((FavouritesUsers)fav_usr).getHasAlbum()) {
	          SpeedDater.filteredResults.removeElement((UserProfileHolder)fav_usr);
	          
	          
	      }
	      else if (this.distance <= ((FavouritesUsers)fav_usr).getDistance()) {
	          SpeedDater.filteredResults.removeElement((UserProfileHolder)fav_usr);
	          
	          
	      }
	      else if ((this.online == true) && 
	          (this.distance >= ((FavouritesUsers)fav_usr).getDistance()) && (!((FavouritesUsers)fav_usr).getOnline()))
	      {
	          SpeedDater.filteredResults.removeElement((UserProfileHolder)fav_usr);
	      }
	    }
	    
	    

	    FavouriteAdapter adapter = null;
	    // All three tabs build the adapter with the flag set to true; the false branch only runs
	    // if current holds some other value.
	    if ((current.equals("like")) || (current.equals("maybe")) || (current.equals("mutual")))
	    {
	      
	      adapter = new FavouriteAdapter(this, R.layout.userlayout, SpeedDater.filteredResults, true, 

			    		"SPEED_DATER");
	    }
	    else adapter = new FavouriteAdapter(this, R.layout.userlayout, SpeedDater.filteredResults, false, 

	      "SPEED_DATER");
	    
	    // The first visible row is read before the adapter is swapped, because setAdapter resets
	    // the list position.
	    int currentPosition = this.mUsersList.getFirstVisiblePosition();
	    this.mUsersList.setAdapter(adapter);
	    this.mUsersList.invalidate();
	    
	    // Restores the scroll position only on rebuilds after the first one since the last tab
	    // switch; see requiresSelection.
	    if ((currentPosition >= 0) && (this.requiresSelection)) {
	      this.mUsersList.setSelection(currentPosition);
	    }
	    this.requiresSelection = true;

	  }
	  
	  /**
	   * Converts a distance string in the user's unit to meters, as text with a trailing space.
	   * Example: "2" in miles gives 2 × 1609.344 = "3218.688 ", and "2" in km gives "2000.0 ".
	   * Input that is not a number throws NumberFormatException.
	   */
	  private String convertToMeters(String distance)
	  {
	    if (MyPreferences.isMiles) {
	      double finalDistance = Double.parseDouble(distance) * 1609.344D;
	      return String.valueOf(finalDistance) + " ";
	    }
	    double finalDistance = Double.parseDouble(distance) * 1000.0D;
	    return String.valueOf(finalDistance) + " ";
	  }
	  
	
	  /**
	   * Turns the profile loaded into OtherUserInfo into a single search result, then opens the
	   * flip activity with SearchResultHolder.search holding only that user.
	   */
	  public Handler loadProfileHandler = new Handler()
	  {
	    public void handleMessage(Message msg)
	    {
	      super.handleMessage(msg);
	      
	      
	      if ((SpeedDater.this.dialog != null) && (SpeedDater.this.dialog.isShowing())) {
	        try {
	          SpeedDater.this.dialog.dismiss();
	        } catch (Exception e) {
	          e.printStackTrace();
	        }
	      }
	      FavouritesUsers fav = new FavouritesUsers();
	      OtherUserInfo.initiateFavouriteUserInstance(fav);
	      SearchResultHolder.search.clear();
	      SearchResultHolder.search.add(fav);
	      
	      SpeedDater.this.startActivity(new Intent(SpeedDater.this, BadooFlipActivity.class));
	    }
	    
	    // Meters between the loaded profile's coordinates and HomeScreen's position, taken from
	    // results[0] of Location.distanceBetween. Values under 10 m are reported as 0. Coordinates
	    // that cannot be parsed throw.
	    public double getDistance()
	    {
	      float[] results = new float[5];
	      results[0] = 0.0F;
	      Location.distanceBetween(
	        Double.parseDouble(OtherUserInfo.lattitude),
	        Double.parseDouble(OtherUserInfo.longitude), 
	        HomeScreen.latitude, HomeScreen.longitude, results);
	      
	      if (results[0] < 10.0D) {
	        results[0] = 0.0F;
	      }
	      return results[0];
	    }
	  };


	  /**
	   * Only dialogs that were given this listener, which are the tab downloads, close the screen
	   * when cancelled.
	   */
	  public void onCancel(DialogInterface arg0) {
		  
		  this.finish();
		  
	  }
	  
	  private void checkIncentive(){
		  
		  // Counts only while the user's own profile has no album. The prompt appears on the 10th
		  // and 20th counted responses, and never after that. "Now" opens MyAlbum.
		  if (!content.MyProfile.hasAlbum()) {
		      
		      incentiveCount++;
		      
		      if ((incentiveCount == 10) || (incentiveCount == 20)) {
		        
		    	  DialogInterface.OnClickListener posListener = new DialogInterface.OnClickListener() {
						 public void onClick(DialogInterface arg0,int arg1) {

							 startActivity(new Intent(SpeedDater.this, MyAlbum.class));
						 }
		    	  };
		    	  
		    	  DialogInterface.OnClickListener negListener = new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							
							dialog.dismiss();
						}
					};
						
		    	  GVUtilities.alertDialogDoubleButton(SpeedDater.this, R.string.ADD_PICTURE, R.string.NOW, R.string.LATER,
		    			  							   posListener, negListener);
		      	}
		  	}
	}
	  
	  /**
	   * Downloads one candidate photo on a worker thread. It copies the photo to local storage
	   * when an SD card is present, then on the UI thread shows it and updates the online badge
	   * together with either the mood text or the name and age header. The given path is appended
	   * to GVConstants.baseURL().
	   */
	  public class ImageDownloadAlbum implements Runnable {
			String												photoUrl	= "";

			ImageView											mImgResID;

			public ImageDownloadAlbum(String photoUrl, ImageView mImgResID) {
				this.photoUrl = GVConstants.baseURL() + photoUrl;
				this.mImgResID = mImgResID;
			}

			public void run() {
				HttpURLConnection connection = null;
				InputStream input = null;
				try {
					URL myImageURL = new URL(photoUrl);
					connection = (HttpURLConnection) myImageURL.openConnection();
					connection.setDoInput(true);
					connection.connect();

					// The file name is the URL file part from its last '/', slash included.
					// Example: "/u/12/p.jpg" gives "/p.jpg", which is appended to the storage
					// path.
					String photofilename = myImageURL.getFile().substring(myImageURL.getFile().lastIndexOf('/'));
					
					File file = new File(GVConstants.getStoragePath() + photofilename);

					input = connection.getInputStream();
					
					
					// Decoding options: no dithering, purgeable pixel memory that may share the
					// input, and a 32 KB temporary buffer for the decoder.
					final BitmapFactory.Options opts = new BitmapFactory.Options();
					opts.inDither  = false;
					opts.inPurgeable = true;
					opts.inInputShareable = true;  
					opts.inTempStorage = new byte[32 * 1024];
					
					
					final Bitmap myBitmap = BitmapFactory.decodeStream(new PatchInputStream(input), null, opts);
					
					if(GVUtilities.isSdCardPresent()){
						file.createNewFile();
						FileOutputStream fos = new FileOutputStream(file);
						try {
							// Re-encodes the decoded bitmap as JPEG at quality 95; the finally
							// block closes the file stream even when compress throws.
							myBitmap.compress(Bitmap.CompressFormat.JPEG, 95, fos);
						} finally {
							fos.close();
						}
					}
					
					connection.disconnect();
					input.close();
					

					runOnUiThread(new Runnable() {
						public void run() {
							dialog.dismiss();
							mImgResID.setImageDrawable(new BitmapDrawable(myBitmap));
							
							// The queue is checked again because it may have changed while the
							// photo was loading. Online cards get "[MOOD]" filled from the mood
							// id; offline cards get "[NAME]" and "[AGE]" filled in the header.
							if (mSpeedDatersProfiles.size() > 0) {
								if (mSpeedDatersProfiles.elementAt(0).getOnline()) {
									findViewById(R.id.isonline).setBackgroundResource(R.drawable.online);
									
									String mood = getResources().getString(R.string.SYRELOR_MOOD);
							    	  mood = mood.replace("[MOOD]", new ValuesHolder().
							    			  					   getMoodsByID(mSpeedDatersProfiles.elementAt(0).getHumeur()));
							    	  mMood.setVisibility(View.VISIBLE);
							    	  mMood.setText(mood);
									
								} else {
									findViewById(R.id.isonline).setBackgroundResource(R.drawable.offline);
									
									String header = getResources().getString(R.string.WINK_HEADER);
							    	  header = header.replace("[NAME]", mSpeedDatersProfiles.elementAt(0).getPseudo());
							    	  header = header.replace("[AGE]", mSpeedDatersProfiles.elementAt(0).getAge());
							    	  mName.setText(header);
						    	 
								}
							}
						}
					});

				} catch (Exception e) {
					e.printStackTrace();
					listupdater.sendEmptyMessage(0);
				} catch (Error e) {
					e.printStackTrace();
					listupdater.sendEmptyMessage(0);
				} finally {
					// The finally block runs on both paths: it closes the stream, disconnects and
					// frees memory on failure, and repeats the close and disconnect on success.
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
					GVUtilities.releaseMemory();
				}
			}
		}
}
