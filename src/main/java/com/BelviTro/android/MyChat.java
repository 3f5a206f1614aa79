/*
 * Shows a three-tab screen that lists the user's current chats, their online favourites, or nearby
 * members. Each list loads on a background thread and is drawn on the main thread by a Handler for
 * that tab. Tab clicks set the static CURRENT_TAB, show a progress dialog and start a download.
 * Results arrive in onSuccess, keyed by a parser name, which either starts a follow-up profile
 * download or posts to the matching handler. Each handler does nothing unless CURRENT_TAB still
 * names its tab, so a late result for a tab the user has left does not redraw the list. The nearby
 * tab loads in pages: `from` counts the results already held, and a footer row asks for the next
 * page.
 */
package com.BelviTro.android;

import Adapter.ChatListAdapter;
import Adapter.FavouriteAdapter;

import DataHolder.FavouritesUsers;
import DataHolder.UserProfileHolder;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.BelviTro.ParserResponseListener;
import com.BelviTro.Utility.GVUtilities;
import com.google.android.apps.analytics.easytracking.EasyTracker;

import content.ChatListHolder;
import content.SearchResultHolder;

import java.net.URL;
import java.net.URLConnection;
import java.util.Iterator;
import java.util.Vector;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

import parsers.AroundMeParser;

import prilaRex.CurrentChatList;
import prilaRex.FavouritesDownloader;
import prilaRex.UserBasicProfileDownloader;
import prilaRex.WebApisConstant;

public class MyChat extends BaseActivity implements ParserResponseListener,DialogInterface.OnCancelListener {
	/**
	 * Static, so every instance shares it. It starts at -1, meaning no tab, until onCreate sets
	 * MY_CHATS. Every handler compares against it before touching the list.
	 */
	public static int CURRENT_TAB=-1;
	public static final int MY_CHATS=0;
	public static final int FAVOURITES=1;
	public static final int AROUND_ME=2;
	private ProgressDialog pDialog;
	/**
	 * Page size for the nearby list. A page that fills up to from+20 results makes the footer
	 * appear, because more results may follow.
	 */
	private static final int MAX_PROFILE_DOWNLOAD=20;
	/**
	 * Profiles of chat partners, filled from type-0 FavUsersParser results and handed to
	 * ChatListAdapter together with currentChat.
	 */
	private Vector<FavouritesUsers> receivedUsers=new Vector<FavouritesUsers>();
	private Vector<ChatListHolder> currentChat=new Vector<ChatListHolder>();
	
	/**
	 * Only the online members of Favourites.favourites, rebuilt from scratch by
	 * applyFiltersAndUpdateFavourites on every favourites message.
	 */
	public Vector<UserProfileHolder> filteredfavourites = new Vector<UserProfileHolder>();
	/**
	 * Set while a favourites download started from onCreate or a tab click is running; those paths
	 * skip starting a second one. onSuccess clears it when the contact list arrives.
	 */
	Thread listDownloadingThread=null;
	ChatListAdapter chatAdapter=null;
	ListView listView=null;
	View footer;
	int currentSelectoin;
	boolean isEmptyView = false;
	
	
	/**
	 * Created with the activity on the main thread, so handleMessage runs there and may touch
	 * views. The message contents are never read.
	 */
	public Handler  favouritesHandler = new Handler() 
	{

		public void handleMessage(Message msg) 
		{
			if(CURRENT_TAB==FAVOURITES)
			{
				dismissDialog();
				applyFiltersAndUpdateFavourites();
				if(filteredfavourites.size()==0)
				{
					displayDefaultEmptyBackground();
				}
				else
				{
					empty_layout.setVisibility(View.INVISIBLE);
					listView.setVisibility(View.VISIBLE);
					FavouriteAdapter adapter=new FavouriteAdapter(MyChat.this,R.layout.userlayout, filteredfavourites,false,"");
	    			listView.setAdapter(adapter);
				}
			}
		}
	};
	
	/**
	 * Draws currentChat with receivedUsers, or the empty state when there are no chats.
	 */
	public Handler  chatHandler = new Handler() 
	{

		public void handleMessage(Message msg) 
		{
			if(CURRENT_TAB==MY_CHATS)
			{
				dismissDialog();
				if(currentChat.size()==0)
				{
					displayDefaultEmptyBackground();
				}
				else
				{
					empty_layout.setVisibility(View.INVISIBLE);
					listView.setVisibility(View.VISIBLE);
					chatAdapter=new ChatListAdapter(MyChat.this,R.layout.winkslayout,currentChat,receivedUsers);
					listView=(ListView)findViewById(R.id.ListView01);
					listView.setAdapter(chatAdapter);
				}
			}
		}
	};
	
	/**
	 * Also posted by searchcall when the request or parsing throws, so the dialog still closes and
	 * whatever results are held get shown.
	 */
	public Handler aroundMeHandler=new Handler()
	{
		public void handleMessage(Message msg) 
		{
			if(CURRENT_TAB==AROUND_ME)
			{	
				dismissDialog();
				if(SearchResultHolder.search.size()==0)
				{
					displayDefaultEmptyBackground();
				}
				else
				{
					empty_layout.setVisibility(View.INVISIBLE);
					listView.setVisibility(View.VISIBLE);
					setAroundMeData();
				}
			}
		}
	};
	
	//Ui Elements
	private RelativeLayout empty_layout=null;
	private ImageView empty_image_view=null;
	private TextView empty_text_1=null;
	private TextView empty_text_2=null;
	private Button good_idea=null;
	
	/**
	 * On back, the lists and the static senderaroundme vector are replaced before finishing, so a
	 * later screen starts empty. The method returns false for every key, back included.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{
		if (keyCode == KeyEvent.KEYCODE_BACK) 
		{
			currentChat = new Vector<ChatListHolder>();
			filteredfavourites = new Vector<UserProfileHolder>();
			ChatListHolder.senderaroundme=new Vector<UserProfileHolder>();
			finish();
        }
		return false;
	}
	
	@Override
    public boolean onCreateOptionsMenu(Menu menu) 
	{   
	    // Item id 1 is the value matched in onOptionsItemSelected.
	    menu.add(0, 1, 0, R.string.refresh).setIcon(R.drawable.ic_menu_refresh);
	     
		return super.onCreateOptionsMenu(menu);
	}

	@Override
    public boolean onOptionsItemSelected(MenuItem item) 
	{
        boolean result = true;
        
        switch (item.getItemId()) 
        {
	        case 1:
	        		refreshChatList();
	            break;
          
            default:
            	result = super.onOptionsItemSelected(item);
        }
        
        return result;
	}
	
	/**
	 * Throws away the cached data for the visible tab only, then downloads it again. Unlike the
	 * tab clicks, the favourites branch starts a thread whether or not listDownloadingThread is
	 * set.
	 */
	private void refreshChatList()
	{
		showDialog();
		if(CURRENT_TAB==MY_CHATS)
		{
			currentChat = new Vector<ChatListHolder>();
			receivedUsers = new Vector<FavouritesUsers>();
			String loginUrl=WebApisConstant.getcurrentChat(MyChat.this);
			CurrentChatList chatList=new CurrentChatList(loginUrl, MyChat.this);
			Thread thread=new Thread(chatList);
			thread.start();
		}
		else if(CURRENT_TAB==FAVOURITES)
		{
			// These vectors are static, so any other screen reading them also sees them empty
			// until the new download fills them.
			Favourites.favourites.removeAllElements();
			FavouritesUsers.myFavourites.removeAllElements();
			filteredfavourites = new Vector<UserProfileHolder>();
			FavouritesDownloader downloader=new FavouritesDownloader(MyChat.this,1,0);
			listDownloadingThread=new Thread(downloader);
			listDownloadingThread.start();
		}
		else if(CURRENT_TAB==AROUND_ME)
		{
			// Resetting the paging state makes the request start at offset 0 and clears the saved
			// scroll position.
			from=0; top=0; index=0;
			SearchResultHolder.search=new Vector<>();
			searchcall name=new searchcall();
			Thread thread=new Thread(name);
			thread.start();
		}
	}
	
	//Empty Background
	private void displayDefaultEmptyBackground() 
	{
		//set appropiate background and text
		int imageRes=-1;
		int textRes=-1;
		int tv_2_visibility=-1;
		int good_idea_visibility=-1;
		
		if(CURRENT_TAB==MY_CHATS && currentChat.size()==0 )
		{
			imageRes=R.drawable.emptychat;
			textRes=R.string.Chat_No_Chat_Msg;
			tv_2_visibility=View.VISIBLE;
			good_idea_visibility=View.VISIBLE;
		}
		else if(CURRENT_TAB==FAVOURITES && filteredfavourites.size()==0)
		{
			imageRes=R.drawable.emptyonlinefav;
			textRes=R.string.ChatString_No_Online_Fav;
			tv_2_visibility=View.VISIBLE;
			good_idea_visibility=View.VISIBLE;
		}
		else if(CURRENT_TAB==AROUND_ME && SearchResultHolder.search.size()==0)
		{
			imageRes=R.drawable.emptyaroundme;
			textRes=R.string.ChatString_No_Online_Member_Around;
			// The good-idea button opens this same nearby tab, so it is hidden while that tab is
			// showing.
			tv_2_visibility=View.INVISIBLE;
			good_idea_visibility=View.INVISIBLE;
		}
		empty_layout.setVisibility(View.VISIBLE);
		listView.setVisibility(View.INVISIBLE);
		empty_text_2.setVisibility(tv_2_visibility);
		good_idea.setVisibility(good_idea_visibility);
		empty_image_view.setBackgroundResource(imageRes);
		empty_text_1.setText(textRes);
	}

	/**
	 * Must run after setContentView, because findViewById returns views from the inflated layout.
	 */
	private void initialiseUIElements() 
	{
		listView=(ListView)findViewById(R.id.ListView01);
		empty_layout=(RelativeLayout)findViewById(R.id.nowinks);
		empty_image_view=(ImageView)findViewById(R.id.NoChatImg);
		empty_text_1=(TextView)findViewById(R.id.TextView01);
		empty_text_2=(TextView)findViewById(R.id.TextView02);
		good_idea=(Button)findViewById(R.id.goodIdea);
	}
	/**
	 * First visible row, updated by the scroll listener. It is restored when the nearby list holds
	 * a single page.
	 */
	int selection;
	
	/**
	 * Example: from=0 and 20 results gives 20>=0+20, so the footer is added and from becomes 20.
	 * The next page brings the total to 35; 35<40, so the footer is removed and from becomes 35.
	 */
	void setAroundMeData()
	{
		if(SearchResultHolder.search.size()<from+MAX_PROFILE_DOWNLOAD && SearchResultHolder.search.size()!=0 && isFooter)
		{
			listView.removeFooterView(footer);
			isFooter=false;
		}
		else if(SearchResultHolder.search.size()>=from+MAX_PROFILE_DOWNLOAD && SearchResultHolder.search.size()!=0 && isFooter==false)
		{
			listView.addFooterView(footer);
			isFooter=true;
		}
		from=SearchResultHolder.search.size();
		setAdapterForList();
	}

	/**
	 * Each page builds a new adapter over the whole result vector, which resets the scroll. With
	 * more than 20 results, the row and offset saved by the footer click are restored, and the
	 * footer goes back to its idle layout1.
	 */
	private void setAdapterForList() 
	{
		try
		{
			FavouriteAdapter adapter1=new FavouriteAdapter(MyChat.this,R.layout.userlayout,SearchResultHolder.search,false,"");
			listView.setAdapter(adapter1);
			listView.setFooterDividersEnabled(true);
			// At most one page held: hide the loading view and restore the row tracked by the
			// scroll listener.
			if(SearchResultHolder.search.size()<=MAX_PROFILE_DOWNLOAD)
			{
				findViewById(R.id.loading).setVisibility(View.GONE);
				listView.setSelection(selection);
			}
			else
			{
				listView.setSelectionFromTop(index, top);
				((RelativeLayout)footer.findViewById(R.id.layout1)).setVisibility(View.VISIBLE);
				((RelativeLayout)footer.findViewById(R.id.layout2)).setVisibility(View.INVISIBLE);
			}
		}
		catch(Exception e)
		{
			// Failures are only logged, so the list keeps its previous adapter.
			e.printStackTrace();
		}
	}

	View addFooter = null;		
	View loadingFooter = null;
	/**
	 * Records whether the footer is attached to the list, so it is never added twice or removed
	 * when absent.
	 */
	boolean isFooter = false;
	
	/**
	 * Number of nearby results already held. searchcall sends it as the offset for the next
	 * request.
	 */
	int from = 0;
 
 /**
  * Always returns true, so listupdater always invalidates the list.
  */
 public synchronized boolean adjustNoResusltBackground()
 {
	 boolean emptyList=true;
	 return emptyList;
 }
	 
	/**
	 * Android requires requestWindowFeature to be called before setContentView, and onCreate keeps
	 * that order.
	 */
	public void setNoTitle()
	 {
		 requestWindowFeature(Window.FEATURE_NO_TITLE);
	 }
	
	/**
	 * Adapter position and pixel offset of the first visible row, captured when the footer is
	 * tapped.
	 */
	int index,top;
		
		/**
		 * The "call" extra picks the first tab: "fav" opens favourites, "YES_GOOD_IDEA" opens
		 * nearby, and anything else loads chats. With no extras, getExtras() is null and the
		 * resulting exception lands in the catch, which also loads chats.
		 */
		@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setNoTitle();
		HomeScreen.activityHolder.addElement(this);
		setContentView(R.layout.mychat);
		GVUtilities.showInfoPop(1003, MyChat.this);
		// Clears static results left by another screen, so the nearby tab never shows stale
		// members.
		SearchResultHolder.search.removeAllElements();
		showDialog();
		initialiseUIElements();
		CURRENT_TAB=MY_CHATS;
		try
		{
			Intent i=getIntent();
			String from=i.getExtras().getString("call");
			if(from.equals("fav"))
			{
				setCurretntTab(FAVOURITES);
				// This checks the static myFavourites, whereas the favourites tab click checks
				// Favourites.favourites.
				if(FavouritesUsers.myFavourites.size()==0)
				{
					showDialog();
					FavouritesDownloader downloader=new FavouritesDownloader(MyChat.this,1,0);
					if(listDownloadingThread==null)
					{
						listDownloadingThread=new Thread(downloader);
						listDownloadingThread.start();
					}
				}
				else
				{
					favouritesHandler.sendEmptyMessage(1);
				}
			}
			else if(from.equals("YES_GOOD_IDEA"))
			{
				setAroundMeTab();
			}
			else
			{
				String loginUrl=WebApisConstant.getcurrentChat(MyChat.this);
				currentChat.removeAllElements();
				CurrentChatList chatList=new CurrentChatList(loginUrl, MyChat.this);
				Thread thread=new Thread(chatList);
				thread.start();
			}
		}
		catch(Exception e)
		{
			String loginUrl=WebApisConstant.getcurrentChat(MyChat.this);
			currentChat.removeAllElements();
			CurrentChatList chatList=new CurrentChatList(loginUrl, MyChat.this);
			Thread thread=new Thread(chatList);
			thread.start();
		}
		
		// Button ids do not match their tabs: favtab opens chats, selectiontab opens favourites
		// and blacklisttab opens nearby.
		final Button favtab=(Button) findViewById(R.id.favtab);
		favtab.setOnClickListener(new View.OnClickListener() {		
			public void onClick(View arg0) {
				setCurretntTab(MY_CHATS);
				// The footer belongs only to the nearby list, so it is detached when switching to
				// another tab.
				if(isFooter)
				{
					listView.removeFooterView(footer);
					isFooter=false;
				}
				if(currentChat.size()==0)
				{
					showDialog();
					String loginUrl=WebApisConstant.getcurrentChat(MyChat.this);
					ListView list=(ListView)findViewById(R.id.ListView01);
					list.setVisibility(View.INVISIBLE);
					CurrentChatList chatList=new CurrentChatList(loginUrl, MyChat.this);
					Thread thread=new Thread(chatList);
					thread.start();
				}
				else
				{
					// Chats are already held, so they are redrawn without a network call.
					chatHandler.sendMessage(chatHandler.obtainMessage());
				}
			}
		});
	
		final Button selectiontab=(Button) findViewById(R.id.selectiontab);
		selectiontab.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				setCurretntTab(FAVOURITES);
				if(isFooter)
				{
					listView.removeFooterView(footer);
					isFooter=false;
				}
				if(Favourites.favourites.size()==0)
				{
					showDialog();
					FavouritesDownloader downloader=new FavouritesDownloader(MyChat.this,1,0);
					if(listDownloadingThread==null)
					{
						listDownloadingThread=new Thread(downloader);
						listDownloadingThread.start();
					}
				}
				else
				{
					favouritesHandler.sendEmptyMessage(1);
				}
			}
		});
		
		final Button blacklisttab=(Button) findViewById(R.id.blacklisttab);
		blacklisttab.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				setCurretntTab(AROUND_ME);
				// New nearby session: paging starts again from offset 0.
				from=0; top=0; index=0;
				showDialog();
				SearchResultHolder.search.removeAllElements();
				searchcall name=new searchcall();
				Thread thread=new Thread(name);
				thread.start();
			}
		});
		
		Button goodIdea = (Button)findViewById(R.id.goodIdea);
		goodIdea.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				setAroundMeTab();
			}
		});
		
		// Inflated once with no parent. setAroundMeData attaches and detaches it as the result
		// count changes.
		footer = getLayoutInflater().inflate(R.layout.listviewfooter, null);
		footer.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				((RelativeLayout)footer.findViewById(R.id.layout1)).setVisibility(View.INVISIBLE);
				((RelativeLayout)footer.findViewById(R.id.layout2)).setVisibility(View.VISIBLE);
				// The position is saved before loading, because setAdapterForList installs a new
				// adapter that resets the scroll.
				index=listView.getFirstVisiblePosition();
				//offset of the first visible row, used to restore the scroll position
				View v1 = listView.getChildAt(0);
				// getChildAt(0) is null when no row is on screen; that case uses an offset of 0.
				top = (v1 == null) ? 0 : v1.getTop();
				searchcall name=new searchcall();
				Thread thread=new Thread(name);
				thread.start();
			}
		});
		
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {
			
			public void onScrollStateChanged(AbsListView view, int scrollState) 
			{
			}
			
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
					int totalItemCount) 
			{
				selection = firstVisibleItem;
			}
		});
	}
		
	/**
	 * Same steps as the nearby tab click, used by the intent extra and the good-idea button.
	 */
	private void setAroundMeTab() 
	{
		setCurretntTab(AROUND_ME);
		from=0; top=0; index=0;
		showDialog();
		SearchResultHolder.search.removeAllElements();
		searchcall name=new searchcall();
		Thread thread=new Thread(name);
		thread.start();
	}
		
	/**
	 * Runs on a worker thread. It fetches the page starting at `from` and parses the XML with
	 * AroundMeParser, which is given this activity and AROUND_ME. Any exception posts to
	 * aroundMeHandler.
	 */
	class searchcall implements Runnable
	{
		public void run()
		{
			String postUrl = WebApisConstant.getAroundmeUrlWithFilter(MyChat.this, from, "10000000", "0", "1", "18","99");
			postUrl = WebApisConstant.escapedLoginURL(postUrl);
			URL url;
			try
			{
				//create a connection and initialize the url
				url = new URL(postUrl);
				URLConnection connection2 = url.openConnection();
				//set a timeOut to wait for connection
				connection2.setConnectTimeout(60000);
				//connect to the server
				connection2.connect();
				SAXParserFactory spf = SAXParserFactory.newInstance();
				SAXParser sp = spf.newSAXParser();
			    XMLReader xr = sp.getXMLReader();
			    //do not resolve external entities
			    try
			    {
			    	// Turns off external entity resolution in the SAX reader. If the reader
			    	// rejects a feature, the error is logged and parsing continues.
			    	xr.setFeature("http://xml.org/sax/features/external-general-entities", false);
			    	xr.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			    }
			    catch (Exception featureException)
			    {
			    	featureException.printStackTrace();
			    }
			    AroundMeParser feedHandler = new AroundMeParser(MyChat.this,AROUND_ME);
			    xr.setContentHandler(feedHandler);
			   
			    xr.parse(new InputSource(url.openStream()));	
			    }
			catch (Exception e)
			{
				e.printStackTrace();
				aroundMeHandler.sendEmptyMessage(1);
			}
		}
	}
	
		//Function to set current selected tab
		private void setCurretntTab(int arg) 
		{
			// Sets CURRENT_TAB and highlights only the chosen segment. Any other value changes
			// neither.
			switch(arg)
			{
			case MY_CHATS:
				CURRENT_TAB=MY_CHATS;
				((Button) findViewById(R.id.selectiontab)).setBackgroundResource(R.drawable.segment_mid);
				((Button) findViewById(R.id.favtab)).setBackgroundResource(R.drawable.segment_left_selected);
				((Button) findViewById(R.id.blacklisttab)).setBackgroundResource(R.drawable.segment_right);
				break;
			case FAVOURITES:
				CURRENT_TAB=FAVOURITES;
				((Button) findViewById(R.id.selectiontab)).setBackgroundResource(R.drawable.segment_mid_selected);
				((Button) findViewById(R.id.favtab)).setBackgroundResource(R.drawable.segment_left);
				((Button) findViewById(R.id.blacklisttab)).setBackgroundResource(R.drawable.segment_right);
				break;
			case AROUND_ME:
				CURRENT_TAB=AROUND_ME;
				((Button) findViewById(R.id.selectiontab)).setBackgroundResource(R.drawable.segment_mid);
				((Button) findViewById(R.id.favtab)).setBackgroundResource(R.drawable.segment_left);
				((Button) findViewById(R.id.blacklisttab)).setBackgroundResource(R.drawable.segment_right_selected);
				break;
			}
		}
		
		@Override
		protected void onStart()
		{
	    	super.onStart();
	    	// Records an analytics page view each time the screen starts.
	    	EasyTracker.getTracker().trackPageView("/My Chats");
		}
		
		/**
		 * Each entry is cast to FavouritesUsers. Because the list is cleared first, repeated
		 * messages do not duplicate users.
		 */
		public void applyFiltersAndUpdateFavourites()
		{
			//clearing filtered favourites
			filteredfavourites.removeAllElements();
			
			Iterator<UserProfileHolder> itr=Favourites.favourites.iterator();
			while(itr.hasNext())
			{
				FavouritesUsers user=(FavouritesUsers)itr.next();
				if(user.getOnline())
				{	
					filteredfavourites.addElement(user);
				}
			}
		}
		
		// method for viewing conversation
		public void clickedConversation(UserProfileHolder user)
		{
			Intent intent=new Intent(MyChat.this,Chat.class);
			// Assumes the user is a FavouritesUsers; the thumbnail path is prefixed with the base
			// URL.
			intent.putExtra("thumbUrl", GVConstants.baseURL()+((FavouritesUsers)user).getThumbnails_3());
			intent.putExtra("fromBadoo", "no");
			startActivity(intent);
		}
	
		@Override
		public void onSuccess(String ifor,int type, Object result) 
		{
			// Names are compared ignoring case. A list result goes into its vector, and its users
			// are passed with the same type to UserBasicProfileDownloader. FavUsersParser results
			// are then routed by type: 0 to chats, 1 to favourites.
			if(ifor.equalsIgnoreCase("MyContactParser"))
			{
				// Cleared so the next favourites tab click may start a new download.
				listDownloadingThread=null;
				// An empty result, or a type other than 1, is drawn at once, which shows the empty
				// state.
				if(type==1 && ((Vector<FavouritesUsers>)result).size()>0)
				{
					FavouritesUsers.myFavourites.addAll(((Vector<FavouritesUsers>)result));
					UserBasicProfileDownloader download = new UserBasicProfileDownloader(MyChat.this, (Vector)result, type);
					Thread thread = new Thread(download);
					thread.start();
				}
				else
				{
					favouritesHandler.sendEmptyMessage(1);
				}
			}
			else if(ifor.equalsIgnoreCase("AroundMeParser"))
			{			
				aroundMeHandler.sendEmptyMessage(1);
			}
			if(ifor.equalsIgnoreCase("CurrentChatListParser"))
			{
				if(((Vector<ChatListHolder>)result).size()>0)
				{	
					currentChat.addAll(((Vector<ChatListHolder>)result));
					UserBasicProfileDownloader download = new UserBasicProfileDownloader(MyChat.this, (Vector)result, type);
					Thread thread = new Thread(download);
					thread.start();
				}
				else
				{
					chatHandler.sendEmptyMessage(1);
				}
			}
			else if(ifor.equalsIgnoreCase("FavUsersParser"))
			{
				if(type==0)
				{
					receivedUsers.addAll(((Vector<FavouritesUsers>)result));
					chatHandler.sendEmptyMessage(1);
				}
				else if(type==1)
				{
					Favourites.favourites.addAll(((Vector<FavouritesUsers>)result));
					favouritesHandler.sendEmptyMessage(1);
				}
			}
		}
	
		/**
		 * Does nothing. The progress dialog stays up until a handler dismisses it or the user
		 * cancels it.
		 */
		@Override
		public void onFailure(String ifor,int type, Object result) 
		{
			
		}
	
		@Override
		protected void onResume() 
		{
			super.onResume();
			
			// Refreshes the rows when returning to the screen, for example from a Chat activity
			// started by clickedConversation.
			if(chatAdapter!=null)
			{
				chatAdapter.notifyDataSetChanged();
			}
			if(listView!=null)
			{
				listView.invalidate();
			}
		}
	 
		public Handler listupdater=new Handler()	// Update current chat list
		{
		    public void handleMessage (Message msg) 
		    {	    	
				if(adjustNoResusltBackground())
				{
					if(listView==null)
					{
						listView=(ListView)findViewById(R.id.ListView01);
					}
					listView.invalidate();
				}
			}
	    };

		
		//*******************************Dialogs***************************************************
		
		public void onCancel(DialogInterface dialog) 
		{
			// Cancelling the progress dialog, for example with back while loading, closes the
			// whole screen.
			finish();
		}
		
		//Function to show dialog
		private void showDialog() 
		{
			// Any dialog still showing is dismissed first, so only one is ever shown. Each new
			// dialog reports its cancel to onCancel.
			if(pDialog!=null && pDialog.isShowing())
			{
				pDialog.dismiss();
				pDialog=null;
			}
			pDialog = new ProgressDialog(MyChat.this);
			pDialog.setOnCancelListener(this);
			pDialog.show();
		}

		//Function to dismiss dialog
		private void dismissDialog() 
		{
			try
			{
				// Exceptions thrown by dismiss are ignored, so a handler message that arrives late
				// never crashes the screen.
				if(pDialog!=null && pDialog.isShowing())
				{
					pDialog.dismiss();
					pDialog = null;
				}
			}
			catch(Exception e)
			{
				
			}		
		}
	}
