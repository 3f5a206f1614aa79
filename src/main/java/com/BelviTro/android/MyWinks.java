/*
 * Shows one screen of winks split into three tabs, new, received and sent, with the active tab
 * held in the static calledfrm string. onCreate and the tab buttons start a background WinkHandler
 * with a mode of 0, 1 or 2. Results come back through onSuccess, which appends winks to the static
 * vectors and starts a UserBasicProfileDownloader; a later "FavUsersParser" result adds users and
 * fires setListnew, which builds the adapter for the active tab. The Handler fields post these
 * view changes onto the UI thread. The static lists and newWinksSize outlive the activity, and
 * goHome and onBackPressed reset them.
 */
package com.BelviTro.android;

import Adapter.WinkAdapter;

import DataHolder.MyWinksHolder;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.BelviTro.ParserResponseListener;
import com.BelviTro.Utility.GVUtilities;
import com.google.android.apps.analytics.easytracking.EasyTracker;

import java.util.Vector;

import parsers.LoginParser;

import prilaRex.UserBasicProfileDownloader;
import prilaRex.WinkHandler;

public class MyWinks extends BaseActivity implements ParserResponseListener, DialogInterface.OnCancelListener{

	/**
	 * Selects the tab: "new", "select" (received) or "black" (sent). It is static, so the next
	 * instance opens on the last tab used.
	 */
	public static String calledfrm = "new";

	/**
	 * Static caches shared with every instance. They are emptied by goHome, onBackPressed and each
	 * load that onCreate starts, so tab switches otherwise reuse the loaded winks.
	 */
	public static Vector receivedWinks = new Vector();
	public static Vector sentWinks = new Vector();

	/**
	 * Count of new winks parsed from the login response; the new tab shows the first this many
	 * received winks.
	 */
	private static int newWinksSize = 0;

	ProgressDialog dialog;

	private WinkAdapter newListAdapter = null;
	private WinkAdapter receivedListAdapter = null;
	private WinkAdapter sentWinksAdapter = null;

	private Thread photoDownloadingThread = null;

	int firstVisible = 0;

	/**
	 * Refreshes the current tab's adapter in place after its backing vector has changed, skipping
	 * a tab whose adapter does not exist yet.
	 */
	public Handler listupdater = new Handler(){

		public void handleMessage(android.os.Message msg) {

			if(calledfrm.equals("new")){

				if(newListAdapter != null)
					newListAdapter.notifyDataSetChanged();	

			}
			else if(calledfrm.equals("select")){

				if(receivedListAdapter != null)
					receivedListAdapter.notifyDataSetChanged();

			}else if(calledfrm.equals("black")){

				if(sentWinksAdapter != null)
					sentWinksAdapter.notifyDataSetChanged();

			}
		};
	};

	/**
	 * Any message here shows the empty panel for whichever tab calledfrm names when the message is
	 * handled, not the tab that asked for the load.
	 */
	public Handler downloadwinksenderprofile = new Handler(){

		public void handleMessage(android.os.Message msg) {

			displayRespectiveEmptyIndicator();
		};
	};

	/**
	 * Any calledfrm other than "black" or "new" gets the received-winks message. A failed dismiss
	 * is printed and ignored, so the empty panel stays visible.
	 */
	public void displayRespectiveEmptyIndicator(){

		((ListView)findViewById(R.id.ListView01)).setVisibility(View.GONE);
		((RelativeLayout)findViewById(R.id.nowinks)).setVisibility(View.VISIBLE);

		if(calledfrm.equals("black"))
			((TextView)findViewById(R.id.TextView01)).setText(R.string.WinksString_No_Sent_Msg);
		else if(calledfrm.equals("new"))
			((TextView)findViewById(R.id.TextView01)).setText(R.string.WinksString_No_NewWinks_Msg);
		else
			((TextView)findViewById(R.id.TextView01)).setText(R.string.WinksString_No_ReceivedWinks_Msg);

		/*Dismiss the progress dialog*/
		try{
			dialog.dismiss();	
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	public void setNoTitle(){
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	}

	/**
	 * Builds a new adapter for the active tab from the cached vectors. A tab whose vector is empty
	 * is left as it is and only the dialog is dismissed.
	 */
	public Handler setListnew = new Handler(){

		public void handleMessage(android.os.Message msg) {

			if(calledfrm.equals("new") && (receivedWinks.size() > 0)){

				ListView mylistView = (ListView) findViewById(R.id.ListView01);

				Vector newVector = new Vector();

				// The new winks are the leading part of receivedWinks. With newWinksSize 3 and 5
				// received winks, rows 0 to 2 are shown; with only 2 received, the bounds check
				// stops at 2.
				for(int i = 0; i < newWinksSize; i++){
					if(i<receivedWinks.size())
						newVector.addElement(receivedWinks.elementAt(i));
				}

				newListAdapter =  new WinkAdapter(MyWinks.this, R.layout.winkslayout, newVector,
						MyWinksHolder.receivedUsers);
				mylistView.setAdapter(newListAdapter);
				mylistView.setVisibility(View.VISIBLE);

				((RelativeLayout)findViewById(R.id.nowinks)).setVisibility(View.GONE);

				// A second WinkHandler, built with the other constructor, runs only when there are
				// new winks to show.
				if(newWinksSize > 0){

					WinkHandler handler = new WinkHandler(MyWinks.this, false, true);
					Thread thread = new Thread(handler);
					thread.start();
				}

			}
			else if(calledfrm.equals("select") && receivedWinks.size() >0){

				((RelativeLayout)findViewById(R.id.nowinks)).setVisibility(View.GONE);

				ListView mylistView = (ListView) findViewById(R.id.ListView01);
				receivedListAdapter =  new WinkAdapter(MyWinks.this, R.layout.winkslayout, receivedWinks,
						MyWinksHolder.receivedUsers);
				mylistView.setAdapter(receivedListAdapter);
				mylistView.setVisibility(View.VISIBLE);

			}
			else if(calledfrm.equals("black") && sentWinks.size() > 0){

				((RelativeLayout)findViewById(R.id.nowinks)).setVisibility(View.GONE);

				ListView mylistView = (ListView) findViewById(R.id.ListView01);
				sentWinksAdapter =  new WinkAdapter(MyWinks.this, R.layout.winkslayout, sentWinks, 
						MyWinksHolder.sentUsers);
				mylistView.setAdapter(sentWinksAdapter);
				mylistView.setVisibility(View.VISIBLE);

			}

			/*Dismiss the progress dialog*/
			try{
				dialog.dismiss();	
			}catch(Exception e){
				e.printStackTrace();
			}
		};

	};

	@Override
	protected void onStop() {
		super.onStop();

		if(photoDownloadingThread != null){

			photoDownloadingThread.stop();
			photoDownloadingThread = null;
		}

	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Must run before setContentView, because Android rejects window features requested after
		// content is set.
		setNoTitle();

		HomeScreen.activityHolder.addElement(this);

		setContentView(R.layout.mywinks);

		//Show the information popup
		GVUtilities.showInfoPop(1007,this);

		// A non-numeric value throws NumberFormatException here. A blank value leaves newWinksSize
		// at its earlier static value, which is 0 after goHome or onBackPressed.
		if(! LoginParser.number_of_winks.equals(""))
			newWinksSize = Integer.parseInt(LoginParser.number_of_winks);



		// Created up front so dialog is never null when a handler, onFailure or the empty path
		// calls dismiss.
		dialog = new ProgressDialog(this);
		dialog.setOnCancelListener(this);

		ListView mylistView = (ListView) findViewById(R.id.ListView01);
		mylistView.setOnScrollListener(new AbsListView.OnScrollListener() {

			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {

				firstVisible = firstVisibleItem;
			}
		});

		// With no new winks on the new tab, no load starts and the empty message appears at once.
		if(newWinksSize == 0 && calledfrm.equals("new")){

			((ListView)findViewById(R.id.ListView01)).setVisibility(View.GONE);
			((RelativeLayout)findViewById(R.id.nowinks)).setVisibility(View.VISIBLE);
			((TextView)findViewById(R.id.TextView01)).setText(R.string.WinksString_No_NewWinks_Msg);

		}else{

			// Replaces the unshown dialog from above with one that is shown while the load runs.
			dialog = new ProgressDialog(this);
			dialog.setOnCancelListener(this);
			dialog.show();

			int info_id = 0;

			// Only the received and sent tabs set their button highlights here; the new tab sets
			// none.
			if(calledfrm.equals("select")){

				info_id = 1;
				((Button)findViewById(R.id.selectiontab)).setBackgroundResource(R.drawable.segment_mid_selected);
				((Button)findViewById(R.id.favtab)).setBackgroundResource(R.drawable.segment_left);
				((Button)findViewById(R.id.blacklisttab)).setBackgroundResource(R.drawable.segment_right);
			}else if(calledfrm.equals("black")){

				info_id = 2;
				((Button)findViewById(R.id.selectiontab)).setBackgroundResource(R.drawable.segment_mid);
				((Button)findViewById(R.id.favtab)).setBackgroundResource(R.drawable.segment_left);
				((Button)findViewById(R.id.blacklisttab)).setBackgroundResource(R.drawable.segment_right_selected);
			}

			// Clears the caches so the results appended by onSuccess start from empty.
			receivedWinks = new Vector();
			sentWinks = new Vector();
			MyWinksHolder.receivedUsers.clear();
			MyWinksHolder.sentUsers.clear();

			// info_id 1 loads received winks, 2 loads sent winks. The new tab loads with 0.
			WinkHandler handler = new WinkHandler(this, info_id);
			Thread thread = new Thread(handler);
			thread.start();

			((ListView)findViewById(R.id.ListView01)).setVisibility(View.VISIBLE);
			((RelativeLayout)findViewById(R.id.nowinks)).setVisibility(View.GONE);
		}

		/*New Button On Click*/
		Button btnew = (Button) findViewById(R.id.favtab);
		btnew.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				calledfrm = "new";

				if(newWinksSize == 0){

					((ListView)findViewById(R.id.ListView01)).setVisibility(View.GONE);
					((RelativeLayout)findViewById(R.id.nowinks)).setVisibility(View.VISIBLE);
					((TextView)findViewById(R.id.TextView01)).setText(R.string.WinksString_No_NewWinks_Msg);

				}else{

					// The new tab loads with mode 0 only when nothing has been received yet;
					// otherwise it reuses the received cache and shows no dialog.
					if(receivedWinks.size() == 0){

						dialog = new ProgressDialog(MyWinks.this);
						dialog.setOnCancelListener(MyWinks.this);
						dialog.show();

						WinkHandler handler = new WinkHandler(MyWinks.this, 0);
						Thread thread = new Thread(handler);
						thread.start();

						((ListView)findViewById(R.id.ListView01)).setVisibility(View.VISIBLE);
						((RelativeLayout)findViewById(R.id.nowinks)).setVisibility(View.GONE);

					}else{

						setListnew.sendMessage(setListnew.obtainMessage());		
					}	
				}
				((Button)findViewById(R.id.selectiontab)).setBackgroundResource(R.drawable.segment_mid);
				((Button)findViewById(R.id.favtab)).setBackgroundResource(R.drawable.segment_left_selected);
				((Button)findViewById(R.id.blacklisttab)).setBackgroundResource(R.drawable.segment_right);
			}
		});

		/*Select Button On Click*/
		Button btnselection = (Button) findViewById(R.id.selectiontab);
		btnselection.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				calledfrm= "select";

				// A cached received list is redrawn at once; an empty one starts a mode 1 load
				// behind a progress dialog.
				if(receivedWinks.size() == 0){

					dialog = new ProgressDialog(MyWinks.this);
					dialog.setOnCancelListener(MyWinks.this);
					dialog.show();

					// Replaced with an empty vector before the load starts.
					MyWinksHolder.winkHolder = new Vector();

					WinkHandler handler = new WinkHandler(MyWinks.this, 1);
					Thread thread = new Thread(handler);
					thread.start();

				}else{

					setListnew.sendMessage(setListnew.obtainMessage());		
				}

				((Button)findViewById(R.id.selectiontab)).setBackgroundResource(R.drawable.segment_mid_selected);
				((Button)findViewById(R.id.favtab)).setBackgroundResource(R.drawable.segment_left);
				((Button)findViewById(R.id.blacklisttab)).setBackgroundResource(R.drawable.segment_right);
			}
		});

		/*Black List On Click*/
		Button btblack = (Button) findViewById(R.id.blacklisttab);

		btblack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				calledfrm = "black";

				// Same pattern for sent winks, loaded with mode 2.
				if(sentWinks.size()==0){

					dialog =new ProgressDialog(MyWinks.this);
					dialog.setOnCancelListener(MyWinks.this);
					dialog.setOnCancelListener(MyWinks.this);
					dialog.show();

					MyWinksHolder.winkHolder = new Vector();

					WinkHandler handler = new WinkHandler(MyWinks.this, 2);
					Thread thread = new Thread(handler);
					thread.start();

				}else{

					setListnew.sendMessage(setListnew.obtainMessage());		
				}

				((Button)findViewById(R.id.selectiontab)).setBackgroundResource(R.drawable.segment_mid);
				((Button)findViewById(R.id.favtab)).setBackgroundResource(R.drawable.segment_left);
				((Button)findViewById(R.id.blacklisttab)).setBackgroundResource(R.drawable.segment_right_selected);
			}
		});

		((Button)findViewById(R.id.goodIdea)).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent intent = new Intent(MyWinks.this, MyChat.class);
				// Tells MyChat how it was started.
				intent.putExtra("call", "YES_GOOD_IDEA");
				startActivity(intent);
			}
		});
	}

	@Override
	protected void onStart() {
		super.onStart();

		// Records a page view each time the screen becomes visible.
		EasyTracker.getTracker().trackPageView("/My Winks");
	}

	/**
	 * Resets the shared caches and count so the next visit reloads from the server, then lets the
	 * base class go home.
	 */
	public void goHome(View v) {

		/*clear the data*/
		newWinksSize = 0; 

		receivedWinks = new Vector();
		sentWinks = new Vector();

		MyWinksHolder.receivedUsers.clear();
		MyWinksHolder.sentUsers.clear();

		if(photoDownloadingThread != null){

			photoDownloadingThread.stop();
			photoDownloadingThread = null;
		}

		super.goHome(v);
	}

	/**
	 * Clears the same state as goHome, then finishes instead of using the default back action.
	 */
	public void onBackPressed() {

		/*clear the data*/
		newWinksSize = 0;

		receivedWinks = new Vector();
		sentWinks = new Vector();

		MyWinksHolder.receivedUsers.clear();
		MyWinksHolder.sentUsers.clear();

		if(photoDownloadingThread != null){

			photoDownloadingThread.stop();
			photoDownloadingThread = null;
		}

		finish();
	}

	/**
	 * Context names the result's source and code is the load mode.
	 */
	public void onSuccess(String Context, int code,Object data) {

		if(Context.equals("MyWinksParser")){

			// An empty wink list goes straight to the empty panel, and no profile download starts.
			if(((Vector) data).size() == 0)
				downloadwinksenderprofile.sendEmptyMessage(0);
			else{

				// Modes 0 and 1 both feed receivedWinks, because the new tab is a prefix of it;
				// any other code counts as sent.
				if((code == 0) || (code == 1))
					receivedWinks.addAll((Vector)data);
				else
					sentWinks.addAll((Vector)data);

				UserBasicProfileDownloader download = new UserBasicProfileDownloader(this, (Vector)data, code); 
				Thread thread = new Thread(download);
				thread.start();
			}
		}
		else if(Context.equalsIgnoreCase("FavUsersParser")){

			// A code other than 0, 1 or 2 adds no users but still triggers the redraw.
			if((code == 0) || (code == 1))
				MyWinksHolder.receivedUsers.addAll((Vector)data);
			else if(code == 2)
				MyWinksHolder.sentUsers.addAll((Vector)data);

			setListnew.sendMessage(setListnew.obtainMessage());
		}
	}

	public void onFailure(String Context, int code, Object data) {
		// A failed fetch, or the server's refusal, closes the progress dialog and says why.
		dialog.dismiss();
		// The Context argument itself is the toast text.
		GVUtilities.displayTostWithMessage(this, Context);
	}

	/**
	 * Cancelling any progress dialog closes the whole screen.
	 */
	public void onCancel(DialogInterface dialog) {
		finish();
	}

}
