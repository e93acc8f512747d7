/*
 * Robolectric tests for registration, setting a password, logging out and in, SMS and voice code
 * login and the captcha page, all against TestBackend. Each test builds activities, fills their
 * fields and clicks as a user would, then polls with next() for the activity the app started or
 * with codeSentTo() for the code the backend recorded. tearDown clears the user id and resets the
 * shared backend so accounts and flags do not leak into later tests.
 */
package com.melvelia.beijing.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import backend.Backend;
import backend.Status;

import com.melvelia.beijing.R;
import com.melvelia.beijing.TestBackend;
import com.melvelia.beijing.app.LoginHelper;
import com.melvelia.beijing.app.MelveliaApplication;
import com.melvelia.beijing.app.UrlConfig;
import com.melvelia.beijing.app.UserState;
import com.melvelia.beijing.receiver.CaptchaSmsReceiver;
import com.melvelia.beijing.util.CryptoUtils;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    private final Backend backend = TestBackend.get();
    private final MelveliaApplication app = MelveliaApplication.getInstance();

    @After
    public void tearDown() throws Exception {
        UserState.setUserId(0);
        TestBackend.reset();
    }

    /**
     * Each call takes one intent off the shadow's started-activity queue, so two calls in a row
     * return the activities in the order they were started.
     */
    private static Intent next(Activity activity) {
        Intent[] next = new Intent[1];
        TestBackend.await(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    /**
     * Waits until the backend holds a code for the phone that differs from before; with before
     * null any code counts.
     */
    private String codeSentTo(String phone, String before) {
        TestBackend.await(() -> backend.lastCode(phone) != null && !backend.lastCode(phone).equals(before));
        return backend.lastCode(phone);
    }

    @Test
    public void registerSetAPasswordLogOutAndLogInAgain() {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        register.phoneField.setText("13900000001");
        // Tapping the code button makes the app ask the backend to send a code, which the test
        // then types in as if read from the SMS.
        register.code.getButton().performClick();
        register.codeField.setText(codeSentTo("13900000001", null));
        register.login(null);
        // The home opens with the password screen on top of it.
        Intent setPassword = next(register);
        assertEquals(SetPasswordActivity.class.getName(), setPassword.getComponent().getClassName());
        Intent home = next(register);
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(home.getBooleanExtra("loginSucceed", false));
        int userId = backend.account("13900000001").userId;
        assertEquals(userId, UserState.getUserId()); // the lock screens keep their data under it

        // The password screen is built from the very intent the app started, so it gets the same
        // extras.
        SetPasswordActivity password = Robolectric.buildActivity(SetPasswordActivity.class, setPassword).setup().get();
        password.passwordField.setText("abc12345");
        password.confirmField.setText("abc12345");
        password.confirm.performClick();
        TestBackend.await(password::isFinishing);
        // The backend stores the salted hash, so the password is checked in that form.
        assertTrue(backend.account("13900000001").checkPassword(CryptoUtils.hashWithSalt("abc12345")));
        assertEquals(ZzActivity.class.getName(), next(password).getComponent().getClassName());

        // Waiting until the backend has no sessions for the user makes the later sessionCount of 1
        // count only the new login.
        LoginHelper.logout(register, true);
        TestBackend.await(() -> backend.sessionCount(userId) == 0);

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.phoneField.setText("13900000001");
        login.passwordField.setText("abc12345");
        login.login(null);
        Intent again = next(login);
        assertEquals(MainActivity.class.getName(), again.getComponent().getClassName());
        assertTrue(again.getBooleanExtra("loginSucceed", false));
        assertEquals(1, backend.sessionCount(userId));
    }

    @Test
    public void theRegisterGuideShowsOnceAfterTheRegistrationsPasswordIsSet() {
        backend.createAccount("13900000006", "hash");
        for (String cookie : backend.openSession("13900000006").split("; ")) {
            // The session cookies go to the WebView CookieManager under webBase, the store this
            // screen's requests read from.
            android.webkit.CookieManager.getInstance().setCookie(UrlConfig.webBase, cookie);
        }
        // The loop runs the same password screen twice: the first run must start ZzActivity, the
        // second must start nothing, so the guide shows only once.
        for (String guide : new String[]{ZzActivity.class.getName(), null}) {
            SetPasswordActivity password = Robolectric.buildActivity(SetPasswordActivity.class).setup().get();
            password.passwordField.setText("abc12345");
            password.confirmField.setText("abc12345");
            password.confirm.performClick();
            TestBackend.await(password::isFinishing);
            Intent next = shadowOf(password).getNextStartedActivity();
            assertEquals(guide, next == null ? null : next.getComponent().getClassName());
        }
    }

    @Test
    public void aWrongPasswordShowsTheServersMessageAndStays() {
        backend.createAccount("13900000002", CryptoUtils.hashWithSalt("right-one"));
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.phoneField.setText("13900000002");
        login.passwordField.setText("wrong-one");
        login.login(null);
        TestBackend.await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("手机号或密码错误", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(login.isFinishing());
    }

    @Test
    public void anEmptyPhoneIsRefusedBeforeAnyRequest() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.passwordField.setText("abc12345");
        login.login(null);
        assertNotNull(login.phoneField.getError());
        assertTrue(login.loginButton.isEnabled());
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    /** An SMS-DELIVER PDU from a sender, with the body in UCS-2. */
    private static byte[] deliverPdu(String body) {
        // The body goes in as UTF-16BE, two bytes per character here, so a 10-character body
        // writes a length byte of 20 followed by 20 bytes.
        ByteArrayOutputStream pdu = new ByteArrayOutputStream();
        pdu.write(0x00);                        // no service centre address
        pdu.write(0x04);                        // SMS-DELIVER
        pdu.write(0x05);                        // sender: 5 digits
        pdu.write(0x81);
        pdu.writeBytes(new byte[]{0x01, 0x32, (byte) 0xF5}); // "10235"
        pdu.write(0x00);                        // protocol id
        pdu.write(0x08);                        // UCS-2
        pdu.writeBytes(new byte[]{0x62, 0x21, 0x51, 0x21, 0x00, 0x00, 0x23}); // time stamp
        byte[] text = body.getBytes(StandardCharsets.UTF_16BE);
        // write(int) keeps only the low eight bits, so the body must stay within 255 bytes for the
        // length to fit.
        pdu.write(text.length);
        pdu.writeBytes(text);
        return pdu.toByteArray();
    }

    @Test
    public void anSmsLoginTakesItsCodeFromTheSms() {
        backend.createAccount("13900000003", CryptoUtils.hashWithSalt("x"));
        SMSLoginActivity sms = Robolectric.buildActivity(SMSLoginActivity.class).setup().get();
        sms.phoneField.setText("13900000003");
        sms.code.getButton().performClick();
        String code = codeSentTo("13900000003", null);

        // The intent carries the action and "pdus" extra of the system's SMS broadcast, so the
        // receiver is called directly with what it would get from a delivered message.
        Intent received = new Intent("android.provider.Telephony.SMS_RECEIVED");
        // The text is assembled from the app's own string resources around the code so it matches
        // what the receiver looks for.
        received.putExtra("pdus", new Object[]{deliverPdu("【" + app.getString(R.string.who_am_i) + "】您的"
                + app.getString(R.string.captcha_code) + "是" + code + "，5分钟内有效。")});
        new CaptchaSmsReceiver().onReceive(app, received);
        // The receiver must put the code into the login screen's field; only then is login
        // pressed.
        TestBackend.await(() -> code.equals(sms.codeField.getText().toString()));

        sms.login(null);
        Intent home = next(sms);
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(home.getBooleanExtra("loginSucceed", false));
    }

    @Test
    public void theVoiceLinkAsksForACodeReadOutInACall() {
        SMSLoginActivity sms = Robolectric.buildActivity(SMSLoginActivity.class).setup().get();
        sms.phoneField.setText("13900000007");
        // The voice link asks for confirmation first; the positive button sends the request, after
        // which the backend records the code's type.
        sms.listen.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
        codeSentTo("13900000007", null);
        assertEquals("voice", backend.lastCodeType("13900000007"));
    }

    @Test
    public void aCodeRequestThatNeedsACaptchaOpensTheCaptchaPage() {
        // With a captcha required, tapping for a code must open the captcha page at smsVerifyUrl
        // and send no code.
        backend.requireCaptcha("13900000004", true);
        SMSLoginActivity sms = Robolectric.buildActivity(SMSLoginActivity.class).setup().get();
        sms.phoneField.setText("13900000004");
        sms.code.getButton().performClick();
        Intent captcha = next(sms);
        assertEquals(WebViewActivity.class.getName(), captcha.getComponent().getClassName());
        assertEquals(UrlConfig.smsVerifyUrl, captcha.getStringExtra("pageUrl"));
        assertNull(backend.lastCode("13900000004"));

        // The page, once its captcha is solved, closes itself; the code is then asked for again.
        backend.requireCaptcha("13900000004", false);
        // Clearing the flag first means the retry after the page closes is accepted and a code is
        // sent.
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, captcha).setup().get();
        ((WebViewBridge) shadowOf(page.mWebView).getJavascriptInterface("LCAndroid")).closeCurrentTab("");
        // Idling the main looper runs the work the bridge call posted, so the page is finishing by
        // the next line.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(page.isFinishing());
        // The page's cancelled result is handed back to the SMS screen, which asks for the code
        // again.
        shadowOf(sms).receiveResult(captcha, Activity.RESULT_CANCELED, null);
        codeSentTo("13900000004", null);
    }

    @Test
    public void withoutTheConfigServerAFreshInstallStillShowsTheServersMessages() {
        // With the config server failing, a fresh install has no fetched catalog, so the refused
        // code must still show the server's own text in the toast.
        backend.failConfig(true);
        backend.requireCaptcha("13900000005", true);
        // The flags are cleared in finally because the backend is shared with later tests.
        try {
            SMSLoginActivity sms = Robolectric.buildActivity(SMSLoginActivity.class).setup().get();
            sms.phoneField.setText("13900000005");
            sms.code.getButton().performClick();
            // The captcha page closes unsolved: the code is refused again, with the server's text.
            shadowOf(sms).receiveResult(next(sms), Activity.RESULT_CANCELED, null);
            TestBackend.await(() -> Status.text(Status.CAPTCHA_NEEDED).equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            backend.failConfig(false);
            backend.requireCaptcha("13900000005", false);
        }
    }
}
