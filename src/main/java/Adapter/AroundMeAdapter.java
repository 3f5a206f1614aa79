/*
 * Binds each entry of the users vector, cast to FavouritesUsers, to a row with a remotely loaded
 * thumbnail, the username and an online indicator that is shown only while the user is online.
 * Rows are recycled through a ViewHolder stored as the view's tag. Tapping a thumbnail hands the
 * row position back to the AroundMe activity.
 */
package Adapter;

import DataHolder.FavouritesUsers;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.BelviTro.Utility.ImageLoader;
import com.BelviTro.android.AroundMe;
import com.BelviTro.android.GVConstants;
import com.BelviTro.android.Image;
import com.BelviTro.android.MyChat;
import com.BelviTro.android.R;

import java.util.Vector;

/**
 * Description: Adaptor class to display a list representation in aroundme page
 *
 */

public class AroundMeAdapter extends ArrayAdapter{
	RelativeLayout rl;
	int resource;int pos;
	Context context;
	Vector users;
	MyChat chat;
	AroundMe aroundMe;
	private ImageLoader mImageLoader = null;
	private Image image=null;
	
	public AroundMeAdapter(AroundMe cont,int _resource,Vector users) {
		super(cont,_resource,users);
		resource=_resource;
		aroundMe=cont;
		context=aroundMe;
		this.users=users;
		mImageLoader = new ImageLoader(context,R.drawable.default1);
		image = new Image(context,R.drawable.default1);		
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		pos=position;
		// A fresh row is inflated and its child views are looked up once; recycled rows reuse the
		// holder taken from the tag.
		if (convertView == null) 
		{
			RelativeLayout rl = new RelativeLayout(getContext());
			LayoutInflater vi = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = vi.inflate(resource, rl, true);
			ViewHolder viewHolder = new ViewHolder();
			viewHolder.text = (TextView) convertView.findViewById(R.id.aroundmetxt);
			viewHolder.image = (ImageView) convertView.findViewById(R.id.aroundmeThumb);
			viewHolder.button= (ImageButton) convertView.findViewById(R.id.ifonline);
			convertView.setTag(viewHolder);
		}
		ViewHolder holder = (ViewHolder) convertView.getTag();
		// Positions past the end of users leave a recycled row's previous contents in place.
		if(users.size()>position)
		{
			FavouritesUsers userNames = (FavouritesUsers)users.elementAt(position);
			// The thumbnail URL is the server base URL followed by the user's relative thumbnail
			// path.
			mImageLoader.DisplayImage(GVConstants.baseURL()+userNames.getThumbnails_3(),holder.image);
			if(userNames.getOnline())
				holder.button.setVisibility(View.VISIBLE);
			else
				holder.button.setVisibility(View.GONE);
			holder.text.setText(userNames.getUsername());
	        holder.image.setOnClickListener(new View.OnClickListener(){
	        // Captures the position of this bind, so the click reports the row it was set on
	        // rather than the latest pos.
	        int pos=AroundMeAdapter.this.pos;
	        public void onClick(View v) {aroundMe.callHandlerNew(pos);
			}

			});
		}
		return convertView;
	}
	
	static class ViewHolder {
		public ImageButton button;
		public TextView text;
		public ImageView image;
	
	}

}
