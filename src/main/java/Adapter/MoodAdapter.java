/*
 * Shows mood names from the given string array and highlights the row whose mood id equals the
 * moodId passed to the constructor. Ids come from a new ValuesHolder's mood list and are matched
 * to labels by position. Styling depends on GVConstants.isYouMe(). When it is true, all text is
 * black and the selected row gets its own background with white text. Otherwise only the selected
 * row's background changes.
 */
package Adapter;

import DataHolder.CheckoutHolder;
import DataHolder.FavouritesUsers;
import DataHolder.Moods;
import DataHolder.MyWinksHolder;
import DataHolder.ValuesHolder;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.BelviTro.android.GVConstants;
import com.BelviTro.android.MyProfile;
import com.BelviTro.android.R;

import java.util.Vector;

public class MoodAdapter  extends ArrayAdapter{
	String[] users;
	int resource;
	Context context;
	MyWinksHolder holder;
	CheckoutHolder holder2;
	MyProfile myProfile;
	
	Vector moodList;
	FavouritesUsers favouritesUsers;
	
	int pos;
	/**
	 * Id of the selected mood, set from the constructor argument and compared against each row's
	 * Moods id.
	 */
	String moodId = "";
	public MoodAdapter(Context cont, int _resource, String[] users,String mooId) {
		super(cont, _resource, users);
		
		resource = _resource;
		context = cont;
		this.users = users;
		moodId = mooId;
		ValuesHolder holder = new ValuesHolder();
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
	    	   TextView textView = (TextView) inactiveListRow.findViewById(R.id.moodNamelist);
	    	   textView.setText(users[pos]);
	    	   
	    	   // When isYouMe() is true, each row's text is set to black before the selection
	    	   // check.
	    	   if(GVConstants.isYouMe())
	    	   {
	    		   textView.setTextColor(context.getResources().getColor(R.color.Color_BlackColor));
	    	   }
	    	   
	    	   // The Moods entry at the same position as the label supplies the id; a shorter mood
	    	   // list throws here, and the exception is caught below.
	    	   Moods moods = (Moods)moodList.elementAt(position);
	    	   	if(moods.getId().equals(moodId))
	    	   	{
	    	   		if(GVConstants.isYouMe())
	    	   		{
	    	   			// The selected row gets a fixed RGB background with white text when
	    	   			// isYouMe() is true; otherwise only the background is changed.
	    	   			textView.setBackgroundColor(Color.rgb(42, 139, 197));
	    	   			textView.setTextColor(context.getResources().getColor(R.color.color_white));
	    	   			
	    	   		}
	    	   		else
	    	   		{
	    	   			textView.setBackgroundColor(Color.rgb(136, 0, 95));
	    	   		}
	    		   
	    	   	}
	    	   	else
	    	   		textView.setBackgroundColor(0);
	       } 
	       catch (Exception e) 
	       {
	    		e.printStackTrace();
	       }
	      return (inactiveListRow);
	}
}
