/*
 * Callbacks through which Billing reports billing support, market connection failure, sent
 * purchase requests, purchases awaiting confirmation and failed requests to its owner.
 */
package com.syrelor.android.vending.billing;

public interface BillingResponseListener {

	public void onBillingSupported(boolean supported);

	public void onCannotConnectToMarket();

	public void onReuestPurchase(String productId, String deveployPayload,
			String productType);

	public void onReceivedConfm(String deveployPayload, Billing.BillingBundle bundle);

	public void onError();

}
