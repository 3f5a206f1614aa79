/*
 * Groups a session id, a data string and status flags in public fields.
 */
package DataHolder;

public class CommonResponse {
	
	public boolean status;
	public String sessionId;	
	public String data;	
	public boolean sessionDidExpire;	
	public boolean success;	


}
