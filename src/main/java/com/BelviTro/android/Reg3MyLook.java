/*
 * Drives a registration step that collects physical-profile choices through eight spinners and up
 * to three grids, and the same screen edits those choices when launched with the "from" extra set
 * to "MyAccount". onCreate picks a layout by GVConstants.isYouMe() and fills the grids and
 * spinners from ValuesHolder. HandleFromMyAccount then preselects values read from MyProfile.
 * Pressing Next shows a progress dialog, and Validate turns each selected position into an id from
 * the matching ValuesHolder vector, stores it in static RegistrationValues fields and starts a
 * PhysicalProfileHandler on a new thread. The success and failed handlers dismiss that dialog, and
 * onSuccess with the "MyProfileParser" context finishes the activity through successHandler.
 */
package com.BelviTro.android;

import Adapter.GridAdapter;
import Adapter.GridSingleSelect;

import DataHolder.BodyHair;
import DataHolder.Build;
import DataHolder.Characteristics;
import DataHolder.CommonParameterHolder;
import DataHolder.Eyes;
import DataHolder.Hair1;
import DataHolder.Hair2;
import DataHolder.Look;
import DataHolder.Tribe;
import DataHolder.ValuesHolder;
import DataHolder.YourHeight;
import DataHolder.YourType;
import DataHolder.YourWeight;

import RegistrationHandler.RegistrationValues;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.BelviTro.ParserResponseListener;
import com.BelviTro.Utility.GVUtilities;

import content.ConstentMessages;
import content.MyProfile;

import java.util.Vector;

import prilaRex.HandleUserProfile;
import prilaRex.PhysicalProfileHandler;

public class Reg3MyLook extends BaseActivity implements ParserResponseListener
{
    /**
     * onCreate assigns the spinner fields and SpinnerHandler gives them adapters. Validate later
     * reads each selected position as an index into the matching ValuesHolder vector, so each
     * spinner's list must keep that vector's order.
     */
    Spinner eyes;
    Spinner hair1;
    Spinner height;
    Spinner weight;
    Spinner bodyhair;
    Spinner build;
    Spinner look;
    Spinner hair2;
    /**
     * Help overlay shown by the help toggle, hidden by its close button, and also hidden by the
     * back key in onKeyDown.
     */
    RelativeLayout html;
    /**
     * Stays null until Next is pressed, and a new dialog is made on each press, which is why both
     * handlers check for null before dismissing it.
     */
    ProgressDialog progressDialog;
    Button nextbutton;
    /**
     * Only assigned when GVConstants.isYouMe() is false and stays null otherwise. Validate and
     * HandleFromMyAccount touch it only under that same condition.
     */
    GridView tribe ;
    GridView character;
    GridView type;
    @Override
    protected void onResume() {
        super.onResume();
    }
    /**
     * While the help overlay is visible, back hides it and consumes the key (returns true), so the
     * activity stays open. Any other key, or back with the overlay hidden, goes to the default
     * handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean b = false;
        if(keyCode==KeyEvent.KEYCODE_BACK && html.getVisibility()==View.VISIBLE)
        {
            html.setVisibility(View.INVISIBLE);
            b=true;
        }
        else {
            b=super.onKeyDown(keyCode, event);
        }
        return b;

    }
    /**
     * requestWindowFeature only takes effect before content is set, so onCreate calls this ahead
     * of setContentView.
     */
    public void setNoTitle() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }




    /**
     * Runs on the looper of the thread that created the activity, so the dialog dismissal and the
     * activity starts below happen on that thread whatever thread sent the message.
     */
    public Handler success =new Handler()
    {

        public void handleMessage(Message msg) {

            if(progressDialog!=null)
            {
                try{
                    // Dismiss failures are printed and ignored so navigation still happens.
                    progressDialog.dismiss();
                }catch (Exception e) {
                    e.printStackTrace();
                }

            }
            Intent i= 	getIntent();
            Bundle b=i.getExtras();
            String from=null;
            try
            {
                // With no extras, b is null and getString throws, and the empty catch leaves from
                // null. A launch without extras therefore takes the registration path below.
                from= b.getString("from");

            }
            catch (Exception e) {
            }

            try
            {
                // Any non-null "from" value takes this branch, not only "MyAccount". The profile
                // is then reloaded by a HandleUserProfile run on a new thread instead of moving to
                // the next screen.
                if(from!=null)
                {
                    HandleUserProfile handleUserProfile=new HandleUserProfile(Reg3MyLook.this,"");
                    Thread t=new Thread(handleUserProfile);
                    t.start();
                }
                else if(GVConstants.isYouMe())
                    startActivity(new Intent(Reg3MyLook.this,RegMoreAboutME.class));
                else
                    startActivity(new Intent(Reg3MyLook.this,Reg4HotProfile.class));
            }
            catch (Exception e) {
            }
        }

    };
    /**
     * Also bound to the creating thread's looper. It closes the progress dialog and shows a
     * single-button error alert, leaving the user on this screen to retry.
     */
    public Handler failed =new Handler()
    {

        public void handleMessage(Message msg) {
            if(progressDialog!=null)
            {
                try{
                    progressDialog.dismiss();
                }catch (Exception e) {
                    e.printStackTrace();
                }

            }
            GVUtilities.alertDialogSingleButton(Reg3MyLook.this, R.string.SOMETHING_WENT_WRONG);




        }

    };

    /**
     * Order matters. setNoTitle must come before setContentView, the grids and spinners need their
     * adapters before HandleFromMyAccount preselects values, and html must be found before the
     * help toggle or the back key use it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setNoTitle();
        requriesHomeButton=false;
        RegistrationValues.clearcache();

        // Registers this instance in both static activity collections.
        HomeScreen.activityHolder.addElement(this);
        RegistrationActivity.activityHolderAfterReg.add(this);
        // The two layouts must both provide every view id looked up below, or findViewById returns
        // null and the setup throws.
        if(GVConstants.isYouMe())
            setContentView(R.layout.registration3);
        else
            setContentView(R.layout.registration3_syrelor);

        // Keeps the soft keyboard hidden when the screen first opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        GridHandler();
        html=(RelativeLayout)findViewById(R.id.SyreLorHTMLhelp);
        ToggleButton helpbttn=(ToggleButton)findViewById(R.id.gayvoxhelp);

        helpbttn.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Shows the pressed drawable while the finger is down or moving, and the normal
                // one on up or cancel.
                if(event.getAction()==MotionEvent.ACTION_DOWN || event.getAction()==MotionEvent.ACTION_MOVE )
                    v.setBackgroundResource(R.drawable.selectedbtn_info);
                else
                    v.setBackgroundResource(R.drawable.btn_info);
                // Returning false leaves the event unconsumed, so the toggle still gets its click.
                return false;
            }
        });
        helpbttn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Only opens the overlay. A click while it is already visible does nothing, so
                // closing is left to the close button or the back key.
                if(html.getVisibility()==View.INVISIBLE)
                {
                    html.setVisibility(View.VISIBLE);
                    Animation animate = AnimationUtils.loadAnimation(Reg3MyLook.this,R.anim.helpanimationup);
                    animate.reset();
                    html.clearAnimation();
                    html.startAnimation(animate);
                    TextView mesg=(TextView)findViewById(R.id.mesg);
                    mesg.setText(getResources().getString(R.string.HELP_TEXT));
                    Button close=(Button)findViewById(R.id.close);
                    // The close listeners are set again on each opening. setOnTouchListener and
                    // setOnClickListener replace the previous listener, so they do not pile up.
                    close.setOnTouchListener(new View.OnTouchListener() {

                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            if(event.getAction()==MotionEvent.ACTION_DOWN || event.getAction()==MotionEvent.ACTION_MOVE )
                                v.setBackgroundResource(R.drawable.buttondeselect);
                            else
                                v.setBackgroundResource(R.drawable.buttonselect);
                            return false;
                        }
                    });
                    close.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            Animation animate = AnimationUtils.loadAnimation(Reg3MyLook.this,R.anim.helpanimationdown);
                            animate.reset();
                            html.clearAnimation();
                            html.startAnimation(animate);
                            // Visibility is set right after the down animation starts, not from an
                            // animation callback.
                            html.setVisibility(View.INVISIBLE);

                        }
                    });
                }
            }
        });
        Button skip=(Button)findViewById(R.id.skip);
        // Moves on without calling Validate, so nothing from this screen is written to
        // RegistrationValues or sent.
        skip.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if(GVConstants.isYouMe())
                    startActivity(new Intent(Reg3MyLook.this,RegMoreAboutME.class));
                else
                    startActivity(new Intent(Reg3MyLook.this,Reg4HotProfile.class));

            }
        });
        nextbutton=(Button)findViewById(R.id.nextButton);
        nextbutton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The dialog is only dismissed by the success or failed handler, so it stays up
                // while the profile request runs.
                progressDialog=new ProgressDialog(Reg3MyLook.this);
                progressDialog.show();
                Validate();

            }
        });
        nextbutton.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getAction()==MotionEvent.ACTION_DOWN || event.getAction()==MotionEvent.ACTION_MOVE )
                    v.setBackgroundResource(R.drawable.buttondeselect);
                else
                    v.setBackgroundResource(R.drawable.buttonselect);
                return false;
            }
        });
        Button cancel=(Button)findViewById(R.id.cancelButton);
        cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();

            }
        });
        eyes=(Spinner)findViewById(R.id.youreyesSpin);
        hair1=(Spinner)findViewById(R.id.yourhairsSpin1);
        hair2=(Spinner)findViewById(R.id.yourhairsSpin2);
        height=(Spinner)findViewById(R.id.yourHeightSpin);
        weight=(Spinner)findViewById(R.id.yourWeightSpin);
        bodyhair=(Spinner)findViewById(R.id.yourbodyhairSpin);
        // Body hair is only shown when ConstentMessages.gender is set
        if((!GVConstants.isYouMe())&&(ConstentMessages.gender!=true))
        {
            // The row is hidden only when isYouMe() is false and ConstentMessages.gender is not
            // true. In the isYouMe() layout it stays visible whatever the gender flag is.
            bodyhair.setVisibility(View.GONE);
            ((TextView)findViewById(R.id.yourbodyhair)).setVisibility(View.GONE);
            ((ToggleButton)findViewById(R.id.sp7)).setVisibility(View.GONE);
        }

        build=(Spinner)findViewById(R.id.yourbuildSpin);
        look=(Spinner)findViewById(R.id.overallSpin);
        // Runs after all spinner fields are assigned, since it sets their adapters.
        // HandleFromMyAccount comes last because setSelection needs those adapters in place.
        SpinnerHandler();
        HandleFromMyAccount();
    }




    /**
     * Gives the grids their first adapters with nothing selected. HandleFromMyAccount may replace
     * them with adapters carrying stored selections.
     */
    private void GridHandler() {
        if(!GVConstants.isYouMe()){
            tribe = (GridView) findViewById(R.id.identifyGrid);


            // Tribe names are copied in vector order, so grid position i maps to element i of
            // getTribe(), which is what Validate relies on.
            Vector tribevec=new ValuesHolder().getTribe();

            String[] tribeList=new String[tribevec.size()];

            for(int i=0;i<tribevec.size();i++)
            {
                tribeList[i]=((Tribe)tribevec.elementAt(i)).getName();
            }
            GridAdapter tribeAdapter = new GridAdapter(this,tribeList);
            tribe.setAdapter(tribeAdapter);


        }
        type = (GridView) findViewById(R.id.yourtypeGrid);

        Vector typevec=ValuesHolder.getTypes();

        String[] typevalue=new String[typevec.size()];

        for(int i=0;i<typevec.size();i++)
        {
            typevalue[i]=((YourType)typevec.elementAt(i)).getName();
        }
        // Single-select adapter starting at position -1, meaning no type is chosen until the user
        // picks one.
        GridSingleSelect gridAdapter = new GridSingleSelect(this,typevalue,-1,type);
        type.setAdapter(gridAdapter);
        character = (GridView) findViewById(R.id.distinguishGrid);


        Vector charac=new ValuesHolder().getCharacteristics();

        String[] charact=new String[charac.size()];

        for(int i=0;i<charac.size();i++)
        {
            charact[i]=((Characteristics)charac.elementAt(i)).getName();
        }
        GridAdapter charactdAdapter = new GridAdapter(this,charact);
        character.setAdapter(charactdAdapter);

    }
    /**
     * Builds parallel name and selected-flag arrays from the holders and installs a multi-select
     * GridAdapter. Several flags can be true, and an empty array gives an empty grid.
     */
    private void populateGridView(CommonParameterHolder[] inPutArray,GridView view) {
        String [] values=new String[inPutArray.length];
        boolean [] itempos=new boolean[inPutArray.length];
        for(int i=0;i<inPutArray.length;i++)
        {
            itempos[i]=inPutArray[i].getbSelected();
            values[i]=inPutArray[i].getName();
        }
        GridAdapter tribeAdapter=new GridAdapter(this,values,itempos);
        view.setAdapter(tribeAdapter);
    }
    /**
     * Keeps the index of the last holder flagged as selected. Flags false, true, true give
     * position 2, and no flags give -1 (nothing selected).
     */
    private void populateSingleGridView(CommonParameterHolder[] inPutArray,GridView view) {
        String [] values=new String[inPutArray.length];
        int position=-1;
        for(int i=0;i<inPutArray.length;i++)
        {
            if(inPutArray[i].getbSelected())
                position=i;
            values[i]=inPutArray[i].getName();
        }
        GridSingleSelect tribeAdapter=new GridSingleSelect(this,values,position,view);
        view.setAdapter(tribeAdapter);
    }
    /**
     * Runs only when the "from" extra equals "MyAccount". Otherwise it returns, leaving the
     * defaults from GridHandler and SpinnerHandler in place.
     */
    private void HandleFromMyAccount() {
        try
        {
            Intent i= 	getIntent();
            Bundle b=i.getExtras();
            // With no extras, b is null, the call throws, and the outer catch returns without
            // changing anything.
            String from=b.getString("from");
            if(from!=null && from.equals("MyAccount"))
            {
                try
                {
                    ((Button)findViewById(R.id.nextButton)).setText(R.string.REGISTRATION_VALI);
                    ((Button)findViewById(R.id.cancelButton)).setVisibility(Button.VISIBLE);
                    ((ToggleButton)findViewById(R.id.gayvoxhelp)).setVisibility(ToggleButton.GONE);
                    ((TextView)findViewById(R.id.registrationTop)).setText(R.string.REG_STEP_NAME_3_short);
                    ((Button)findViewById(R.id.cancelButton)).setText(R.string.CANCEL);

                    ((Button)findViewById(R.id.skip)).setVisibility(Button.GONE);
                    ((TextView)findViewById(R.id.registrationTop)).setText(R.string.REG_STEP_NAME_3_short);
                    // The tribe grid exists only in the non-isYouMe layout, so its stored
                    // selections are applied only then.
                    if(!GVConstants.isYouMe()){
                        tribe = (GridView) findViewById(R.id.identifyGrid);
                        Vector tribevec=new ValuesHolder().getTribe();
                        CommonParameterHolder[] tribearr=CommonParameterHolder.getCommonHoldersFor(tribevec,false);

                        // The holders returned here supply the names and selected flags that
                        // populateGridView passes to the new tribe adapter, which replaces the one
                        // from GridHandler.
                        CommonParameterHolder[] eyesarray=CommonParameterHolder.setSelectedFromTheValueString(tribearr,MyProfile.tribes);
                        populateGridView(eyesarray, tribe);
                    }
                }
                catch (Exception e) {
                    e.printStackTrace();
                }



                try
                {



                    type = (GridView) findViewById(R.id.yourtypeGrid);

                    Vector typevec=new ValuesHolder().getTypes();
                    CommonParameterHolder[] typearr=CommonParameterHolder.getCommonHoldersFor(typevec,false);
                    // Type selections come from MyProfile.origines. populateSingleGridView keeps
                    // only the last flagged one as the selected position.
                    CommonParameterHolder[] eyesarray=CommonParameterHolder.setSelectedFromTheValueString(typearr,MyProfile.origines);
                    populateSingleGridView(eyesarray, type);
                }
                catch (Exception e) {
                    e.printStackTrace();
                }



            }
            else
                return;
        }
        catch (Exception e) {
            return;
        }
        // Shared by the spinner blocks below. Each block has its own try, so a failure in one
        // field does not stop the others from being preselected.
        int currentSelection=-1;
        try
        {
            Vector eyesvec=new ValuesHolder().getEyes();
            CommonParameterHolder[] eyesarr=CommonParameterHolder.getCommonHoldersFor(eyesvec,false);
            // The index is looked up in holders built from getEyes(), so it matches a spinner
            // position only if getEyesLIST lists the eyes in the same order.
            currentSelection=CommonParameterHolder.indexOfStringInHolder(eyesarr,MyProfile.eyes);

            eyes.setSelection(currentSelection);
        }
        catch (Exception e) {
        }

        try
        {

            Vector hair1vec=new ValuesHolder().getHair1();
            CommonParameterHolder[] hair1arr=CommonParameterHolder.getCommonHoldersFor(hair1vec,false);
            currentSelection=CommonParameterHolder.indexOfStringInHolder(hair1arr,MyProfile.hair);

            hair1.setSelection(currentSelection);

            Vector hair2vec=new ValuesHolder().getHair2();
            CommonParameterHolder[] hair2arr=CommonParameterHolder.getCommonHoldersFor(hair2vec,false);
            currentSelection=CommonParameterHolder.indexOfStringInHolder(hair2arr,MyProfile.hairStyle);

            hair2.setSelection(currentSelection);
        }
        catch (Exception e) {
        }


        try
        {


            Vector heightvec=new ValuesHolder().getHeight();
            CommonParameterHolder[] heightarr=CommonParameterHolder.getCommonHoldersFor(heightvec,false);
            currentSelection=CommonParameterHolder.indexOfStringInHolder(heightarr,MyProfile.height);

            height.setSelection(currentSelection);
        }
        catch (Exception e) {
        }


        try
        {
            Vector weightvec=new ValuesHolder().getWeight();
            CommonParameterHolder[] weightarr=CommonParameterHolder.getCommonHoldersFor(weightvec,false);
            currentSelection=CommonParameterHolder.indexOfStringInHolder(weightarr,MyProfile.weight);

            weight.setSelection(currentSelection);
        }
        catch (Exception e) {
        }

        try
        {

            // Body hair gets an adapter only outside isYouMe() mode (see SpinnerHandler), so it is
            // preselected only then.
            if(!GVConstants.isYouMe())
            {
                Vector bodyhairvec=new ValuesHolder().getBodyHair();
                CommonParameterHolder[] bodyhairarr=CommonParameterHolder.getCommonHoldersFor(bodyhairvec,false);
                currentSelection=CommonParameterHolder.indexOfStringInHolder(bodyhairarr,MyProfile.bodyhair);

                bodyhair.setSelection(currentSelection);
            }
        }
        catch (Exception e) {
        }

        try
        {


            Vector buildvector=new ValuesHolder().getBuild();
            CommonParameterHolder[] buildarr=CommonParameterHolder.getCommonHoldersFor(buildvector,false);
            currentSelection=CommonParameterHolder.indexOfStringInHolder(buildarr,MyProfile.appearance);

            build.setSelection(currentSelection);

        }
        catch (Exception e) {
        }

        try
        {



            Vector lookvector=new ValuesHolder().getLook();
            CommonParameterHolder[] lookarr=CommonParameterHolder.getCommonHoldersFor(lookvector,false);
            currentSelection=CommonParameterHolder.indexOfStringInHolder(lookarr,MyProfile.style);

            look.setSelection(currentSelection);
        }
        catch (Exception e) {
        }

        try
        {
            // Rebuilds the characteristics grid with flags taken from MyProfile.differentsign,
            // replacing the unselected adapter made in GridHandler.
            CommonParameterHolder[] chracterarray=CommonParameterHolder.setSelectedFromTheValueString(CommonParameterHolder.getCommonHoldersFor(new ValuesHolder().getCharacteristics(),false),MyProfile.differentsign);
            populateGridView(chracterarray, character);

        }
        catch (Exception e) {
        }

    }

    /**
     * Each local array shares its name with a spinner field, so the fields are reached through
     * this. Every spinner uses the platform's simple item and dropdown layouts.
     */
    private void SpinnerHandler() {
        String[] eyesList=new ValuesHolder().getEyesLIST();
        ArrayAdapter eyesspinner = new ArrayAdapter(this, android.R.layout.simple_spinner_item,eyesList);
        eyesspinner.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        for(int i=0;i<eyesList.length;i++)
        {

        }
        eyes.setAdapter(eyesspinner);
        String[] hair1=new ValuesHolder().getHair1List();
        ArrayAdapter hair1adapter=new ArrayAdapter(this, android.R.layout.simple_spinner_item,hair1);
        hair1adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        this.hair1.setAdapter(hair1adapter);
        String[] hair2=new ValuesHolder().getHair2List();
        ArrayAdapter hair2adapter=new ArrayAdapter(this, android.R.layout.simple_spinner_item,hair2);
        hair2adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        this.hair2.setAdapter(hair2adapter);
        String[] height=new ValuesHolder().getHeightList();
        ArrayAdapter heightadapter=new ArrayAdapter(this, android.R.layout.simple_spinner_item,height);
        heightadapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        this.height.setAdapter(heightadapter);
        String[] weight=new ValuesHolder().getWeightList();
        ArrayAdapter weightadapter=new ArrayAdapter(this, android.R.layout.simple_spinner_item,weight);
        weightadapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        this.weight.setAdapter(weightadapter);
        // Mirrors Validate and HandleFromMyAccount, which also read body hair only when isYouMe()
        // is false.
        if(!GVConstants.isYouMe())
        {
            String[] bodyhair=new ValuesHolder().getBodyHairList();
            ArrayAdapter bodyAdapter=new ArrayAdapter(this, android.R.layout.simple_spinner_item,bodyhair);
            bodyAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            this.bodyhair.setAdapter(bodyAdapter);
        }
        String[] buildhair=new ValuesHolder().getBuildList();
        ArrayAdapter buildAdapter=new ArrayAdapter(this, android.R.layout.simple_spinner_item,buildhair);
        buildAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        this.build.setAdapter(buildAdapter);
        String[] look=new ValuesHolder().getLookList();
        ArrayAdapter lookAdapter=new ArrayAdapter(this, android.R.layout.simple_spinner_item,look);
        lookAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        this.look.setAdapter(lookAdapter);

    }


    private void TribeHandler() {

    }


    /**
     * Each block uses the spinner's selected position as an index into the matching vector and
     * stores that element's id. The size check skips empty vectors. An index out of range or a
     * cast failure is swallowed, leaving that RegistrationValues field unchanged and going on to
     * the next one.
     */
    private void Validate() {
        //EYES
        try
        {
            if(new ValuesHolder().getEyes().size() >0)
                RegistrationValues.Eyes=((Eyes)(new ValuesHolder().getEyes().elementAt(eyes.getSelectedItemPosition()))).getId();
        }
        catch (Exception e) {
        }
        //HAIR1
        try{
            if(new ValuesHolder().getHair1().size()>0)
                RegistrationValues.hair1=((Hair1)(new ValuesHolder().getHair1().elementAt(hair1.getSelectedItemPosition()))).getId();
        }
        catch (Exception e) {
        }
        //HAIR2
        try
        {
            // Uses getHari2() here, while SpinnerHandler and HandleFromMyAccount read the hair2
            // lists through getHair2List() and getHair2().
            if(new ValuesHolder().getHari2().size() >0)
                RegistrationValues.hair2=((Hair2)(new ValuesHolder().getHari2().elementAt(hair2.getSelectedItemPosition()))).getId();
        }
        catch (Exception e) {
        }
        //HEIGHT
        try
        {
            if(new ValuesHolder().getHeight().size() >0)
                RegistrationValues.height=((YourHeight)(new ValuesHolder().getHeight().elementAt(height.getSelectedItemPosition()))).getId();
        }
        catch (Exception e) {
        }

        //WEIGHT
        try
        {
            if(new ValuesHolder().getWeight().size() >0)
                RegistrationValues.weight=((YourWeight)(new ValuesHolder().getWeight().elementAt(weight.getSelectedItemPosition()))).getId();
        }
        catch (Exception e) {
        }
        //BODY HAIR

        try
        {
            // Body hair is stored only outside isYouMe() mode, matching where its spinner has an
            // adapter.
            if(!GVConstants.isYouMe())
            {
                if(new ValuesHolder().getBodyHair().size() >0)
                    RegistrationValues.boyhair=((BodyHair)(new ValuesHolder().getBodyHair().elementAt(bodyhair.getSelectedItemPosition()))).getId();
            }
        }
        catch (Exception e) {
        }
        //BUILD

        try
        {
            if(new ValuesHolder().getBuild().size() >0)
                RegistrationValues.build=((Build)(new ValuesHolder().getBuild().elementAt(build.getSelectedItemPosition()))).getId();
        }
        catch (Exception e) {
        }
        //LOOK

        try
        {
            if(new ValuesHolder().getLook().size() >0)
                RegistrationValues.look=((Look)(new ValuesHolder().getLook().elementAt(look.getSelectedItemPosition()))).getId();
        }
        catch (Exception e) {
        }




        //Type
        RegistrationValues.yourtype="";
        // GridSingleSelect exposes one int position in itempos, so at most one position matches
        // and yourtype gets at most one id with its comma. With itempos at -1 nothing matches and
        // yourtype stays empty.
        for(int i=0;i<type.getCount();i++)
        {
            // Adapter position i is read as element i of ValuesHolder.getTypes(), so the grid must
            // list the types in the same order as that vector.
            if(((GridSingleSelect)type.getAdapter()).itempos==i)
            {
                // Each checked type appends its id plus a trailing comma, so ids 3 and 7 give
                // "3,7,". This field is emptied before the loop, so pressing Next again rebuilds
                // the list.
                RegistrationValues.yourtype+=((YourType)new ValuesHolder().getTypes().elementAt(i)).getId()+",";

            }
        }

        // The tribe grid exists only in this mode, so tribe ids are collected only here. In the
        // other mode RegistrationValues.tribe is not written.
        if(!GVConstants.isYouMe()){

            RegistrationValues.tribe="";
            for(int i=0;i<tribe.getCount();i++)
            {

                // GridAdapter keeps one boolean per position, so several tribes can be checked.
                // Positions 1 and 4 checked give their two ids, each followed by a comma.
                if(((GridAdapter)tribe.getAdapter()).itempos[i])
                {
                    RegistrationValues.tribe+=((Tribe)(new ValuesHolder().getTribe()).elementAt(i)).getId()+",";

                }
            }
        }

        //Different Sign
        RegistrationValues.characteistics="";
        for(int i=0;i<character.getCount();i++)
        {

            if(((GridAdapter)character.getAdapter()).itempos[i])
            {
                // Same rule as the type loop: position i maps to element i of getCharacteristics(),
                // and each id is appended with a trailing comma to the value emptied before the loop.
                RegistrationValues.characteistics+=((Characteristics)(new ValuesHolder().getCharacteristics()).elementAt(i)).getId()+",";

            }
        }
        // Starts the request after all RegistrationValues fields are written, so the worker thread
        // sees this press's choices. Nothing here waits for it, and the progress dialog stays up
        // in the meantime.
        PhysicalProfileHandler physicalProfileHandler=new PhysicalProfileHandler(this);
        Thread t=new Thread(physicalProfileHandler);
        t.start();
    }
    /**
     * finish() runs on the looper of the thread that built the activity, whatever thread called
     * onSuccess.
     */
    Handler successHandler=new Handler(){


        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            finish();
        };
    };
    @Override
    public void onSuccess(String Context, int code, Object data) {
        // Only the "MyProfileParser" context, matched ignoring case, finishes the activity, and
        // other contexts are ignored. A null Context throws a NullPointerException here.
        if(Context.equalsIgnoreCase("MyProfileParser")){
            successHandler.sendEmptyMessage(0);
        }
    }
    @Override
    public void onFailure(String Context, int code, Object data) {

    }
}
