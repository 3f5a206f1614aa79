/*
 * Shows a growing list of member profiles that background workers fetch. onCreate clears the
 * shared CheckoutHolder vectors, starts ParseCheckMeoutList on its own thread and shows a progress
 * dialog. The workers report through onSuccess, which fills CheckoutHolder and posts a message to
 * setList. The handler then copies the newly covered slice of CheckoutHolder.holder into the list.
 * The first message builds the adapter and dismisses the dialog; later messages only append.
 */
package com.BelviTro.android;

import Adapter.WinkAdapter;

import DataHolder.AdChatHolder;
import DataHolder.AdHolder;
import DataHolder.CheckoutHolder;
import DataHolder.UserProfileHolder;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Window;
import android.widget.ListView;

import com.BelviTro.ParserResponseListener;
import com.BelviTro.Utility.AdUtilities;

import java.util.Vector;

import prilaRex.ParseCheckMeoutList;
import prilaRex.UserBasicProfileDownloader;

public class MemberCheckOut extends BaseActivity implements
		ParserResponseListener {

	ListView listView = null;
	WinkAdapter adapter = null;
	ProgressDialog dialog;
	public AdHolder adHolder;

	/**
	 * Bounds of the slice of CheckoutHolder.holder already shown; end carries over between
	 * messages.
	 */
	private int start = 0, end = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.membercheckout);
		// Both vectors are static, so they are cleared here to keep old entries out of this
		// screen's slice indices.
		CheckoutHolder.holder = new Vector<>();
		CheckoutHolder.sender = new Vector<>();
		setCheckOutList();

	}

	private void setCheckOutList() {
		ParseCheckMeoutList checkOutList = new ParseCheckMeoutList(this, 0);
		Thread t = new Thread(checkOutList);
		t.start();

		dialog = new ProgressDialog(this);
		dialog.show();
	}

	public Handler setList = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// 400: new results arrived together with ad data
			if (msg.what == 400) {
				// Ads of type "2" are not passed to handleAd.
				if (adHolder != null
						&& !adHolder.getAd_type().equals("2")) {
					AdUtilities.handleAd(MemberCheckOut.this, adHolder, null);
				}
				if (adHolder != null
						&& !adHolder.getAd_delay_before_refresh().equals("0")
						&& !adHolder.getAd_delay_before_refresh().equals("")) {
					AdUtilities.refreshTimer(MemberCheckOut.this, adHolder,
							"m_ont_visite");
				}
			}
			// Append only the entries added since the last update
			Vector<UserProfileHolder> temp = new Vector<UserProfileHolder>();
			int newEnd = CheckoutHolder.sender.size();
			// The slice runs from the previous end up to the size of sender, not holder. Example:
			// end 0 and sender size 5 copies holder entries 0 to 4; a later sender size 8 copies
			// entries 5 to 7.
			start = end;
			end = newEnd;
			try {
				// If holder has fewer entries than sender, elementAt throws, and the entries
				// copied so far are still used.
				while (start < end) {
					temp.add((UserProfileHolder) CheckoutHolder.holder.elementAt(start));
					start++;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			if (adapter != null || listView != null) {
				for (int i = 0; i < temp.size(); i++)
					adapter.add(temp.elementAt(i));
				adapter.notifyDataSetChanged();

				return;
			}

			// First message: temp becomes the adapter's initial contents.
			listView = (ListView) findViewById(R.id.ListView01);

			adapter = new WinkAdapter(MemberCheckOut.this, R.layout.winkslayout,
					temp);
			listView.setAdapter(adapter);
			try {
				dialog.dismiss();
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

	};

	@Override
	public void onSuccess(String Context, int code, Object data) {

		// A non-empty batch is stored, its profiles are downloaded on another thread, and the ad
		// is kept before message 400 triggers the ad handling in setList.
		if (Context.equalsIgnoreCase("MemberCheckoutParse")) {
			AdChatHolder adChatHolder=(AdChatHolder) data;

			Vector<UserProfileHolder> tempHolder = adChatHolder.results ;
			
			if (tempHolder != null && tempHolder.size() != 0) {
				CheckoutHolder.holder.addAll(tempHolder);
				
				UserBasicProfileDownloader userBasicProfileDownloader = new UserBasicProfileDownloader(this,tempHolder,code);
				Thread thread = new Thread(userBasicProfileDownloader);
				thread.start();
				adHolder=new AdHolder();
				adHolder=adChatHolder.ad;

				setList.sendEmptyMessage(400);
			} else {
				setList.sendEmptyMessage(0);
			}

		} else if (Context.equalsIgnoreCase("FavUsersParser")) {

			// Growing sender is what moves the slice's end forward.
			CheckoutHolder.sender.addAll((Vector) data);
			setList.sendEmptyMessage(0);

		}else if (Context.equals("ad_request")) {
			adHolder=new AdHolder();
			adHolder=(AdHolder) data;
			// Message 111 skips the ad branch in setList but still runs the slice update.
			setList.sendEmptyMessage(111);
		}

	}

	@Override
	public void onFailure(String Context, int code, Object data) {

	}
	@Override
	protected void onPause() {
		super.onPause();
		// Stops the shared ad refresh timer while the screen is not in front.
		if(AdUtilities.timer!=null)
			AdUtilities.timer.cancel();
	}
}
