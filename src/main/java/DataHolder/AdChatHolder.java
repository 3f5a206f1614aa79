/*
 * Bundles what one response can carry: new conversations, user profile results, notifications and
 * an optional ad.
 */
package DataHolder;

import content.ConversationHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class AdChatHolder {
	public Vector<ConversationHolder> newConversation;
	public Vector<UserProfileHolder> results;
	public List<NotificationDataHolder> notifiactionList;
	public AdHolder ad;
	
	/**
	 * All three collections start empty rather than null; the ad stays null until a caller assigns
	 * one.
	 */
	public AdChatHolder(){
		newConversation = new Vector<ConversationHolder>();
		results = new Vector<UserProfileHolder>();
		notifiactionList = new ArrayList<NotificationDataHolder>();
		ad = null;
	}
}
