/*
 * Runnable that captures a SetGestureActivity and an int at creation and, when run, passes both to
 * SetGestureActivity.showToast.
 */
package com.melvelia.beijing.ui;

final class SetGestureIndexRunnable implements Runnable {
    private final SetGestureActivity activity;
    private final int index;

    private SetGestureIndexRunnable(SetGestureActivity activity, int index) {

        this.activity = activity;
        // Copied by value, so later changes to the caller's variable never reach run.
        this.index = index;
    }

    public static Runnable create(SetGestureActivity activity, int index) {
        return new SetGestureIndexRunnable(activity, index);
    }

    @Override
    public void run() {
        SetGestureActivity.showToast(activity, index);
    }
}
