/*
 * Checked-change listener tied to one UserProfileActivity fixed at creation; every toggle passes
 * that activity, the switch and its new checked state to UserProfileActivity.onLockSwitched.
 */
package com.melvelia.beijing.ui;

import android.widget.CompoundButton;

final class UserProfileSwitchListener implements CompoundButton.OnCheckedChangeListener {
    private final UserProfileActivity activity;

    private UserProfileSwitchListener(UserProfileActivity activity) {

        this.activity = activity;
    }

    public static CompoundButton.OnCheckedChangeListener create(UserProfileActivity activity) {
        return new UserProfileSwitchListener(activity);
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        UserProfileActivity.onLockSwitched(activity, compoundButton, b);
    }
}
