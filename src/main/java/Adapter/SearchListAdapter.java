/*
 * Binds search result rows from a Vector of profiles, each of which must really be a
 * FavouritesUsers because getView casts it. A row shows a thumbnail loaded through ImageLoader,
 * the username, an age and orientation line, and either a distance or the city. Online users get
 * an online badge and a mood line, offline users get relationship icons chosen from a
 * comma-separated id list. Every widget is looked up by id inside the row held in the shared field
 * rl.
 */
package Adapter;

import DataHolder.FavouritesUsers;
import DataHolder.RelationShip;
import DataHolder.UserProfileHolder;
import DataHolder.ValuesHolder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.BelviTro.Utility.GVUtilities;
import com.BelviTro.Utility.ImageLoader;
import com.BelviTro.android.GVConstants;
import com.BelviTro.android.HomeScreen;
import com.BelviTro.android.MyPreferences;
import com.BelviTro.android.R;

import java.util.Vector;

public class SearchListAdapter extends ArrayAdapter<UserProfileHolder>
{

	private final String mutexObj = "";

	private ImageLoader mImageLoader = null;
	FavouritesUsers favouritesUsers;

	int resource;
	Context context;
	Vector<UserProfileHolder> users;

	RelativeLayout rl;

	public SearchListAdapter(Context context, int listRid, Vector<UserProfileHolder> searchList)
	{
		super(context, listRid, searchList);

		this.resource = listRid;
		this.context = context;
		this.users = searchList;

		mImageLoader = new ImageLoader(context, R.drawable.default1);
	}

	/**
	 * Empties the backing Vector, the same list handed to the superclass, and then redraws the
	 * list.
	 */
	@Override
	public void clear()
	{
		this.users.clear();
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		// A row is inflated only when none is recycled. All seven relationship icons are then
		// hidden, because a recycled row may still show the icons of the user it held before; only
		// those matching this user are shown again.
		if (convertView == null)
		{
			LayoutInflater vi = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			rl = (RelativeLayout) vi.inflate(this.resource, null, false);

		}
		else
		{
			rl = (RelativeLayout) convertView;
		}

		((ImageView) rl.findViewById(R.id.ImageView04)).setVisibility(View.GONE);
		((ImageView) rl.findViewById(R.id.ImageView05)).setVisibility(View.GONE);
		((ImageView) rl.findViewById(R.id.ImageView06)).setVisibility(View.GONE);
		((ImageView) rl.findViewById(R.id.ImageView07)).setVisibility(View.GONE);
		((ImageView) rl.findViewById(R.id.ImageView08)).setVisibility(View.GONE);
		((ImageView) rl.findViewById(R.id.ImageView09)).setVisibility(View.GONE);
		((ImageView) rl.findViewById(R.id.ImageView10)).setVisibility(View.GONE);

		// An element that is not a FavouritesUsers throws ClassCastException here.
		favouritesUsers = (FavouritesUsers) users.elementAt(position);

		mImageLoader.DisplayImage(GVConstants.baseURL() + favouritesUsers.getThumbnails_3(), (ImageView) rl.findViewById(R.id.ImageView01));

		// An online user gets the online badge and a mood line; the relationship icons stay
		// hidden.
		if (favouritesUsers.getOnline())
		{
			((ImageView) rl.findViewById(R.id.ImageView02)).setVisibility(View.VISIBLE);
			((ImageView) rl.findViewById(R.id.ImageView02)).setBackgroundResource(R.drawable.online);

			String mood = getContext().getResources().getString(R.string.SYRELOR_MOOD);

			// The "[MOOD]" placeholder is replaced with the mood name that ValuesHolder finds for
			// the trimmed mood id.
			mood = mood.replace("[MOOD]", new ValuesHolder().getMoodsByID(favouritesUsers.getMood().trim()));

			((TextView) rl.findViewById(R.id.TextView04)).setText(mood);
		}
		else
		{
			((TextView) rl.findViewById(R.id.TextView04)).setText(getContext().getResources().getString(R.string.LIST_TYPE_REL));
			((ImageView) rl.findViewById(R.id.ImageView02)).setVisibility(View.GONE);

			String relationid;
			String relationstring = favouritesUsers.getRelationship();
			// Each comma-separated part is compared with every id in the ValuesHolder relationship
			// list; for "1,3" ImageView04 and ImageView06 are shown, and a part with no matching
			// id shows nothing.
			String[] relation = relationstring.split(",");
			for (int i = 0; relation.length > i; i++)
			{
				for (int idex = 0; new ValuesHolder().getRelationship().size() > idex; idex++)
				{
					relationid = ((RelationShip) new ValuesHolder().getRelationship().elementAt(idex)).getId();
					if (relationid.equals(relation[i]))
					{
						// A matched id must parse as an integer; ids 1 to 7 map in order to
						// ImageView04 to ImageView10, any other value is ignored.
						int currentRelationId = Integer.parseInt(relationid);
						switch (currentRelationId)
						{
							case 1:
									((ImageView) rl.findViewById(R.id.ImageView04)).setVisibility(View.VISIBLE);
								break;
							case 2:
									((ImageView) rl.findViewById(R.id.ImageView05)).setVisibility(View.VISIBLE);
								break;
							case 3:
									((ImageView) rl.findViewById(R.id.ImageView06)).setVisibility(View.VISIBLE);
								break;
							case 4:
									((ImageView) rl.findViewById(R.id.ImageView07)).setVisibility(View.VISIBLE);
								break;
							case 5:
									((ImageView) rl.findViewById(R.id.ImageView08)).setVisibility(View.VISIBLE);
								break;
							case 6:
								// The icon for id 6 appears only when GVConstants.isYouMe() is
								// false.
								if (!GVConstants.isYouMe())
									((ImageView) rl.findViewById(R.id.ImageView09)).setVisibility(View.VISIBLE);
								break;
							case 7:
								((ImageView) rl.findViewById(R.id.ImageView10)).setVisibility(View.VISIBLE);
								break;
							default:
								break;
						}
					}
				}
			}
		}

		((TextView) rl.findViewById(R.id.TextView01)).setText(favouritesUsers.getUsername());

		// The LIST_VIEW_AGE template carries "[AGE]" and "[ORIENTATION]" placeholders, filled from
		// the profile.
		String dataHolder = getContext().getResources().getString(R.string.LIST_VIEW_AGE);
		dataHolder = dataHolder.replace("[AGE]", favouritesUsers.getAge());
		dataHolder = dataHolder.replace("[ORIENTATION]", favouritesUsers.getOrientation());

		((TextView) rl.findViewById(R.id.TextView02)).setText(dataHolder);

		double distance = favouritesUsers.getDistance();

		// With GPS on, the distance is formatted in miles or kilometres per MyPreferences.isMiles;
		// without GPS the city is shown in its place.
		if (HomeScreen.isGPSEnabled)
		{
			if (MyPreferences.isMiles)
				((TextView) rl.findViewById(R.id.TextView03)).setText(GVUtilities.convertToMiles(distance));
			else
				((TextView) rl.findViewById(R.id.TextView03)).setText(GVUtilities.convertToKMS(distance));
		}
		else
			((TextView) rl.findViewById(R.id.TextView03)).setText(favouritesUsers.getCity());

		return rl;
	}

}
