/*
 * Shows the search criterion selection screen, registers itself in HomeScreen.activityHolder and
 * sends taps on the go-back view to onClick. When the launching intent carries a "selection" int
 * extra, that value is passed to prepareMenu.
 */
package com.BelviTro.android;

import android.os.Bundle;
import android.view.View;

public class SearchSelectionActivity extends BaseActivity implements View.OnClickListener
{
    protected final int SEARCH_BY_LOCATION = 0;    
    @Override
    protected void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        requriesHomeButton = true;
        HomeScreen.activityHolder.addElement(this);
        setContentView(R.layout.search_criterion_selection_layout);
        
        // -1 is also the default when the extra is missing, so both an absent extra and an
        // explicit -1 skip prepareMenu.
        if(getIntent().getIntExtra("selection", -1) != -1)
        {
        	prepareMenu(getIntent().getIntExtra("selection", -1));
        }
        
        findViewById(R.id.search_criterion_selection_go_back).setOnClickListener(this);
    }        
    
    private void prepareMenu(int selectedID)
    {                                               
    }
    
    @Override
    public void onClick(View v) 
    {
    }       
}
