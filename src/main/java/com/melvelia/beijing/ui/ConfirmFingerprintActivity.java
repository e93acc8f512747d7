/*
 * Runs fingerprint unlock for the signed-in user. onCreate reads the two reset extras, starts the
 * scan animation and asks FingerprintAuthenticator to authenticate with a
 * ConfirmFingerprintCallback. If authentication can't start, the fingerprint is marked invalid and
 * the screen closes. The callback then either logs in or opens SetGestureActivity with request
 * 209, whose return ends this screen. onDestroy cancels the pending authentication.
 */
package com.melvelia.beijing.ui;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.melvelia.beijing.R;
import com.melvelia.beijing.app.UserState;
import com.melvelia.beijing.db.dao.UserDao;
import com.melvelia.beijing.fingerprint.FingerprintAuthenticator;
import com.melvelia.beijing.ui.widget.FingerprintView;

/**
 * Unlocks with a fingerprint: the sensor's cipher (the stored iv, decrypting) opens the stored
 * login token (ConfirmFingerprintCallback), which logs in (FingerprintLoginCallback).
 * With resetMode or resetFingerprint (extras of the same names) the token is handed to
 * SetGestureActivity instead, to set the gesture or the fingerprint anew.
 */
public class ConfirmFingerprintActivity extends BaseActivity {

    // Bound by ConfirmFingerprintActivity_ViewBinding.
    TextView melveliaTextView;
    FingerprintView fingerprintView;
    TextView tipTextView;

    boolean resetMode;
    boolean resetFingerprint;
    private FingerprintAuthenticator authenticator;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_confirm_fingerprint;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        resetMode = getIntent().getBooleanExtra("resetMode", false);
        resetFingerprint = getIntent().getBooleanExtra("resetFingerprint", false);
        fingerprintView.startScan();
        authenticator = new FingerprintAuthenticator(this);
        authenticator.setState(2);
        // Without the key (or a user) the stored token can no longer be opened.
        if (!authenticator.authenticate(new ConfirmFingerprintCallback(this))) {
            // The user record is marked invalid, and any login screen started, before this screen
            // finishes.
            onFingerprintInvalid();
            finish();
        }
    }

    /** Shows the tip that a callback has just written, in the warning colour. */
    static void showTip(ConfirmFingerprintActivity activity, TextView tip) {
        tip.setTextColor(activity.getResources().getColor(R.color.primary_color));
    }

    /**
     * The fingerprint can no longer open the token: the lock is turned off, and outside the reset
     * modes the password login opens.
     */
    void onFingerprintInvalid() {
        // The flag is stored per user id, so only the current user's fingerprint lock is turned
        // off.
        UserDao.setValid(UserState.getUserId(), false);
        if (!resetMode && !resetFingerprint) {
            startActivity(new Intent(this, LoginActivity.class));
        }
    }

    /** The lock set anew (request 209) ends the check. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 209 is handled and the result code is ignored, so any return from
        // SetGestureActivity closes this screen.
        if (requestCode == 209) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // The pending fingerprint authentication is cancelled before the screen is torn down.
        authenticator.cancel();
        super.onDestroy();
    }
}
