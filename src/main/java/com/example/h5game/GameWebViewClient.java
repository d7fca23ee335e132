/*
 * Hooks into page loading in the game WebView. It hides the soft keyboard whenever a page starts
 * loading. Once loading finishes, it sets the activity's action bar title to the page title.
 */
package com.example.h5game;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class GameWebViewClient extends WebViewClient {
	final WebViewActivity activity;

	GameWebViewClient(final WebViewActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onPageStarted(final WebView view, final String url, final Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
		InputMethodManager imm = (InputMethodManager) view.getContext()
				.getSystemService(
						Context.INPUT_METHOD_SERVICE);
		if (imm.isActive()) {
			imm.hideSoftInputFromWindow(
					view.getApplicationWindowToken(), 0);
		}
	}

	@Override
	public final void onPageFinished(final WebView view, final String url) {
		super.onPageFinished(view, url);
		// The action bar can be absent, for example under a theme that has none.
		if (this.activity.actionBar != null && view != null) {
			this.activity.actionBar.setTitle(view.getTitle());
		}
	}
}
