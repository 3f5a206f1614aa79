/*
 * Binds rows for two screens: wink lists owned by MyWinks and checkout lists owned by
 * MemberCheckOut, and the constructor used decides which branch getView takes by whether context
 * is set. Each row shows a header, a relative time text from dateToString and a thumbnail found by
 * matching the row's user id against a list of FavouritesUsers. Clicking a row whose user was
 * matched puts that user alone into SearchResultHolder.search and opens BadooFlipActivity. getView
 * writes into shared fields such as rl, winksHolder, chkHolder and favUsr, so each click listener
 * copies what it needs when it is created.
 */
package Adapter;

import DataHolder.CheckoutHolder;
import DataHolder.FavouritesUsers;
import DataHolder.MyWinksHolder;

import android.content.Context;
import android.content.Intent;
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
import com.BelviTro.android.BadooFlipActivity;
import com.BelviTro.android.GVConstants;
import com.BelviTro.android.MemberCheckOut;
import com.BelviTro.android.MyWinks;
import com.BelviTro.android.NotificationScreen;
import com.BelviTro.android.R;

import content.SearchResultHolder;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Vector;

public class WinkAdapter extends ArrayAdapter
{

	CheckoutHolder chkHolder;
	MyWinksHolder winksHolder;
	FavouritesUsers favUsr;
	boolean online = false;
	String Mood = "";
	int pos;
	private final Object photoLock = new Object();
	private final String mutexObj = "";

	private ImageLoader mImageLoader = null;

	int resource;
	MyWinks context;
	NotificationScreen notificationScreen;
	MemberCheckOut memberCheck;
	Vector users, downloadedUsers = null;
	RelativeLayout rl;

	/**
	 * Leaves context and downloadedUsers null, so getView takes the checkout branch and finds
	 * thumbnails in CheckoutHolder.sender.
	 */
	@SuppressWarnings("unchecked")
	public WinkAdapter(MemberCheckOut cont, int _resource, Vector _users)
	{
		super(cont, _resource, _users);
		resource = _resource;
		memberCheck = cont;
		users = _users;
		mImageLoader = new ImageLoader(cont,R.drawable.default1);
	
	}

	/**
	 * FavoritesUsers supplies thumbnails and click targets for wink rows; the wink branch iterates
	 * it, so it must not be null.
	 */
	@SuppressWarnings("unchecked")
	public WinkAdapter(MyWinks cont, int _resource, Vector _users,
			Vector FavoritesUsers)
	{
		super(cont, _resource, _users);
		resource = _resource;
		context = cont;
		users = _users;
		downloadedUsers = FavoritesUsers;
		mImageLoader = new ImageLoader(context,R.drawable.default1);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent)
	{

		pos = position;

		// Any failure while binding is printed, and the row is returned as far as it got, without a click listener.
		try
		{
			if (convertView == null)
			{
				rl = new RelativeLayout(getContext());
				LayoutInflater vi = (LayoutInflater) getContext()
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				vi.inflate(resource, rl, true);
			}
			else
			{
				rl = (RelativeLayout) convertView;
			}
			// A set context means a wink row; its elements must be MyWinksHolder.
			if (context != null)
			{
				winksHolder = (MyWinksHolder) users.elementAt(position);
				((TextView) rl.findViewById(R.id.TextView01))
						.setTextColor(Color.BLACK);
				((TextView) rl.findViewById(R.id.TextView02)).setTextColor(Color.rgb(102,102,102));
				
				String header = getContext().getResources().getString(
						R.string.WINK_HEADER);
				// calledfrm picks the wording: "select" and "new" show the sender's name and age
				// with "Member Winked" time text, "black" uses "I Winked"; any other value leaves
				// both texts as the recycled row had them.
				if (context.calledfrm.equals("select"))
				{
					header = header.replace("[NAME]",
							winksHolder.getWinksfromName());
					header = header.replace("[AGE]", winksHolder.getSenderage());
					((TextView) rl.findViewById(R.id.TextView01)).setText(header);
					((TextView) rl.findViewById(R.id.TextView02)).setText(dateToString(
							winksHolder.getWinksdate(), "Member Winked"));
				}
				if(context.calledfrm.equals("new")){
					header = header.replace("[NAME]",
							winksHolder.getWinksfromName());
					header = header.replace("[AGE]", winksHolder.getSenderage());
					((TextView) rl.findViewById(R.id.TextView01)).setText(header);
					((TextView) rl.findViewById(R.id.TextView02)).setText(dateToString(
							winksHolder.getWinksdate(), "Member Winked"));
				} else if (context.calledfrm.equals("black"))
				{
					
					
					header = header.replace("[NAME]",winksHolder.getWinksfromName());
					header = header.replace("[AGE]", winksHolder.getSenderage());
									
					((TextView) rl.findViewById(R.id.TextView01)).setText(header);
					((TextView) rl.findViewById(R.id.TextView02)).setText(dateToString(
							winksHolder.getWinksdate(), "I Winked"));
				}
							
				// Linear search by user id; favUsr is reset to null when nothing matches, because
				// after the loop it would still hold the last element checked.
				boolean available = false;
				favUsr = null;
				for (int i = 0; i < downloadedUsers.size(); i++)
				{
					favUsr = (FavouritesUsers) downloadedUsers.elementAt(i);

					if (favUsr.getUserId().equals(winksHolder.getUserId()))
					{
						available = true;
						break;
					}
				}
				if (available)
				{
					mImageLoader.DisplayImage(
							GVConstants.baseURL() + favUsr.getThumbnails_3(),
							(ImageView) rl.findViewById(R.id.ImageView01));
				}
				else
				{
					favUsr = null;
					((ImageView) rl.findViewById(R.id.ImageView01)).setImageResource(R.drawable.default1);
				}
				// The listener copies winksHolder and favUsr into its own fields at creation,
				// since the next getView call overwrites the adapter's fields; a row with no
				// matched user does nothing on click.
				rl.setOnClickListener(new View.OnClickListener()
				{
					MyWinksHolder holder = winksHolder;
					FavouritesUsers userfav = favUsr;
					String relationship = favUsr == null ? null : favUsr.getRelationship();
					
					@Override
					public void onClick(View v)
					{
						if (userfav != null)
							ClickHandler(userfav);
					}
				});

			}
			else
			{
				// A checkout row: elements must be CheckoutHolder, and the time text uses the
				// "mail" wording.
				chkHolder = (CheckoutHolder) users.elementAt(position);
				((TextView) rl.findViewById(R.id.TextView01)).setText(chkHolder
						.getUserName());
				((TextView) rl.findViewById(R.id.TextView02)).setText(dateToString(
						chkHolder.getDate(), "mail"));

				boolean available = false;
				favUsr = null;
				for (int i = 0; i < CheckoutHolder.sender.size(); i++)
				{
					favUsr = (FavouritesUsers) CheckoutHolder.sender
							.elementAt(i);

					if (favUsr.getUserId().equals(chkHolder.getUserId()))
					{
						available = true;
						break;
					}
				}
				if (available)
					mImageLoader.DisplayImage(
							GVConstants.baseURL() + favUsr.getThumbnails_3(),
							(ImageView) rl.findViewById(R.id.ImageView01));
				else
				{
					favUsr = null;
					((ImageView) rl.findViewById(R.id.ImageView01)).setImageResource(R.drawable.default1);
				}

				// Captures favUsr now for the same reason as in the wink branch, so a later row
				// cannot change this row's click target.
				rl.setOnClickListener(new View.OnClickListener()
				{
					FavouritesUsers favUsrtemp = favUsr;

					@Override
					public void onClick(View v)
					{
						if (favUsrtemp != null)
							ClickHandler(favUsrtemp);
					}
				});
			}
			
		} catch (Exception e)
		{
			e.printStackTrace();
			if (rl != null)
				rl.setOnClickListener(null);
		}
		return rl;
	}

	/**
	 * Replaces the shared SearchResultHolder.search contents with this one user, then starts
	 * BadooFlipActivity from MyWinks when set, else from MemberCheckOut, else from
	 * notificationScreen.
	 */
	private void ClickHandler(FavouritesUsers holdertemp)
	{
		SearchResultHolder.search.clear();
		SearchResultHolder.search.add(holdertemp);
		if (context != null)
		{

			Intent intent = new Intent(context, BadooFlipActivity.class);
			context.startActivity(intent);
		}
		else if (memberCheck != null)
		{

			Intent intent = new Intent(memberCheck, BadooFlipActivity.class);
			memberCheck.startActivity(intent);
		}
		else
		{

			Intent intent = new Intent(notificationScreen,
					BadooFlipActivity.class);
			notificationScreen.startActivity(intent);
		}

	}
		
	/**
	 * Expects "YYYY-MM-DD HH:MM:SS"; input with fewer than two space-separated parts returns "".
	 * The same calendar day as the device clock gives minute or hour text, any other day gives day
	 * text with date and time filled in. from picks the wording among "mail", "I Winked" and
	 * "Member Winked"; any other value returns "".
	 */
	public String dateToString(String userDate, String from)
	{
		int otherUserYear = 0;
		int otherUserMonth = 0;
		int otherUserDay = 0;
		int otherUserHour = 0;
		int otherUserMinute = 0;

		int currentYear = 0;
		int currentMonth = 0;
		int currentDay = 0;
		int currentHour = 0;
		int currentMinute = 0;

		int yearDiff = 0;
		int monthDiff = 0;
		int dayDiff = 0;
		int hourDiff = 0;
		int minuteDiff = 0;

		/* Format is YYYY-MM-DD HH:MM:SS or YYYY-MM-DD */

		String convertedString = "";

		String[] dateOfVisit = userDate.trim().split(" ");

		if (dateOfVisit.length < 2)
			convertedString = "";
		else
		{
			String pureDate = dateOfVisit[0], pureTime = dateOfVisit[1];

			String[] dateArray = pureDate.split("-");
			String[] timeArray = pureTime.split(":");

			// A part without exactly three fields leaves its values at zero; a non-numeric field
			// throws NumberFormatException, which getView's catch absorbs when called from there.
			if (dateArray.length == 3)
			{
				otherUserYear = Integer.parseInt(dateArray[0]);
				otherUserMonth = Integer.parseInt(dateArray[1]);
				otherUserDay = Integer.parseInt(dateArray[2]);
			}

			if (timeArray.length == 3)
			{
				otherUserHour = Integer.parseInt(timeArray[0]);
				otherUserMinute = Integer.parseInt(timeArray[1]);
			}

			Calendar calendar = new GregorianCalendar();

			currentYear = calendar.get(Calendar.YEAR);
			// Calendar.MONTH counts from zero, so one is added to compare with the MM field.
			currentMonth = calendar.get(Calendar.MONTH) + 1;
			currentDay = calendar.get(Calendar.DAY_OF_MONTH);
			currentHour = calendar.get(Calendar.HOUR_OF_DAY);
			currentMinute = calendar.get(Calendar.MINUTE);

			yearDiff = currentYear - otherUserYear;
			monthDiff = currentMonth - otherUserMonth;
			dayDiff = currentDay - otherUserDay;
			hourDiff = currentHour - otherUserHour;
			minuteDiff = currentMinute - otherUserMinute;

			// Same day example: sent 13:05, now 14:30 gives 60 + 25 = 85 minutes, which takes the
			// up-to-120 branch and shows 85 / 60 = 1 hour; sent 10:50, now 11:10 gives 60 - 20 =
			// 40 minutes.
			if (yearDiff == 0 && monthDiff == 0 && dayDiff == 0)
			{
				int realMinutes = 0;

				realMinutes = (hourDiff * 60) + minuteDiff;

				// Show in minutes

				int x = realMinutes / 60;

				if (realMinutes <= 60)
				{
					if (from.equals("mail"))
					{
						convertedString = String.format(
								getContext()
										.getResources()
										.getString(
												R.string.Member_Checked_Minutes),
								realMinutes);
					}else if (from.equals("I Winked"))
					{
						convertedString = String.format(
								getContext()
										.getResources()
										.getString(
												R.string.U_Winked_Minutes),
								realMinutes);
					}else if (from.equals("Member Winked"))
					{
						convertedString = String.format(
								getContext()
										.getResources()
										.getString(
												R.string.Member_Winked_Minutes),
								realMinutes);
					}
				}
				else if (realMinutes <= 120)
				{
					if (from.equals("mail"))
					{
						convertedString = String.format(
								getContext().getResources().getString(
										R.string.Member_Checked_hour),
								realMinutes / 60);
					}else if (from.equals("I Winked"))
					{
						convertedString = String.format(
								getContext().getResources().getString(
										R.string.U_Winked_hour),
								realMinutes / 60);
					}else if (from.equals("Member Winked"))
					{
						convertedString = String.format(
								getContext().getResources().getString(
										R.string.Member_Winked_hour),
								realMinutes / 60);
					}
				}
				else if (realMinutes <= 1440)
				{
					if (from.equals("mail"))
					{
						convertedString = String.format(
								getContext().getResources().getString(
										R.string.Member_Checked_hours),
								realMinutes / 60);
					}else if (from.equals("I Winked"))
					{
						convertedString = String.format(
								getContext().getResources().getString(
										R.string.U_Winked_hours),
								realMinutes / 60);
					}else if (from.equals("Member Winked"))
					{
						convertedString = String.format(
								getContext().getResources().getString(
										R.string.Member_Winked_hours),
								realMinutes / 60);
					}
				}

			}
			else
			{
				if (from.equals("mail"))
				{
					convertedString = getContext().getResources().getString(
							R.string.Member_Checked_days);
				}else if (from.equals("I Winked"))
				{
					convertedString = getContext().getResources().getString(
							R.string.U_Winked_days);
				}else if (from.equals("Member Winked"))
				{
					convertedString = getContext().getResources().getString(
							R.string.Member_Winked_days);
				}

				// The days template carries "[DATE]" and "[TIME]" placeholders, both derived by
				// GVUtilities from the full original userDate string.
				convertedString = convertedString.replace("[DATE]",
						GVUtilities.dayStringFromServerDate(userDate));
				convertedString = convertedString.replace("[TIME]",
						GVUtilities.timeStringFromDate(userDate));

			}
		}

		return convertedString;

	}

}
