package com.BelviTro;

/**
 * It Notify Success/Failure of Parser Class
 * 
 * 
 */
public interface ParserResponseListener {
	/** Invoked on Success Return Result as Parsed Object */
	public void onSuccess(String url, int tag, Object result);

	/** Invoked on Failure */
	public void onFailure(String url, int tag, Object result);

}
