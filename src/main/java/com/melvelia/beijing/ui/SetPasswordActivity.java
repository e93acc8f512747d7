/*
 * Lets the user type and confirm a new login password and sends it through the bridge. onCreate
 * takes a fresh request id, pulls the input widgets out of the floating-label views and makes the
 * confirm button run Saripaar. On success, SetPasswordValidationListener checks the length and
 * calls sendRequest, which binds the result handler to the request's path and id before posting
 * the request. Error dialogs are kept in alertDialog so that onDestroy can close them.
 */
package com.melvelia.beijing.ui;

import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.marvinlabs.widget.floatinglabel.edittext.FloatingLabelEditText;
import com.marvinlabs.widget.floatinglabel.edittext.FloatingLabelEditTextImageButton;
import com.melvelia.beijing.R;
import com.melvelia.beijing.app.UserState;
import com.melvelia.beijing.event.ActionBinder;
import com.melvelia.beijing.event.ApiRequest;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.ConfirmPassword;
import com.mobsandgeeks.saripaar.annotation.Password;

/**
 * Set (or change) the login password of the logged-in user, e.g. right after registering. The two
 * fields are checked by Saripaar (SetPasswordValidationListener), a password shorter than
 * {@link #MIN_PASSWORD_LENGTH} is refused with a toast, and the salted hash goes to the bridge
 * action {@link #ACTION_SET_PASSWORD} {new_password}; SetPasswordResultHandler handles the answer.
 */
public class SetPasswordActivity extends BaseActivity {
    /** Bridge action that sets the login password. */
    static final String ACTION_SET_PASSWORD = "setUserPassword";
    /**
     * Six characters: "12345" is refused, "123456" is accepted.
     */
    static final int MIN_PASSWORD_LENGTH = 6;

    // Bound by SetPasswordActivity_ViewBinding.
    FloatingLabelEditTextImageButton passwordFloatingLabelEditText;
    FloatingLabelEditText password2FloatingLabel;
    Button confirm;

    // The input widgets of the two fields, checked by Saripaar; the length is checked afterwards.
    @Password(min = 1, scheme = Password.Scheme.ANY, messageResId = R.string.password_empty)
    EditText passwordField;
    @ConfirmPassword(messageResId = R.string.set_password_not_match)
    EditText confirmField;

    /** Bridge request id of this screen's requests. */
    int token;
    /** The error dialog last shown, if any. */
    AlertDialog alertDialog;
    private Validator validator;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_set_password;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarTitle(R.string.set_password_title);
        // Each screen takes the next value of the shared counter, so its bridge answers can be
        // told apart from other requests.
        token = ++UserState.lastRequestId;

        // These reads need the views bound by the time super.onCreate returns, and the annotated
        // fields must hold the widgets before validate runs.
        passwordField = passwordFloatingLabelEditText.getInputWidget();
        confirmField = password2FloatingLabel.getInputWidget();
        confirm.setOnClickListener(SetPasswordClickListener.create(this));

        // Saripaar reads the annotated passwordField and confirmField of this activity;
        // @ConfirmPassword compares the second with the first.
        validator = new Validator(this);
        validator.setValidationListener(new SetPasswordValidationListener(this));
    }

    @Override
    protected void onDestroy() {
        // A dialog still showing when the activity goes away would leak its window, so it is
        // dismissed first.
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
        super.onDestroy();
    }

    boolean isPasswordLongEnough(String password) {
        // Null counts as too short.
        return password != null && password.length() >= MIN_PASSWORD_LENGTH;
    }

    void clearInput(EditText field) {
        // Null is skipped, so the handler can call this on either field unconditionally.
        if (field != null) {
            clearEditText(field);
        }
    }

    /** Sends the request, with SetPasswordResultHandler registered for its answer. */
    void sendRequest(ApiRequest request) {
        hideKeyboard();
        // The binder goes out before the request, so the handler is registered under the same path
        // and id when the answer arrives.
        postEvent(new ActionBinder(this, new SetPasswordResultHandler(this, this, request.path, request.requestId)));
        postEvent(request);
    }

    /** The confirm button validates the fields. */
    void onViewClicked(View view) {
        if (view == confirm) {
            // Clicks from any other view are ignored; a successful validation continues in
            // SetPasswordValidationListener.
            validator.validate();
        }
    }

    // SetPasswordClickListener
    static void dispatchClick(SetPasswordActivity activity, View view) {
        // Entry point for SetPasswordClickListener; it forwards the clicked view unchanged.
        activity.onViewClicked(view);
    }
}
