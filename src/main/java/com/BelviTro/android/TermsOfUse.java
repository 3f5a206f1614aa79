/*
 * Shows an HTML page in a WebView, choosing the raw resource by the device language. When the
 * static HTMLConstant.HTML string is empty, a loadHtml runnable gets the resource stream and
 * htmlHandler and runs on a new thread. Otherwise the stream is closed and the handler is sent a
 * message directly. The handler loads whatever HTMLConstant.HTML holds into the WebView, the web
 * client dismisses the progress dialog when the page finishes, and onDestroy empties the shared
 * string.
 */
package com.BelviTro.android;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import content.HTMLConstant;
import content.loadHtml;

import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;

public class TermsOfUse extends BaseActivity {

	/**
	 * Opened in onCreate; it is closed there only when HTML is already present, otherwise it is
	 * handed to loadHtml.
	 */
	InputStream inputStream;
	/**
	 * Stays null until the end of onCreate, which is why onPageFinished checks for null before
	 * dismissing.
	 */
	ProgressDialog mDialog = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.termofuse);
		// Only the language code "fr" selects terms_fr; any other language, for example "de",
		// falls back to help_en.
		if(Locale.getDefault().getLanguage().equals("fr")){
			inputStream = getResources().openRawResource(R.raw.terms_fr);
		}else{
			inputStream = getResources().openRawResource(R.raw.help_en);
		}
		
		// HTMLConstant.HTML is static and outlives this activity; onDestroy resets it to "", so
		// the next opening takes this branch again.
		if(HTMLConstant.HTML.length() <= 0){
			loadHtml loadHtml = new loadHtml(inputStream, htmlHandler);
			Thread th = new Thread(loadHtml);
			th.start();
		}else{
			try{
				inputStream.close();
			}catch(IOException e){
				e.printStackTrace();
			}
			setupTermsOfUseScreen();
		}
		
		mDialog = new ProgressDialog(this);
		mDialog.show();
	}
	
	private void setupTermsOfUseScreen(){
		htmlHandler.sendMessage(htmlHandler.obtainMessage());
	}

	/**
	 * Built with the no-argument constructor while the activity is created on the main thread, so
	 * handleMessage runs there and may touch views.
	 */
	Handler htmlHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			WebView helpHtml = (WebView) findViewById(R.id.helpHtml);
			
			helpHtml.setWebViewClient(termsOfUseWebClient);
			
			// The content comes from HTMLConstant.HTML at the moment the message is handled, not
			// from the message itself.
			helpHtml.loadDataWithBaseURL("fake://not/needed", HTMLConstant.HTML, "text/html", "UTF-8", "");
		};
	};
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		HTMLConstant.HTML = "";
	}

	public WebViewClient termsOfUseWebClient = new WebViewClient (){

		@Override
	     public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
	     }

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			// Any exception from dismiss is printed and swallowed so a finished page never crashes
			// the activity.
			if(mDialog != null && mDialog.isShowing()){
				try{
				mDialog.dismiss();
				}catch(Exception e){
					e.printStackTrace();
				}
			}
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
		}

		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
		}
	};
}
