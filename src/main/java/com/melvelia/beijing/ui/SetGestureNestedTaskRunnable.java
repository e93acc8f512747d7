package com.melvelia.beijing.ui;

/**
 * Bound to one SetGestureActivity$1$1 instance, which run hands to access$3000.
 */
final class SetGestureNestedTaskRunnable implements Runnable {
    private final SetGestureActivity$1$1 activity;

    private SetGestureNestedTaskRunnable(SetGestureActivity$1$1 activity) {

        this.activity = activity;
    }

    public static Runnable create(SetGestureActivity$1$1 activity) {
        return new SetGestureNestedTaskRunnable(activity);
    }

    @Override
    public void run() {
        SetGestureActivity$1$1.access$3000(activity);
    }
}
