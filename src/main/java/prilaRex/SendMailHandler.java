/*
 * Keeps the fields of one outgoing mail and, when run, hands them all to
 * WebApisConstant.getEmailSendURL, ignoring anything it returns.
 */
package prilaRex;

import android.content.Context;

public class SendMailHandler implements Runnable
{
String Mailto = "";
String MailtoId = "";
String Mailfrom = "";
String MailfromId = "";
String subject = "";
String message = "";
String messageId = "";
Context context;
public SendMailHandler(Context context,String SenderId,String SenderName,String RecepientId,String RecepientName,String Subject,String messgae,String messageId)
{
	this.Mailfrom = SenderName;
	this.MailfromId = SenderId;
	this.Mailto = RecepientName;
	this.MailtoId = RecepientId;
	this.subject = Subject;
	this.message = messgae;
	this.messageId = messageId;
	this.context = context;
	
	
}
	public void run()
	{
		// The argument order differs from the constructor's: recipient id, sender id, recipient
		// name, sender name.
		WebApisConstant.getEmailSendURL(context, MailtoId, MailfromId, Mailto, Mailfrom, subject, message,messageId);
		
	}
	
	
	
}
