/*
 * Runs one registration step for a user's intimate preferences: ten spinners and two checkable
 * grids filled from ValuesHolder lists, with labels switched by the gender flag in
 * content.ConstentMessages. When the launching intent carries a "from" extra, HandleMYAccount
 * relabels the buttons, hides skip and help, and preselects every control from content.MyProfile.
 * Pressing next shows a progress dialog. HandleNextEvent then copies the text fields, each
 * spinner's item id and the comma-joined grid ids into RegistrationValues statics, and starts
 * H_phy_parser on its own thread. A "MyProfileParser" success posts to successHandler, which
 * finishes the activity.
 */
package com.BelviTro.android;

import Adapter.GridAdapter;

import DataHolder.BlowJob;
import DataHolder.CommonParameterHolder;
import DataHolder.CutUncut;
import DataHolder.DickHairStyle;
import DataHolder.DickSize;
import DataHolder.Fantasies;
import DataHolder.HandJob;
import DataHolder.InBedYouAre;
import DataHolder.MultiValuesHolder;
import DataHolder.Penetration;
import DataHolder.Rimming;
import DataHolder.SafeSex;
import DataHolder.Shaving;
import DataHolder.Toys;
import DataHolder.ValuesHolder;

import RegistrationHandler.RegistrationValues;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.BelviTro.ParserResponseListener;

import java.util.Vector;

import prilaRex.H_phy_parser;
import prilaRex.HandleUserProfile;

public class Reg4HotProfile extends BaseActivity implements CompoundButton.OnCheckedChangeListener,ParserResponseListener{

	/**
	 * All ten are assigned in one try block in onCreate, so if one adapter setup throws, the ones
	 * after it stay null. Their later setSelection calls in HandleMYAccount then throw into their
	 * own empty catch blocks.
	 */
	Spinner 	dicksize,
				cut_uncut,
				dickhair
				,inbed,
				safesex
				,rimming,
				blowjob,
				handjob,
				penetration,
				shaving;
	
	/**
	 * Starts with a GridAdapter of plain names; in edit mode populateGridView replaces it with one
	 * carrying preselected flags.
	 */
	GridView fantasies;
	GridView toys;
	/**
	 * Help panel, shown and hidden by the help toggle and the panel's close button.
	 */
	RelativeLayout html;
	/**
	 * A new dialog is made on each next press; only handler dismisses it.
	 */
	ProgressDialog 	progressDialog;
	
	 @Override
	 protected void onResume() {
	 	super.onResume();
	 }
	 
	 /**
	  * Must run before setContentView, because Android rejects requestWindowFeature once content
	  * has been set.
	  */
	 public void setNoTitle()
		{
			requestWindowFeature(Window.FEATURE_NO_TITLE);
		}
	 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		 setNoTitle();
		 requriesHomeButton=false;
		 RegistrationValues.clearcache();
		 RegistrationActivity.activityHolderAfterReg.add(this);
		 HomeScreen.activityHolder.addElement(this);
		 setContentView(R.layout.registration4);
		 // Keeps the soft keyboard closed when the screen opens, although the screen has EditText
		 // fields.
		 this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		 
		 
		 // Runs after setContentView because it finds its labels and the cut/uncut row by view id.
		 adjustToSelectedGender();
		 
		 
		 fantasies=(GridView)findViewById(R.id.sexMessgGrid);
		 
		 new ValuesHolder();
		 // The names array is built in vector order, so grid cell i stands for element i of
		 // getFantasies().
		 Vector fant= ValuesHolder.getFantasies();
		 String [] fanta=new String[fant.size()];
		 int i=0;
		 for( i=0;i<fant.size();i++){
			 fanta[i]=((Fantasies)fant.elementAt(i)).getName();
			 
		 }
		 // Grid cell i shows list index i, which HandleNextEvent relies on when reading the
		 // adapter's checked states back.
		 GridAdapter fanGridAdapter=new GridAdapter(this, fanta);
		 fantasies.setAdapter(fanGridAdapter);
		 
		
		
		 toys=(GridView)findViewById(R.id.toysGrid);
		 new ValuesHolder();
		 fant= ValuesHolder.getToys();
		 fanta=new String[fant.size()];
		 // Same index alignment as the fantasies grid: toy cell i is element i of getToys().
		 for( i=0;i<fant.size();i++){
			 fanta[i]=((Toys)fant.elementAt(i)).getName();
			 
		 }
		 GridAdapter toyadapter=new GridAdapter(this, fanta);
		 toys.setAdapter(toyadapter);




		html=(RelativeLayout)findViewById(R.id.SyreLorHTMLhelp);
		 ToggleButton helpbttn=(ToggleButton)findViewById(R.id.gayvoxhelp);
	    	// Only swaps the background while the finger is down or moving; returning false lets
	    	// the click listener below still fire.
	    	helpbttn.setOnTouchListener(new View.OnTouchListener() {
				
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					if(event.getAction()==MotionEvent.ACTION_DOWN||event.getAction()==MotionEvent.ACTION_MOVE)
					 {
						 v.setBackgroundResource(R.drawable.selectedbtn_info);
					 }
					 else
					 {
						 v.setBackgroundResource(R.drawable.btn_info);
					 }
					return false;
				
				}
			});
	helpbttn.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					// Opening happens only from INVISIBLE, so tapping help while the panel shows
					// does nothing.
					if(html.getVisibility()==RelativeLayout.INVISIBLE)
					{
				html.setVisibility(RelativeLayout.VISIBLE);
					Animation animate= AnimationUtils.loadAnimation(Reg4HotProfile.this, R.anim.helpanimationup);
					animate.reset();
					html.clearAnimation();
					html.startAnimation(animate);
				
					TextView mesg=(TextView)findViewById(R.id.mesg);
					mesg.setText(getResources().getString(R.string.HELP_TEXT));
					Button close=(Button)findViewById(R.id.close);
					// The close listeners are set again each time the panel opens; setOn…Listener
					// replaces the earlier ones rather than adding more.
					close.setOnTouchListener(new View.OnTouchListener() {
						
						@Override
						public boolean onTouch(View v, MotionEvent event) {
							if(event.getAction()==MotionEvent.ACTION_DOWN||event.getAction()==MotionEvent.ACTION_MOVE)
							 {
								 v.setBackgroundResource(R.drawable.buttondeselect);
								
							 }
							 else
							 {
								 v.setBackgroundResource(R.drawable.buttonselect);
							 }
							return false;
						
						}
					});
					close.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							Animation animate= AnimationUtils.loadAnimation(Reg4HotProfile.this, R.anim.helpanimationdown);
				  			animate.reset();
				  			html.clearAnimation();
				  			html.startAnimation(animate);
				  			html.setVisibility(RelativeLayout.INVISIBLE);
						}
					});
				}
					
				}
			});
					
	 Button	skip=(Button)findViewById(R.id.skip);
	 skip.setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// Moves on without calling HandleNextEvent, so nothing entered here is copied into
			// RegistrationValues.
			Reg4HotProfile.this.startActivity(new Intent(Reg4HotProfile.this,RegMoreAboutME.class));
		}
	});
	 
	Button cancel=(Button)findViewById(R.id.cancelButton);
	cancel.setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			Reg4HotProfile.this.finish();
		}
	});
		 
		// Any exception is swallowed here, leaving the failing spinner and every one after it
		// without an adapter.
		try {
			
			dicksize=(Spinner)findViewById(R.id.dickSizeSpin);
		// Position i in this display list must match element i of getDickSize(), because
		// HandleNextEvent maps the selected position back through that vector.
		ArrayAdapter dicksizeAdapter=new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item,new ValuesHolder().getDickSizeList());
		dicksizeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		dicksize.setAdapter(dicksizeAdapter);
		
		
		cut_uncut=(Spinner)findViewById(R.id.cutuncutSpin);
		ArrayAdapter cutUnctAdapter=new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item,new ValuesHolder().getCutuncutSize());
		cutUnctAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		cut_uncut.setAdapter(cutUnctAdapter);
		

		dickhair=(Spinner)findViewById(R.id.dickhairstyleSpin);
		ArrayAdapter dickhairadapter=new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item,new ValuesHolder().getDickHariList());
		dickhairadapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		dickhair.setAdapter(dickhairadapter);

		inbed=(Spinner)findViewById(R.id.inbedurSpin);
		ArrayAdapter inbedAdapter=new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item,new ValuesHolder().getInbedyouareList());
		inbedAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		inbed.setAdapter(inbedAdapter);

		safesex=(Spinner)findViewById(R.id.safesexSpin);
		ArrayAdapter safeAdapter=new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item,new ValuesHolder().getSafeSex());
		safeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		safesex.setAdapter(safeAdapter);

		rimming=(Spinner)findViewById(R.id.rimmingspinner);
		ArrayAdapter rimmingAdapter=new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item,new ValuesHolder().getRimmingList());
		rimmingAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		rimming.setAdapter(rimmingAdapter);


		blowjob=(Spinner)findViewById(R.id.BlowJobspinner);
		ArrayAdapter blowjobAdapter=new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item,new ValuesHolder().getBlowJobList());
		blowjobAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		blowjob.setAdapter(blowjobAdapter);


		handjob=(Spinner)findViewById(R.id.HandJobspinner);
		ArrayAdapter handjobAdapter=new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item,new ValuesHolder().getHandJobList());
		handjobAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		handjob.setAdapter(handjobAdapter);

		penetration=(Spinner)findViewById(R.id.Penetrationspinner);
		ArrayAdapter penetratAdapter=new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item,new ValuesHolder().getPenetrationList());
		penetratAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		penetration.setAdapter(penetratAdapter);

		shaving=(Spinner)findViewById(R.id.Shavingspinner);
		ArrayAdapter shavingAdapter=new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item,new ValuesHolder().getShavingList());
		shavingAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		shaving.setAdapter(shavingAdapter);
		
		} catch (Exception e1) {
		}
		 
		Button next=(Button)findViewById(R.id.nextButton);
		next.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// The dialog is shown before the values are read and the parser thread starts; it
				// stays up until handler runs.
				progressDialog = new ProgressDialog(Reg4HotProfile.this);
				progressDialog.show();

				HandleNextEvent();
			}
		});

		next.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				
				if(event.getAction()==MotionEvent.ACTION_DOWN||event.getAction()==MotionEvent.ACTION_MOVE)
				 {
					 v.setBackgroundResource(R.drawable.buttondeselect);
				 }
				 else
				 {
					 v.setBackgroundResource(R.drawable.buttonselect);
				 }
				return false;
			
			}
		});
		// Runs last so the spinners already have adapters to select from, and so populateGridView
		// can replace the default grid adapters.
		HandleMYAccount();
	}
	
	/**
	 * When the gender flag is false, the size and hair labels get the women's strings and the
	 * whole cut/uncut row (sp4, label, spinner) is hidden. When true, the original labels and the
	 * row come back. The hidden spinner keeps its adapter either way.
	 */
	private void adjustToSelectedGender()
	{		

		if(!content.ConstentMessages.gender)
		{
			((TextView)findViewById(R.id.dicksize)).setText(R.string.REG_WOMEN_BS);
			((TextView)findViewById(R.id.dickhairstyle)).setText(R.string.REG_WOMEN_HS);
			((ImageButton)findViewById(R.id.sp4)).setVisibility(View.GONE);
			((TextView)findViewById(R.id.cutuncut)).setVisibility(View.GONE);
			((Spinner)findViewById(R.id.cutuncutSpin)).setVisibility(View.GONE);

			((TextView)findViewById(R.id.BlowJobtxt)).setText(R.string.REG_BLW_JOB_Female);
			((TextView)findViewById(R.id.HandJobtxt)).setText(R.string.REG_HAND_JOB_Female);

		}
		else
		{
			((TextView)findViewById(R.id.dicksize)).setText(R.string.REG_DICK);
			((TextView)findViewById(R.id.dickhairstyle)).setText(R.string.REG_DK_HAIR);

			((TextView)findViewById(R.id.BlowJobtxt)).setText(R.string.REG_BLW_JOB);
			((TextView)findViewById(R.id.HandJobtxt)).setText(R.string.REG_HAND_JOB);

			((ImageButton)findViewById(R.id.sp4)).setVisibility(View.VISIBLE);
			((TextView)findViewById(R.id.cutuncut)).setVisibility(View.VISIBLE);
			((Spinner)findViewById(R.id.cutuncutSpin)).setVisibility(View.VISIBLE);

		}

		
	}

	public Handler handler=new Handler()
	{
		@Override
		public void handleMessage(Message msg) {

			// A null check is needed because progressDialog is only set once next has been
			// pressed.
			if(progressDialog!=null)
	        {
				try{
	        	progressDialog.dismiss();
				}
				catch(Exception e)
				{
					e.printStackTrace();
				}
	        }
			
			Intent i=	getIntent();
			Bundle p=i.getExtras();
			String from = null;
			// getExtras() returns null when the intent has no extras; p.getString then throws, the
			// catch leaves from null, and the flow takes the RegMoreAboutME branch.
			try{
	       	  from=p.getString("from");
			}
			catch(Exception e)
			{
			}
			
			try{
			// A "from" extra marks editing an existing profile: the profile is reloaded on a
			// background thread instead of moving to the next registration screen.
			if(from!=null)
			{
				HandleUserProfile handle=new HandleUserProfile(Reg4HotProfile.this,"");
				Thread thread=new Thread(handle);
				thread.start();
			}
			else
			{
				Reg4HotProfile.this.startActivity(new Intent(Reg4HotProfile.this,RegMoreAboutME.class));
			}
			}
			catch(Exception e)
			{
			}
		};
	};
	@SuppressWarnings("unchecked")
	private void populateGridView(CommonParameterHolder[] inPutArray,GridView gridView)
	{
		String values[]=new String[inPutArray.length];
		boolean itempos[]=new boolean[inPutArray.length];
		for( int i=0;i<inPutArray.length;i++){
			itempos[i]=inPutArray[i].getbSelected();
			values[i]=inPutArray[i].getName();
		}
		gridView.setAdapter(new GridAdapter(this, values,itempos));
	}
	/**
	 * Turns the screen into profile editing only when the intent has a "from" extra. Without
	 * extras, p is null and the NullPointerException lands in the catch that returns; with extras
	 * but no "from", it returns at the null check. In both cases the screen stays in registration
	 * mode.
	 */
	private void HandleMYAccount()
	{
		try
		{
			Intent i=	getIntent();
			Bundle p=i.getExtras();
			String from = null;

			  from=p.getString("from");
			
			if(from==null)
			{
				return;
			}
			
			((Button)findViewById(R.id.nextButton)).setText(R.string.REGISTRATION_VALI);
		
			 ((Button)findViewById(R.id.cancelButton)).setText(R.string.CANCEL);
			 (( Button)findViewById(R.id.skip)).setVisibility(View.GONE);
			 (( ToggleButton)findViewById(R.id.gayvoxhelp)).setVisibility(View.GONE);
			 ((TextView)findViewById(R.id.registrationTop)).setText(R.string.REGISTRATION_HOTP);
		}
		catch(Exception e)
		{
			return;
		}
			
		// Fills the title and description with the stored profile text; a failure here does not
		// stop the spinner preselection below.
		try{
			((EditText)findViewById(R.id.TitleEdit)).setText(content.MyProfile.title_adult);
			((EditText)findViewById(R.id.HotDescEdit)).setText(content.MyProfile.announce_adult);
		}catch(Exception e)
		{
		}
		
		/// now populate the values either by finding gender or other
		try
		{
			
		
		// The same spinner holds either dick size or breast size, so the lookup list and the
		// stored value are picked by the same gender flag adjustToSelectedGender used.
		if(content.ConstentMessages.gender)
		{
			// The stored value's index in the holder list becomes the spinner position, which
			// relies on that list being in the same order as the spinner's adapter.
			int position= CommonParameterHolder.indexOfStringInHolder( CommonParameterHolder.getCommonHoldersFor(MultiValuesHolder.gettdicksize(), false), content.MyProfile.dicksize);
			dicksize.setSelection(position);
		}
		else
		{
			int position= CommonParameterHolder.indexOfStringInHolder( CommonParameterHolder.getCommonHoldersFor(MultiValuesHolder.getbreastsize(), false), content.MyProfile.brestsize);
			dicksize.setSelection(position);
		}
		}
		catch(Exception e)
		{
		}
		
		try
		{
			// Each field sits in its own try, so a missing value or null spinner skips only that
			// field.
			int position= CommonParameterHolder.indexOfStringInHolder( CommonParameterHolder.getCommonHoldersFor(MultiValuesHolder.getcutuncut(), false), content.MyProfile.cutuncut);
			cut_uncut.setSelection(position);
		}
		catch(Exception e)
		{
		}
		
		try
		{
			
			int position= CommonParameterHolder.indexOfStringInHolder( CommonParameterHolder.getCommonHoldersFor(new ValuesHolder().getDickhair(), false), content.MyProfile.sexaspect);
			dickhair.setSelection(position);
		}
		catch(Exception e)
		{
		}
		
		try
		{
		
			int position= CommonParameterHolder.indexOfStringInHolder( CommonParameterHolder.getCommonHoldersFor(new ValuesHolder().getInbedyouare(), false), content.MyProfile.inThisDomain);
			inbed.setSelection(position);
		}
		catch(Exception e)
		{
		}
		
		
		
		try
		{
			
			
			int position= CommonParameterHolder.indexOfStringInHolder( CommonParameterHolder.getCommonHoldersFor(new ValuesHolder().getSafesex(), false), content.MyProfile.rapportProtage);
			safesex.setSelection(position);
		}
		catch(Exception e)
		{
		}
		
		try
		{

			// The fantasy grid is rebuilt with selection flags derived from the stored pratiques
			// string, so checked cells show the saved choices.
			CommonParameterHolder  array[]= CommonParameterHolder.setSelectedFromTheValueString( CommonParameterHolder.getCommonHoldersFor(new ValuesHolder().getFantasies(), false), content.MyProfile.pratiques);
			populateGridView(array, fantasies);
		}
		catch(Exception e)
		{
		}
		
		try
		{
		
			// Same rebuild for toys, with flags taken from joueteAccessorie.
			CommonParameterHolder  array[]= CommonParameterHolder .setSelectedFromTheValueString( CommonParameterHolder.getCommonHoldersFor(new ValuesHolder().getToys(), false), content.MyProfile.joueteAccessorie);
			populateGridView(array, toys);
		}
		catch(Exception e)
		{
		}
		
		try
		{

			int position= CommonParameterHolder .indexOfStringInHolder( CommonParameterHolder.getCommonHoldersFor(new ValuesHolder().getRimming(), false), content.MyProfile.annuligus);
			rimming.setSelection(position);
		}
		catch(Exception e)
		{
		}
		
		try
		{

			int position= CommonParameterHolder .indexOfStringInHolder( CommonParameterHolder.getCommonHoldersFor(new ValuesHolder().getBlowjob(), false), content.MyProfile.fellation);
			blowjob.setSelection(position);
		}
		catch(Exception e)
		{
		}
		
		
		try
		{

			int position= CommonParameterHolder .indexOfStringInHolder( CommonParameterHolder.getCommonHoldersFor(new ValuesHolder().getHandjob(), false), content.MyProfile.masturbation);
			handjob.setSelection(position);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		
		try
		{

			int position= CommonParameterHolder. indexOfStringInHolder( CommonParameterHolder.getCommonHoldersFor(new ValuesHolder().getPenetration(), false), content.MyProfile.penetration);
			penetration.setSelection(position);
		}
		catch(Exception e)
		{
		}
		
		try
		{
			int position= CommonParameterHolder.indexOfStringInHolder( CommonParameterHolder.getCommonHoldersFor(new ValuesHolder().getShaving(), false), content.MyProfile.shaving);
			shaving.setSelection(position);
		}
		catch(Exception e)
		{
		}
	}
	
	
	/**
	 * Shows the checked state through a drawable swap: checkbox_on when checked, checkbox_off when
	 * not.
	 */
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if(!isChecked)
		{
			buttonView.setBackgroundResource(R.drawable.checkbox_off);
		}
		else
		{
			buttonView.setBackgroundResource(R.drawable.checkbox_on);
		}
		
	}
	
	

	private void HandleNextEvent()
	{
		// Text is copied as typed, including an empty string when a field is left blank.
		RegistrationValues.titleHOTprofile=((EditText)findViewById(R.id.TitleEdit)).getText().toString();
		RegistrationValues.descHOTprofile=((EditText)findViewById(R.id.HotDescEdit)).getText().toString();
		
		try
		{
			// The spinner position indexes the holder vector. If a spinner has no selection (-1)
			// or no adapter, elementAt throws and the catch below skips every spinner after the
			// failing one.
			RegistrationValues.DickSize=((DickSize)new ValuesHolder().getDickSize().elementAt(((Spinner)findViewById(R.id.dickSizeSpin)).getSelectedItemPosition())).getId();
			// Own try so a failure on the cut/uncut row, which is hidden for the female layout,
			// does not abort the remaining fields.
			try{
				RegistrationValues.CutUncut=((CutUncut)ValuesHolder.getCutuncut().elementAt(((Spinner)findViewById(R.id.cutuncutSpin)).getSelectedItemPosition())).getId();
			}catch(Exception e)
			{
			
			}
			
			RegistrationValues.DickHairStyle=((DickHairStyle)ValuesHolder.getDickhair().elementAt(((Spinner)findViewById(R.id.dickhairstyleSpin)).getSelectedItemPosition())).getId();
			RegistrationValues.InbedYouare=((InBedYouAre)ValuesHolder.getInbedyouare().elementAt(((Spinner)findViewById(R.id.inbedurSpin)).getSelectedItemPosition())).getId();
			
			RegistrationValues.Safesex=((SafeSex)ValuesHolder.getSafesex().elementAt(((Spinner)findViewById(R.id.safesexSpin)).getSelectedItemPosition())).getId();
			RegistrationValues.Rimming=((Rimming)ValuesHolder.getRimming().elementAt(((Spinner)findViewById(R.id.rimmingspinner)).getSelectedItemPosition())).getId();
			
			RegistrationValues.BlowJob=((BlowJob)ValuesHolder.getBlowjob().elementAt(((Spinner)findViewById(R.id.BlowJobspinner)).getSelectedItemPosition())).getId();
			// Reads the handjob field instead of looking the view up again; both refer to the same
			// spinner.
			RegistrationValues.HandJob=((HandJob)ValuesHolder.getHandjob().elementAt(handjob.getSelectedItemPosition())).getId();
			
			RegistrationValues.Penetration=((Penetration)ValuesHolder.getPenetration().elementAt(((Spinner)findViewById(R.id.Penetrationspinner)).getSelectedItemPosition())).getId();
			RegistrationValues.Shaving=((Shaving)ValuesHolder.getShaving().elementAt(((Spinner)findViewById(R.id.Shavingspinner)).getSelectedItemPosition())).getId();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		
		
		
		// Every item is read by its list index from the adapter's checked states, whether or not
		// it is scrolled into sight.
		for(int i=0;i<fantasies.getCount();i++)
		{
			// Reads checked state straight from the adapter's itempos array, which must be at
			// least as long as getCount().
			if(((GridAdapter)fantasies.getAdapter()).itempos[i]){
				new ValuesHolder();
				// Each checked id gets a trailing comma; checked ids 3 and 7 append "3,7," to
				// whatever Sexual_Fantasies already holds.
				RegistrationValues.Sexual_Fantasies+=((Fantasies)ValuesHolder.getFantasies().elementAt(i)).getId()+",";
			}
		}
		
		for(int i=0;i<toys.getCount();i++)
		{
			
			if(((GridAdapter)toys.getAdapter()).itempos[i]){
				new ValuesHolder();
				RegistrationValues.Tyos_Accesssories+=((Toys)ValuesHolder.getToys().elementAt(i)).getId()+",";
			}
		}
		
		
		// The parser runs off the UI thread, and the dialog shown by the next button stays up
		// meanwhile.
		H_phy_parser parser=new H_phy_parser(Reg4HotProfile.this);
		Thread t=new Thread(parser);
		t.start();
	}

	@Override
	public void onSuccess(String Context, int code, Object data) {
		
		// Results from any other context are ignored here.
		if(Context.equalsIgnoreCase("MyProfileParser"))
		{
			// The callback may arrive on a worker thread, so finish is posted through a Handler
			// built on the UI thread.
			successHandler.sendEmptyMessage(0);
			
		}
	}
	
	/**
	 * Created during field initialisation on the activity's thread, so handleMessage runs there.
	 */
	Handler successHandler=new Handler()
	{
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			Reg4HotProfile.this.finish();
			
		};
	};

	@Override
	public void onFailure(String Context, int code, Object data) {
		
	}
}
