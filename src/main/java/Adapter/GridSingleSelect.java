/*
 * Shows a grid of labelled toggle cells where at most one cell is selected, held as the index
 * itempos, with -1 meaning none. getView sets pos to the position it is building, and the change
 * listener created for that cell copies pos. When any toggle changes, a new GridSingleSelect is
 * built with that cell as itempos and set on the grid, which redraws every cell so only the chosen
 * one stays checked.
 */
package Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ToggleButton;

import com.BelviTro.android.R;
import com.zenlazo.AutoResizeTextView;

public class GridSingleSelect extends BaseAdapter{

	Context mContext; 
	public int itempos =-1;   
	/**
	 * Position of the cell getView is building at the moment; read by the listener initializer for
	 * that cell.
	 */
	int pos =-1;
	String []name;
	public static final int ACTIVITY_CREATE = 10;
	GridView gridView;
	/**
	 * Holds the toggle last shown at each position, sized to the number of names.
	 */
	ToggleButton [] togglebutton;

	public GridSingleSelect(Context c,String []name,int itempos,GridView gridView) {
        mContext = c;
        this.name = name;
        this.itempos =itempos;  
        this.gridView = gridView;
        togglebutton =new ToggleButton[name.length];
        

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
	public View getView(int position, View convertView, ViewGroup parent) 
	{
		// Set before the listener below is created, so that listener copies this cell's position.
		pos =position;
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
			// A fresh cell starts unchecked, so it only needs to be set checked here.
			if(itempos==pos)
			{
				iv.setChecked(true);
			}
			
			togglebutton[position] = iv;
		}
		else {
			v = (View)convertView;
			
			
			AutoResizeTextView tv = (AutoResizeTextView) v.findViewById(R.id.checktext);
			tv.setText(name[position]);
			((AutoResizeTextView)tv).resizeText();

			ToggleButton iv = (ToggleButton) v.findViewById(R.id.checkbox); 

			iv.setBackgroundResource(R.layout.selctor_for_grid_item);
			// The recycled cell's old listener is removed first, so setting its checked state here
			// does not rebuild the grid.
			iv.setOnCheckedChangeListener(null);
			iv.setChecked(itempos==pos);
			togglebutton[position] = iv;
		
		}
		ToggleButton iv = (ToggleButton) v.findViewById(R.id.checkbox); 
     
		try{
		
		iv.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			// position of this cell, captured when the listener is created
			int pos = GridSingleSelect.this.pos;
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// rebuild the grid with this cell as the only selected item
				GridSingleSelect gridSingleSelect = new GridSingleSelect(mContext, name, pos, gridView);
				// Setting a new adapter rebuilds all cells; for example with cell 0 selected,
				// tapping cell 2 gives an adapter with itempos 2, so only cell 2 is shown checked.
				gridView.setAdapter(gridSingleSelect);
			}
		});
        
		
		}
		catch (Exception e) {
			e.printStackTrace();
		}

		return v;
	}


}
