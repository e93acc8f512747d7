package com.melvelia.beijing.ui;

/**
 * Bound to one SetGestureActivity$1 instance, which run hands to access$3000.
 */
final class SetGestureTaskRunnable implements Runnable {
    private final SetGestureActivity$1 activity;

    private SetGestureTaskRunnable(SetGestureActivity$1 activity) {

        this.activity = activity;
    }

    public static Runnable create(SetGestureActivity$1 activity) {
        return new SetGestureTaskRunnable(activity);
    }

    @Override
    public void run() {
        SetGestureActivity$1.access$3000(activity);
    }
}
