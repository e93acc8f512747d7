/*
 * Receives the fingerprint sensor's results for ConfirmFingerprintActivity and writes tips and
 * highlights onto its views. After the uuid2 check passes, the token goes either to
 * SetGestureActivity in a reset mode or to ApiClient.login with a FingerprintLoginCallback. A
 * missing crypto object or an empty sie only shows a tip. A mismatch or any exception marks the
 * fingerprint invalid and closes the screen.
 */
package com.melvelia.beijing.ui;

import android.app.Activity;
import android.content.Intent;
import android.hardware.fingerprint.FingerprintManager;
import android.text.TextUtils;
import android.util.Base64;
import android.widget.Toast;

import com.melvelia.beijing.R;
import com.melvelia.beijing.app.LoginHelper;
import com.melvelia.beijing.app.UserState;
import com.melvelia.beijing.db.dao.UserDao;
import com.melvelia.beijing.jsbridge.ApiClient;
import com.melvelia.beijing.util.AesCipher;

import javax.crypto.Cipher;

/**
 * On success, the fingerprint cipher decrypts the stored se value. The result must equal the
 * user's uuid2 before the stored token is unlocked.
 */
class ConfirmFingerprintCallback extends FingerprintManager.AuthenticationCallback {
    /**
     * The screen whose views and flags every callback here uses.
     */
    final ConfirmFingerprintActivity activity;

    ConfirmFingerprintCallback(ConfirmFingerprintActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAuthenticationError(int errMsgId, CharSequence errString) {
        // A cancelled scan shows neither highlight nor tip. Every other error code is shown.
        if (errMsgId != FingerprintManager.FINGERPRINT_ERROR_CANCELED) {
            this.activity.fingerprintView.highlight();
            this.activity.tipTextView.setText(errString);
            ConfirmFingerprintActivity.showTip(this.activity, this.activity.tipTextView);
        }
    }

    @Override
    public void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {
        // Help messages from the sensor are always shown, together with the highlight.
        this.activity.fingerprintView.highlight();
        this.activity.tipTextView.setText(helpString);
        ConfirmFingerprintActivity.showTip(this.activity, this.activity.tipTextView);
    }

    @Override
    public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
        this.activity.fingerprintView.unhighlight();
        // The scan animation restarts after each success, so the screen looks ready again if it
        // stays open.
        this.activity.fingerprintView.startScan();
        // Without a crypto object there is no cipher, so only a failure tip is shown and the
        // screen stays open.
        if (result.getCryptoObject() == null) {
            this.activity.tipTextView.setText(this.activity.getString(R.string.verify_fingerprint_fail));
            return;
        }
        Cipher cipher = result.getCryptoObject().getCipher();
        // sie holds the encrypted token and se the encrypted check value, both as Base64 text
        // stored per user id.
        String sie = UserDao.getSie(UserState.getUserId());
        String se = UserDao.getSe(UserState.getUserId());
        // No stored token for this user: show a failure tip and stay on the screen.
        if (TextUtils.isEmpty(sie)) {
            this.activity.tipTextView.setText(this.activity.getString(R.string.verify_fingerprint_fail));
            return;
        }
        try {
            // Flag 0 is Base64.DEFAULT. A malformed se or a failed decryption throws here and
            // lands in the catch below.
            byte[] input = cipher.doFinal(Base64.decode(se, 0));
            // new String uses the platform charset, which is UTF-8 on Android, for both the
            // comparison and the key derivation.
            if (new String(input).equals(UserDao.getUuid2(UserState.getUserId()))) {
                // The same decrypted bytes derive the key that turns sie back into the login
                // token.
                String token = new String(AesCipher.decrypt(Base64.decode(sie, 0), LoginHelper.deriveKey(this.activity.context, new String(input))));
                Intent intent;
                // Both reset modes skip login and hand the token to SetGestureActivity. -1 is
                // Activity.RESULT_OK.
                if (this.activity.resetMode) {
                    this.activity.setResult(Activity.RESULT_OK);
                    intent = new Intent(this.activity.context, SetGestureActivity.class);
                    intent.putExtra("reset", true);
                    intent.putExtra("token", token);
                    intent.putExtra("reset_direct", true);
                    // Request 209 is what ConfirmFingerprintActivity.onActivityResult waits for
                    // before it closes itself.
                    this.activity.startActivityForResult(intent, 209);
                } else if (this.activity.resetFingerprint) {
                    this.activity.setResult(Activity.RESULT_OK);
                    intent = new Intent(this.activity.context, SetGestureActivity.class);
                    intent.putExtra("reset_fingerprint", true);
                    intent.putExtra("token", token);
                    intent.putExtra("reset_direct", true);
                    this.activity.startActivityForResult(intent, 209);
                } else {
                    // Normal mode logs in with the token. The callback re-saves the token on
                    // success.
                    ApiClient.getInstance(this.activity.context).login(this.activity.context, token, new FingerprintLoginCallback(this, input, token));
                }
            } else {
                // A mismatch, or any decrypt failure below, marks the fingerprint invalid and
                // closes the screen.
                Toast.makeText(this.activity.context, R.string.invalid_fingerprint2, Toast.LENGTH_SHORT).show();
                this.activity.onFingerprintInvalid();
                // onFingerprintInvalid runs first, so outside the reset modes LoginActivity is
                // started before this screen finishes.
                this.activity.finish();
            }
        } catch (Exception e) {
            Toast.makeText(this.activity.context, R.string.invalid_fingerprint2, Toast.LENGTH_SHORT).show();
            this.activity.onFingerprintInvalid();
            this.activity.finish();
            e.printStackTrace();
        }
    }

    @Override
    public void onAuthenticationFailed() {
        // An unrecognised finger only changes the highlight and tip; the screen stays open.
        this.activity.fingerprintView.highlight();
        this.activity.tipTextView.setText(R.string.verify_fingerprint_fail);
        ConfirmFingerprintActivity.showTip(this.activity, this.activity.tipTextView);
    }
}
