/*
 * Drives the progress layout, title and menu of a WebViewActivity from web view page events.
 * Starting a page marks it as loading, shows the loading view and drops any menu set by the
 * previous page. An error shows a fixed network text and sets errorShown. Finishing a page then
 * shows either that error or the content. errorShown stays set until clearError resets it.
 */
package com.melvelia.beijing.ui;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.WebView;

import com.melvelia.beijing.R;
import com.melvelia.beijing.ui.webview.MelveliaWebViewClient;

class WebViewPageClient extends MelveliaWebViewClient {
	final WebViewActivity webViewActivity;
	/**
	 * Last error text shown, read again when a page finishes while errorShown is still set.
	 */
	private String errorText;
	boolean errorShown;

	WebViewPageClient(WebViewActivity activity, Activity hostActivity) {
		super(hostActivity);
		this.errorShown = false;
		this.webViewActivity = activity;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		this.webViewActivity.loading = false;
		// A null or empty URL, or one without "http" such as about:blank, only clears loading and
		// leaves the layout as it is.
		if(!TextUtils.isEmpty(url) && url.contains("http")) {
			if(this.errorShown) {
				this.webViewActivity.progressLayout.showError(this.errorText);
			} else {
				this.webViewActivity.progressLayout.showContent();
				// Titles containing "melvelia." are not copied to the toolbar. A null view, an empty
				// title or no toolbar also skip it.
				if(view != null && !TextUtils.isEmpty(view.getTitle()) && !view.getTitle().contains("melvelia.") && this.webViewActivity.toolbarTextView != null) {
					this.webViewActivity.toolbarTextView.setText(view.getTitle());
				}

			}
		}
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
		this.webViewActivity.loading = true;
		this.webViewActivity.progressLayout.showLoading();
		this.webViewActivity.menuList = null;
		this.webViewActivity.menuItem = null;
		this.webViewActivity.invalidateOptionsMenu();
	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		super.onReceivedError(view, errorCode, description, failingUrl);
		this.webViewActivity.loading = false;
		this.errorText = description;
		// The description is replaced at once, so the text shown is always the net_setting string.
		this.errorText = this.webViewActivity.getString(R.string.net_setting);
		this.webViewActivity.progressLayout.showError(this.errorText);
		this.errorShown = true;
		(new Handler(Looper.getMainLooper())).postDelayed(WebViewTaskRunnable.create(this), 1000L);
	}

	// Clears the error flag once the delayed task runs.
	static void clearError(WebViewPageClient client) {
		client.errorShown = false;
	}
}
