/*
 * Handles fingerprint scans on SetGestureActivity. On a recognized finger, one of two paths stores
 * the fingerprint. A reset that carries a token checks that token against the stored bcrypt hash
 * and saves it at once. Every other case cancels the scan, shows a loading dialog and asks the
 * server for a token, which SetFingerprintTokenCallback saves when it arrives. Both paths end
 * through saveFingerprint and close the screen after a one-second delay. On a key error that
 * matches, retryFingerprint gives one more attempt, limited by the activity's fingerprintReset
 * flag.
 */
package com.melvelia.beijing.ui;

import android.database.Cursor;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.melvelia.beijing.R;
import com.melvelia.beijing.jsbridge.ApiClient;
import com.melvelia.beijing.app.UserState;
import com.melvelia.beijing.db.dao.UserDao;
import com.melvelia.beijing.db.table.AccountTable;
import com.melvelia.beijing.ui.widget.LoadingDialog;
import com.melvelia.beijing.util.AppUtils2;
import com.melvelia.beijing.util.InstallationId;

import javax.crypto.IllegalBlockSizeException;

/**
 * Fingerprint callback for the gesture setup screen. All UI and state changes go through the
 * enclosing activity held in activity.
 */
class SetFingerprintCallback extends FingerprintManager.AuthenticationCallback {
    /**
     * Screen that owns the scan; its context, intent, cancellationSignal, fingerprintReset and
     * saving methods are all reached through this field.
     */
    final SetGestureActivity activity;

    SetFingerprintCallback(SetGestureActivity setGestureActivity) {
        this.activity = setGestureActivity;
    }

    @Override
    public void onAuthenticationError(final int errMsgId, final CharSequence errString) {
        // A canceled error gets no toast, so the cancel this class itself issues through
        // cancellationSignal stays silent.
        if (errMsgId != FingerprintManager.FINGERPRINT_ERROR_CANCELED) {
            // Any other error, such as a lockout, toasts the system's text. No new scan is started
            // here, and the screen stays open.
            Toast.makeText(this.activity.context, errString, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onAuthenticationHelp(final int helpMsgId, final CharSequence helpString) {
        // Help hints only show a toast. The scan keeps running.
        Toast.makeText(this.activity.context, helpString, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onAuthenticationSucceeded(final FingerprintManager.AuthenticationResult result) {
        // There are two paths. A reset that carries a non-empty token reuses that token, and any
        // other case fetches a fresh token from the server first.
        final boolean resetGesture = this.activity.getIntent().getBooleanExtra("reset_fingerprint", false);
        final String token = this.activity.getIntent().getStringExtra("token");
        // A reset with no token or an empty token falls through to the server request, the same as
        // a first-time setup.
        if (resetGesture && !TextUtils.isEmpty(token)) {
            final UserDao userDao = new UserDao(this.activity.context);
            // The row is looked up by the logged-in user's id, and the token is only checked
            // afterwards against that row's mirror.
            final Cursor accountEntityByTokenDb = userDao.queryUser(UserState.getUserId());
            // If the current user has no stored row, nothing else happens and the screen stays
            // open.
            if (accountEntityByTokenDb.moveToNext()) {
                final AccountTable.AccountEntity fromCursor = UserDao.fromCursor(accountEntityByTokenDb);
                // The cursor and the DAO are closed as soon as the entity is read, and in the else
                // branch too, so both paths release them before anything else happens.
                accountEntityByTokenDb.close();
                userDao.close();
                // The token from the intent must match the hash stored for the current user
                // (mirror). On a mismatch the failure is reported and the screen closes without
                // saving.
                if (org.mindrot.jbcrypt.BCrypt.checkpw(token, fromCursor.mirror)) {
                    // Device notification registration is sent before saving, so it is sent even
                    // when saving later fails or throws.
                    ApiClient.getInstance(this.activity).setDeviceNotification(this.activity, UserState.pushClientId);
                    try {
                        // A false result means the fingerprint was not stored. Either way the
                        // screen closes after the delay below.
                        final boolean saved = this.activity.saveFingerprint(token, result);
                        if (saved) {
                            Toast.makeText(this.activity.getBaseContext(), R.string.set_succeed, Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(this.activity.getBaseContext(), R.string.set_fingerprint_fail, Toast.LENGTH_SHORT).show();
                        }
                        // The one-second delay lets the result toast show before the loading
                        // dialog and the activity go away.
                        new Handler(Looper.getMainLooper()).postDelayed(SetGestureTaskRunnable.create(this), 1000L);
                    } catch (Exception ex2) {
                        // catch invalid key exception and reset fingerprint key
                        if (this.activity.fingerprintReset &&
                                ex2 instanceof IllegalBlockSizeException &&
                                ex2.getCause() != null &&
                                "Key user not authenticated".equals(ex2.getCause().getMessage())) {
                            // A retry happens only when fingerprintReset is set and the cause
                            // message matches exactly. Any other exception shows the failure
                            // toast and closes the screen.
                            this.activity.retryFingerprint();
                        } else {
                            // If the retry limit has been used up or the exception is of a
                            // different kind, this path closes the screen immediately, without the
                            // one-second delay.
                            Toast.makeText(this.activity.getBaseContext(), R.string.set_fingerprint_fail, Toast.LENGTH_SHORT).show();
                            this.activity.finish();
                        }
                        // The stack trace is printed on every exception path, including after
                        // retryFingerprint has started a new scan.
                        ex2.printStackTrace();
                    }
                } else {
                    // alertAndSendStats posts its toast to the UI thread, and finish follows
                    // straight away without the delay used on success.
                    this.activity.alertAndSendStats(R.string.set_gesture_fail);
                    this.activity.finish();
                }
            } else {
                // The screen stays open with the scan already consumed. No new scan is started, so
                // the user has to leave by pressing back.
                accountEntityByTokenDb.close();
                userDao.close();
            }
        } else {
            try {
                // The token request is keyed by this installation's id. Its answer arrives later,
                // after the lines that follow this try block have run.
                ApiClient.getInstance(this.activity).getUserToken(this.activity, InstallationId.getInstallationId(this.activity), new SetFingerprintTokenCallback(this, result));
            } catch (Exception ex) {
                // If the request cannot even be started, the failure is reported as a verification
                // failure with the exception message, and the screen closes.
                ex.printStackTrace();
                Toast.makeText(this.activity.getBaseContext(), R.string.verify_fail, Toast.LENGTH_SHORT).show();
                // A debug stat is sent with the exception's message before the screen closes.
                AppUtils2.sendStats("debug", new String[]{"name", "msg"}, new String[]{"fingerprint_unsupported", ex.getMessage()}, "apps");
                this.activity.finish();
                return;
            }
            // This runs as soon as the request is queued. Scanning stops, and a transparent
            // loading dialog covers the screen until a callback dismisses it or finishes the
            // activity.
            this.activity.cancellationSignal.cancel();
            // Cancelling ends this scan, so a second finger cannot start another token request
            // while the first is pending.
            LoadingDialog.showTransparent(this.activity.context);
        }
    }

    @Override
    public void onAuthenticationFailed() {
        // A finger that does not match only shows a toast. The scan stays active, so the user can
        // try again.
        Toast.makeText(this.activity.context, R.string.verify_fail, Toast.LENGTH_SHORT).show();
    }

    // SetGestureTaskRunnable
    static void dismissAndFinish(SetFingerprintCallback callback) {
        // Runs through SetGestureTaskRunnable after the one-second delay. On the reset path this
        // class has not shown a loading dialog, and dismiss is called anyway.
        LoadingDialog.dismiss();
        callback.activity.finish();
    }
}
