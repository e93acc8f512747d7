package com.melvelia.beijing.ui;

/**
 * Bound to one MainActivity$9 instance, and keeps it reachable until this runnable is dropped.
 */
final class MainTaskRunnable implements Runnable {
    private final MainActivity$9 activity;

    private MainTaskRunnable(MainActivity$9 activity) {

        this.activity = activity;
    }

    public static Runnable create(MainActivity$9 activity) {
        return new MainTaskRunnable(activity);
    }

    @Override
    public void run() {
        MainActivity$9.access$3000(activity);
    }
}
