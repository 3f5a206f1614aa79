/*
 * Callback through which implementers are told, via sessionExpired(), that a session expired.
 */
package com.BelviTro;

public interface ExiparyListener 
{
	public void sessionExpired(); 

}
