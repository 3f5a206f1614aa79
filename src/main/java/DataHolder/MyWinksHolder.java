/*
 * Holds one received wink, with the sender's id, name, age and date, as a UserProfileHolder whose
 * user id is the sender's id. The constructor works out how far the device's current UTC offset is
 * from the Europe/Paris offset. setWinksdate passes the raw date and that difference to
 * GVUtilities.convertToLocalDate and stores the result. The public static Vectors belong to the
 * class rather than to any wink, so every instance and caller shares them.
 */
package DataHolder;

import com.BelviTro.Utility.GVUtilities;

import java.util.Calendar;
import java.util.TimeZone;
import java.util.Vector;

public class MyWinksHolder extends UserProfileHolder
{
	private String winksfromid = "", winksToid="";
	private String	winksfromName ="";
	private String	winksdate = "";
    private String senderage ="";
    
    public static Vector winkHolder = new Vector();
    public static Vector sender = new Vector();
    public static Vector sentWink = new Vector();
    public static Vector receivedUsers = new Vector();
    public static Vector sentUsers = new Vector();
    
    /**
     * Must be set before setWinksdate is called. The constructor does this, so every instance
     * already has its offset in place when the setter runs.
     */
    private long diffOffset = -1;

	public String getSenderage() {
		return senderage;
	}

	public String getWinksdate() {
		return winksdate;
	}

	public String getWinksfromid() {
		return winksfromid;
	}

	public String getWinksfromName() {
		return winksfromName;
	}

	public void setSenderage(String senderage) {
		this.senderage = senderage;
	}

	public void setWinksdate(String winksdate)
	{
		// The stored value is the converted result, not the raw string. getWinksdate therefore
		// never returns what was passed in.
		this.winksdate = GVUtilities.convertToLocalDate(winksdate, diffOffset);
	}

	public void setWinksfromid(String winksfromid) {
		this.winksfromid = winksfromid;
	}

	public void setWinksfromName(String winksfromName) {
		this.winksfromName = winksfromName;
	}
    
    /**
     * diffOffset starts at -1, so this branch runs for every new instance. Both offsets include
     * daylight saving. At UTC+1 in French summer time the result is 3,600,000 - 7,200,000 =
     * -3,600,000 ms.
     */
    public MyWinksHolder()
    {
        if (diffOffset == -1)
        {
            Calendar now = Calendar.getInstance();
            long currentOffset = now.get(Calendar.ZONE_OFFSET) + now.get(Calendar.DST_OFFSET);
            long frenchOffset = TimeZone.getTimeZone("Europe/Paris").getOffset(now.getTimeInMillis());
            
            diffOffset = currentOffset - frenchOffset;
        }
    }

	/**
	 * Returns the sender's id, so a wink is identified through UserProfileHolder by who sent it.
	 */
	@Override
	public String getUserId() {
		return winksfromid;
	}

 
    
    
}
