/*
 * Shows a web page whose address arrives in the "webURL" extra. initUI checks for a connection.
 * Offline, it hides the WebView and shows a dialog whose TRY AGAIN button calls initUI again.
 * Online, it shows a progress dialog, enables JavaScript and loads the URL through MyWebClient.
 * MyWebClient keeps followed links inside the view and dismisses the progress dialog when a page
 * finishes loading.
 */
package com.nortenia.app;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.nortenia.app.utils.NetInfo;

public class SourceWebViewActivity extends ActionBarActivity {
	private Toolbar mToolbar;
	/**
	 * Set in onCreate and used as the Context for the NetInfo check and the dialog builder.
	 */
	public static SourceWebViewActivity mSourceWebViewActivity;
	private WebView webView;
	private String weburl = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_source_web_view);
		mSourceWebViewActivity = this;
		mToolbar = (Toolbar) findViewById(R.id.toolbar_webview);
		setSupportActionBar(mToolbar);
		ActionBar ab = getSupportActionBar();
		ab.setDisplayHomeAsUpEnabled(true);
		ab.setTitle("PostMaster");
		// If the extra is missing, weburl is null, and the concatenation in loadUrl turns it into
		// the text "null".
		weburl =getIntent().getStringExtra("webURL");
		initUI();
	}
	private void initUI(){   
		webView = (WebView)findViewById(R.id.webView1);
		// Offline, nothing is loaded and the web view stays hidden until TRY AGAIN finds a
		// connection.
		if (!NetInfo.isOnline(mSourceWebViewActivity)) {
			// show an error message
			showAlertForInternet();
			webView.setVisibility(View.INVISIBLE);
		}else{
			webView.setVisibility(View.VISIBLE);
			// Created only on the online path, so the null checks in MyWebClient and onDestroy
			// cover the offline case.
			ringProgressDialog = new ProgressDialog(this);
			ringProgressDialog.setMessage("Loading Source Article...");
			ringProgressDialog.show();
			// Transparent background
			webView.setBackgroundColor(Color.TRANSPARENT);
			// Enable JavaScript
			webView.getSettings().setJavaScriptEnabled(true);
			webView.setVerticalScrollBarEnabled(false); 		 
			webView.setWebViewClient(new MyWebClient());
			webView.loadUrl(weburl+"");
			webView.clearCache(true);
			webView.clearHistory();
			webView.getSettings().setJavaScriptEnabled(true);
			webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);   
		}
	}
	private void showAlertForInternet() {
		DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				switch (which) {
				case DialogInterface.BUTTON_POSITIVE:
					initUI();
					break;

				case DialogInterface.BUTTON_NEGATIVE:
					finish();
					break;
				}
			}
		};
		AlertDialog.Builder builder = new AlertDialog.Builder(mSourceWebViewActivity);
		builder.setMessage("Unable to connect. Please check internet connection").setPositiveButton("TRY AGAIN", dialogClickListener)
		.setNegativeButton("CLOSE View", dialogClickListener).show();
	}
	ProgressDialog ringProgressDialog = null;
	public class MyWebClient extends WebViewClient
	{
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
		}
		/**
		 * Loading the URL here and returning true keeps navigation inside this WebView instead of
		 * handing it to another app.
		 */
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url)
		{ 
			view.loadUrl(url);
			return true;
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			if(ringProgressDialog != null){
				ringProgressDialog.dismiss();
			}
		}
	}
	public Toolbar getToolbar() {
		return mToolbar;
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Home simply finishes this screen, which returns to the item that opened it.
		if (item.getItemId() == android.R.id.home) {
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}


	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	protected void onDestroy() {
		// A page left before it finished loading leaves its dialog showing.
		if (ringProgressDialog != null) {
			ringProgressDialog.dismiss();
		}
		super.onDestroy();
	}

}
