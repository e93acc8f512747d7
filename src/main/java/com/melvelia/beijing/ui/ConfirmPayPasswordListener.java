/*
 * Watches the payment password grid on behalf of the ConfirmPayActivity that created it. Once a
 * full entry is present, it returns that entry to the caller.
 */
package com.melvelia.beijing.ui;

import android.app.Activity;
import android.content.Intent;

import com.jungly.gridpasswordview.GridPasswordView;

class ConfirmPayPasswordListener implements GridPasswordView.OnPasswordChangedListener {
    final ConfirmPayActivity activity;

    ConfirmPayPasswordListener(ConfirmPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(String psw) {
        // The result returns as soon as six digits are entered, with the entry under "pwd" and
        // code 0.
        if (psw.length() == 6) {
            Intent data = new Intent();
            data.putExtra("pwd", psw);
            data.putExtra("code", 0);
            // setResult has to come before finish for the caller to receive the password.
            this.activity.setResult(Activity.RESULT_OK, data);
            ConfirmPayActivity.finishPayment(this.activity);
        }
    }

    @Override
    public void b(String psw) {
    }
}
