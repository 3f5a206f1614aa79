/*
 * Passes what BillingService reports to the registered PurchaseObserver's post methods, which
 * queue it on that observer's handler. Every method is static and synchronized on the class, so a
 * report cannot run while register or unregister is changing the observer.
 */
package com.syrelor.android.vending.billing;

import java.util.ArrayList;

/**
 * Holds the one registered PurchaseObserver and passes it what BillingService reports. A report
 * that comes while no observer is registered is dropped.
 */
public class ResponseHandler {

	private static PurchaseObserver sPurchaseObserver;

	public static synchronized void register(PurchaseObserver observer) {
		// Replaces any earlier observer without telling it.
		sPurchaseObserver = observer;
	}

	public static synchronized void unregister(PurchaseObserver observer) {
		// Compared by identity, so a replaced observer cannot clear its successor: register A,
		// register B, unregister A leaves B.
		if (sPurchaseObserver == observer)
			sPurchaseObserver = null;
	}

	public static synchronized void checkBillingSupportedResponse(
			boolean supported, String type) {
		if (sPurchaseObserver != null)
			sPurchaseObserver.postBillingSupported(supported, type);
	}

	public static synchronized void purchaseResponse(
			Consts.PurchaseState purchaseState, String itemId, String orderId,
			String purchaseToken, int quantity, long purchaseTime,
			String developerPayload, int startId, String notifyId) {
		if (sPurchaseObserver != null)
			sPurchaseObserver.postPurchaseStateChange(purchaseState, itemId,
					orderId, purchaseToken, quantity, purchaseTime,
					developerPayload, startId, notifyId);
	}

	public static synchronized void responseCodeReceived(
			BillingService.RequestPurchase request,
			Consts.ResponseCode responseCode) {
		if (sPurchaseObserver != null)
			sPurchaseObserver.postRequestPurchaseResponse(request, responseCode);
	}

	/**
	 * The overload is picked by the request's static type, RestoreTransactions or RequestPurchase.
	 */
	public static synchronized void responseCodeReceived(
			BillingService.RestoreTransactions request,
			Consts.ResponseCode responseCode) {
		if (sPurchaseObserver != null)
			sPurchaseObserver.postRestoreTransactionsResponse(request,
					responseCode);
	}

	public static synchronized void confirmPurchase(int startId,
			ArrayList<String> notifyIds) {
		// With no observer registered, these notifications are not passed on for confirmation.
		if (sPurchaseObserver != null)
			sPurchaseObserver.postConfirmPurchase(startId, notifyIds);
	}

}
