/*
 * Defers UserProfileActivity.refreshLockViews until the runnable executes; creating it only stores
 * the activity, and running it again repeats the call on that same activity.
 */
package com.melvelia.beijing.ui;

/**
 * Bound to one UserProfileActivity, which run hands to refreshLockViews.
 */
final class UserProfileRefreshRunnable implements Runnable {
    private final UserProfileActivity activity;

    private UserProfileRefreshRunnable(UserProfileActivity activity) {

        this.activity = activity;
    }

    public static Runnable create(UserProfileActivity activity) {
        return new UserProfileRefreshRunnable(activity);
    }

    @Override
    public void run() {
        UserProfileActivity.refreshLockViews(activity);
    }
}
