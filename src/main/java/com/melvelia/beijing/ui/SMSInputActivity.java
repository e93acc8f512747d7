/*
 * A screen with a single code field checked by Saripaar. onCreate points holder.input at the
 * floating-label widget's EditText before building the Validator over holder. Every tap on the
 * button goes through SMSInputClickListener to validateInput. SMSInputValidationListener then
 * writes the result and calls finishInput.
 */
package com.melvelia.beijing.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.marvinlabs.widget.floatinglabel.edittext.FloatingLabelEditTextButton;
import com.melvelia.beijing.R;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.NotEmpty;
import com.mobsandgeeks.saripaar.annotation.Pattern;

/**
 * Asks for an SMS code and returns it as the result ("pwd", with "code" 0). Extras: "content",
 * the line above the field.
 */
public class SMSInputActivity extends BaseActivity {
    TextView title;
    TextView content;
    FloatingLabelEditTextButton password;

    /** The field Saripaar checks. */
    static class Holder {
        /**
         * Checks run in sequence order, so an empty field reports code_empty before the pattern is
         * tried. After that, only 4 to 6 digits pass: "1234" passes, while "123" and "12345a"
         * fail.
         */
        @NotEmpty(sequence = 1, messageResId = R.string.code_empty)
        @Pattern(sequence = 2, regex = "^\\d{4,6}$", messageResId = R.string.code_invalid)
        EditText input;
    }

    /**
     * The Validator reads the annotated field from this object, not from the activity.
     */
    final Holder holder = new Holder();
    private Validator validator;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_sms_input;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        content.setText(getIntent().getStringExtra("content"));
        // This must happen before any validation, because the Holder field starts out null.
        holder.input = password.getInputWidget();
        password.getButton().setText(R.string.sms_input_ok);
        password.getButton().setOnClickListener(SMSInputClickListener.create(this));
        validator = new Validator(holder);
        validator.setValidationListener(new SMSInputValidationListener(this));
    }

    /**
     * Called by the validation listener after it has set the result.
     */
    static void finishInput(SMSInputActivity activity) {
        activity.finish();
    }

    /**
     * The view is not used; each tap validates the field's current text.
     */
    static void validateInput(SMSInputActivity activity, View view) {
        activity.validator.validate();
    }
}
