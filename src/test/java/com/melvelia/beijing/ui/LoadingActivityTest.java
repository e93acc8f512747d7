/*
 * Checks the launch screen's routing under Robolectric: the first launch goes through the intro,
 * later launches go straight to the guest home, a splash set by the page shows at the next start,
 * and a timeout dialog appears when the bridge page never answers. next() polls the shadow
 * activity until it has started something and returns that intent. NativePage.answers is a static
 * switch the timeout test turns off, so tearDown puts it back to true before resetting the
 * backend.
 */
package com.melvelia.beijing.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import bridgepage.NativePage;

import com.melvelia.beijing.TestBackend;
import com.melvelia.beijing.app.MelveliaApplication;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LoadingActivityTest {

    @After
    public void tearDown() throws Exception {
        NativePage.answers = true;
        TestBackend.reset();
    }

    private static Intent next(Activity activity) {
        // A one-slot array lets the lambda store the intent it found, which a plain local could
        // not be assigned inside it.
        Intent[] next = new Intent[1];
        TestBackend.await(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    @Test
    public void aFirstLaunchGoesThroughTheIntroAndASecondStraightToTheGuestHome() {
        // Called only so the test backend is in place; its return value is not used.
        TestBackend.get();
        Intent intro = next(Robolectric.buildActivity(LoadingActivity.class).setup().get());
        assertEquals(IntroActivity.class.getName(), intro.getComponent().getClassName());
        // The intro carries the home intent it opens next under preIntent, so the guest flag set
        // by the loading screen survives the tour.
        Intent home = intro.getParcelableExtra("preIntent");
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(home.getBooleanExtra("guest", false));

        IntroActivity tour = Robolectric.buildActivity(IntroActivity.class, intro).setup().get();
        tour.onDonePressed();
        assertEquals(MainActivity.class.getName(), next(tour).getComponent().getClassName());

        // The second launch skips the intro and goes straight to the guest home, so the
        // first-launch state no longer holds.
        Intent again = next(Robolectric.buildActivity(LoadingActivity.class).setup().get());
        assertEquals(MainActivity.class.getName(), again.getComponent().getClassName());
        assertTrue(again.getBooleanExtra("guest", false));
    }

    @Test
    public void aSplashThePageSetsShowsAtTheNextStart() {
        TestBackend.get().addSplash(1, "http://m.wealth.test/s1.html", 3);
        try {
            // First launch is turned off so the loading screen takes the splash path instead of
            // the intro.
            MelveliaApplication.getInstance().dbHelper.getFirstLaunch().set(false);
            LoadingActivity first = Robolectric.buildActivity(LoadingActivity.class).setup().get();
            // The first start shows no splash; next(first) waits until that start has moved on,
            // and only the second start finds the splash to show.
            assertEquals(View.GONE, first.splashImageView.getVisibility());
            next(first);
            LoadingActivity again = Robolectric.buildActivity(LoadingActivity.class).setup().get();
            assertEquals(View.VISIBLE, again.splashImageView.getVisibility());
        } finally {
            // Cleared in finally so a failed assertion still leaves no splash for other tests.
            TestBackend.get().clearSplashes();
        }
    }

    @Test
    public void theTimeoutDialogShowsWhenThePageNeverCallsInit() throws Exception {
        TestBackend.get();
        NativePage.answers = false;
        LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        // Sleeping past LOAD_TIMEOUT lets the real timer fire; the extra 500 ms is margin before
        // the dialog is polled for.
        Thread.sleep(LoadingActivity.LOAD_TIMEOUT + 500);
        TestBackend.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog == loading.timeoutDialog);
        // While the page stays silent, nothing is started.
        assertEquals(null, shadowOf(loading).getNextStartedActivity());

        // Waiting on runs the same timeout again.
        loading.timeoutDialog.getButton(android.content.DialogInterface.BUTTON_NEGATIVE).performClick();
        TestBackend.await(() -> !dialog.isShowing());
        Thread.sleep(LoadingActivity.LOAD_TIMEOUT + 500);
        TestBackend.await(dialog::isShowing);

        // Retry: this time the page answers, and the launch goes on.
        NativePage.answers = true;
        loading.timeoutDialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // Any activity of the app's ui package is accepted, since where the launch goes next
        // depends on the first-launch state.
        assertTrue(next(loading).getComponent().getClassName().startsWith("com.melvelia.beijing.ui."));
    }
}
