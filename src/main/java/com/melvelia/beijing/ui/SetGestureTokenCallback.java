/*
 * Finishes setting a gesture lock once the server's token request returns. Failures and network
 * errors are handled on the callback's thread: the loading dialog is dismissed, a toast is shown
 * and the drawn pattern is cleared. Success hands the reply and the pattern to a worker thread
 * through SetGestureLoadRunnable, which ends in storeToken. storeToken saves the login, then posts
 * either dismissAndFinish (delayed, on the main looper) or clearPattern (through runOnUiThread).
 * Every path first checks that the activity's context is not finishing, so nothing is shown on a
 * closing screen.
 */
package com.melvelia.beijing.ui;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.melvelia.beijing.R;
import com.melvelia.beijing.jsbridge.ApiClient;
import com.melvelia.beijing.api.callback.ApiCallback;
import com.melvelia.beijing.app.LoginHelper;
import com.melvelia.beijing.app.UserState;
import com.melvelia.beijing.db.model.UserGetToken;
import com.melvelia.beijing.event.GestureSetEvent;
import com.melvelia.beijing.ext.patternlock.PatternUtils;
import com.melvelia.beijing.ui.widget.LoadingDialog;
import com.melvelia.beijing.util.AppUtils2;

import java.util.List;

/**
 * Handles the server token reply after a new gesture pattern is drawn. The field pattern is the
 * drawn pattern, turned into a string only when stored.
 */
class SetGestureTokenCallback extends ApiCallback<UserGetToken> {
    /**
     * Kept as given and read only on success, where PatternUtils.patternToString turns it into the
     * stored string.
     */
    final List pattern;
    final SetGestureActivity activity;

    SetGestureTokenCallback(SetGestureActivity setGestureActivity, List pattern) {
        this.activity = setGestureActivity;
        this.pattern = pattern;
    }

    @Override
    protected void onFailure(final int n, final UserGetToken userGetToken) {
        // Failure callbacks touch the UI only while the activity is still alive. Clearing the
        // pattern makes the user draw it again.
        if (!isActivityFinishing((Activity) this.activity.context)) {
            LoadingDialog.dismiss();
            Toast.makeText(this.activity.getBaseContext(), R.string.set_gesture_fail, Toast.LENGTH_SHORT).show();
            this.activity.clearPattern();
        }
    }

    @Override
    public void onVolleyError(VolleyError volleyError) {
        // Same handling as onFailure, for transport errors where there is no reply object.
        if (!isActivityFinishing((Activity) this.activity.context)) {
            LoadingDialog.dismiss();
            Toast.makeText(this.activity.getBaseContext(), R.string.set_gesture_fail, Toast.LENGTH_SHORT).show();
            this.activity.clearPattern();
        }
    }

    @Override
    public void onSuccess(final UserGetToken t) {
        super.onSuccess(t);
        // store the token off the main thread
        new Thread(SetGestureLoadRunnable.create(this, t, this.pattern)).start();
    }

    // SetGestureLoadRunnable: stores the token, on the worker thread.
    static void storeToken(SetGestureTokenCallback callback, UserGetToken t, List pattern) {
        // The finishing check is made once, on the worker thread, before any result handling.
        if (!callback.isActivityFinishing((Activity) callback.activity.context)) {
            // Status 0 is the only success; any other status takes the same failure path as a
            // false save below.
            if (t.getStatus() == 0) {
                // The token is saved together with the pattern string and the current user id.
                // A false result means nothing usable was stored, so the user must redraw.
                if (LoginHelper.saveLogin(callback.activity, t.data.token,
                        PatternUtils.patternToString(pattern), UserState.getUserId(), false)) {
                    callback.activity.alertAndSendStats(R.string.set_succeed);
                    AppUtils2.sendStats("save_login_token", new String[]{"lt"}, new String[]{"gp"});
                    // The event is posted only after the token has been saved.
                    org.greenrobot.eventbus.EventBus.getDefault().post(new GestureSetEvent());
                    // Runs only after a successful save, using the push client id held in
                    // UserState.
                    ApiClient.getInstance(callback.activity).setDeviceNotification(callback.activity, UserState.pushClientId);
                    // The dismiss and finish are posted to the main looper because this code
                    // runs on a worker thread. The one-second delay keeps the result toast
                    // visible.
                    new Handler(Looper.getMainLooper()).postDelayed(SetGestureUpdateRunnable.create(callback), 1000L);
                } else {
                    callback.activity.alertAndSendStats(R.string.set_gesture_fail);
                    AppUtils2.sendStats("debug", new String[]{"name", "msg"},
                            new String[]{"set_pattern_fail", "none"}, "apps");
                    // clearPattern is handed to the UI thread from this worker thread.
                    callback.activity.runOnUiThread(SetGestureRefreshRunnable.create(callback));
                    LoadingDialog.dismiss();
                }
            } else {
                callback.activity.alertAndSendStats(R.string.set_gesture_fail);
                AppUtils2.sendStats("debug", new String[]{"name", "msg"},
                        new String[]{"set_pattern_fail", "none"}, "apps");
                // Same recovery as a failed save: the pattern is cleared on the UI thread, so the
                // user draws again.
                callback.activity.runOnUiThread(SetGestureRefreshRunnable.create(callback));
                LoadingDialog.dismiss();
            }
        }
    }

    // SetGestureUpdateRunnable
    static void dismissAndFinish(SetGestureTokenCallback callback) {
        // Runs on the main looper one second after a successful save; the dialog is dismissed
        // before the screen closes.
        LoadingDialog.dismiss();
        callback.activity.finish();
    }

    // SetGestureRefreshRunnable
    static void clearPattern(SetGestureTokenCallback callback) {
        // Reached through SetGestureRefreshRunnable, which storeToken hands to runOnUiThread.
        callback.activity.clearPattern();
    }
}
