package com.melvelia.beijing.share;

/**
 * Wraps the static cancel-toast call in a Runnable so it can be posted, for example to the UI
 * thread.
 */
final class ShareCancelToastRunnable implements Runnable {
    private final ShareListener target;

    private ShareCancelToastRunnable(ShareListener target) {
        this.target = target;
    }

    static Runnable create(ShareListener target) {
        return new ShareCancelToastRunnable(target);
    }

    @Override
    public void run() {
        ShareListener.showCancelToast(target);
    }
}
