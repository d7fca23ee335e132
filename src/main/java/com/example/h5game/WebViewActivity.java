/*
 * Plays a game by loading the intent's data URI in a WebView with JavaScript on, preferring cached
 * resources over the network. GameWebViewClient reads the package-private actionBar to show page
 * titles. Back steps through the page history before leaving. Destruction clears the view, form
 * data, history and cache.
 */
package com.example.h5game;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * using webview load h5 game
 */
public class WebViewActivity extends Activity {
	private WebView webView;
	private Intent intent;
	private CookieManager cookieManager;
	ActionBar actionBar;
	static final String TAG = WebViewActivity.class.getName();
	
	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.webViewLayout);
		webView = (WebView) findViewById(ViewIds.webView);
		actionBar = getActionBar();
		intent = getIntent();
		cookieManager = CookieManager.getInstance();
		WebSettings settings = webView.getSettings();
		//启用JavaScript
		settings.setJavaScriptEnabled(true);
		settings.setUserAgentString("");
		// Cached resources are used even when expired, and the network is used only when nothing
		// is cached.
		settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		webView.setWebViewClient(new GameWebViewClient(this));
		
		Uri uri = intent.getData();
		// Without a data URI, the WebView stays blank.
		if(uri != null){
			webView.loadUrl(uri.toString());
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			//在WebView中按back键，不会退出当前Activity,而是返回到上流访问记录中
			if (webView.canGoBack()) {
				webView.goBack();
				return true;
			}else{
				// After finish, the default back handling below still runs.
				this.finish();
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		//Clear the WebView's view, form data, history and cache
		webView.clearView();
		webView.clearFormData();
		webView.clearHistory();
		webView.clearCache(true);
		super.onDestroy();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

}
