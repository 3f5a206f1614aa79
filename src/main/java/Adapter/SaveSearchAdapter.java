/*
 * Feeds a list view with the entries of the shared static list SaveSearchParser.searches, showing
 * each entry's searchTitle in a single text row. On construction it builds fixed category titles
 * from string resources and inserts them at the head of that shared list, unless they already sit
 * there in the same order, so saved searches held in the list follow the categories.
 */
package Adapter;

import DataHolder.SaveSearchHolderBase;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.TextView;

import com.BelviTro.android.GVConstants;
import com.BelviTro.android.R;

import parsers.SaveSearchParser;

public class SaveSearchAdapter extends BaseAdapter
{

	private static int ACTUAL_WIDTH = 0;

	LayoutInflater mInflater = null;
	private Context mContext = null;
	private Handler mHandler = null;

	private Gallery.LayoutParams lp = new Gallery.LayoutParams(ACTUAL_WIDTH + 10, ACTUAL_WIDTH);

	boolean ishowWoman = false;

	private String[] categories = null;

	/**
	 * With GVConstants.isYouMe() true the head is MY_IDEAL, MOST_POPULAR, MOST_RECENT,
	 * THIR_BIRTHDAY; otherwise MY_IDEAL is left out. Because the list is static, the check below
	 * keeps repeated construction from stacking copies.
	 */
	public SaveSearchAdapter(Context mcontext, Handler mHandle)
	{
		mContext = mcontext;
		mInflater = LayoutInflater.from(mcontext);
		mHandler = mHandle;

		if (GVConstants.isYouMe())
		{
			categories = new String[4];
			categories[0] = mContext.getResources().getString(R.string.MY_IDEAL);
			categories[1] = mContext.getResources().getString(R.string.MOST_POPULAR);
			categories[2] = mContext.getResources().getString(R.string.MOST_RECENT);
			categories[3] = mContext.getResources().getString(R.string.THIR_BIRTHDAY);
		}
		else
		{
			categories = new String[3];
			categories[0] = mContext.getResources().getString(R.string.MOST_POPULAR);
			categories[1] = mContext.getResources().getString(R.string.MOST_RECENT);
			categories[2] = mContext.getResources().getString(R.string.THIR_BIRTHDAY);
		}

		if (!categoriesPresent())
		for (int i = 0; i < categories.length; i++)
		{
			SaveSearchHolderBase baseHolder = new SaveSearchHolderBase();
			baseHolder.searchTitle = categories[i];
			// add(i, ...) inserts rather than replaces, so the categories go in only when the list
			// does not already start with them.
			SaveSearchParser.searches.add(i, baseHolder);
		}

	}

	/**
	 * True only if the list holds at least as many entries as categories and each leading title
	 * equals the category at that index; an empty list gives 0 < 3, false, so the constructor
	 * inserts at 0, 1 and 2.
	 */
	private boolean categoriesPresent()
	{
		if (SaveSearchParser.searches.size() < categories.length)
			return false;
		for (int i = 0; i < categories.length; i++)
		{
			SaveSearchHolderBase holder = (SaveSearchHolderBase) SaveSearchParser.searches.get(i);
			if (holder == null || !categories[i].equals(holder.searchTitle))
				return false;
		}
		return true;
	}

	/**
	 * Counts every entry of the shared list, category headers and saved searches alike.
	 */
	public int getCount()
	{
		return SaveSearchParser.searches.size();
	}

	public Object getItem(int position)
	{
		return null;
	}

	public long getItemId(int position)
	{
		return 0;
	}

	/**
	 * A recycled row keeps its ViewHolder in the tag, so only a freshly inflated row looks its
	 * TextView up by id.
	 */
	public View getView(int position, View convertView, ViewGroup parent)
	{

		SaveSearchHolderBase objArrayItem = (SaveSearchHolderBase) SaveSearchParser.searches.get(position);

		ViewHolder viewHolder;

		if (convertView == null)
		{
			convertView = mInflater.inflate(R.layout.search_by_menu_item, null);

			viewHolder = new ViewHolder();

			viewHolder.text = ((TextView) convertView.findViewById(R.id.item_textview));

			convertView.setTag(viewHolder);
		}
		else
		{
			viewHolder = (ViewHolder) convertView.getTag();
		}

		viewHolder.text.setText(objArrayItem.searchTitle);

		return convertView;
	}

	static class ViewHolder
	{
		TextView text;
		ImageView icon;
	}

}
