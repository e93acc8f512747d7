/*
 * Receives the server's answer to the token request made after a fingerprint scan, and holds the
 * scan result needed to encrypt with. Status 0 saves the new token through saveFingerprint,
 * registers the device for notifications and closes the screen after a one-second delay. A key
 * error that matches, while fingerprintReset is still set, hands off to retryFingerprint. Every
 * other outcome toasts a failure and finishes the screen.
 */
package com.melvelia.beijing.ui;

import android.app.Activity;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.melvelia.beijing.R;
import com.melvelia.beijing.api.callback.ApiCallback;
import com.melvelia.beijing.app.UserState;
import com.melvelia.beijing.db.model.UserGetToken;
import com.melvelia.beijing.jsbridge.ApiClient;
import com.melvelia.beijing.ui.widget.LoadingDialog;
import com.melvelia.beijing.util.AppUtils2;

import javax.crypto.IllegalBlockSizeException;

/**
 * The new token's answer when a fingerprint is enrolled (SetFingerprintCallback): the token is
 * stored for the fingerprint read in result.
 */
class SetFingerprintTokenCallback extends ApiCallback<UserGetToken> {
    /**
     * The scan callback that made the request. The activity is reached through it.
     */
    final SetFingerprintCallback fingerprintCallback;
    /**
     * Kept from the moment the finger was read, because its CryptoObject cipher encrypts the new
     * token's key material in saveFingerprint.
     */
    final FingerprintManager.AuthenticationResult result;

    SetFingerprintTokenCallback(SetFingerprintCallback fingerprintCallback, FingerprintManager.AuthenticationResult result) {
        this.fingerprintCallback = fingerprintCallback;
        this.result = result;
    }

    @Override
    protected void onFailure(final int n, final UserGetToken userGetToken) {
        // The toast and finish happen only when isActivityFinishing returns true for the
        // activity's context. Otherwise this failure leaves the loading dialog and the screen as
        // they are.
        if (isActivityFinishing((Activity) this.fingerprintCallback.activity.context)) {
            Toast.makeText(this.fingerprintCallback.activity.getBaseContext(), R.string.set_fingerprint_fail, Toast.LENGTH_SHORT).show();
            this.fingerprintCallback.activity.finish();
        }
    }

    @Override
    public void onVolleyError(VolleyError volleyError) {
        // A network error is treated exactly like onFailure, under the same isActivityFinishing
        // condition.
        if (isActivityFinishing((Activity) this.fingerprintCallback.activity.context)) {
            Toast.makeText(this.fingerprintCallback.activity.getBaseContext(), R.string.set_fingerprint_fail, Toast.LENGTH_SHORT).show();
            this.fingerprintCallback.activity.finish();
        }
    }

    @Override
    public void onSuccess(final UserGetToken t) {
        if (isActivityFinishing((Activity) this.fingerprintCallback.activity.context)) {
            Toast.makeText(this.fingerprintCallback.activity.getBaseContext(), R.string.set_fingerprint_fail, Toast.LENGTH_SHORT).show();
            this.fingerprintCallback.activity.finish();
        }
        // The base class sees the response before its status is checked here.
        super.onSuccess(t);
        // Status 0 is the only success. Any other status reports failure, sends a
        // debug stat and closes the screen.
        if (t.getStatus() == 0) {
            try {
                // The stat is sent before the device registration and the save, so it records the
                // attempt whether or not saving succeeds.
                AppUtils2.sendStats("save_login_token", new String[]{"lt"}, new String[]{"la"});
                ApiClient.getInstance(this.fingerprintCallback.activity).setDeviceNotification(this.fingerprintCallback.activity, UserState.pushClientId);
                // This uses the token from the server response, not one from the
                // intent.
                final boolean saveFingerprint = this.fingerprintCallback.activity.saveFingerprint(t.data.token, this.result);
                if (saveFingerprint) {
                    Toast.makeText(this.fingerprintCallback.activity.getBaseContext(), R.string.set_succeed, Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(this.fingerprintCallback.activity.getBaseContext(), R.string.set_fingerprint_fail, Toast.LENGTH_SHORT).show();
                }
                // This uses the same one-second delay as the reset path.
                // SetGestureNestedTaskRunnable ends in dismissAndFinish below, which also closes
                // the loading dialog that SetFingerprintCallback showed.
                new Handler(Looper.getMainLooper()).postDelayed(SetGestureNestedTaskRunnable.create(this), 1000L);
            } catch (Exception ex) {
                // catch invalid key exception and reset fingerprint key
                if (this.fingerprintCallback.activity.fingerprintReset &&
                        ex instanceof IllegalBlockSizeException &&
                        ex.getCause() != null &&
                        "Key user not authenticated".equals(ex.getCause().getMessage())) {
                    // The retry replaces the failure handling. Only other
                    // exceptions show the failure toast and close the screen.
                    this.fingerprintCallback.activity.retryFingerprint();
                } else {
                    // Only this branch prints the stack trace. The retry branch above does not.
                    ex.printStackTrace();
                    Toast.makeText(this.fingerprintCallback.activity.getBaseContext(), R.string.set_fingerprint_fail, Toast.LENGTH_SHORT).show();
                    this.fingerprintCallback.activity.finish();
                }
            }
        } else {
            Toast.makeText(this.fingerprintCallback.activity.getBaseContext(), R.string.set_fingerprint_fail, Toast.LENGTH_SHORT).show();
            // The stat's message is always "none", because the failing status is not recorded.
            AppUtils2.sendStats("debug", new String[]{"name", "msg"}, new String[]{"set_pattern_fail", "none"}, "apps");
            this.fingerprintCallback.activity.finish();
        }
    }

    // SetGestureNestedTaskRunnable
    static void dismissAndFinish(SetFingerprintTokenCallback callback) {
        // Run by the delayed runnable. It closes the transparent loading dialog and then the
        // screen.
        LoadingDialog.dismiss();
        callback.fingerprintCallback.activity.finish();
    }
}
