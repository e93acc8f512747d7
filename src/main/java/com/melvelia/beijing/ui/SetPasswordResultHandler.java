/*
 * Receives the bridge's answer to the set-password request bound by
 * SetPasswordActivity.sendRequest. A message means success: a toast, the one-time register guide
 * if it has not been shown, then the screen closes. An error runs the base ErrorHandler handling
 * and wipes both fields. When the error has text, it is shown in a dialog stored on the activity,
 * so the activity's onDestroy can dismiss it.
 */
package com.melvelia.beijing.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.widget.Toast;

import com.lacronicus.easydatastorelib.IntPreference;
import com.melvelia.beijing.R;
import com.melvelia.beijing.app.MelveliaApplication;
import com.melvelia.beijing.jsbridge.ErrorHandler;

class SetPasswordResultHandler extends ErrorHandler {
    final SetPasswordActivity setPasswordActivity;

    SetPasswordResultHandler(SetPasswordActivity setPasswordActivity, final Activity activity, final String s, final int n) {
        super(activity, s, n);
        this.setPasswordActivity = setPasswordActivity;
    }

    @Override
    protected void onMessage(final String s) {
        // Any message reaching this handler counts as success. A fixed toast is shown and the
        // screen closes.
        Toast.makeText(this.setPasswordActivity.getApplicationContext(), "登录密码设置成功", Toast.LENGTH_SHORT).show();
        // The register guide shows once, after the first password a registration sets.
        IntPreference guideShown = MelveliaApplication.getInstance().database.getRegisterZZCounter();
        // An unset counter reads as 0: the first success raises it to 1 and opens ZzActivity, and
        // later successes see 1 and skip the guide.
        if (guideShown.get(0) < 1) {
            guideShown.set(guideShown.get(0) + 1);
            this.setPasswordActivity.startActivity(new Intent(this.setPasswordActivity, ZzActivity.class));
        }
        // finish runs after startActivity, so the guide takes this screen's place.
        this.setPasswordActivity.finish();
    }

    // SetPasswordDialogListener: "ok" in the error dialog.
    static void cancelDialog(DialogInterface dialog, int which) {
        // Cancels the dialog from its button; nothing else is done.
        dialog.cancel();
    }

    @Override
    protected void handleError(final int n, final Throwable t) {
        // After the base handling, both password fields are cleared so the pair has to be typed
        // again.
        super.handleError(n, t);
        this.setPasswordActivity.clearInput(this.setPasswordActivity.confirmField);
        this.setPasswordActivity.clearInput(this.setPasswordActivity.passwordField);
        // A dialog is shown only when the error carries a message text.
        if (!TextUtils.isEmpty(t.getMessage())) {
            // Built on the activity's context with the app's dialog style; the single button only
            // closes it.
            this.setPasswordActivity.alertDialog = new AlertDialog.Builder(this.setPasswordActivity.context, R.style.AlertDialog)
                    .setNegativeButton(R.string.yes_i_do, SetPasswordDialogListener.getInstance())
                    .setMessage(t.getMessage())
                    .create();
            // A failure to show the dialog is printed instead of propagating out of the error
            // handler.
            try {
                // show can throw once the activity's window is gone.
                this.setPasswordActivity.alertDialog.show();
            }
            catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }
}
