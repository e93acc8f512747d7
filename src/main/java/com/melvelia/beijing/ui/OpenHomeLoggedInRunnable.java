/*
 * Wraps a FingerprintLoginCallback in a Runnable so that openHomeLoggedIn can be posted or run
 * later. The private constructor leaves create as the only way to build one.
 */
package com.melvelia.beijing.ui;

/**
 * Bound to one FingerprintLoginCallback instance, which run hands to openHomeLoggedIn.
 */
final class OpenHomeLoggedInRunnable implements Runnable {
    private final FingerprintLoginCallback callback;

    private OpenHomeLoggedInRunnable(FingerprintLoginCallback callback) {

        this.callback = callback;
    }

    public static Runnable create(FingerprintLoginCallback callback) {
        return new OpenHomeLoggedInRunnable(callback);
    }

    @Override
    public void run() {
        FingerprintLoginCallback.openHomeLoggedIn(callback);
    }
}
