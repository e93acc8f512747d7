/*
 * Under Robolectric, sends page views and stats through AppUtils2 and reads the pingbacks back
 * from TestBackend, checking the route each took and its fields; tearDown resets the backend so
 * pingbacks don't carry into the next test.
 */
package com.melvelia.beijing.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import backend.Backend;

import com.melvelia.beijing.TestBackend;
import com.melvelia.beijing.ui.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StatsTest {
    private final Backend backend = TestBackend.get();

    @After
    public void tearDown() throws Exception {
        TestBackend.reset();
    }

    /**
     * Sending may finish later, so this first waits for a pingback with the action, then keeps the
     * most recent one by reducing to the last.
     */
    private Backend.Pingback last(String action) {
        TestBackend.await(() -> backend.pingbacks().stream().anyMatch(p -> p.action().equals(action)));
        return backend.pingbacks().stream().filter(p -> p.action().equals(action)).reduce((a, b) -> b).get();
    }

    @Test
    public void aPageViewReachesTheBackendWithItsPageAndSource() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppUtils2.sendPageview(activity, "bao", "push");
        Backend.Pingback view = last("pageview");
        assertEquals("bridge", view.via());
        assertEquals("bao", view.fields().get("page"));
        assertEquals("push", view.fields().get("from"));

        AppUtils2.sendPageview(activity, "fixed", null);
        // A pageview is already recorded, so this waits for the new page instead; a null source
        // then leaves the from field out.
        TestBackend.await(() -> "fixed".equals(last("pageview").fields().get("page")));
        assertFalse(last("pageview").fields().containsKey("from"));
    }

    @Test
    public void aStatIsPostedToItsPathWithItsFields() {
        AppUtils2.sendStats("open", new String[]{"lt"}, new String[]{"gp"}, "apps");
        Backend.Pingback stat = last("open");
        assertEquals("gif", stat.via());
        assertEquals("apps", stat.path());
        assertEquals("gp", stat.fields().get("lt"));
        assertEquals("true", stat.fields().get("native"));
    }
}
