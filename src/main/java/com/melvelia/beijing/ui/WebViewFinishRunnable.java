/*
 * Runnable holding one WebViewActivity and calling its finish whenever it is run, so finishing can
 * be scheduled.
 */
package com.melvelia.beijing.ui;

final class WebViewFinishRunnable implements Runnable {
    private final WebViewActivity activity;

    private WebViewFinishRunnable(WebViewActivity activity) {

        this.activity = activity;
    }

    public static Runnable create(WebViewActivity activity) {
        return new WebViewFinishRunnable(activity);
    }

    @Override
    public void run() {
        activity.finish();
    }
}
