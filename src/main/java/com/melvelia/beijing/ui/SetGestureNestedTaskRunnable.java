package com.melvelia.beijing.ui;

/**
 * Bound to one SetFingerprintTokenCallback instance, which run hands to dismissAndFinish.
 */
final class SetGestureNestedTaskRunnable implements Runnable {
    private final SetFingerprintTokenCallback activity;

    private SetGestureNestedTaskRunnable(SetFingerprintTokenCallback activity) {

        this.activity = activity;
    }

    public static Runnable create(SetFingerprintTokenCallback activity) {
        return new SetGestureNestedTaskRunnable(activity);
    }

    @Override
    public void run() {
        SetFingerprintTokenCallback.dismissAndFinish(activity);
    }
}
