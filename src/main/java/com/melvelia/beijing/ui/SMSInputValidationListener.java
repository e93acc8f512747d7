/*
 * Connects Saripaar's outcome to SMSInputActivity. A failure leaves the screen as it is and shows
 * nothing, while a success reads the text straight from holder.input.
 */
package com.melvelia.beijing.ui;

import android.app.Activity;
import android.content.Intent;

import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;

import java.util.List;

/**
 * On successful validation, returns the input text as "pwd" with "code" 0 and RESULT_OK (-1), then
 * calls finishInput.
 */
class SMSInputValidationListener implements Validator.ValidationListener {
    final SMSInputActivity smsInputActivity;

    SMSInputValidationListener(final SMSInputActivity owner) {
        smsInputActivity = owner;
    }

    /**
     * Errors are not displayed; the user can only edit the field and tap again.
     */
    public void onValidationFailed(final List<ValidationError> list) {
    }

    public void onValidationSucceeded() {
        final Intent intent = new Intent();
        // The text is passed exactly as typed; the pattern has already limited it to 4 to 6
        // digits.
        intent.putExtra("pwd", smsInputActivity.holder.input.getText().toString());
        intent.putExtra("code", 0);
        // The result is set before finishInput runs.
        smsInputActivity.setResult(Activity.RESULT_OK, intent);
        SMSInputActivity.finishInput(smsInputActivity);
    }
}
