/*
 * Tests push behaviour: the message-setting switch binding and unbinding the device's push
 * registration for the logged-in user, and where a tapped push lands depending on whether the user
 * has a bank card and a payment password. loggedIn creates the account and puts its session
 * cookies into the WebView cookie store; landing opens LayerActivity with a push message and
 * returns the screen it forwards to. UserState.pushClientId is static, so it is cleared after each
 * test along with the backend.
 */
package com.melvelia.beijing.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.CookieManager;

import backend.Backend;

import com.melvelia.beijing.TestBackend;
import com.melvelia.beijing.app.MelveliaApplication;
import com.melvelia.beijing.app.UrlConfig;
import com.melvelia.beijing.app.UserState;
import com.melvelia.beijing.db.model.PushMessage;
import com.melvelia.beijing.util.InstallationId;

import java.util.Objects;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private final Backend backend = TestBackend.get();
    private final MelveliaApplication app = MelveliaApplication.getInstance();

    @After
    public void tearDown() throws Exception {
        UserState.pushClientId = null;
        TestBackend.reset();
    }

    /**
     * Creates the account and sets each cookie of its session for the web base, so the app's
     * requests run as that user; returns the new user id.
     */
    private int loggedIn(String phone) {
        int userId = backend.createAccount(phone, "hash");
        for (String cookie : backend.openSession(phone).split("; ")) {
            CookieManager.getInstance().setCookie(UrlConfig.webBase, cookie);
        }
        return userId;
    }

    @Test
    public void theSwitchBindsThePushIdToTheUserAndOffUnbindsIt() throws Exception {
        int userId = loggedIn("13903700001");
        // The push service stored its client id; the app reads it at its start.
        app.dbHelper.getClientId().set("push-client-0001");
        // Building LoadingActivity is what makes the app read the stored client id, so it must
        // come before the settings screen.
        Robolectric.buildActivity(LoadingActivity.class).setup();
        // A stored notification flag of false makes the switch start unchecked.
        app.dbHelper.getNotification().set(false);
        String deviceId = InstallationId.getInstallationId(app);

        MessageSettingActivity activity = Robolectric.buildActivity(MessageSettingActivity.class).setup().get();
        assertFalse(activity.mSwitch.isChecked());

        activity.mSwitch.performClick();
        // The bind request runs asynchronously; the test polls until the backend links the device
        // to this user.
        TestBackend.await(() -> Objects.equals(userId, backend.notificationUserOf(deviceId)));
        assertNotNull(backend.notificationOf(deviceId));
        // The default passed to get is the opposite of the expected value, so a missing setting
        // fails the check: true must actually have been stored.
        assertTrue(app.dbHelper.getNotification().get(false));

        activity.mSwitch.performClick();
        TestBackend.await(() -> backend.notificationUserOf(deviceId) == null);
        // Switching off removes the user from the device's record but keeps the record itself, and
        // stores false.
        assertNotNull(backend.notificationOf(deviceId));
        assertFalse(app.dbHelper.getNotification().get(true));
    }

    private Intent landing() {
        LayerActivity activity = Robolectric.buildActivity(LayerActivity.class, LayerActivity.intentFor(app,
                new PushMessage("定期到期提醒", "您的定期已到期", "fixed_deposit/history.html"))).setup().get();
        // The forward is asynchronous, so the test waits both for a started activity and for
        // LayerActivity to finish before taking the intent.
        TestBackend.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        TestBackend.await(activity::isFinishing);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
        return next;
    }

    @Test
    public void aPushForAUserWithoutABankCardLandsOnTheCardBinding() {
        loggedIn("13903700002");
        // A user without a bank card is sent to card binding instead of the page the push names.
        assertEquals(UrlConfig.bankBindUrl, landing().getStringExtra("pageUrl"));
    }

    @Test
    public void aPushForAReadyUserOpensItsPage() {
        loggedIn("13903700003");
        // With a bank, a card at that bank and a payment password, the push opens its own history
        // page.
        backend.addBank("ICBC", "工商银行", "pay", 100, 5_000_000, 50_000_000);
        backend.addBankCard("13903700003", "ICBC", "6222020000000003", "13903700003");
        backend.setPayPassword("13903700003", "pay-hash");
        assertEquals(UrlConfig.fixedHistoryUrl, landing().getStringExtra("pageUrl"));
    }
}
