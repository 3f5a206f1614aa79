/*
 * Builds the list rows for favourite-style user lists and turns taps and long presses on them into
 * navigation or delete prompts. getView fills each row from the FavouritesUsers at its position:
 * name, age and orientation, online mood or relationship icons, distance or city, album icon and
 * thumbnail. A tap on any of several row parts goes to Clicked, which copies the list the host
 * activity currently shows into SearchResultHolder.search and opens BadooFlipActivity at the
 * user's index in it. When deletion is enabled, long presses go to delete_user, which reads the
 * row position from the pressed view's tag and asks the host activity to confirm.
 */
package Adapter;

import DataHolder.FavouritesUsers;
import DataHolder.RelationShip;
import DataHolder.ValuesHolder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.BelviTro.Utility.GVUtilities;
import com.BelviTro.Utility.ImageLoader;
import com.BelviTro.android.BadooFlipActivity;
import com.BelviTro.android.Favourites;
import com.BelviTro.android.GVConstants;
import com.BelviTro.android.HomeScreen;
import com.BelviTro.android.MyChat;
import com.BelviTro.android.MyPreferences;
import com.BelviTro.android.R;
import com.BelviTro.android.SpeedDater;

import content.SearchResultHolder;

import java.util.Vector;

public class FavouriteAdapter  extends ArrayAdapter{
	Context context;
	int resource;
	/**
	 * Set by each getView call to the user of the row being built; the click listeners copy it
	 * when they are created, because later calls overwrite it.
	 */
	FavouritesUsers favouritesUsers;
	/**
	 * When true, getView attaches the delete_user long-press listener to the row and its child
	 * views.
	 */
	boolean canDelete=false;
	RelativeLayout rl =null; 
	String mutexObj ="";
	/**
	 * Compared with "SPEED_DATER" in delete_user to choose which activity type the context is cast
	 * to; any other value casts to Favourites.
	 */
	String fromActivity ="";

	 /**
	  * Loads row thumbnails, with R.drawable.default1 passed in as the default image.
	  */
	 private ImageLoader mImageLoader=null;
	 
	 
	
	/**
	 * The same vector goes to the ArrayAdapter and into the users field, so getCount and getView
	 * work on one list.
	 */
	public FavouriteAdapter( Context cont,
			int _resource, Vector users,boolean enableDelete,String from) {
		super(cont, _resource, users);
		resource = _resource;
		this.context =cont;
		canDelete = enableDelete;
		this.users = users;
		this.fromActivity = from;
		mImageLoader = new ImageLoader(context,R.drawable.default1);
	}

	Vector users;
	/**
	 * Builds or refills one row; a recycled convertView is cast to RelativeLayout, so the adapter
	 * assumes every row it receives was built here.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		

		RelativeLayout rl;
		if (convertView==null)
		{
			rl = new RelativeLayout(getContext());
		      LayoutInflater vi = (LayoutInflater)getContext().

		 	    getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		      vi.inflate(resource, rl, true);
		}
		else {
			rl = (RelativeLayout) convertView;
		       }
        // Keeps the last row built; getView reads only the local variable from here on.
        this.rl = rl;
        
        ((ImageView)rl.findViewById(R.id.ImageView04)).setVisibility(View.GONE);
        ((ImageView)rl.findViewById(R.id.ImageView05)).setVisibility(View.GONE);
        ((ImageView)rl.findViewById(R.id.ImageView06)).setVisibility(View.GONE);
        ((ImageView)rl.findViewById(R.id.ImageView07)).setVisibility(View.GONE);
        ((ImageView)rl.findViewById(R.id.ImageView08)).setVisibility(View.GONE);
        ((ImageView)rl.findViewById(R.id.ImageView09)).setVisibility(View.GONE);
        ((ImageView)rl.findViewById(R.id.ImageView10)).setVisibility(View.GONE);
        
		
		
		// Must be set before any listener below is created, since each listener copies this field
		// at creation.
		favouritesUsers = (FavouritesUsers) users.elementAt(position);
		// The row's tag holds its position, which delete_user reads back on a long press.
		rl.setTag(position);
	
		 if(favouritesUsers.getOnline())
         {
			 ((ImageView)rl.findViewById(R.id.ImageView02)).setVisibility(View.VISIBLE);
        	((ImageView)rl.findViewById(R.id.ImageView02)).setBackgroundResource(R.drawable.online);
        	String mood  = getContext().getResources().getString(R.string.SYRELOR_MOOD);
	       	// The [MOOD] placeholder in the resource string is replaced by the mood name looked up
	       	// from the user's trimmed mood id.
	       	mood = mood.replace("[MOOD]",new ValuesHolder().getMoodsByID(favouritesUsers.getMood().trim()));
	       	((TextView)rl.findViewById(R.id.TextView04)).setText(mood);
	       	
	       	
         }
		 else
		 {
			 ((TextView)rl.findViewById(R.id.TextView04)).setText(getContext().getResources().getString(R.string.LIST_TYPE_REL));
			 
			  // The relationship ids come comma-separated; for example "1,3" splits into "1" and
			  // "3" and, if both are known ids, shows ImageView04 and ImageView06. The icons were
			  // hidden above, so a recycled row never keeps a previous user's icons.
			  String relation [] = favouritesUsers.getRelationship().split(",");
			  ((ImageView)rl.findViewById(R.id.ImageView02)).setVisibility(View.GONE);
			    int SIZE = relation.length;
			    // show one icon per known relationship id of the user
			    for(int i=0;SIZE>i;i++)
			    {
			    		for(int idex=0;new ValuesHolder().getRelationship().size()>idex;idex++)
			    		{
			    			String relationid = ((RelationShip)new ValuesHolder().getRelationship().elementAt(idex)).getId();
			    			if(relationid.equals(relation[i]))
			    			{
			    				// Only an id found in the ValuesHolder list reaches here; parseInt
			    				// throws NumberFormatException if that id is not a number.
			    				int currentRelationId = Integer.parseInt(relationid);
			    				switch(currentRelationId)
			    				{
			    				case 1:
			    					((ImageView)rl.findViewById(R.id.ImageView04)).setVisibility(View.VISIBLE);
			    					break;
			    				case 2:
			    					((ImageView)rl.findViewById(R.id.ImageView05)).setVisibility(View.VISIBLE);
			    					break;
			    				case 3:
			    					((ImageView)rl.findViewById(R.id.ImageView06)).setVisibility(View.VISIBLE);
			    					break;
			    				case 4:
			    					((ImageView)rl.findViewById(R.id.ImageView07)).setVisibility(View.VISIBLE);
			    					break;
			    				case 5:
			    					((ImageView)rl.findViewById(R.id.ImageView08)).setVisibility(View.VISIBLE);
			    					break;
			    				case 6:
			    					// Relationship id 6 shows its icon only when
			    					// GVConstants.isYouMe() is false.
			    					if(!GVConstants.isYouMe())
			    					((ImageView)rl.findViewById(R.id.ImageView09)).setVisibility(View.VISIBLE);
			    					break;
			    				case 7:
			    					((ImageView)rl.findViewById(R.id.ImageView10)).setVisibility(View.VISIBLE);
			    					break;
			    				
			    				}
			    			
			    			}
			    		}
			    }
		 }
      
      
		 // The [AGE] and [ORIENTATION] placeholders are filled from the user, so an age of "25"
		 // and orientation "straight" replace those two tokens in the template.
		 String dataHolder =getContext().getResources().getString(R.string.LIST_VIEW_AGE);
		 dataHolder=dataHolder.replace("[AGE]", favouritesUsers.getAge());
		 dataHolder = dataHolder.replace("[ORIENTATION]", favouritesUsers.getOrientation());
		 ((TextView)rl.findViewById(R.id.TextView01)).setText(favouritesUsers.getUsername());
		 ((TextView)rl.findViewById(R.id.TextView02)).setText(dataHolder);
		 double distance =  favouritesUsers.getDistance();
		 // With GPS on, the distance is shown in miles or kilometres as MyPreferences.isMiles
		 // chooses; with it off, the user's city is shown.
		 if(HomeScreen.isGPSEnabled)
		   {
      	if(MyPreferences.isMiles)
			{
      		((TextView)rl.findViewById(R.id.TextView03)).setText(GVUtilities.convertToMiles(distance));
      		
			}
		else
			{
			((TextView)rl.findViewById(R.id.TextView03)).setText(GVUtilities.convertToKMS(distance));
			
			}
		   }
		else
		{
			((TextView)rl.findViewById(R.id.TextView03)).setText(favouritesUsers.getCity());
		}
		 
		 
		 
		  ((TextView)rl.findViewById(R.id.TextView01)).setOnClickListener(new View.OnClickListener() {
				// The field initializer runs when the listener is created, so the click opens this
				// row's user even after getView has moved on to other rows.
				FavouritesUsers favouritesUsers =FavouriteAdapter.this.favouritesUsers;
					@Override
					public void onClick(View v) {
						
						Clicked(favouritesUsers);

					}
				});
			
		
     // Each view's tag is set to the position because delete_user reads the tag of whichever view
     // was long-pressed, not of the row.
     if(canDelete)
     {

    	 rl.setOnLongClickListener(delete_user);
	    ((ImageView)rl.findViewById(R.id.ImageView01)).setOnLongClickListener(delete_user);
        ((ImageView)rl.findViewById(R.id.ImageView01)).setTag(position);
      ((ImageView)rl.findViewById(R.id.ImageView02)).setOnLongClickListener(delete_user);
      ((ImageView)rl.findViewById(R.id.ImageView02)).setTag(position);
      ((ImageView)rl.findViewById(R.id.ImageView03)).setOnLongClickListener(delete_user);
      ((ImageView)rl.findViewById(R.id.ImageView03)).setTag(position);
      ((ImageView)rl.findViewById(R.id.ImageView04)).setOnLongClickListener(delete_user);
      ((ImageView)rl.findViewById(R.id.ImageView04)).setTag(position);
      
      ((ImageView)rl.findViewById(R.id.ImageView05)).setOnLongClickListener(delete_user);
      ((ImageView)rl.findViewById(R.id.ImageView05)).setTag(position);
      
      ((ImageView)rl.findViewById(R.id.ImageView06)).setOnLongClickListener(delete_user);
      ((ImageView)rl.findViewById(R.id.ImageView06)).setTag(position);
      
      ((ImageView)rl.findViewById(R.id.ImageView07)).setOnLongClickListener(delete_user);
      ((ImageView)rl.findViewById(R.id.ImageView07)).setTag(position);
    
      ((ImageView)rl.findViewById(R.id.ImageView08)).setOnLongClickListener(delete_user);
      ((ImageView)rl.findViewById(R.id.ImageView08)).setTag(position);

      ((ImageView)rl.findViewById(R.id.ImageView09)).setOnLongClickListener(delete_user);
      ((ImageView)rl.findViewById(R.id.ImageView09)).setTag(position);

      ((ImageView)rl.findViewById(R.id.ImageView10)).setOnLongClickListener(delete_user);
      ((ImageView)rl.findViewById(R.id.ImageView10)).setTag(position);

      ((TextView)rl.findViewById(R.id.TextView01)).setOnLongClickListener(delete_user);
      ((TextView)rl.findViewById(R.id.TextView01)).setTag(position);
      
      ((TextView)rl.findViewById(R.id.TextView02)).setOnLongClickListener(delete_user);
      ((TextView)rl.findViewById(R.id.TextView02)).setTag(position);
      
      ((TextView)rl.findViewById(R.id.TextView03)).setOnLongClickListener(delete_user);
      ((TextView)rl.findViewById(R.id.TextView03)).setTag(position);
      
      ((TextView)rl.findViewById(R.id.TextView04)).setOnLongClickListener(delete_user);
      ((TextView)rl.findViewById(R.id.TextView04)).setTag(position);
     }
     
     ((TextView)rl.findViewById(R.id.TextView02)).setOnClickListener(new View.OnClickListener() {
			FavouritesUsers favouritesUsers = FavouriteAdapter.this.favouritesUsers;
				@Override
				public void onClick(View v) {
					
					Clicked(favouritesUsers);

				}
			});
		
     ((TextView)rl.findViewById(R.id.TextView04)).setOnClickListener(new View.OnClickListener() {
		 FavouritesUsers favouritesUsers = FavouriteAdapter.this.favouritesUsers;
			@Override
			public void onClick(View v) {
				
				Clicked(favouritesUsers);

			}
		});
		// The camera icon is shown only for users with an album, and hidden otherwise so a
		// recycled row does not keep it.
		if(favouritesUsers.getHasAlbum())
		{
			((ImageView)rl.findViewById(R.id.ImageView03)).setVisibility(View.VISIBLE);
			((ImageView)rl.findViewById(R.id.ImageView03)).setBackgroundResource(R.drawable.camera);
		}
		else
		{
			((ImageView)rl.findViewById(R.id.ImageView03)).setVisibility(View.GONE);
		}	
        
	     ((ImageView)rl.findViewById(R.id.ImageView03)).setOnClickListener(new View.OnClickListener() {
			FavouritesUsers favouritesUsers =  FavouriteAdapter.this.favouritesUsers;
				@Override
				public void onClick(View v) {
					
					Clicked(favouritesUsers);

				}
			});
	    
	     // The image URL is the base URL joined with the user's thumbnail path, loaded into
	     // ImageView01.
	     mImageLoader.DisplayImage(GVConstants.baseURL()+favouritesUsers.getThumbnails_3(), 
					   ((ImageView)rl.findViewById(R.id.ImageView01))); 
	     
		  ((ImageView)rl.findViewById(R.id.ImageView01)).setOnClickListener(new View.OnClickListener() {
				 FavouritesUsers favouritesUsers =  FavouriteAdapter.this.favouritesUsers;
					@Override
					public void onClick(View v) {
						
						Clicked(favouritesUsers);

					}
				});
		   
		  rl.setOnClickListener(new View.OnClickListener() {
		   FavouritesUsers favouritesUsers =  FavouriteAdapter.this.favouritesUsers;
			@Override
			public void onClick(View v) {
				
				Clicked(favouritesUsers);

			}
		   });
			
		return rl;

	}
	
	/**
	 * Shared by every row; the host activity receives the position, not the user object.
	 */
	View.OnLongClickListener delete_user = new View.OnLongClickListener() {
		
		@Override
		public boolean onLongClick(View v) {
			// Reads the position stored by setTag; a view whose tag was never set would give null
			// and fail on unboxing.
			int user = (Integer) v.getTag();
			if(fromActivity.equals("SPEED_DATER"))
			{
				((SpeedDater)context).buildAlertMessage(user);
			}
			else
			((Favourites) context).buildAlertMessage(user);
			// Returning true consumes the long press.
			return true;
		}
	};
	
	
	/**
	 * Puts the list the host screen is showing into SearchResultHolder.search and finds the user's
	 * index in it, so the next screen can page through the same list starting at that user.
	 */
	protected void Clicked(FavouritesUsers favou) {
		
		Activity  obj = (Activity)context;
		int pos = 0;
		if(obj instanceof Favourites)
		{
			
			Favourites fav = ((Favourites)obj);
			if(fav ==null)
				return;
		    // Clearing first means search holds only the list now on screen; for example with
		    // current "bla" it holds the blacklist, and a user at index 3 there opens at POSITION
		    // 3.
		    SearchResultHolder.search.clear();
			if(fav.fromFilteredResult)
			{
		    SearchResultHolder.search.addAll(Favourites.filteredResults);
		    pos = Favourites.filteredResults.indexOf(favou);
			}
		    else
		    {
		    	
			if(Favourites.current.equalsIgnoreCase("fav"))
			{
			SearchResultHolder.search.addAll(Favourites.favourites);
			 pos = Favourites.favourites.indexOf(favou);
			}
			else if(Favourites.current.equalsIgnoreCase("bla"))
			{
				SearchResultHolder.search.addAll(Favourites.blacklist);
				pos = Favourites.blacklist.indexOf(favou);
			}
			else
			{
				SearchResultHolder.search.addAll(Favourites.inthrFav);
				pos = Favourites.inthrFav.indexOf(favou);
			}
		    }
		}
		else if(obj instanceof MyChat)
		{
			MyChat chat = (MyChat)obj;
			// On tab 1 the filtered favourites are copied in; on tab 2 search is used as it
			// already stands, without being cleared.
			if(chat.CURRENT_TAB==1)
			{	
				SearchResultHolder.search.clear();
				SearchResultHolder.search.addAll(chat.filteredfavourites);
			pos = chat.filteredfavourites.indexOf(favou);
			}
			else if(chat.CURRENT_TAB==2)
			{
				// indexOf gives -1 if the user is not in search.
				pos = SearchResultHolder.search.indexOf(favou);
			}
			
			
		}
		else if (obj instanceof SpeedDater)
		{
			SpeedDater spDater = (SpeedDater)obj;
			// For any other value of current, search is left unchanged and pos stays 0.
			if(spDater.current.equals("like"))
			{
				SearchResultHolder.search.clear();
				SearchResultHolder.search.addAll(spDater.mLikes);
				pos = spDater.mLikes.indexOf(favou);
			}
			else if(spDater.current.equals("maybe"))
			{
				SearchResultHolder.search.clear();
				SearchResultHolder.search.addAll(spDater.mMaybes);
				pos = spDater.mMaybes.indexOf(favou);
			}
			else if(spDater.current.equals("mutual"))
			{
				SearchResultHolder.search.clear();
				SearchResultHolder.search.addAll(spDater.mMutulLikes);
				pos = spDater.mMutulLikes.indexOf(favou);
			}
		}
		
		// The new screen opens at pos, the index found above, or 0 if no branch matched.
		Intent intent = new Intent(context,BadooFlipActivity.class);
		intent.putExtra("POSITION",pos);
		context.startActivity(intent);
		
	}

}
