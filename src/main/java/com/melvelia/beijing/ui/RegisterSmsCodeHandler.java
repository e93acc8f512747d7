/*
 * Handles the answer to an SMS code request from RegisterActivity, which creates one handler per
 * request in requestCode. It reads and changes the activity's state directly. progressDialog
 * decides how error 110 is handled, the code button is re-enabled after other errors, and success
 * starts the button's countdown. The error dialog's button goes through RegisterExitDialogListener
 * to the static cancelDialog here.
 */
package com.melvelia.beijing.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.widget.Toast;

import com.melvelia.beijing.R;
import com.melvelia.beijing.app.CodeType;
import com.melvelia.beijing.jsbridge.ErrorHandler;

/**
 * Result handler for the SMS code request on the register screen. Error code 110 is routed by
 * progress dialog state; any other error shows its message.
 */
class RegisterSmsCodeHandler extends ErrorHandler {
    /**
     * The screen whose dialog, code button and captcha this handler drives. In requestCode it is
     * the same object as the activity passed to super.
     */
    final RegisterActivity registerActivity;

    RegisterSmsCodeHandler(final RegisterActivity owner, final Activity activity, final String s, final int n) {
        super(activity, s, n);
        registerActivity = owner;
    }

    @Override
    protected void handleError(final int n, final Throwable t) {
        // The base handling runs before either branch.
        super.handleError(n, t);
        // For code 110 with no progress dialog, or one not showing, this calls requestCaptcha with
        // CodeType.SMS; while one is showing, only a toast appears.
        if (n == 110) {
            if (registerActivity.progressDialog == null || !registerActivity.progressDialog.isShowing()) {
                RegisterActivity.requestCaptcha(registerActivity, CodeType.SMS);
            }
            else {
                Toast.makeText(registerActivity.activity, (CharSequence)t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
        else {
            // Every error other than 110 gets a dialog showing the throwable's message.
            final AlertDialog.Builder builder = new AlertDialog.Builder(registerActivity.activity, R.style.AlertDialog)
                    .setNegativeButton(R.string.yes_i_do, RegisterExitDialogListener.getInstance())
                    .setMessage(t.getMessage());
            try {
                // Any exception from builder.show() is only logged, so the code button below is still
                // re-enabled.
                builder.show();
            }
            catch (Exception ex) {
                ex.printStackTrace();
            }
            // Only this branch re-enables the button; after error 110 it stays as it was.
            registerActivity.code.getButton().setEnabled(true);
        }
    }

    // RegisterExitDialogListener: "ok" in the error dialog.
    static void cancelDialog(DialogInterface dialog, int which) {
        dialog.cancel();
    }

    @Override
    protected void onMessage(final String s) {
        // The countdown starts whether or not a progress dialog was open.
        Toast.makeText(registerActivity.activity, R.string.send_captcha_code_success, Toast.LENGTH_SHORT).show();
        // Dismisses only when the dialog exists and is showing, so a null dialog is allowed.
        if (registerActivity.progressDialog != null && registerActivity.progressDialog.isShowing()) {
            registerActivity.progressDialog.dismiss();
        }
        registerActivity.code.startCountdown();
    }
}
