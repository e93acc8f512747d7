/*
 * Drives the home screen under Robolectric against the in-process test backend to check how events
 * reach guests and users: which events the gift list shows and in what order, when the lucky popup
 * opens, and two UI details (the gift animation and the tour tabs). Each test seeds events through
 * the backend. It then builds MainActivity with the guest extra and waits in home() until the home
 * has recorded the newest event id, so later assertions only see finished fetches. gifts() takes
 * the intent the gift menu fires, and ids() reads the ids the opened GiftActivity lists.
 */
package com.melvelia.beijing.ui;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.webkit.CookieManager;
import android.widget.TextView;

import backend.Backend;

import com.annimon.stream.Stream;
import com.melvelia.beijing.R;
import com.melvelia.beijing.TestBackend;
import com.melvelia.beijing.app.MelveliaApplication;
import com.melvelia.beijing.app.UrlConfig;
import com.melvelia.beijing.db.model.EventsInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class EventsTest {
    private final Backend backend = TestBackend.get();

    @After
    public void tearDown() throws Exception {
        // Events are cleared before the backend reset, so the next test's home starts with no
        // events from this one.
        backend.clearEvents();
        TestBackend.reset();
    }

    /**
     * Waiting for newestEventId makes the caller's assertions run only after the home's event
     * fetch has stored its result; a wrong expected id means the wait's condition is never met.
     */
    private ActivityController<MainActivity> home(boolean guest, int newestEventId) {
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class,
                new Intent().putExtra("guest", guest)).setup();
        TestBackend.await(() -> home.get().newestEventId == newestEventId);
        return home;
    }

    /**
     * The gift menu of the home's main tab, once it animates: the gifts screen it opens.
     */
    private static Intent gifts(ActivityController<MainActivity> home) {
        // Both conditions must hold: the menu view exists and its pivot has moved off zero, which
        // the test takes as the animation having run before the gift item is selected.
        TestBackend.await(() -> home.get().menuView != null && home.get().menuView.getPivotY() > 0);
        home.get().onOptionsItemSelected(home.get().mToolbar.getMenu().findItem(R.id.menu_gift));
        Intent gifts = shadowOf(home.get()).getNextStartedActivity();
        // The home is destroyed once its intent is taken, so each call leaves no live MainActivity
        // behind for the next home().
        home.destroy();
        return gifts;
    }

    /**
     * A set pager adapter marks the gift list as loaded; the ids are then read in the order the
     * activity holds them.
     */
    private static Object ids(GiftActivity gifts) {
        TestBackend.await(() -> gifts.container.getViewPager().getAdapter() != null);
        return Stream.of(gifts.gifts).map(EventsInfo.ListEntity::getId).toList();
    }

    @Test
    public void aGuestSeesGuestEventsAndAUserUserEventsNewestFirst() {
        // The first two flags decide who sees an event: the guest list keeps those with the first
        // flag set (1, 4, 3) and the user list those with the second (2, 3). The ids go in out of
        // order (1, 2, 4, 3), so the expected 4, 3, 1 shows the list is sorted by id, not by
        // insertion.
        backend.addEvent(1, "http://m.wealth.test/e1.html", "1.png", true, false, false, 0);
        backend.addEvent(2, "http://m.wealth.test/e2.html", "2.png", false, true, false, 0);
        backend.addEvent(4, "http://m.wealth.test/e4.html", "4.png", true, false, false, 0);
        backend.addEvent(3, "http://m.wealth.test/e3.html", "3.png", true, true, false, 0);
        // Event 9 is the newest and has both flags set, yet its non-zero last argument keeps it
        // out of both lists; it is still the newest id the home waits for and the first id stored
        // for guest and for user.
        backend.addEvent(9, "http://m.wealth.test/e9.html", "9.png", true, true, false, 999);
        Intent gifts = gifts(home(true, 9));
        assertEquals(9, MelveliaApplication.getInstance().database.getShowGift2Guest().get(0));
        assertEquals(asList(4, 3, 1), ids(Robolectric.buildActivity(GiftActivity.class, gifts).setup().get()));

        // Logging in here means copying the backend session's cookies, split on "; ", into the web
        // cookie store, so the second home runs as that user.
        backend.createAccount("13903711001", "hash");
        for (String cookie : backend.openSession("13903711001").split("; ")) {
            CookieManager.getInstance().setCookie(UrlConfig.webBase, cookie);
        }
        // The same newest id 9 is now read through the user path, getShowGift2User, instead of the
        // guest one.
        gifts = gifts(home(false, 9));
        assertEquals(9, MelveliaApplication.getInstance().database.getShowGift2User().get(0));
        assertEquals(asList(3, 2), ids(Robolectric.buildActivity(GiftActivity.class, gifts).setup().get()));
    }

    @Test
    public void anAutoShowEventOpensTheLuckyPopupOnce() {
        // The third flag marks an event for the popup. Event 8 is for users only, so the guest
        // home opens the popup for 7 alone and records 7 as the guest's highest event id.
        backend.addEvent(7, "http://m.wealth.test/e7.html", "7.png", true, false, true, 0);
        backend.addEvent(8, "http://m.wealth.test/e8.html", "8.png", false, true, true, 0);
        ActivityController<MainActivity> home = home(true, 7);
        Intent popup = shadowOf(home.get()).getNextStartedActivity();
        assertEquals(LuckyActivity.class.getName(), popup.getComponent().getClassName());
        assertEquals(7, MelveliaApplication.getInstance().database.getEventMaxIdGuest().get(0));
        home.destroy();

        LuckyActivity lucky = Robolectric.buildActivity(LuckyActivity.class, popup).setup().get();
        // The card, at its size, shows the event's image.
        ImageView image = lucky.contentView.findViewById(R.id.lucky_image);
        TestBackend.await(() -> image.getDrawable() != null);
        // A click on the card opens the event's page under the pageUrl extra and finishes the
        // popup.
        lucky.contentView.performClick();
        assertEquals("http://m.wealth.test/e7.html", shadowOf(lucky).getNextStartedActivity().getStringExtra("pageUrl"));
        assertTrue(lucky.isFinishing());

        // A second guest home finds the stored highest id already at 7 and starts nothing, which
        // is the "once" in the test name.
        ActivityController<MainActivity> again = home(true, 7);
        assertNull(shadowOf(again.get()).getNextStartedActivity());
        again.destroy();
    }

    @Test
    public void aTabSwitchDuringTheGiftAnimationDoesNotCrash() throws Exception {
        backend.addEvent(5, "http://m.wealth.test/e5.html", "5.png", true, false, false, 0);
        ActivityController<MainActivity> home = home(true, 5);
        TestBackend.await(() -> home.get().menuView != null);
        // The timer's run posts the animation; the tab switch comes before it runs.
        Thread run = new Thread(new GiftMenuAnimationTask(home.get()));
        // join() makes sure the task has posted its work before the click; the looper's idle then
        // runs the posted animation after the tab switch, the order that must not crash.
        run.start();
        run.join();
        home.get().findViewById(R.id.tab_bao).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.id.tab_bao, home.get().selectedTab);
        home.destroy();
    }

    @Test
    public void theTourTabsSwitchPagesAndTheIndicatorFollows() {
        IntroduceActivity tour = Robolectric.buildActivity(IntroduceActivity.class).setup().get();
        // The indicator's first child holds one view per tab, so a child's index equals its page
        // index.
        ViewGroup tabs = (ViewGroup) tour.mMagicIndicator.getChildAt(0);
        tabs.getChildAt(2).performClick();
        assertEquals(2, tour.mViewPager.getCurrentItem());
        // The selected tab's text takes its colour from tabConfig[0] at its index, while the other
        // tabs fall back to gray.
        assertEquals(tour.tabConfig[0][2], ((TextView) tabs.getChildAt(2).findViewById(R.id.text)).getCurrentTextColor());
        int gray = tour.getResources().getColor(R.color.gray);
        assertEquals(gray, ((TextView) tabs.getChildAt(0).findViewById(R.id.text)).getCurrentTextColor());

        // Moving the pager directly, not through a tab, must also move the highlight: tab 4 takes
        // its colour and tab 2 turns gray.
        tour.mViewPager.setCurrentItem(4);
        assertEquals(tour.tabConfig[0][4], ((TextView) tabs.getChildAt(4).findViewById(R.id.text)).getCurrentTextColor());
        assertEquals(gray, ((TextView) tabs.getChildAt(2).findViewById(R.id.text)).getCurrentTextColor());
    }
}
