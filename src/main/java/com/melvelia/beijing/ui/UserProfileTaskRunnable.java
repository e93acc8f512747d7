/*
 * Defers UserProfileActivity.setLock until the runnable executes; creating it only stores the
 * activity, and running it again repeats the call.
 */
package com.melvelia.beijing.ui;

/**
 * Bound to one UserProfileActivity, which run hands to setLock.
 */
final class UserProfileTaskRunnable implements Runnable {
    private final UserProfileActivity activity;

    private UserProfileTaskRunnable(UserProfileActivity activity) {

        this.activity = activity;
    }

    public static Runnable create(UserProfileActivity activity) {
        return new UserProfileTaskRunnable(activity);
    }

    @Override
    public void run() {
        UserProfileActivity.setLock(activity);
    }
}
