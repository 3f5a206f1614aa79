/*
 * Shows one string of the given array per row, writing it into the view with id val inside the row
 * layout.
 */
package Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.BelviTro.android.R;

public class TextHolderAdapter extends ArrayAdapter

{

	int resource;
	Context context;
	String[] Year;

	@SuppressWarnings("unchecked")
	public TextHolderAdapter(Context cont, int _resource, String[] _year)
	{
		super(cont, _resource, _year);
		resource = _resource;
		context = cont;
		Year = _year;
	}

	/**
	 * A new row is a RelativeLayout with the resource inflated into it; because inflate attaches
	 * to that root, the row keeps the outer RelativeLayout, which recycled views are cast back to.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{

		RelativeLayout rl;

		if (convertView == null)
		{

			rl = new RelativeLayout(getContext());

			LayoutInflater vi = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			vi.inflate(resource, rl, true);

		}
		else
		{
			rl = (RelativeLayout) convertView;
		}

		TextView Date = (TextView) rl.findViewById(R.id.val);
		Date.setText(Year[position]);

		return rl;

	}
}
