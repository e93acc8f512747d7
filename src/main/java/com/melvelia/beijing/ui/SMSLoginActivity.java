package com.melvelia.beijing.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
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
 * Log in with a code sent by SMS (or read out in a phone call). The code is requested with
 * ApiClient.checkCaptcha (messenger/captcha_app.php); its outcome goes to SMSLoginActivity$4 (SMS)
 * or $5 (voice), and status 110 (a captcha is needed first) opens the captcha page, after which the
 * code is requested again. The login itself goes through the hidden bridge page (action
 * {@link #ACTION_SMS_LOGIN}, params {mobile, code}) and is handled by SMSLoginActivity$3. A code
 * read from an incoming SMS (CaptchaSmsReceiver posts it as a Title event) fills the code field.
 *
 * <p>Extras: "loginType" ("reset": only return RESULT_OK when logged in) and "appidx".
 */
public class SMSLoginActivity extends BaseActivity {
    /** Bridge action of the code login. */
    static final String ACTION_SMS_LOGIN = "smsLogin";
    /** Keys of the code-sending handlers (not bridge actions: the code is sent by ApiClient). */
    static final String KEY_SEND_SMS = "sendSmsCode";
    static final String KEY_SEND_VOICE = "sendVoiceCode";
    private static final String PHONE_PATTERN = "^1\\d{10}$";

    // Bound by SMSLoginActivity_ViewBinding.
    LinearLayout orLayout;
    FloatingLabelEditText phone;
    /** The code field; its button sends the SMS code. */
    FloatingLabelEditTextButton code;
    Button loginButton;
    View root;
    /** The "get a voice code" link. */
    TextView listen;
    Button registerButton;

    // The input widgets of the two fields, checked by Saripaar.
    @NotEmpty(sequence = 1, messageResId = R.string.phone_empty)
    @Pattern(sequence = 2, regex = PHONE_PATTERN, messageResId = R.string.phone_invalid)
    EditText phoneField;
    @NotEmpty(sequence = 1, messageResId = R.string.code_empty)
    @Pattern(sequence = 2, regex = "^\\d{4,6}$", messageResId = R.string.code_invalid)
    EditText codeField;

    Activity activity = this;
    /** The "loginType" extra; "reset" means return a result only. Never null. */
    String loginType;
    /** Shown while a code is requested again after the captcha page; null before that. */
    ProgressDialog progressDialog;
    /** Set once a voice code was asked for. */
    boolean voiceCalled;
    /** Bridge request id of this screen's login requests. */
    int requestId;
    private Validator validator;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_sms_login;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setEventBusEnabled(true);
        super.onCreate(savedInstanceState);
        setToolbarTitle(R.string.sms_login_title);

        loginType = getIntent().getStringExtra("loginType");
        if (loginType == null) {
            loginType = "";
        }
        requestId = ++UserState.startMode;

        phoneField = phone.getInputWidget();
        codeField = code.getInputWidget();
        codeField.setImeOptions(EditorInfo.IME_ACTION_DONE);
        codeField.setOnEditorActionListener(SMSLoginEditorActionListener.create(this));

        View.OnClickListener clicks = SMSLoginClickListener.create(this);
        code.getButton().setOnClickListener(clicks);
        listen.setOnClickListener(clicks);
        registerButton.setOnClickListener(clicks);
        orLayout.setOnClickListener(clicks);

        validator = new Validator(this);
        validator.setValidationListener(new SMSLoginValidation());
    }

    @Override
    protected void onDestroy() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }

    /** The login button (bound by SMSLoginActivity_ViewBinding) and the keyboard's done key. */
    public void login(View view) {
        validator.validate();
    }

    /** Sends the login request once both fields passed validation. */
    void sendLogin() {
        hideKeyboard();
        LoadingDialog.show(this, R.string.login_logging_in);
        Map<String, Object> params = new HashMap<>();
        params.put("mobile", phoneField.getText().toString().trim());
        params.put("code", codeField.getText().toString().trim());
        postEvent(new ActionBinder(this, new SMSLoginActivity$3(this, this, ACTION_SMS_LOGIN, requestId)));
        postEvent(new ApiRequest(this, ACTION_SMS_LOGIN, requestId, PayloadBuilder.build(requestId, params)));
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
     * Asks for a code to the phone typed. The code button stays disabled until the answer; the
     * handler re-enables it and starts its countdown on success.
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
            SMSLoginActivity$5 voice = new SMSLoginActivity$5(this, this, KEY_SEND_VOICE, requestId);
            handler = voice;
            onMessage = voice::onMessage;
        } else {
            SMSLoginActivity$4 sms = new SMSLoginActivity$4(this, this, KEY_SEND_SMS, requestId);
            handler = sms;
            onMessage = sms::onMessage;
        }
        ApiClient.getInstance(this).checkCaptcha(Long.valueOf(mobile), new CodeCallback(this, handler, onMessage, this::dismissProgress));
    }

    private void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /** Opens the captcha page; its result (requestCode = type.code) asks for the code again. */
    void openCaptcha(CodeType type) {
        WebViewLauncher.openWebView(this, type);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The captcha page only closes itself (closeCurrentTab), so any return asks again.
        CodeType type = null;
        if (requestCode == CodeType.SMS.code) {
            type = CodeType.SMS;
        } else if (requestCode == CodeType.VOICE.code) {
            type = CodeType.VOICE;
        }
        if (type != null) {
            // While this shows, another "captcha needed" answer only toasts.
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage(getString(R.string.sending_code));
            progressDialog.setCancelable(true);
            progressDialog.show();
            sendCode(type);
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
                .setPositiveButton(R.string.voice_code_call, SMSLoginDialogListener.create(this))
                .setNegativeButton(android.R.string.cancel, SMSLoginDialogClickListener.getInstance())
                .show();
    }

    /** Code button, voice link, register button and the "or" row (password login). */
    void onViewClicked(View view) {
        if (view == code.getButton()) {
            sendCode(CodeType.SMS);
        } else if (view == listen) {
            showVoiceDialog();
        } else if (view == registerButton) {
            Intent intent = new Intent(this, RegisterActivity.class);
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
                intent.putExtra("action", loginType);
                if (getCallingActivity() != null) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
                } else {
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                }
                startActivity(intent);
            }
            finish();
        }
    }

    /** The code field's done (or enter) key logs in. */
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

    // SMSLoginActivity$4 / $5: a captcha is needed before a code is sent.
    static void access$3000(SMSLoginActivity activity, CodeType type) {
        activity.openCaptcha(type);
    }

    // SMSLoginClickListener
    static void access$4100(SMSLoginActivity activity, View view) {
        activity.onViewClicked(view);
    }

    // SMSLoginEditorActionListener
    static boolean access$4200(SMSLoginActivity activity, TextView view, int actionId, KeyEvent event) {
        return activity.onCodeEditorAction(view, actionId, event);
    }

    // SMSLoginDialogClickListener: "cancel" in the voice code dialog.
    static void access$4300(DialogInterface dialog, int which) {
        dialog.cancel();
    }

    // SMSLoginDialogListener: "call me" in the voice code dialog.
    static void access$4400(SMSLoginActivity activity, DialogInterface dialog, int which) {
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
