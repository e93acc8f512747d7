/*
 * The code login screen, built on CodeLoginActivity and wired like RegisterActivity. Code requests
 * go through a handler picked per CodeType, the validator gates sendLogin, and
 * SMSLoginResultHandler takes the login answer. Listener classes reach the instance through the
 * static dispatch methods. The loginType extra is read once in onCreate and later forwarded as
 * "action" when the user switches to the password login.
 */
package com.melvelia.beijing.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvelia.beijing.R;
import com.melvelia.beijing.app.CodeType;
import com.melvelia.beijing.event.ActionBinder;
import com.melvelia.beijing.event.ApiRequest;
import com.melvelia.beijing.event.CaptchaCode;
import com.melvelia.beijing.jsbridge.ApiClient;
import com.melvelia.beijing.jsbridge.PayloadBuilder;
import com.melvelia.beijing.ui.widget.LoadingDialog;
import com.melvelia.beijing.util.ValidationErrorHandler;

import java.util.HashMap;
import java.util.Map;

/**
 * Log in with a code (asked for as CodeLoginActivity does; the answer goes to
 * SMSLoginSmsCodeHandler for an SMS, SMSLoginVoiceCodeHandler for a voice code). The login
 * itself goes through the hidden bridge page (action {@link #ACTION_SMS_LOGIN}, params
 * {mobile, code}) and is handled by SMSLoginResultHandler.
 *
 * <p>Extras: "loginType" ("reset": only return RESULT_OK when logged in) and "appidx".
 */
public class SMSLoginActivity extends CodeLoginActivity {
    /** Bridge action of the code login. */
    static final String ACTION_SMS_LOGIN = "smsLogin";

    // Bound by SMSLoginActivity_ViewBinding.
    LinearLayout orLayout;
    Button registerButton;

    /** The "loginType" extra; "reset" means return a result only. Never null. */
    String loginType;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_sms_login;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarTitle(R.string.sms_login_title);

        loginType = getIntent().getStringExtra("loginType");
        // With the "" default, later code can use the value without a null check, for example when
        // putting it as the "action" extra.
        if (loginType == null) {
            loginType = "";
        }
        codeField.setOnEditorActionListener(SMSLoginEditorActionListener.create(this));

        View.OnClickListener clicks = SMSLoginClickListener.create(this);
        code.getButton().setOnClickListener(clicks);
        listen.setOnClickListener(clicks);
        registerButton.setOnClickListener(clicks);
        // The whole "or" row is clickable, so a tap anywhere in it switches screens.
        orLayout.setOnClickListener(clicks);

        validator.setValidationListener(new SMSLoginValidation());
    }

    /** Sends the login request once both fields passed validation. */
    void sendLogin() {
        hideKeyboard();
        LoadingDialog.show(this, R.string.login_logging_in);
        Map<String, Object> params = new HashMap<>();
        params.put("mobile", phoneField.getText().toString().trim());
        params.put("code", codeField.getText().toString().trim());
        // This screen is passed twice, as owner and as the base Activity, as the code handlers
        // receive it.
        postEvent(new ActionBinder(this, new SMSLoginResultHandler(this, this, ACTION_SMS_LOGIN, requestId)));
        postEvent(new ApiRequest(this, ACTION_SMS_LOGIN, requestId, PayloadBuilder.build(requestId, params)));
    }

    @Override
    void requestCode(Long mobile, CodeType type) {
        // Any type other than VOICE, null included, takes the SMS path.
        if (type == CodeType.VOICE) {
            SMSLoginVoiceCodeHandler voice = new SMSLoginVoiceCodeHandler(this, this, KEY_SEND_VOICE, requestId);
            checkCaptcha(mobile, type, voice, voice::onMessage);
        } else {
            SMSLoginSmsCodeHandler sms = new SMSLoginSmsCodeHandler(this, this, KEY_SEND_SMS, requestId);
            checkCaptcha(mobile, type, sms, sms::onMessage);
        }
    }

    /** Code button, voice link, register button and the "or" row (password login). */
    void onViewClicked(View view) {
        if (view == code.getButton()) {
            sendCode(CodeType.SMS);
        } else if (view == listen) {
            showVoiceDialog(SMSLoginDialogListener.create(this), SMSLoginDialogClickListener.getInstance());
        } else if (view == registerButton) {
            Intent intent = new Intent(this, RegisterActivity.class);
            // All extras, appidx included, carry over, so a registration started here can still
            // open the same link.
            if (getIntent().getExtras() != null) {
                intent.putExtras(getIntent().getExtras());
            }
            startActivity(intent);
        } else if (view == orLayout) {
            // Back to the password login when it opened this screen for a result; else open it,
            // passing on any result this screen owes its caller.
            if (getCallingActivity() == null
                    || !LoginActivity.class.getName().equals(getCallingActivity().getClassName())) {
                Intent intent = new Intent(this, LoginActivity.class);
                if (getIntent().getExtras() != null) {
                    intent.putExtras(getIntent().getExtras());
                }
                // Forwarded as "action", and it may be "".
                intent.putExtra("action", loginType);
                if (getCallingActivity() != null) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
                } else {
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                }
                startActivity(intent);
            }
            // This screen closes on every tap of the row, leaving the password login on top.
            finish();
        }
    }

    // SMSLoginSmsCodeHandler / SMSLoginVoiceCodeHandler: a captcha is needed before a code is sent.
    static void requestCaptcha(SMSLoginActivity activity, CodeType type) {
        activity.openCaptcha(type);
    }

    // SMSLoginClickListener
    static void dispatchClick(SMSLoginActivity activity, View view) {
        activity.onViewClicked(view);
    }

    // SMSLoginEditorActionListener
    static boolean dispatchEditorAction(SMSLoginActivity activity, TextView view, int actionId, KeyEvent event) {
        return activity.onCodeEditorAction(view, actionId, event);
    }

    // SMSLoginDialogClickListener: "cancel" in the voice code dialog.
    static void cancelDialog(DialogInterface dialog, int which) {
        dialog.cancel();
    }

    // SMSLoginDialogListener: "call me" in the voice code dialog.
    static void callForCode(SMSLoginActivity activity, DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.sendCode(CodeType.VOICE);
    }

    /** Failures are shown on the fields (ValidationErrorHandler); success sends the request. */
    class SMSLoginValidation extends ValidationErrorHandler {
        @Override
        public void onValidationSucceeded() {
            sendLogin();
        }
    }
}
