/*
 * A single stateless Runnable whose run calls PayloadBuilder.dropFinishedPages; getInstance always
 * returns the instance built in the static block.
 */
package com.melvelia.beijing.jsbridge;

final class CleanupRunnable implements Runnable {
    private static final CleanupRunnable INSTANCE;

    private CleanupRunnable() {
    }

    public static Runnable getInstance() {
        return CleanupRunnable.INSTANCE;
    }

    @Override
    public void run() {
        PayloadBuilder.dropFinishedPages();
    }

    static {
        INSTANCE = new CleanupRunnable();
    }
}
