/*
 * Shows a web page in a WebView, taking its address and header text from the intent extras "URL"
 * and "TITLE", with JavaScript turned on. A toolbar offers back, forward, reload and close. The
 * back and forward buttons are enabled only while the WebView's history allows those moves. They
 * are checked again after each of those clicks and whenever a page starts or finishes loading,
 * through the client below.
 */
package com.BelviTro.android;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

public class InfoPopupWebView extends BaseActivity {
	WebView mWebView;
	Button mPrevButton = null;
	Button mNextButton = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.infopopup_webview);
		
		Intent intent = getIntent();
		String url = intent.getStringExtra("URL");
		String title = intent.getStringExtra("TITLE");
		
		TextView header = (TextView) findViewById(R.id.header);
		header.setText(title);
		
		mWebView = (WebView) findViewById(R.id.webview);
		mWebView.getSettings().setJavaScriptEnabled(true);

		// The client is a field initializer, so it already exists when onCreate runs this line.
		mWebView.setWebViewClient(infoPopupWebClient);
		mWebView.loadUrl(url);
		
		mPrevButton = (Button)findViewById(R.id.webview_prev);
		mNextButton = (Button)findViewById(R.id.webview_next);
		Button refreshButton = (Button)findViewById(R.id.webview_refresh);
		Button closeButton = (Button)findViewById(R.id.webview_close);
		
		// validateButtons reads both buttons, so it is first called only after both have been
		// looked up.
		validateButtons();

		mPrevButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (mWebView.canGoBack()) {
					mWebView.goBack();
					// The page start and finish callbacks run validateButtons again once
					// navigation has gone ahead.
					validateButtons();
				}
			}
		});
		
		mNextButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if(mWebView.canGoForward()) {
					mWebView.goForward();
					validateButtons();
				}
			}
		});
		
		refreshButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				mWebView.reload();
			}
		});
		
		closeButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		
	}
	
	/**
	 * Needs mWebView, mPrevButton and mNextButton all set.
	 */
	void validateButtons() {
		mPrevButton.setEnabled(mWebView.canGoBack());
		mNextButton.setEnabled(mWebView.canGoForward());
	}
	
	/**
	 * Keeps the buttons in step with history changes the toolbar did not cause, such as following
	 * a link inside the page.
	 */
	public WebViewClient infoPopupWebClient = new WebViewClient() {

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			validateButtons();
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			validateButtons();
		}
		
	};
		
}
