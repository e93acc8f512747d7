package com.melvelia.beijing.ui;

/**
 * Bound to one GiftMenuAnimationTask instance, and keeps it reachable until this runnable is dropped.
 */
final class MainTaskRunnable implements Runnable {
    private final GiftMenuAnimationTask activity;

    private MainTaskRunnable(GiftMenuAnimationTask activity) {

        this.activity = activity;
    }

    public static Runnable create(GiftMenuAnimationTask activity) {
        return new MainTaskRunnable(activity);
    }

    @Override
    public void run() {
        GiftMenuAnimationTask.animateMenu(activity);
    }
}
