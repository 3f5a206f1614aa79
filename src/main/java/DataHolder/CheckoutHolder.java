package DataHolder;

import com.BelviTro.Utility.GVUtilities;

import java.util.Calendar;
import java.util.TimeZone;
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
		// Always true here because the field starts at -1. Example: a current offset of 3600000 and a
		// French offset of 7200000 give 3600000 - 7200000 = -3600000.
		if( diffOffset == -1 ){
			long now 			= Calendar.getInstance().getTimeInMillis();
			long currentOffset 	= TimeZone.getDefault().getOffset( now );
			// Both offsets include daylight saving at the current instant.
			long frenchOffset 	= TimeZone.getTimeZone( "Europe/Paris" ).getOffset( now ); // in milliseconds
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
