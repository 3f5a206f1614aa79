/*
 * Runs the account screen: a collapsible panel for profile visibility and unregistering, a
 * password confirmation step for deleting the account, and a resend-password request. Clicks on
 * the account header toggle the panel through manageMyAccount, whose confirm button can hand off
 * to handleDeletion. Both methods install listeners on the same cancel and confirm ids, so
 * whichever ran last decides what those buttons do. Deletion and password requests run on
 * background threads and report back through the four Handler fields, which dismiss the shared
 * progress dialog and show the result on the UI thread. The flags x and isShowMyAccount carry the
 * panel's open or closed state between clicks.
 */
package com.BelviTro.android;

import RegistrationHandler.RegistrationValues;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.BelviTro.ParserResponseListener;
import com.BelviTro.Utility.GVUtilities;

import content.ConstentMessages;
import content.UserinfoHolder;

import java.util.Locale;

import prilaRex.DeleteAccountHandler;
import prilaRex.ForgetParser;
import prilaRex.Forgethandler;

public class MyRegistration extends BaseActivity implements ParserResponseListener{

	/**
	 * Created in onCreate and shared by every background request; each result handler dismisses it
	 * inside a try block, so a failed dismiss never stops the alert or navigation that follows.
	 */
	private ProgressDialog dialog;
	/**
	 * Set to true before manageMyAccount is called to open the panel, and back to false once the
	 * panel has been shown; manageMyAccount collapses the panel instead when it finds false.
	 */
	public boolean x=false;
	/**
	 * True while the panel is closed, so the next header click opens it; cleared before opening,
	 * and set back to true by every path that collapses the panel.
	 */
	Boolean isShowMyAccount = true;
	
	/**
	 * Built with the no-argument constructor while the activity is constructed, so it is bound to
	 * the main thread and its alert runs there rather than on the Forgethandler thread it is
	 * passed to.
	 */
	public Handler success = new Handler()
	{
		@Override
		public void handleMessage(android.os.Message msg) {
			try {
				dialog.dismiss();
			} catch (Exception e) {
				e.printStackTrace();
			}
			String message = getResources().getString(R.string.PASSWD_SENDING_SUCCESS);
			message = message.replace("[email]", ForgetParser.message);
			GVUtilities.alertDialogSingleButton(MyRegistration.this, message);

		}
	};

	public Handler error = new Handler()
	{
		@Override
		public void handleMessage(android.os.Message msg) {

			try {
				dialog.dismiss();
			} catch (Exception e) {
				e.printStackTrace();
			}
			GVUtilities.alertDialogSingleButton(MyRegistration.this, R.string.PASSWD_SENDING_FAIL);
			
		}
	};
	/**
	 * Reached through onSuccess; FLAG_ACTIVITY_CLEAR_TOP finishes any activities above an existing
	 * LoginActivity instance in the task.
	 */
	public Handler regDeleteSuccess = new Handler()
	{
			@Override
			public void handleMessage(Message msg) {
				try {
					dialog.dismiss();
				} catch (Exception e) {
					e.printStackTrace();
				}
				Intent intent=new Intent(MyRegistration.this,LoginActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
			};
		};
		
		public Handler regDeleteFailure = new Handler()
		{
			@Override
			public void handleMessage(Message msg) {
				try {
					dialog.dismiss();
				} catch (Exception e) {
					e.printStackTrace();
				}
				GVUtilities.alertDialogSingleButton(MyRegistration.this,R.string.ACC_DELETE_FAIL);
			};
		};
		
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requriesHomeButton = true;
		setContentView(R.layout.my_registration);
		HomeScreen.activityHolder.addElement(this);
		setupMyRegistrationScreen();
		// The listeners set up above only touch dialog when clicked, which happens after onCreate
		// returns, so creating it last is enough.
		dialog = new ProgressDialog(this);		
	}
	
	
	private void setupMyRegistrationScreen()
	{
		((RelativeLayout)findViewById(R.id.managemyaccount)).setOnTouchListener(new View.OnTouchListener()
		{
			public  boolean onTouch(View v, MotionEvent event)
			{
				// Highlights the row while a finger is down or moving and restores the normal box
				// on any other action, such as up or cancel; returning false leaves the event
				// unconsumed so the click listener still fires.
				if(event.getAction()== MotionEvent.ACTION_DOWN || event.getAction()== MotionEvent.ACTION_MOVE)
				{
					((RelativeLayout)findViewById(R.id.managemyaccount)).setBackgroundResource(R.drawable.selected_blue);
				}
				else
				{
					((RelativeLayout)findViewById(R.id.managemyaccount)).setBackgroundResource(R.drawable.myaccountbox);
				}
				return false;
			}
		});
		
		((RelativeLayout)findViewById(R.id.managemyaccount)).setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
                // Open path: x is forced true so manageMyAccount shows the panel, and nothing
                // happens while the deletion confirmation is visible. isShowMyAccount is cleared
                // before the call, so if manageMyAccount throws, the caught exception leaves the
                // flag false and the next click takes the closing branch.
                if(isShowMyAccount) {
				x=true;
                if(((RelativeLayout)findViewById(R.id.confirmdeletion)).getVisibility()==View.GONE)
				{
					try
					{
                            isShowMyAccount = false;
							manageMyAccount();
					}catch(Exception e)
					{
						e.printStackTrace();
					}
				}
			}
				else{
                    // Close path: hides the panel and its arrow and rearms the flag for the next
                    // open.
                    isShowMyAccount = true;
                            ((LinearLayout) findViewById(R.id.main)).setVisibility(View.GONE);
                            ((RelativeLayout) findViewById(R.id.manageMyaccount)).setVisibility(View.GONE);
                    ((ImageButton) MyRegistration.this.findViewById(R.id.managemyaccountarrowdown)).setVisibility(View.GONE);


                }
            }

		});
		
		
		((RelativeLayout)findViewById(R.id.modifyMyRegistration)).setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				Intent intent = new Intent(MyRegistration.this,RegistrationActivity.class);
				intent.putExtra("from", "MyAccount");
				startActivity(intent);
				}});
		
		((RelativeLayout)findViewById(R.id.modifyMyRegistration)).setOnTouchListener(new View.OnTouchListener()
		{
			public  boolean onTouch(View v, MotionEvent event)
			{
				if(event.getAction()== MotionEvent.ACTION_DOWN || event.getAction()== MotionEvent.ACTION_MOVE)
				{
					((RelativeLayout)findViewById(R.id.modifyMyRegistration)).setBackgroundResource(R.drawable.selected_blue);
				}
				else
				{
					((RelativeLayout)findViewById(R.id.modifyMyRegistration)).setBackgroundResource(R.drawable.myaccountbox);
				}
				return false;
			}
		});
		

	}
	/**
	 * Turns a one-based month number string into its name from the Long_Month array; for example
	 * "03" parses to 3 and returns index 2. A non-numeric string throws NumberFormatException, and
	 * 0 or a value past the array's length throws ArrayIndexOutOfBoundsException.
	 */
	protected String getMonthName(String MONTH) {
		int month = Integer.parseInt(MONTH);
		String message[]=this.getResources().getStringArray(R.array.Long_Month);
		return message[month-1];
	}
	/**
	 * Swaps the manage panel for the deletion confirmation and replaces the cancel and confirm
	 * listeners that manageMyAccount installed, since both methods look up the same ids.
	 */
	public void handleDeletion()
	{
		((RelativeLayout)findViewById(R.id.manageMyaccount)).setVisibility(View.GONE);

		((RelativeLayout)findViewById(R.id.confirmdeletion)).setVisibility(View.VISIBLE);
		((Button)findViewById(R.id.cancel)).setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				((LinearLayout)findViewById(R.id.main)).setVisibility(View.GONE);
				((RelativeLayout)findViewById(R.id.manageMyaccount)).setVisibility(View.GONE);
				((RelativeLayout)findViewById(R.id.confirmdeletion)).setVisibility(View.GONE);
				((ImageButton)findViewById(R.id.managemyaccountarrowdown)).setVisibility(View.GONE);
				// Leaving both flags true lets the next header click reopen the panel from
				// scratch.
				x=true;
				isShowMyAccount = true;
				
			}
		
	});
		
		((Button)findViewById(R.id.confirm)).setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				EditText passwd = (EditText)findViewById(R.id.passWord);
				String password = passwd.getText().toString().trim();
				// An empty or all-space entry gets its own message; a mismatch against
				// ConstentMessages.MyPassword, compared without regard to case, clears the field
				// so the user can retry.
				if(password.length()>0)
				{
					if(password.equalsIgnoreCase(ConstentMessages.MyPassword))
					{
						dialog.show();
						// DeleteAccountHandler receives this activity, the ParserResponseListener
						// whose onSuccess and onFailure drive regDeleteSuccess and
						// regDeleteFailure; the work runs on a new thread while the dialog shows.
						DeleteAccountHandler deleteHandler = new DeleteAccountHandler(MyRegistration.this);
						Thread thread = new Thread(deleteHandler);
						thread.start();
					}
					else
					{
						GVUtilities.alertDialogSingleButton(MyRegistration.this, R.string.PASSSWD_INVALID);
						passwd.setText("");
					}
				}
				else
				{
					GVUtilities.alertDialogSingleButton(MyRegistration.this, R.string.PASSWD_EMPTY);
				}	
			}
		});
		
		((Button)findViewById(R.id.forgetSend)).setOnClickListener(new View.OnClickListener(){

			public void onClick(View v) {
				dialog.show();
				// Requests the password for content.MyProfile.UserName and passes the success and
				// error handlers, so the result is shown back on the main thread.
				Forgethandler handler = new Forgethandler(MyRegistration.this, content.MyProfile.UserName, (short)1, success, error);
				Thread thread = new Thread(handler);
				thread.start();	
			}
			
		});
	}
	
	/**
	 * Shows the account panel when x is true and collapses it otherwise; opening also fills in the
	 * subscription date for premium users and installs the listeners for the panel's toggles and
	 * buttons.
	 */
	public void manageMyAccount() throws NullPointerException
	{
		
		((RelativeLayout)findViewById(R.id.managemyaccount)).setBackgroundResource(R.drawable.bluerect);
		((RelativeLayout)findViewById(R.id.managemyaccount)).setBackgroundResource(R.drawable.myaccountbox);
		
		if(x){
		((LinearLayout)findViewById(R.id.main)).setVisibility(View.VISIBLE);
		((RelativeLayout)findViewById(R.id.manageMyaccount)).setVisibility(View.VISIBLE);
		((ImageButton)findViewById(R.id.managemyaccountarrowdown)).setVisibility(View.VISIBLE);
		if(RegistrationValues.premiumuser){
		((ImageButton)findViewById(R.id.sp3)).setVisibility(View.VISIBLE);
		((TextView)findViewById(R.id.subscriptionmsg)).setVisibility(View.VISIBLE);
		((Button)findViewById(R.id.subImg)).setVisibility(View.VISIBLE);
		// Keeps the part before the first space and splits it on hyphens, reading index 0 as year,
		// 1 as month and 2 as day; French shows day, month name, year, and other languages month
		// name, day, year. A value without two hyphens throws ArrayIndexOutOfBoundsException,
		// which the header click catches.
		String subcription  = UserinfoHolder.getInstance().getSubScriptiondate().split(" ")[0];
		String date[]=subcription.split("-");
		if (Locale.getDefault().getLanguage().equals("fr"))
			((Button)findViewById(R.id.subImg)).setText(date[2]+" "+getMonthName(date[1])+","+date[0]);
		else
			((Button)findViewById(R.id.subImg)).setText(getMonthName(date[1])+" "+date[2]+","+date[0]);
		}
		
		((ToggleButton)findViewById(R.id.profileVisiblebtn)).setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				if(((ToggleButton)findViewById(R.id.profileVisiblebtn)).isChecked()){
					((ToggleButton)findViewById(R.id.profileVisiblebtn)).setBackgroundResource(R.drawable.on_switch);
				}else{
					((ToggleButton)findViewById(R.id.profileVisiblebtn)).setBackgroundResource(R.drawable.off_switch);
				}
				
			}
		});
		
		final ToggleButton think  = (ToggleButton)findViewById(R.id.thinkchk);
		final ToggleButton unregister  =(ToggleButton) findViewById(R.id.unregisterchk);
		// think starts checked, so unregister starts unchecked. Each listener sets the other
		// toggle to the opposite state; setChecked only calls back on a real change, so checking
		// unregister unchecks think, whose listener then sets unregister to true, which it already
		// is, and the chain stops.
		think.setChecked(true);
		think.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(((ToggleButton)findViewById(R.id.thinkchk)).isChecked()){
					
					((ToggleButton)findViewById(R.id.unregisterchk)).setChecked(false);
				}else
				{
					((ToggleButton)findViewById(R.id.unregisterchk)).setChecked(true);
				}
				
			}
		});
		unregister.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(((ToggleButton)findViewById(R.id.unregisterchk)).isChecked()){
					
					((ToggleButton)findViewById(R.id.thinkchk)).setChecked(false);
				}else
				{
					((ToggleButton)findViewById(R.id.thinkchk)).setChecked(true);
				}
				
			}
		});
			
			((Button)findViewById(R.id.cancel)).setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					((ToggleButton)findViewById(R.id.profileVisiblebtn)).setBackgroundResource(R.drawable.off_switch);
				((LinearLayout)findViewById(R.id.main)).setVisibility(View.GONE);
				((RelativeLayout)findViewById(R.id.manageMyaccount)).setVisibility(View.GONE);
				((ImageButton)findViewById(R.id.managemyaccountarrowdown)).setVisibility(View.GONE);
				x=true;
				isShowMyAccount = true;
				}
			});
			
		
		((Button)findViewById(R.id.confirm)).setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
		// With visibility switched on, confirm either moves on to the deletion step when
		// unregister is chosen or just closes the panel; with it off, goHome is called instead.
		if(((ToggleButton)findViewById(R.id.profileVisiblebtn)).isChecked()){
				((ToggleButton)findViewById(R.id.profileVisiblebtn)).setBackgroundResource(R.drawable.off_switch);
								
			if(((ToggleButton)findViewById(R.id.unregisterchk)).isChecked())
			{
				handleDeletion();
			}
			else
            {
                ((LinearLayout)findViewById(R.id.main)).setVisibility(View.GONE);
                ((RelativeLayout)findViewById(R.id.manageMyaccount)).setVisibility(View.GONE);
                ((ImageButton)findViewById(R.id.managemyaccountarrowdown)).setVisibility(View.GONE);
                x=true;
                isShowMyAccount = true;
            }
				}
		else{
            goHome(null);
        }

			
			

				}
			});
			
			// Cleared so that a later call to manageMyAccount, without the header click first
			// setting x, collapses the panel.
			x=false;
		}
		else
		{
			((LinearLayout)findViewById(R.id.main)).setVisibility(View.GONE);
			((RelativeLayout)findViewById(R.id.manageMyaccount)).setVisibility(View.GONE);
			((ImageButton)findViewById(R.id.managemyaccountarrowdown)).setVisibility(View.GONE);
			x=true;
		}
		
	}
	


	/**
	 * Both callbacks only post an empty message to their Handler, so they can be called from a
	 * worker thread; the context, code and data arguments are ignored.
	 */
	public void onFailure(String Context, int ErrorCode, Object data) {
		regDeleteFailure.sendMessage(regDeleteFailure.obtainMessage());
		
	}


	public void onSuccess(String Context, int SuccessCode, Object data) {
		regDeleteSuccess.sendMessage(regDeleteSuccess.obtainMessage());
		
	}

}
