package com.melvelia.beijing.ui;

/**
 * Bound to one FingerprintLoginCallback instance, which run hands to openHomeLoggedIn.
 */
final class OpenHomeLoggedInRunnable implements Runnable {
    private final FingerprintLoginCallback activity;

    private OpenHomeLoggedInRunnable(FingerprintLoginCallback activity) {

        this.activity = activity;
    }

    public static Runnable create(FingerprintLoginCallback activity) {
        return new OpenHomeLoggedInRunnable(activity);
    }

    @Override
    public void run() {
        FingerprintLoginCallback.openHomeLoggedIn(activity);
    }
}
