/*
 * Defers SetGestureTokenCallback.dismissAndFinish until the runnable executes; creating it only
 * stores the callback, and running it again repeats the call on that same instance.
 */
package com.melvelia.beijing.ui;

/**
 * Bound to one SetGestureTokenCallback instance, which run hands to dismissAndFinish.
 */
final class SetGestureUpdateRunnable implements Runnable {
    private final SetGestureTokenCallback activity;

    private SetGestureUpdateRunnable(SetGestureTokenCallback activity) {

        this.activity = activity;
    }

    public static Runnable create(SetGestureTokenCallback activity) {
        return new SetGestureUpdateRunnable(activity);
    }

    @Override
    public void run() {
        SetGestureTokenCallback.dismissAndFinish(activity);
    }
}
