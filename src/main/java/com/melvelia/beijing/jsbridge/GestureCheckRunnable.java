/*
 * Calls the page's M.isSetGesturePasswordCallback with true if a gesture lock or a fingerprint
 * lock is set, otherwise false. WebPageBridge runs it on the UI thread, where WebView calls
 * belong.
 */
package com.melvelia.beijing.jsbridge;

import com.melvelia.beijing.app.UserState;

final class GestureCheckRunnable implements Runnable {

    private final WebPageBridge bridge;

    private GestureCheckRunnable(WebPageBridge bridge) {
        this.bridge = bridge;
    }

    public static Runnable create(WebPageBridge bridge) {
        return new GestureCheckRunnable(bridge);
    }

    @Override
    public void run() {
        bridge.webView.loadUrl("javascript:" + "M.isSetGesturePasswordCallback("
                + (UserState.hasGestureLock() || UserState.hasFingerprintLock()) + ")");
    }
}
