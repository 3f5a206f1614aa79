package com.BelviTro.android;

import DataHolder.CommonResponse;
import DataHolder.OfferHolder;

import RegistrationHandler.RegistrationValues;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.BelviTro.Utility.GVUtilities;
import com.syrelor.android.vending.billing.Billing;
import com.syrelor.android.vending.billing.BillingResponseListener;
import com.google.android.apps.analytics.easytracking.EasyTracker;

import content.ConstentMessages;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Locale;
import java.util.UUID;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONException;
import org.json.JSONObject;
import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

import parsers.LoginParser;
import parsers.PaypalCheckoutParser;

import prilaRex.ForgetParser;
import prilaRex.Forgethandler;
import prilaRex.StopRecPayment;
import prilaRex.WebApisConstant;

/**
 * This class lists all the SyreLor is offering , and allows the user to select either 1month or 3 d subscription.
 * This class also provision for the user to edit/ extend his/her subscription details.
 */
public class MySubscriptionNew extends BaseActivity implements View.OnClickListener, DialogInterface.OnCancelListener, BillingResponseListener{

	private static final int server = 0;
	private static final String appID = "YOUR_PAYPAL_APP_ID";
	
	String isCreditCardPayment="0";
	private ProgressDialog dialog;
	public boolean x=false;
	AlertDialog alertDialog;
	public static OfferHolder holderOne,holderTwo,holderThree;
	RelativeLayout mOneMonth,mTweleveMonth;
	LinearLayout layoutSimplePayment;
	TextView info;
	ScrollView scroller;
	LinearLayout layoutKey;
	TextView appVersion,labelSimplePayment,title,extra;
	int selectedOfferPosition=0;
	private static final String TAG = null; 
	private static LinkedList<String> mBillingLinkedList = new LinkedList<String>();
	private static HashMap<String, Billing.BillingBundle> mBillingConfmMap = new HashMap<String, Billing.BillingBundle>();
	private Object lock = new Object();
	String offerID = "NO_OFFER_SELECTED";
	String googleID = null;
	Button exitApp;
	private View launchSimplePayment;
	String paymentToken = "";
	public String payerID;
	public static String paymentMethod;
	public static String _transactionId;
	public static String _deviceReferenceToken;
	public static boolean isReccurent;
	public int PAYMENT_TOKEN=1;
	public int PAYMENT_CREDIT_CARD=2;
	Handler mHandler = new Handler();

	private Billing mBilling = null;
	private Handler mBillingHandler = null;

	private String mDeveloperPayload=null;
	private BillingPaymentConirmedSyncHandler mBillingPaymentConirmedSyncHandler =null; 
	private static final String KEY_OFFER_ID = "offer_id";
	private static final String KEY_PAYMENT_TOKEN = "payment_id";

	private ProgressDialog mProgDialog;

	/**
	 * Reads the whole stream line by line into a single string and closes the stream.
	 */
	public static String getResponseString(InputStream is){
		StringBuilder localStringBuilder = new StringBuilder();
		BufferedReader br = null;
		try{
			br = new BufferedReader(new InputStreamReader(is));
			String data;
			while((data = br.readLine()) != null){
				localStringBuilder.append(data);
			}
		}
		catch(ClientProtocolException e){
			e.printStackTrace();
		}
		catch(IOException e){
			e.printStackTrace();
		}
		finally{
			try{
				if(is != null)
					is.close();
				if(br != null)
					br.close();
			}
			catch(IOException e){
				e.printStackTrace();
			}
		}
		return localStringBuilder.toString();
	}

	/**
	 * This method generates a payload holding a payment token and the id of the offer requested
	 */
	private String generatePayload(String offer_id){
		String payment_token = ConstentMessages.My_Id + "_" + UUID.randomUUID(); 
		JSONObject jObj = new JSONObject();
		try{
			jObj.put(KEY_PAYMENT_TOKEN, payment_token);
			jObj.put(KEY_OFFER_ID, offer_id);
		}
		catch(JSONException e){
			e.printStackTrace();
		}
		return jObj.toString();
	}

	/**
	 * This method gets the exact string for the key. 
	 */
	String getString(String jsonStr, String key){
		try{
			JSONObject obj = new JSONObject(jsonStr);
			return obj.getString(key);
		}
		catch(JSONException e){
			e.printStackTrace();
		}
		catch(Exception e){
			e.printStackTrace();
		}
		return null;
	}

	@Override
	protected void onPause() {
		super.onPause();
		mBillingLinkedList.clear();
		mBillingConfmMap.clear();
	}

	@Override
	public void onCannotConnectToMarket() {
		Dialog dialog = createDialog(R.string.cannot_connect_title, R.string.cannot_connect_message);
		dialog.show();
	}

	@Override
	public void onBillingSupported(boolean isSuppoted) {

		if (!isSuppoted)
		{
			Dialog dialog = createDialog(R.string.billing_not_supported_title, R.string.billing_not_supported_message);
			dialog.show();
		}
		else
		{
			Log.d("DIG", "onBillingSupported supported: "+isSuppoted);
			GVUtilities.gvLog(MySubscriptionNew.this, "MySubscriptionNew onBillingSupported"
					, "Billing is supported");
			mDeveloperPayload = generatePayload(offerID); 
			mBilling.requestPurchase(googleID,mDeveloperPayload);
			Log.d("DIG", "mDeveloperPayload: "+mDeveloperPayload);
			GVUtilities.gvLog(MySubscriptionNew.this, "MySubscriptionNew onBillingSupported"
					, "Ids : offerID : " + offerID + "googleID : " + googleID + "mDeveloperPayload : " + mDeveloperPayload);
		}
	}

	@Override
	public void onReuestPurchase(String productId, String payload, String purchaseType) {
		if(payload == null)
			Toast.makeText(this, "Payload is null ", Toast.LENGTH_SHORT).show();
		else{
			Log.d("DIG", "onReuestPurchase: productId : "+productId
					+ "payload : " +  payload
					+ "purchaseType : "+ purchaseType);
			GVUtilities.gvLog(MySubscriptionNew.this, "MySubscriptionNew onReuestPurchase"
					, "Ids : payload : " + payload + "purchaseType : "+ purchaseType + "payload : " +  payload);

			//Contact server for "abonnement_pending_add"
			BillingPendingHandler handler = new BillingPendingHandler(productId, payload);
			handler.paymentPending();
		}
	}

	@Override
	public void onReceivedConfm(String payload, Billing.BillingBundle bundle) {
		Log.d("DIG", "onReceivedConfm: "+payload);
		GVUtilities.gvLog(MySubscriptionNew.this, "MySubscriptionNew onReceivedConfm"
				, "payload  : " + payload);

		//Store it in a LinkedList 
		if(!mBillingLinkedList.contains(payload)){
			synchronized (lock) {
				mBillingLinkedList.add(payload);
				mBillingConfmMap.put(payload, bundle);
			}
			if(!mBillingPaymentConirmedSyncHandler.isRunning()){
				//Start processing the queued confirmations
				mBillingPaymentConirmedSyncHandler.start();
			}
		}
	}

	@Override
	public void onError() {

	}

	@Override
	protected void onStart() {

		super.onStart();
		mBilling.register();
	}

	@Override
	protected void onStop() 
	{
		super.onStop();
		mBilling.unregister();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mBilling.unbind();
	}

	private Dialog createDialog(int titleId, int messageId){
		String helpUrl = replaceLanguageAndRegion(getString(R.string.help_url));

		Log.i(TAG, helpUrl);
		final Uri helpUri = Uri.parse(helpUrl);

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(titleId)
		.setIcon(android.R.drawable.stat_sys_warning)
		.setMessage(messageId)
		.setCancelable(false)
		.setPositiveButton(android.R.string.ok, null)
		.setNegativeButton(R.string.learn_more,
				new DialogInterface.OnClickListener() {  
			public void onClick(DialogInterface dialog, int which) {
				Intent intent = new Intent(Intent.ACTION_VIEW, helpUri);
				startActivity(intent);
			}
		});
		return builder.create();
	}
	/**
	 * Replaces the language and/or country of the device into the given string.
	 * The pattern "%lang%" will be replaced by the device's language code and 
	 * the pattern "%region%" will be replaced with the device's country code.
	 *   
	 * @param str the string to replace the language/country within
	 * @return the string with replacements
	 */
	private String replaceLanguageAndRegion(String str) {
		// Substitute language and or region if present in string 
		if (str.contains("%lang%") || str.contains("%region%")) {
			Locale locale = Locale.getDefault();
			str = str.replace("%lang%", locale.getLanguage().toLowerCase());
			str = str.replace("%region%", locale.getCountry().toLowerCase());
		}
		return str;
	}
	
	 @Override
	    protected void onCreate(Bundle savedInstanceState) 
	    {
	        super.onCreate(savedInstanceState);
	        selectedOfferPosition=0;
	        setContentView(R.layout.my_subscription_new);
	        GVUtilities.showInfoPop(1011, MySubscriptionNew.this);
	        HomeScreen.activityHolder.addElement(MySubscriptionNew.this);
	        dialog = new ProgressDialog(this);

	        mBillingHandler = new Handler();
	        mBilling = new  Billing(this, mBillingHandler, this);
	        mBillingPaymentConirmedSyncHandler =  new BillingPaymentConirmedSyncHandler(this);
	        
			//one month Knob
	        mOneMonth = (RelativeLayout) findViewById(R.id.oneMonth);
	        mTweleveMonth = (RelativeLayout) findViewById(R.id.threeMonth);
			
			mOneMonth.setOnClickListener(this); 
			mTweleveMonth.setOnClickListener(this);
			

			mProgDialog = new ProgressDialog(this);
			mProgDialog.setOnCancelListener(this);
	        if(RegistrationValues.premiumuser){ 
			getValidity(validityHandler);
	   	      }
	        else{
	        	checkValidity();
	        	GetAdonnementOffer();
	        }
	        }
	 /* Calculates discount in percentage*/
	 private int calculateDiscount(float onemonthAccess, int months, float monthlyoffer) {
			float permonth=monthlyoffer/months;
			Float discount=(float) (onemonthAccess-permonth);	 
			discount=(discount/onemonthAccess)*100;
			return discount.intValue();
		}
	 /*Handler*/
	 private Handler validityHandler = new Handler(){
	        public void handleMessage(Message msg) {
	            super.handleMessage(msg);
	            try {
	            	mProgDialog.dismiss();
				} catch (Exception e) {
					e.printStackTrace();
				}
	            
	            String validity=msg.getData().getString("validityDate"); 
	            if(validity !=null && validity.length()>0){
	            	if(GVConstants.GAN_variable!=null)
						{
					EasyTracker.getTracker().trackEvent(GVConstants.GANEvent, GVConstants.GAN_Action_Subscription_alert, GVConstants.GAN_variable,GVConstants.GANValue);
	            	}
	            	LoginParser.DateForMater(validity);
					setUpValidity(validity);
	            }       
	        }
	    };
	    public void getValidity(Handler handle){
	    	runOnUiThread(new Runnable(){
				@Override
				public void run() {
					mProgDialog.show();
				}
			});
	    	new Thread(){//parser class is called here******
				public void run() {
					try {
						String Url = WebApisConstant.getPaypalvalidityURL(MySubscriptionNew.this);
						Url = WebApisConstant.escapedLoginURL(Url);
						URL url = new URL(Url);
						URLConnection connection;
						connection = url.openConnection();
						connection.connect();
						SAXParserFactory spf = SAXParserFactory.newInstance();
						SAXParser sp = spf.newSAXParser();
						XMLReader xr = sp.getXMLReader();
						PaypalCheckoutParser feedHandler = new PaypalCheckoutParser(handle);
						xr.setContentHandler(feedHandler);
						xr.parse(new InputSource(url.openStream()));
					} catch (Exception e) {
						e.printStackTrace();
					}
				};
			}.start();
			
		}
		public void setupMySubscriptionScreen(){ 
			              	((TextView) findViewById(R.id.onemonthtext)).setText(getFormattedText(holderOne.getdescription(),holderOne.getMonthdesc()));
		             	if(holderTwo != null){
		             		((RelativeLayout) findViewById(R.id.threeMonth)).setVisibility(View.VISIBLE);
		             		((TextView) findViewById(R.id.threemonthtext)).setText(getFormattedText(holderTwo.getdescription(),holderTwo.getMonthdesc()));
		             		((TextView) findViewById(R.id.threemonthtext2)).setText(getResources().getString(R.string.SUB_TXT_DISCOUNT).replace("[AMOUNT]", holderTwo.getAmountDisp()));
		             		String discount=String.valueOf(calculateDiscount(holderTwo.getAmount(),3,holderTwo.getAmount()));
		             		((Button) findViewById(R.id.threemonthdiscount)).setText(getResources().getString(R.string.SUB_TXT_DISCOUNT_VALUE).replace("[AMOUNT]", discount));
		             	               	} 
		             	else{
		             		((RelativeLayout) findViewById(R.id.threeMonth)).setVisibility(View.GONE);
		}
		}
		
		/*Text View Formatting*/
		
		private Spanned getFormattedText(String onemonth,String month){
			String months=getResources().getString(R.string.SUBSCRIPTION_Month);
			String html="<font face=\"arial\"  color=\"#000000\" ><b>%s:&nbsp; </b></font><font face=\"arial\"  color=\"#FF0000\" size=\"1\" ><b>%s&nbsp;</b></font><font  color=\"#000000\" ><small><small><b><sup>/%s</sup></b></small></small></font>";
			String sender = String.format(html, onemonth,month,months);
			return Html.fromHtml(sender);
		}
		public void showUnabletoSubscribe(String title){
			GVUtilities.alertDialogSingleButton(MySubscriptionNew.this, title);
		}
		private void checkValidity(){
			mProgDialog.show();
			new Thread(){
				//parser class is called here******
				public void run() {
					try {
						String loginUrl = WebApisConstant.getPaypalvalidityURL(MySubscriptionNew.this);
						loginUrl = WebApisConstant.escapedLoginURL(loginUrl);
						URL url = new URL(loginUrl);
						URLConnection connection;
						connection = url.openConnection();
						connection.connect();
						SAXParserFactory spf = SAXParserFactory.newInstance();
						SAXParser sp = spf.newSAXParser();
						XMLReader xr = sp.getXMLReader();
						PaypalCheckoutParser feedHandler = new PaypalCheckoutParser(syrelorPaypalResponseHandler);
						xr.setContentHandler(feedHandler);
						xr.parse(new InputSource(url.openStream()));
					} catch (Exception e) {
					}
				};
			}.start();
			
		}

		public void GetAdonnementOffer(){
			mProgDialog.show();
			new Thread(){
				//parser class is called here******
				public void run() {
					try {
						String loginUrl = WebApisConstant.getAdonnementOffres(MySubscriptionNew.this,"1");
						loginUrl = WebApisConstant.escapedLoginURL(loginUrl);
						URL url = new URL(loginUrl);
						URLConnection connection;
						connection = url.openConnection();
						connection.connect();
						SAXParserFactory spf = SAXParserFactory.newInstance();
						SAXParser sp = spf.newSAXParser();
						XMLReader xr = sp.getXMLReader();
						PaypalCheckoutParser feedHandler = new PaypalCheckoutParser(syrelorPaypalResponseHandler);
						xr.setContentHandler(feedHandler);
						xr.parse(new InputSource(url.openStream()));
					} catch (Exception e) {
					}
				};
			}.start();
		}
		
		String canSubscribe = "";
	    public Handler syrelorPaypalResponseHandler = new Handler(){
	        public void handleMessage(Message msg) {
	            String offre,validity;
	            msg.getData().getString("payerId");
	            offre=msg.getData().getString("offre");
	            validity=msg.getData().getString("validityDate");
	            canSubscribe=msg.getData().getString("canSubscribe");
	            if(offre !=null && offre.length()>0){
	            	try {
						mProgDialog.dismiss();
					} catch (Exception e) {
						e.printStackTrace();
					}
	            	
	            	 if(((ScrollView)findViewById(R.id.premiumuser)).getVisibility()==View.VISIBLE){
	            		 ((ScrollView)findViewById(R.id.premiumuser)).setVisibility(View.GONE);
	            	 }
	            	((ScrollView)findViewById(R.id.nonpremium)).setVisibility(View.VISIBLE);
	            	((TextView)findViewById(R.id.headertext)).setText(getResources().getString(R.string.CHOOSE_SUB));
		        	setupMySubscriptionScreen();
	            }
	            else if (validity != null && validity.length()>0){
	            	try {
	            		mProgDialog.dismiss();
					} catch (Exception e) {
						e.printStackTrace();
					}
	            	if(GVConstants.GAN_variable!=null){
					     EasyTracker.getTracker().trackEvent(GVConstants.GANEvent, GVConstants.GAN_Action_Subscription_alert, GVConstants.GAN_variable,GVConstants.GANValue);
	            	}
	            	LoginParser.DateForMater(validity);
	            	if(RegistrationValues.premiumuser){ 
	            		new Thread(){
	            			public void run(){
	            				super.run();
	            				getValidity(validityHandler);
	            			}
	            		}.start();
	            	}
	        	}
	        }
	    };
@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
	ScrollView premiumsv = (ScrollView)findViewById(R.id.premiumuser);
	ScrollView nonpremiumsv = (ScrollView)findViewById(R.id.nonpremium);
	if(KeyEvent.KEYCODE_BACK == keyCode)
      {
		   GVConstants.GAN_variable=null;
	       if(RegistrationValues.premiumuser && nonpremiumsv.getVisibility()==View.VISIBLE && premiumsv.getVisibility()==View.GONE)
	       {
	    	         nonpremiumsv.setVisibility(View.GONE);
	    	         premiumsv.setVisibility(View.VISIBLE);
	    	        ((TextView)findViewById(R.id.headertext)).setText(getResources().getString(R.string.MY_SUBSCRIPTION));
	    	        return false;
	       }
	       else{
    	        	return super.onKeyDown(keyCode, event);
	       }
       }
		else {
			return super.onKeyDown(keyCode, event);
		}
    }
	  private void setUpValidity(String validity) {
		  if(((ScrollView)findViewById(R.id.nonpremium)).getVisibility()==View.VISIBLE){
       		 ((ScrollView)findViewById(R.id.nonpremium)).setVisibility(View.GONE);
       	 }
		  ((ScrollView)findViewById(R.id.premiumuser)).setVisibility(View.VISIBLE);
		  ((TextView)findViewById(R.id.headertext)).setText(getResources().getString(R.string.MY_SUBSCRIPTION));
		  String date=convertDateToString(validity);
		  ((TextView) findViewById(R.id.sub_validity)).setText(date);
		if(!isReccurent)
		{
			((TextView)findViewById(R.id.textdesc)).setText(getResources().getString(R.string.SUBSCRIPTION_DESC_TXT_NON_REC));
			((Button)findViewById(R.id.extendsub)).setText(getResources().getString(R.string.SUBSCRIPTION_EXTEND__BTN_TXT));
			((Button)findViewById(R.id.extendsub)).setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View v) {
					GetAdonnementOffer();
				} });
	   }
		else
		{
			((Button)findViewById(R.id.extendsub)).setVisibility(View.INVISIBLE);
		}
	}
	/**
	 * Returns the long month name for the given month number (1-12).
	 */
	protected String getMonthName(String date) {
		int month = Integer.parseInt(date);
		String[] name_Month = getResources().getStringArray(R.array.Long_Month);
		return name_Month[month - 1];
	}
/**
 * This method toggles the account management views.
 */
	public void manageMyAccountNotUse() {
	
		((Button)findViewById(R.id.extendsub)).setVisibility(View.GONE);
		if(x==true)
		{	((LinearLayout)findViewById(R.id.deleteregistartion)).setVisibility(View.VISIBLE);
			((RelativeLayout)findViewById(R.id.manageMyaccount)).setVisibility(View.VISIBLE);
			((ToggleButton)findViewById(R.id.profileVisiblebtn)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				ToggleButton toggle = (ToggleButton)findViewById(R.id.profileVisiblebtn);
				if(toggle.isChecked()){
					((ToggleButton)findViewById(R.id.profileVisiblebtn)).setBackgroundResource(R.drawable.on_switch);
				}
				else{
					((ToggleButton)findViewById(R.id.profileVisiblebtn)).setBackgroundResource(R.drawable.off_switch);
				}
			}
		});
			final ToggleButton think=(ToggleButton)findViewById(R.id.thinkchk);
			final ToggleButton confirm=(ToggleButton)findViewById(R.id.unregisterchk);
			think.setChecked(true);
			think.setOnCheckedChangeListener(new ToggleButton.OnCheckedChangeListener(){
				 public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
					 if(((ToggleButton)findViewById(R.id.thinkchk)).isChecked()){
						 ((ToggleButton)findViewById(R.id.unregisterchk)).setChecked(false);
					 }
					 else{
						 ((ToggleButton)findViewById(R.id.unregisterchk)).setChecked(true);;
					 }
				 }
			 });
			confirm.setOnCheckedChangeListener(new ToggleButton.OnCheckedChangeListener(){
				 public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
					 if(((ToggleButton)findViewById(R.id.unregisterchk)).isChecked()){
						 ((ToggleButton)findViewById(R.id.thinkchk)).setChecked(false);
					 }
					 else{
						 ((ToggleButton)findViewById(R.id.thinkchk)).setChecked(true);;
					 }
				 }
			 });
			((Button)findViewById(R.id.cancel)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((LinearLayout)findViewById(R.id.deleteregistartion)).setVisibility(View.GONE);
				((RelativeLayout)findViewById(R.id.manageMyaccount)).setVisibility(View.GONE);
				((Button)findViewById(R.id.extendsub)).setVisibility(View.VISIBLE);
				x=true;
				
			}
		});
		((Button)findViewById(R.id.confirm)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ToggleButton profile=(ToggleButton)findViewById(R.id.profileVisiblebtn);
				if(profile.isChecked()){
					if(confirm.isChecked()){
						handleDeletion();
						
					}
					else{
						finish();
						x=true;
					}
				}
			}
		});
		x=false;
		}
		else
		{
			((LinearLayout)findViewById(R.id.deleteregistartion)).setVisibility(View.GONE);
				((RelativeLayout)findViewById(R.id.manageMyaccount)).setVisibility(View.GONE);
			x=true;
		}
		
	}
	
	public void handleDeletion() {
		((RelativeLayout)findViewById(R.id.manageMyaccount)).setVisibility(View.GONE);
		((RelativeLayout)findViewById(R.id.confirmdeletion)).setVisibility(View.VISIBLE);
		((Button)findViewById(R.id.cancel)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((LinearLayout)findViewById(R.id.deleteregistartion)).setVisibility(View.GONE);
				((RelativeLayout)findViewById(R.id.manageMyaccount)).setVisibility(View.GONE);
				((RelativeLayout)findViewById(R.id.confirmdeletion)).setVisibility(View.GONE);
				((Button)findViewById(R.id.extendsub)).setVisibility(View.VISIBLE);
				x=true;
				
			}
		});
		((Button)findViewById(R.id.confirm)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				String pass = null;
				final EditText passWord = (EditText)findViewById(R.id.passWord);
				pass = ((EditText)findViewById(R.id.passWord)).getText().toString().trim();
				if(pass.length()>0){
					 if(pass.equalsIgnoreCase(ConstentMessages.MyPassword)){
						 dialog.show();
							recPayresponse = new CommonResponse();
						 	StopRecPayment accountHandler = new StopRecPayment(MySubscriptionNew.this,recPayHandler, recPayresponse);
						 
							Thread thread = new Thread(accountHandler);
							thread.start();
					 }
					 else{ GVUtilities.alertDialogSingleButton(MySubscriptionNew.this,R.string.PASSSWD_INVALID);
					 passWord.setText("");
					 }
				 }
				 else{
					 GVUtilities.alertDialogSingleButton(MySubscriptionNew.this,R.string.PASSWD_EMPTY);
				 	}
			}

			
		});
		((Button)findViewById(R.id.forgetSend)).setOnClickListener(new View.OnClickListener() {
			 public void onClick(View v) {
				  dialog.show();
				   Forgethandler forgethandler = new Forgethandler(MySubscriptionNew.this,content.MyProfile.UserName,(short)1,success,error);
				   Thread thread = new Thread(forgethandler);
				   thread.start();
			}
		});
		
	}

	private String convertDateToString(String validity) {
		String date= getResources().getString(R.string.SUBSCRIPTION_DATE__BTN_TXT);
		String []  val =validity.split(" ");
		String time_le=val[0];
		String time=val[1];
		String yy[]=time_le.split("-");
		String tt[]=time.split(":");
		String year =yy[0];
		String mon=yy[1];
		String day=yy[2];
		String hour=tt[0];
		String minutes=tt[1];
		String seconds=tt[2];
		date=date.replace("[DAY]", day);
		date=date.replace("[MONTH]", mon);
		date=date.replace("[YEAR]", year);
		date=date.replace("[H]", hour);
		date=date.replace("[M]", minutes);
		date=date.replace("[S]", seconds);
		return date;
	}
	 public Handler recPayHandler = new Handler() {
		    public void handleMessage(Message msg) {
		    	try {
					dialog.dismiss();
				} catch (Exception e) {
					e.printStackTrace();
				}
		    	if(recPayresponse.success)
		    	{
		    		GVUtilities.alertDialogSingleButton(MySubscriptionNew.this,R.string.PAYPAL_RECURRING_STOPPED_SUCCESSFUL);
		    		((Button)findViewById(R.id.extendsub)).setVisibility(View.GONE);
		    		((LinearLayout)findViewById(R.id.deleteregistartion)).setVisibility(View.GONE);
		    	}
		    }
		};
	 	
	/*Handler*/
	 public Handler success = new Handler() {
		    public void handleMessage(Message msg) {
		    	try {
					dialog.dismiss();
				} catch (Exception e) {
					e.printStackTrace();
				}
		        String message = getResources().getString(R.string.PASSWD_SENDING_SUCCESS);
		        
		        message = message.replace("[email]", ForgetParser.message);
		        GVUtilities.alertDialogSingleButton(MySubscriptionNew.this,message);
		    }
		};
		
		public Handler error = new Handler() {
		    public void handleMessage(Message msg) {
		    	try {
					dialog.dismiss();
				} catch (Exception e) {
					e.printStackTrace();
				}
		        GVUtilities.alertDialogSingleButton(MySubscriptionNew.this,R.string.PASSWD_SENDING_FAIL);
		    }};
		    public Handler regDeleteFailure = new Handler() {
			    public void handleMessage(Message msg) {
			    	try {
						dialog.dismiss();
					} catch (Exception e) {
						e.printStackTrace();
					}
			        GVUtilities.alertDialogSingleButton(MySubscriptionNew.this,R.string.ACC_DELETE_FAIL);
			    }
			};
			private CommonResponse recPayresponse;

		@Override
		public void onClick(View v) {
			if(canSubscribe.equals("1")){
				if (v.getId() == R.id.oneMonth)
				{
					GVUtilities.gvLog(MySubscriptionNew.this, "MySubscriptionNew onClick"
							, "1 month offer clicked");
					offerID = holderOne.getid();
					googleID = holderOne.getgoogleid();
					checkOutAction();

				} 
				else if (v.getId() == R.id.threeMonth)
				{
					GVUtilities.gvLog(MySubscriptionNew.this, "MySubscriptionNew onClick"
							, "3 month offer clicked");
					offerID = holderTwo.getid();
					googleID = holderTwo.getgoogleid();
					checkOutAction();
				}
			}else {
				GVUtilities.alertDialogSingleButton(MySubscriptionNew.this, getResources()
						.getString(R.string.USERNAME_NOT_VALIDATED));

			}

		}

			@Override
			public void onCancel(DialogInterface dialog) {

				finish();
			}

			void checkOutAction(){
					if(!offerID.equals("NO_OFFER_SELECTED")){
						if(PaypalCheckoutParser.canSubscribe != null && PaypalCheckoutParser.canSubscribe.equals("0")){
							String msg = "";
							if(PaypalCheckoutParser.reason.equals("pseudo_not_validated")){
								msg = getResources()
										.getString(R.string.SUBSCRIPTION_ALERT_USERNAME_NOT_VALIDATED);
							}else if(PaypalCheckoutParser.reason.equals("suspended")){
								msg = "suspended";
							}else if(PaypalCheckoutParser.reason.equals("no_profile")){
								msg = "no_profile";
							}
							showUnabletoSubscribe(msg);
							return;
						}else{
							if(offerID == null || offerID.length() == 0){
								return;
							}else{
								isCreditCardPayment="0";
								mBilling.checkBillingSupported();
								GVUtilities.gvLog(MySubscriptionNew.this, "MySubscriptionNew checkOutAction"
										, "checking billing supported");
							}
						}
					}else{
						showUnabletoSubscribe(getResources()
								.getString(R.string.SUBSCRIPTION_ALERT_SELECT_ONE_OFFER));
					}
				
			}

private class BillingPendingHandler{
		  
		  private String productId = "";
		  private String payment_token = "";
		  private String offer_id = "";

		  public BillingPendingHandler(String productId, String payload){
			   this.productId = productId;
			   payment_token = getString(payload, KEY_PAYMENT_TOKEN);
			   offer_id = getString(payload, KEY_OFFER_ID);
			   
			  }
	public void paymentPending(){
		
		//Contact server for "abonnement_pending_add"
		new Thread(){
			public void run() {
				try {
				String code ="abonnement_pending_add";
				String loginUrl = WebApisConstant.getAbonnement_pending_add(MySubscriptionNew.this,
						code, BillingPendingHandler.this.productId, BillingPendingHandler.this.offer_id, "14",
						BillingPendingHandler.this.payment_token);
				GVUtilities.gvLog(MySubscriptionNew.this, "MySubscriptionNew paymentPending"
						, "abonnement_pending_add url : " + loginUrl);
				loginUrl = WebApisConstant.escapedLoginURL(loginUrl);
				URL url = new URL(loginUrl);				
				URLConnection connection;
			
					connection = url.openConnection();
				
				connection.connect();
				SAXParserFactory spf = SAXParserFactory.newInstance();
				SAXParser sp = spf.newSAXParser();
				XMLReader xr = sp.getXMLReader();
				GoogleCheckoutParser feedHandler = new GoogleCheckoutParser(MySubscriptionNew.this,code, 
						new GoogleCheckoutParserResponseListener() {
					
					@Override
					public void onResponse(String requestIdentifier, Bundle bundle) {
					}
				});
				xr.setContentHandler(feedHandler);
				xr.parse(new InputSource(url.openStream()));
				}
				catch (Exception e) {					
					
				}
			};
		}.start();		
	}

}


public interface GoogleCheckoutParserResponseListener{
	public void onResponse(String requestIdentifier ,Bundle bundle );
}

public class GoogleCheckoutParser extends DefaultHandler{
	Activity mActivity = null;
	String requestIdentifier =null;
	GoogleCheckoutParserResponseListener mGoogleCheckoutParserResponseListener = null;
	
	public GoogleCheckoutParser(Activity mActivity ,String requestIdentifier ,GoogleCheckoutParserResponseListener mGoogleCheckoutParserResponseListener) {
		super();
		this.mActivity = mActivity;
		this.requestIdentifier = requestIdentifier;
		this.mGoogleCheckoutParserResponseListener = mGoogleCheckoutParserResponseListener;
	}
	String startElement =null;
	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		super.startElement(uri, localName, qName, attributes);
		startElement = localName;
	}
	String retour = null, pendingAddStatus =null,dateOfSubscription =null;
	String data = null;
	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		super.characters(ch, start, length);
		String data = new String(ch, start, length);
		if(startElement.equals("retour")){
			retour = data;
		}else if(startElement.equals("status")){
			pendingAddStatus = data;
		}else if(startElement.equals("fin_pass_iphone")){
			dateOfSubscription = data;
		}
		else if(startElement.equals("data")){
			this.data = data;
		}
	}
	@Override
	public void endDocument() throws SAXException {
		super.endDocument();
		final Bundle bundle = new Bundle();
		if(requestIdentifier.equals("abonnement_pending_list")){
			
        }else if(requestIdentifier.equals("abonnement_pending_add")){
			bundle.putString("retour", retour);
			bundle.putString("status", pendingAddStatus);
        }else if(requestIdentifier.equals("abonnement")){
			bundle.putString("retour", retour);
			bundle.putString("fin_pass_iphone", dateOfSubscription);
			if(data != null)
				bundle.putString("data", data);
        }
		mActivity.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				mGoogleCheckoutParserResponseListener.onResponse(requestIdentifier ,bundle);
			}
		});
	}

}

public class BillingPaymentConirmedSyncHandler{
	   private boolean isRunning  = false;
	   private boolean isCancelled = false;
	   private  String payload;
	   private String offerID = null;
	   Context mContext;
	   public BillingPaymentConirmedSyncHandler(Context ctx){
		   this.mContext = ctx;
	   }
	   public boolean isRunning(){
		   return isRunning;
	   }
	   public void stop(){
		   isCancelled = true;
	   }
	   public void start(){
		   new Thread(){
			   private Billing.BillingBundle mBillingBundle;
			   public void run() {
				   while(!mBillingLinkedList.isEmpty() ){
					   if(!isCancelled){
						   isRunning = true;
						   synchronized (lock) {
							   payload =  mBillingLinkedList.getFirst();
							   mBillingLinkedList.removeFirst();
						   }
						   mBillingBundle = mBillingConfmMap.get(payload); 
						   	String payment_token = getString(payload,KEY_PAYMENT_TOKEN);
					   		offerID = getString(payload, KEY_OFFER_ID);
					   		
					   		GVUtilities.gvLog(MySubscriptionNew.this, "MySubscriptionNew in sync before try"
									, "offerID  : " + offerID +
								"payment_token : " + payment_token);
					   		
					   		try{
					   			
					   			String code ="abonnement";
					   		
					   			String loginUrl = WebApisConstant.getAbonnement(mContext,
					   					code,mBillingBundle.productID,offerID, "14",
					   					mBillingBundle.purchaseToken,payment_token,"0");
					   			GVUtilities.gvLog(MySubscriptionNew.this, "MySubscriptionNew in try"
										, "getAbonnement url  : " + loginUrl);
					   			loginUrl = WebApisConstant.escapedLoginURL(loginUrl);
					   			Log.d("DIG", "BillingPaymentConirmedSyncHandler: "+loginUrl);
					   			URL url = new URL(loginUrl);				
					   			URLConnection connection;
					   			connection = url.openConnection();
					   			connection.connect();
					   			GoogleCheckoutParser feedHandler = new GoogleCheckoutParser(MySubscriptionNew.this, code, new GoogleCheckoutParserResponseListener() {
									
									@Override
									public void onResponse(String requestIdentifier , Bundle bundle) {
										GVUtilities.gvLog(MySubscriptionNew.this, "MySubscriptionNew on response"
												, "");
										if(bundle != null){
											
											GVUtilities.gvLog(MySubscriptionNew.this, "MySubscriptionNew on response"
													, "bundle is not null");
											boolean status = ((bundle.getString("retour").equals("OK")));
											GVUtilities.gvLog(MySubscriptionNew.this, "MySubscriptionNew on response"
													, "status : " + status);
											if(status){
												Log.d("DIG", "BillingPaymentConirmedSyncHandler: TRUE");
												GVUtilities.gvLog(MySubscriptionNew.this, "MySubscriptionNew on response"
														, "if status is true : "+status + "nd payolad is : "+payload);
												mBilling.confirmTransaction(mBillingConfmMap.get(BillingPaymentConirmedSyncHandler.this.payload));
												mBillingConfmMap.remove(BillingPaymentConirmedSyncHandler.this.payload);
												mBilling.confirmTransaction(mBillingBundle);
												finish();
												GVUtilities.gvLog(MySubscriptionNew.this, "MySubscriptionNew finished", "");
												
											}
											else if (!status){
												if(bundle.containsKey("data") && bundle.getString("data").equals("already treated"))
													mBilling.confirmTransaction(mBillingConfmMap.get(BillingPaymentConirmedSyncHandler.this.payload));
												mBillingConfmMap.remove(BillingPaymentConirmedSyncHandler.this.payload);
												mBilling.confirmTransaction(mBillingBundle);
												
												GVUtilities.gvLog(MySubscriptionNew.this, "MySubscriptionNew finished", "already treated");
											}
											
										}
									}
								});
					   			SAXParserFactory spf = SAXParserFactory.newInstance();
					   			SAXParser sp = spf.newSAXParser();
					   			XMLReader xr = sp.getXMLReader();
					   			
					   			xr.setContentHandler(feedHandler);
					   			xr.parse(new InputSource(url.openStream()));
					   		}
					   		catch (Exception e) {}
					   
						   
					   }
					   else {
					   isRunning  =  false;
					   return;
				   }
				   }
				   // Queue drained: allow the next confirmation to start a new sync
				   isRunning = false;
				   
			   };
		   }.start();
	   }
   }

}
