/*
 * Represents a mail between the current user and another member, with sender and recipient ids,
 * subject, body, date, read and subscription flags, and attached direct photos. The date is passed
 * through GVUtilities when set. getUserId picks the party other than the current user by comparing
 * the sender with ConstentMessages.My_Id. Four static raw vectors are shared by all callers.
 */
package DataHolder;

import com.BelviTro.Utility.GVUtilities;

import content.ConstentMessages;

import java.util.Calendar;
import java.util.Vector;

public class MailHolder extends UserProfileHolder 
{
	/**
	 * Raw vectors shared by all instances, so the type of their elements is not checked.
	 */
	public static Vector sender = new Vector();
	public static Vector received = new Vector();
	public static Vector replied = new Vector();
	public static Vector sent = new Vector();
	private String mailfrom = "";
	private String senderId = "";
	
	private String mailsubject = "";
	private String maildate = "";
	private String mailmesg = "";
	
	private boolean read = false;
	
	private boolean bSubscription = false;
	private String mailId="";
	private String toId="";
	
	public Vector<MailDirectPhotoHolder> directPhotoHolders = new Vector<MailDirectPhotoHolder>();
	
	private long diffOffset = -1;
	
	public MailHolder()
	{
				// The -1 initializer means this block runs for every new instance.
				if(diffOffset==-1)
				{
					Calendar cal = Calendar.getInstance();    
				      // ZONE_OFFSET gives the zone's standard offset in milliseconds, without
				      // daylight saving. On a UTC+1 device, 3,600,000 minus 7,200,000 gives
				      // -3,600,000.
				      long currentOffset = cal.get(cal.ZONE_OFFSET);
				      //we consider the frence time zone to be the default
				      long frenchOffset = 2 * 60 * 60 * 1000;
				      
				      diffOffset = currentOffset - frenchOffset;
				}
	}
	
	
	public void setMailId(String mailId) {
		this.mailId = mailId;
	}

	public String getMailId() {
		return mailId;
	}
	
	
	public void setRead(boolean read) {
		this.read = read;
	}

	
	

	
	public void setMaildate(String maildate)
	{
				// Stores the result of convertToLocalDate called with 0L, so getMaildate returns
				// the converted text, not the raw input.
				this.maildate = GVUtilities.convertToLocalDate(maildate, 0L);
	}
	
	public void setMailfrom(String mailfrom)
	{
		this.mailfrom = mailfrom;
	}
	
	public void setMailmesg(String mailmesg)
	{
		this.mailmesg = mailmesg;
	}
	
  
	
	public void setSenderId(String senderId)
	{
		this.senderId = senderId;
	}
	
	
	/**
	 * Sets the recipient id that getToId returns and getUserId prefers for mails sent by the
	 * current user.
	 */
	public void settoId(String senderId)
	{
		this.toId = senderId;
	}
	
	public void setMailsubject(String mailsubject) 
	{
		this.mailsubject = mailsubject;
	}

	public String getMaildate() 
	{
		return maildate;
	}

	public String getMailfrom() 
	{
		return mailfrom;
	}

	public String getMailmesg() 
	{
		return mailmesg;
	}
	
	public String getMailsubject()
	{
		return mailsubject;
	}
	
	
	public String getSenderId()
	{
		return senderId;
	}
	
	public String getToId()
	{
		return toId;
	}
	
	
	
	public boolean getRead()
	{
		return read;
	}
	
	public void setSubscription(boolean subscribed)
	{
		this.bSubscription = subscribed;
	}
	
	public boolean getSubscription()
	{
		return bSubscription;
	}

	/**
	 * The sender comparison ignores case. If senderId matches My_Id and toId is "42", this returns
	 * "42". If toId is null or empty, it falls back to senderId. If senderId is "7", it returns
	 * "7".
	 */
	public String getUserId() {
		String id;
		// for mails sent by the current user, the other party is the recipient
		if (senderId.equalsIgnoreCase(ConstentMessages.My_Id))
		{
			if (toId== null || toId.equalsIgnoreCase(""))
			{
				id = senderId;
			}
			else
			{
				id = toId;
			}
		} else {
			id = senderId;
		}
		
		return id;
	}


	/**
	 * @return the directPhotoHolders
	 */
	public Vector<MailDirectPhotoHolder> getDirectPhotoHolders() {
		return directPhotoHolders;
	}


	/**
	 * @param directPhotoHolders the directPhotoHolders to set
	 */
	public void setDirectPhotoHolders(
			Vector<MailDirectPhotoHolder> directPhotoHolders) {
		// Stores the caller's vector itself, so later changes to that vector show up here.
		this.directPhotoHolders = directPhotoHolders;
	}
	
	
	
}
