package com.syrelor.android.vending.billing;

import android.app.Activity;
import android.os.Handler;

import java.util.ArrayList;

/**
 * Receives the results of billing requests. Registered with ResponseHandler, which calls the
 * post methods from any thread; each result is delivered on the Activity's handler.
 */
public abstract class PurchaseObserver {

	private final Handler mHandler;

	/**
	 * handler is one created on the activity's thread.
	 */
	public PurchaseObserver(Activity activity, Handler handler) {
		mHandler = handler;
	}

	/**
	 * Whether billing of the given type ("inapp", "subs") is supported.
	 */
	public abstract void onBillingSupported(boolean supported, String type);

	/**
	 * A purchase changed state. startId and notifyId are what confirmPurchase needs to confirm the
	 * notification to the market.
	 */
	public abstract void onPurchaseStateChange(Consts.PurchaseState purchaseState,
			String itemId, String orderId, String purchaseToken, int quantity,
			long purchaseTime, String developerPayload, int startId,
			String notifyId);

	/**
	 * The market's answer to a purchase request; it says whether the request was accepted, not
	 * whether the item was bought.
	 */
	public abstract void onRequestPurchaseResponse(
			BillingService.RequestPurchase request,
			Consts.ResponseCode responseCode);

	public abstract void onRestoreTransactionsResponse(
			BillingService.RestoreTransactions request,
			Consts.ResponseCode responseCode);

	/**
	 * Asks for the given notifications to be confirmed to the market.
	 */
	public abstract void confirmPurchase(int startId, ArrayList<String> notifyIds);

	void postBillingSupported(final boolean supported, final String type) {
		mHandler.post(new Runnable() {
			public void run() {
				onBillingSupported(supported, type);
			}
		});
	}

	void postPurchaseStateChange(final Consts.PurchaseState purchaseState,
			final String itemId, final String orderId,
			final String purchaseToken, final int quantity,
			final long purchaseTime, final String developerPayload,
			final int startId, final String notifyId) {
		mHandler.post(new Runnable() {
			public void run() {
				onPurchaseStateChange(purchaseState, itemId, orderId,
						purchaseToken, quantity, purchaseTime,
						developerPayload, startId, notifyId);
			}
		});
	}

	void postRequestPurchaseResponse(final BillingService.RequestPurchase request,
			final Consts.ResponseCode responseCode) {
		mHandler.post(new Runnable() {
			public void run() {
				onRequestPurchaseResponse(request, responseCode);
			}
		});
	}

	void postRestoreTransactionsResponse(
			final BillingService.RestoreTransactions request,
			final Consts.ResponseCode responseCode) {
		mHandler.post(new Runnable() {
			public void run() {
				onRestoreTransactionsResponse(request, responseCode);
			}
		});
	}

	void postConfirmPurchase(final int startId, final ArrayList<String> notifyIds) {
		mHandler.post(new Runnable() {
			public void run() {
				confirmPurchase(startId, notifyIds);
			}
		});
	}

}
