/*
 * WebView subclass that configures itself on construction and filters loadUrl. The two shorter
 * constructors chain into the three-argument one. That constructor turns on JavaScript, DOM
 * storage and databases, stops saving passwords and form data, and takes focus. It allows remote
 * debugging only when the app is built debuggable.
 */
package com.melvelia.beijing.ui.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebView;

import com.melvelia.beijing.jsbridge.ApiClient;
import com.melvelia.beijing.ui.MainActivity;
import com.melvelia.beijing.util.Logger;

public class MelveliaWebView extends WebView {

    public MelveliaWebView(Context context) {
        this(context, null);
    }

    public MelveliaWebView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @SuppressLint("SetJavaScriptEnabled")
    public MelveliaWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
        getSettings().setDatabaseEnabled(true);
        setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        getSettings().setSavePassword(false);
        getSettings().setSaveFormData(false);
        requestFocus();
        requestFocusFromTouch();
        setFocusable(true);
        setFocusableInTouchMode(true);
        // setWebContentsDebuggingEnabled exists only from KitKat on, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            ApplicationInfo appInfo = getContext().getApplicationInfo();
            if ((appInfo.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
                setWebContentsDebuggingEnabled(true);
            }
        }

        // The app's own agent goes first and the WebView default follows after a single space.
        String baseUserAgent = ApiClient.buildUserAgent(context);

        getSettings().setUserAgentString(baseUserAgent.concat(" ").concat(getSettings().getUserAgentString()));
    }

    @Override
    public void loadUrl(String url) {
        Logger.log(url);
        if(url.contains("/welcome.html") && url.endsWith("#reg")){
            Intent intent = new Intent(getContext(), MainActivity.class);
            intent.putExtra("guest", true);
            intent.putExtra("userRegister", true);
            getContext().startActivity(intent);
        } else {
            super.loadUrl(url);
        }
    }
}
