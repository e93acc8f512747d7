/*
 * Chooses in onCreate, from the reset_fingerprint extra, between two flows that never mix: pattern
 * drawing or fingerprint scanning. The gesture flow keeps firstPattern between drawings and hands
 * the matching second drawing to SetGestureTokenCallback. The fingerprint flow prepares a per-user
 * key, then starts a scan whose callbacks call back into saveFingerprint, retryFingerprint and
 * alertAndSendStats, and read cancellationSignal and fingerprintReset directly. The static methods
 * at the end hold the work of the dialog listeners and runnables named in their comments.
 */
package com.melvelia.beijing.ui;

import android.content.DialogInterface;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.util.Base64;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.melvelia.beijing.R;
import com.melvelia.beijing.app.LoginHelper;
import com.melvelia.beijing.app.UserState;
import com.melvelia.beijing.db.dao.UserDao;
import com.melvelia.beijing.ext.patternlock.PatternUtils;
import com.melvelia.beijing.ext.patternlock.PatternView;
import com.melvelia.beijing.fingerprint.FingerprintAuthenticator;
import com.melvelia.beijing.jsbridge.ApiClient;
import com.melvelia.beijing.ui.widget.LoadingDialog;
import com.melvelia.beijing.util.AesCipher;
import com.melvelia.beijing.util.InstallationId;

import java.util.List;
import java.util.UUID;

import javax.crypto.Cipher;

/**
 * Sets the local lock of the logged-in user. By default the gesture: a pattern drawn twice alike
 * gets a login token for this device from the server, which SetGestureTokenCallback stores under
 * the pattern (lock type 0). With the extra reset_fingerprint, the fingerprint: a touch on the
 * sensor (SetFingerprintCallback) stores the token, the one handed in as "token" or else a new one,
 * under a key that only the fingerprint's cipher opens (lock type 1).
 */
public class SetGestureActivity extends BaseActivity implements PatternView.OnPatternListener {

    /** The running fingerprint prompt; SetFingerprintCallback cancels it once a finger is read. */
    FingerprintAuthenticator cancellationSignal;
    /** Whether a key that the system no longer lets be used may still be made anew, once. */
    boolean fingerprintReset = true;

    private PatternView patternView;
    private TextView tipView;
    /**
     * Null until the first drawing, and set back to null on a mismatch or by clearPattern.
     */
    private List<PatternView.Cell> firstPattern;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_set_gesture;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        patternView = findViewById(R.id.pattern_view);
        tipView = findViewById(R.id.tip);
        if (getIntent().getBooleanExtra("reset_fingerprint", false)) {
            setToolbarTitle(R.string.set_fingerprint_title);
            patternView.setVisibility(View.GONE);
            tipView.setText(R.string.set_fingerprint_tip);
            cancellationSignal = new FingerprintAuthenticator(this);
            // The key alias is built from the current user id. false is passed here, while
            // retryFingerprint passes true to make the key anew.
            cancellationSignal.prepareKey("fingerprint:" + UserState.getUserId(), false);
            // authenticate returns false when no scan could be started. The dialog cannot be
            // cancelled, so its button, which finishes the screen, is the only way on.
            if (!cancellationSignal.authenticate(new SetFingerprintCallback(this))) {
                new AlertDialog.Builder(this, R.style.AlertDialog).setMessage(R.string.fingerprint_unavailable)
                        .setPositiveButton(R.string.yes_i_do, SetGestureCancelDialogListener.create(this))
                        .setCancelable(false).show();
            }
        } else {
            setToolbarTitle(R.string.set_gesture_title);
            // Only the listener is set on this path. cancellationSignal stays null, which is why
            // onDestroy checks for null.
            patternView.setOnPatternListener(this);
        }
    }

    /** The first pattern is kept; the second must match it before the token is asked for. */
    @Override
    public void onPatternDetected(List<PatternView.Cell> pattern) {
        patternView.clearPattern();
        if (firstPattern == null) {
            firstPattern = pattern;
            tipView.setText(R.string.set_gesture_again);
        } else if (!PatternUtils.patternToString(firstPattern).equals(PatternUtils.patternToString(pattern))) {
            // A mismatch starts over from the first drawing, not just the second.
            firstPattern = null;
            tipView.setText(R.string.set_gesture_mismatch);
        } else {
            try {
                // Patterns are compared by their string form. The loading dialog is shown only
                // after the request is queued, so it never appears when getUserToken throws.
                ApiClient.getInstance(this).getUserToken(this, InstallationId.getInstallationId(this),
                        new SetGestureTokenCallback(this, pattern));
                LoadingDialog.showTransparent(this);
            } catch (Exception e) {
                // The exception's message is toasted, and the user starts over with a fresh first
                // drawing.
                Toast.makeText(getBaseContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
                clearPattern();
            }
        }
    }

    /** Starts over with the first drawing. */
    void clearPattern() {
        firstPattern = null;
        patternView.clearPattern();
        tipView.setText(R.string.set_gesture_tip);
    }

    /** Shows the message; callable from a worker thread. */
    void alertAndSendStats(int resId) {
        // The toast itself runs in showToast, through SetGestureIndexRunnable, on the UI thread.
        runOnUiThread(SetGestureIndexRunnable.create(this, resId));
    }

    /**
     * Stores the token for the fingerprint: a random uuid2 encrypted by the fingerprint's cipher
     * (se, with the cipher's iv), the token encrypted under a key derived from uuid2 (sie) and
     * the token's hash (mirror). Throws what the cipher throws, e.g. for a key the system no
     * longer lets be used.
     */
    boolean saveFingerprint(String token, FingerprintManager.AuthenticationResult result) throws Exception {
        Cipher cipher = result.getCryptoObject().getCipher();
        String uuid2 = UUID.randomUUID().toString();
        // doFinal on the authenticated cipher can throw IllegalBlockSizeException. The callbacks
        // treat that as a key needing renewal only when its cause message matches.
        String se = Base64.encodeToString(cipher.doFinal(uuid2.getBytes()), Base64.DEFAULT);
        String iv = Base64.encodeToString(cipher.getIV(), Base64.DEFAULT);
        // The token is encrypted under a key derived from uuid2, and uuid2 is only stored
        // encrypted by the fingerprint cipher, so reading the token back needs the finger again.
        String sie = Base64.encodeToString(AesCipher.encrypt(token.getBytes(), LoginHelper.deriveKey(this, uuid2)), Base64.DEFAULT);
        int userId = UserState.getUserId();
        UserDao.ensureUser(userId);
        // The lock type is set to 1 before updateUser runs, so it is already changed even when
        // updateUser returns false.
        UserDao.updateLockType(this, userId, 1, true);
        return UserDao.updateUser(userId, se, iv, sie, uuid2,
                org.mindrot.jbcrypt.BCrypt.hashpw(token, org.mindrot.jbcrypt.BCrypt.gensalt()));
    }

    /** Makes the fingerprint key anew and asks for the finger again. */
    void retryFingerprint() {
        // The flag is cleared first, so a second key error of the same kind closes the screen
        // instead of retrying again.
        fingerprintReset = false;
        LoadingDialog.dismiss();
        cancellationSignal.prepareKey("fingerprint:" + UserState.getUserId(), true);
        // A new callback object starts the scan again with the key that was just made.
        cancellationSignal.authenticate(new SetFingerprintCallback(this));
    }

    @Override
    public void onBackPressed() {
        new AlertDialog.Builder(this, R.style.AlertDialog).setMessage(R.string.set_gesture_quit)
                .setPositiveButton(R.string.yes_i_do, SetGestureDialogListener.create(this))
                .setNegativeButton(R.string.cancel, SetGestureDialogClickListener.getInstance())
                .show();
    }

    @Override
    protected void onDestroy() {
        if (cancellationSignal != null) {
            // Stops a scan still in progress when the screen goes away. The field is null on the
            // gesture path.
            cancellationSignal.cancel();
        }
        super.onDestroy();
    }

    // SetGestureDialogClickListener: stay.
    static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    // SetGestureDialogListener: leave without setting a lock.
    static void onLeaveClick(SetGestureActivity activity, DialogInterface dialog, int which) {
        activity.finish();
    }

    // SetGestureCancelDialogListener: no fingerprint can be read here.
    static void onNoFingerprintClick(SetGestureActivity activity, DialogInterface dialog, int which) {
        activity.finish();
    }

    // SetGestureIndexRunnable
    static void showToast(SetGestureActivity activity, int resId) {
        Toast.makeText(activity.getBaseContext(), resId, Toast.LENGTH_SHORT).show();
    }
}
