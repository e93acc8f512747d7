/*
 * Handles the answer to a request for a voice-call verification code on the login screen. It
 * mirrors the SMS code handler in three respects: the button is enabled again on every outcome,
 * error code 110 leads to requestCaptcha with CodeType.VOICE or to a toast, and success starts the
 * code countdown. It differs in that it sets the owner's voiceCalled flag on success and on
 * failure alike, so later code on SMSLoginActivity can tell that a voice request was made.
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
 * Voice variant of the login-screen code handler: the same flow with CodeType.VOICE, and
 * voiceCalled is set as well.
 */
class SMSLoginVoiceCodeHandler extends ErrorHandler {
    /**
     * Owning screen whose code widget, progressDialog and voiceCalled flag this handler changes.
     */
    final SMSLoginActivity smsLoginActivity;

    SMSLoginVoiceCodeHandler(final SMSLoginActivity owner, final Activity activity, final String s, final int n) {
        super(activity, s, n);
        smsLoginActivity = owner;
    }

    @Override
    protected void handleError(final int n, final Throwable t) {
        super.handleError(n, t);
        // This runs before the branch, so the button is usable again even when a captcha request
        // follows.
        smsLoginActivity.code.getButton().setEnabled(true);
        // For code 110, a missing or hidden progress dialog leads to requestCaptcha with
        // CodeType.VOICE; a showing one leads only to a toast.
        if (n == 110) {
            if (smsLoginActivity.progressDialog == null || !smsLoginActivity.progressDialog.isShowing()) {
                SMSLoginActivity.requestCaptcha(smsLoginActivity, CodeType.VOICE);
            }
            else {
                Toast.makeText(smsLoginActivity.activity, (CharSequence)t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
        else {
            final AlertDialog.Builder builder = new AlertDialog.Builder(smsLoginActivity.activity, R.style.AlertDialog)
                .setNegativeButton(R.string.yes_i_do, SMSLoginSecondDialogListener.getInstance())
                .setMessage(t.getMessage());
            try {
                // A failure to show the alert is only printed, and voiceCalled is still set
                // afterwards.
                builder.show();
            }
            catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        // Set after both branches, so a failed voice request also marks voiceCalled.
        smsLoginActivity.voiceCalled = true;
    }

    @Override
    protected void onMessage(final String s) {
        smsLoginActivity.code.getButton().setEnabled(true);
        // The toast tells the user to expect a call rather than a text message, and it shows
        // before the progress dialog is closed.
        Toast.makeText(smsLoginActivity.activity, R.string.please_listen_call, Toast.LENGTH_SHORT).show();
        if (smsLoginActivity.progressDialog != null && smsLoginActivity.progressDialog.isShowing()) {
            smsLoginActivity.progressDialog.dismiss();
        }
        smsLoginActivity.code.startCountdown();
        // This is set after the countdown starts, on the same thread, so both changes happen
        // together on success.
        smsLoginActivity.voiceCalled = true;
    }

    // The dialog's button only closes it.
    static void cancelDialog(final DialogInterface dialog, final int which) {
        dialog.cancel();
    }
}
