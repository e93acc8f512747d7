package com.melvelia.beijing.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.marvinlabs.widget.floatinglabel.edittext.FloatingLabelEditText;
import com.marvinlabs.widget.floatinglabel.edittext.FloatingLabelEditTextImageButton;
import com.melvelia.beijing.R;
import com.melvelia.beijing.app.UserState;
import com.melvelia.beijing.event.ActionBinder;
import com.melvelia.beijing.event.ApiRequest;
import com.melvelia.beijing.jsbridge.PayloadBuilder;
import com.melvelia.beijing.ui.widget.LoadingDialog;
import com.melvelia.beijing.util.CryptoUtils;
import com.melvelia.beijing.util.ValidationErrorHandler;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.NotEmpty;
import com.mobsandgeeks.saripaar.annotation.Pattern;

import java.util.HashMap;
import java.util.Map;

/**
 * Log in with phone number and password. The request goes through the hidden bridge page (action
 * {@link #ACTION_LOGIN}, params {mobile, password: CryptoUtils.hashWithSalt(password)}); the
 * answer is handled by LoginResultHandler.
 *
 * <p>Extras: "action" ("reset": only return RESULT_OK when logged in) and "appidx" (a deep link
 * opened instead of MainActivity after logging in).
 */
public class LoginActivity extends BaseActivity {
    /** Bridge action of the password login. */
    static final String ACTION_LOGIN = "login";
    /** Request code of the SMS login started from here when only a result is wanted. */
    private static final int REQUEST_SMS_LOGIN = 1;

    // Bound by LoginActivity_ViewBinding.
    FloatingLabelEditText phoneFloatingLabelEditText;
    FloatingLabelEditTextImageButton passwordFloatingLabelEditText;
    Button registerButton;
    LinearLayout orLayout;
    View root;
    Button loginButton;

    // The input widgets of the two fields, checked by Saripaar.
    @NotEmpty(sequence = 1, messageResId = R.string.phone_empty)
    @Pattern(sequence = 2, regex = "^1\\d{10}$", messageResId = R.string.phone_invalid)
    EditText phoneField;
    @NotEmpty(messageResId = R.string.password_empty)
    EditText passwordField;

    /** The "action" extra; "reset" means return a result only. Never null. */
    String action;
    /** Text of the login button when it is idle; restored by resetButtonState. */
    int buttonState = R.string.login;
    /** Bridge request id of this screen's login requests. */
    int requestId;
    private Validator validator;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_login;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarTitle(R.string.login_title);

        action = getIntent().getStringExtra("action");
        if (action == null) {
            action = "";
        }
        requestId = ++UserState.lastRequestId;

        phoneField = phoneFloatingLabelEditText.getInputWidget();
        passwordField = passwordFloatingLabelEditText.getInputWidget();
        passwordField.setImeOptions(EditorInfo.IME_ACTION_DONE);
        passwordField.setOnEditorActionListener(LoginEditorActionListener.create(this));

        registerButton.setOnClickListener(LoginClickListener.create(this));
        orLayout.setOnClickListener(LoginClickListener.create(this));

        validator = new Validator(this);
        validator.setValidationListener(new LoginValidation());
    }

    /** The login button (bound by LoginActivity_ViewBinding) and the keyboard's done key. */
    public void login(View view) {
        validator.validate();
    }

    /** Sends the login request once both fields passed validation. */
    void sendLogin() {
        hideKeyboard();
        loginButton.setEnabled(false);
        loginButton.setText(R.string.login_logging_in);
        LoadingDialog.show(this, R.string.login_logging_in);

        Map<String, Object> params = new HashMap<>();
        params.put("mobile", phoneField.getText().toString().trim());
        params.put("password", CryptoUtils.hashWithSalt(passwordField.getText().toString()));
        // Registering again is harmless: the page keeps one handler per action and request id.
        postEvent(new ActionBinder(this, new LoginResultHandler(this, this, ACTION_LOGIN, requestId)));
        postEvent(new ApiRequest(this, ACTION_LOGIN, requestId, PayloadBuilder.build(requestId, params)));
    }

    /** Makes the login button usable again, showing the given text. */
    void resetButtonState(int textResId) {
        if (loginButton != null) {
            loginButton.setEnabled(true);
            loginButton.setText(textResId);
        }
    }

    /** Register opens the register screen; the "or" row opens the SMS code login. */
    void onViewClicked(View view) {
        if (view == registerButton) {
            Intent intent = new Intent(this, RegisterActivity.class);
            if (getIntent().getExtras() != null) {
                intent.putExtras(getIntent().getExtras());
            }
            startActivity(intent);
        } else if (view == orLayout) {
            Intent intent = new Intent(this, SMSLoginActivity.class);
            if (getIntent().getExtras() != null) {
                intent.putExtras(getIntent().getExtras());
            }
            intent.putExtra("loginType", action);
            if ("reset".equals(action)) {
                startActivityForResult(intent, REQUEST_SMS_LOGIN);
            } else {
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Logged in with a code instead: pass the result on.
        if (requestCode == REQUEST_SMS_LOGIN && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }

    /** The password field's done (or enter) key logs in. */
    boolean onPasswordEditorAction(TextView view, int actionId, KeyEvent event) {
        if (isDoneKey(actionId, event)) {
            login(view);
            return true;
        }
        return false;
    }

    // LoginClickListener
    static void dispatchClick(LoginActivity activity, View view) {
        activity.onViewClicked(view);
    }

    // LoginEditorActionListener
    static boolean dispatchEditorAction(LoginActivity activity, TextView view, int actionId, KeyEvent event) {
        return activity.onPasswordEditorAction(view, actionId, event);
    }

    /** Failures are shown on the fields (ValidationErrorHandler); success sends the request. */
    class LoginValidation extends ValidationErrorHandler {
        @Override
        public void onValidationSucceeded() {
            sendLogin();
        }
    }
}
