/*
 * On the main thread, reads the page's screenshot request and passes its int "type" (the share
 * target) and "delay" (milliseconds) to WebPageBridge.scheduleScreenshot for the bridge's own
 * WebView. The JSON is parsed once for each field. If either field is missing or not an int, the
 * error is only logged and no screenshot starts.
 */
package com.melvelia.beijing.jsbridge;

import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.json.JSONException;

final class ScreenshotRunnable implements Runnable {

    private final WebPageBridge bridge;
    private final String json;

    private ScreenshotRunnable(WebPageBridge bridge, String json) {
        this.bridge = bridge;
        this.json = json;
    }

    public static Runnable create(WebPageBridge bridge, String json) {
        return new ScreenshotRunnable(bridge, json);
    }

    @Override
    public void run() {
        try {
            bridge.scheduleScreenshot(bridge.webView,
                    NBSJSONObjectInstrumentation.init(json).getInt("type"),
                    NBSJSONObjectInstrumentation.init(json).getInt("delay"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
