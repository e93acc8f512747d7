/*
 * Handles the answer to a request for an SMS verification code on the login screen. On success it
 * shows a toast, closes any progress dialog and starts the countdown on the owner's code widget.
 * On failure, error code 110 either starts requestCaptcha or shows a toast, and every other code
 * shows the throwable's message in an alert. Both paths read and change the owning
 * SMSLoginActivity's code and progressDialog fields.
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
 * Handler for the SMS code request on the login screen. Unlike the register version, it re-enables
 * the code button on every outcome, before branching.
 */
class SMSLoginSmsCodeHandler extends ErrorHandler {
    /**
     * Owning screen, whose code widget, progressDialog and activity context are used on every
     * outcome.
     */
    final SMSLoginActivity smsLoginActivity;

    SMSLoginSmsCodeHandler(final SMSLoginActivity owner, final Activity activity, final String s, final int n) {
        super(activity, s, n);
        smsLoginActivity = owner;
    }

    @Override
    protected void handleError(final int n, final Throwable t) {
        super.handleError(n, t);
        smsLoginActivity.code.getButton().setEnabled(true);
        // For code 110 with no progress dialog showing, this calls requestCaptcha with CodeType.SMS;
        // otherwise it shows only a toast.
        if (n == 110) {
            if (smsLoginActivity.progressDialog == null || !smsLoginActivity.progressDialog.isShowing()) {
                // Static helper that takes the owner explicitly. The voice handler makes the same
                // call with CodeType.VOICE instead.
                SMSLoginActivity.requestCaptcha(smsLoginActivity, CodeType.SMS);
            }
            else {
                // While the progress dialog is showing, requestCaptcha is not started a second
                // time, and the message is only toasted.
                Toast.makeText(smsLoginActivity.activity, (CharSequence)t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
        else {
            final AlertDialog.Builder builder = new AlertDialog.Builder(smsLoginActivity.activity, R.style.AlertDialog)
                .setNegativeButton(R.string.yes_i_do, SMSLoginAltDialogListener.getInstance())
                .setMessage(t.getMessage());
            try {
                // Exceptions from builder.show() are only logged.
                builder.show();
            }
            catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    @Override
    protected void onMessage(final String s) {
        smsLoginActivity.code.getButton().setEnabled(true);
        // The success toast comes before the dialog check, so it shows whether or not a progress
        // dialog was open.
        Toast.makeText(smsLoginActivity.activity, R.string.send_captcha_code_success, Toast.LENGTH_SHORT).show();
        // Dismisses only when the dialog exists and is showing.
        if (smsLoginActivity.progressDialog != null && smsLoginActivity.progressDialog.isShowing()) {
            smsLoginActivity.progressDialog.dismiss();
        }
        // The countdown starts last, once any progress dialog is gone, on the same widget whose
        // button was enabled above.
        smsLoginActivity.code.startCountdown();
    }

    // The dialog's button only closes it.
    static void cancelDialog(final DialogInterface dialog, final int which) {
        dialog.cancel();
    }
}
