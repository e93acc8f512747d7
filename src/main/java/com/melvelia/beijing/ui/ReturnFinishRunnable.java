/*
 * Runnable holding one ReturnActivity and calling its finish whenever it is run, so finishing can
 * be scheduled.
 */
package com.melvelia.beijing.ui;

final class ReturnFinishRunnable implements Runnable {
    private final ReturnActivity activity;

    private ReturnFinishRunnable(ReturnActivity activity) {

        this.activity = activity;
    }

    public static Runnable create(ReturnActivity activity) {
        return new ReturnFinishRunnable(activity);
    }

    @Override
    public void run() {
        activity.finish();
    }
}
