/*
 * Shows a search menu of one-click search shortcuts in an endlessly scrolling gallery, two rows of
 * criterion buttons and a multi-criteria button, and sends each tap to a search screen. onCreate
 * picks the layout by build and styles the controls by RegistrationValues.searchPremium. It then
 * wires the listeners and builds the gallery adapter with the result of showWoman(), which reads
 * the static profile to choose what gallery item 7 shows. Tapping a gallery item makes onItemClick
 * build an XML search payload from location data plus that item's criterion, and hand it with age
 * and online extras to SearchResultListActivity.
 */
package com.BelviTro.android;

import DataHolder.CommonParameterHolder;
import DataHolder.ValuesHolder;

import RegistrationHandler.RegistrationValues;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.BelviTro.Utility.GVUtilities;
import com.facebook.android.AsyncFacebookRunner;
import com.facebook.android.Facebook;
import com.google.android.apps.analytics.GoogleAnalyticsTracker;
import com.google.android.apps.analytics.easytracking.EasyTracker;

import content.UserinfoHolder;

import java.util.Vector;

public class SearchMenuActivity extends BaseActivity implements AdapterView.OnItemSelectedListener, AdapterView.OnItemClickListener, View.OnClickListener {

    /**
     * Resource labels indexed by the folded gallery position; loaded in onCreate before
     * setAdapter, because the adapter reads it for every view it builds.
     */
    public String[] text = null;
    Thread thread;
    TextView title, info, extra;
    Button exitApp;
    ProgressDialog dialog;
    public static String resultTitle, resultInfo, resultExtra;
    private SearchGallery mSearchGallery; 
    private Animation scaleInAnim, scaleOutAnim;        
    private static final int request = 1;
    private static int ACTUAL_WIDTH = 0;
    
    TextView labelSimplePayment, appVersion;
    LinearLayout layoutSimplePayment;
    private static String acces_ID = "YOUR_FACEBOOK_APP_ID";
    ScrollView scroller;
    AlertDialog alertDialog;   
    Bitmap myBitmap;
    
    public static Facebook face = new Facebook(acces_ID);
    public static AsyncFacebookRunner mAsyncRunner;
    /**
     * Computed once in onCreate and read both by the adapter (label of item 7) and by onItemClick
     * case 7 (orientation sent), so the label shown and the value sent come from the same
     * decision.
     */
    boolean bshowoman = false;
    public static Vector<String> name = new Vector<String>();
    public static String buildfor = "";
    String from = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requriesHomeButton = true;
        HomeScreen.activityHolder.addElement(this);
        scaleInAnim = AnimationUtils.loadAnimation(this, R.layout.scale_in_anim);
        scaleOutAnim = AnimationUtils.loadAnimation(this, R.layout.scale_out_anim);
        text = getResources().getStringArray(R.array.singleclick_searchArray);
        
        // The layout must be set before any findViewById below, since every id is looked up in
        // whichever layout was inflated here.
        if(GVConstants.isYouMe())
		{
			setContentView(R.layout.search_layout_youme);			
		}
		else
		{
			setContentView(R.layout.search_layout_syrelor);
		}
     // if searchPremium false, disable Multi-criteria                                                  
        if(RegistrationValues.searchPremium)
        {
        	// Premium accounts get the lock hidden and the premium look on the multi-criteria
        	// button.
        	findViewById(R.id.lock).setVisibility(View.INVISIBLE);
        	((Button) findViewById(R.id.search_layout_multi_criteria_search)).setBackgroundDrawable(getResources().getDrawable(R.drawable.multicriteriabutton_premium_selector));
        	((Button) findViewById(R.id.search_layout_multi_criteria_search)).setTextColor(Color.WHITE);
        }
        else if(!RegistrationValues.searchPremium)
        {
        	((Button) findViewById(R.id.search_layout_multi_criteria_search)).setBackgroundDrawable(getResources().getDrawable(R.drawable.multicriteriabutton_nonpremium_selector));
        	// For non-premium accounts, the lock view is the control that logs the subscription
        	// event and shows the premium alert.
        	findViewById(R.id.lock).setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					GoogleAnalyticsTracker.getInstance().trackEvent(
							GVConstants.GANEvent,
							GVConstants.GAN_Action_Subscription_alert,
							"Search/MultiCriteria Search", GVConstants.GANValue);
					EasyTracker.getTracker().trackEvent(
							GVConstants.GANEvent,GVConstants
							.GAN_Action_Subscription_alert, "Search/MultiCriteria Search",
							GVConstants.GANValue);
					// The same label sent to both trackers is also stored in the shared
					// GVConstants.GAN_variable before the alert opens.
					GVConstants.GAN_variable = "Search/MultiCriteria Search";
					GVUtilities.premiumAccountAlert(SearchMenuActivity.this);
				}
			});
        }
        init();
        // Must run before the adapter is created, because the adapter copies the flag in its
        // constructor and never rereads it.
        bshowoman = showWoman();
        // init galleryview of images
        mSearchGallery = (SearchGallery) findViewById(R.id.search_layout_search_gallery);
        mSearchGallery.setAdapter(new SearchGalleryAdapter(bshowoman));               
        // getCount() reports Integer.MAX_VALUE, so starting at the midpoint lets the user scroll a
        // long way in either direction. 2147483647/2 = 1073741823, which is 0 mod 11 and 3 mod 12.
        // So the first centred item is item 0 on SyreLor and item 3 on YouMe.
        mSearchGallery.setSelection(Integer.MAX_VALUE/2);
        mSearchGallery.setOnItemSelectedListener(this);
        mSearchGallery.setOnItemClickListener(this);
                
        //add click listeners for the multi-criteria and scrolling buttons
        findViewById(R.id.search_layout_multi_criteria_search).setOnClickListener(this);
        findViewById(R.id.search_layout_scroll_forward).setOnClickListener(this);
        findViewById(R.id.search_layout_scroll_backward).setOnClickListener(this);
        
        
              
        // Every child of the row sends its taps to onClick, which routes by the child's tag. The
        // cast assumes each child is a Button; any other view type would throw ClassCastException
        // for non-premium accounts.
        for(int i=0; i<((LinearLayout)findViewById(R.id.search_menu_row_1)).getChildCount(); i++)
        {
        	((LinearLayout)findViewById(R.id.search_menu_row_1)).getChildAt(i).setOnClickListener(this);
        	if(!RegistrationValues.searchPremium)
        	{
        		((Button) ((LinearLayout)findViewById(R.id.search_menu_row_1)).getChildAt(i)).setTextColor(Color.GRAY);
        	}
        }
        
        for(int i=0; i<((LinearLayout)findViewById(R.id.search_menu_row_2)).getChildCount(); i++)
        {
        	((LinearLayout)findViewById(R.id.search_menu_row_2)).getChildAt(i).setOnClickListener(this);
        	if(!RegistrationValues.searchPremium)
        	{
        		((Button) ((LinearLayout)findViewById(R.id.search_menu_row_2)).getChildAt(i)).setTextColor(Color.GRAY);
        	}
        }
               
    }
       
       

    
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) 
    {
        // Resets every visible child to the scale-in animation and normal typeface first, then
        // gives only the selected view scale-out and bold. Reversing the order would let the reset
        // undo the highlight. A child that is not a TextView throws inside the try; the trace is
        // printed and styling stops.
        if(parent != null)
        {
            try 
            {
                for(int i = 0; i < parent.getChildCount(); i++) 
                {
                    if(scaleInAnim != null && parent.getChildAt(i) != null)
                    {
                        parent.getChildAt(i).startAnimation(scaleInAnim);
                        ((TextView)parent.getChildAt(i)).setTypeface(Typeface.DEFAULT);                        
                    }
                }            

                if(scaleOutAnim != null && view != null)
                {
                    view.startAnimation(scaleOutAnim);
                    ((TextView)view).setTypeface(Typeface.DEFAULT_BOLD);
                }  
            } 
            catch (Exception e) 
            {
                e.printStackTrace();
            }
        }
    }
    
    @Override
    public void onNothingSelected(AdapterView<?> parent) 
    {               
    }     
  
    private void init(){
    	Display display = getWindowManager().getDefaultDisplay(); 
    	int width = display.getWidth(); 
    	// A quarter of the width left after removing 13%, truncated twice. For example, width 480
    	// gives 480 - 62.4 = 417.6, cast to 417, then 417 / 4 = 104.
    	ACTUAL_WIDTH =(int) ((int)(width - (width*.13))/4);   	
    }
    
    @Override
    public void onClick(View arg0) 
    {            
        // The multi-criteria and the two scroll buttons work for every account. Any other view
        // reaches the premium check next, so non-premium users get the alert for every row button,
        // and only premium users are routed by tag.
        if(arg0.getId() == R.id.search_layout_multi_criteria_search)        
        {                   
           startActivity(new Intent(this, SearchByMultiCriteriaActivity.class)); 
        }                      
        else if(arg0.getId() == R.id.search_layout_scroll_backward)
        {
            // Moves one step from the current selection. Because the gallery starts at the
            // midpoint of Integer.MAX_VALUE, repeated taps stay far from either end.
            mSearchGallery.setSelection(mSearchGallery.getSelectedItemPosition() - 1);                           
        }
        else if(arg0.getId() == R.id.search_layout_scroll_forward)
        {
            mSearchGallery.setSelection(mSearchGallery.getSelectedItemPosition() + 1);                           
        }                
        else if(!RegistrationValues.searchPremium)
        {
				EasyTracker.getTracker().trackEvent(
						GVConstants.GANEvent,GVConstants
						.GAN_Action_Subscription_alert, "Search/2 Click Search",
						GVConstants.GANValue);
				GVConstants.GAN_variable = "Search/2 Click Search";
				GVUtilities.premiumAccountAlert(this);
        }
        else if(arg0.getTag().equals("Location"))
        {
            Intent intentForMenu;
            intentForMenu = new Intent(SearchMenuActivity.this, LocationActivityNew.class);
            intentForMenu.putExtra("FromLocation", true);
            startActivity(intentForMenu);
        }
        else 
        {
        	
            Intent intentForMenu = new Intent();
            // The activity class name is built from the tag, so a tag T opens
            // com.BelviTro.android.SearchByTActivity. If no such activity is declared,
            // startActivity throws ActivityNotFoundException.
            intentForMenu.setClassName(this, "com.BelviTro.android.SearchBy" + arg0.getTag() + "Activity");           
            startActivity(intentForMenu);
        }               
    }
    


    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) 
    {
        // The payload is a query fragment starting with "&data=" followed by XML. Location
        // elements are added first, then at most one criterion element chosen by the clicked
        // view's id.
        Intent intentToSearch = new Intent(this, SearchResultListActivity.class);

        String urlEncodedData = "&data=<infos><action><![CDATA[search]]></action><info>";

        // Without GPS, location comes from the profile: the country, the region only when it is
        // non-empty, and the city. With GPS, HomeScreen latitude and longitude are sent instead.
        // Both branches send the same distance value.
        if(!HomeScreen.isGPSEnabled){
        // country
        	urlEncodedData = urlEncodedData
        			+ "<id_pays><![CDATA[" + UserinfoHolder.getInstance().getCountry() + "]]></id_pays>";

        // region
        	if (UserinfoHolder.getInstance().getRegion().length() > 0) {
        		urlEncodedData = urlEncodedData
        				+ "<id_region><![CDATA[" + UserinfoHolder.getInstance().getRegion() + "]]></id_region>";
        	}
        
        // city
         urlEncodedData = urlEncodedData + "<ville><![CDATA[" + content.MyProfile.city + "]]></ville>";
            
         urlEncodedData = urlEncodedData + "<distance><![CDATA[" + "10000000" + "]]></distance>";
        }
        else{
        	  urlEncodedData = urlEncodedData
      			+ "<user_lat><![CDATA[" + HomeScreen.latitude+ "]]></user_lat>";
        	  urlEncodedData = urlEncodedData
      			+ "<user_lon><![CDATA[" + HomeScreen.longitude + "]]></user_lon>";
        	  urlEncodedData = urlEncodedData + "<distance><![CDATA[" + "10000000" + "]]></distance>";
        }
        
        // These stay empty unless cases 0 to 3 set them, and they are passed as extras in every
        // case.
        String mSelectedAgeFrom = ""	;
		String mSelectedAgeTo = "";
		String mOnline = "";

       
        // The id is the folded position set by getView (0 to drawables.length - 1), so each case
        // matches an index into the adapter's arrays, not a drawable's numeric name. For example,
        // index 6 shows selector_oneclick_search_12.
        switch(arg1.getId())
        {
        // Cases 0 to 2 only set the age extras and add no XML.
        case 0:
        	 mSelectedAgeFrom = "18";
     		 mSelectedAgeTo = "24";
            break;
            
        case 1:
        	mSelectedAgeFrom = "25";
      		mSelectedAgeTo = "40";
            break;
            
        case 2:
        	mSelectedAgeFrom = "40";
     		mSelectedAgeTo = "90";
            break;
           
            
        // The online filter goes out as the KEY_ONLINE extra, not inside the XML.
        case 3:
      		//Online post parameter in search
        	mOnline = "1";
            break;
            
         
        // Cases 4 to 6 each add one langues element, with values 1, 2 and 3.
        case 4:
        	urlEncodedData = urlEncodedData + "<langues><![CDATA[" + "1" + "]]></langues>";  
			break;
           
        case 5:
        	urlEncodedData = urlEncodedData + "<langues><![CDATA[" + "2" + "]]></langues>";           
            break;
            
        
        case 6:
        	urlEncodedData = urlEncodedData + "<langues><![CDATA[" + "3" + "]]></langues>";
            break;
        
            
        // The value for item 7 depends on the build. YouMe sends a_enfants 1. SyreLor sends
        // orientation 2 when the women item is shown, and 1 otherwise.
        case 7:
        	if(GVConstants.isYouMe()){ 
        		urlEncodedData = urlEncodedData + "<a_enfants><![CDATA[" + "1" + "]]></a_enfants>";
        		 
        	}else if(!bshowoman){
	        	urlEncodedData = urlEncodedData + "<orientation><![CDATA[" + "1" + "]]></orientation>";
        	}else{
	        	urlEncodedData = urlEncodedData + "<orientation><![CDATA[" + "2" + "]]></orientation>";
        	}
        	break;
         
        // Cases 8 and 9 add orientation 3 and 5 on every build.
        case 8:
        	urlEncodedData = urlEncodedData + "<orientation><![CDATA[" + "3" + "]]></orientation>";
            break;
            
            

        case 9:
        	urlEncodedData = urlEncodedData + "<orientation><![CDATA[" + "5" + "]]></orientation>";
         	break;
            
        // Item 10 differs by build: a_enfants 0 when isYouMe(), orientation 4 otherwise.
        case 10:
        	if(GVConstants.isYouMe())
        	{
        		urlEncodedData = urlEncodedData + "<a_enfants><![CDATA[" + "0" + "]]></a_enfants>";         		
        	}
        	else
        	{
        		urlEncodedData = urlEncodedData + "<orientation><![CDATA[" + "4" + "]]></orientation>";
        	}           
    		break;
                 
        // SyreLor has only 11 items, so index 11 is reached only on YouMe.
        case 11:         
        	if(GVConstants.isYouMe())
        	{
        		
        		urlEncodedData = urlEncodedData + "<enfants><![CDATA[" + "3" + "]]></enfants>";
        	}      		                
            break;
                      
        // Any id outside 0 to 11 adds no criterion, and only the location part is sent.
        default:
            break;
        }       
        	intentToSearch.putExtra("url", urlEncodedData);
        	// The header reuses the view's tag, which getView sets to the label it displays, so
        	// the result screen's header matches the tapped item.
        	intentToSearch.putExtra("headerText",  arg1.getTag().toString());
        	intentToSearch.putExtra("KEY_AGE_FROM", mSelectedAgeFrom);
        	intentToSearch.putExtra("KEY_AGE_TO", mSelectedAgeTo);
        	intentToSearch.putExtra("KEY_ONLINE", mOnline);
        	startActivity(intentToSearch);        
    }       
    
    
    
    /**
     * Feeds the endless gallery. Every position is folded onto the drawable array, which is 12
     * entries on YouMe and 11 on SyreLor.
     */
    private class SearchGalleryAdapter extends BaseAdapter      
    {        
        /**
         * Chosen in the constructor by build. Its length is the modulus used to fold every gallery
         * position.
         */
        public int[] drawables =  null;
        private int[] youmeDrawables = {R.drawable.selector_oneclick_search_1, R.drawable.selector_oneclick_search_2, R.drawable.selector_oneclick_search_3,R.drawable.selector_oneclick_search_4,R.drawable.selector_oneclick_search_5,R.drawable.selector_oneclick_search_6,R.drawable.selector_oneclick_search_12,R.drawable.selector_oneclick_search_7,R.drawable.selector_oneclick_search_9,R.drawable.selector_oneclick_search_10,R.drawable.selector_oneclick_search_11,R.drawable.selector_oneclick_search_13};
        private int[] syrelorDrawables = {R.drawable.selector_oneclick_search_1, R.drawable.selector_oneclick_search_2, R.drawable.selector_oneclick_search_3,R.drawable.selector_oneclick_search_4,R.drawable.selector_oneclick_search_5,R.drawable.selector_oneclick_search_6,R.drawable.selector_oneclick_search_12,R.drawable.selector_oneclick_search_7,R.drawable.selector_oneclick_search_9,R.drawable.selector_oneclick_search_10,R.drawable.selector_oneclick_search_11};
        private Gallery.LayoutParams lp = new Gallery.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        boolean ishowWoman = false;
        SearchGalleryAdapter(boolean iwoman)
        {
        	if(GVConstants.isYouMe())
        		drawables = youmeDrawables;
        	else
        		drawables = syrelorDrawables;
        	ishowWoman = iwoman;
        }
        
        @Override
        public int getCount()
        {
            // Reports an effectively endless list, so the Gallery never reaches an end in normal
            // scrolling.
            return Integer.MAX_VALUE;
        }
        
        @Override
        public Object getItem(int position)
        {
            // Returns the raw, unfolded position, whereas getItemId folds it.
            return position;
        }
        
        @Override
        public long getItemId(int position)
        {
            // For example, with 11 drawables, position 1073741824 gives id 1.
            return position%drawables.length;
        }
        
        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            // Folding maps every position onto the arrays. The text array must have at least
            // drawables.length entries, or text[position] throws ArrayIndexOutOfBoundsException.
            position = position % drawables.length ;
            // A new TextView is built on every call and the recycled convertView is discarded, so
            // no view state carries over between positions.
            convertView = new TextView(SearchMenuActivity.this);
            
            // item 7 shows the women-oriented entry on syrelor when applicable
            if(position==7){
            	// When isYouMe() is true, item 7 uses the regular drawable and label, like every
            	// other item.
            	if(GVConstants.isYouMe()){
			((TextView) convertView).setCompoundDrawablesWithIntrinsicBounds(0, drawables[position], 0, 0);
            ((TextView) convertView).setText(text[position]);
            convertView.setTag(text[position]);
            	}else if(ishowWoman){
            		((TextView) convertView).setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.selector_oneclick_search_8, 0, 0);
                    ((TextView) convertView).setText(getString(R.string.LESIBIAN));
                    convertView.setTag(getString(R.string.LESIBIAN));
            	}else{
            		((TextView) convertView).setCompoundDrawablesWithIntrinsicBounds(0, drawables[position], 0, 0);
                    ((TextView) convertView).setText(text[position]);
                    convertView.setTag(text[position]);	
            		
            	}
            }
            else{
            	((TextView) convertView).setCompoundDrawablesWithIntrinsicBounds(0, drawables[position], 0, 0);
                ((TextView) convertView).setText(text[position]);
                convertView.setTag(text[position]);
            	
            }
            
            ((TextView)convertView).setLayoutParams(lp);
            ((TextView)convertView).setTextColor(Color.BLACK);
            ((TextView)convertView).setTextSize(10);
            ((TextView)convertView).setCompoundDrawablePadding(-5);
            ((TextView)convertView).setPadding(10, 0, 10, 0);
            ((TextView)convertView).setGravity(Gravity.CENTER_HORIZONTAL);
            
            // onItemClick switches on this id, so it must stay the folded position.
            convertView.setId(position);
            return convertView;
        }
    }   

   
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
    /* decides from the profile whether the women-oriented search item is shown */
   
    public boolean showWoman(){
    	boolean bvalue = false;
    	try
    	{
    		
    		bvalue = false;
    			String irelationshipStatus 	= content.MyProfile.gender;
    			String strjecherge 			= content.MyProfile.jecherge;
    			String basicOrientation		= content.MyProfile.basic_orientation;
    			CommonParameterHolder[] orientations = CommonParameterHolder.getCommonHoldersFor(
    										new ValuesHolder().getOrientation(), true);
    			int orientation = 0;
    			for(CommonParameterHolder commonParameterHolder : orientations)
    			{
    				// The break keeps the first matching holder, so a basic_orientation contained
    				// in several names resolves to the earliest one.
    				if(commonParameterHolder.getName().indexOf(basicOrientation) != -1)
    				{
    					orientation = Integer.parseInt(commonParameterHolder.getId());
    					break;
    				}
    			}
    			int iconatinMan = strjecherge.indexOf("A man");
    			int iconatinFrenchMan= strjecherge.indexOf("Un gar");
    			int iconatinCouple = strjecherge.indexOf("Couple");
    			int iconatinWoman = strjecherge.indexOf("A woman");
    			int iconatinFrWoman = strjecherge.indexOf("Une fille");
    			// "Only" means at least one male term and none of the couple or female terms, so
    			// "A man, Couple" is neither only-men nor only-women.
    			boolean isLookingOnlyMan = ((iconatinMan != -1 || iconatinFrenchMan!= -1) 
    											&&( iconatinCouple == -1 && iconatinFrWoman == -1 && iconatinWoman == -1));
    			boolean isLookingOnlyWomen = ((iconatinFrWoman != -1 ||iconatinWoman != -1) 
												&&( iconatinCouple == -1 && iconatinMan == -1 && iconatinFrenchMan== -1));
    			boolean isUserHetero = orientation == 5;
    			
    			// Any exception inside the try, such as a null profile field or a non-numeric
    			// holder id, is swallowed and the method returns false.
    			if(irelationshipStatus.equalsIgnoreCase("1")){
    				return isLookingOnlyWomen || (isUserHetero && !isLookingOnlyMan);
    			}
    			else if(irelationshipStatus.equalsIgnoreCase("2")){
    				if(isLookingOnlyMan 
    						||(isUserHetero && !isLookingOnlyWomen )){
    					bvalue = false;
    				}else{
    					return true;
    				}
    			}
    			return bvalue;
    	}
    	catch( Exception e)
    	{
    	}
    	
    	return bvalue;	
    }
    Handler hRefresh = new Handler(){
        @Override
        public void handleMessage(Message msg) 
        {
        }
    };
}
