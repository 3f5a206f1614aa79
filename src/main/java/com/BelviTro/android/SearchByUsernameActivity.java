/*
 * Shows a single username field in the shared search layout. The launch button sends a
 * search_pseudo request with the trimmed name to SearchResultListActivity.
 */
package com.BelviTro.android;

import RegistrationHandler.RegistrationValues;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Locale;

/**
 * Search by username search
 * 
 */
public class SearchByUsernameActivity extends BaseActivity implements
View.OnClickListener {

    /**
     * Built in code rather than taken from the layout, then added to the menu container.
     */
    private EditText userName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
		requriesHomeButton = true;
	HomeScreen.activityHolder.addElement(this);

    	setContentView(R.layout.search_criterion_selection_layout);
    	// Keeps the soft keyboard hidden when the screen opens.
    	this.getWindow().setSoftInputMode(
    			WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

    	// Both language branches set the same title and hint.
    	if (Locale.getDefault().getLanguage().equals("fr")) {
			((TextView) findViewById(R.id.search_criterion_selection_title))
					.setText(R.string.username);
			userName = new EditText(this);

			userName.setHint(R.string.username);
		} else {
			((TextView) findViewById(R.id.search_criterion_selection_title))
					.setText(R.string.username);
			userName = new EditText(this);
			userName.setHint(R.string.username);
		}
    	findViewById(R.id.search_criterion_selection_launch_search)
    	.setOnClickListener(this);

    	LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
    			LinearLayout.LayoutParams.FILL_PARENT,
    			LinearLayout.LayoutParams.WRAP_CONTENT);
    	lp.setMargins(50, 30, 50, 30);
    	lp.gravity = Gravity.CENTER;
    	
    	userName.setLayoutParams(lp);
    	userName.setLines(1);

    	((LinearLayout) findViewById(R.id.search_criterion_selection_menu))
    	.addView(userName);
    	
    	if(RegistrationValues.premiumuser)
    	    findViewById(R.id.lock1).setVisibility(View.INVISIBLE);
    	findViewById(R.id.lock1).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
		// A lock click does nothing and go back finishes. Launch acts only when the trimmed name
		// is non-empty, so blank input is ignored.
		if (v.getId()==R.id.lock1){
			if(RegistrationValues.premiumuser)
			    {}
				}else if (v.getId() == R.id.search_criterion_selection_go_back) {
	    finish();
	} else if ((v.getId() == R.id.search_criterion_selection_launch_search)
		&& (userName.getText().toString().trim().length() > 0)) {

	    String urlEncodedData = "&data=<infos><action><![CDATA[search_pseudo]]></action><info>";

	    urlEncodedData += "<pseudo><![CDATA[";
	    // The trimmed name goes inside a CDATA section; the header is the localized username
	    // label.
	    urlEncodedData += userName.getText().toString().trim();
	    urlEncodedData += "]]></pseudo>";

	    Intent intent = new Intent(this, SearchResultListActivity.class);

	    intent.putExtra("url", urlEncodedData);
	    intent.putExtra("headerText", getResources().getString(R.string.username));

	    startActivity(intent);
	}
    }

}
