/*
 * Runnable holding one UpdateActivity and calling its finish whenever it is run, so finishing can
 * be scheduled.
 */
package com.melvelia.beijing.ui;

final class UpdateFinishRunnable implements Runnable {
    private final UpdateActivity activity;

    private UpdateFinishRunnable(UpdateActivity activity) {

        this.activity = activity;
    }

    public static Runnable create(UpdateActivity activity) {
        return new UpdateFinishRunnable(activity);
    }

    @Override
    public void run() {
        activity.finish();
    }
}
