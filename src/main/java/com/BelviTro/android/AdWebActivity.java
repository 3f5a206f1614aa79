package com.BelviTro.android;

/**
 * Shows the link of a tapped ad (the "URL" extra) in the in-app web view of InfoPopupWebView,
 * with its back, forward, refresh and close controls. Closing returns to the screen that showed
 * the ad.
 */
public class AdWebActivity extends InfoPopupWebView {
}
