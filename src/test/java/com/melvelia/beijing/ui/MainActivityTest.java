package com.melvelia.beijing.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.CookieManager;
import android.widget.TextView;

import backend.Backend;

import com.melvelia.beijing.R;
import com.melvelia.beijing.TestBackend;
import com.melvelia.beijing.app.LoginHelper;
import com.melvelia.beijing.app.UrlConfig;
import com.melvelia.beijing.app.UserState;
import com.melvelia.beijing.util.InstallationId;
import com.melvelia.beijing.ui.fragment.main.guest.BaoGuestContainerFragment;
import com.melvelia.beijing.ui.fragment.main.guest.MainGuestContainerFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Fetched when the test instance is created, so the backend is in place before any activity in
     * the test is built.
     */
    private final Backend backend = TestBackend.get();

    @After
    public void tearDown() throws Exception {
        // Clears what the test put into the shared backend, so it cannot leak into the next test.
        TestBackend.reset();
    }

    @Test
    public void theGuestHomeShowsTheRatesTheBackendSent() {
        // The first two values are the rates the home should display; later checks look for them
        // as the strings 4.21 and 7.35.
        backend.setRates(4.21, 7.35, 180);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class,
                new Intent().putExtra("guest", true)).setup().get();
        assertEquals(R.id.tab_melvelia, activity.selectedTab);
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.content) instanceof MainGuestContainerFragment);
        View root = activity.findViewById(R.id.content);
        // The rates arrive after setup returns, so the check polls until both strings appear
        // somewhere under the content view.
        TestBackend.await(() -> TestBackend.shows(root, "4.21") && TestBackend.shows(root, "7.35"));
    }

    /**
     * Native graphics mode makes Robolectric measure and lay out text for real, so the text sizes
     * compared below come from a real layout.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theGuestHomesBaoRateIsDrawnAtFullSize() {
        backend.setRates(4.21, 7.35, 180);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class,
                new Intent().putExtra("guest", true)).setup().get();
        TextView bao = activity.findViewById(R.id.bao_rate);
        TextView fixed = activity.findViewById(R.id.fixed_rate);
        // Waiting both for the rate text and for no pending layout means the size is read after
        // the layout that follows the rate's arrival, not before it.
        TestBackend.await(() -> bao.getText().toString().contains("4.21") && !bao.isLayoutRequested());
        // A delta of 0 demands exactly the same text size for both rates.
        assertEquals(fixed.getTextSize(), bao.getTextSize(), 0);
    }

    @Test
    public void aLoginRenewsTheTokenKeptUnderTheGesture() throws Exception {
        int userId = backend.createAccount("13700000009", "x");
        // The backend returns a cookie header such as a=1; b=2; each pair is set on its own, since
        // setCookie takes one cookie per call.
        for (String cookie : backend.openSession("13700000009").split("; ")) {
            CookieManager.getInstance().setCookie(UrlConfig.webBase, cookie);
        }
        UserState.setUserId(userId);
        Context app = RuntimeEnvironment.getApplication();
        // Stores an outdated token under the gesture 0,1,2,5,8; the test passes only if the login
        // replaces it with the token the backend issues.
        assertTrue(LoginHelper.saveLogin(app, "old-token", "0,1,2,5,8", userId, false));
        // The login screen returns to the home that runs already (single task).
        Robolectric.buildActivity(MainActivity.class).setup().get()
                .onNewIntent(new Intent().putExtra("guest", false).putExtra("loginSucceed", true));
        // The backend keys its login token by installation id, so the same id is read here to look
        // the token up.
        String devid = InstallationId.getInstallationId(app);
        // Passes once the backend has issued a token for this device and the secret stored under
        // the same user and gesture equals it.
        TestBackend.await(() -> backend.loginToken(devid) != null
                && backend.loginToken(devid).equals(LoginHelper.loadSecret(userId, app, "0,1,2,5,8")));
    }

    @Test
    public void theGuestMeTabOpensLoginRegistrationTheTourAndAbout() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class,
                new Intent().putExtra("guest", true)).setup().get();
        activity.findViewById(R.id.tab_me).performClick();
        // Idling the main looper runs the pending tab switch, so the Me page's controls exist
        // before they are clicked.
        shadowOf(Looper.getMainLooper()).idle();
        // controls and screens are parallel arrays: clicking controls[i] must start screens[i],
        // e.g. R.id.about starts AboutMeActivity.
        int[] controls = {R.id.login, R.id.register, R.id.tour, R.id.about};
        Class<?>[] screens = {LoginActivity.class, RegisterActivity.class, IntroduceActivity.class, AboutMeActivity.class};
        for (int i = 0; i < controls.length; i++) {
            activity.findViewById(controls[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void theGuestFixedPagesInvestButtonOpensTheFixedProduct() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class,
                new Intent().putExtra("guest", true)).setup().get();
        activity.findViewById(R.id.tab_fixed).performClick();
        // The fixed page's button appears only after its content loads, so the click waits for it.
        TestBackend.await(() -> activity.findViewById(R.id.button) != null);
        activity.findViewById(R.id.button).performClick();
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(UrlConfig.fixedInvestUrl, page.getStringExtra("pageUrl"));
    }

    @Test
    public void aTabLinkOpensThatTab() {
        // The path segment after tab names the tab: bao selects tab_bao here, and main later
        // selects tab_melvelia.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("melvelia_beijing://main/tab/bao"));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, link).setup().get();
        assertEquals(R.id.tab_bao, activity.selectedTab);
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.content) instanceof BaoGuestContainerFragment);
        assertTrue(activity.findViewById(R.id.tab_bao).isSelected());

        // A link delivered to the running activity switches tabs the same way a launch link does.
        activity.onNewIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("melvelia_beijing://main/tab/main")));
        assertEquals(R.id.tab_melvelia, activity.selectedTab);
    }

    @Test
    public void aLinkToTheBaoOrFixedTabShowsTheRates() {
        backend.setRates(4.21, 7.35, 180);
        MainActivity bao = Robolectric.buildActivity(MainActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("melvelia_beijing://main/tab/bao"))).setup().get();
        TestBackend.await(() -> TestBackend.shows(bao.findViewById(R.id.content), "4.21"));
        MainActivity fixed = Robolectric.buildActivity(MainActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("melvelia_beijing://main/tab/fixed"))).setup().get();
        TestBackend.await(() -> TestBackend.shows(fixed.findViewById(R.id.content), "7.35"));
    }

    @Test
    public void aFloatLinkWithoutAPageOpensNothing() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("melvelia_beijing://main/a/float"))).setup().get();
        // A float link that names no page must start no activity at all.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
