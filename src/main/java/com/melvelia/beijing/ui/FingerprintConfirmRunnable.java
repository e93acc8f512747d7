package com.melvelia.beijing.ui;

/**
 * Bound to one FingerprintLoginCallback instance, which run hands to openHomeLoggedIn.
 */
final class FingerprintConfirmRunnable implements Runnable {
    private final FingerprintLoginCallback activity;

    private FingerprintConfirmRunnable(FingerprintLoginCallback activity) {

        this.activity = activity;
    }

    public static Runnable create(FingerprintLoginCallback activity) {
        return new FingerprintConfirmRunnable(activity);
    }

    @Override
    public void run() {
        FingerprintLoginCallback.openHomeLoggedIn(activity);
    }
}
