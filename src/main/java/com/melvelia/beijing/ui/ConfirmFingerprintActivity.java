package com.melvelia.beijing.ui;

/**
 * Unlocks with a fingerprint. The fingerprint screen comes with the local-lock issue; for now it
 * is the screen that the session-expired path sends a user with a fingerprint lock to.
 */
public class ConfirmFingerprintActivity extends BaseActivity {

    @Override
    protected int getLayoutResId() {
        return 0;
    }
}
