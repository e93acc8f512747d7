/*
 * Turns a drawn pattern into a login. PatternView hands each finished pattern to
 * onPatternDetected, which converts it to a string, uses it to open the current account's stored
 * token and checks that token against the bcrypt mirror. A failed check only counts up tries and
 * shows one of the dialogs. A passing check calls ApiClient.login, whose callback records the
 * login, stores the returned token under the same pattern string and starts MainActivity; on a
 * refusal it leaves the user on the pattern. Dialog buttons come back through the small listener
 * classes to the static onFirstDialogClick, onSecondDialogClick and onThirdDialogClick.
 */
package com.melvelia.beijing.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.melvelia.beijing.R;
import com.melvelia.beijing.api.callback.ApiCallback;
import com.melvelia.beijing.app.LoginHelper;
import com.melvelia.beijing.app.MelveliaApplication;
import com.melvelia.beijing.app.UrlConfig;
import com.melvelia.beijing.app.UserState;
import com.melvelia.beijing.db.model.UserLogin;
import com.melvelia.beijing.db.table.AccountTable;
import com.melvelia.beijing.event.OpenUrlEvent;
import com.melvelia.beijing.ext.patternlock.PatternUtils;
import com.melvelia.beijing.ext.patternlock.PatternView;
import com.melvelia.beijing.jsbridge.ApiClient;
import com.melvelia.beijing.ui.widget.LoadingDialog;
import com.melvelia.beijing.util.AppUtils2;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Unlocks with the gesture. The pattern opens the login token stored under it
 * (LoginHelper.loadSecret); a token that does not match its stored hash (mirror) means a wrong
 * pattern, and nothing is sent. The token logs in (ApiClient.login) and the home opens for the
 * user. Its dialogs: a wrong pattern (first), too many wrong patterns (second) and a forgotten
 * pattern (third); the last two end the lock and open the password login.
 */
public class ConfirmGestureActivity extends BaseActivity implements PatternView.OnPatternListener {
    /**
     * Wrong patterns allowed before the locked dialog. With 5, wrong tries one to four offer a
     * retry and the fifth leads to the password login.
     */
    private static final int MAX_TRIES = 5;

    private PatternView patternView;
    /**
     * Counts wrong patterns on this screen instance. Only a failed local check adds to it; server
     * refusals handled in refused() leave it unchanged.
     */
    private int tries;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_confirm_gesture;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        patternView = findViewById(R.id.pattern_view);
        patternView.setOnPatternListener(this);
        // The forgot dialog is the only cancelable one. It gets a Cancel button with no listener,
        // which just closes the dialog and leaves the pattern screen as it is.
        findViewById(R.id.forgot).setOnClickListener(view -> showDialog(
                getString(R.string.confirm_gesture_forgot_message), R.string.confirm_gesture_login,
                ConfirmGestureForgotListener.create(this), true));
    }

    @Override
    public void onPatternDetected(List<PatternView.Cell> pattern) {
        // The drawn cells become the string that LoginHelper.loadSecret uses to open the stored
        // token. After a login, saveLogin gets the same string, so the new token is stored under
        // this pattern.
        final String secret = PatternUtils.patternToString(pattern);
        AccountTable.AccountEntity account = UserState.getCurrentAccount();
        // With no current account there is nothing to open, so token stays null and the attempt
        // counts as wrong.
        String token = account == null ? null : LoginHelper.loadSecret(account.id, this, secret);
        // The order of the checks matters: account.mirror is read only when a token was found, so
        // a null account never reaches checkpw.
        if (token == null || !org.mindrot.jbcrypt.BCrypt.checkpw(token, account.mirror)) {
            patternView.setWrong();
            // Worked count: after the third wrong pattern tries is 3 and the message gets
            // MAX_TRIES - tries = 2. The fifth wrong pattern makes tries 5, which reaches
            // MAX_TRIES and shows the locked dialog instead.
            if (++tries >= MAX_TRIES) {
                showDialog(getString(R.string.confirm_gesture_locked), R.string.confirm_gesture_login,
                        ConfirmGestureLockedListener.create(this), false);
            } else {
                showDialog(getString(R.string.confirm_gesture_wrong, MAX_TRIES - tries), R.string.yes_i_do,
                        ConfirmGestureRetryListener.create(this), false);
            }
            // A wrong pattern returns before any request is made, so the loading dialog is never
            // shown for it.
            return;
        }
        // Both onSuccess and refused() dismiss this dialog, so every outcome of the call closes
        // it.
        LoadingDialog.showTransparent(this);
        ApiClient.getInstance(this).login(this, token, new ApiCallback<UserLogin>() {
            @Override
            public void onSuccess(UserLogin data) {
                LoadingDialog.dismiss();
                // The dialog is dismissed before this check so it does not outlive a closed
                // screen. If the activity is finishing, the login result is not recorded here.
                if (isActivityFinishing(ConfirmGestureActivity.this)) {
                    return;
                }
                // As after the fingerprint login: the user, the cookie, the stat; the token the
                // server hands back is stored under the same pattern.
                MelveliaApplication.getInstance().database.getLastLoginType().set("t");
                UserState.setUserId(data.data.userid);
                ApiClient.getInstance(context).setCookie("LC_USER_ID=" + data.data.userid + "; path=/; domain=" + UrlConfig.domainSuffix);
                AppUtils2.sendStats("login", new String[]{"t", "lt"}, new String[]{"t", "gp"});
                LoginHelper.saveLogin(context, data.data.token, secret, data.data.userid, false);
                Intent intent = new Intent(context, MainActivity.class);
                intent.putExtra("guest", false);
                intent.putExtra("loginSucceed", true);
                // A link the start was given goes to the home, as after the fingerprint unlock.
                String urlTo = getIntent().getStringExtra("urlTo");
                if (!TextUtils.isEmpty(urlTo)) {
                    // postSticky keeps the event in EventBus, so MainActivity can still receive it
                    // when it registers after being started.
                    EventBus.getDefault().postSticky(new OpenUrlEvent(urlTo, false));
                }
                startActivity(intent);
                // finish() removes the lock screen from the back stack, so Back from the home does
                // not return to it.
                finish();
            }

            @Override
            protected void onFailure(int status, UserLogin response) {
                refused();
            }

            @Override
            public void onVolleyError(VolleyError error) {
                refused();
            }
        });
    }

    /**
     * Shared by a refused login and a network error. The loading dialog closes, a toast shows and
     * the pattern is cleared for a new try, while the tries count stays as it was.
     */
    private void refused() {
        LoadingDialog.dismiss();
        Toast.makeText(context, R.string.verify_fail, Toast.LENGTH_SHORT).show();
        patternView.clearPattern();
    }

    /**
     * cancelable decides two things: whether Back or an outside tap can close the dialog, and
     * whether a Cancel button is added. The positive button always runs listener.
     */
    private void showDialog(String message, int button, DialogInterface.OnClickListener listener, boolean cancelable) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AlertDialog).setMessage(message)
                .setCancelable(cancelable).setPositiveButton(button, listener);
        if (cancelable) {
            builder.setNegativeButton(R.string.cancel, null);
        }
        builder.show();
    }

    /** Ends the lock and the session; the password login follows. */
    private void loginAgain() {
        // The session is ended with logout before the password login starts, and finish() keeps
        // the lock screen out of the back stack.
        LoginHelper.logout(this, false);
        startActivity(new Intent(this, LoginActivity.class));
        finish();
    }

    // ConfirmGestureRetryListener: a wrong pattern; draw again.
    static void onFirstDialogClick(ConfirmGestureActivity activity, DialogInterface dialog, int which) {
        // The wrong pattern is wiped but tries is left as it is, so the next drawing is checked
        // against the same limit.
        dialog.dismiss();
        activity.patternView.clearPattern();
    }

    // ConfirmGestureLockedListener: too many wrong patterns.
    static void onSecondDialogClick(ConfirmGestureActivity activity, DialogInterface dialog, int which) {
        // Both the locked and the forgot dialogs end in loginAgain. Neither the dialog nor the
        // button index is examined.
        activity.loginAgain();
    }

    // ConfirmGestureForgotListener: the pattern is forgotten.
    static void onThirdDialogClick(ConfirmGestureActivity activity, DialogInterface dialog, int which) {
        // Takes the same path as the locked dialog: the session ends and the password login opens.
        activity.loginAgain();
    }
}
