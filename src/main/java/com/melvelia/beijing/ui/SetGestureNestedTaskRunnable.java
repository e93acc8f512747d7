/*
 * Defers SetFingerprintTokenCallback.dismissAndFinish until the runnable executes; creating it
 * only stores the callback, and running it again repeats the call on that same instance.
 */
package com.melvelia.beijing.ui;

/**
 * Bound to one SetFingerprintTokenCallback instance, which run hands to dismissAndFinish.
 */
final class SetGestureNestedTaskRunnable implements Runnable {
    private final SetFingerprintTokenCallback callback;

    private SetGestureNestedTaskRunnable(SetFingerprintTokenCallback callback) {

        this.callback = callback;
    }

    public static Runnable create(SetFingerprintTokenCallback callback) {
        return new SetGestureNestedTaskRunnable(callback);
    }

    @Override
    public void run() {
        SetFingerprintTokenCallback.dismissAndFinish(callback);
    }
}
