/*
 * Handles the answer to the login request made after a fingerprint unlock, reporting to the
 * activity of the ConfirmFingerprintCallback it holds. Success and failure both run through
 * onSuccess, which sorts by status. Status 0 records the login, stores a newly encrypted token
 * with its bcrypt mirror, then posts a runnable that opens the home as the user. Status 129 posts
 * a runnable that opens the home plainly. Any other status, a network error or a closing screen
 * marks the fingerprint invalid and finishes the activity. The runnables call back into the static
 * open methods on the main thread.
 */
package com.melvelia.beijing.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.melvelia.beijing.R;
import com.melvelia.beijing.app.MelveliaApplication;
import com.melvelia.beijing.app.LoginHelper;
import com.melvelia.beijing.app.UrlConfig;
import com.melvelia.beijing.app.UserState;
import com.melvelia.beijing.db.dao.UserDao;
import com.melvelia.beijing.db.model.UserLogin;
import com.melvelia.beijing.event.OpenUrlEvent;
import com.melvelia.beijing.jsbridge.ApiClient;
import com.melvelia.beijing.api.callback.ApiCallback;
import com.melvelia.beijing.ui.widget.LoadingDialog;
import com.melvelia.beijing.util.AesCipher;
import com.melvelia.beijing.util.AppUtils2;

import org.greenrobot.eventbus.EventBus;

/**
 * Login callback after fingerprint unlock. password holds the bytes decrypted with the fingerprint
 * cipher, and token holds the decrypted login token.
 */
class FingerprintLoginCallback extends ApiCallback<UserLogin> {
    final ConfirmFingerprintCallback fingerprintCallback;
    /**
     * Used only as text: new String(password) is the secret from which LoginHelper.deriveKey
     * builds the key for the stored token.
     */
    final byte[] password;
    /**
     * The token that was sent in the login request. Its bcrypt hash becomes the mirror saved
     * alongside the new token.
     */
    final String token;

    FingerprintLoginCallback(ConfirmFingerprintCallback fingerprintCallback, byte[] password, String token) {
        this.fingerprintCallback = fingerprintCallback;
        this.password = password;
        this.token = token;
    }

    @Override
    public void onVolleyError(VolleyError error) {
        // A network error gets the same handling as a rejected status: a toast, an invalid
        // fingerprint and a finished screen.
        Toast.makeText(this.fingerprintCallback.activity.context, R.string.invalid_fingerprint2, Toast.LENGTH_SHORT).show();
        this.fingerprintCallback.activity.onFingerprintInvalid();
        this.fingerprintCallback.activity.finish();
    }

    /** A refused login (its status not 0) goes through the status branches of onSuccess. */
    @Override
    protected void onFailure(int status, UserLogin data) {
        // As a result, a refused login also reaches super.onSuccess and LoadingDialog.dismiss.
        onSuccess(data);
    }

    @Override
    public void onSuccess(UserLogin data) {
        // If the screen is already closing, the result is treated as a failed fingerprint and
        // nothing is stored.
        if (isActivityFinishing((Activity) this.fingerprintCallback.activity.context)) {
            Toast.makeText(this.fingerprintCallback.activity.context, R.string.invalid_fingerprint2, Toast.LENGTH_SHORT).show();
            this.fingerprintCallback.activity.onFingerprintInvalid();
            this.fingerprintCallback.activity.finish();
            return;
        }
        super.onSuccess(data);
        // The loading dialog closes for every status that gets past the finishing check.
        LoadingDialog.dismiss();
        // Status 0 stores the user id and cookie, then re-encrypts the token under a key derived
        // from password and saves it.
        if (data.getStatus() == 0) {
            // "t" (the stored token) is recorded as the last login type, as the other logins do.
            MelveliaApplication.getInstance().database.getLastLoginType().set("t");
            UserState.setUserId(data.data.userid);
            ApiClient.getInstance(this.fingerprintCallback.activity.context).setCookie("LC_USER_ID=" + data.data.userid + "; path=/; domain=" + UrlConfig.domainSuffix);
            AppUtils2.sendStats("login", new String[]{"t", "lt"}, new String[]{"t", "la"});
            try {
                // Two values go to UserDao. The first is the new server token, AES-encrypted under
                // the derived key and Base64-encoded with flag 0 (DEFAULT). The second is a bcrypt
                // hash of the token field, salted fresh by gensalt().
                UserDao.updateSieAndMirror(UserState.getUserId(), Base64.encodeToString(AesCipher.encrypt(data.data.token.getBytes(), LoginHelper.deriveKey(this.fingerprintCallback.activity.context, new String(this.password))), 0), org.mindrot.jbcrypt.BCrypt.hashpw(this.token, org.mindrot.jbcrypt.BCrypt.gensalt()));
            } catch (Exception e) {
                e.printStackTrace();
                // If encrypting or saving fails, the fingerprint is marked invalid and the screen
                // closes.
                Toast.makeText(this.fingerprintCallback.activity.context, R.string.invalid_fingerprint2, Toast.LENGTH_SHORT).show();
                this.fingerprintCallback.activity.onFingerprintInvalid();
                this.fingerprintCallback.activity.finish();
                return;
            }
            // Posted to the main looper so navigation and finish run on the UI thread.
            new Handler(Looper.getMainLooper()).post(OpenHomeLoggedInRunnable.create(this));
        } else if (data.getStatus() == 129) {
            new Handler(Looper.getMainLooper()).post(OpenHomeRunnable.create(this));
        } else {
            // Any other status marks the fingerprint invalid and closes the screen.
            Toast.makeText(this.fingerprintCallback.activity.context, R.string.invalid_fingerprint2, Toast.LENGTH_SHORT).show();
            this.fingerprintCallback.activity.onFingerprintInvalid();
            this.fingerprintCallback.activity.finish();
        }
    }

    // OpenHomeLoggedInRunnable: logged in; the home opens for the user.
    static void openHomeLoggedIn(FingerprintLoginCallback callback) {
        // Runs on the main looper. It sets guest to false and loginSucceed to true, the same
        // extras the pattern unlock sends.
        Intent intent = new Intent(callback.fingerprintCallback.activity.context, MainActivity.class);
        intent.putExtra("guest", false);
        intent.putExtra("loginSucceed", true);
        String urlTo = callback.fingerprintCallback.activity.getIntent().getStringExtra("urlTo");
        if (!TextUtils.isEmpty(urlTo)) {
            // The urlTo event is posted before MainActivity is started.
            EventBus.getDefault().postSticky(new OpenUrlEvent(urlTo, false));
        }
        // The push client id from UserState is passed to ApiClient.setDeviceNotification once the
        // user id has been set.
        ApiClient.getInstance(callback.fingerprintCallback.activity.context).setDeviceNotification(callback.fingerprintCallback.activity.context, UserState.pushClientId);
        callback.fingerprintCallback.activity.startActivity(intent);
        // finish() follows startActivity so the fingerprint screen leaves the back stack.
        callback.fingerprintCallback.activity.finish();
    }

    // OpenHomeRunnable: the home opens without the login.
    static void openHome(FingerprintLoginCallback callback) {
        // The Intent is built from getBaseContext and carries no extras, so MainActivity opens
        // without the logged-in flags.
        Intent intent = new Intent(callback.fingerprintCallback.activity.getBaseContext(), MainActivity.class);
        String urlTo = callback.fingerprintCallback.activity.getIntent().getStringExtra("urlTo");
        if (!TextUtils.isEmpty(urlTo)) {
            EventBus.getDefault().postSticky(new OpenUrlEvent(urlTo, false));
        }
        callback.fingerprintCallback.activity.startActivity(intent);
        callback.fingerprintCallback.activity.finish();
    }
}
