/*
 * Handles the answer to a voice code request from RegisterActivity, built per request in
 * requestCode. Like RegisterSmsCodeHandler, it reads progressDialog to route error 110, re-enables
 * the code button after other errors and starts the countdown on success. Its error dialog's
 * button uses its own RegisterConfirmDialogListener. Unlike the SMS handler, it also writes the
 * activity's voiceCalled flag.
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
 * Voice variant of the register-screen code handler: the same flow with CodeType.VOICE, and
 * voiceCalled is set on every outcome.
 */
class RegisterVoiceCodeHandler extends ErrorHandler {
    /**
     * The same object as the activity passed to super, as requestCode builds it.
     */
    final RegisterActivity registerActivity;

    RegisterVoiceCodeHandler(final RegisterActivity owner, final Activity activity, final String s, final int n) {
        super(activity, s, n);
        registerActivity = owner;
    }

    @Override
    protected void handleError(final int n, final Throwable t) {
        // The base handling runs before either branch.
        super.handleError(n, t);
        if (n == 110) {
            // The test is the inverse of the SMS handler's but picks the same branches: a showing
            // dialog gives a toast, otherwise requestCaptcha runs with CodeType.VOICE.
            if (registerActivity.progressDialog != null && registerActivity.progressDialog.isShowing()) {
                Toast.makeText(registerActivity.activity, (CharSequence)t.getMessage(), Toast.LENGTH_SHORT).show();
            }
            else {
                RegisterActivity.requestCaptcha(registerActivity, CodeType.VOICE);
            }
        }
        else {
            final AlertDialog.Builder builder = new AlertDialog.Builder(registerActivity.activity, R.style.AlertDialog)
                    .setNegativeButton(R.string.yes_i_do, RegisterConfirmDialogListener.getInstance())
                    .setMessage(t.getMessage());
            try {
                builder.show();
            }
            catch (Exception ex) {
                ex.printStackTrace();
            }
            // Only the non-110 path enables the code button again.
            registerActivity.code.getButton().setEnabled(true);
        }
        // Also set on errors, so voiceCalled means a voice request was made, not that it
        // succeeded.
        registerActivity.voiceCalled = true;
    }

    // RegisterConfirmDialogListener: "ok" in the error dialog.
    static void cancelDialog(DialogInterface dialog, int which) {
        dialog.cancel();
    }

    @Override
    protected void onMessage(final String s) {
        Toast.makeText(registerActivity.activity, R.string.please_listen_call, Toast.LENGTH_SHORT).show();
        // A null or hidden dialog is skipped, so the countdown starts either way.
        if (registerActivity.progressDialog != null && registerActivity.progressDialog.isShowing()) {
            registerActivity.progressDialog.dismiss();
        }
        registerActivity.code.startCountdown();
        // Set after the countdown starts, so every path through this handler ends with voiceCalled
        // true.
        registerActivity.voiceCalled = true;
    }
}
