/*
 * Receives cloud messages and registration ids through the GCM base service, using the sender id
 * from GVConstants. Each message is posted to the main looper. There it is rebroadcast with the
 * BaseActivity notify action if any of three foreground flags is set; otherwise it is shown as a
 * status bar notification built from its semicolon-separated text. A registration id is stored in
 * GVConstants first, then passed to GVUtilities.sendDeviceToken on a new thread started from the
 * main looper.
 */
package com.sollaza.youme;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.BelviTro.Utility.GVUtilities;
import com.BelviTro.android.BaseActivity;
import com.BelviTro.android.GVConstants;
import com.BelviTro.android.SyreLorSplash;
import com.BelviTro.android.HomeScreen;
import com.BelviTro.android.MyPreferences;
import com.BelviTro.android.SearchResultListActivity;
import com.google.android.gcm.GCMBaseIntentService;

public class GCMIntentService extends GCMBaseIntentService {

	private static final String TAG="GCMIntentService";
 
    public GCMIntentService() {
        super(GVConstants.getC2DM_sender());
    }
 
    @Override
    protected void onError(Context context, String errorId) {
    }
 
    @Override
    protected void onMessage(final Context ctx,final Intent intent) {
    	
    	// The intent service calls onMessage on a worker thread, so posting here makes the
    	// foreground flag checks and the broadcast run on the UI thread.
    	Handler h = new Handler(Looper.getMainLooper());
    	h.post(new Runnable() {
			
			@Override
			public void run() {

				// The intent is expected to carry extras; the payload is read from the "message"
				// key.
				String message =intent.getExtras().getString("message");
				
				// The rebroadcast names no target component, so any receiver registered for
				// ACTION_NOTIFY gets the message text.
				Intent notification = new Intent();	
				
				notification.putExtra("message", message);
			    notification.setAction(BaseActivity.ACTION_NOTIFY);
			    
				// Deliver in-app when a screen is visible, otherwise show a notification
				if(HomeScreen.onForeGround ||  BaseActivity.isAppForeGround || SearchResultListActivity.isSearchOnForeGround){
	                    ctx.sendBroadcast(notification);
					}
	                else {
	                    // The original intent is passed on, and showPush reads the message from it
	                    // again.
	                    showPush(ctx,intent);
	                }
                
         				
			}
		});
    }
 
    @Override
    protected void onRegistered(final Context context, final String regid) {
       
    	
    	// The id is stored before posting, so it is available at once, before the upload thread
    	// has run.
    	GVConstants.GVDEVICETOKEN_CURRENT=regid;
    	Handler h = new Handler(Looper.getMainLooper());
    	h.post(new Runnable() {
			
			@Override
			public void run() {

		    	// The upload needs its own thread because the posted runnable itself executes on
		    	// the main thread.
		    	new Thread(){

					public void run(){
						
						GVUtilities.sendDeviceToken(context, regid);
						
					}
		    	}.start();
				
			}
		});
    }
 
    @Override
    protected void onUnregistered(Context context, String registrationId) {
    }
    
    private void showPush(Context ctx,Intent intent){
        
    	 String ns = Context.NOTIFICATION_SERVICE;

         NotificationManager mNotificationManager =  (NotificationManager) ctx.getSystemService(ns);

         String inMessage = intent.getStringExtra("message");
         
         // The text needs at least one semicolon: for "a;b" both the ticker and the body become
         // "b", while text with no semicolon makes msg[1] throw.
         String[] msg = inMessage.split(";");
         
         int icon =R.drawable.notification_icon;        // icon from resources
         CharSequence tickerText = msg[1];              // ticker-text
         long when = System.currentTimeMillis();         // notification time
         CharSequence contentTitle = "Youme"; // message title
         CharSequence contentText = msg[1];      // message text

        
         Intent notificationIntent;
        
         // A tap opens HomeScreen when HomeScreen.isAppRunning is set, otherwise the splash
         // activity.
         if (HomeScreen.isAppRunning){
    		
        	 notificationIntent = new Intent(ctx, HomeScreen.class);	
    		
    	 }else{
    	 	notificationIntent = new Intent(ctx, SyreLorSplash.class);
    	 }
        
        
         // With request code 0 and flags 0, repeated calls for the same target activity resolve to
         // the same PendingIntent.
         PendingIntent contentIntent = PendingIntent.getActivity(ctx, 0, notificationIntent, 0);

        
         Notification notification = new Notification(icon, tickerText, when);
         

         notification.setLatestEventInfo(ctx, contentTitle, contentText, contentIntent);

             
        	 // Plain assignment replaces any existing flags with auto cancel, which removes the
        	 // notification when it is tapped; sound and vibration are then added only if the
        	 // matching preference flag is set.
        	 notification.flags = Notification.FLAG_AUTO_CANCEL;
             if (MyPreferences.hasSound)
                 notification.defaults |= Notification.DEFAULT_SOUND;

             if (MyPreferences.hasVibrate)
                 notification.defaults |= Notification.DEFAULT_VIBRATE;

         // The fixed id 1 makes each new push replace the one already shown instead of adding
         // another.
         mNotificationManager.notify(1, notification);
    }
    
}
