package com.melvelia.beijing.ui;

/**
 * Unlocks with the gesture pattern. The pattern screen comes with the local-lock issue; for now it
 * is the screen that the session-expired path sends a user with a gesture lock to.
 */
public class ConfirmGestureActivity extends BaseActivity {

    @Override
    protected int getLayoutResId() {
        return 0;
    }
}
