package com.melvelia.beijing.ui;

/**
 * Bound to one WebViewPageClient instance, which run hands to clearError.
 */
final class WebViewTaskRunnable implements Runnable {
    private final WebViewPageClient activity;

    private WebViewTaskRunnable(WebViewPageClient activity) {

        this.activity = activity;
    }

    public static Runnable create(WebViewPageClient activity) {
        return new WebViewTaskRunnable(activity);
    }

    @Override
    public void run() {
        WebViewPageClient.clearError(activity);
    }
}
