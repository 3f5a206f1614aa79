/*
 * Supplies the home screen's grid of menu tiles, one per entry of the drawable array, each an icon
 * button with a localized label and an optional count badge. getView takes labels from
 * HomeScreen's static name arrays (the French array when the default locale's language is "fr")
 * and badge counts from static strings in LoginParser, so those must be filled before the grid is
 * drawn. CallClickEvent maps the same positions 0 to 8 to screens. The drawable array, both label
 * arrays, the badge switch and the click switch therefore share one order.
 */
package Adapter;

import RegistrationHandler.RegistrationValues;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.BelviTro.Utility.GVUtilities;
import com.BelviTro.android.AroundMe;
import com.BelviTro.android.Favourites;
import com.BelviTro.android.HomeScreen;
import com.BelviTro.android.InviteFriends;
import com.BelviTro.android.MyAccount;
import com.BelviTro.android.MyChat;
import com.BelviTro.android.MyMail;
import com.BelviTro.android.MyProfile;
import com.BelviTro.android.MyWinks;
import com.BelviTro.android.R;
import com.BelviTro.android.SearchMainActivity;

import java.util.Locale;

import parsers.LoginParser;

public class HomeAdapter extends BaseAdapter {
	int position;
	/**
	 * Holds the row view built or recycled by the latest getView call; each call overwrites it and
	 * returns it.
	 */
	View v;
	HomeScreen mContext;
	/**
	 * Drawable resource ids, one per tile; its length sets the tile count, and its order must
	 * match the label arrays and both position switches.
	 */
	int[] name;

	public HomeAdapter(HomeScreen c, int[] name, String appsh) {
		mContext = c;
		this.name = name;
	
	}

	public int getCount() {
		// The count comes only from the drawable array, so HomeScreen.iconName and iconName_fr
		// need at least this many entries or getView throws for the higher positions.
		return this.name.length;
	}

	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return 0;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		this.position = position;
		// A row is inflated only when no recycled view is given; the else branch still rebinds
		// label, icon and listeners because a recycled view may have shown another position.
		if (convertView == null) {

			LayoutInflater li = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			v = li.inflate(R.layout.homescreen, null);

			ImageButton iv = (ImageButton) v.findViewById(R.id.icon);

			TextView textView = (TextView) v.findViewById(R.id.TextView01);
		
			// Example: with a French default locale, position 2 shows iconName_fr[2]; any other
			// language shows iconName[2].
			if (Locale.getDefault().getLanguage().equals("fr"))
				textView.setText(HomeScreen.iconName_fr[position]);
			else
				textView.setText(HomeScreen.iconName[position]);

			iv.setBackgroundResource(name[position]);

			// Returning false from onTouch leaves the touch unconsumed, so the click listener set
			// below still receives the click.
			iv.setOnTouchListener(new View.OnTouchListener() {
				View view = v;

				public boolean onTouch(View v, MotionEvent event) {
					return false;
				}
			});

			iv.setOnClickListener(new View.OnClickListener() {
				// The listener keeps its own copy of position, so a click opens the tile this view
				// was bound to and not the last position drawn.
				int pos = position;

				public void onClick(View v) {
					CallClickEvent(pos);
				}
			});
		} else {
			v = convertView;
			TextView textView = (TextView) v.findViewById(R.id.TextView01);
			if (Locale.getDefault().getLanguage().equals("fr"))
				textView.setText(HomeScreen.iconName_fr[position]);
			else
				textView.setText(HomeScreen.iconName[position]);
			final ImageButton iv = (ImageButton) v.findViewById(R.id.icon);
			iv.setBackgroundResource(name[position]);

			iv.setOnTouchListener(new View.OnTouchListener() {
				View view = v;

				public boolean onTouch(View v, MotionEvent event) {
					return false;
				}
			});

			iv.setOnClickListener(new View.OnClickListener() {
				int pos = position;

				public void onClick(View v) {
					CallClickEvent(pos);
				}
			});
		}
		// The badge is set on every call, because a recycled view can carry the badge text and
		// visibility of a different tile.
		Button badge = (Button) v.findViewById(R.id.badge);

		switch (position) {

		case 0:
			badge.setVisibility(View.GONE);

			break;
		case 1:
			badge.setVisibility(View.GONE);

			break;
		case 2:

			// A count of "0" or an empty string hides the badge; any other string, for example
			// "3", is shown as it stands. These are compared directly, so a null count in
			// LoginParser throws here.
			if ((LoginParser.number_of_chat.equals("0")) || (LoginParser.number_of_chat.equals("")))
				badge.setVisibility(View.GONE);

			else {
				badge.setText(LoginParser.number_of_chat);
				badge.setVisibility(View.VISIBLE);
			}

			break;
		case 3:

			// Same hide-on-"0"-or-empty rule, applied to the online favourites count.
			if ((LoginParser.OnlineFavo.equals("0")) || (LoginParser.OnlineFavo.equals("")))
				badge.setVisibility(View.GONE);

			else {
				badge.setText(LoginParser.OnlineFavo);
				badge.setVisibility(View.VISIBLE);
			}
			break;
		case 4:

			if ((LoginParser.number_of_mails.equals("0")) || (LoginParser.number_of_mails.equals("")))
				badge.setVisibility(View.GONE);

			else {
				badge.setText(LoginParser.number_of_mails);
				badge.setVisibility(View.VISIBLE);
			}
			break;
		case 5:

			badge.setVisibility(View.GONE);
			break;
		case 6:

		// Same rule for the winks count; positions 0, 1, 5 and 8 never show a badge.
		if ((LoginParser.number_of_winks.equals("0")) || (LoginParser.number_of_winks.equals("")))
				badge.setVisibility(View.GONE);

			else {
				badge.setText(LoginParser.number_of_winks);
				badge.setVisibility(View.VISIBLE);
			}

			break;
		case 7:

		if ((LoginParser.No_of_Visit.equals("0")) || (LoginParser.No_of_Visit.equals("")))
				badge.setVisibility(View.GONE);

			else {
				badge.setText(LoginParser.No_of_Visit);
				badge.setVisibility(View.VISIBLE);
			}
			break;
		case 8:

			badge.setVisibility(View.GONE);
			break;

		}
		return v;
	}

	// function called on clicking on menu items
	
	protected void CallClickEvent(int pos) {
		// While the host screen's moodOn flag is true, every tile click is ignored.
		if(mContext.moodOn)
			return;
		switch (pos) {

		case 0:
			/* Start another activity */
			mContext.startActivity(new Intent(mContext, AroundMe.class));
			break;
		case 1:
			/* Start another activity */
			mContext.startActivity(new Intent(mContext, MyAccount.class));
			break;
		case 2:
			/* Start another activity */
			mContext.startActivity(new Intent(mContext, MyChat.class));
			break;
		case 3:
			// Only the favourites tile adds an extra to its intent, "from_popularity" set to
			// "HOMESCREEN".
			Intent favouriteIntent = new Intent(mContext, Favourites.class);
			favouriteIntent.putExtra("from_popularity","HOMESCREEN");
			mContext.startActivity(favouriteIntent);
			break;
		case 4:
			mContext.startActivity(new Intent(mContext, MyMail.class));
			break;
		case 5:
			
			mContext.startActivity(new Intent(mContext, SearchMainActivity.class));
			
			break;
		
		case 6:
			
			// Users who are not premium get the premium account alert instead of the winks screen.
			if(!RegistrationValues.premiumuser)
				GVUtilities.premiumAccountAlert(mContext);
		
			else
			mContext.startActivity(new Intent(mContext, MyWinks.class));
			
			break;
		
		case 7:
			
			mContext.startActivity(new Intent(mContext, MyProfile.class));
			
			break;
		
		case 8:
			
			mContext.startActivity(new Intent(mContext, InviteFriends.class));
			
			break;
		
		
		}
	}
}
