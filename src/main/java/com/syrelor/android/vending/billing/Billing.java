/*
 * Wraps in-app billing for one activity by creating a purchase observer and a BillingService bound
 * to that activity, then routing results to a BillingResponseListener. register hooks the observer
 * into ResponseHandler and asks the service to restore transactions; unregister detaches the
 * observer and unbind releases the service. Support is checked for the "inapp" type, while
 * purchases are requested as "subs". When the observer sees a purchased state it builds a
 * BillingBundle and hands it to the listener, which confirms it by calling confirmTransaction.
 */
package com.syrelor.android.vending.billing;

import android.app.Activity;
import android.os.Handler;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.util.Log;

import java.util.ArrayList;

public class Billing {

	private static final String TAG = "Billing";

	/** The Activity context */
	private Activity mActivityContext = null;

	private Handler mHandler;

	/** The purchase observer */
	private DungeonsPurchaseObserver mDungeonsPurchaseObserver;

	/** The {@link BillingService} used to connect to Android Market. */
	private BillingService mBillingService;

	private BillingResponseListener mBillResponseListener = null;

	/**
	 * Public and static, so one log text is shared by every Billing instance.
	 */
	public static String mLogText = "";

	/**
	 * The listener must be non-null, because checkBillingSupported, requestPurchase and the
	 * observer callbacks call it without checking.
	 */
	public Billing(Activity ActivityContext, Handler handler,
			BillingResponseListener listner) {
		mActivityContext = ActivityContext;
		mHandler = handler;

		mDungeonsPurchaseObserver = new DungeonsPurchaseObserver(
				mActivityContext, mHandler);

		mBillingService = new BillingService();
		mBillingService.setContext(mActivityContext);
		mBillResponseListener = listner;

	}

	/**
	 * Returns false without contacting the service when the bundle or its notifyID is null;
	 * otherwise it wraps the single notify id in a one-item list and returns the service's result.
	 */
	public boolean confirmTransaction(BillingBundle bundle) {
		boolean reponse = false;

		if (bundle != null && bundle.notifyID != null) {
			ArrayList<String> notifyLIst = new ArrayList<String>();
			notifyLIst.add(bundle.notifyID);
			reponse = mBillingService.confirmPurchase(bundle.startID,
					notifyLIst);
		}
		return reponse;

	}

	/**
	 * Connect the activity to the observer, get current state of transactions
	 * from the Market.
	 */
	public void register() {
		// The observer is registered before the restore so it is already in place for the
		// responses.
		ResponseHandler.register(mDungeonsPurchaseObserver);
		mBillingService.restoreTransactions();
	}

	/**
	 * Disconnect the activity from the observer.
	 */
	public void unregister() {
		ResponseHandler.unregister(mDungeonsPurchaseObserver);
	}

	/**
	 * Release all held resources.
	 */
	public void unbind() {
		mBillingService.unbind();
	}

	/**
	 * Asks the {@link BillingService} whether in-app billing is supported and
	 * notifies the listener if the market cannot be reached.
	 */
	public void checkBillingSupported() {

		// Only a false return from the service is reported here, through onCannotConnectToMarket;
		// a true return reports nothing.
		if (!mBillingService.checkBillingSupported("inapp")) {
			mBillResponseListener.onCannotConnectToMarket();

		}

	}

	/**
	 * Sends a subscription purchase request for the given product and
	 * notifies the listener if the request could not be sent.
	 */

	public void requestPurchase(String productId, String developerPayload) {

		// The product type is fixed as "subs", so every request made here is a subscription
		// request; a false return is reported through onError.
		if (!mBillingService.requestPurchase(productId, "subs", developerPayload))
			mBillResponseListener.onError();

	}

	/**
	 * For entry "x" and log text "y", contents becomes "x\ny".
	 */
	private void prependLogEntry(CharSequence cs) {
		SpannableStringBuilder contents = new SpannableStringBuilder(cs);
		contents.append('\n');
		contents.append(mLogText);
	}

	private void logProductActivity(String product, String activity) {
		SpannableStringBuilder contents = new SpannableStringBuilder();
		// The product id is wrapped in bold HTML, so product "gold" with activity "PURCHASED"
		// yields a bold "gold" followed by ": PURCHASED".
		contents.append(Html.fromHtml("<b>" + product + "</b>: "));
		contents.append(activity);
		prependLogEntry(contents);
	}

	/**
	 * A {@link PurchaseObserver} that forwards billing callbacks to the
	 * {@link BillingResponseListener}.
	 */
	private class DungeonsPurchaseObserver extends PurchaseObserver {
		public DungeonsPurchaseObserver(Activity activity, Handler handler) {
			super(activity, handler);
		}

		@Override
		public void onBillingSupported(boolean supported, String type) {
			Log.i(TAG, "supported: " + supported);
			// A null type counts as "inapp"; answers for any other type are not forwarded to the
			// listener.
			if (type == null || type.equals("inapp")) {
				mBillResponseListener.onBillingSupported(supported);

			}

		}

		@Override
		public void onPurchaseStateChange(Consts.PurchaseState purchaseState,
				String itemId, String orderId, String purchaseToken,
				int quantity, long purchaseTime, String developerPayload,
				int startId, String notifyId) {  
			Log.i(TAG, "onPurchaseStateChange() itemId: " + itemId + " "
					+ purchaseState);
			// When a payload is present, it is logged on an indented new line after the state.
			if (developerPayload == null) {
				logProductActivity(itemId, purchaseState.toString());
			} else {
				logProductActivity(itemId, purchaseState + "\n\t"
						+ developerPayload);
			}

			// Only the PURCHASED state reaches the listener; CANCELED and every other state are
			// only logged.
			if (purchaseState == Consts.PurchaseState.PURCHASED) {

				// The bundle keeps startId and notifyId, which confirmTransaction needs later to
				// confirm the purchase.
				BillingBundle bundle = new BillingBundle();
				bundle.startID = startId;
				bundle.notifyID = notifyId;
				bundle.productID = itemId;
				bundle.purchaseToken = purchaseToken;

				// The listener is responsible for confirming the purchase
				mBillResponseListener.onReceivedConfm(developerPayload,
						bundle);

			} else if (purchaseState == Consts.PurchaseState.CANCELED) {

			}

		}

		@Override
		public void onRequestPurchaseResponse(BillingService.RequestPurchase request,
				Consts.ResponseCode responseCode) {
			Log.d(TAG, request.mProductId + ": " + responseCode);
			// Only RESULT_OK reaches the listener, through onReuestPurchase; user cancellation and
			// other codes are only logged.
			if (responseCode == Consts.ResponseCode.RESULT_OK) {
				Log.i(TAG, "purchase was successfully sent to server");
				logProductActivity(request.mProductId, "sending purchase request");
				mBillResponseListener.onReuestPurchase(request.mProductId,
						request.mDeveloperPayload, request.mProductType);
			} else if (responseCode == Consts.ResponseCode.RESULT_USER_CANCELED) {
				Log.i(TAG, "user canceled purchase");
				Log.e("INAPP","User cancelled");
				logProductActivity(request.mProductId, "dismissed purchase dialog");
			} else {
				Log.i(TAG, "purchase failed");
				Log.e("INAPP","User cancelled");
				logProductActivity(request.mProductId, "request purchase returned " + responseCode);
			}
		}

		@Override
		public void onRestoreTransactionsResponse(BillingService.RestoreTransactions request,
				Consts.ResponseCode responseCode) {
		}

		/**
		 * Logs the list and each notify id, then passes the confirmation straight to the service.
		 */
		@Override
		public void confirmPurchase(int startId, ArrayList<String> notifyList) {
			Log.i("INAPP","Confirming Purchase for startId:"+startId +" with notify list size :"+notifyList);
			for(String name : notifyList)
				Log.i("INAPP","notifyList IDS:"+name);
			mBillingService.confirmPurchase(startId, notifyList);
		}

	}

	/**
	 * A non-static inner class, so each instance is tied to an enclosing Billing; code outside
	 * Billing must create it through a Billing instance.
	 */
	public class BillingBundle {
		public int startID;
		public String notifyID;
		public String productID, purchaseToken;

	}

}
