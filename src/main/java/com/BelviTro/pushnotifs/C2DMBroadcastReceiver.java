/*
 * Defines a broadcast receiver whose callbacks for receiving, token updates, message handling,
 * push display and registration handling all have empty bodies, so a delivered broadcast changes
 * nothing.
 */
package com.BelviTro.pushnotifs;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class C2DMBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

    }

    public void updateDeviceToken(Context context, String deviceToken){
	}
    
    private void handleMessage(Context context, Intent intent) {
    
    }
    
    private void showPush(Context ctx,Intent intent){
        
    }
    
    private void handleRegistration(Context context, Intent intent)    {
   
    }


}
