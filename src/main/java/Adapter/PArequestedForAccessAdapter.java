/*
 * Lists member entries from the vector passed in, showing pseudo, age, a date and time, and a
 * thumbnail, with the host cast to MyPrivateAlbum. Two static flags set the mode.
 * mShouldHaveAcceptDecline shows the accept/reject block with the DEMANDED_ON wording, and
 * otherwise ACCESS_ON is used. mCanRemove enables a long-click delete prompt. Clicks go to the
 * adapter's own onClick, which reads the row position from the view's tag, records it in
 * memberPosition and calls accept, reject or a launch method on the host, so the context must be a
 * MyPrivateAlbum.
 */
package Adapter;

import DataHolder.RequestedForAccess;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.BelviTro.Utility.GVUtilities;
import com.BelviTro.Utility.ImageLoader;
import com.BelviTro.android.GVConstants;
import com.BelviTro.android.MyPrivateAlbum;
import com.BelviTro.android.R;

import java.util.Vector;

public class PArequestedForAccessAdapter extends ArrayAdapter<RequestedForAccess> implements View.OnClickListener {
	private LayoutInflater mInflater;
	private Context mContext;
	public Vector<RequestedForAccess> mRequesters;
	/**
	 * Static, so it applies to every instance; the accept/decline block's visibility is chosen
	 * only when a row is inflated, so recycled views keep the setting they were created with.
	 */
	public static boolean mShouldHaveAcceptDecline;
	public static boolean mCanRemove;
	public ProgressDialog dialog = null;
	/**
	 * Position of the last row acted on; -1 until a button, a row click or a confirmed removal
	 * sets it, and it can be read from outside the adapter.
	 */
	public int memberPosition = -1;
	RelativeLayout rl = null;
	private ImageLoader imageLoader = null;
	String mutexObj = "";
	ProgressDialog mDialog;
	int layout;

	public PArequestedForAccessAdapter(Context context, int layout, Vector<RequestedForAccess> objects) {
		super(context, layout, objects);
		mContext = context;
		this.layout = layout;
		mRequesters = objects;
		mInflater = LayoutInflater.from(mContext);
		imageLoader = new ImageLoader(mContext);
	}

	@Override
	public int getCount() {
		// The count reads mRequesters each time, so it follows additions and removals made to the
		// same vector.
		return mRequesters.size();
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		if (v == null) {
			v = mInflater.inflate(layout, null);
			if (mShouldHaveAcceptDecline)
				v.findViewById(R.id.AcceptDecline).setVisibility(View.VISIBLE);
			else
				v.findViewById(R.id.AcceptDecline).setVisibility(View.GONE);

		}

		rl = (RelativeLayout) v;
		final RequestedForAccess requesterObject = mRequesters.get(position);
		TextView name = (TextView) v.findViewById(R.id.name);
		TextView date = (TextView) v.findViewById(R.id.date_age);

		TextView age = (TextView) v.findViewById(R.id.age);

		Button acceptButton = (Button) v.findViewById(R.id.accept_button);

		Button rejectButton = (Button) v.findViewById(R.id.reject_button);
		RelativeLayout listItem = (RelativeLayout) v.findViewById(R.id.RelativeLayout);
		
		listItem.setBackgroundResource(R.drawable.list_selector);
		
		// Each clickable view is tagged with its current position on every bind, so a recycled
		// view always reports the row it now shows.
		if (acceptButton != null) {
			acceptButton.setTag(position);
			acceptButton.setOnClickListener(this);
		}

		if (rejectButton != null) {
			rejectButton.setTag(position);
			rejectButton.setOnClickListener(this);
		}
		if (listItem != null) {
			listItem.setTag(position);
			listItem.setOnClickListener(this);
		}

		name.setText(requesterObject.getPseudo());
		// [AGE] in the header string is replaced with the requester's age.
		age.setText(mContext.getResources().getString(R.string.BADOO_HEADER).replace("[AGE]", requesterObject.getAge()));
		// The date text is split on whitespace: the first token fills [DATE] and the second fills
		// [TIME], so a value without whitespace makes dateTime[1] throw.
		String[] dateTime = requesterObject.getDate_in_list().split("\\s");
		if (mShouldHaveAcceptDecline)
			date.setText(mContext.getResources().getString(R.string.DEMANDED_ON).replace("[DATE]", dateTime[0]).replace("[TIME]", dateTime[1]));
		else if (!mShouldHaveAcceptDecline) {
			date.setText(mContext.getResources().getString(R.string.ACCESS_ON).replace("[DATE]", dateTime[0]).replace("[TIME]", dateTime[1]));
		}
		
		// Dialog that pops up on long click if the user is allowed to.
		
		View.OnLongClickListener remove_user = new View.OnLongClickListener() {

			public boolean onLongClick(final View v) {

				AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
				builder.setMessage(getContext().getString(R.string.ACCESSOR_DELETE).replace("[USERNAME]", requesterObject.getPseudo())).setCancelable(false)
						.setPositiveButton(R.string.OK, new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {

								// The position comes from the long-pressed view's tag set above;
								// the member id comes from requesterObject, captured when the row
								// was bound.
								memberPosition = (Integer) v.getTag();
								String user = requesterObject.getId_membre();
								((MyPrivateAlbum) mContext).remove(user);
							}
						}).setNegativeButton(R.string.CANCEL, new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {

								// Cancelling only closes the dialog; nothing is removed.
								dialog.cancel();

							}
						});
				AlertDialog alert = builder.create();
				alert.show();
				return true;

			}
		};

		// Long-press removal is attached only when mCanRemove is true.
		if (mCanRemove)
			listItem.setOnLongClickListener(remove_user);

		// The thumbnail URL is the base URL joined with the entry's vignette path.
		imageLoader.DisplayImage(GVConstants.baseURL() + mRequesters.elementAt(position).getVignette_path(), (ImageView) v.findViewById(R.id.thumbnail));

		return v;
	}

	public void onClick(View v) {
		// Dispatches by view id; each branch looks up the member through the tag's position in
		// mRequesters and passes that member's id to the host.
		if (v.getId() == R.id.accept_button) {

			memberPosition = (Integer) v.getTag();

			((MyPrivateAlbum) mContext).accept(mRequesters.get((Integer) v.getTag()).getId_membre());
		} else if (v.getId() == R.id.reject_button) {
			memberPosition = (Integer) v.getTag();
			((MyPrivateAlbum) mContext).reject(mRequesters.get((Integer) v.getTag()).getId_membre());
		} else if (v.getId() == R.id.RelativeLayout) {
			memberPosition = (Integer) v.getTag();
			((MyPrivateAlbum) mContext).launchBadoo(mRequesters.get((Integer) v.getTag()).getId_membre());
			// After a row click opens the member, the badge counts are refreshed through
			// GVUtilities.
			GVUtilities.refreshBadge(mContext);
		}
	}

}
