/*
 * Continues the set-password form once Saripaar reports both fields valid. It rereads the typed
 * password. If the password has at least six characters, it builds the setUserPassword request
 * with the activity's token and hands it to SetPasswordActivity.sendRequest; otherwise it only
 * shows a toast.
 */
package com.melvelia.beijing.ui;

import android.widget.Toast;

import com.google.common.collect.ImmutableMap;
import com.melvelia.beijing.R;
import com.melvelia.beijing.jsbridge.PayloadBuilder;
import com.melvelia.beijing.event.ApiRequest;
import com.melvelia.beijing.util.CryptoUtils;
import com.melvelia.beijing.util.ValidationErrorHandler;

/**
 * Runs only after form validation has passed. The minimum length is checked separately here.
 */
class SetPasswordValidationListener extends ValidationErrorHandler {
    final SetPasswordActivity activity;

    SetPasswordValidationListener(SetPasswordActivity setPasswordActivity) {
        this.activity = setPasswordActivity;
    }

    @Override
    public void onValidationSucceeded() {
        if (this.activity.isPasswordLongEnough(this.activity.passwordField.getText().toString())) {
            // Only the salted hash of the typed password goes into the setUserPassword payload.
            this.activity.sendRequest(new ApiRequest(this.activity.context, "setUserPassword", this.activity.token,
                    PayloadBuilder.build(this.activity.token, ImmutableMap.of("new_password", CryptoUtils.hashWithSalt(this.activity.passwordField.getText().toString())))));
            return;
        }
        // A password that is too short gets a toast and no request is sent.
        Toast.makeText(this.activity.context, R.string.password_too_short, Toast.LENGTH_SHORT).show();
    }
}
