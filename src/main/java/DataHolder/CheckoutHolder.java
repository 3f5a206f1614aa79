package DataHolder;

import com.BelviTro.Utility.GVUtilities;

import java.util.Calendar;
import java.util.Vector;

public class CheckoutHolder extends UserProfileHolder {
	/**
	 * Static, so one pair of Vectors is shared by every instance, and it is not touched by
	 * CacheClear.
	 */
	public static Vector holder = new Vector();
	public static  Vector sender = new Vector();
	private String UserId = "";
	private String UserName = "";
	private String Date = "";
	
	private long diffOffset = -1;

	public CheckoutHolder() {
		// Always true here because the field starts at -1. Example: a zone offset of 3600000 gives
		// 3600000 - 7200000 = -3600000.
		if( diffOffset == -1 ){
			long currentOffset 	= Calendar.getInstance().get( Calendar.ZONE_OFFSET );
			// Fixed two-hour offset. Calendar.ZONE_OFFSET is the raw offset without daylight
			// saving, so the difference ignores DST.
			long frenchOffset 	= 7200000; // in milliseconds
			diffOffset = currentOffset - frenchOffset;
		}
	}

	public String getDate() {
		return Date.trim();
	}

	@Override
	public String getUserId() {
		return UserId;
	}

	public String getUserName() {
		return UserName;
	}
	

	public void setDate(String date) {
		// The date is converted once, when it is set, so getDate returns the converted value and
		// trims it.
		this.Date = GVUtilities.convertToLocalDate( date, diffOffset );
	}

	public void setUserId(String userId) {
		UserId = userId;
	}

	public void setUserName(String userName) {
		UserName = userName;
	}

}
