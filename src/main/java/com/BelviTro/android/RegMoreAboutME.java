/*
 * Builds a step of a registration flow: spinners and grids are filled from ValuesHolder vectors,
 * and a tap on Next copies the text fields, spinner choices and checked grid items into static
 * RegistrationValues fields, then starts Register5thParse on a background thread.
 * GVConstants.isYouMe() picks one of two layouts, and some spinners are bound in only one of them,
 * so every read of those spinners repeats the same test. When the launching Intent carries a
 * "from" extra, HandleMyAccount prefills the screen from MyProfile, and the shared handler starts
 * HandleUserProfile instead of opening the next screen. A success callback tagged
 * "MyProfileParser" finishes the activity.
 */
package com.BelviTro.android;

import Adapter.GridAdapter;
import Adapter.GridSingleSelect;

import DataHolder.CommonParameterHolder;
import DataHolder.Couple;
import DataHolder.CurrentJob;
import DataHolder.HowManyKidsHolder;
import DataHolder.LanguageHolder;
import DataHolder.Loyality;
import DataHolder.MaritalStatus;
import DataHolder.OpinionSmoking;
import DataHolder.ReligionHolder;
import DataHolder.ReligiousHolder;
import DataHolder.Smoking;
import DataHolder.SpareTime;
import DataHolder.Sports;
import DataHolder.ValuesHolder;
import DataHolder.WhatAbtKidsHolder;
import DataHolder.Zodia;
import DataHolder.forDate;

import RegistrationHandler.RegistrationValues;

import content.MyProfile;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.BelviTro.ParserResponseListener;

import java.util.Vector;

import prilaRex.HandleUserProfile;
import prilaRex.Register5thParse;

/**
 * Implements ParserResponseListener so that a parser can report back through onSuccess and
 * onFailure.
 */
public class RegMoreAboutME extends BaseActivity implements ParserResponseListener {

	/**
	 * Bound in onCreate. marital is bound only when isYouMe() is false; whatAbtKids, religion,
	 * religious and howManyKids are bound only when it is true, so they stay null in the other
	 * layout.
	 */
	Spinner marital,whatAbtKids,religion,religious,howManyKids,foradate,loyal;
	/**
	 * opinion, somker, currnjob and couple get a GridSingleSelect adapter; spare, sport and speak
	 * get a GridAdapter. The casts in the Next handler depend on this split, and populateGridView
	 * and populateSingleGridView keep it when they replace adapters.
	 */
	GridView opinion,somker,currnjob,couple,spare,sport,speak;
	Spinner zodiacspin;
	/**
	 * A new dialog is made on every Next tap, and handler dismisses it when its message arrives.
	 */
	ProgressDialog progressDialog;

	/**
	 * Created while the activity is built, so handleMessage runs on the UI thread, where it may
	 * start activities and change the dialog.
	 */
	public Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			// The dialog is null if no Next tap made it, and dismiss is guarded because the window
			// may already be gone.
			if(progressDialog!=null){
				if(progressDialog.isShowing()){
					try{
						progressDialog.dismiss();
					}catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
			// With no extras, extras is null and getString throws. The empty catch then leaves
			// from null, which picks the registration branch below.
			Intent i = getIntent();
			Bundle extras = i.getExtras();
			String from = null;
			try{
				from = extras.getString("from");
			}catch (Exception e) {
			}
			// With a "from" extra, the screen was opened from elsewhere, so the profile data is
			// handed to HandleUserProfile on its own thread instead of moving to the next step.
			if(from!=null){
				HandleUserProfile handleUserProfile = new HandleUserProfile(RegMoreAboutME.this,"");
				Thread thread = new Thread(handleUserProfile);
				thread.start();
			}else{
				// Same navigation as the skip button. Only the non-YouMe branch finishes every
				// activity held in activityHolderAfterReg, and that list includes this one, which
				// onCreate added.
				if(GVConstants.isYouMe()){
					Intent intent = new Intent(RegMoreAboutME.this,Reg4MyIdeal.class);
					intent.putExtra("from","Reg");
					startActivity(intent);
				}
				else {
					Intent regComplete = new Intent(RegMoreAboutME.this,MyAlbum.class);
					regComplete.putExtra("from","Registration5th");
					startActivity(regComplete);
					for(Activity reg:RegistrationActivity.activityHolderAfterReg){
						reg.finish();
					}
				}
			}
		}
	};

	/**
	 * The help panel that the help toggle slides in and out.
	 */
	RelativeLayout html;
	/**
	 * Posted from onSuccess, which may run on a parser thread; finish then happens on the UI
	 * thread where this handler was created.
	 */
	Handler successHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			finish();
		}
	};
	/**
	 * requestWindowFeature only works before any content is set, so onCreate calls this ahead of
	 * setContentView.
	 */
	public void setNoTitle() {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		RegistrationValues.clearcache();
		// Registering here lets the skip button and handler finish this activity together with the
		// earlier registration screens.
		RegistrationActivity.activityHolderAfterReg.add(this);
		HomeScreen.activityHolder.addElement(this);
		setNoTitle();

		// The YouMe layout reuses the header and skip views and sets step-specific text on them;
		// the other layout keeps the text defined in its XML.
		if(GVConstants.isYouMe()){
			setContentView(R.layout.registration5);
			TextView headerText = (TextView)findViewById(R.id.registrationTop);
			TextView skipText = (TextView)findViewById(R.id.skip);
			headerText.setText(R.string.REG_STEP_NAME_4_YOUME);
			skipText.setText(R.string.REG_SKP);
		}else
			setContentView(R.layout.registration5_syrelor);

		// Keeps the soft keyboard closed when the screen opens, even though the first focusable
		// view may be a text field.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		Button FINi = (Button)findViewById(R.id.nextButton);
		// Swaps the background while the finger is down or moving, and restores it on any other
		// action, such as up or cancel. It returns false so the click listener still fires.
		FINi.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if(event.getAction()==MotionEvent.ACTION_DOWN||event.getAction()==MotionEvent.ACTION_MOVE){
					v.setBackgroundResource(R.drawable.buttondeselect);
				}else
				{
					v.setBackgroundResource(R.drawable.buttonselect);
				}
				return false;
			}
		});
		FINi.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Shown before the fields are read, so the user sees progress while the fields are
				// read and the background parse runs.
				progressDialog = new ProgressDialog(RegMoreAboutME.this);
				progressDialog.show();
				// Each tap on Next takes the field text afresh, so a second tap sends it once.
				RegistrationValues.youlike1 = ((EditText)findViewById(R.id.yourlifeedit1)).getText().toString();
				RegistrationValues.youlike2 = ((EditText)findViewById(R.id.yourlifeedit2)).getText().toString();
				RegistrationValues.youlike3 = ((EditText)findViewById(R.id.yourlifeedit3)).getText().toString();
				RegistrationValues.youlike4 = ((EditText)findViewById(R.id.yourlifeedit4)).getText().toString();

				RegistrationValues.youdunlike1 = ((EditText)findViewById(R.id.yourdontlifeedit1)).getText().toString();
				RegistrationValues.youdunlike2 = ((EditText)findViewById(R.id.yourldontifeedit2)).getText().toString();
				RegistrationValues.youdunlike3 = ((EditText)findViewById(R.id.yourdontlikelifeedit3)).getText().toString();
				RegistrationValues.youdunlike4 = ((EditText)findViewById(R.id.yourdontlikelifeedit4)).getText().toString();

				RegistrationValues.currentJob = (((EditText)findViewById(R.id.currentJobedit)).getText().toString())+"";
				RegistrationValues.lastVacation = (((EditText)findViewById(R.id.lastvacationEdit)).getText().toString())+"";
				try{
					// marital is null in the YouMe layout, so this test avoids reading it. Any
					// other exception, such as a position outside the vector, leaves the previous
					// Martial value in place.
					if(!GVConstants.isYouMe())
						RegistrationValues.Martial = ((MaritalStatus)new ValuesHolder().getMarital().elementAt(marital.getSelectedItemPosition())).getId();
				}catch (Exception e) {
				}

				// These four spinners exist only in the YouMe layout. Each has its own try, so one
				// failed lookup does not skip the rest.
				if(GVConstants.isYouMe()){

					try{
						RegistrationValues.kids = ((WhatAbtKidsHolder)new ValuesHolder().getWatKids().elementAt(whatAbtKids.getSelectedItemPosition())).getId();
					}catch (Exception e) {
					}

					try{
						RegistrationValues.noOfKids = ((HowManyKidsHolder)new ValuesHolder().getHowKids().elementAt(howManyKids.getSelectedItemPosition())).getId();
					}catch (Exception e) {
					}
					try{
						RegistrationValues.religion = ((ReligionHolder)new ValuesHolder().getReligion().elementAt(religion.getSelectedItemPosition())).getId();
					}catch (Exception e) {
					}
					try{
						RegistrationValues.howReligious = ((ReligiousHolder)new ValuesHolder().getReligious().elementAt(religious.getSelectedItemPosition())).getId();
					}catch (Exception e) {
					}
				}

				try{
					// A spinner position maps straight to a vector index because onCreate built
					// the spinner's names from the same vector in the same order.
					RegistrationValues.foraDate = ((forDate)new ValuesHolder().getFordate().elementAt(foradate.getSelectedItemPosition())).getId();					
				}catch (Exception e) {
				}

				try{
					RegistrationValues.Zodia = ((Zodia)new ValuesHolder().getZodiac().elementAt(zodiacspin.getSelectedItemPosition())).getId();					
				}catch (Exception e) {
				}

				try{
					RegistrationValues.Loyality = ((Loyality)new ValuesHolder().getLoyality().elementAt(loyal.getSelectedItemPosition())).getId();					
				}catch (Exception e) {
				}


				// Each adapter position is taken as the index into the matching ValuesHolder
				// vector, so the grid must be built from that vector in the same order. Checked
				// ids are joined with a trailing comma; for example, ids 3 and 7 give "3,7,". Each
				// value is emptied first, so a second tap on Next rebuilds it.
				RegistrationValues.OpinionSmoking = "";
				// GridSingleSelect keeps a single itempos index, so at most one id is appended.
				// With no selection (itempos of -1), no index matches and the value stays "".
				for(int i=0;i<opinion.getCount();i++)
				{
					if(((GridSingleSelect)opinion.getAdapter()).itempos==i)
					{
						RegistrationValues.OpinionSmoking += ((OpinionSmoking)new ValuesHolder().getOpinion().elementAt(i)).getId()+",";
					}
				}

				RegistrationValues.Smoking = "";
				for(int i=0;i<somker.getCount();i++)
				{
					if(((GridSingleSelect)somker.getAdapter()).itempos==i)
					{
						RegistrationValues.Smoking += ((Smoking)new ValuesHolder().getSmoking().elementAt(i)).getId()+",";
					}
				}

				RegistrationValues.currentEducation = "";
				for(int i=0;i<currnjob.getCount();i++)
				{
					if(((GridSingleSelect)currnjob.getAdapter()).itempos==i)
					{
						RegistrationValues.currentEducation += ((CurrentJob)new ValuesHolder().getLevelcurrentjob().elementAt(i)).getId()+",";
					}
				}

				RegistrationValues.coupleis = "";
				for(int i=0;i<couple.getCount();i++)
				{
					if(((GridSingleSelect)couple.getAdapter()).itempos==i)
					{
						RegistrationValues.coupleis += ((Couple)new ValuesHolder().getCouple().elementAt(i)).getId()+",";
					}
				}

				RegistrationValues.spareTime = "";
				for(int i=0;i<spare.getCount();i++)
				{
					// GridAdapter keeps one boolean per item, so every checked item adds its id.
					// For example, flags [true,false,true] over ids 4, 5 and 6 give "4,6,".
					if(((GridAdapter)spare.getAdapter()).itempos[i])
					{
						RegistrationValues.spareTime += ((SpareTime)new ValuesHolder().getSparetime().elementAt(i)).getId()+",";
					}
				}

				RegistrationValues.sportActivity = "";
				for(int i=0;i<sport.getCount();i++)
				{
					if(((GridAdapter)sport.getAdapter()).itempos[i])
					{
						RegistrationValues.sportActivity += ((Sports)new ValuesHolder().getSport().elementAt(i)).getId()+",";
					}
				}
				RegistrationValues.language = "";
				for(int i=0;i<speak.getCount();i++)
				{
					if(((GridAdapter)speak.getAdapter()).itempos[i])
					{
						RegistrationValues.language += ((LanguageHolder)new ValuesHolder().getLanguage().elementAt(i)).getId()+",";
					}
				}
				// The parse runs off the UI thread. The progress dialog stays up until handler
				// runs and dismisses it.
				Register5thParse parse = new Register5thParse(RegMoreAboutME.this);
				Thread t = new Thread(parse);
				t.start();
			}
		});
		Button skip = (Button)findViewById(R.id.skip);
		// Skips this step without copying anything into RegistrationValues, and goes to the same
		// next screen as handler's registration branch.
		skip.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if(GVConstants.isYouMe()){
					Intent intent = new Intent(RegMoreAboutME.this,Reg4MyIdeal.class);
					intent.putExtra("from","Reg");
					startActivity(intent);
				}
				else {
					Intent regComplete = new Intent(RegMoreAboutME.this,MyAlbum.class);
					regComplete.putExtra("from","Registration5th");
					startActivity(regComplete);
					for(Activity reg:RegistrationActivity.activityHolderAfterReg){
						reg.finish();
					}
				}
			}
		});

		// Must be looked up before the help click listener runs, because that listener reads the
		// field.
		html = (RelativeLayout)findViewById(R.id.SyreLorHTMLhelp);

		ToggleButton helpbttn = (ToggleButton)findViewById(R.id.gayvoxhelp);
		// The same press-highlight pattern as the Next button, using the info drawables. Returning
		// false lets the toggle's own click handling run.
		helpbttn.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if(event.getAction()==MotionEvent.ACTION_DOWN||event.getAction()==MotionEvent.ACTION_MOVE){
					v.setBackgroundResource(R.drawable.selectedbtn_info);
				}else
				{
					v.setBackgroundResource(R.drawable.btn_info);
				}
				return false;
			}
		});
		helpbttn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// 4 is the value of View.INVISIBLE, so the panel opens only while it is invisible.
				// A panel that is GONE or already VISIBLE is left alone.
				if(html.getVisibility()==4)
				{
					html.setVisibility(View.VISIBLE);
					Animation animate = AnimationUtils.loadAnimation(RegMoreAboutME.this, R.anim.helpanimationup);
					// Resetting the animation and clearing any running one on the panel makes each
					// open start the slide from its first frame.
					animate.reset();
					html.clearAnimation();
					html.startAnimation(animate);	
					TextView mesg = (TextView)findViewById(R.id.mesg);
					mesg.setText(getResources().getString(R.string.HELP_TEXT));
					Button close = (Button)findViewById(R.id.close);
					// The close button's listeners are set again on every open, replacing those
					// from the previous open.
					close.setOnTouchListener(new OnTouchListener() {
						@Override
						public boolean onTouch(View v, MotionEvent event) {
							if(event.getAction()==MotionEvent.ACTION_DOWN||event.getAction()==MotionEvent.ACTION_MOVE){
								v.setBackgroundResource(R.drawable.buttondeselect);
							}else
							{
								v.setBackgroundResource(R.drawable.buttonselect);
							}
							return false;
						}
					});
					close.setOnClickListener(new OnClickListener() {					
						@Override
						public void onClick(View v) {
							// The slide-down animation is started and the panel is made invisible
							// right away, so the next tap on help sees 4 and can open it again.
							Animation animate = AnimationUtils.loadAnimation(RegMoreAboutME.this, R.anim.helpanimationdown);
							animate.reset();
							html.clearAnimation();
							html.startAnimation(animate);
							html.setVisibility(View.INVISIBLE);
						}
					});
				}
			}
		});
			// The spinner labels come from the vector in order, so the Next handler can use the
			// selected position as the index back into getMarital().
			if(!GVConstants.isYouMe()){ 
				marital=(Spinner)findViewById(R.id.maritalstatusspin);
				/// Marital Status///////////////////
				Vector maritalvec = ValuesHolder.getMarital();
				String maritalval[] = new String[maritalvec.size()];

				for(int i=0;maritalvec.size()>i;i++){
					maritalval[i] =((MaritalStatus) maritalvec.elementAt(i)).getName();
				}
				ArrayAdapter<String> adapter=new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item, maritalval);
				adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				marital.setAdapter(adapter);}

		// Builds the four spinners that only the YouMe layout contains. The Next handler and
		// HandleMyAccount read them under the same test.
		if(GVConstants.isYouMe()){
			whatAbtKids =(Spinner)findViewById(R.id.whatAbtKidsspiner);

			/// What about kids ///////////////////
			Vector whatAbtKidsVector = ValuesHolder.getWatKids();
			String whatAbtKidsArr[] = new String[whatAbtKidsVector.size()];
			String whatAbtKidsStr[] = new String[whatAbtKidsVector.size()];

			for(int i=0;whatAbtKidsVector.size()>i;i++){
				whatAbtKidsStr[i] = ((WhatAbtKidsHolder)whatAbtKidsVector.elementAt(i)).getName();
			}
			ArrayAdapter<String> whatAbtKidsAdapter = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item, whatAbtKidsStr);
			whatAbtKidsAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			whatAbtKids.setAdapter(whatAbtKidsAdapter);

			howManyKids = (Spinner)findViewById(R.id.howManyKidsspiner);
			/// How many Kids ///////////////////
			Vector howManyKidsVec = ValuesHolder.getHowKids();
			String howManyKidsArr[] = new String[howManyKidsVec.size()];
			String howManyKidsStr[] = new String[howManyKidsVec.size()];

			for(int i=0;howManyKidsVec.size()>i;i++){
				howManyKidsStr[i] = ((HowManyKidsHolder)howManyKidsVec.elementAt(i)).getName();
			}
			ArrayAdapter<String> howManyKidsAdapter = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item, howManyKidsStr);
			howManyKidsAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			howManyKids.setAdapter(howManyKidsAdapter);

			religion = (Spinner)findViewById(R.id.religionspin);
			/// Religion ///////////////////
			Vector religionVec = ValuesHolder.getReligion();
			String religionArr[] = new String[religionVec.size()];
			String religionStr[] = new String[religionVec.size()];
			for(int i=0;religionVec.size()>i;i++){
				religionStr[i] =((ReligionHolder)religionVec.elementAt(i)).getName();
			}

			ArrayAdapter<String> religionAdapter = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item, religionStr);
			religionAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			religion.setAdapter(religionAdapter);

			religious = (Spinner)findViewById(R.id.religiousspin);
			/// religious ///////////////////
			Vector religiousVec = ValuesHolder.getReligious();
			String religiousArr[] = new String[religiousVec.size()];
			String religiousStr[] = new String[religiousVec.size()];
			for(int i=0;religiousVec.size()>i;i++){
				religiousStr[i] = ((ReligiousHolder)religiousVec.elementAt(i)).getName();
			}

			ArrayAdapter<String> religiousAdapter = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item, religiousStr);
			religiousAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			religious.setAdapter(religiousAdapter);
		}
		/// Opinion Gridview ////////////////
		opinion =(GridView)findViewById(R.id.opinionGrid);
		// Unchecks the toggle in every child view, then flips the tapped one. Since it was just
		// cleared, the tapped item always ends checked.
		opinion.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int pos, long id) {		
				for(int i=0;i<opinion.getCount();i++)
				{
					View vi=	opinion.getChildAt(i);					
					ToggleButton iv = (ToggleButton)vi.findViewById(R.id.checkbox);
					iv.setChecked(false);
				}
				ToggleButton iv = (ToggleButton)v.findViewById(R.id.checkbox);
				iv.setChecked(iv.isChecked() ? false : true);
			}
		});
		Vector vector=ValuesHolder.getOpinion();		
		String	name[] = new String[vector.size()];

		for(int i=0;vector.size()>i;i++){
			name[i]	=((OpinionSmoking) vector.elementAt(i)).getName();
		}
		// -1 is the selected index here. populateSingleGridView passes the same value when no
		// holder is flagged, so the grid starts with nothing chosen.
		GridSingleSelect opinionadapter = new GridSingleSelect(RegMoreAboutME.this, name,-1,opinion);
		opinion.setAdapter(opinionadapter);
		/// For a date ///////////////////
		foradate = (Spinner)findViewById(R.id.datepickerspiner);
		Vector date = ValuesHolder.getFordate();
		// The name array is replaced for each section, so a shorter vector never leaves labels
		// from an earlier one.
		name = new String [date.size()];
		for(int i=0;date.size()>i;i++)
		{
			name[i]=((forDate)date.elementAt(i)).getName();
		}
		ArrayAdapter<String> fordateadapter=new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item,name);
		fordateadapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		foradate.setAdapter(fordateadapter);		
		/// Zodiac ///////////////////
		zodiacspin=(Spinner)findViewById(R.id.zodiaspin);
		Vector zodiac = ValuesHolder.getZodiac();
		name = new String[zodiac.size()];
		for(int i=0;zodiac.size()>i;i++)
		{
			name[i] = ((Zodia)zodiac.elementAt(i)).getName();
		}
		ArrayAdapter<String> zodiaadapter = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item, name);
		zodiaadapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		zodiacspin.setAdapter(zodiaadapter);
		/// Couple gridview ///////////////
		couple=(GridView)findViewById(R.id.ciupleGrid);
		Vector coupleis = ValuesHolder.getCouple();
		name = new String [coupleis.size()];
		for(int i=0;coupleis.size()>i;i++)
		{
			name[i]=((Couple)coupleis.elementAt(i)).getName();
		}
		GridSingleSelect coupleadapter = new GridSingleSelect(RegMoreAboutME.this, name,-1,couple);
		couple.setAdapter(coupleadapter);
		/// Current Job ///////////////////
		currnjob = (GridView)findViewById(R.id.educationLevelGrid);
		Vector education = ValuesHolder.getLevelcurrentjob();
		name = new String[education.size()];
		for(int i=0;education.size()>i;i++)
		{
			name[i]=((CurrentJob)education.elementAt(i)).getName();
		}
		GridSingleSelect jadapter=new GridSingleSelect(RegMoreAboutME.this, name,-1,currnjob);
		currnjob.setAdapter(jadapter);
		/// Spare Time ///////////////////
		spare = (GridView)findViewById(R.id.spareTimeGrid);
		Vector sparelst = ValuesHolder.getSparetime();
		name = new String[sparelst.size()];
		for(int i=0;sparelst.size()>i;i++)
		{
			name[i]=((SpareTime)sparelst.elementAt(i)).getName();
		}
		// This two-argument form takes no flags. populateGridView uses the three-argument form
		// when preselected items must be shown.
		GridAdapter sadapter = new GridAdapter(RegMoreAboutME.this, name);
		spare.setAdapter(sadapter);
		/// smoker GridView ///////////////
		somker = (GridView)findViewById(R.id.smokerGrid);
		Vector smllst = ValuesHolder.getSmoking();
		name = new String[smllst.size()];
		for(int i=0;smllst.size()>i;i++)
		{
			name[i]=((Smoking)smllst.elementAt(i)).getName();
		}
		GridSingleSelect smadapter= new GridSingleSelect(RegMoreAboutME.this, name,-1,somker);
		somker.setAdapter(smadapter);
		/// Sports GridView////////////////////
		sport= (GridView)findViewById(R.id.sportGrid);
		Vector spllst = ValuesHolder.getSport();
		name = new String[spllst.size()];
		for(int i=0;spllst.size()>i;i++)
		{
			name[i]=((Sports)spllst.elementAt(i)).getName();
		}
		GridAdapter spadapter = new GridAdapter(RegMoreAboutME.this, name);
		sport.setAdapter(spadapter);

		/// Speak GridView////////////////////
		speak= (GridView)findViewById(R.id.speakGrid);
		Vector speakvec = new ValuesHolder().getLanguage();
		String Language[] = new String[speakvec.size()];
		for(int i=0;speakvec.size()>i;i++){
			Language[i] = ((LanguageHolder)speakvec.elementAt(i)).getName();
		}
		// The speak grid is a GridAdapter, so the Next handler reads its boolean itempos array,
		// just as for spare and sport.
		GridAdapter adapter = new GridAdapter(RegMoreAboutME.this, Language);

		speak.setAdapter(adapter);
		// Loyal ///////////////////////////////
		loyal=(Spinner)findViewById(R.id.loyalityspin);
		Vector loyality = ValuesHolder.getLoyality();
		name = new String[loyality.size()];
		for(int i=0;loyality.size()>i;i++){
			name[i]=((Loyality)loyality.elementAt(i)).getName();
		}
		ArrayAdapter<String> lotalityAdapter=new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item,name);
		lotalityAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		loyal.setAdapter(lotalityAdapter);
		// Runs last, because it sets spinner selections and replaces grid adapters that the steps
		// above must already have made.
		HandleMyAccount();
	}



	/**
	 * Copies each holder's name and selected flag into parallel arrays of the same length, then
	 * installs a multi-select GridAdapter. This replaces the adapter made in onCreate, while the
	 * Next handler still reads itempos by position.
	 */
	private void populateGridView(CommonParameterHolder[] inPutArray,
			GridView view) {
		String [] values = new  String[inPutArray.length];
		boolean[] itempos = new boolean[inPutArray.length];
		for(int i=0;i<inPutArray.length;i++) {
			itempos[i] = inPutArray[i].getbSelected();
			values[i] = inPutArray[i].getName();
		}
		view.setAdapter(new GridAdapter(RegMoreAboutME.this,values, itempos));
	}
	/**
	 * Selects the last flagged holder, or -1 if none is flagged. For example, flags
	 * [false,true,true] give index 2, because each later match overwrites index.
	 */
	private void populateSingleGridView(CommonParameterHolder[] inPutArray,
			GridView view) {
		int index = -1;
		String [] values = new  String[inPutArray.length];


		for(int i=0;i<inPutArray.length;i++) {
			if(inPutArray[i].getbSelected())
				index = i;
			values[i] = inPutArray[i].getName();
		}
		view.setAdapter(new GridSingleSelect(RegMoreAboutME.this,values,index,view));
	}
	private void HandleMyAccount() {
		// Finishes only this activity, unlike skip and handler, which finish the whole
		// activityHolderAfterReg list.
		Button cancel = (Button) findViewById(R.id.cancelButton);
		cancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// With no Intent extras, getExtras() returns null and the getString call throws. The outer
		// catch then skips every change, and the screen keeps its registration setup.
		try{
			Intent i = getIntent();
			String from = i.getExtras().getString("from");
			// When "from" is present, the buttons are relabeled, the skip and help buttons are
			// hidden, and the free-text fields are filled from the MyProfile statics.
			if(from!=null)
			{
				((Button) findViewById(R.id.nextButton)).setText(R.string.REGISTRATION_VALI);
				((Button) findViewById(R.id.cancelButton)).setText(R.string.CANCEL);
				((Button)findViewById(R.id.skip)).setVisibility(View.GONE);
				((Button)findViewById(R.id.gayvoxhelp)).setVisibility(View.GONE);
				((TextView)findViewById(R.id.registrationTop)).setText(R.string.REG_STEP_NAME5_Short);
				((EditText)findViewById(R.id.yourlifeedit1)).setText(MyProfile.prof_aime);
				((EditText)findViewById(R.id.yourlifeedit2)).setText(MyProfile.prof_aime_nx);
				((EditText)findViewById(R.id.yourlifeedit3)).setText(MyProfile.prof_aime_nx_nx);
				((EditText)findViewById(R.id.yourlifeedit4)).setText(MyProfile.prof_aime_nx_nx_nx);
				((EditText)findViewById(R.id.yourdontlifeedit1)).setText(MyProfile.prof_aime_pass);
				((EditText)findViewById(R.id.yourldontifeedit2)).setText(MyProfile.prof_aime_pass_nx);
				((EditText)findViewById(R.id.yourdontlikelifeedit3)).setText(MyProfile.prof_aime_pass_nx_nx);
				((EditText)findViewById(R.id.yourdontlikelifeedit4)).setText(MyProfile.prof_aime_pass_nx_nx_nx);
				((EditText)findViewById(R.id.currentJobedit)).setText(MyProfile.currentJob);
				// Each spinner gets its own try, because trim() on a null profile value, or a
				// failed lookup, would otherwise stop the rest of the prefill.
				int commonsIndex;
				try{
					// The index returned for the trimmed profile text is used as the spinner
					// position. This works because onCreate built the spinner's labels from the
					// same ValuesHolder vector in order.
					commonsIndex= CommonParameterHolder.indexOfStringInHolder(CommonParameterHolder.getCommonHoldersFor(new ValuesHolder().getZodiac() , false), MyProfile.zodiac.trim());
					zodiacspin.setSelection(commonsIndex);
				}catch (Exception e) {
				}

				try{
					commonsIndex= CommonParameterHolder.indexOfStringInHolder(CommonParameterHolder.getCommonHoldersFor(new ValuesHolder().getLoyality() , false), MyProfile.fedelite.trim());
					loyal.setSelection(commonsIndex);
				}catch (Exception e) {
				}


				try{
					// marital is bound only outside YouMe. The test keeps setSelection off a null
					// spinner, as in the Next handler.
					if(!GVConstants.isYouMe()){
						commonsIndex= CommonParameterHolder.indexOfStringInHolder(CommonParameterHolder.getCommonHoldersFor(new ValuesHolder().getMarital() , false), MyProfile.situation.trim());
						marital.setSelection(commonsIndex);
					}
				}catch (Exception e) {
				}

				if(GVConstants.isYouMe()){

					try{
						commonsIndex= CommonParameterHolder.indexOfStringInHolder(CommonParameterHolder.getCommonHoldersFor(new ValuesHolder().getWatKids() , false), MyProfile.pKids.trim());
						whatAbtKids.setSelection(commonsIndex);
					}catch (Exception e) {
					}
					try{
						commonsIndex= CommonParameterHolder.indexOfStringInHolder(CommonParameterHolder.getCommonHoldersFor(new ValuesHolder().getHowKids() , false), MyProfile.pNoOfKids.trim());
						howManyKids.setSelection(commonsIndex);
					}catch (Exception e) {
					}
					try{
						commonsIndex= CommonParameterHolder.indexOfStringInHolder(CommonParameterHolder.getCommonHoldersFor(new ValuesHolder().getReligion() , false), MyProfile.pReligion.trim());
						religion.setSelection(commonsIndex);
					}catch (Exception e) {
					}
					try{
						commonsIndex= CommonParameterHolder.indexOfStringInHolder(CommonParameterHolder.getCommonHoldersFor(new ValuesHolder().getReligious() , false), MyProfile.pHowReligious.trim());
						religious.setSelection(commonsIndex);
					}catch (Exception e) {
					}
				}
				try{
					commonsIndex= CommonParameterHolder.indexOfStringInHolder(CommonParameterHolder.getCommonHoldersFor(new ValuesHolder().getFordate() , false), MyProfile.lieurecontre.trim());
					foradate.setSelection(commonsIndex);
				}catch (Exception e) {
				}

				//////////////////////////Spare Time/////////////////////////////////
					CommonParameterHolder[] holders;
				// Each grid is rebuilt from holders that setSelectedFromTheValueString marked from
				// the stored profile value. The grid then shows those selections, and the Next
				// handler reads the selections from the new adapter.
				try{
					spare = (GridView)findViewById(R.id.spareTimeGrid);
					holders= CommonParameterHolder.setSelectedFromTheValueString(CommonParameterHolder.getCommonHoldersFor(new ValuesHolder().getSparetime() , false), MyProfile.tempslibre);
					populateGridView(holders,spare);
				}catch (Exception e) {
					e.printStackTrace();
				}

				//////////////////////////////Smoker/////////////////////////////////////
				try{
					holders= CommonParameterHolder.setSelectedFromTheValueString(CommonParameterHolder.getCommonHoldersFor(new ValuesHolder().getSmoking() , false), MyProfile.tobacco);
					// Smoking, couple, current job and opinion go through populateSingleGridView,
					// which keeps them as GridSingleSelect, the type the Next handler casts them
					// to.
					populateSingleGridView(holders, somker);
				}catch (Exception e) {
					e.printStackTrace();
				}

				//////////////////////////////Couple/////////////////////////////////////
				try{
					holders = CommonParameterHolder.setSelectedFromTheValueString(CommonParameterHolder.getCommonHoldersFor(new ValuesHolder().getCouple() , false), MyProfile.coupleC_est);
					populateSingleGridView(holders, couple);
				}catch (Exception e) {
					e.printStackTrace();
				}

				//////////////////////////////Current Job/////////////////////////////////////
				try{
					holders = CommonParameterHolder.setSelectedFromTheValueString(CommonParameterHolder.getCommonHoldersFor(new ValuesHolder().getLevelcurrentjob() , false), MyProfile.etucation);
					populateSingleGridView(holders, currnjob);
				}catch (Exception e) {
					e.printStackTrace();
				}
				//////////////////////////////Opinion/////////////////////////////////////
				try{
					holders = CommonParameterHolder.setSelectedFromTheValueString(CommonParameterHolder.getCommonHoldersFor(new ValuesHolder().getOpinion() , false), MyProfile.opiniontobacco);
					populateSingleGridView(holders, opinion);
				}catch (Exception e) {
					e.printStackTrace();
				}
				//////////////////////////////Sports/////////////////////////////////////
				try{
					holders = CommonParameterHolder.setSelectedFromTheValueString(CommonParameterHolder.getCommonHoldersFor(new ValuesHolder().getSport() , false), MyProfile.sports);
					// Sports and languages stay multi-select through populateGridView, because the
					// Next handler casts them to GridAdapter.
					populateGridView(holders, sport);
				}catch (Exception e) {
					e.printStackTrace();
				}
				//////////////////////////////languages/////////////////////////////////////
				try{
					holders = CommonParameterHolder.setSelectedFromTheValueString(CommonParameterHolder.getCommonHoldersFor(new ValuesHolder().getLanguage() , false), MyProfile.languages);
					populateGridView(holders, speak);
				}catch (Exception e) {
					e.printStackTrace();
				}
				((EditText)findViewById(R.id.lastvacationEdit)).setText(MyProfile.vacances_trip);
			}
		}catch (Exception e) {
		}
	}
	@Override
	public void onSuccess(String Context, int code, Object data) {
		// The tag is compared without regard to case, and only "MyProfileParser" leads to finish.
		// Success with any other tag is ignored here.
		if(Context.equalsIgnoreCase("MyProfileParser")){
			// Handing off to successHandler keeps the call to finish on the UI thread, whatever
			// thread the parser calls back from.
			successHandler.sendEmptyMessage(0);
		}

	}

	/**
	 * No action is taken on failure. Any dialog still showing is left for handler to dismiss.
	 */
	@Override
	public void onFailure(String Context, int code, Object data) {
	}

}
