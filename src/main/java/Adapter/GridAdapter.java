package Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.ToggleButton;

import com.BelviTro.android.R;
import com.zenlazo.AutoResizeTextView;

/**
 * Grid of labelled toggle cells, one per name. The itempos array holds each cell's checked state
 * by position, given or all unchecked, and must be at least as long as name.
 */
public class GridAdapter extends BaseAdapter{

	Context mContext;    
	String []name;
	public static final int ACTIVITY_CREATE = 10;

	/**
	 * Checked state by position; the cells' toggles keep it up to date, so it also holds the cells
	 * scrolled out of sight.
	 */
	public boolean itempos []=null;
	
	public GridAdapter(Context c,String []name) {
        mContext = c;
        this.name = name;
        this.itempos = new boolean[name.length];
	}

	public GridAdapter(Context c,String []name,boolean itempos[]) {
		mContext = c;
		this.name = name;
		this.itempos = itempos;
		
		
	}
	public int getCount() {
		return name.length;
		
	}

	public Object getItem(int arg0) {
		return null;
		
	}

	public long getItemId(int position) {
		return 0;

	}
	public View getView(final int position, View convertView, ViewGroup parent) 
	{
		View v;
		if (convertView == null) 
		{ 
			LayoutInflater li = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			v = li.inflate(R.layout.checkboxlayout,null);
			AutoResizeTextView tv = (AutoResizeTextView) v.findViewById(R.id.checktext);
			tv.setText(name[position]);
			((AutoResizeTextView)tv).resizeText();
			ToggleButton iv = (ToggleButton) v.findViewById(R.id.checkbox); 

			iv.setBackgroundResource(R.layout.selctor_for_grid_item);
		}
		else {
			v = (View)convertView;
			
			
			AutoResizeTextView tv = (AutoResizeTextView) v.findViewById(R.id.checktext);
			tv.setText(name[position]);
			((AutoResizeTextView)tv).resizeText();

			ToggleButton iv = (ToggleButton) v.findViewById(R.id.checkbox); 

			iv.setBackgroundResource(R.layout.selctor_for_grid_item);
		}
		ToggleButton iv = (ToggleButton) v.findViewById(R.id.checkbox); 
     
		// An exception, such as itempos shorter than name, is printed, and the cell is returned
		// without a listener.
		try{
		// A recycled cell's listener is removed first, so restoring the state never triggers it.
		iv.setOnCheckedChangeListener(null);
	    if(itempos!=null)
		{
			iv.setChecked(itempos[position]);
		}

		iv.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				itempos[position] = isChecked;
			}
		});
	    
		
		}
		catch (Exception e) {
			e.printStackTrace();
		}

		return v;
	}


}
