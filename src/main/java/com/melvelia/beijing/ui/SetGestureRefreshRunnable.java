package com.melvelia.beijing.ui;

/**
 * Bound to one SetGestureActivity$2 instance, which run hands to access$3200.
 */
final class SetGestureRefreshRunnable implements Runnable {
    private final SetGestureActivity$2 activity;

    private SetGestureRefreshRunnable(SetGestureActivity$2 activity) {

        this.activity = activity;
    }

    public static Runnable create(SetGestureActivity$2 activity) {
        return new SetGestureRefreshRunnable(activity);
    }

    @Override
    public void run() {
        SetGestureActivity$2.access$3200(activity);
    }
}
