/*
 * Under Robolectric, builds a Custom Tabs intent with CustomTabsHelper.createTabsBuilder and a
 * null second argument, then checks its extras: the toolbar colour taken from
 * R.color.primary_color, the page title shown, and a session entry.
 */
package com.melvelia.beijing.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.support.customtabs.CustomTabsIntent;
import android.support.v4.content.ContextCompat;

import com.melvelia.beijing.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CustomTabsHelperTest {
    @Test
    public void customTabsShowTheTitleOnTheAppsColour() {
        Context context = RuntimeEnvironment.getApplication();
        // Only the built intent's extras are read; nothing is launched.
        Intent intent = CustomTabsHelper.createTabsBuilder(context, null).build().intent;
        assertEquals(ContextCompat.getColor(context, R.color.primary_color),
            intent.getIntExtra(CustomTabsIntent.EXTRA_TOOLBAR_COLOR, 0));
        assertEquals(CustomTabsIntent.SHOW_PAGE_TITLE,
            intent.getIntExtra(CustomTabsIntent.EXTRA_TITLE_VISIBILITY_STATE, -1));
        assertTrue(intent.hasExtra(CustomTabsIntent.EXTRA_SESSION));
    }
}
