/*
 * Renders one mail row per entry of the vector passed in, filling sender, date, subject and
 * message. It then styles the row by the folder named in MyMail.calledfrm: "received", "replied",
 * or any other value, which is treated as sent. The sender's thumbnail is found by matching the
 * mail's user id against MailHolder's static per-folder user lists and is loaded through
 * ImageLoader; a default drawable is used when nothing matches. A row click stores the matched
 * user in the static userFav, marks received mail read, and posts the row position to the host
 * MyMail's Clicked handler.
 */
package Adapter;

import DataHolder.FavouritesUsers;
import DataHolder.MailHolder;
import DataHolder.UserProfileHolder;

import RegistrationHandler.RegistrationValues;

import android.content.Context;
import android.graphics.Color;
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
import com.BelviTro.android.MyMail;
import com.BelviTro.android.R;

import java.util.Vector;

public class MailAdapter extends ArrayAdapter {
	Vector<MailHolder> mailList = null;
	int resource;
	MyMail context;
	Vector users;
	MailHolder holder;
	/**
	 * Static; Clicked sets it just before posting the position, so it holds the user behind the
	 * most recently clicked row.
	 */
	public static FavouritesUsers userFav = null;
	FavouritesUsers favouritesUsers;
	RelativeLayout rl = null;
	private final String mutexObj = "";
	/**
	 * Created in the constructor with default1 as its placeholder image.
	 */
	private ImageLoader mImageLoader = null; // lazy image loading
	/**
	 * Position of the row currently being bound; it is shared with holder across getView calls, so
	 * the click listener copies both when it is created.
	 */
	int pos;

	public MailAdapter(MyMail cont, int _resource, Vector users) {
		super(cont, _resource, users);
		resource = _resource;
		context = cont;
		this.users = users;
		this.mailList = mailList;

 	mImageLoader = new ImageLoader(context, R.drawable.default1);

	}

	public View getView(int position, View convertView, ViewGroup parent) {
		pos = position;
		// New rows are a fresh RelativeLayout with the resource inflated into it; recycled rows
		// are cast back, so convertView must be one of these wrappers.
		if (convertView == null) {

			rl = new RelativeLayout(getContext());

			String inflater = Context.LAYOUT_INFLATER_SERVICE;
			LayoutInflater vi;
			vi = (LayoutInflater) getContext().getSystemService(inflater);

			vi.inflate(resource, rl, true);
		} else {
			rl = (RelativeLayout) convertView;
		}

		TextView text1 = (TextView) rl.findViewById(R.id.nameField);
		TextView text2 = (TextView) rl.findViewById(R.id.TextView04);
		ImageView image1 = (ImageView) rl.findViewById(R.id.arrow);
		ImageView image2 = (ImageView) rl.findViewById(R.id.lock);

		try {

			// Base fields come from the constructor's vector; the folder branch below reloads
			// holder from MyMail's static folder vector at the same position, so the two lists are
			// expected to line up.
			holder = (MailHolder) users.elementAt(pos);

			text1.setText(holder.getMailfrom());
		
			text2.setText(GVUtilities.dayStringFromServerDate(holder.getMaildate()));

			((TextView) rl.findViewById(R.id.TextView02)).setText(holder.getMailsubject());

			((TextView) rl.findViewById(R.id.TextView03)).setText(holder.getMailmesg());
			((TextView) rl.findViewById(R.id.TextView03)).setTextColor(context.getResources().getColor(R.color.Syrelor_Dark_Gray));

			Vector<UserProfileHolder> downloadedUsers;

			// Picks which downloaded-user list to search; any calledfrm other than "received" or
			// "replied" uses the sent list.
			if (MyMail.calledfrm.equals("received")) {
				downloadedUsers = MailHolder.received;
			}

			else if (MyMail.calledfrm.equals("replied")) {
				downloadedUsers = MailHolder.replied;
			}

			else {
				downloadedUsers = MailHolder.sent;
			}

			// Reset before the search so a recycled row does not keep the previous row's user and
			// thumbnail.
			favouritesUsers = null;

			// The scan stops at the first user whose id equals the mail's; matches are cast to
			// FavouritesUsers, so the lists must hold that subtype.
			for (UserProfileHolder user : downloadedUsers) {

				if (user.getUserId().equals(holder.getUserId())) {

					favouritesUsers = (FavouritesUsers) user;

					break;

				}
			}

			if (favouritesUsers != null)
				mImageLoader.DisplayImage(GVConstants.baseURL() + favouritesUsers.getThumbnails_3(), (ImageView) rl.findViewById(R.id.ImageView01));
			else
				((ImageView) rl.findViewById(R.id.ImageView01)).setImageResource(R.drawable.default1);

			// The listener's fields copy pos, the matched user and holder at bind time, because
			// the adapter's own fields change as other rows are drawn.
			rl.setOnClickListener(new View.OnClickListener() {
				int pos = MailAdapter.this.pos;
				FavouritesUsers users = favouritesUsers;
				MailHolder holder = MailAdapter.this.holder;

				public void onClick(View v) {
					Clicked(pos, users, holder);
				}
			});

			if (MyMail.calledfrm.equals("received")) {
				holder = (MailHolder) MyMail.received.elementAt(pos);

				// Example: a non-premium viewer reading mail from a non-subscriber gets the else
				// branch, with gray text, the disabled arrow, the lock shown, and subject and
				// message narrowed to width 30 on one line.
				if (holder.getSubscription() || RegistrationValues.premiumuser) {
					
					((TextView) rl.findViewById(R.id.TextView03)).setMinWidth(0);
					((TextView) rl.findViewById(R.id.TextView03)).setMaxWidth(Integer.MAX_VALUE);
					((TextView) rl.findViewById(R.id.TextView02)).setMinWidth(0);
					((TextView) rl.findViewById(R.id.TextView02)).setMaxWidth(Integer.MAX_VALUE);
					((TextView) rl.findViewById(R.id.TextView03)).setLines(2);
					((TextView) rl.findViewById(R.id.TextView03)).setText(holder.getMailmesg());
					((TextView) rl.findViewById(R.id.TextView02)).setText(holder.getMailsubject());
					text1.setTextColor(context.getResources().getColor(R.color.Syrelor_Dark_PurpleRed));
					text2.setTextColor(context.getResources().getColor(R.color.Syrelor_Dark_PurpleRed));
					image1.setImageResource(R.drawable.listarrow);
					image2.setVisibility(View.GONE);
				} else {
					text1.setTextColor(Color.GRAY);
					text2.setTextColor(Color.GRAY);
					image1.setImageResource(R.drawable.arrowdisable);
					image2.setVisibility(View.VISIBLE);

					((TextView) rl.findViewById(R.id.TextView03)).setWidth(30);
					((TextView) rl.findViewById(R.id.TextView03)).setLines(1);

					((TextView) rl.findViewById(R.id.TextView03)).setText(holder.getMailmesg());

					((TextView) rl.findViewById(R.id.TextView02)).setWidth(30);
					((TextView) rl.findViewById(R.id.TextView02)).setText(holder.getMailsubject());

				}	
					
				// The unread marker is hidden once read; otherwise it is gray for locked mail and
				// pink when the sender subscribes or the viewer is premium.
				if (holder.getRead()) {
					((ImageView) rl.findViewById(R.id.unread)).setVisibility(ImageView.INVISIBLE);
				} else {
					((ImageView) rl.findViewById(R.id.unread)).setVisibility(ImageView.VISIBLE);
					if (!holder.getSubscription() && !RegistrationValues.premiumuser)
						((ImageView) rl.findViewById(R.id.unread)).setImageResource(R.drawable.mail_unread_gray);
					else
						((ImageView) rl.findViewById(R.id.unread)).setImageResource(R.drawable.mail_unread_pink);
				}

			} else if (MyMail.calledfrm.equals("replied")) {
				// Replied mail never shows the unread marker.
				holder = (MailHolder) MyMail.replied.elementAt(pos);

				((ImageView) rl.findViewById(R.id.unread)).setVisibility(ImageView.GONE);

				text1.setTextColor(context.getResources().getColor(R.color.Syrelor_Dark_PurpleRed));
				text2.setTextColor(context.getResources().getColor(R.color.Syrelor_Dark_PurpleRed));
				image1.setImageResource(R.drawable.listarrow);
			}

			else {
				holder = (MailHolder) MyMail.sent.elementAt(pos);

				// For sent mail the marker shows while getRead is false, with the pink image set
				// as the background rather than the image source.
				if( holder.getRead())
				{
					((ImageView) rl.findViewById(R.id.unread)).setVisibility(View.GONE);
				}
				else{
				((ImageView) rl.findViewById(R.id.unread)).setVisibility(ImageView.VISIBLE);
				((ImageView) rl.findViewById(R.id.unread)).setBackgroundResource(R.drawable.mail_unread_pink);
				}
				text1.setTextColor(context.getResources().getColor(R.color.Syrelor_Dark_PurpleRed));
				text2.setTextColor(context.getResources().getColor(R.color.Syrelor_Dark_PurpleRed));
				image1.setImageResource(R.drawable.listarrow);
			}

		} catch (Exception e) {
			// Any failure while binding, such as a position past the end of a folder vector, is
			// printed, and the partly filled row is still returned.
			e.printStackTrace();
		}
		rl.setLongClickable(true);
		return (rl);
	}

	private void Clicked(int pos, FavouritesUsers fav, MailHolder holder) {
		userFav = fav;
		// Only received mail is marked read on click.
		if (MyMail.calledfrm.equals("received"))
			holder.setRead(true);
		// The row position travels as the message's what value to MyMail's Clicked handler.
		context.Clicked.sendEmptyMessage(pos);
	}

}
