/*
 * Lists mood names from the given string array and marks the one whose id equals the static
 * content.MyProfile.mood, colouring its text and showing a check image. Mood ids come from a new
 * ValuesHolder's mood list and are matched to the labels by position, so the array and that list
 * must share order.
 */
package Adapter;

import DataHolder.Moods;
import DataHolder.ValuesHolder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.BelviTro.android.R;

import content.MyProfile;

import java.util.Vector;

public class ModifyMoodAdapter extends ArrayAdapter{
	String[] users;
	int resource;
	Context context;
	Vector moodList;
	int pos;
	String moodId = "";
	public ModifyMoodAdapter(Context cont, int _resource, String[] users,String mooId) {
		super(cont, _resource, users);
		
		resource = _resource;
		context = cont;
		this.users = users;
		moodId = mooId;
		ValuesHolder holder = new ValuesHolder();
		// Ids are read by position from this list, so it needs at least as many entries as the
		// label array.
		moodList =  holder.getMoods();
		
		
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		pos = position;
		RelativeLayout inactiveListRow;
		if (convertView == null) 
		{
			
			inactiveListRow = new RelativeLayout(getContext());
			String inflater = Context.LAYOUT_INFLATER_SERVICE;
			LayoutInflater vi;
			vi = (LayoutInflater)getContext().getSystemService(inflater);
			vi.inflate(resource, inactiveListRow, true);

		} 
		else 
		{
			inactiveListRow = (RelativeLayout) convertView;
		}

	       try 
	       {
	    	   TextView textView = (TextView) inactiveListRow.findViewById(R.id.moodText);
	    	   ImageView moodChkBox = (ImageView) inactiveListRow.findViewById(R.id.moodChkBox);
	    	   textView.setText(users[pos]);
	    	   textView.setTextColor(context.getResources().getColor(R.color.Black));
	    	   // Each bind first resets the row to black text and a hidden check, so a recycled
	    	   // row does not keep an earlier highlight.
	    	   moodChkBox.setVisibility(View.INVISIBLE);
	    	   
	    	   // Example: if the Moods entry at position 3 has the id in MyProfile.mood, row 3's
	    	   // text turns Syrelor_Dark_PurpleRed and its check image appears.
	    	   Moods moods = (Moods)moodList.elementAt(position);

	    	   	if(moods.getId().equals(MyProfile.mood))
	    	   	{
	    		   textView.setTextColor(context.getResources().getColor(R.color.Syrelor_Dark_PurpleRed));
	    		   moodChkBox.setVisibility(View.VISIBLE);
	    	   	}
	       } 
	       catch (Exception e) 
	       {
	    		// A position past the end of the mood list ends up here, and the row is returned
	    		// with the reset styling.
	    		e.printStackTrace();
	       }
	      return (inactiveListRow);
	}
}
