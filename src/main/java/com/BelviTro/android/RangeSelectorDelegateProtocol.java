package com.BelviTro.android;

/**
 * Delegate protocol is used to set labels to RangeSelector class.
 */
public interface RangeSelectorDelegateProtocol {
	
	/**
	 * Gets the label from provided value.
	 *
	 * @param value the value
	 * @return the display string for value
	 */
	String getDisplayStringForValue(int value);
}
