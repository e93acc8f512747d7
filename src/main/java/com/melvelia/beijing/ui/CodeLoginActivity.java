/*
 * Base screen for phone-number login and registration. It validates the phone and code fields,
 * sends code requests and reacts to their results. sendCode checks the phone, disables the code
 * button and calls the subclass's requestCode. checkCaptcha sends the request with a CodeCallback
 * whose failure path dismisses the progress dialog. Returning from the captcha page lands in
 * onActivityResult, which maps the request code back to SMS or voice and sends the code again
 * behind a progress dialog.
 */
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
import android.widget.TextView;

import com.marvinlabs.widget.floatinglabel.edittext.FloatingLabelEditText;
import com.marvinlabs.widget.floatinglabel.edittext.FloatingLabelEditTextButton;
import com.melvelia.beijing.R;
import com.melvelia.beijing.app.CodeType;
import com.melvelia.beijing.app.MelveliaApplication;
import com.melvelia.beijing.app.UserState;
import com.melvelia.beijing.event.CaptchaCode;
import com.melvelia.beijing.jsbridge.ApiClient;
import com.melvelia.beijing.jsbridge.ErrorHandler;
import com.melvelia.beijing.util.WebViewLauncher;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.NotEmpty;
import com.mobsandgeeks.saripaar.annotation.Pattern;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.function.Consumer;

/**
 * What the register and SMS login screens share: a phone field and a code field whose button asks
 * for a code by SMS (the voice link for one read out in a phone call). The code is requested with
 * ApiClient.checkCaptcha (messenger/captcha_app.php); status 110 (a captcha is needed first) opens
 * the captcha page, after which the code is requested again. A code read from an incoming SMS
 * (CaptchaSmsReceiver posts it as a CaptchaCode event) fills the code field.
 */
public abstract class CodeLoginActivity extends BaseActivity {
    /** Keys of the code-sending handlers (not bridge actions: the code is sent by ApiClient). */
    static final String KEY_SEND_SMS = "sendSmsCode";
    static final String KEY_SEND_VOICE = "sendVoiceCode";
    /**
     * The pattern is an 11-digit number starting with 1. The same pattern guards both the Saripaar
     * annotation and checkedPhone.
     */
    static final String PHONE_PATTERN = "^1\\d{10}$";

    // Bound by the screens' ViewBindings.
    FloatingLabelEditText phone;
    /** The code field; its button sends the SMS code. */
    FloatingLabelEditTextButton code;
    Button loginButton;
    /** The "get a voice code" link. */
    TextView listen;
    View root;

    // The input widgets of the two fields, checked by Saripaar.
    @NotEmpty(sequence = 1, messageResId = R.string.phone_empty)
    @Pattern(sequence = 2, regex = PHONE_PATTERN, messageResId = R.string.phone_invalid)
    EditText phoneField;
    /**
     * Saripaar checks rules in sequence order, so an empty field reports code_empty before the
     * 4-to-6-digit pattern is tried.
     */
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
    Validator validator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // This is set before super.onCreate, so the setting is in place while the base class
        // creates the screen.
        setEventBusEnabled(true);
        super.onCreate(savedInstanceState);
        // The pre-increment gives each new screen a fresh id and advances the shared counter. With
        // lastRequestId at 4, this screen gets 5 and the counter becomes 5.
        requestId = ++UserState.lastRequestId;
        // phone and code must already be bound here, since their input widgets are taken now for
        // the validator and the helpers below.
        phoneField = phone.getInputWidget();
        codeField = code.getInputWidget();
        // The done action is the one onCodeEditorAction answers to.
        codeField.setImeOptions(EditorInfo.IME_ACTION_DONE);
        validator = new Validator(this);
    }

    @Override
    protected void onDestroy() {
        // The progress dialog is dismissed before the window goes away.
        dismissProgress();
        super.onDestroy();
    }

    /** The screen's button (bound by its ViewBinding) and the keyboard's done key. */
    public void login(View view) {
        // Runs the Saripaar rules on phoneField and codeField; no request is sent from this method
        // itself.
        validator.validate();
    }

    /** The phone number typed, or null (with the error shown on the field) when it is not valid. */
    private String checkedPhone() {
        // Leading and trailing spaces are dropped before the check, so a padded number still
        // passes.
        String mobile = phoneField.getText().toString().trim();
        if (TextUtils.isEmpty(mobile)) {
            phoneField.setError(getString(R.string.phone_empty));
        } else if (!mobile.matches(PHONE_PATTERN)) {
            phoneField.setError(getString(R.string.phone_invalid));
        } else {
            return mobile;
        }
        // Focus moves to the phone field only on failure, after its error is set.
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
            // Without this, a progress dialog shown by onActivityResult would stay up when the
            // phone is invalid.
            dismissProgress();
            return;
        }
        // The button is disabled before the request, so repeated taps can't send a second one
        // while the first is pending.
        code.getButton().setEnabled(false);
        // The regex guarantees 11 digits, which always fit in a Long.
        requestCode(Long.valueOf(mobile), type);
    }

    /** Sends the code request with the screen's handler of that code type (its $-classes). */
    abstract void requestCode(Long mobile, CodeType type);

    void checkCaptcha(Long mobile, CodeType type, ErrorHandler handler, Consumer<String> onMessage) {
        // dismissProgress is the failure hook, so any failed request also closes a progress dialog
        // left from the captcha return.
        ApiClient.getInstance(this).checkCaptcha(mobile, type, new CodeCallback(this, handler, onMessage, this::dismissProgress));
    }

    /** Opens the captcha page; its result (requestCode = type.code) asks for the code again. */
    void openCaptcha(CodeType type) {
        WebViewLauncher.openWebView(this, type);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        CodeType type = null;
        // The request codes are the CodeType codes the captcha page was opened with. Any other
        // request code is ignored.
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
        // The dialog is cancelable, so the user can close it during a slow request; the request
        // itself keeps going.
        progressDialog.setCancelable(true);
        progressDialog.show();
        // sendCode checks the phone again and dismisses this dialog at once if the number is no
        // longer valid.
        sendCode(type);
    }

    private void dismissProgress() {
        // Does nothing before the first dialog exists or once it is no longer showing.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /** Asks before calling the phone to read out a code. */
    void showVoiceDialog(DialogInterface.OnClickListener call, DialogInterface.OnClickListener cancel) {
        String mobile = checkedPhone();
        if (mobile == null) {
            return;
        }
        // The typed number is formatted into the message. Once voiceCalled is set, the
        // voice_code_again text is used.
        String message = getString(voiceCalled ? R.string.voice_code_again : R.string.voice_code_message, mobile);
        // The caller supplies both button actions; only the phone check happens here.
        new AlertDialog.Builder(this, R.style.AlertDialog)
                .setTitle(R.string.voice_code_title)
                .setMessage(message)
                .setPositiveButton(R.string.voice_code_call, call)
                .setNegativeButton(android.R.string.cancel, cancel)
                .show();
    }

    /** The code field's done (or enter) key sends the screen's request. */
    boolean onCodeEditorAction(TextView view, int actionId, KeyEvent event) {
        if (isDoneKey(actionId, event)) {
            // The done key submits the form like the login button. Returning true keeps the
            // default editor action from running.
            login(view);
            return true;
        }
        return false;
    }

    /** A code read from an incoming SMS by CaptchaSmsReceiver. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCaptchaReceived(CaptchaCode event) {
        if (event == null || TextUtils.isEmpty(event.code)) {
            return;
        }
        // When the stored getRejectReadSMS setting reads true (false is the fallback), a received
        // code is not filled in.
        if (MelveliaApplication.getInstance().database.getRejectReadSMS().get(false)) {
            return;
        }
        codeField.setText(event.code);
        // The cursor goes to the end of the filled code.
        codeField.setSelection(codeField.length());
    }
}
