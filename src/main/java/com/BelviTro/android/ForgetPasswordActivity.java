/*
 * Lets the user request a password reset by sending the text of one of two fields to a
 * Forgethandler that runs on its own thread. The send button reads the UserName field first and
 * falls back to the passWord field, passing a short type code of 1 or 2 to say which one it sent.
 * The progress dialog kept in the dialog field is opened by the click. It is closed by whichever
 * of the success or error Handlers the worker posts to, and each of them then shows an alert.
 */
package com.BelviTro.android;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import com.BelviTro.Utility.GVUtilities;

import prilaRex.ForgetParser;
import prilaRex.Forgethandler;

public class ForgetPasswordActivity extends Activity {


	
	public void setNoTitle(){

		// requestWindowFeature only takes effect before content is added, which is why onCreate
		// calls this ahead of setContentView.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
	}
	/**
	 * Stays null until the first send click, so both handlers dismiss it inside a try block.
	 */
	ProgressDialog dialog;
	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setNoTitle();
		setContentView(R.layout.forgetpassword); 
		
		HomeScreen.activityHolder.addElement(this);
		final Button forget = (Button) findViewById(R.id.forgetSend);
		final ImageButton back_bttn = (ImageButton)findViewById(R.id.backbttn);
		
		back_bttn.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				
				Intent login_page = new Intent(getApplicationContext(), LoginActivity.class);
				startActivity(login_page);
				
			}
			
			});
		
		
		forget.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				// When both fields are empty the click does nothing, and no progress dialog is
				// shown.
				if ((((EditText)findViewById(R.id.UserName)).getText().toString().length() != 0  || ((EditText)findViewById(R.id.passWord)).getText().toString().length() != 0   )) {
							
						dialog = new ProgressDialog(ForgetPasswordActivity.this);
						dialog.show();
						// A non-empty UserName wins even if passWord is also filled, and the
						// worker learns which field it got from code 1 versus 2.
						if (((EditText)findViewById(R.id.UserName)).getText().toString().length() != 0  ) {
							
							Forgethandler forgethandler = new Forgethandler(ForgetPasswordActivity.this, ((EditText)findViewById(R.id.UserName)).getText().toString(), (short)1, success, error );
							Thread thread = new Thread(forgethandler);
							thread.start();
								
							
							
						}
						else {
							Forgethandler forgethandler = new Forgethandler(ForgetPasswordActivity.this, ((EditText)findViewById(R.id.passWord)).getText().toString(), (short)2, success, error );
							Thread thread = new Thread(forgethandler);
							thread.start();
						}
						
						
				}
							
				
						
				
			}
		});

	}

	
	 /**
	  * Built during activity construction with the no-argument constructor, so it is bound to that
	  * thread's Looper and handles the worker's message on the UI thread.
	  */
	 public Handler error = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				
				try {
					dialog.dismiss();
				} catch (Exception e) {
					e.printStackTrace();
				}
		    	GVUtilities.alertDialogSingleButton(ForgetPasswordActivity.this, R.string.PASSWD_SENDING_FAIL);
			}
		};
		
		
	 public Handler success = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				
				try {
					dialog.dismiss();
				} catch (Exception e) {
					e.printStackTrace();
				}
		    	
		    	// Pressing the alert's button closes it and finishes this activity.
		    	DialogInterface.OnClickListener listener=new DialogInterface.OnClickListener()
		        {
		            @Override
		            public void onClick(DialogInterface dialog, int which)
		            {
		                dialog.dismiss();
		                ForgetPasswordActivity.this.finish();
		            }
		        };
		        
		        // The success text's "[email]" placeholder is replaced by the static
		        // ForgetParser.message, so a resource "Sent to [email]" with message "x" becomes
		        // "Sent to x".
		        String message = getResources().getString(R.string.PASSWD_SENDING_SUCCESS).replace("[email]", ForgetParser.message);
		        GVUtilities.alertDialogSingleButton(ForgetPasswordActivity.this,message,listener);
		    	
		    	
			}
		};
	
}
