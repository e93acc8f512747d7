/*
 * Opens WebViewActivity on the SMS verification page for a result. The CodeType's code is the
 * request code, so the caller's onActivityResult can tell which flow returned. The page shown is
 * always the same whatever code is passed.
 */
package com.melvelia.beijing.util;

import android.app.Activity;
import android.content.Intent;

import com.melvelia.beijing.app.CodeType;
import com.melvelia.beijing.app.UrlConfig;
import com.melvelia.beijing.ui.WebViewActivity;

public class WebViewLauncher {

	public static void openWebView(Activity activity, CodeType code) {
		Intent intent = new Intent(activity,
			WebViewActivity.class);
		intent.putExtra("pageUrl", UrlConfig.smsVerifyUrl);
		activity.startActivityForResult(intent, code.code);
	}
}
