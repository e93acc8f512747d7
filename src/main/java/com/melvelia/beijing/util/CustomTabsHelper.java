/*
 * Creates a Custom Tabs intent builder bound to the given session, showing the page title and
 * tinting the toolbar with the app's primary colour; the caller builds and launches it.
 */
package com.melvelia.beijing.util;

import android.content.Context;

import com.melvelia.beijing.R;

public class CustomTabsHelper {
    public static android.support.customtabs.CustomTabsIntent.Builder createTabsBuilder(Context context, android.support.customtabs.CustomTabsSession session) {
        int color = context.getResources().getColor(R.color.primary_color);
        return new android.support.customtabs.CustomTabsIntent.Builder(session)
                .setShowTitle(true)
                .setToolbarColor(color);
    }
}
