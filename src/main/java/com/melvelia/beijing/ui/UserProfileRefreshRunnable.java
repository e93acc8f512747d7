package com.melvelia.beijing.ui;

/**
 * Bound to one UserProfileActivity, which run hands to access$3500.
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
        UserProfileActivity.access$3500(activity);
    }
}
