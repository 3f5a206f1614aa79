// Stand-in for the app's line to the Android Market in-app billing service (v2), whose sample class this
// package's Billing wraps. There is no store here: every request is answered on the main thread, through
// ResponseHandler to the registered PurchaseObserver, as the Market's answers would come. Billing is
// supported and a purchase request is taken (RESULT_OK), but the purchase comes back CANCELED (not paid),
// unless a test has called setPurchaseAnswer(true).
package com.syrelor.android.vending.billing;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

public class BillingService {

	/** Set only by a test; the Market stand-in answers "not purchased" otherwise. */
	private static boolean sPurchased = false;

	/** Purchases answered PURCHASED, which restoreTransactions() gives back. */
	private static final List<RequestPurchase> sOwned = new ArrayList<RequestPurchase>();

	/** Every notification id confirmed through confirmPurchase, in order; a test may read it. */
	public static final List<String> confirmed = Collections.synchronizedList(new ArrayList<String>());

	private static int sStartId = 0;

	private final Handler mHandler = new Handler(Looper.getMainLooper());

	public BillingService() {
	}

	/** For tests only: whether the next purchase requests are answered PURCHASED. */
	public static synchronized void setPurchaseAnswer(boolean purchased) {
		sPurchased = purchased;
	}

	/** The application the owned purchases were made from. */
	private static Context sApp;

	/**
	 * The real service binds to the Market through this context; the stand-in has nothing to bind to.
	 * Each application the host starts (each test) has its own Market account, with nothing owned yet.
	 */
	public void setContext(Context context) {
		synchronized (BillingService.class) {
			if (sApp != context.getApplicationContext()) {
				sApp = context.getApplicationContext();
				sOwned.clear();
			}
		}
	}

	public boolean checkBillingSupported(final String itemType) {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				ResponseHandler.checkBillingSupportedResponse(true, itemType);
			}
		});
		return true;
	}

	public boolean requestPurchase(String productId, String itemType, String developerPayload) {
		final RequestPurchase request = new RequestPurchase(productId, itemType, developerPayload);
		final Consts.PurchaseState state;
		final int startId;
		synchronized (BillingService.class) {
			state = sPurchased ? Consts.PurchaseState.PURCHASED : Consts.PurchaseState.CANCELED;
			if (state == Consts.PurchaseState.PURCHASED)
				sOwned.add(request);
			startId = ++sStartId;
		}
		final String notifyId = UUID.randomUUID().toString();
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				ResponseHandler.responseCodeReceived(request, Consts.ResponseCode.RESULT_OK);
				ResponseHandler.purchaseResponse(state, request.mProductId, request.mOrderId,
						request.mPurchaseToken, 1, request.mPurchaseTime, request.mDeveloperPayload,
						startId, notifyId);
				// The app confirms a purchase itself once its server has it; any other state is
				// handed back for confirming at once.
				if (state != Consts.PurchaseState.PURCHASED) {
					ArrayList<String> notifyIds = new ArrayList<String>();
					notifyIds.add(notifyId);
					ResponseHandler.confirmPurchase(startId, notifyIds);
				}
			}
		});
		return true;
	}

	/** Gives back the purchases owned (with no notification id, as a restore does). */
	public boolean restoreTransactions() {
		final List<RequestPurchase> owned;
		final int startId;
		synchronized (BillingService.class) {
			owned = new ArrayList<RequestPurchase>(sOwned);
			startId = ++sStartId;
		}
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				ResponseHandler.responseCodeReceived(new RestoreTransactions(), Consts.ResponseCode.RESULT_OK);
				for (RequestPurchase p : owned)
					ResponseHandler.purchaseResponse(Consts.PurchaseState.PURCHASED, p.mProductId,
							p.mOrderId, p.mPurchaseToken, 1, p.mPurchaseTime, p.mDeveloperPayload, startId, null);
			}
		});
		return true;
	}

	/** Tells the Market that these notifications have been handled. */
	public boolean confirmPurchase(int startId, ArrayList<String> notifyIds) {
		confirmed.addAll(notifyIds);
		return true;
	}

	/** Nothing is bound to the stand-in. */
	public void unbind() {
	}

	public class RequestPurchase {
		public final String mProductId;
		public final String mDeveloperPayload;
		public final String mProductType;
		final String mOrderId = UUID.randomUUID().toString();
		final String mPurchaseToken = UUID.randomUUID().toString();
		final long mPurchaseTime = System.currentTimeMillis();

		public RequestPurchase(String itemId, String itemType, String developerPayload) {
			mProductId = itemId;
			mProductType = itemType;
			mDeveloperPayload = developerPayload;
		}
	}

	public class RestoreTransactions {
	}
}
