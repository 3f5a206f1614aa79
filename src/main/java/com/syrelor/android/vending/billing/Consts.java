package com.syrelor.android.vending.billing;

/**
 * Constants of the in-app billing plumbing.
 */
public class Consts {

	/**
	 * The state of a purchase as the market reports it, in the market's order (0, 1, 2).
	 */
	public enum PurchaseState {
		PURCHASED, CANCELED, REFUNDED;
	}

	/**
	 * The response codes of the market's billing requests, in the market's order (0 to 6).
	 */
	public enum ResponseCode {
		RESULT_OK, RESULT_USER_CANCELED, RESULT_SERVICE_UNAVAILABLE, RESULT_BILLING_UNAVAILABLE, RESULT_ITEM_UNAVAILABLE, RESULT_DEVELOPER_ERROR, RESULT_ERROR;
	}

}
