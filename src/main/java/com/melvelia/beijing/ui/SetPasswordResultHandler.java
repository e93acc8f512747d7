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
    final SetPasswordActivity this$0;

    SetPasswordResultHandler(SetPasswordActivity setPasswordActivity, final Activity activity, final String s, final int n) {
        super(activity, s, n);
        this.this$0 = setPasswordActivity;
    }

    @Override
    protected void onMessage(final String s) {
        // Any message reaching this handler counts as success. A fixed toast is shown and the
        // screen closes.
        Toast.makeText(this.this$0.getApplicationContext(), "登录密码设置成功", Toast.LENGTH_SHORT).show();
        // The register guide shows once, after the first password a registration sets.
        IntPreference guideShown = MelveliaApplication.getInstance().database.getRegisterZZCounter();
        if (guideShown.get(0) < 1) {
            guideShown.set(guideShown.get(0) + 1);
            this.this$0.startActivity(new Intent(this.this$0, ZzActivity.class));
        }
        this.this$0.finish();
    }

    // SetPasswordDialogListener: "ok" in the error dialog.
    static void cancelDialog(DialogInterface dialog, int which) {
        dialog.cancel();
    }

    @Override
    protected void handleError(final int n, final Throwable t) {
        // After the base handling, both password fields are cleared so the pair has to be typed
        // again.
        super.handleError(n, t);
        this.this$0.clearInput(this.this$0.confirmField);
        this.this$0.clearInput(this.this$0.passwordField);
        // A dialog is shown only when the error carries a message text.
        if (!TextUtils.isEmpty(t.getMessage())) {
            this.this$0.alertDialog = new AlertDialog.Builder(this.this$0.context, R.style.AlertDialog)
                    .setNegativeButton(R.string.yes_i_do, SetPasswordDialogListener.getInstance())
                    .setMessage(t.getMessage())
                    .create();
            // A failure to show the dialog is printed instead of propagating out of the error
            // handler.
            try {
                this.this$0.alertDialog.show();
            }
            catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }
}
