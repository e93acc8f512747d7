package com.melvelia.beijing.share;

/**
 * Wraps the cancel toast of a share's listener in a Runnable so it can be posted, for example to
 * the UI thread.
 */
final class ShareCancelToastRunnable implements Runnable {
    private final PlatformListener target;

    private ShareCancelToastRunnable(PlatformListener target) {
        this.target = target;
    }

    static Runnable create(PlatformListener target) {
        return new ShareCancelToastRunnable(target);
    }

    @Override
    public void run() {
        ShareCancelRunnable.create(target).run();
    }
}
