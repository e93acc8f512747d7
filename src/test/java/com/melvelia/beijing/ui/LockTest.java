/*
 * Exercises the app lock end to end under Robolectric: setting a gesture or fingerprint lock while
 * logged in, being sent to the matching confirm screen when the app starts with its session
 * expired, and what unlocking, failing, resetting or switching the lock off leads to. loggedIn()
 * creates a backend account, copies its session cookies into the web cookie store and sets
 * UserState's user id. enrolledSensor() and withFingerprintLock() build on it for the fingerprint
 * paths. startAgain() expires the user's sessions before launching LoadingActivity, so each start
 * must pass the lock. draw() feeds touch events to a PatternView. setUp marks the first launch
 * done so no start detours through the intro.
 */
package com.melvelia.beijing.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.fingerprint.FingerprintManager;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.widget.TextView;

import backend.Backend;

import com.melvelia.beijing.R;
import com.melvelia.beijing.TestBackend;
import com.melvelia.beijing.api.callback.ApiCallback;
import com.melvelia.beijing.app.LoginHelper;
import com.melvelia.beijing.app.MelveliaApplication;
import com.melvelia.beijing.app.UrlConfig;
import com.melvelia.beijing.app.UserState;
import com.melvelia.beijing.db.dao.UserDao;
import com.melvelia.beijing.db.model.UserGetToken;
import com.melvelia.beijing.ext.patternlock.PatternView;
import com.melvelia.beijing.jsbridge.ApiClient;
import com.melvelia.beijing.ui.widget.FingerprintView;
import com.melvelia.beijing.util.InstallationId;
import com.nineoldandroids.animation.ValueAnimator;

import java.security.Security;
import java.time.Duration;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowFingerprintManager;

@RunWith(RobolectricTestRunner.class)
public class LockTest {
    private final Backend backend = TestBackend.get();
    private final MelveliaApplication app = MelveliaApplication.getInstance();

    @Before
    public void setUp() {
        app.dbHelper.getFirstLaunch().set(false);
    }

    @After
    public void tearDown() throws Exception {
        UserState.setUserId(0);
        TestBackend.reset();
    }

    /**
     * The session string holds cookies joined by "; "; each one is set on its own for
     * UrlConfig.webBase so web requests carry the session. The id returned is the backend's.
     */
    private int loggedIn(String phone) {
        int userId = backend.createAccount(phone, "hash");
        for (String cookie : backend.openSession(phone).split("; ")) {
            CookieManager.getInstance().setCookie(UrlConfig.webBase, cookie);
        }
        UserState.setUserId(userId);
        return userId;
    }

    /** The device's fingerprint sensor, with a finger enrolled. */
    private ShadowFingerprintManager enrolledSensor() {
        // The sensor is the shadow behind the app's FingerprintManager, so activities that ask the
        // system service see these settings, and the test drives their callbacks through it.
        ShadowFingerprintManager sensor = Shadow.extract(app.getSystemService(FingerprintManager.class));
        sensor.setIsHardwareDetected(true);
        sensor.setHasEnrolledFingerprints(true);
        return sensor;
    }

    /** A user logged in who sets the fingerprint lock with the enrolled finger: the user's id. */
    private int withFingerprintLock(ShadowFingerprintManager sensor, String phone) {
        int userId = loggedIn(phone);
        // With reset_fingerprint the set screen asks for a finger rather than a pattern; one
        // successful read is enough for it to store the lock and finish.
        SetGestureActivity set = Robolectric.buildActivity(SetGestureActivity.class,
                new Intent(app, SetGestureActivity.class).putExtra("reset_fingerprint", true)).setup().get();
        sensor.authenticationSucceeds();
        TestBackend.await(set::isFinishing);
        return userId;
    }

    private static Intent next(Activity activity) {
        // Polls until the activity has started something; the array slot carries the intent out of
        // the lambda.
        Intent[] next = new Intent[1];
        TestBackend.await(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    /** The app started anew, with the session of before gone: where the start goes. */
    private Intent startAgain(int userId) {
        // With its sessions expired, the start cannot resume the earlier login and must go through
        // whatever lock is set.
        backend.expireSessions(userId);
        return next(Robolectric.buildActivity(LoadingActivity.class).setup().get());
    }

    /** A finger drawn through the dots, given as row * 3 + column. */
    private static void draw(PatternView grid, int... cells) {
        // The loop runs one step past the last cell: step 0 presses on the first cell, the middle
        // steps move, and the extra step lifts on the last cell again, giving one down, n-1 moves
        // and one up. Each cell is aimed at the centre of its third of the grid: cell 5 is column
        // 2, row 1, so x = width * 5 / 6 and y = height * 3 / 6. At least one cell is needed,
        // since with none the index would be -1.
        for (int i = 0; i <= cells.length; i++) {
            int cell = cells[Math.min(i, cells.length - 1)];
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == cells.length ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            grid.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, grid.getWidth() * (2 * (cell % 3) + 1) / 6f,
                    grid.getHeight() * (2 * (cell / 3) + 1) / 6f, 0));
        }
    }

    @Test
    public void aGestureSetHereUnlocksTheNextStartWithThatPatternOnly() {
        // Drawing the same pattern twice, once to set and once to confirm, stores the gesture lock
        // and finishes the set screen.
        int userId = loggedIn("13900800001");
        SetGestureActivity set = Robolectric.buildActivity(SetGestureActivity.class).setup().get();
        PatternView grid = set.findViewById(R.id.pattern_view);
        draw(grid, 0, 1, 2, 5);
        draw(grid, 0, 1, 2, 5);
        TestBackend.await(set::isFinishing);
        assertTrue(UserState.hasGestureLock());

        Intent lock = startAgain(userId);
        assertEquals(ConfirmGestureActivity.class.getName(), lock.getComponent().getClassName());
        ConfirmGestureActivity confirm = Robolectric.buildActivity(ConfirmGestureActivity.class, lock).setup().get();
        grid = confirm.findViewById(R.id.pattern_view);
        // Ending on cell 4 instead of 5 is rejected: a dialog shows, nothing starts and no session
        // is opened on the backend.
        draw(grid, 0, 1, 2, 4);
        AlertDialog wrong = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(wrong.isShowing());
        assertNull(shadowOf(confirm).getNextStartedActivity());
        assertEquals(0, backend.sessionCount(userId));

        // The dialog's positive button clears the way for the next try on the same grid.
        wrong.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        draw(grid, 0, 1, 2, 5);
        Intent home = next(confirm);
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(home.getBooleanExtra("loginSucceed", false));
        // The correct pattern logs in again, so exactly one new session exists for the user.
        assertEquals(1, backend.sessionCount(userId));
        // The home then talks to the server under that session.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, home).setup().get();
        main.findViewById(R.id.tab_me).performClick();
        // The me tab shows the account's number masked to its first three and last four digits,
        // which needs a server call made under the new session.
        TestBackend.await(() -> TestBackend.shows(main.findViewById(R.id.content), "139****0001"));
    }

    @Test
    public void aFingerprintEnrolledHereUnlocksTheNextStart() throws Exception {
        ShadowFingerprintManager sensor = enrolledSensor();
        int userId = withFingerprintLock(sensor, "13900800002");
        assertTrue(UserState.hasFingerprintLock());

        // Setting the fingerprint anew after a fingerprint check: the token goes along, no server.
        String uuid2 = UserDao.getUuid2(userId);
        // uuid2 is stored per user with the fingerprint lock and must change when the lock is set
        // again. With resetFingerprint, a passed check leads to the set screen instead of the
        // home, and the set screen then takes one more finger to finish.
        ConfirmFingerprintActivity check = Robolectric.buildActivity(ConfirmFingerprintActivity.class,
                new Intent(app, ConfirmFingerprintActivity.class).putExtra("resetFingerprint", true)).setup().get();
        sensor.authenticationSucceeds();
        Intent reset = shadowOf(check).getNextStartedActivity();
        assertEquals(SetGestureActivity.class.getName(), reset.getComponent().getClassName());
        SetGestureActivity set = Robolectric.buildActivity(SetGestureActivity.class, reset).setup().get();
        sensor.authenticationSucceeds();
        TestBackend.await(set::isFinishing);
        assertNotEquals(uuid2, UserDao.getUuid2(userId));

        Intent lock = startAgain(userId);
        assertEquals(ConfirmFingerprintActivity.class.getName(), lock.getComponent().getClassName());
        ConfirmFingerprintActivity confirm = Robolectric.buildActivity(ConfirmFingerprintActivity.class, lock).setup().get();
        // A failed read only updates the tip text; nothing starts until a read succeeds.
        sensor.authenticationFails();
        assertEquals(app.getString(R.string.verify_fingerprint_fail), confirm.tipTextView.getText().toString());
        assertNull(shadowOf(confirm).getNextStartedActivity());

        sensor.authenticationSucceeds();
        Intent home = next(confirm);
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(home.getBooleanExtra("loginSucceed", false));
        assertEquals(1, backend.sessionCount(userId));

        // A newer token issued to the device: the server refuses the stored one, the lock ends.
        String devid = InstallationId.getInstallationId(app);
        // Asking the server for the device's token issues a newer one, which the wait detects by
        // the stored value changing; the callback does nothing with the answer.
        String stored = backend.loginToken(devid);
        ApiClient.getInstance(app).getUserToken(app, devid, new ApiCallback<UserGetToken>() { });
        TestBackend.await(() -> !stored.equals(backend.loginToken(devid)));
        confirm = Robolectric.buildActivity(ConfirmFingerprintActivity.class, startAgain(userId)).setup().get();
        sensor.authenticationSucceeds();
        // With its token out of date, the unlock ends on the password login and the fingerprint
        // lock is cleared.
        assertEquals(LoginActivity.class.getName(), next(confirm).getComponent().getClassName());
        assertFalse(UserState.hasFingerprintLock());
    }

    @Test
    public void aFingerprintUnlockLeftBeforeTheLoginAnswersOpensNoHome() {
        ShadowFingerprintManager sensor = enrolledSensor();
        int userId = withFingerprintLock(sensor, "13900800007");
        ConfirmFingerprintActivity confirm = Robolectric.buildActivity(ConfirmFingerprintActivity.class, startAgain(userId)).setup().get();
        // The screen is finished right after the finger is accepted, before the login the unlock
        // started has answered.
        sensor.authenticationSucceeds();
        confirm.finish();
        assertEquals(LoginActivity.class.getName(), next(confirm).getComponent().getClassName());
        // Idling the main looper runs whatever was posted afterwards; no further start means the
        // late answer opens no home after the login screen.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(confirm).getNextStartedActivity());
    }

    @Test
    public void theSecuritySettingsTurnTheFingerprintLockOnAndChangeItAfterAFingerprintCheck() {
        ShadowFingerprintManager sensor = enrolledSensor();
        loggedIn("13900800005");
        ActivityController<UserProfileActivity> controller = Robolectric.buildActivity(UserProfileActivity.class).setup();
        UserProfileActivity profile = controller.get();
        // Switching on shows a dialog of lock kinds; item 1 leads to the set screen, and the
        // finger read there makes it the fingerprint lock.
        profile.gestureSwitch.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        SetGestureActivity set = Robolectric.buildActivity(SetGestureActivity.class, shadowOf(profile).getNextStartedActivity()).setup().get();
        sensor.authenticationSucceeds();
        TestBackend.await(set::isFinishing);
        assertTrue(UserState.hasFingerprintLock());

        // Pausing and resuming makes the profile read the lock state again, so the switch now
        // shows on.
        controller.pause().resume();
        assertTrue(profile.gestureSwitch.isChecked());
        // Item 0 of the change dialog opens a fingerprint check in resetMode. After the finger
        // passes, the check starts the set screen for a result with reset, and an OK result
        // finishes the check.
        profile.changeGestureLayout.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        Intent check = shadowOf(profile).getNextStartedActivity();
        assertTrue(check.getBooleanExtra("resetMode", false));
        ConfirmFingerprintActivity confirm = Robolectric.buildActivity(ConfirmFingerprintActivity.class, check).setup().get();
        sensor.authenticationSucceeds();
        ShadowActivity.IntentForResult gesture = shadowOf(confirm).getNextStartedActivityForResult();
        assertTrue(gesture.intent.getBooleanExtra("reset", false));
        shadowOf(confirm).receiveResult(gesture.intent, Activity.RESULT_OK, null);
        assertTrue(confirm.isFinishing());
    }

    @Test
    public void theFingerprintScanStopsWithItsScreen() {
        // A bare Activity hosts the view alone, so the only animation tied to its lifetime is the
        // scan's.
        ActivityController<Activity> lock = Robolectric.buildActivity(Activity.class).setup();
        FingerprintView scan = new FingerprintView(lock.get(), null);
        lock.get().setContentView(scan);
        scan.startScan();
        // Advancing 100 ms lets the scan animation start before the running animations are
        // counted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        int running = ValueAnimator.getCurrentAnimationsCount();
        lock.destroy();
        // Destroying the screen ends exactly one animation, the scan's.
        assertEquals(running - 1, ValueAnimator.getCurrentAnimationsCount());
    }

    @Test
    public void aLinkTheStartWasGivenOpensInTheHomeAfterTheGestureUnlock() {
        int userId = loggedIn("13900800006");
        SetGestureActivity set = Robolectric.buildActivity(SetGestureActivity.class).setup().get();
        draw(set.findViewById(R.id.pattern_view), 0, 1, 2, 5);
        draw(set.findViewById(R.id.pattern_view), 0, 1, 2, 5);
        TestBackend.await(set::isFinishing);
        backend.expireSessions(userId);
        // The start is given a view link naming the bao tab; the link must pass through the
        // gesture screen to the home, which then selects that tab.
        Intent lock = next(Robolectric.buildActivity(LoadingActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("melvelia_beijing://main/tab/bao"))).setup().get());
        ConfirmGestureActivity confirm = Robolectric.buildActivity(ConfirmGestureActivity.class, lock).setup().get();
        draw(confirm.findViewById(R.id.pattern_view), 0, 1, 2, 5);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next(confirm)).setup().get();
        assertEquals(R.id.tab_bao, main.selectedTab);
    }

    @Test
    public void fiveWrongPatternsEndTheLockAndOpenThePasswordLogin() {
        int userId = loggedIn("13900800004");
        // saveLogin stores the login the lock screen checks against; the settings test below shows
        // the gesture lock on after the same call.
        LoginHelper.saveLogin(app, "login-token", "0125", userId, false);
        ConfirmGestureActivity confirm = Robolectric.buildActivity(ConfirmGestureActivity.class).setup().get();
        for (int i = 0; i < 5; i++) {
            // Each rejected try is dismissed with the positive button and the looper idled, so the
            // dialog's handling runs before the next draw. After the fifth try the lock is dropped
            // and the password login starts.
            draw(confirm.findViewById(R.id.pattern_view), 0, 4, 8);
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(LoginActivity.class.getName(), shadowOf(confirm).getNextStartedActivity().getComponent().getClassName());
        assertFalse(UserState.hasGestureLock());
    }

    @Test
    public void turningTheGestureOffInTheSettingsSendsTheNextStartToTheGuestHome() {
        int userId = loggedIn("13900800003");
        LoginHelper.saveLogin(app, "login-token", "0125", userId, false);
        UserProfileActivity profile = Robolectric.buildActivity(UserProfileActivity.class).setup().get();
        // Waiting for the pay password text means the profile's server answer has arrived before
        // the labels are read.
        TestBackend.await(() -> profile.payPassTextView.getText().length() > 0);
        assertEquals(app.getString(R.string.password_set), profile.passTextTextView.getText().toString());
        assertEquals(app.getString(R.string.password_not_set), profile.payPassTextView.getText().toString());
        assertTrue(profile.gestureSwitch.isChecked());

        // Switching off asks for no pattern: once the looper runs, the lock is gone and the
        // change-gesture row is hidden.
        profile.gestureSwitch.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(UserState.hasGestureLock());
        assertEquals(View.GONE, profile.changeGestureLayout.getVisibility());

        Intent start = startAgain(userId);
        // With no lock and the session expired, the start goes to the guest home.
        assertEquals(MainActivity.class.getName(), start.getComponent().getClassName());
        assertTrue(start.getBooleanExtra("guest", false));
    }

    @Test
    public void noFingerprintPromptWithoutAKeyToEncryptWith() {
        enrolledSensor();
        loggedIn("13900800008");
        // The key store can make no key, so there is no cipher for the finger to unlock.
        Security.removeProvider("AndroidKeyStore");
        // The finally reinstalls the provider, so even a failed setup leaves later tests able to
        // make keys.
        try {
            Robolectric.buildActivity(SetGestureActivity.class,
                    new Intent(app, SetGestureActivity.class).putExtra("reset_fingerprint", true)).setup();
        } finally {
            keystore.AndroidKeyStore.install();
        }
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Instead of a finger prompt, the set screen shows a dialog saying the fingerprint is
        // unavailable.
        assertEquals(app.getString(R.string.fingerprint_unavailable),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
    }
}
