/*
 * Hosts a single WebView that loads the pageUrl extra, with a key listener that steps back through
 * the page history.
 */
package com.melvelia.beijing.ui;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.melvelia.beijing.R;

/**
 * Shows an insurance page (extra pageUrl). The insurance site's links load in place, and the back
 * key walks back through them before it closes the screen.
 */
public class BaoxianWebViewActivity extends BaseActivity {
    private WebView webView;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_webview;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = (WebView) findViewById(R.id.webview);
        // A plain WebViewClient makes link clicks load inside this WebView instead of handing them
        // to another app.
        webView.setWebViewClient(new WebViewClient());
        webView.setOnKeyListener(BaoxianKeyListener.create(this));
        webView.loadUrl(getIntent().getStringExtra("pageUrl"));
    }

    static boolean onWebViewKey(BaoxianWebViewActivity activity, View view, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN && activity.webView.canGoBack()) {
            activity.webView.goBack();
            return true;
        }
        // Other keys, key-up events and a back press with no history are left unhandled, so the
        // activity's default back handling closes the screen.
        return false;
    }
}
