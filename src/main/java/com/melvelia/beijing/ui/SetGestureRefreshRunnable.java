/*
 * Defers SetGestureTokenCallback.clearPattern until the runnable executes; creating it only stores
 * the callback, and running it again repeats the call on that same instance.
 */
package com.melvelia.beijing.ui;

/**
 * Bound to one SetGestureTokenCallback instance, which run hands to clearPattern.
 */
final class SetGestureRefreshRunnable implements Runnable {
    private final SetGestureTokenCallback activity;

    private SetGestureRefreshRunnable(SetGestureTokenCallback activity) {

        this.activity = activity;
    }

    public static Runnable create(SetGestureTokenCallback activity) {
        return new SetGestureRefreshRunnable(activity);
    }

    @Override
    public void run() {
        SetGestureTokenCallback.clearPattern(activity);
    }
}
