/*
 * Defers SetFingerprintCallback.dismissAndFinish until the runnable executes; creating it only
 * stores the callback, and running it again repeats the call on that same instance.
 */
package com.melvelia.beijing.ui;

/**
 * Bound to one SetFingerprintCallback instance, which run hands to dismissAndFinish.
 */
final class SetGestureTaskRunnable implements Runnable {
    private final SetFingerprintCallback activity;

    private SetGestureTaskRunnable(SetFingerprintCallback activity) {

        this.activity = activity;
    }

    public static Runnable create(SetFingerprintCallback activity) {
        return new SetGestureTaskRunnable(activity);
    }

    @Override
    public void run() {
        SetFingerprintCallback.dismissAndFinish(activity);
    }
}
