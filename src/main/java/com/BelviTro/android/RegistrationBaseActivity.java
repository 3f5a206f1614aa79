package com.BelviTro.android;

import android.os.Handler;
import android.os.Message;

/**
 * This abstract class will provide common facilities of registration
 * for all activities
 *
 */
public abstract class RegistrationBaseActivity extends  BaseActivity {

	
	/**
	 * Both handlers bind to the looper of the thread that builds the activity, the main thread, so
	 * a message sent from a worker thread runs the subclass callback on the UI thread.
	 */
	public  Handler registrationErrorHandler=new Handler()
	{
		@Override
		public void handleMessage(Message msg) {
			registrationFailure(msg);
		};
	};
	
	public Handler registrationSuccessHandlernew=new Handler()
	{
		@Override
		public void handleMessage(Message msg) {
			registrationSuccess(msg);
		};
	};
	
	
	/**
	 * This function will be called at the time of registration failur.
	 * for all activities it will be called 
	 * @param msg
	 */
	abstract void registrationFailure(Message msg);
	
	/**
	 * This function will be called at the time of succesful registration.
	 * for all activities it will be called 
	 * @param msg
	 */
	abstract void registrationSuccess(Message msg); 
	
}
