/*
 * The register screen, built on CodeLoginActivity. The code button and the voice dialog ask for a
 * code through a handler picked per CodeType. The validator gates the registration request, and
 * RegisterHandler turns its answer into the next screens. Clicks, editor actions and dialog
 * buttons reach the instance through small listener classes that call the static dispatch methods
 * here. All requests use the inherited requestId together with their action key.
 */
package com.melvelia.beijing.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.melvelia.beijing.R;
import com.melvelia.beijing.app.CodeType;
import com.melvelia.beijing.app.MelveliaApplication;
import com.melvelia.beijing.event.ActionBinder;
import com.melvelia.beijing.event.ApiRequest;
import com.melvelia.beijing.jsbridge.ApiClient;
import com.melvelia.beijing.jsbridge.ErrorHandler;
import com.melvelia.beijing.jsbridge.PayloadBuilder;
import com.melvelia.beijing.ui.widget.LoadingDialog;
import com.melvelia.beijing.util.ValidationErrorHandler;

import java.util.HashMap;
import java.util.Map;

/**
 * Register with a phone number and a code (asked for as CodeLoginActivity does; the answer goes
 * to RegisterSmsCodeHandler for an SMS, RegisterVoiceCodeHandler for a voice code). The
 * registration goes through the hidden bridge page (action {@link #ACTION_REGISTER}, params
 * {mobile, code}); once it succeeded the user is logged in and goes on to set a login password
 * (SetPasswordActivity), above the main screen.
 *
 * <p>Extras: "appidx" (a deep link opened instead of MainActivity once registered).
 */
public class RegisterActivity extends CodeLoginActivity {
    /** Bridge action of the registration. */
    static final String ACTION_REGISTER = "register";

    // Bound by RegisterActivity_ViewBinding.
    /** The agreement line under the button. */
    TextView tv;


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_register;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarTitle(R.string.register_title);
        // The keyboard action on the code field goes through the inherited onCodeEditorAction, via
        // dispatchEditorAction.
        codeField.setOnEditorActionListener(RegisterEditorActionListener.create(this));

        // One listener serves three views; onViewClicked tells them apart by identity.
        View.OnClickListener clicks = RegisterClickListener.create(this);
        code.getButton().setOnClickListener(clicks);
        listen.setOnClickListener(clicks);
        root.setOnClickListener(clicks);

        // A passing form now calls sendRegister; failures are shown by the inherited
        // ValidationErrorHandler behaviour.
        validator.setValidationListener(new RegisterValidation());
    }

    /** Sends the registration once both fields passed validation. */
    void sendRegister() {
        hideKeyboard();
        // The button stays disabled until RegisterHandler.handleError enables it again; on success
        // the screen finishes instead.
        loginButton.setEnabled(false);
        LoadingDialog.show(this, R.string.register_registering);
        Map<String, Object> params = new HashMap<>();
        // Both values are trimmed, so spaces typed around the number or code are not sent.
        params.put("mobile", phoneField.getText().toString().trim());
        params.put("code", codeField.getText().toString().trim());
        // Registering the handler again is harmless: the page keeps one per action and request id.
        postEvent(new ActionBinder(this, new RegisterHandler(ACTION_REGISTER, requestId)));
        postEvent(new ApiRequest(this, ACTION_REGISTER, requestId, PayloadBuilder.build(requestId, params)));
    }

    @Override
    void requestCode(Long mobile, CodeType type) {
        // Any type other than VOICE, null included, takes the SMS path.
        if (type == CodeType.VOICE) {
            RegisterVoiceCodeHandler voice = new RegisterVoiceCodeHandler(this, this, KEY_SEND_VOICE, requestId);
            // The same handler object supplies both arguments: itself and its onMessage.
            checkCaptcha(mobile, type, voice, voice::onMessage);
        } else {
            RegisterSmsCodeHandler sms = new RegisterSmsCodeHandler(this, this, KEY_SEND_SMS, requestId);
            checkCaptcha(mobile, type, sms, sms::onMessage);
        }
    }

    /** Code button, voice link, and a tap beside the fields (hides the keyboard). */
    void onViewClicked(View view) {
        if (view == code.getButton()) {
            sendCode(CodeType.SMS);
        } else if (view == listen) {
            // In the voice dialog, "call me" goes to callForCode and "cancel" goes to
            // cancelDialog.
            showVoiceDialog(RegisterDialogListener.create(this), RegisterDialogClickListener.getInstance());
        } else if (view == root) {
            hideKeyboard();
        }
    }

    /**
     * Registered and logged in: the main screen (or the "appidx" link) opens with the password
     * screen above it, so that setting the password, or leaving it, ends on the main screen.
     */
    void onRegistered() {
        Intent next;
        // getExtras is checked first because an intent started without extras returns null.
        String appidx = getIntent().getExtras() == null ? null : getIntent().getExtras().getString("appidx");
        // A missing or empty link opens MainActivity. Any other value is parsed as a URI and tied
        // to this app's package, so only this app can resolve it.
        if (TextUtils.isEmpty(appidx)) {
            next = new Intent(this, MainActivity.class);
        } else {
            next = new Intent(Intent.ACTION_VIEW, Uri.parse(appidx));
            next.setPackage(getPackageName());
        }
        // The same two extras go on the main screen and on a deep link alike.
        next.putExtra("guest", false);
        next.putExtra("loginSucceed", true);
        // If the target is already in the task, the screens above it, such as the login screens,
        // are removed.
        next.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        Intent setPassword = new Intent(this, SetPasswordActivity.class);
        // Array order is stack order, so the last intent, the password screen, is the one shown.
        startActivities(new Intent[]{next, setPassword});
        // This screen leaves the stack, so back from the main screen does not return to it.
        finish();
    }

    // RegisterSmsCodeHandler / RegisterVoiceCodeHandler: a captcha is needed before a code is sent.
    static void requestCaptcha(RegisterActivity activity, CodeType type) {
        activity.openCaptcha(type);
    }

    // RegisterClickListener
    static void dispatchClick(RegisterActivity activity, View view) {
        activity.onViewClicked(view);
    }

    // RegisterEditorActionListener
    static boolean dispatchEditorAction(RegisterActivity activity, TextView view, int actionId, KeyEvent event) {
        return activity.onCodeEditorAction(view, actionId, event);
    }

    // RegisterDialogClickListener: "cancel" in the voice code dialog and "ok" in the error dialog.
    static void cancelDialog(DialogInterface dialog, int which) {
        dialog.cancel();
    }

    // RegisterDialogListener: "call me" in the voice code dialog.
    static void callForCode(RegisterActivity activity, DialogInterface dialog, int which) {
        // Unlike the cancel button, this dismisses the dialog and then starts the voice code
        // request.
        dialog.dismiss();
        activity.sendCode(CodeType.VOICE);
    }

    /** Failures are shown on the fields (ValidationErrorHandler); success sends the request. */
    class RegisterValidation extends ValidationErrorHandler {
        @Override
        public void onValidationSucceeded() {
            sendRegister();
        }
    }

    /**
     * Answer of the registration: success syncs the session cookies into ApiClient and goes on
     * (onRegistered); an error enables the button again and shows its text.
     */
    class RegisterHandler extends ErrorHandler {
        RegisterHandler(String key, int code) {
            super(RegisterActivity.this, key, code);
        }

        @Override
        protected void onMessage(String message) {
            LoadingDialog.dismiss();
            // Cookies are synced, and the last login type is stored as "s", before onRegistered
            // leaves this screen.
            ApiClient.getInstance(activity).syncCookies();
            MelveliaApplication.getInstance().database.getLastLoginType().set("s");
            onRegistered();
        }

        @Override
        protected void handleError(int errorCode, Throwable throwable) {
            // The base handling runs first. The loading dialog then closes and the button is
            // enabled again, whether or not a message dialog follows.
            super.handleError(errorCode, throwable);
            LoadingDialog.dismiss();
            loginButton.setEnabled(true);
            // An error without a message only re-enables the button; no dialog appears.
            if (!TextUtils.isEmpty(throwable.getMessage())) {
                AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.AlertDialog)
                        .setNegativeButton(R.string.yes_i_do, RegisterDialogClickListener.getInstance())
                        .setMessage(throwable.getMessage());
                // If show throws, for example once the screen is gone, the exception is only
                // logged.
                try {
                    builder.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
