/*
 * Lets a user pick the traits of their ideal partner, either as a registration step or when
 * editing the profile from the account screen. When it opens, a background thread parses a
 * locale-specific XML parameters file into the shared ValuesHolder lists. A parser result routed
 * through onSuccess reaches the idealcomplete handler on the UI thread, which fills the grids and
 * spinners, wires the toggle listeners and, in account mode, preselects the saved MyProfile
 * values. Next or Skip copies the choices into the static RegistrationValues fields and starts a
 * MyIdealUploader thread. Its result, also routed through onSuccess, either moves on to the album
 * step or refreshes the user profile.
 */
package com.BelviTro.android;

import Adapter.GridAdapter;
import Adapter.GridSingleSelect;

import DataHolder.BaseParameterHolder;
import DataHolder.CommonParameterHolder;
import DataHolder.LookingFor;
import DataHolder.ValuesHolder;

import RegistrationHandler.RegistrationValues;

import android.app.Activity;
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
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.BelviTro.ParserResponseListener;
import com.BelviTro.Utility.GVUtilities;

import content.ConstentMessages;
import content.MyProfile;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.Locale;
import java.util.Vector;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

import parsers.GYMIdealParser;

import prilaRex.HandleUserProfile;
import prilaRex.MyIdealUploader;

/**
 * Acts as the listener for background work: onSuccess receives results by context name and turns
 * each into a message on one of the Handler fields, so all UI changes run on the main thread.
 */
public class Reg4MyIdeal extends BaseActivity implements CompoundButton.OnCheckedChangeListener,ParserResponseListener
{   
	/**
	 * A new dialog is created and shown on each Next or Skip tap; successHandler dismisses it once
	 * the upload reports success.
	 */
	ProgressDialog progressDialog;
	/**
	 * Single-choice grids get a GridSingleSelect adapter. The speak grid uses a multi-choice
	 * GridAdapter, so several languages can be selected.
	 */
	GridView levelEducation;
	GridView opinion;
	GridView hisType;
	GridView speak;
	GridView smoking;
	/**
	 * Each spinner's adapter lists names in the same order as its ValuesHolder vector, so a
	 * selected position doubles as the index of the chosen parameter.
	 */
	Spinner hisEyes ;
	Spinner hisHairs1 ;
	Spinner hisHairs2 ;
	Spinner overall ;
	Spinner zodiac ;
	Spinner kids ;
	Spinner religion ;
	
	/**
	 * i_man and i_women choose the ideal's gender and exclude each other. hetero, bi and gay form
	 * a group where only one is checked. who_looking_man and who_looking_women can both be on.
	 */
	ToggleButton i_man;
	ToggleButton i_women;
	ToggleButton hetero;
	ToggleButton bi;
	ToggleButton gay;
	ToggleButton who_looking_man;
	ToggleButton who_looking_women;
	
	/**
	 * Labels for the three orientation toggles, filled from the names in the parsed orientation
	 * vector.
	 */
	TextView heteroMsg;
	TextView biMsg;
	TextView gayMsg;
	
	
	/**
	 * Entry mode from the intent extra: "Reg" means registration, and "MyAccount" makes
	 * HandleMYAccount prefill the screen.
	 */
	String from ;
	
	/**
	 * Help overlay; the help button slides it in and its close button slides it out.
	 */
	RelativeLayout html;

	 /**
	  * Created on the main thread, so it runs there. It receives the MyProfileParser result from
	  * onSuccess and closes this screen.
	  */
	 public Handler handler = new Handler() {
	        @Override
	        public void handleMessage(Message msg) {           
	            super.handleMessage(msg);   
	            finish();
	        }
	    };
	
	    /**
	     * Has to run before setContentView, because Android rejects window features requested
	     * after content has been added.
	     */
	    public void setNoTitle()
	    {
	        requestWindowFeature(Window.FEATURE_NO_TITLE);
	    }
	 
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setNoTitle();
        requriesHomeButton=false;
        
        // Starts from empty registration fields so values from an earlier screen are not uploaded
        // with this one.
        RegistrationValues.clearcache();
        
        // Registered so that successHandler can finish every registration screen, this one
        // included, once the ideal is uploaded.
        RegistrationActivity.activityHolderAfterReg.add(this);
		HomeScreen.activityHolder.addElement(this);
		
        setContentView(R.layout.myideal);
      
        // Keeps the soft keyboard hidden when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        
        levelEducation=(GridView)findViewById(R.id.educationLevelGrid);
        opinion=(GridView)findViewById(R.id.opinionGrid);
        hisType=(GridView)findViewById(R.id.histypeGrid);
        speak=(GridView)findViewById(R.id.speakGrid);
        smoking=(GridView)findViewById(R.id.smokerGrid);
        hisEyes = (Spinner) findViewById(R.id.youreyesSpin);
        hisHairs1 = (Spinner) findViewById(R.id.yourhairsSpin1);
        hisHairs2 = (Spinner) findViewById(R.id.yourhairsSpin2);
        overall = (Spinner) findViewById(R.id.overallSpin);
        zodiac = (Spinner) findViewById(R.id.zodiaspin);
        kids = (Spinner) findViewById(R.id.whatAbtKidsspiner);
        religion = (Spinner) findViewById(R.id.religionspin);
        
        i_man=(ToggleButton)findViewById(R.id.manCheck);
        i_women=(ToggleButton)findViewById(R.id.womanCheck);
        hetero=(ToggleButton)findViewById(R.id.heteroImgBtm);
        bi=(ToggleButton)findViewById(R.id.biImgBtm);
        gay=(ToggleButton)findViewById(R.id.gayChekImgBtm);
        who_looking_man=(ToggleButton)findViewById(R.id.lookingforchk);
        who_looking_women=(ToggleButton)findViewById(R.id.wlookingforchk);
        
        heteroMsg=(TextView)findViewById(R.id.heteroMesg);
        biMsg=(TextView)findViewById(R.id.biMesg);
        gayMsg=(TextView)findViewById(R.id.gayMesg);
        
        html=(RelativeLayout)findViewById(R.id.SyreLorHTMLhelp);
        
        // Callers must supply extras with a "from" string. A missing Bundle throws here, and a
        // null value would later break the Skip handler's equals call.
        from=getIntent().getExtras().getString("from");
      
        // Parse the ideal parameters for the gender the profile is looking for
        new Thread()
		 {
		  public void run()
		  {
			  // Both this thread and the gender-switch thread clear and refill the static ideal
			  // parameters, so this lock makes their parses run one at a time.
			  synchronized (Reg4MyIdeal.class)
			  {
			  try
			  {
				  ValuesHolder.clearIdealParameters();
				  SAXParserFactory spf = SAXParserFactory.newInstance();
				  SAXParser sp = spf.newSAXParser();
				  XMLReader xr = sp.getXMLReader();
				  // Marks which looking-for entries are set in MyProfile.jecherge; only entries 0
				  // and 1 are checked below.
				  CommonParameterHolder [] myprofileambitulofinder= CommonParameterHolder.setSelectedFromTheValueString(CommonParameterHolder.getCommonHoldersFor(new ValuesHolder().getLookingFor(),false), MyProfile.jecherge);
				  GYMIdealParser feedHandler;
	        	
				  // The third parser argument matches onManButonClick: true for the first entry
				  // (the man toggle), false for the second. If both or neither are marked,
				  // ConstentMessages.gender decides. For example, neither marked with gender true
				  // gives (true,false).
				  if(myprofileambitulofinder[0].getbSelected()==true && myprofileambitulofinder[1].getbSelected()!=true)
	        	{
	        		feedHandler = new GYMIdealParser(Reg4MyIdeal.this,true,true);
	        	}
				  else if(myprofileambitulofinder[1].getbSelected()==true && myprofileambitulofinder[0].getbSelected()!=true)
	        	{
					feedHandler = new GYMIdealParser(Reg4MyIdeal.this,true,false);
				}
				  else if(ConstentMessages.gender)
	        	{
					feedHandler = new GYMIdealParser(Reg4MyIdeal.this,true,false);
				}
			    else
			    {
			    	feedHandler = new GYMIdealParser(Reg4MyIdeal.this,true,true);
	        		}
             
				  xr.setContentHandler(feedHandler);
				  // Returns null when the file cannot be opened. Parsing then throws, and the
				  // catch below only prints the error.
				  FileInputStream in = getParameterFileInputStream();
				  try
				  {
	        	  xr.parse(new InputSource(in));
				  }
				  finally
				  {
					  // The stream is closed in finally, so it is released even when parsing
					  // fails.
					  if(in!=null)
						  in.close();
				  }
			  }
	        	catch (Exception e)
	        	 {
	        		 e.printStackTrace();
	        	 }
			  }
				}
			}.start();
    	
    	ImageButton helpbttn = (ImageButton)findViewById(R.id.gayvoxhelp);
        // Returning false leaves the event unconsumed, so the click listener still fires; this
        // listener only swaps the pressed and normal drawables.
        helpbttn.setOnTouchListener(new View.OnTouchListener() 
		 {
			
			public boolean onTouch(View v, MotionEvent event)
			{
				 if(event.getAction()==MotionEvent.ACTION_DOWN||event.getAction()==MotionEvent.ACTION_MOVE)
					 v.setBackgroundResource(R.drawable.selectedbtn_info);
				 else
					 v.setBackgroundResource(R.drawable.btn_info);
				return false;
			}
		});
	        helpbttn.setOnClickListener(new View.OnClickListener() 
	        {
				
				public void onClick(View v)
				{
					// Opens the overlay only when it is hidden; tapping help while it is showing
					// does nothing.
					if(html.getVisibility()==View.INVISIBLE)
					{
					html.setVisibility(View.VISIBLE);
					// Resetting the animation and clearing the old one makes the slide restart
					// from its first frame on every open.
					Animation animate = AnimationUtils.loadAnimation(Reg4MyIdeal.this, R.anim.helpanimationup);
					animate.reset();
					html.clearAnimation();
					html.startAnimation(animate);
					
					
					
					TextView mesg=(TextView)findViewById(R.id.mesg);
			        mesg.setText(getResources().getString(R.string.HELP_TEXT));
			        // The close button's listeners are set again each time help opens, replacing
			        // the previous ones.
			        Button close=(Button)findViewById(R.id.close);
			        close.setOnTouchListener(new View.OnTouchListener()
			        {	
						public boolean onTouch(View v, MotionEvent event)
						{
							 if(event.getAction()==MotionEvent.ACTION_DOWN||event.getAction()==MotionEvent.ACTION_MOVE)
								 v.setBackgroundResource(R.drawable.buttondeselect);
							 else
								 v.setBackgroundResource(R.drawable.buttonselect);
							return false;
						}
					});
			        
			    	close.setOnClickListener(new View.OnClickListener() 
			    	{
						
						public void onClick(View v)
						{
							Animation animate = AnimationUtils.loadAnimation(Reg4MyIdeal.this, R.anim.helpanimationdown);
								animate.reset();
								html.clearAnimation();
								html.startAnimation(animate);
								// Marking the overlay invisible lets the next help tap pass the
								// visibility check above and open it again.
								html.setVisibility(View.INVISIBLE);
							
						}
					});
				}
			}
		});
        
        
	        Button skip=(Button)findViewById(R.id.skip);
	        skip.setOnClickListener(new View.OnClickListener()
	        {	
				public void onClick(View v)
				{
					// Skip uploads in registration mode only, sending whatever is currently
					// selected, exactly as Next does. In account mode HandleMYAccount hides this
					// button.
					if(from.equals("Reg"))
					{
					 progressDialog = new ProgressDialog(Reg4MyIdeal.this);
					 progressDialog.show();
					  
					  HandleNextEvent();
					}
				}
			});
	        
	        Button cancel=(Button)findViewById(R.id.cancelButton);
	        cancel.setOnClickListener(new View.OnClickListener()
	        {	
				public void onClick(View v)
				{
					// Leaves without uploading anything.
					finish();
				}
			});
        
	        Button next=(Button)findViewById(R.id.nextButton);
	        next.setOnClickListener(new View.OnClickListener() 
	        {
				
				public void onClick(View v) 
				{
					
					 // Unlike Skip, Next uploads in both modes.
					 progressDialog = new ProgressDialog(Reg4MyIdeal.this);
					 progressDialog.show();
					 
					HandleNextEvent();
					
				}
			});
	        
	        // Same pressed-state feedback as the help button; returning false keeps the click
	        // handler working.
	        next.setOnTouchListener(new View.OnTouchListener()
	        {
				
				public boolean onTouch(View v, MotionEvent event)
				{
					if(event.getAction()==MotionEvent.ACTION_DOWN||event.getAction()==MotionEvent.ACTION_MOVE)
						 v.setBackgroundResource(R.drawable.buttondeselect);
					 else
						 v.setBackgroundResource(R.drawable.buttonselect);
					return false;
				}
			});
        
        
    }
        
    // Fills the screen with the saved ideal when it is opened from the account
    private void HandleMYAccount()
    {
    	try
    	{
    		// Reads the extra again locally instead of using the field, and checks it for null
    		// before comparing.
    		String from=getIntent().getExtras().getString("from");
    		
    		if(from!=null)
        	{
        		if(from.equals("MyAccount"))
        		{
        			Button next=(Button)findViewById(R.id.nextButton);
        			int currentSelection;
        			
        			// In account mode the buttons are relabelled, and Skip and help are hidden,
        			// because this is an edit rather than a registration step.
        			next.setText(R.string.REGISTRATION_VALI);
        			
        			Button cancel=(Button)findViewById(R.id.cancelButton);
        			cancel.setText(R.string.CANCEL);
        			
        			findViewById(R.id.skip).setVisibility(View.GONE);
        			
        			ImageButton helpbttn = (ImageButton)findViewById(R.id.gayvoxhelp);
                    helpbttn.setVisibility(View.GONE);
        			
                    TextView registrationTop = (TextView) findViewById(R.id.registrationTop);
			        		registrationTop.setText(R.string.IDEAL_MY_IDEAL);
			        		
			        		// Each field is restored in its own try block, so one bad saved value
			        		// only leaves that field unset.
			        		try
			          		{
			          			// The returned holders carry getbSelected flags, which the
			          			// populate methods turn into toggle states.
			          			CommonParameterHolder [] myprofileambitulofinder= CommonParameterHolder.setSelectedFromTheValueString(CommonParameterHolder.getCommonHoldersFor(new ValuesHolder().getLookingFor(),false), MyProfile.jecherge);
				          		populateIamLookingFor(myprofileambitulofinder);
				          		
				          		CommonParameterHolder [] p_orientation= CommonParameterHolder.setSelectedFromTheValueString(CommonParameterHolder.getCommonHoldersFor(new ValuesHolder().getV_orientation(),false), MyProfile.p_orientation);
				          		populateOrientations(p_orientation);
			          			
				          		CommonParameterHolder [] p_lookingFor= CommonParameterHolder.setSelectedFromTheValueString(CommonParameterHolder.getCommonHoldersFor(new ValuesHolder().getV_lookingFor(),false), MyProfile.p_lookingFor);
				          		populateLookingFor(p_lookingFor);
			          		}
			          		catch (Exception e) 
			          		{
							  e.printStackTrace();
							}
			          		
			          		
			          		
			          		try 
			          		{
			          			CommonParameterHolder [] myprofileambitulofinder= CommonParameterHolder.setSelectedFromTheValueString(CommonParameterHolder.getCommonHoldersFor(new ValuesHolder().getV_type(),false), MyProfile.p_type);
				          		// populateSingleGridView replaces the empty adapter set by
				          		// idealcomplete with one that has the saved cell selected.
				          		populateSingleGridView(myprofileambitulofinder, hisType);
			          		} 
			          		catch (Exception e)
			          		{
							  e.printStackTrace();
							}
			          		
			          		
			          		
			          		
			          		
			          		try
			          		{
			          			// The index is looked up in a vector built in the same order as
			          			// the spinner's adapter, so it can be used directly as the spinner
			          			// position.
			          			currentSelection=CommonParameterHolder.indexOfStringInHolder(CommonParameterHolder.getCommonHoldersFor(new ValuesHolder().getV_eyes(),false), MyProfile.p_eyes);
			          			hisEyes.setSelection(currentSelection);
			          		}
			          		catch (Exception e)
			          		{
			          		  e.printStackTrace();
							}
			          		
			          		
			          		
			          	try
			          		{
			          			currentSelection=CommonParameterHolder.indexOfStringInHolder(CommonParameterHolder.getCommonHoldersFor(new ValuesHolder().getV_hairs1(),false), MyProfile.p_hairs1);
			          			hisHairs1.setSelection(currentSelection);
			          			
			          			currentSelection=CommonParameterHolder.indexOfStringInHolder(CommonParameterHolder.getCommonHoldersFor(new ValuesHolder().getV_hairs2(),false), MyProfile.p_hairs2);
			          			hisHairs2.setSelection(currentSelection);
			          		}
			          		catch (Exception e)
			          		{
			          		  e.printStackTrace();
							}
			          		
			          		try
			          		{
			          			currentSelection=CommonParameterHolder.indexOfStringInHolder(CommonParameterHolder.getCommonHoldersFor(new ValuesHolder().getV_overallLook(),false), MyProfile.p_overallLook);
			          			overall.setSelection(currentSelection);
			          		}
			          		catch (Exception e)
			          		{
			          		  e.printStackTrace();
							}

			          		try
			          		{
			          			CommonParameterHolder [] myprofileambitulofinder= CommonParameterHolder.setSelectedFromTheValueString(CommonParameterHolder.getCommonHoldersFor(new ValuesHolder().getV_education(),false), MyProfile.p_education);
				          		populateSingleGridView(myprofileambitulofinder, levelEducation);
			          			
			          		}
			          		catch (Exception e)
			          		{
							  e.printStackTrace();
							}
			          		
			          		try 
			          		{
			          			CommonParameterHolder [] myprofileambitulofinder= CommonParameterHolder.setSelectedFromTheValueString(CommonParameterHolder.getCommonHoldersFor(new ValuesHolder().getV_speak(),false), MyProfile.p_speak);
				          		// Speak is multi-choice, so populateGridView carries every
				          		// selected flag instead of a single position.
				          		populateGridView(myprofileambitulofinder, speak);
						
					        } 
			          		catch (Exception e)
			          		{
						      e.printStackTrace();
					        }
			          		
			          		try
			          		{
			          			// trim drops surrounding spaces from the saved value before
			          			// matching. A null value throws here and is caught, leaving the
			          			// spinner unchanged.
			          			currentSelection=CommonParameterHolder.indexOfStringInHolder(CommonParameterHolder.getCommonHoldersFor(new ValuesHolder().getV_zodiac(),false), MyProfile.p_zodiac.trim());
			          			zodiac.setSelection(currentSelection);
			          		}
			          		catch (Exception e)
			          		{
			          		  e.printStackTrace();
							}
			          		
			          		try
			          		{
			          			currentSelection=CommonParameterHolder.indexOfStringInHolder(CommonParameterHolder.getCommonHoldersFor(new ValuesHolder().getV_kids(),false), MyProfile.p_kids.trim());
			          			kids.setSelection(currentSelection);
			          		}
			          		catch (Exception e)
			          		{
			          		  e.printStackTrace();
							}
			          		
			          		try
			          		{
			          			currentSelection=CommonParameterHolder.indexOfStringInHolder(CommonParameterHolder.getCommonHoldersFor(new ValuesHolder().getV_religion(),false), MyProfile.p_religion.trim());
			          			religion.setSelection(currentSelection);
			          		}
			          		catch (Exception e)
			          		{
			          		  e.printStackTrace();
							}
			          		
			          		try
			          		{
			          			CommonParameterHolder [] myprofileambitulofinder= CommonParameterHolder.setSelectedFromTheValueString(CommonParameterHolder.getCommonHoldersFor(new ValuesHolder().getV_smoker(),false), MyProfile.p_smoker);
				          		populateSingleGridView(myprofileambitulofinder, smoking);
						
					        }
			          		catch (Exception e)
			          		{
						      e.printStackTrace();
					        }
			          		
			          		try 
			          		{
			          			CommonParameterHolder [] myprofileambitulofinder= CommonParameterHolder.setSelectedFromTheValueString(CommonParameterHolder.getCommonHoldersFor(new ValuesHolder().getV_smoking(),false), MyProfile.p_smoking);
				          		populateSingleGridView(myprofileambitulofinder, opinion);
						
					        } 
			          		catch (Exception e)
			          		{
						      e.printStackTrace();
					        }
			          				          		
        		}
        	
        	}
    	}
    	catch (Exception e) 
    	{
		  
		}
    }
    
    /**
     * Runs after a parse reports IdealParser. It rebuilds every adapter from the fresh vectors,
     * then wires listeners, then prefills. Prefilling comes last so saved selections are not
     * overwritten by the empty adapters set here.
     */
    Handler idealcomplete=new Handler()
    {
		public void handleMessage(android.os.Message msg) 
		{
			super.handleMessage(msg);
			ValuesHolder holder=new ValuesHolder();
		
			Vector<BaseParameterHolder> orientation = holder.getV_orientation();
	        
	        // Expects at least three orientation entries; fewer would throw here, outside any try
	        // block.
	        heteroMsg.setText(orientation.elementAt(0).getName());
	        biMsg.setText(orientation.elementAt(1).getName());
	        gayMsg.setText(orientation.elementAt(2).getName());
	         
	          // A new ValuesHolder is read after each reparse; the getters are assumed to reflect
	          // the latest parsed lists.
	          holder=new ValuesHolder();
		       final Vector typevec = holder.getV_type();
		       
		       String[] typevalue = new String[typevec.size()];
		       
		       for(int i=0;typevec.size()>i;i++)
		       {
		    	   typevalue[i]=((CommonParameterHolder)typevec.elementAt(i)).getName();
		       }
		       
		       // A position of -1 starts with no cell selected. This matches
		       // populateSingleGridView, which also uses -1 when nothing is saved.
		       GridSingleSelect gridAdapter = new GridSingleSelect(Reg4MyIdeal.this, typevalue,-1,hisType);
		       hisType.setAdapter(gridAdapter);
		       
		       final Vector education = holder.getV_education();
		       String[] name = new String[education.size()];
		       int i=0;
		       for(;education.size()>i;i++)
		       {
		    	   name[i]=((CommonParameterHolder)education.elementAt(i)).getName();
		    		
		       }
		       
		       
		       GridSingleSelect jadapter = new GridSingleSelect(Reg4MyIdeal.this, name, -1,levelEducation); 
		       levelEducation.setAdapter(jadapter);
		       
		       final Vector smokingVector = holder.getV_smoker();
		        name = new String[smokingVector.size()];
		        
		       for(i=0;smokingVector.size()>i;i++)
		       {
		    	   name[i]=((CommonParameterHolder)smokingVector.elementAt(i)).getName();
		    		
		       }
		    
		       GridSingleSelect smokingadapter = new GridSingleSelect(Reg4MyIdeal.this, name, -1,smoking); 
		       smoking.setAdapter(smokingadapter);
		       
		       
		      final Vector vector = holder.getV_smoking();
		         name = new String[vector.size()];
		      for(i=0;vector.size()>i;i++)
		       {
		    	   name[i]=((CommonParameterHolder)vector.elementAt(i)).getName();
		    		
		       }
		     
		      GridSingleSelect opinionadapter = new GridSingleSelect(Reg4MyIdeal.this, name, -1,opinion); 
		      opinion.setAdapter(opinionadapter);
		      
		      
		      holder=new ValuesHolder();
		      final Vector speakvec = holder.getV_speak();
		      String [] Language = new String[speakvec.size()];
		      
		      for(i=0;speakvec.size()>i;i++)
		      {
		    	  Language[i]=((CommonParameterHolder)speakvec.elementAt(i)).getName();
		      }
		         
		         // The multi-choice adapter starts with no languages selected.
		         GridAdapter adapter = new GridAdapter(Reg4MyIdeal.this, Language);
		         speak.setAdapter(adapter);
		         
		         
		         // All spinners are filled inside one try block, so a failure stops the spinners
		         // after it from getting adapters.
		         try
		         {
		        	 holder=new ValuesHolder();
                final Vector eyesV = holder.getV_eyes();
                
                name = new String[eyesV.size()];
                
                 for( i=0;eyesV.size()>i;i++)
                  {
                	  name[i]=((CommonParameterHolder)eyesV.elementAt(i)).getName();
               
                  }
                 
                 
                // Shows the vector names in the standard Android spinner layouts; the order of the
                // name array sets the position mapping HandleNextEvent relies on.
                ArrayAdapter eyesspinner =new ArrayAdapter(Reg4MyIdeal.this, android.R.layout.simple_spinner_item, name);
    			     eyesspinner.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    			     hisEyes.setAdapter(eyesspinner);	
		         
		         holder=new ValuesHolder();
                final Vector hair1V = holder.getV_hairs1();
                
                name = new String[hair1V.size()];
                
                 for( i=0;hair1V.size()>i;i++)
                  {
                	  name[i]=((CommonParameterHolder)hair1V.elementAt(i)).getName();
                  }
           	   
    	        ArrayAdapter hair1adapter =new ArrayAdapter(Reg4MyIdeal.this, android.R.layout.simple_spinner_item, name);
    			hair1adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    			hisHairs1.setAdapter(hair1adapter);
    			holder=new ValuesHolder();
    			final Vector hair2V = holder.getV_hairs2();
                
                name = new String[hair2V.size()];
     		   
                 for( i=0;hair2V.size()>i;i++)
                  {
                	  name[i]=((CommonParameterHolder)hair2V.elementAt(i)).getName();
                  }
     		   
     	        ArrayAdapter hair2adapter =new ArrayAdapter(Reg4MyIdeal.this, android.R.layout.simple_spinner_item, name);
     			hair2adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
     			hisHairs2.setAdapter(hair2adapter);
		         
		         holder=new ValuesHolder();
                final Vector lookV = holder.getV_overallLook();
                
                name = new String[lookV.size()];
                
                 for( i=0;lookV.size()>i;i++)
                  {
                	  name[i]=((CommonParameterHolder)lookV.elementAt(i)).getName();
               
                  }
           	   
    	        ArrayAdapter lookAdapter =new ArrayAdapter(Reg4MyIdeal.this, android.R.layout.simple_spinner_item, name);
    			lookAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    			overall.setAdapter(lookAdapter);
		         
                final Vector zodiac2 = holder.getV_zodiac();
                
                name = new String[zodiac2.size()];
                
                 for( i=0;zodiac2.size()>i;i++)
                  {
                	  name[i]=((CommonParameterHolder)zodiac2.elementAt(i)).getName();
                    
                  }
           	   
    	        ArrayAdapter zodiaadapter =new ArrayAdapter(Reg4MyIdeal.this, android.R.layout.simple_spinner_item, name);
    			zodiaadapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    			zodiac.setAdapter(zodiaadapter);
		         
		         final Vector whatAbtKidsVector =holder.getV_kids();
		         
		         name = new String[whatAbtKidsVector.size()];
		         
		         for( i=0;whatAbtKidsVector.size()>i;i++)
		         {
		      	   name[i]=((CommonParameterHolder)whatAbtKidsVector.elementAt(i)).getName();
		      		
		         }
		         
		         ArrayAdapter whatAbtKidsAdapter =new ArrayAdapter(Reg4MyIdeal.this, android.R.layout.simple_spinner_item, name);
		 			whatAbtKidsAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		 			kids.setAdapter(whatAbtKidsAdapter);
		         
		         final Vector religionVector =holder.getV_religion();
		         
		         name = new String[religionVector.size()];
		         
		         for( i=0;religionVector.size()>i;i++)
		         {
		      	   name[i]=((CommonParameterHolder)religionVector.elementAt(i)).getName();
		      		
		         }
		         
		         ArrayAdapter religionAdapter =new ArrayAdapter(Reg4MyIdeal.this, android.R.layout.simple_spinner_item, name);
		         religionAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		         religion.setAdapter(religionAdapter);
                
		         }
		         catch (Exception e)
		         {
		        	 e.printStackTrace();
				 }
				
	        
	        
			// Toggle listeners are attached only after the first parse, so a gender tap cannot
			// start a reparse before the adapters exist.
			try 
	        {
				
	        	HandleOrientation();
				 
	        	
			}
	         catch (Exception e)
	         {
	        	 e.printStackTrace();
			 }
	        // Prefill runs after the fresh adapters are built, so in account mode the saved values
	        // replace the blank defaults.
	        HandleMYAccount();
		}
    };
    
    Handler successHandler=new Handler()
    {
		public void handleMessage(android.os.Message msg)
		{
			super.handleMessage(msg);
			// Upload succeeded: stop the wait dialog before leaving.
			if(progressDialog.isShowing()||progressDialog!=null)
			progressDialog.dismiss();
			// In registration mode it opens the album step with from "Registration5th", then
			// finishes every activity collected in activityHolderAfterReg.
			if(from.equals("Reg"))
			{
				Intent intent = new Intent(Reg4MyIdeal.this,MyAlbum.class);
				intent.putExtra("from", "Registration5th");
				startActivity(intent);
			
			   for(Activity activity:RegistrationActivity.activityHolderAfterReg)
	     		{
	     			activity.finish();
	     		}
			   
			}
			else
			{
				// In account mode it starts HandleUserProfile on its own thread. onSuccess routes
				// a later MyProfileParser result to handler, which closes the screen.
				HandleUserProfile handleUserProfile=new HandleUserProfile(Reg4MyIdeal.this, "");
				Thread thread = new Thread(handleUserProfile);
				thread.start();
			}
		}
    };
    
    // Switches between man and woman and reloads the ideal parameters for that gender
    private View.OnClickListener onManButonClick=new View.OnClickListener() 
    {
		
		// ToggleButton flips its own state before this listener runs, so the explicit
		// setChecked(true) keeps the tapped option on even when it was already on.
		public void onClick(View v)
		{
			if(v==i_man)
			{
				i_man.setChecked(true);
				i_women.setChecked(false);
				// Recorded so that populateIamLookingFor, outside registration mode, restores the
				// last gender picked here.
				manChecked=true;
			}
			else if(v==i_women)
			{
				i_women.setChecked(true);
				i_man.setChecked(false);
				manChecked=false;
			}
			
			// Each tap starts a new parse for the chosen gender. The class lock queues it behind
			// any parse still running, so the shared parameters are rebuilt by one thread at a
			// time.
			new Thread()
			 {
			  public void run()
			  {
				  synchronized (Reg4MyIdeal.class)
				  {
				  try
				  {
					  ValuesHolder.clearIdealParameters();
					  SAXParserFactory spf = SAXParserFactory.newInstance();
		              SAXParser sp = spf.newSAXParser();
		              XMLReader xr = sp.getXMLReader();
		              GYMIdealParser feedHandler;
		              
		              // Uses the same third-argument rule as onCreate: true for the man toggle,
		              // false for the woman toggle.
		              if(v==i_man)
		              {
		            	  feedHandler = new GYMIdealParser(Reg4MyIdeal.this,true,true);
		              }
		              else 
		              {
		            	  feedHandler = new GYMIdealParser(Reg4MyIdeal.this,true,false);  
					  }
		              
		              xr.setContentHandler(feedHandler);
		              FileInputStream in = getParameterFileInputStream();
		              try
		              {
		            	  xr.parse(new InputSource(in));
		              }
		              finally
		              {
		            	  if(in!=null)
		            		  in.close();
		              }
				  }
		        	catch (Exception e) 
		        	{
					}
				  }
			  }
			}.start();
			
			
		}
	};
	
	/**
	 * Set when the instance is built, before onCreate. It is true only for the values "ideal_h" or
	 * "mobile_ideal_h", so any other value, such as "ideal_f", means woman; a null value would
	 * throw here.
	 */
	boolean manChecked=(MyProfile.idealLookingFor.equals("ideal_h"))||(MyProfile.idealLookingFor.equals("mobile_ideal_h"));
	
    
    // Only one orientation can be checked at a time
    private View.OnClickListener onCheckButonClick=new View.OnClickListener() 
    {
		
		public void onClick(View v)
		{
			
			// Each toggle is compared with the tapped view, so exactly one stays on. Tapping the
			// already-checked option re-checks it instead of leaving all three off.
			hetero.setChecked(v==hetero);
		    bi.setChecked(v==bi);
		    gay.setChecked(v==gay);
		}
    };
    

    
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
    {
        // Draws a checkbox look for any compound button this listener is attached to: off drawable
        // when unchecked, on drawable when checked.
        if(isChecked==false)
       	  buttonView.setBackgroundResource(R.drawable.checkbox_off);
       	else
       	  buttonView.setBackgroundResource(R.drawable.checkbox_on);
    }
    
    // Collects the selected values into RegistrationValues and uploads the ideal
    private void HandleNextEvent()
    {
    	
    	try 
    	{
    	
    		new ValuesHolder().getV_orientation();
    		
    		
		} catch (Exception e)
		  {
		}
		
    	
    	
    	// The looking-for, who-is-looking-for and list fields below are built with +=, so clearing
    	// first stops a second Next tap from doubling them. For example, a second tap would
    	// otherwise give "1,1,".
    	RegistrationValues.clearcache();
    	// Each id is stored with a trailing comma. The man toggle takes precedence if both gender
    	// toggles were somehow on.
    	if(i_man.isChecked()==true)
    		RegistrationValues.i_lookingFor+=((LookingFor)new ValuesHolder().getLookingFor().elementAt(0)).getId()+",";
    	else if(i_women.isChecked()==true)
    	    RegistrationValues.i_lookingFor+=((LookingFor)new ValuesHolder().getLookingFor().elementAt(1)).getId()+",";
    		
    	
    	
    	    
    	// Orientation is assigned rather than appended, and only the first checked option among
    	// hetero, bi and gay counts.
    	if(hetero.isChecked()==true)
    	    RegistrationValues.i_orientation=((CommonParameterHolder)new ValuesHolder().getV_orientation().elementAt(0)).getId()+",";
    	else if(bi.isChecked()==true)
    		RegistrationValues.i_orientation=((CommonParameterHolder)new ValuesHolder().getV_orientation().elementAt(1)).getId()+",";
    	else if(gay.isChecked()==true)
    		RegistrationValues.i_orientation=((CommonParameterHolder)new ValuesHolder().getV_orientation().elementAt(2)).getId()+",";
    	    
    	// Both options can be added. For example, with ids 3 and 4 the result is "3,4,".
    	if(who_looking_man.isChecked()==true)
    		RegistrationValues.i_whoislookingFor+=((CommonParameterHolder)new ValuesHolder().getV_lookingFor().elementAt(0)).getId()+",";
    	if(who_looking_women.isChecked()==true)
    		RegistrationValues.i_whoislookingFor+=((CommonParameterHolder)new ValuesHolder().getV_lookingFor().elementAt(1)).getId()+",";
    	
    	
    	
    	try
    	{
    		// Each spinner position indexes its own vector. A spinner with no selection returns
    		// -1, which makes elementAt throw, so every later field in this block is skipped.
    		RegistrationValues.i_eyes=((CommonParameterHolder)new ValuesHolder().getV_eyes().elementAt(hisEyes.getSelectedItemPosition())).getId();
    		RegistrationValues.i_hairs1=((CommonParameterHolder)new ValuesHolder().getV_hairs1().elementAt(hisHairs1.getSelectedItemPosition())).getId();
    		RegistrationValues.i_hairs2=((CommonParameterHolder)new ValuesHolder().getV_hairs2().elementAt(hisHairs2.getSelectedItemPosition())).getId();
    		RegistrationValues.i_overallLook=((CommonParameterHolder)new ValuesHolder().getV_overallLook().elementAt(overall.getSelectedItemPosition())).getId();
    		RegistrationValues.i_zodiac=((CommonParameterHolder)new ValuesHolder().getV_zodiac().elementAt(zodiac.getSelectedItemPosition())).getId();
    		RegistrationValues.i_kids=((CommonParameterHolder)new ValuesHolder().getV_kids().elementAt(kids.getSelectedItemPosition())).getId();
    		RegistrationValues.i_religion=((CommonParameterHolder)new ValuesHolder().getV_religion().elementAt(religion.getSelectedItemPosition())).getId();
    		
    		// The adapter's selection at position i stands for element i of the education vector,
    		// whether or not the cell is scrolled into sight. The smoking, opinion, type and speak
    		// loops below follow the same rule.
    		for(int i=0;i<levelEducation.getCount();i++)
    		{
    			// itempos holds the single selected index. For example, itempos 2 appends element
    			// 2's id and a comma, and -1 matches no index, so the field stays empty.
    			if(((GridSingleSelect)levelEducation.getAdapter()).itempos==i)
    			RegistrationValues.i_education+=((CommonParameterHolder)new ValuesHolder().getV_education().elementAt(i)).getId()+",";
    			
    		}
    		
    		for(int i=0;i<smoking.getCount();i++)
    		{
    			if(((GridSingleSelect)smoking.getAdapter()).itempos==i)
    			RegistrationValues.i_smoker+=((CommonParameterHolder)new ValuesHolder().getV_smoker().elementAt(i)).getId()+",";
    			
    		}
    		
    		for(int i=0;i<opinion.getCount();i++)
    		{
    			
    			
    			if(((GridSingleSelect)opinion.getAdapter()).itempos==i)
    			RegistrationValues.i_smoking+=((CommonParameterHolder)new ValuesHolder().getV_smoking().elementAt(i)).getId()+",";
    			
    		}
    		
    		for(int i=0;i<hisType.getCount();i++)
    		{
    			if(((GridSingleSelect)hisType.getAdapter()).itempos==i)
    			RegistrationValues.i_type+=((CommonParameterHolder)new ValuesHolder().getV_type().elementAt(i)).getId()+",";
    		}
    		
    		for(int i=0;i<speak.getCount();i++)
    		{
    			// For speak, itempos is a boolean per cell. For example, true at 0 and 3 gives
    			// "id0,id3,".
    			if(((GridAdapter)speak.getAdapter()).itempos[i])
    			RegistrationValues.i_speak+=((CommonParameterHolder)new ValuesHolder().getV_speak().elementAt(i)).getId()+",";	
    		}
    		
    		
    		
    	} catch (Exception e) 
    	{
		  e.printStackTrace();
		}
    	
    	// The upload gender follows the same order of checks as the parse in onCreate: the man
    	// toggle, then the woman toggle, then ConstentMessages.gender, where true maps to
    	// "FEMALE".
    	MyIdealUploader idealUploader = null;
		if(i_man.isChecked())
		 idealUploader = new MyIdealUploader(this,"MALE");
		else if(i_women.isChecked())
		 idealUploader = new MyIdealUploader(this,"FEMALE");
		else if(ConstentMessages.gender)
		 idealUploader = new MyIdealUploader(this,"FEMALE");
		else
		 idealUploader = new MyIdealUploader(this,"MALE");
		
		// The upload runs off the UI thread; its success comes back through onSuccess as
		// "MY_IDEAL_UPLOAD".
		Thread thread =  new Thread(idealUploader);
        thread.start();
    }
    
	/**
	 * Context names are compared ignoring case. Sending a message instead of acting directly
	 * matters because callers run on worker threads, while these handlers belong to the main
	 * thread.
	 */
	public void onSuccess(String Context, int code, Object data) 
	{
		if(Context.equalsIgnoreCase("MY_IDEAL_UPLOAD"))
		 successHandler.sendEmptyMessage(0);
		else if(Context.equalsIgnoreCase("MyProfileParser"))
		 handler.sendEmptyMessage(1);
		else if(Context.equalsIgnoreCase("IdealParser"))
		 idealcomplete.sendEmptyMessage(0);
		
	}
	
	/**
	 * Failures are not acted on: no handler gets a message, so a progress dialog that is showing
	 * stays up.
	 */
	public void onFailure(String Context, int code, Object data)
	{}
    
	private void populateGridView(CommonParameterHolder [] inPutArray, GridView view)
	{
		// Copies names and selected flags into parallel arrays so the GridAdapter's index i
		// matches holder i.
		String [] values = new String[inPutArray.length];
		boolean [] itempos = new boolean[inPutArray.length];
		
		for(int i=0;i<inPutArray.length;i++)
		{
			itempos[i] = inPutArray[i].getbSelected();
			values[i] = inPutArray[i].getName();
		}
		
		view.setAdapter(new GridAdapter(this, values,itempos));
	}
	
	private void populateSingleGridView(CommonParameterHolder [] inPutArray, GridView view)
	{
		String [] values = new String[inPutArray.length];
		
		// If no holder is selected, the position stays -1 and no cell is selected. If several are,
		// the last one wins: flags on 1 and 4 select 4.
		int position = -1;
		
		for(int i=0;i<inPutArray.length;i++)
		{
			if(inPutArray[i].getbSelected())
			{
				position = i;
			}
			values[i] = inPutArray[i].getName();
		}
		
		view.setAdapter(new GridSingleSelect(this, values,position,view));
		
	}
	
	private void populateIamLookingFor(CommonParameterHolder [] inPutArray)
	{
		
		
		// inPutArray is not read. In registration mode the toggle comes from the saved MyProfile
		// value; otherwise it comes from manChecked, which may reflect a gender tap made on this
		// screen.
		if(from.equals("Reg"))
		{
			if((MyProfile.idealLookingFor.equals("ideal_h"))||(MyProfile.idealLookingFor.equals("mobile_ideal_h")))
			 i_man.setChecked(true);
			else
			 i_women.setChecked(true);
		}
		else
		{
			if(manChecked)
			 i_man.setChecked(true);
			else
			 i_women.setChecked(true);
		}
	}
	
	private void populateOrientations(CommonParameterHolder [] inPutArray)
	{
		// Needs at least three holders, in the order hetero, bi, gay, matching the toggles.
		heteroMsg.setText(inPutArray[0].getName());
		biMsg.setText(inPutArray[1].getName());
		gayMsg.setText(inPutArray[2].getName());
		
		hetero.setChecked(inPutArray[0].getbSelected());
		bi.setChecked(inPutArray[1].getbSelected());
		gay.setChecked(inPutArray[2].getbSelected());
	}
	
	private void populateLookingFor(CommonParameterHolder [] inPutArray)
	{
		
		// Entries 0 and 1 map to the man and woman toggles; both can be checked at once.
		who_looking_man.setChecked(inPutArray[0].getbSelected());
		who_looking_women.setChecked(inPutArray[1].getbSelected());
	}
    
	private void HandleOrientation()
	{
		
		// Both listener fields are set when the instance is created, so they exist by the time
		// idealcomplete calls this.
		hetero.setOnClickListener(onCheckButonClick);
		bi.setOnClickListener(onCheckButonClick);
		gay.setOnClickListener(onCheckButonClick);
		
		i_man.setOnClickListener(onManButonClick);
		i_women.setOnClickListener(onManButonClick);
		
	}
	
	// Opens the locale's parameters file, from external storage when an SD card is present
	private FileInputStream getParameterFileInputStream()
    {
    	FileInputStream fileinput = null;
    	
String fileName = null;
    	
    	// A French default locale reads the fr file; every other language falls back to the en
    	// file.
    	if(Locale.getDefault().getLanguage().equals("fr"))
    	{
    	  fileName ="Syrelor_fr.xml";
    	}
    	else
    	{
    	  fileName ="Syrelor_en.xml";
    	}
    	
    	
    	// With an SD card, the file is read from the app's external path; otherwise it comes from
    	// app-private storage. If it is missing, null is returned and the caller's parse fails.
    	if(GVUtilities.isSdCardPresent())
    	{
    		String filepath = GVUtilities.getExternalFilePath(this, fileName);
    		File parametersFile = new File(filepath);
    		try 
    		{
    			fileinput = new FileInputStream(parametersFile);
    		} catch (FileNotFoundException e)
    		  {
    			e.printStackTrace();
    		}
    	}
    	else
    	{
			try
			{
				fileinput = openFileInput(fileName);
			}
			catch (FileNotFoundException e)
			{
				e.printStackTrace();
			}
    	}
      return fileinput;
    }

    
}
