/*
 * Defers UserProfileActivity.turnLockOff until the runnable executes; creating it only stores the
 * activity, and running it again repeats the call.
 */
package com.melvelia.beijing.ui;

/**
 * Bound to one UserProfileActivity, which run hands to turnLockOff.
 */
final class UserProfileSyncRunnable implements Runnable {
    private final UserProfileActivity activity;

    private UserProfileSyncRunnable(UserProfileActivity activity) {

        this.activity = activity;
    }

    public static Runnable create(UserProfileActivity activity) {
        return new UserProfileSyncRunnable(activity);
    }

    @Override
    public void run() {
        UserProfileActivity.turnLockOff(activity);
    }
}
