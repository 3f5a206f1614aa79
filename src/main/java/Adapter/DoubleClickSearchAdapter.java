/*
 * Renders an array of CommonParameterHolder search options as rows, each with a label and an icon
 * whose selected state mirrors the item's flag, and toggles that flag when a row is tapped.
 * getView stamps each row with a copy of its item and its index. onClick uses that index to flip
 * the original array entry, and notifyDataSetChanged then redraws the rows from the updated array.
 * The array passed in is modified in place, so the caller sees the selections directly.
 */
package Adapter;

import DataHolder.CommonParameterHolder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.TextView;

import com.BelviTro.android.R;

/**
 * Adapter listing selectable search parameters; clicking an item toggles
 * its selection.
 */

public class DoubleClickSearchAdapter extends BaseAdapter implements View.OnClickListener{

	
	LayoutInflater mInflater = null;
	private Context mContext = null;
	CommonParameterHolder[] typeMenu = null;
	private static int ACTUAL_WIDTH = 0;
	private Gallery.LayoutParams lp = new Gallery.LayoutParams(
			ACTUAL_WIDTH + 10,
			ACTUAL_WIDTH);
	boolean ishowWoman=false;

	public DoubleClickSearchAdapter(Context mcontext,CommonParameterHolder[] mcommonParamter) {
		mContext = mcontext;
		mInflater = LayoutInflater.from(mcontext);
		typeMenu = mcommonParamter;
		
	}

	public int getCount() {
		return typeMenu.length;
	}

	public Object getItem(int position) {
		return position;
	}

	/**
	 * Wraps by the array length; for positions inside the list it equals the position.
	 */
	public long getItemId(int position) {
		return position % typeMenu.length;
	}

	

	/**
	 * Inflates a new row on every call instead of reusing convertView; the ViewHolder is only
	 * local and is not stored as a tag.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		CommonParameterHolder objArrayItem = new CommonParameterHolder();
		View view;
		view = mInflater.inflate(R.layout.doubleclicksearchlistitem, null);
		
		ViewHolder holder = new ViewHolder();
		holder.text = (TextView) view.findViewById(R.id.doubleclick_SearchText);
		holder.icon = (ImageView) view.findViewById(R.id.doubleclick_SearchIcon);
		
		view.setOnClickListener(this);
		
		holder.text.setText(typeMenu[position].getName());
		
		if(typeMenu[position].getbSelected()){
			holder.icon.setSelected(true);
		}else{
			holder.icon.setSelected(false);
		}
		
		// The tag is a snapshot of the item; only its stored index is used to write back, so the
		// toggle lands on the array entry itself.
		objArrayItem.setName(typeMenu[position].getName());
		objArrayItem.setId(typeMenu[position].getId());
		objArrayItem.setbSelected(typeMenu[position].getbSelected());
		objArrayItem.setiPostion(position);
		view.setTag(objArrayItem);
		return view;
	}

	/**
	 * Reads the current flag from the tag snapshot taken at bind time. After notifyDataSetChanged
	 * the rows are rebuilt with fresh tags, which keeps the snapshot in step with the array.
	 */
	public void onClick(View view) {
		CommonParameterHolder objArrayItem = (CommonParameterHolder) view.getTag();
		if(objArrayItem.getbSelected()){
			typeMenu[objArrayItem.getiPostion()].setbSelected(false);
		}else{
			typeMenu[objArrayItem.getiPostion()].setbSelected(true);
		}
		notifyDataSetChanged();
	}


	static class ViewHolder {
		TextView text;
		ImageView icon;
	}
	
}
