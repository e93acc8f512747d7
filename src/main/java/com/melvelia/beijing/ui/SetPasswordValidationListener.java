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
    final SetPasswordActivity this$0;

    SetPasswordValidationListener(SetPasswordActivity setPasswordActivity) {
        this.this$0 = setPasswordActivity;
    }

    @Override
    public void onValidationSucceeded() {
        if (this.this$0.isPasswordLongEnough(this.this$0.passwordField.getText().toString())) {
            // Only the salted hash of the typed password goes into the setUserPassword payload.
            this.this$0.sendRequest(new ApiRequest(this.this$0.context, "setUserPassword", this.this$0.token,
                    PayloadBuilder.build(this.this$0.token, ImmutableMap.of("new_password", CryptoUtils.hashWithSalt(this.this$0.passwordField.getText().toString())))));
            return;
        }
        // A password that is too short gets a toast and no request is sent.
        Toast.makeText(this.this$0.context, R.string.password_too_short, Toast.LENGTH_SHORT).show();
    }
}
