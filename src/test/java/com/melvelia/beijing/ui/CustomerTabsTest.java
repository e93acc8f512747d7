/*
 * Robolectric tests of MainActivity's fixed, me and bao tabs against TestBackend. home() opens a
 * backend session, gives its cookies to the WebView CookieManager and opens the customer's home;
 * fixedChild() switches to the fixed tab and returns the child fragment chosen for the user. Tests
 * set account fields under the backend's lock, click tabs and poll the content for text, dots or
 * started activities. tearDown clears the newest ids and the main-host failure and points
 * activeApiBase back at apiBase, as the backup-host test switches it.
 */
package com.melvelia.beijing.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.widget.TextView;

import backend.Backend;

import com.melvelia.beijing.R;
import com.melvelia.beijing.TestBackend;
import com.melvelia.beijing.app.MelveliaApplication;
import com.melvelia.beijing.app.UrlConfig;
import com.melvelia.beijing.app.UserState;
import com.melvelia.beijing.ui.fragment.FixedEmptyFragment;
import com.melvelia.beijing.ui.fragment.FixedFullFragment;
import com.melvelia.beijing.ui.widget.AllowTradeDialog;
import com.melvelia.beijing.ui.widget.DividerItemDecoration;
import com.melvelia.beijing.ui.widget.TimelineView;

import java.time.LocalDate;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class CustomerTabsTest {
    private final Backend backend = TestBackend.get();

    @After
    public void tearDown() throws Exception {
        backend.setNewestIds(0, 0, 0);
        backend.failApiMain(false);
        UrlConfig.activeApiBase = UrlConfig.apiBase;
        TestBackend.reset();
    }

    /** Logs the phone in on the backend, hands the session to the app and opens its home. */
    private static MainActivity home(Backend backend, String phone) {
        // The cookie header is split on "; " so each pair is set on its own.
        for (String cookie : backend.openSession(phone).split("; ")) {
            CookieManager.getInstance().setCookie(UrlConfig.webBase, cookie);
        }
        return Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("guest", false)).setup().get();
    }

    /** The fragment NewFixedFragment put into its content_frame, once the fixed tab is shown. */
    private static Fragment fixedChild(MainActivity activity) {
        // Idling the main looper after the click commits the tab's fragment; its child in
        // content_frame is then awaited because it may be added after the tab itself.
        activity.findViewById(R.id.tab_fixed).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment tab = activity.getSupportFragmentManager().findFragmentById(R.id.content);
        TestBackend.await(() -> tab.getChildFragmentManager().findFragmentById(R.id.content_frame) != null);
        return tab.getChildFragmentManager().findFragmentById(R.id.content_frame);
    }

    @Test
    public void theFixedTabShowsTheFullViewForAUserWithHoldings() {
        backend.createAccount("13700000101", "hash");
        backend.addFixed("13700000101", "稳盈30天", 200000, 6.0, 30, LocalDate.now().minusDays(1));
        MainActivity activity = home(backend, "13700000101");

        assertTrue(fixedChild(activity) instanceof FixedFullFragment);
        TestBackend.await(() -> TestBackend.shows(activity.findViewById(R.id.content), "稳盈30天"));
    }

    @Test
    public void theFixedTabShowsTheEmptyViewForAUserWithoutHoldings() {
        // With no holdings the tab puts FixedEmptyFragment in its place.
        backend.createAccount("13700000102", "hash");
        MainActivity activity = home(backend, "13700000102");

        assertTrue(fixedChild(activity) instanceof FixedEmptyFragment);
    }

    @Test
    public void draggingTheTimelineToARepayDayShowsThatDaysRepay() {
        backend.createAccount("13700000103", "hash");
        // Begun 10 days ago for 90 days: getUserFixed reports its repay 80 days from today.
        backend.addFixed("13700000103", "稳盈90天", 500000, 6.5, 90, LocalDate.now().minusDays(10));
        MainActivity activity = home(backend, "13700000103");
        View content = activity.findViewById(R.id.content);
        fixedChild(activity);
        // The timeline is awaited until it exists and is enabled, so the drag lands on a view that
        // takes touches.
        TestBackend.await(() -> content.findViewById(R.id.time) != null
                && ((TimelineView) content.findViewById(R.id.time)).isEnabled());
        TimelineView timeline = content.findViewById(R.id.time);
        TextView repay = content.findViewById(R.id.repay);
        // Before any drag no repay day is selected, so the text is empty.
        assertEquals("", repay.getText().toString());

        // Drag 80 days to the left, as a finger would.
        float dayWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6,
                activity.getResources().getDisplayMetrics());
        float startX = timeline.getWidth() / 2f;
        long downTime = SystemClock.uptimeMillis();
        // Down, move and up share one downTime and the same y, so the view reads them as a single
        // gesture.
        timeline.dispatchTouchEvent(MotionEvent.obtain(downTime, downTime, MotionEvent.ACTION_DOWN, startX, 10, 0));
        timeline.dispatchTouchEvent(MotionEvent.obtain(downTime, downTime + 100, MotionEvent.ACTION_MOVE,
                startX - 80 * dayWidth, 10, 0));
        timeline.dispatchTouchEvent(MotionEvent.obtain(downTime, downTime + 200, MotionEvent.ACTION_UP,
                startX - 80 * dayWidth, 10, 0));

        assertEquals(80, timeline.getPosition());
        // The day is shown without leading zeros, as month then day, from getMonthValue and
        // getDayOfMonth.
        LocalDate end = LocalDate.now().plusDays(80);
        // Its repayInfo: 5,000.00 at 6.5% for 90 days earns 80.14.
        assertEquals(end.getMonthValue() + "月" + end.getDayOfMonth() + "日到期1笔，本金5,000.00元，收益80.14元",
                repay.getText().toString());
    }

    @Test
    public void anEmptyListDrawsWithTheDividerBelowItsLastItem() {
        MelveliaApplication app = MelveliaApplication.getInstance();
        new DividerItemDecoration(app, false).onDraw(new Canvas(), new RecyclerView(app), new RecyclerView.State());
    }

    @Test
    public void theMeTabShowsTheNameMaskedMobileAndTotal() {
        backend.createAccount("13700000104", "hash");
        // Cash 2345 is 23.45; with bao 1,000.00 and fixed 5,000.00 the total is 6,023.45.
        synchronized (backend) {
            backend.account("13700000104").name = "李雷";
            backend.account("13700000104").baoBalance = 100000;
            backend.account("13700000104").cashBalance = 2345;
        }
        backend.addFixed("13700000104", "稳盈90天", 500000, 6.5, 90, LocalDate.now().minusDays(10));
        MainActivity activity = home(backend, "13700000104");
        View content = activity.findViewById(R.id.content);

        activity.findViewById(R.id.tab_me).performClick();
        TestBackend.await(() -> TestBackend.shows(content, "李雷"));
        assertTrue(TestBackend.shows(content, "137****0104"));
        assertTrue(TestBackend.shows(content, "¥6,023.45"));
    }

    @Test
    public void unreadMessagesOnTheBackendShowAsTheCountOnTheMeTab() {
        backend.createAccount("13700000107", "hash");
        synchronized (backend) {
            // The backend's unread count of 3 must show as the number in the me tab's redDot.
            backend.account("13700000107").webmailUnread = 3;
        }
        MainActivity activity = home(backend, "13700000107");

        activity.findViewById(R.id.tab_me).performClick();
        TestBackend.await(() -> TestBackend.shows(activity.findViewById(R.id.redDot), "3"));
    }

    @Test
    public void aNewerNoticeIdShowsItsDotWhileAnEqualOneHidesIt() {
        backend.createAccount("13700000108", "hash");
        synchronized (backend) {
            backend.account("13700000108").webmailUnread = 2;
        }
        // The backend's newest notice id 57 is above the saved 56, so the second dot must show.
        backend.setNewestIds(57, 0, 0);
        MelveliaApplication.getInstance().dbHelper.getNoticeMaxId().set(56);
        MainActivity activity = home(backend, "13700000108");

        activity.findViewById(R.id.tab_me).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TestBackend.await(() -> activity.findViewById(R.id.redDot2).getVisibility() == View.VISIBLE);

        // The notice page tells the app the user has seen notice 57.
        MelveliaApplication.getInstance().dbHelper.getNoticeMaxId().set(57);
        // Leaving the me tab and returning makes it load again, now with equal ids, so redDot2
        // goes invisible while the unread count 2 still shows.
        activity.findViewById(R.id.tab_melvelia).performClick();
        activity.findViewById(R.id.tab_me).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TestBackend.await(() -> TestBackend.shows(activity.findViewById(R.id.redDot), "2"));
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.redDot2).getVisibility());
    }

    @Test
    public void whenApiMainFailsTheAppGoesOnThroughTheBackupApiHost() {
        backend.createAccount("13700000109", "hash");
        synchronized (backend) {
            backend.account("13700000109").webmailUnread = 4;
        }
        MainActivity activity = home(backend, "13700000109");
        // The main host starts failing only after the home has loaded through it.
        backend.failApiMain(true);

        activity.findViewById(R.id.tab_me).performClick();
        // The failed me-tab request must switch activeApiBase to the backup; leaving and returning
        // loads again through it and shows the unread 4.
        TestBackend.await(() -> UrlConfig.activeApiBase.equals(UrlConfig.apiBackupBase));
        activity.findViewById(R.id.tab_melvelia).performClick();
        activity.findViewById(R.id.tab_me).performClick();
        TestBackend.await(() -> TestBackend.shows(activity.findViewById(R.id.redDot), "4"));
    }

    @Test
    public void theMeTabOfAnExpiredSessionShowsTheLoginPrompt() {
        int userId = backend.createAccount("13700000105", "hash");
        synchronized (backend) {
            backend.account("13700000105").baoBalance = 100000;
        }
        MainActivity activity = home(backend, "13700000105");
        View content = activity.findViewById(R.id.content);
        // The balance is awaited first so the home has loaded under a valid session before it is
        // expired.
        TestBackend.await(() -> TestBackend.shows(content, "1,000.00"));
        backend.expireSessions(userId);

        activity.findViewById(R.id.tab_me).performClick();
        // getUserDetail answers 128; the me tab's handler puts the login prompt in place of the user.
        TestBackend.await(() -> TestBackend.shows(content, activity.getString(R.string.login_by_me)));
        // Neither the masked mobile nor the total may remain once the login prompt replaces the
        // user.
        assertFalse(TestBackend.shows(content, "137****0105"));
        assertFalse(TestBackend.shows(content, "¥1,000.00"));
    }

    @Test
    public void theMeTabsRowsOpenTheirPagesAndTheSettings() {
        backend.createAccount("13700000110", "hash");
        // The show-insurance flag is set before the home opens so the baoxian row is visible.
        MelveliaApplication.getInstance().dbHelper.getShowBaoxian().set(true);
        MainActivity activity = home(backend, "13700000110");
        activity.findViewById(R.id.tab_me).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The three arrays run in parallel: row i must open screens[i] with pages[i] as its
        // pageUrl extra, null for the native screens.
        int[] rows = {R.id.messages, R.id.notices, R.id.news, R.id.invite, R.id.baoxian, R.id.user_profile, R.id.message_setting, R.id.about};
        String[] pages = {UrlConfig.userWebmailUrl, UrlConfig.noticeUrl, UrlConfig.newsUrl, UrlConfig.inviteUrl,
                UrlConfig.baoxianBase + "nuobei/index.html", null, null, null};
        Class<?>[] screens = {WebViewActivity.class, WebViewActivity.class, WebViewActivity.class, WebViewActivity.class,
                BaoxianWebViewActivity.class, UserProfileActivity.class, MessageSettingActivity.class, AboutMeActivity.class};
        for (int i = 0; i < rows.length; i++) {
            assertTrue(activity.findViewById(rows[i]).isShown());
            activity.findViewById(rows[i]).performClick();
            // Each click's intent is taken off the queue, so the next row's check sees only its
            // own.
            Intent next = shadowOf(activity).getNextStartedActivity();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
            assertEquals(pages[i], next.getStringExtra("pageUrl"));
        }
    }

    @Test
    public void confirmingTheAllowTradeDialogAllowsTradingOnTheBackend() {
        backend.createAccount("13700000106", "hash");
        synchronized (backend) {
            backend.account("13700000106").baoBalance = 100000;
        }
        // The dialog is shown once per run of the app.
        UserState.allowTradePromoteState = 0;
        MainActivity activity = home(backend, "13700000106");

        activity.findViewById(R.id.tab_bao).performClick();
        TestBackend.await(() -> ShadowDialog.getLatestDialog() instanceof AllowTradeDialog
                && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Tapping the dialog's arrow confirms it; the backend's allowTrade flag is read under its
        // lock, and then the dialog must close.
        dialog.findViewById(R.id.arrow).performClick();

        TestBackend.await(() -> {
            synchronized (backend) {
                return backend.account("13700000106").allowTrade;
            }
        });
        TestBackend.await(() -> !dialog.isShowing());
    }
}
