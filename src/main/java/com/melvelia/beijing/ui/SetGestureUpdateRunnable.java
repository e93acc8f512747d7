package com.melvelia.beijing.ui;

/**
 * Bound to one SetGestureActivity$2 instance, which run hands to access$3100.
 */
final class SetGestureUpdateRunnable implements Runnable {
    private final SetGestureActivity$2 activity;

    private SetGestureUpdateRunnable(SetGestureActivity$2 activity) {

        this.activity = activity;
    }

    public static Runnable create(SetGestureActivity$2 activity) {
        return new SetGestureUpdateRunnable(activity);
    }

    @Override
    public void run() {
        SetGestureActivity$2.access$3100(activity);
    }
}
