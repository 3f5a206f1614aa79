/*
 * Activity that shows a mailbox with three tabs for received, replied and sent mail, each backed
 * by a static Vector that outlives any single instance of the activity. MailHandler,
 * RepliedMailHandler and SentMailParser run on plain threads and report each page through
 * onSuccess with code 0, 1 or 2, which picks the Vector the page is appended to. A full page of 25
 * marks that more may exist, and a footer row then fetches the next page using the last shown mail
 * id as a cursor. Redraws go through the setListnew handler on the main thread, which picks the
 * Vector by the static calledfrm, adds or removes the footer and rebuilds the adapter. Deleting a
 * mail sends a status request through an AsyncTask and removes the item locally without waiting
 * for the reply.
 */
package com.BelviTro.android;

import Adapter.MailAdapter;

import DataHolder.MailDirectPhotoHolder;
import DataHolder.MailHolder;
import DataHolder.ValuesHolder;

import RegistrationHandler.RegistrationValues;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.BelviTro.ParserResponseListener;
import com.BelviTro.Utility.GVUtilities;
import com.google.android.apps.analytics.easytracking.EasyTracker;

import content.ConstentMessages;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Vector;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.StatusLine;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

import parsers.LoginParser;

import prilaRex.MailHandler;
import prilaRex.RepliedMailHandler;
import prilaRex.SentMailParser;
import prilaRex.UserBasicProfileDownloader;
import prilaRex.WebApisConstant;

/**
 * Receives parser results through onSuccess, and its onCancel closes the screen when the first
 * loading dialog is cancelled.
 */
public class MyMail extends BaseActivity implements ParserResponseListener , android.content.DialogInterface.OnCancelListener{

	public static Vector<String> name = new Vector<String>();
	 public static String buildfor="";
	 /**
	  * Mail count from the login response that the last download acted on; it is static, so it
	  * carries over to later instances and stops repeat downloads of the same count.
	  */
	 private static int newMailsreceived=0;
	 /**
	  * Starting cursors for the first page of each mailbox; an empty string asks the handler for
	  * the newest page.
	  */
	 public static String receivedMessId="";
	 public static String replieddMessId="";
	 public static String sentdMessId="";
	 /**
	  * Set from the size of the last page per mailbox and read by setListnew to decide whether the
	  * footer row is attached.
	  */
	 private static boolean hasMoreForReceived = false;
	 private static boolean hasMoreForReplied = false;
	 private static boolean hasMoreForSent = false;
	 /**
	  * updateMailStatusToServer compares its flag with == against these same literals, so callers
	  * must pass these constants rather than built strings.
	  */
	 protected static final String ACTION_MARK_READ = "msg_bal_recu";
	 protected static final String ACTION_MARK_DELETED = "msg_bal_recu_del";
	 protected static final String ACTION_MARK_DELETED_SENT = "msg_bal_sent_del";
	 public static String resultTitle;
	 public static String resultExtra;
	 public static String resultInfo;
	 /**
	  * Also used as mailbox code 0 (received) when starting MailHandler, matching the code that
	  * onSuccess checks.
	  */
	 protected static final int INITIALIZE_SUCCESS = 0;
	 protected static final int INITIALIZE_FAILURE = 1;
    // for saving listview state when loading more messages - start
	    int index;
	    /**
	     * Pixel offset of the first visible row, saved with index so that after a load-more the
	     * list reopens at the same spot.
	     */
	    int top;
	    String from="";
	    /**
	     * Id of the last mail in each Vector, taken in setListnew and used by loadMoreMessages as
	     * the cursor for the next page.
	     */
	    String lastReceivedMailId="";
	    String lastRepliedMailId="";
	    String lastSentMailId="";
	// for saving listview state when loading more messages - end
	
    public static String calledfrm="";
	TextView title,info,extra,appVersion,labelSimplePayment;
	ListView mylistView;
	ScrollView scroller;
	ProgressDialog dialog;
	Bitmap myBitmap;
	private boolean startDownload;
	MailAdapter myAdapter;
	/**
	 * Static so loaded mail survives the activity being recreated; cleared only by onBackPressed,
	 * refreshMail or a forced reload in onCreate.
	 */
	public static Vector received=new Vector();
	public static Vector replied=new Vector();
	public static Vector sent=new Vector();
	
	Thread thread;
	
	/**
	 * Reset to -1 on each tab switch and used by createMailAdapter when the list holds no more
	 * than one page.
	 */
	int firstItem=-1;
	/**
	 * Tracks whether the footer is attached, so setListnew never adds it twice or removes one that
	 * is absent.
	 */
	private boolean isFooter= false;
	View header,footer;
	LinearLayout layoutSimplePayment;

	public void setNoTitle() {
		// Feature 1 is Window.FEATURE_NO_TITLE; it must be requested before setContentView, which
		// onCreate calls after this.
		requestWindowFeature(1);
	}
	
	/**
	 * Builds a fresh adapter over the given Vector on every redraw and sets the list's listeners
	 * again each time.
	 */
	private void createMailAdapter(Vector mailType)
	{
		// 0 is View.VISIBLE, undoing the INVISIBLE set by setListnew when a mailbox was empty.
		mylistView.setVisibility(0);
		myAdapter = new MailAdapter(this, R.layout.mailadapterlayout,mailType);
		mylistView.setAdapter(myAdapter);
		// restore the saved list position - start
        if(mailType.size()<=25)
        	mylistView.setSelection(firstItem);
        else
        	mylistView.setSelectionFromTop(index, top);
		// restore the saved list position - end
        
        mylistView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() { 
        	// With a header row, list position 3 maps to element 2 of the Vector; a long press on
        	// the header itself (position 0) deletes nothing but is still consumed.
        	public boolean onItemLongClick(AdapterView<?> av, View v,final int position, long id) { 
    		// non-premium users have a header row at position 0
    		if(!RegistrationValues.premiumuser)
    			{
    				if(position>0)
    						confirmAndDelete(position-1);
    					}
    				else
    					confirmAndDelete(position);
    			return true; 
        	} 
     });      
	mylistView.setOnScrollListener(new AbsListView.OnScrollListener() {
		public void onScrollStateChanged(AbsListView view, int scrollState) {
		}
		public void onScroll(AbsListView view, int firstVisibleItem,int visibleItemCount, int totalItemCount) {
		}
	});
	}
	 /**
	  * Always returns 0; the mail is deleted only when the user taps OK in the two-button alert.
	  */
	 public int confirmAndDelete(final int position) {
			final DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() 
			{
				public void onClick(DialogInterface dialog, int whichButton) {
					dialog.dismiss();
					deleteMail(position);
				}
			};
			
		GVUtilities.alertDialogDoubleButton(this, R.string.MAIL_DELETE_ALERT, R.string.OK, R.string.CANCEL, listener);
			
			return 0;
		}
	/**
	 * Clears the current mailbox and its cursor, then reloads its first page; the new list appears
	 * when onSuccess and setListnew run.
	 */
	private void refreshMail() 
    { 
    	dialog = new ProgressDialog(MyMail.this);
        dialog.show();
        
        if (calledfrm == "received") { 
        	
        	received.removeAllElements(); 
        	receivedMessId="";
        	// Codes 0, 1 and 2 given to the three loaders match the codes onSuccess uses to choose
        	// received, replied or sent.
        	MailHandler mailObj = new MailHandler(MyMail.this, INITIALIZE_SUCCESS,receivedMessId); 
            Thread thred = new Thread(mailObj); 
            thred.start(); 
        } 
        
        else if (calledfrm == "replied") { 
        	replied.removeAllElements();
        	replieddMessId="";
            RepliedMailHandler mailObj = new RepliedMailHandler(MyMail.this, 1,replieddMessId); 
            Thread thred = new Thread(mailObj); 
            thred.start(); 
        } 
        else if (calledfrm == "sent") { 
        	sent.removeAllElements();
        	sentdMessId="";
            SentMailParser mailObj = new SentMailParser(MyMail.this, 2,sentdMessId); 
            Thread thred = new Thread(mailObj); 
            thred.start(); 
        } 
    }
	@Override
	protected void onResume() {
		super.onResume();
		// Redraws from the static Vectors in case they changed while another screen was in front.
		if (myAdapter != null) { 
            myAdapter.notifyDataSetChanged(); 
        } 
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setNoTitle();
        // Registered in HomeScreen's shared holder of open activities.
        HomeScreen.activityHolder.addElement(MyMail.this);
		setContentView(R.layout.maillayout);
		GVUtilities.showInfoPop(1004, this);
		
        mylistView = (ListView) findViewById(R.id.ListView01);
        // Inflated once and attached or detached by setListnew as the hasMore flags change.
        footer = (View) getLayoutInflater().inflate(R.layout.mail_footer, null);
        
        // Only non-premium users get the header row, which is why the long-click handler shifts
        // positions by one for them.
        if(!RegistrationValues.premiumuser)
        {
        	header = (View) getLayoutInflater().inflate(R.layout.mail_header_view, null);
        	mylistView.addHeaderView(header,null,false);
        	mylistView.setHeaderDividersEnabled(true);
        }
        footer.setLongClickable(false);
        
        footer.setOnClickListener(new View.OnClickListener() {
		     public void onClick(View v) {
		    	// save listview state before loading more messages - start
		    	 index = mylistView.getFirstVisiblePosition(); 
		    	 View v1 = mylistView.getChildAt(0);
		    	// getTop of the first child is the offset of the partly scrolled first row; with
		    	// no children the offset is 0.
		    	top = (v1 == null) ? 0 : v1.getTop();
		    	// save listview state before loading more messages - end
				loadMoreMessages();
		     }
		});
        dialog = new ProgressDialog(this);
        // Cancelling this first dialog calls onCancel, which finishes the activity.
        dialog.setOnCancelListener(this);
        dialog.show();
		
		// Every visit opens on the received tab, whatever tab was shown last time.
		calledfrm = "received";
        String from = null;
        try {
        	
        	from = getIntent().getStringExtra("from");
		} catch (Exception e) {
		}
	int newMailsTobeDownloaded=0;
		// An empty count from the login response counts as no new mail.
		if(LoginParser.number_of_mails.equals("")||LoginParser.number_of_mails.length()==0)
			newMailsTobeDownloaded=0;
		else	
			newMailsTobeDownloaded= Integer.parseInt(LoginParser.number_of_mails);

		// For example, login reports 3 and 0 was recorded: a download starts and 3 is stored; on
		// the next visit 3 is not greater than 3, so cached mail is shown unless the rule below
		// forces a reload.
		if(newMailsTobeDownloaded>newMailsreceived)
		{
			startDownload=true;
			newMailsreceived=newMailsTobeDownloaded;
		}
		else
			startDownload=false;

		// Reloads from scratch when nothing is cached, new mail was reported, or the screen was
		// opened from the notification screen; otherwise the cached list is drawn at once.
		if( (received.size()==0) || (startDownload) || (from!=null && from.equals("NotificationScreen")) )
        {
			receivedMessId="";
			received.removeAllElements();
        	
        	MailHandler mailObj = new MailHandler(MyMail.this, INITIALIZE_SUCCESS,receivedMessId);
        	Thread thread = new Thread(mailObj);
        	thread.start();
        }
		else 
			setListnew.sendMessage(setListnew.obtainMessage());
		((Button)findViewById(R.id.favtab)).setOnClickListener(
        		new View.OnClickListener() {
					
					// Received tab: loads only if nothing is cached, continuing from
					// receivedMessId, and otherwise redraws the cached Vector.
					public void onClick(View v) {
				    	 firstItem=-1;
						calledfrm="received";

						if(received.size()==0)
						{
							dialog = new ProgressDialog(MyMail.this);
							dialog.show();
							
							MailHandler mailObj = new MailHandler(MyMail.this, INITIALIZE_SUCCESS,receivedMessId);
							Thread thread = new Thread(mailObj);
							thread.start();
						}
						else
							setListnew.sendMessage(setListnew.obtainMessage());
						((Button) findViewById(R.id.selectiontab)).setBackgroundResource(R.drawable.segment_mid);
						((Button) findViewById(R.id.favtab)).setBackgroundResource(R.drawable.segment_left_selected);
						((Button) findViewById(R.id.blacklisttab)).setBackgroundResource(R.drawable.segment_right);
					}
				});
		
		((Button)findViewById(R.id.selectiontab)).setOnClickListener(
        		new View.OnClickListener() {
					
					public void onClick(View v) {
						// Replied and sent tabs are for premium users only; others see the
						// subscription prompt and calledfrm stays unchanged.
						if( !RegistrationValues.premiumuser )
                         showSubscribeDialog();
                        else
                        {
	                    	 firstItem=-1;
		                    calledfrm="replied";
	                    
	                    ((Button) findViewById(R.id.selectiontab))
						.setBackgroundResource(R.drawable.segment_mid_selected);
						((Button) findViewById(R.id.favtab))
								.setBackgroundResource(R.drawable.segment_left);
						((Button) findViewById(R.id.blacklisttab))
								.setBackgroundResource(R.drawable.segment_right);
						// Loads replied mail only the first time; later visits reuse the cached
						// Vector.
						if(replied.size()==0)
						{
							dialog = new ProgressDialog(MyMail.this);
							dialog.show();

							RepliedMailHandler mailObj = new RepliedMailHandler(MyMail.this, 1,replieddMessId); 
			                Thread thred = new Thread(mailObj); 
			                thred.start(); 
			                
						}
						else
							setListnew.sendMessage(setListnew.obtainMessage());
					}
                    
                   }
				});
		((Button)findViewById(R.id.blacklisttab)).setOnClickListener(
        		new View.OnClickListener() {
					
					public void onClick(View v) {
						if( !RegistrationValues.premiumuser )
                            showSubscribeDialog();
                        else
                        {
	                    	 firstItem=-1;
		                    	calledfrm="sent";
	
		                    	((Button) findViewById(R.id.selectiontab))
										.setBackgroundResource(R.drawable.segment_mid);
								((Button) findViewById(R.id.favtab))
										.setBackgroundResource(R.drawable.segment_left);
								((Button) findViewById(R.id.blacklisttab))
										.setBackgroundResource(R.drawable.segment_right_selected);
			                    // Same pattern for sent mail, with loader code 2.
			                    if(sent.size()==0)
								{
									dialog = new ProgressDialog(MyMail.this);
									dialog.show();
		
									SentMailParser mailObj = new SentMailParser(MyMail.this, 2,sentdMessId); 
					                Thread thred = new Thread(mailObj); 
					                thred.start(); 
									
								}
								else
									setListnew.sendMessage(setListnew.obtainMessage());
						 }
					}
				});
		((Button)findViewById(R.id.goodIdea)).setOnClickListener(
        		new View.OnClickListener() {
					
					public void onClick(View v) {
						startActivity(new Intent(MyMail.this,AroundMe.class));
					}
				});
	}
	/**
	 * Logs an analytics event labelled with this screen, stores the label in
	 * GVConstants.GAN_variable, then shows the premium alert.
	 */
	protected void showSubscribeDialog() 
	{
		EasyTracker.getTracker().trackEvent( GVConstants.GANEvent, GVConstants.GAN_Action_Subscription_alert , "My Mailbox", GVConstants.GANValue);
		GVConstants.GAN_variable = "My Mailbox";		
		GVUtilities.premiumAccountAlert(MyMail.this);
	}
    /**
     * Built as a field, so it is bound to the main thread's looper; each redraw of the list runs
     * here.
     */
    public Handler setListnew = new Handler() 
    { 
          public void handleMessage(Message msg) 
          { 
        	  try{
        		  // The dialog may already be dismissed or closed with the window; any exception
        		  // here is printed and the redraw goes on.
        		  dialog.dismiss();
        	  }catch(Exception e)
        	  {
        		  e.printStackTrace();
        	  }
        	  // Puts the footer back to its idle layout, undoing the swap made by
        	  // loadMoreMessages.
        	  findViewById(R.id.errorholder).setVisibility(View.GONE);
        	  ((RelativeLayout)footer.findViewById(R.id.layout1)).setVisibility(View.VISIBLE);
        	  ((RelativeLayout)footer.findViewById(R.id.layout2)).setVisibility(View.INVISIBLE);
        	  if(calledfrm.equals("received"))
        	  { 
        		  // Attaches the footer only after a full page of received mail and detaches it
        		  // once a short or empty page clears the flag.
        		  if( !isFooter && hasMoreForReceived)
        		  {
        			  mylistView.addFooterView(footer);
        			  isFooter = true;
        		  }
        		  else if(isFooter && !hasMoreForReceived)
        		  {
        			  mylistView.removeFooterView(footer);
        			  isFooter = false;
        		  }
        		  if(received.size()>0)
        		  { 
        			  // Saves the cursor that the next load-more starts from.
        			  lastReceivedMailId = ((MailHolder)received.lastElement()).getMailId();
        			  createMailAdapter(received);
        		  } 
        		  else
        		  { 
        			  mylistView.setVisibility(View.INVISIBLE); 
        			  findViewById(R.id.errorholder).setVisibility(View.VISIBLE); 
        			  ((TextView)findViewById(R.id.nocontact)).setText(R.string.MailLayout__Not_Received_Msg);
        		  } 
        	  } 
        	  else if(calledfrm.equals("replied"))
        	  { 
        		  if( !isFooter && hasMoreForReplied)
        		  {
        			  mylistView.addFooterView(footer);
        			  isFooter = true;
        		  }
        		  else if(isFooter && !hasMoreForReplied)
        		  {
        			  mylistView.removeFooterView(footer);
        			  isFooter = false;
        		  }
        		  if(replied.size()>0)
        		  { 
        			  lastRepliedMailId = ((MailHolder)replied.lastElement()).getMailId();
        			  createMailAdapter(replied);
        		  }
        		  else
        		  { 
        			  mylistView.setVisibility(View.INVISIBLE); 
        			  findViewById(R.id.errorholder).setVisibility(View.VISIBLE); 
        			  ((TextView)findViewById(R.id.nocontact)).setText(R.string.MailLayout__Not_Replied_Msg);
        		  } 
        	  } 
        	  else
        	  { 
        		  if( !isFooter && hasMoreForSent)
        		  {
        			  mylistView.addFooterView(footer);
        			  isFooter = true;
        		  }
        		  else if(isFooter && !hasMoreForSent)
        		  {
        			  mylistView.removeFooterView(footer);
        			  isFooter = false;
        		  }
        		  if(sent.size()>0)
        		  {
        			  lastSentMailId = ((MailHolder)sent.lastElement()).getMailId();
        			  createMailAdapter(sent);
        		  }
        		  else
        		  {
        			  mylistView.setVisibility(View.INVISIBLE); 
        			  findViewById(R.id.errorholder).setVisibility(View.VISIBLE); 
        			  ((TextView)findViewById(R.id.nocontact)).setText(R.string.MailLayout__Not_Sent_Msg);
        		  }
        	  }	  
          } 
    };
    /**
     * msg.what is the row's index in the Vector of the current tab; opening the mail viewer needs
     * both permission and a sender profile.
     */
    public final Handler Clicked = new Handler() {
		public void handleMessage(Message msg) {
			int pos = msg.what;
			MailHolder holder;
				if (calledfrm.equalsIgnoreCase("received")) {
					holder = (MailHolder) MyMail.received.elementAt(pos);
				} else if(calledfrm.equalsIgnoreCase("replied")){
					holder = (MailHolder) MyMail.replied.elementAt(pos);
				} else {
					holder = (MailHolder) MyMail.sent.elementAt(pos);
				}
				// A mail from a non-subscriber can be opened only by a premium user.
				if(!holder.getSubscription() && !RegistrationValues.premiumuser)
				{
					showSubscribeDialog();
				}
				else
				{
					// Uses the sender profile held in MailAdapter.userFav; without it, or if its
					// status is not "OK", a not-found alert is shown instead.
					if(MailAdapter.userFav != null && MailAdapter.userFav.getRetour().equals("OK"))
					{
						Intent i = new Intent(MyMail.this, MailViewerActivity.class);
						i.putExtra("name",holder.getMailfrom());
						i.putExtra("age", MailAdapter.userFav.getAge());
						i.putExtra("orientation",MailAdapter.userFav.getOrientation());
						i.putExtra("city", MailAdapter.userFav.getCity());
						i.putExtra("pincode",MailAdapter.userFav.getPincode());
						i.putExtra("country", MailAdapter.userFav.getCountry());
						i.putExtra("relationships",MailAdapter.userFav.getRelationship());
						i.putExtra("mood",new ValuesHolder().getMoodsByID(MailAdapter.userFav.getMood().trim()));
						i.putExtra("subject",holder.getMailsubject());
						i.putExtra("date",holder.getMaildate());
						i.putExtra("body",holder.getMailmesg());
						i.putExtra("senderid", holder.getSenderId());
						i.putExtra("mailId", holder.getMailId());
						i.putExtra("userId",holder.getSenderId());
						i.putExtra("thumbnail", MailAdapter.userFav.getThumbnails_3());
						i.putExtra("isSubscriber",holder.getSubscription());
						// The viewer gets the same "RECIEVED" value for received and replied mail,
						// and "SENT" only for the sent tab.
						if(calledfrm.equalsIgnoreCase("received") || calledfrm.equalsIgnoreCase("replied"))
							i.putExtra("calledFrom", "RECIEVED");
						else
							i.putExtra("calledFrom", "SENT");
						// Photo holders are copied into an ArrayList because
						// Bundle.putParcelableArrayList takes only that type.
						ArrayList<MailDirectPhotoHolder> lstImages=new ArrayList<MailDirectPhotoHolder>();
						for(MailDirectPhotoHolder mailImage:holder.getDirectPhotoHolders())
						{
							lstImages.add(mailImage);
						}
						Bundle b = new Bundle();
						b.putParcelableArrayList("blabla",lstImages);
						i.putExtras(b);
						startActivity(i);
					}
					else
						GVUtilities.alertDialogSingleButton(MyMail.this, R.string.MailLayout__Member_Not_Found);
				}
		}
	};

    /**
     * Forces the list to redraw without changing its data.
     */
    public Handler listupdater = new Handler() 
    { 
          public void handleMessage(Message msg) 
          { 
        	  mylistView.invalidate();
          } 
    };
    
    Handler hRefresh = new Handler() 
    { 
          public void handleMessage(Message msg)
          { 
        	  
          } 
    };
	@Override
	protected void onStart() 
	{
		super.onStart();
        EasyTracker.getTracker().trackPageView( "/My Mailbox" );
	}
	/**
	 * Clearing the static Vectors makes the next visit load again from the server, since onCreate
	 * reloads when received is empty.
	 */
	public void onBackPressed() 
	{
		received.removeAllElements();
		replied.removeAllElements();
		sent.removeAllElements();
		if( myAdapter != null )
		{
			myAdapter.notifyDataSetInvalidated();
		}
		finish();
	}
	/**
	 * Builds the request as an XML payload appended to the credentialed URL, with each value
	 * wrapped in CDATA; the action flag chooses which member-id element is sent.
	 */
	protected void updateMailStatusToServer(String intentFlag,String messageId,String senderId)
	{
		String URL = WebApisConstant.getURLWithCredentialsForContext(getApplicationContext(),intentFlag);
		 URL += ("<infos><action><![CDATA["+intentFlag+"]]></action><info>");
		 // Marking as read sends the user's own id; deletes send the given senderId under the
		 // received or the sent element.
		 if(intentFlag=="msg_bal_recu")		//used when marking a received message as read
			URL += ("<id_membre><![CDATA["+ConstentMessages.My_Id+"]]></id_membre>");
		 else if(intentFlag=="msg_bal_recu_del")		//used when deleting a message from the received/replied mail box
			URL += ("<messto_id_membre><![CDATA["+senderId+"]]></messto_id_membre>");
		 else		//used when deleting a message from the sent mail box
			URL += ("<messfrom_id_membre><![CDATA["+senderId+"]]></messfrom_id_membre>");
		URL += ("<mess_id><![CDATA["+messageId+"]]></mess_id>"+"<info_id><![CDATA["+1+"]]></info_id>"+"<date><![CDATA["+WebApisConstant.currentDate()+"]]></date>");
		URL += ("</info></infos>");
		try 
		{
			// The whole URL is escaped first; if building or starting the request throws, the
			// error is only logged and the local change still stands.
			String requestURL = WebApisConstant.escapedLoginURL(URL);
			new RequestMailStatusToServer().execute(requestURL);
		} catch (Exception e) {
			 Log.e("updateserver", "Error: " + e.getMessage());
		}
	}
	/**
	 * Sends the status request off the main thread; the response body is read but nothing uses it.
	 */
	class RequestMailStatusToServer extends AsyncTask<String, String, String>
	{
		@Override
		protected String doInBackground(String... uri) 
		{
			HttpClient httpclient = new DefaultHttpClient();
			 HttpResponse response;
			 String responseString = null;
			 try 
			 {
			     // Returns the body only on HTTP 200; any other status or a protocol or I/O error
			     // logs the error and returns null.
			     response = httpclient.execute(new HttpGet(uri[0]));
			     StatusLine statusLine = response.getStatusLine();
			     if(statusLine.getStatusCode() == HttpStatus.SC_OK)
			     {
			         ByteArrayOutputStream out = new ByteArrayOutputStream();
			         response.getEntity().writeTo(out);
			         out.close();
			         responseString = out.toString();
			     } 
			     else
			     {
			         //Closes the connection.
			         response.getEntity().getContent().close();
			         Log.e("updateserver", "IOException Error : "+statusLine.getReasonPhrase());
			     }
			 } catch (ClientProtocolException e) {
			     Log.e("updateserver", "ClientProtocolException Error: "+e.getMessage());
			 } catch (IOException e) {
				 Log.e("updateserver", "IOException Error: "+e.getMessage());
			 }
			 return responseString;
		}
		@Override
		protected void onPostExecute(String result) 
		{
			super.onPostExecute(result);
		}
	}
	
	/**
	 * Tells the server first, then removes the row locally without waiting for a reply; the
	 * adapter shares the same Vector, so later rows shift up by one.
	 */
	public void deleteMail(int pos) {
		if (calledfrm.equals("received")) 
		{
			// For received mail the user's own id goes into messto_id_membre.
			updateMailStatusToServer(ACTION_MARK_DELETED,((MailHolder)received.elementAt(pos)).getMailId(),ConstentMessages.My_Id);
			received.remove(pos); 
		}
		else if (calledfrm.equals("replied"))
		{	
			// For replied mail the recipient id from the holder is sent.
			updateMailStatusToServer(ACTION_MARK_DELETED,((MailHolder)replied.elementAt(pos)).getMailId(),((MailHolder)replied.elementAt(pos)).getToId());
			replied.remove(pos); 
		}
		else
		{
			updateMailStatusToServer(ACTION_MARK_DELETED_SENT,((MailHolder)sent.elementAt(pos)).getMailId(),ConstentMessages.My_Id);
			sent.remove(pos);
		}
		// Rebuilds the visible rows so the removed mail disappears.
		mylistView.invalidateViews();
	}
	
	public boolean onCreateOptionsMenu(Menu menu) 
	{
		// Menu.FIRST is the id that onOptionsItemSelected matches to start a refresh.
		menu.add(Menu.NONE, Menu.FIRST, Menu.NONE, R.string.refresh).setIcon(
				R.drawable.ic_menu_refresh);
		return super.onCreateOptionsMenu(menu);
	}

	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case Menu.FIRST:
			refreshMail();
			break;
		default:
			return super.onOptionsItemSelected(item);
		}
		return true;
	}
	
	/**
	 * Fetches the next page of the current tab, starting after the last mail shown; onSuccess
	 * appends it and clears the more-flag if the page comes back empty.
	 */
	public void loadMoreMessages()
	{
		fromLoadMoreMessages = true;
		((RelativeLayout)footer.findViewById(R.id.layout1)).setVisibility(View.INVISIBLE);
		((RelativeLayout)footer.findViewById(R.id.layout2)).setVisibility(View.VISIBLE);
		if(calledfrm.equals("received"))
		{
			MailHandler mailObj = new MailHandler(MyMail.this, INITIALIZE_SUCCESS,lastReceivedMailId);
			Thread thread = new Thread(mailObj);
			thread.start();
		}
		else if(calledfrm.equals("replied"))
		{
			RepliedMailHandler mailObj = new RepliedMailHandler(MyMail.this, 1,lastRepliedMailId); 
            Thread thred = new Thread(mailObj); 
            thred.start();
		}
		else
		{
			SentMailParser mailObj = new SentMailParser(MyMail.this, 2,lastSentMailId); 
            Thread thred = new Thread(mailObj); 
            thred.start();
		}	
	}
	/**
	 * Hold the size of the last full page per mailbox.
	 */
	private int recMailSize=0;
    private int repMailSize=0;
	private int sentMailSize=0;
	/**
	 * Set by loadMoreMessages and cleared when an empty page arrives, so that only an empty
	 * load-more page turns the matching more-flag off.
	 */
	private boolean fromLoadMoreMessages = false;
	
	@Override
	public void onSuccess(final String Context, final int code, final Object data) 
	{
		if (Context.equalsIgnoreCase("MailParser") || Context.equalsIgnoreCase("SentParser")) 
		{
			// The page joins the list that the adapter shows on the main thread only, so the list
			// never changes under a redraw.
			if (Looper.myLooper() != Looper.getMainLooper()) {
				runOnUiThread(new Runnable() { public void run() { onSuccess(Context, code, data); } });
				return;
			}
			// A non-empty page is appended to its Vector, but the list is not redrawn here; the
			// redraw waits for the "FavUsersParser" callback, which sends setListnew.
			if(((Vector)data).size()>0)
			{
				// a full page of 25 mails means more may be available
				if( code == 0)
				{
					if(((Vector)data).size()==25)
					{
						recMailSize = ((Vector)data).size();
						hasMoreForReceived = true;
					}
					else
						hasMoreForReceived = false;
					received.addAll((Vector) data);
				}
				else if( code == 1)
				{
					if(((Vector)data).size()==25)
					{
						repMailSize = ((Vector)data).size();
						hasMoreForReplied = true;
					}
					else
						hasMoreForReplied = false;
					replied.addAll((Vector) data);
				}
				else if( code == 2)
				{
					if(((Vector)data).size()==25)
					{
						sentMailSize = ((Vector)data).size();
						hasMoreForSent = true;
					}
					else
						hasMoreForSent = false;
					sent.addAll((Vector) data);
				}
				// Fetches sender profiles for the same page on a new thread, passing the mailbox
				// code along.
				UserBasicProfileDownloader pObj = new UserBasicProfileDownloader(this, (Vector) data, code); 
                Thread thred = new Thread(pObj); 
                thred.start();
			}
			else
			{
				if(fromLoadMoreMessages)
				{
					if( code == 0)
						hasMoreForReceived = false;
					else if( code == 1)
						hasMoreForReplied = false;
					else if( code == 2)
						hasMoreForSent = false;
					fromLoadMoreMessages = false;
				}
				// An empty page still redraws, which shows the empty-mailbox message or drops the
				// footer.
				setListnew.sendEmptyMessage(0);
			}
		}
		else if(Context.equalsIgnoreCase("FavUsersParser"))
		{
			// Profiles are stored in MailHolder's own lists per mailbox code before the redraw is
			// queued to the main thread.
			if( code == 0)
				MailHolder.received.addAll((Vector)data);
			else if( code == 1)
				MailHolder.replied.addAll((Vector)data);
			else if( code == 2)
				MailHolder.sent.addAll((Vector)data);
			setListnew.sendEmptyMessage(0);
		}
	}
	@Override
	public void onFailure(String Context, int code, Object data) 
	{
		
	}
	@Override
	public void onCancel(DialogInterface dialog) {
		// Any cancel of a dialog that has this listener closes the activity.
		finish();
	}
}
