/*
 * Robolectric tests of a logged-in customer's home in MainActivity. Each test sets up an account
 * on TestBackend with balances, holdings, promotions or an insurance score, hands the session
 * cookies to the WebView CookieManager under webBase and opens MainActivity with guest false. It
 * then clicks tabs and polls TestBackend.shows until the expected text appears in the content
 * view.
 */
package com.melvelia.beijing.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.LoopViewPager;
import android.view.View;
import android.webkit.CookieManager;

import backend.Backend;

import com.melvelia.beijing.R;
import com.melvelia.beijing.TestBackend;
import com.melvelia.beijing.app.MelveliaApplication;
import com.melvelia.beijing.app.UrlConfig;
import com.melvelia.beijing.ui.fragment.main.customer.NewMainFragment;

import java.time.LocalDate;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CustomerHomeTest {
    private final Backend backend = TestBackend.get();

    @After
    public void tearDown() throws Exception {
        TestBackend.reset();
    }

    @Test
    public void aUsersTabsShowWhatTheyHold() {
        backend.setRates(3.85, 6.5, 90); // another test may have left other rates
        backend.createAccount("13700000001", "hash");
        // Amounts are kept in hundredths: 123456 is shown as 1,234.56 and the fixed 500000 as
        // 5,000.00.
        synchronized (backend) {
            backend.account("13700000001").baoBalance = 123456;
        }
        // Dated ten days back, so the holding is running on the day the test runs.
        backend.addFixed("13700000001", "稳盈90天", 500000, 6.5, 90, LocalDate.now().minusDays(10));
        for (String cookie : backend.openSession("13700000001").split("; ")) {
            CookieManager.getInstance().setCookie(UrlConfig.webBase, cookie);
        }
        MainActivity activity = Robolectric.buildActivity(MainActivity.class,
                new Intent().putExtra("guest", false)).setup().get();
        View content = activity.findViewById(R.id.content);
        // The content starts on NewMainFragment, whose total is awaited below.
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.content) instanceof NewMainFragment);
        // Bao 1,234.56 and fixed 5,000.00 make 6,234.56 in all.
        TestBackend.await(() -> TestBackend.shows(content, "6,234.56"));
        // The holdings' pager opens on the first one.
        assertEquals(0, ((LoopViewPager) content.findViewById(R.id.pager)).getCurrentItem());

        // Each tab click replaces the content: the bao tab shows the rate set above, the fixed tab
        // the product name and the me tab the masked mobile.
        activity.findViewById(R.id.tab_bao).performClick();
        TestBackend.await(() -> TestBackend.shows(content, "3.85%"));

        activity.findViewById(R.id.tab_fixed).performClick();
        TestBackend.await(() -> TestBackend.shows(content, "稳盈90天"));

        activity.findViewById(R.id.tab_me).performClick();
        TestBackend.await(() -> TestBackend.shows(content, "137****0001"));
    }

    @Test
    public void theHomeShowsThePromotionCardsAndTheInsuranceScoreTheServerSends() {
        backend.createAccount("13700000002", "hash");
        synchronized (backend) {
            // The promotion map gives one card's title and description; the score 87 is expected
            // as plain text on the home.
            backend.account("13700000002").promotion.add(Map.of("title", "新手专享", "desc", "首投加息"));
            backend.account("13700000002").baoxianScore = 87;
        }
        // The show-insurance flag in the app's store must be on before the activity is built for
        // the score to be shown.
        MelveliaApplication.getInstance().dbHelper.getShowBaoxian().set(true);
        for (String cookie : backend.openSession("13700000002").split("; ")) {
            CookieManager.getInstance().setCookie(UrlConfig.webBase, cookie);
        }
        MainActivity activity = Robolectric.buildActivity(MainActivity.class,
                new Intent().putExtra("guest", false)).setup().get();
        View content = activity.findViewById(R.id.content);
        TestBackend.await(() -> TestBackend.shows(content, "新手专享") && TestBackend.shows(content, "87"));
    }
}
