package com.melvelia.beijing.ui;

/**
 * Bound to one WebViewActivity$1 instance, which run hands to access$3000.
 */
final class WebViewTaskRunnable implements Runnable {
    private final WebViewActivity$1 activity;

    private WebViewTaskRunnable(WebViewActivity$1 activity) {

        this.activity = activity;
    }

    public static Runnable create(WebViewActivity$1 activity) {
        return new WebViewTaskRunnable(activity);
    }

    @Override
    public void run() {
        WebViewActivity$1.access$3000(activity);
    }
}
