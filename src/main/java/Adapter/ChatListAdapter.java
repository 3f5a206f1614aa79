/*
 * Binds a vector of ChatListHolder conversations to list rows for the MyChat screen. Each row
 * shows the other participant's name, with the age when one is present, a relative time for the
 * last message, a thumbnail when that participant is in the favourites vector, and an unread
 * marker. getView fills each row and then attaches click listeners through onclick. A click copies
 * the conversation's ids and names into Chat's static fields, marks it read in memory and, when a
 * matching favourite exists, hands that favourite to MyChat.clickedConversation. Rendering and
 * clicks both read the users and favUsers vectors passed to the constructor.
 */
package Adapter;

import DataHolder.FavouritesUsers;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.BelviTro.Utility.GVUtilities;
import com.BelviTro.Utility.ImageLoader;
import com.BelviTro.android.Chat;
import com.BelviTro.android.GVConstants;
import com.BelviTro.android.MyChat;
import com.BelviTro.android.R;

import content.ChatListHolder;
import content.ConstentMessages;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Vector;

public class ChatListAdapter extends ArrayAdapter {
	Vector favUsers = new Vector();
	RelativeLayout rl = null;
	int pos;
	private ImageLoader mImageLoader = null;
	int resource;
	/**
	 * Kept as MyChat rather than a plain Context so that click handlers can call
	 * clickedConversation.
	 */
	MyChat context;
	Vector users;
	/**
	 * Set just before each listener is created, so that the listener's field initializer can copy
	 * the row position.
	 */
	int clickedPosition;
	FavouritesUsers favouritesUsers;

	public ChatListAdapter(MyChat cont, int _resource, Vector users,
			Vector favUsers) {
		super(cont, _resource, users);
		this.resource = _resource;
		this.context = cont;
		this.users = users;
		this.favUsers = favUsers;
		mImageLoader = new ImageLoader(context, R.drawable.default1);// default drawable shown until the image is loaded
	}


	/**
	 * Reuses convertView when one is given; otherwise it inflates resource inside a new
	 * RelativeLayout. Every visible attribute is then reset from the holder, so a recycled row
	 * does not keep values from its previous position.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		pos = position;

		if (convertView == null) {
			rl = new RelativeLayout(getContext());
			String inflator = Context.LAYOUT_INFLATER_SERVICE;
			LayoutInflater vi = (LayoutInflater) getContext().getSystemService(inflator);
			vi.inflate(resource, rl, true);
			
		} else {
			rl = (RelativeLayout) convertView;
		}
		ChatListHolder holder= (ChatListHolder) users.elementAt(position);
		boolean available=false;
		FavouritesUsers favUsr=null;
		// Linear scan matching favourites by user id; when available becomes true, favUsr still
		// refers to the matching entry.
		for(int i=0;i<favUsers.size();i++){
			 favUsr=(FavouritesUsers)favUsers.elementAt(i);
			if(favUsr.getUserId().equals(holder.getUserId())){
				available=true;
				break;
			}
		}
		// The default image is set explicitly because a recycled row may still show another user's
		// thumbnail.
		if(!available)
			((ImageView)rl.findViewById(R.id.ImageView01)).setImageResource(R.drawable.default1);
		if(available){
			mImageLoader.DisplayImage(GVConstants.baseURL()+favUsr.getThumbnails_3(), (ImageView)rl.findViewById(R.id.ImageView01));
			
		}
		// The conversation stores both ends; when the recipient id equals the logged-in user's id,
		// the other party is the sender.
		String otherUserName = holder.getMessto();
		if(holder.getMessto_id_membre().equals(ConstentMessages.My_Id))
			otherUserName = holder.getMessfrom();
		
		// When there is an age, the [NAME] and [AGE] placeholders of WINK_HEADER are filled;
		// otherwise the bare name is shown.
		if (holder.getAge().length() != 0) {
			String name = getContext().getResources().
				getString(R.string.WINK_HEADER).
					replace("[NAME]", otherUserName);
			name = name.replace("[AGE]", holder.getAge());
			((TextView)rl.findViewById(R.id.TextView01))
					.setText(name);
		} else {
			((TextView)rl.findViewById(R.id.TextView01))
					.setText(otherUserName);
		}
		((TextView)rl.findViewById(R.id.TextView02)).setText(dateToString(holder.getDate_last()));
		
		// A Lu value of "1" means read, giving a gray name with the unread marker hidden; any
		// other value gives black text and shows the marker.
		if(holder.getLu().equals("1")){
			((TextView)rl.findViewById(R.id.TextView01)).setTextColor(context.getResources().getColor(R.color.Syrelor_Dark_Gray));
			((ImageView) rl.findViewById(R.id.markRead)).setVisibility(View.GONE);
		}
		else{
			((TextView)rl.findViewById(R.id.TextView01)).setTextColor(context.getResources().getColor(R.color.Color_BlackColor));
			((ImageView) rl.findViewById(R.id.markRead)).setVisibility(View.VISIBLE);
		}
		
		// Listeners go on the row and on both text views, so a tap on any of them opens the same
		// conversation.
		onclick(rl,position);
		onclick(rl.findViewById(R.id.TextView01),position);
		onclick(rl.findViewById(R.id.TextView02),position);
		
		return rl;
		
	}
	
	/**
	 * Reorders a space-separated year-month-day and hour:minute:second string into a
	 * month/day/year part and an hour:minute part.
	 */
	private String[] DateForMater(String winksdate) {
		String returnstring[] = { "", "" };
		String date_[];
		String time_[];
		String date[] = winksdate.split(" ");
		date_ = date[0].split("-");
		returnstring[0] = date_[1] + "/" + date_[2] + "/" + date_[0];

		time_ = date[1].split(":");
		returnstring[1] = time_[0] + ":" + time_[1];
		return returnstring;
	}

	/**
	 * Turns a server timestamp of the form year-month-day hour:minute into a relative label. It
	 * compares each field with the device clock rather than counting elapsed milliseconds. Input
	 * without a space-separated time part yields an empty string.
	 */
	public String dateToString(String userDate) {
		String convertedString = "";
		// We first converts the user date in the proper format
		// First, it splits the date and the time string.
		String[] dateOfVisit = userDate.trim().split(" ");
		
		if (dateOfVisit.length < 2)
			convertedString = "";
		else {
			// We extract the different information from the user date.
			String[] pureDate = dateOfVisit[0].split("-");
			String[] pureTime = dateOfVisit[1].split(":");
			int otherUserYear = Integer.parseInt(pureDate[0]);
			int otherUserMonth = Integer.parseInt(pureDate[1]);
			int otherUserDay = Integer.parseInt(pureDate[2]);
			int otherUserHour = Integer.parseInt(pureTime[0]);
			int otherUserMinute = Integer.parseInt(pureTime[1]);
			Calendar calendar = new GregorianCalendar();
			int currentYear = calendar.get(Calendar.YEAR);
			int currentMonth = calendar.get(Calendar.MONTH);
			// Calendar.MONTH is zero-based, while the parsed month is one-based.
			currentMonth++;
			int currentDay = calendar.get(Calendar.DAY_OF_MONTH);
			int currentHour = calendar.get(Calendar.HOUR_OF_DAY);
			int currentMinute = calendar.get(Calendar.MINUTE);
			// We extract the date difference.
			int yearDiff = currentYear - otherUserYear;
			int monthDiff = currentMonth - otherUserMonth;
			int dayDiff = currentDay - otherUserDay;
			int hourDiff = currentHour - otherUserHour;
			int minuteDiff = currentMinute - otherUserMinute;
			// We use this difference to display the elapsed time.
			if (yearDiff == 0 && monthDiff == 0 && dayDiff == 0) {
				// It was today.
				int realMinutes = (hourDiff * 60) + minuteDiff;

				// If it is less than one hour, display minutes.
				if (realMinutes <= 1 * 60) {
					// On the same calendar day, minutes are combined across the hour boundary. For
					// example, a last message at 14:20 with the clock at 15:05 gives 1*60 - 15 =
					// 45, which is shown as minutes; values up to 60 inclusive stay in minutes.
					convertedString = String.format(getContext().getResources().getString(R.string.CHAT_MIN_AGO), realMinutes);
				}
				// If it is more than one hour but it is still today, display
				// hours.
				else if (realMinutes <= 24 * 60) {
					// Beyond 60 minutes the count is truncated to whole hours; for example, 10:50
					// to 13:10 gives 80 minutes, which is shown as 1 hour.
					convertedString = String.format(getContext().getResources().getString(R.string.CHAT_HOUR_AGO),
							realMinutes / (60));
				}
			} else {
				// It was another day, we display the date.
				convertedString = getContext().getResources()
						.getString(R.string.CHAT_TIME_AGO);
				// Any different day, month or year, even just past midnight, shows the
				// CHAT_TIME_AGO template filled with day and time strings from GVUtilities.
				convertedString = convertedString.replace("[DATE]",
						GVUtilities.dayStringFromServerDate(userDate));
				convertedString = convertedString.replace("[TIME]",
						GVUtilities.timeStringFromDate(userDate));
			}

		}
		return convertedString;
	}




	/**
	 * Computes the elapsed milliseconds between the parsed timestamp and now and picks the
	 * coarsest unit. At least a day gives CHAT_TIME_AGO with a day-month-year date and an
	 * hour:minute time; otherwise whole hours, otherwise whole minutes. Under one minute it
	 * returns an empty string. For example, 7,500,000 ms is 0 days and 2 hours.
	 */
	private String parseString(String date) {
		String convertedStr="";
		Date parsedStr=null;
	    SimpleDateFormat formatStr = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	    try {
			parsedStr = formatStr.parse(date);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		
	    Calendar curTimeObj = new GregorianCalendar();
	    long downLoadedTime = curTimeObj.getTimeInMillis();
	    long receivedTime = parsedStr.getTime();
	    
	    long diff = downLoadedTime - receivedTime;
	    
	    
	    
	    // more than one day: show date and time, otherwise hours or minutes ago
	    if(diff/1000/86400>0){
	    	SimpleDateFormat datePart = new SimpleDateFormat("dd-MM-yyyy");
	    	SimpleDateFormat timePart = new SimpleDateFormat("HH:mm");
	    	String DateStr = datePart.format(parsedStr);
	    	String timeStr = timePart.format(parsedStr);
	    	
	    	convertedStr = getContext().getResources()
			.getString(R.string.CHAT_TIME_AGO);
			convertedStr = convertedStr.replace("[DATE]",
					DateStr);
			convertedStr = convertedStr.replace("[TIME]",
					timeStr);
	    }
	    else if(diff/3600000>0){
	    	convertedStr = String.format(getContext().getResources().getString(R.string.CHAT_HOUR_AGO),
					diff/3600000);
	    }
	    else if(diff/60000>0){
			convertedStr = String.format(getContext().getResources().getString(R.string.CHAT_MIN_AGO),
					diff/60000);
	    }
	    
	    
		return convertedStr;
	}
	/**
	 * The listener's pos field is initialised from clickedPosition when the anonymous class is
	 * instantiated, so each listener keeps the position it was created with even after the field
	 * changes.
	 */
	private void onclick(View view, int pos) {
		
	 clickedPosition = pos;
		
				View.OnClickListener requet = new View.OnClickListener() {
					// captured row position for this listener
					int pos = clickedPosition;
					@Override
					public void onClick(View v) {
						ChatListHolder holder= (ChatListHolder) users.elementAt(pos);
						// The conversation id, the other party and the logged-in user are
						// published through Chat's static fields before any favourite lookup.
						Chat.cid = holder.getChatId();
						// Marks the conversation read only in the in-memory holder; the gray
						// styling appears the next time getView binds that row.
						if(holder.getLu().equals("0")){
							holder.setLu("1");
						}
					
						if(holder.getMessto_id_membre().equals(ConstentMessages.My_Id)){
							Chat.fromId = (holder.getMessfrom_id_membre());
							Chat.fromName = holder.getMessfrom();
						}else{
							Chat.fromId = (holder.getMessto_id_membre());
							Chat.fromName = holder.getMessto();
						}
						Chat.myId = ConstentMessages.My_Id;
						Chat.myName = ConstentMessages.LoginName;
						
						boolean available=false;
						FavouritesUsers fav=null;
						ChatListHolder holder1= (ChatListHolder) users.elementAt(pos);
						// Here favourites are matched by getId against the other party's id.
						// clickedConversation runs only when one matches; without a match, the
						// click only updates Chat's fields and the read flag.
						for(int i=0;i<favUsers.size();i++){
							 fav=(FavouritesUsers)favUsers.elementAt(i);
							if(fav.getId().equals(Chat.fromId)){
								available=true;
								break;
							}
						}
						if(available)
							context.clickedConversation(fav);
						
					}
				};
				view.setOnClickListener(requet);
			}

}
