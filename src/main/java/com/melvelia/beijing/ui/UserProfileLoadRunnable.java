/*
 * Defers UserProfileActivity.loadPasswordStates until the runnable executes; creating it only
 * stores the activity, and running it again repeats the call on that same activity.
 */
package com.melvelia.beijing.ui;

/**
 * Bound to one UserProfileActivity, which run hands to loadPasswordStates.
 */
final class UserProfileLoadRunnable implements Runnable {
    private final UserProfileActivity activity;

    private UserProfileLoadRunnable(UserProfileActivity activity) {

        this.activity = activity;
    }

    public static Runnable create(UserProfileActivity activity) {
        return new UserProfileLoadRunnable(activity);
    }

    @Override
    public void run() {
        UserProfileActivity.loadPasswordStates(activity);
    }
}
