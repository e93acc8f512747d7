/*
 * Checks that ClickThrottle.isFastClick is true only for a call soon after the previous one; the
 * opening 510 ms sleep keeps earlier calls from counting.
 */
package com.melvelia.beijing.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ClickThrottleTest {
    @Test
    public void aSecondClickWithin500msIsFastAndOneAfterIsNot() throws Exception {
        Thread.sleep(510);
        assertFalse(ClickThrottle.isFastClick());
        assertTrue(ClickThrottle.isFastClick());
        Thread.sleep(520);
        assertFalse(ClickThrottle.isFastClick());
    }
}
