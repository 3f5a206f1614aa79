/*
 * Lists device address-book contacts, each row showing the name, email and contact photo, plus an
 * invite button that opens an email chooser. At construction the full contact list is copied once
 * into originalItems. items is the same list handed to the ArrayAdapter superclass, so the visible
 * rows are whatever items currently holds. The nested filter matches names against originalItems
 * and then replaces the contents of items through clear and add. adressLock guards reads and
 * writes of both lists.
 */
package Adapter;

import ContactHandler.ContactHolder;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.ContactsContract;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.BelviTro.android.GVConstants;
import com.BelviTro.android.R;
import com.google.android.apps.analytics.easytracking.EasyTracker;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * Description: Adaptor class to hold the complete data of the address book of the device
 *
 */

public class AddressAdapter extends ArrayAdapter<ContactHolder>{
	
	private Context mContext;
	private int resource;
	/**
	 * items is the live list shared with the superclass. originalItems is an unfiltered snapshot
	 * filled only by cloneItems, so every filter pass starts from the full set.
	 */
	private ArrayList<ContactHolder> items,originalItems = new ArrayList<ContactHolder>();
	private final Object adressLock = new Object();
	AddressFilter filter=null;
	/**
	 * Position of the most recent getView call, copied into each invite listener when that
	 * listener is created.
	 */
	private int pos;
	
	public AddressAdapter(Context cont,int _resource, ArrayList<ContactHolder> contacts) {
		super(cont,_resource,contacts);
		mContext=cont;
		resource=_resource;
		items=contacts;
		// Copies references rather than contacts, so later clear and add calls on items leave
		// originalItems intact.
		cloneItems(items);
	}

	protected void cloneItems(ArrayList<ContactHolder> list) {
		Iterator<ContactHolder> iterator=list.iterator();
		while(iterator.hasNext())
		{	
			ContactHolder item=iterator.next();
			originalItems.add(item);
        }
	}

	@Override
	public int getCount() {
		synchronized(adressLock){return items!=null?items.size():0;}
	}
	
	@Override
	public ContactHolder getItem(int position) {
		// Throws IndexOutOfBoundsException for a position outside the current list, which may be
		// filtered.
		synchronized(adressLock){return items != null ? items.get(position) : null;}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		pos=position;
		RelativeLayout rl;
		if (convertView == null) {
			rl = new RelativeLayout(getContext());
			LayoutInflater vi = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			vi.inflate(resource, rl, true);
		} else {
			rl = (RelativeLayout) convertView;
		}
		TextView addressName=(TextView) rl.findViewById(R.id.addressName);
		TextView addressEmail=(TextView) rl.findViewById(R.id.addressemail);
		TextView addressTitle = (TextView)rl.findViewById(R.id.ListTitle);
		addressTitle.setVisibility(View.GONE);
		ContactHolder contactHolder=getItem(position);
		addressEmail.setText(contactHolder.getEmail());
		addressName.setText(contactHolder.getName());
		ImageView thumb = (ImageView) rl.findViewById(R.id.thumb);
		// The photo is read and decoded synchronously on each bind; a null bitmap leaves the
		// ImageView empty.
		thumb.setImageBitmap(loadContactPhoto(mContext.getContentResolver(), contactHolder.getContactID()));
		final Button button=(Button) rl.findViewById(R.id.invite);
		
		button.setOnClickListener(new View.OnClickListener(){
			// Captured when the listener is built, so a click resolves the contact for the row
			// this getView call bound, for example row 3, even after pos later changes.
			int pos=AddressAdapter.this.pos;
		public void onClick(View v) {
			EasyTracker.getTracker().trackEvent(GVConstants.GANEvent, "Invite friends", "Address Book", GVConstants.GANValue);
			ContactHolder contactHolder=AddressAdapter.this.getItem(pos);
			Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
			emailIntent.setType("text/html");
			emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL,new String[]{contactHolder.getEmail()});
			emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, GVConstants.isYouMe()?"Youme Invite":"Syrelor Invite" );
			emailIntent.putExtra(android.content.Intent.EXTRA_TEXT,Html.fromHtml(mContext.getResources().getString(R.string.INVITE_ADDRESS_BOOK)));
			AddressAdapter.this.getContext().startActivity(Intent.createChooser(emailIntent, "Send mail..."));
			}

		});
		return rl;
	}
		@Override
	public Filter getFilter() {
		// Created lazily and then reused, so every search shares one filter instance.
		if(filter==null)
			filter=new AddressFilter();
		return filter;
	}
		 
		 /**
		  * Returns null when the contact has no photo stream or decoding yields nothing. The
		  * stream is closed in finally, and a failure to close is ignored.
		  */
		 public static Bitmap loadContactPhoto(ContentResolver cr, long contactiId) {
			    Uri uri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, contactiId);
			    InputStream input = ContactsContract.Contacts.openContactPhotoInputStream(cr, uri);
			    if (input == null) {
			        return null;
			    }
			    try {
			        return BitmapFactory.decodeStream(input);
			    } finally {
			        try {
			            input.close();
			        } catch (IOException e) {
			        }
			    }
			}

	private class AddressFilter extends Filter
	{
		@Override
		protected FilterResults performFiltering(CharSequence constraint) {
			FilterResults filteredResults=new FilterResults();
			// A null or empty query publishes the unfiltered snapshot itself, restoring every
			// contact.
			if(constraint==null||constraint.length()==0)
			{
				synchronized(adressLock)
				{
					filteredResults.values=originalItems;
					filteredResults.count=originalItems.size();
				}
			}
			else
			{
				synchronized(adressLock){
				String filterStrng=constraint.toString().toLowerCase();
				ArrayList<ContactHolder> filteredItems=new ArrayList<ContactHolder>();
				ArrayList<ContactHolder> localItems=new ArrayList<ContactHolder>();
				localItems.addAll(originalItems);
				int count=localItems.size();
				for(int i=0;i<count;i++)
				{
					ContactHolder item=localItems.get(i);
					String itemName=item.getName().toString().toLowerCase();
					// This is a case-insensitive prefix match on the name only: the query "jo"
					// keeps "John" and "Joanna" but drops "Bo Jones".
					if(itemName.startsWith(filterStrng))
						filteredItems.add(item);
					}
					filteredResults.values=filteredItems;
					filteredResults.count=filteredItems.size();
				}
			}
			return filteredResults;
				}
		@Override
		protected void publishResults(CharSequence constraint,FilterResults results) {
			synchronized(adressLock)
			{
				ArrayList<ContactHolder> addFiltered=(ArrayList<ContactHolder>) results.values;
				AddressAdapter.this.notifyDataSetChanged();
				// clear and add act on items, the list given to super, so after this loop items
				// holds exactly the filtered contacts while originalItems is untouched.
				AddressAdapter.this.clear();
				Iterator<ContactHolder> iterator=addFiltered.iterator();
				while(iterator.hasNext()){
					ContactHolder FilterdResults=iterator.next();
					AddressAdapter.this.add(FilterdResults);	
				}		
			}
		} 
	}

}
