package com.melvelia.beijing.ui;

import android.content.Intent;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.google.gson.Gson;
import com.melvelia.beijing.app.MelveliaApplication;
import com.melvelia.beijing.app.LoginHelper;
import com.melvelia.beijing.app.UrlConfig;
import com.melvelia.beijing.db.model.MyMenuItem;
import com.melvelia.beijing.db.model.MyMenuList;
import com.melvelia.beijing.jsbridge.ApiClient;
import com.melvelia.beijing.jsbridge.WebPageBridge;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Methods below are callable from page JavaScript under the bridge name. WebView calls them on a
 * background thread, not the UI thread.
 */
@NBSInstrumented

class WebViewBridge extends WebPageBridge {
	final WebViewActivity webViewActivity;

	WebViewBridge(WebViewActivity activity, WebView webView, String name) {
		super(webView, name);
		this.webViewActivity = activity;
	}

	@JavascriptInterface
	public void wechatBindSuccess(String data) {
		// Cookies are synced and the last login type becomes "w" (WeChat) before the main screen
		// opens as a logged-in, non-guest user. This page then closes.
		ApiClient.getInstance(this.webViewActivity.mWebView.getContext()).syncCookies();
		MelveliaApplication.getInstance().database.getLastLoginType().set("w");
		Intent intent = new Intent(this.webViewActivity.context, MainActivity.class);
		intent.putExtra("guest", false);
		intent.putExtra("loginSucceed", true);
		this.webViewActivity.startActivity(intent);
		this.webViewActivity.finish();
	}

	@JavascriptInterface
	public void setButtonRight(String data) throws JSONException {
		// Data must be a JSON object with "title" and "url". Bad JSON or a missing key throws
		// JSONException, and no menu item is set. The item is set and the menu rebuilt on the UI
		// thread, which reads the item and resets it when a page starts.
		JSONObject dataObject = NBSJSONObjectInstrumentation.init(data);
		final MyMenuItem menuItem = new MyMenuItem(0, -1, 0, dataObject.getString("title"), UrlConfig.normalizeUrl(dataObject.getString("url")));
		this.webViewActivity.runOnUiThread(() -> {
			this.webViewActivity.menuItem = menuItem;
			this.webViewActivity.invalidateOptionsMenu();
		});
	}

	@JavascriptInterface
	public void setButtonRightAdv(String data) throws JSONException {
		// Replaces the whole menu list with the parsed data, on the UI thread. The options menu is
		// then rebuilt.
		final MyMenuList menuList = new Gson().fromJson(data, MyMenuList.class);
		this.webViewActivity.runOnUiThread(() -> {
			this.webViewActivity.menuList = menuList;
			this.webViewActivity.invalidateOptionsMenu();
		});
	}

	@JavascriptInterface
	public void closeCurrentTab(String data) {
		// Finishing is posted to the UI thread because bridge calls arrive on another thread.
		this.webViewActivity.runOnUiThread(WebViewFinishRunnable.create(this.webViewActivity));
	}

	@JavascriptInterface
	public void onUserLogout(Object o) {
		// Logs out first, then opens the main screen in guest mode. This activity is not finished
		// here.
		LoginHelper.logout(this.webViewActivity.context, true, false);
		Intent intent = new Intent(this.webViewActivity.context, MainActivity.class);
		intent.putExtra("guest", true);
		this.webViewActivity.context.startActivity(intent);
	}
}
