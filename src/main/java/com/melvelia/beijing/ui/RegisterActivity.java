package com.melvelia.beijing.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.marvinlabs.widget.floatinglabel.edittext.FloatingLabelEditText;
import com.marvinlabs.widget.floatinglabel.edittext.FloatingLabelEditTextButton;
import com.melvelia.beijing.R;
import com.melvelia.beijing.app.CodeType;
import com.melvelia.beijing.app.MelveliaApplication;
import com.melvelia.beijing.app.UserState;
import com.melvelia.beijing.event.ActionBinder;
import com.melvelia.beijing.event.ApiRequest;
import com.melvelia.beijing.event.Title;
import com.melvelia.beijing.jsbridge.ApiClient;
import com.melvelia.beijing.jsbridge.ErrorHandler;
import com.melvelia.beijing.jsbridge.PayloadBuilder;
import com.melvelia.beijing.ui.widget.LoadingDialog;
import com.melvelia.beijing.util.ValidationErrorHandler;
import com.melvelia.beijing.util.WebViewLauncher;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.NotEmpty;
import com.mobsandgeeks.saripaar.annotation.Pattern;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Consumer;

/**
 * Register with a phone number and a code sent by SMS (or read out in a phone call). The code is
 * requested with ApiClient.checkCaptcha (messenger/captcha_app.php); its outcome goes to
 * RegisterActivity$5 (SMS) or $6 (voice), and status 110 (a captcha is needed first) opens the
 * captcha page, after which the code is requested again. The registration goes through the hidden
 * bridge page (action {@link #ACTION_REGISTER}, params {mobile, code}); once it succeeded the user
 * is logged in and goes on to set a login password (SetPasswordActivity), above the main screen.
 *
 * <p>Extras: "appidx" (a deep link opened instead of MainActivity once registered).
 */
public class RegisterActivity extends BaseActivity {
    /** Bridge action of the registration. */
    static final String ACTION_REGISTER = "register";
    /** Keys of the code-sending handlers (not bridge actions: the code is sent by ApiClient). */
    static final String KEY_SEND_SMS = "sendSmsCode";
    static final String KEY_SEND_VOICE = "sendVoiceCode";
    private static final String PHONE_PATTERN = "^1\\d{10}$";

    // Bound by RegisterActivity_ViewBinding.
    FloatingLabelEditText phone;
    /** The code field (id password); its button sends the SMS code. */
    FloatingLabelEditTextButton code;
    /** The agreement line under the button. */
    TextView tv;
    Button loginButton;
    /** The "get a voice code" link. */
    TextView listen;
    View root;

    // The input widgets of the two fields, checked by Saripaar.
    @NotEmpty(sequence = 1, messageResId = R.string.phone_empty)
    @Pattern(sequence = 2, regex = PHONE_PATTERN, messageResId = R.string.phone_invalid)
    EditText phoneField;
    @NotEmpty(sequence = 1, messageResId = R.string.code_empty)
    @Pattern(sequence = 2, regex = "^\\d{4,6}$", messageResId = R.string.code_invalid)
    EditText codeField;

    Activity activity = this;
    /** Shown while a code is requested again after the captcha page; null before that. */
    ProgressDialog progressDialog;
    /** Set once a voice code was asked for. */
    boolean voiceCalled;
    /** Bridge request id of this screen's requests. */
    int requestId;
    private Validator validator;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_register;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setEventBusEnabled(true);
        super.onCreate(savedInstanceState);
        setToolbarTitle(R.string.register_title);
        requestId = ++UserState.startMode;

        phoneField = phone.getInputWidget();
        codeField = code.getInputWidget();
        codeField.setImeOptions(EditorInfo.IME_ACTION_DONE);
        codeField.setOnEditorActionListener(RegisterEditorActionListener.create(this));

        View.OnClickListener clicks = RegisterClickListener.create(this);
        code.getButton().setOnClickListener(clicks);
        listen.setOnClickListener(clicks);
        root.setOnClickListener(clicks);

        validator = new Validator(this);
        validator.setValidationListener(new RegisterValidation());
    }

    @Override
    protected void onDestroy() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }

    /** The register button (bound by RegisterActivity_ViewBinding) and the keyboard's done key. */
    public void login(View view) {
        validator.validate();
    }

    /** Sends the registration once both fields passed validation. */
    void sendRegister() {
        hideKeyboard();
        loginButton.setEnabled(false);
        LoadingDialog.show(this, R.string.register_registering);
        Map<String, Object> params = new HashMap<>();
        params.put("mobile", phoneField.getText().toString().trim());
        params.put("code", codeField.getText().toString().trim());
        // Registering the handler again is harmless: the page keeps one per action and request id.
        postEvent(new ActionBinder(this, new RegisterHandler(ACTION_REGISTER, requestId)));
        postEvent(new ApiRequest(this, ACTION_REGISTER, requestId, PayloadBuilder.build(requestId, params)));
    }

    /** The phone number typed, or null (with the error shown on the field) when it is not valid. */
    private String checkedPhone() {
        String mobile = phoneField.getText().toString().trim();
        if (TextUtils.isEmpty(mobile)) {
            phoneField.setError(getString(R.string.phone_empty));
        } else if (!mobile.matches(PHONE_PATTERN)) {
            phoneField.setError(getString(R.string.phone_invalid));
        } else {
            return mobile;
        }
        phoneField.requestFocus();
        return null;
    }

    /**
     * Asks for a code to the phone typed. The code button stays disabled until the answer: a sent
     * code starts its countdown, another failure than "captcha needed" enables it again.
     */
    void sendCode(CodeType type) {
        String mobile = checkedPhone();
        if (mobile == null) {
            dismissProgress();
            return;
        }
        code.getButton().setEnabled(false);
        final ErrorHandler handler;
        final Consumer<String> onMessage;
        if (type == CodeType.VOICE) {
            RegisterActivity$6 voice = new RegisterActivity$6(this, this, KEY_SEND_VOICE, requestId);
            handler = voice;
            onMessage = voice::onMessage;
        } else {
            RegisterActivity$5 sms = new RegisterActivity$5(this, this, KEY_SEND_SMS, requestId);
            handler = sms;
            onMessage = sms::onMessage;
        }
        ApiClient.getInstance(this).checkCaptcha(Long.valueOf(mobile), new CodeCallback(this, handler, onMessage, this::dismissProgress));
    }

    /** Opens the captcha page; its result (requestCode = type.code) asks for the code again. */
    void openCaptcha(CodeType type) {
        WebViewLauncher.openWebView(this, type);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        CodeType type = null;
        if (requestCode == CodeType.SMS.code) {
            type = CodeType.SMS;
        } else if (requestCode == CodeType.VOICE.code) {
            type = CodeType.VOICE;
        }
        // The captcha page only closes itself (closeCurrentTab), so any return asks again.
        if (type == null) {
            return;
        }
        // While this shows, another "captcha needed" answer only toasts.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.sending_code));
        progressDialog.setCancelable(true);
        progressDialog.show();
        sendCode(type);
    }

    private void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /** Asks before calling the phone to read out a code. */
    void showVoiceDialog() {
        String mobile = checkedPhone();
        if (mobile == null) {
            return;
        }
        String message = getString(voiceCalled ? R.string.voice_code_again : R.string.voice_code_message, mobile);
        new AlertDialog.Builder(this, R.style.AlertDialog)
                .setTitle(R.string.voice_code_title)
                .setMessage(message)
                .setPositiveButton(R.string.voice_code_call, RegisterDialogListener.create(this))
                .setNegativeButton(android.R.string.cancel, RegisterDialogClickListener.getInstance())
                .show();
    }

    /** Code button, voice link, and a tap beside the fields (hides the keyboard). */
    void onViewClicked(View view) {
        if (view == code.getButton()) {
            sendCode(CodeType.SMS);
        } else if (view == listen) {
            showVoiceDialog();
        } else if (view == root) {
            hideKeyboard();
        }
    }

    /** The code field's done (or enter) key registers. */
    boolean onCodeEditorAction(TextView view, int actionId, KeyEvent event) {
        if (isDoneKey(actionId, event)) {
            login(view);
            return true;
        }
        return false;
    }

    /** A code read from an incoming SMS by CaptchaSmsReceiver. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCaptchaReceived(Title event) {
        if (event == null || TextUtils.isEmpty(event.title)) {
            return;
        }
        if (MelveliaApplication.getInstance().database.getRejectReadSMS().get(false)) {
            return;
        }
        codeField.setText(event.title);
        codeField.setSelection(codeField.length());
    }

    /**
     * Registered and logged in: the main screen (or the "appidx" link) opens with the password
     * screen above it, so that setting the password, or leaving it, ends on the main screen.
     */
    void onRegistered() {
        Intent next;
        String appidx = getIntent().getExtras() == null ? null : getIntent().getExtras().getString("appidx");
        if (TextUtils.isEmpty(appidx)) {
            next = new Intent(this, MainActivity.class);
        } else {
            next = new Intent(Intent.ACTION_VIEW, Uri.parse(appidx));
            next.setPackage(getPackageName());
        }
        next.putExtra("guest", false);
        next.putExtra("loginSucceed", true);
        next.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        Intent setPassword = new Intent(this, SetPasswordActivity.class);
        startActivities(new Intent[]{next, setPassword});
        finish();
    }

    // RegisterActivity$5 / $6: a captcha is needed before a code is sent.
    static void access$3000(RegisterActivity activity, CodeType type) {
        activity.openCaptcha(type);
    }

    // RegisterClickListener
    static void access$3800(RegisterActivity activity, View view) {
        activity.onViewClicked(view);
    }

    // RegisterEditorActionListener
    static boolean access$3900(RegisterActivity activity, TextView view, int actionId, KeyEvent event) {
        return activity.onCodeEditorAction(view, actionId, event);
    }

    // RegisterDialogClickListener: "cancel" in the voice code dialog and "ok" in the error dialog.
    static void access$4000(DialogInterface dialog, int which) {
        dialog.cancel();
    }

    // RegisterDialogListener: "call me" in the voice code dialog.
    static void access$4100(RegisterActivity activity, DialogInterface dialog, int which) {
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
            ApiClient.getInstance(activity).syncCookies();
            MelveliaApplication.getInstance().database.getLastLoginType().set("s");
            onRegistered();
        }

        @Override
        protected void handleError(int errorCode, Throwable throwable) {
            super.handleError(errorCode, throwable);
            LoadingDialog.dismiss();
            loginButton.setEnabled(true);
            if (!TextUtils.isEmpty(throwable.getMessage())) {
                AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.AlertDialog)
                        .setNegativeButton(R.string.yes_i_do, RegisterDialogClickListener.getInstance())
                        .setMessage(throwable.getMessage());
                try {
                    builder.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
