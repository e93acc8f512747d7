/*
 * Keeps one hidden WebView per Context in a static map; it is created on first use by obtain or
 * bind and reused afterwards. Scripts go through loadUrl to a main-thread handler, which runs them
 * once the page reports ready and otherwise retries every RETRY_DELAY ms. loadState moves as the
 * page reports in through AppJsBridge. Every obtain also schedules a sweep that destroys the
 * WebViews of finishing activities. Since obtain and bind may create a WebView, they must be
 * called on the main thread.
 */
package com.melvelia.beijing.jsbridge;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import android.webkit.WebView;

import com.google.gson.Gson;
import com.melvelia.beijing.util.JsBridge;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Hosts, per Context, the hidden bridge page (JsBridge.buildUrl()) in a WebView with AppJsBridge.
 * Requests are sent to the page as "javascript:M.&lt;action&gt;(payload)"; the page answers through
 * AppJsBridge.action to the ErrorHandler registered for that action and request id.
 */
public class PayloadBuilder {
    /**
     * Keyed by Context so each activity or other context gets its own page. dropFinishedPages
     * removes the entries of finishing activities.
     */
    private static final Map<Context, PayloadBuilder> builders = new WeakHashMap<>();
    /**
     * Tied to the main looper, so every posted and delayed script reaches the WebView on the UI
     * thread.
     */
    private static final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Wait in milliseconds between readiness checks while the page is still loading.
     */
    private static final long RETRY_DELAY = 100L;

    private final Context context;
    private final WebView webView;
    private final AppJsBridge bridge;
    /**
     * 0 while the page loads, 1 once it called init, 2 once it reported an error.
     */
    public int loadState;

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    private PayloadBuilder(Context context, LoadCallback presenter) {
        this.context = context;
        this.bridge = new AppJsBridge(this, presenter);
        this.webView = new WebView(context);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // Exposes the bridge to page scripts under the name LCAndroid. It is added before loadUrl
        // so it is present while the page loads.
        webView.addJavascriptInterface(bridge, "LCAndroid");
        webView.loadUrl(JsBridge.buildUrl());
    }

    /**
     * The builder of this context; a new one gets a retry dialog as its presenter, and one whose
     * page failed loads it again.
     */
    public static PayloadBuilder obtain(Context context) {
        PayloadBuilder builder = builders.get(context);
        // First use for this context: a retry dialog presenter handles the load results.
        if (builder == null) {
            builder = bind(context, new RetryDialogPresenter(context));
        } else if (builder.loadState == 2) {
            builder.reload();
        }
        // Every obtain schedules a sweep, so the pages of finished activities are released on a
        // later turn of the main loop, not at once.
        handler.post(CleanupRunnable.getInstance());
        return builder;
    }

    /**
     * Binds the context's page to a presenter, loading the page again if it was already there.
     */
    public static PayloadBuilder bind(Context context, LoadCallback presenter) {
        PayloadBuilder builder = builders.get(context);
        if (builder == null) {
            builder = new PayloadBuilder(context, presenter);
            builders.put(context, builder);
        } else {
            // An existing page keeps its WebView but switches to the new presenter. onReset lets
            // the presenter clear its state before the reload reports again.
            builder.bridge.setCallback(presenter);
            presenter.onReset();
            builder.reload();
        }
        return builder;
    }

    /**
     * The payload of a request to the page: its id and parameters as JSON, in Base64 so that it
     * fits a quoted script argument.
     */
    public static String build(int requestId, Map<String, ?> params) {
        // HashMap keeps no key order. For example, build(7, {a:1}) encodes
        // {"requestId":7,"params":{"a":1}} with the two keys in either order.
        Map<String, Object> payload = new HashMap<>();
        payload.put("requestId", requestId);
        payload.put("params", params);
        // NO_WRAP keeps the Base64 on one line, since a line break would split the script string.
        return Base64.encodeToString(new Gson().toJson(payload).getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    public Context getContext() {
        return context;
    }

    public void addAction(ErrorHandler action) {
        bridge.addAction(action);
    }

    public void removeActions(int ids) {
        bridge.removeActions(ids);
    }

    public void sendRequest(String path, String params, int requestId) {
        // The params string becomes the single argument of the page call for path.
        loadUrl(JsBridge.buildJsCall(path, new String[]{params}));
    }

    /**
     * Runs the script once the page is ready; a page that failed drops it.
     */
    public void loadUrl(String script) {
        // Posted rather than run now, so a caller on any thread is handed over to the UI thread.
        handler.post(LoadPageRunnable.create(this, script));
    }

    private void reload() {
        // Reset to loading first, so runWhenReady holds scripts back until the new page reports
        // init.
        loadState = 0;
        webView.loadUrl(JsBridge.buildUrl());
    }

    // LoadPageRunnable
    static void runWhenReady(PayloadBuilder builder, String script) {
        // Ready: the script runs now as a javascript: URL.
        if (builder.loadState == 1) {
            builder.webView.loadUrl(script);
        } else if (builder.loadState == 0) {
            handler.postDelayed(LoadPageRunnable.create(builder, script), RETRY_DELAY);
        }
    }

    // CleanupRunnable: drops the pages of finished activities.
    static void dropFinishedPages() {
        // An explicit Iterator lets entries be removed while walking the map.
        Iterator<Map.Entry<Context, PayloadBuilder>> it = builders.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<Context, PayloadBuilder> entry = it.next();
            if (entry.getKey() instanceof Activity && ((Activity) entry.getKey()).isFinishing()) {
                // The WebView is destroyed before its entry is removed, so the page goes with it.
                entry.getValue().webView.destroy();
                it.remove();
            }
        }
    }
}
