package com.melvelia.beijing.util;

import android.content.Context;

import com.melvelia.beijing.R;

public class CustomTabsHelper {
    public static android.support.customtabs.a_2.a_3 createTabsBuilder(Context context, android.support.customtabs.b_2 session) {
        int color = context.getResources().getColor(R.color.primary_color);
        return new android.support.customtabs.a_2.a_3(session)
                .a(true)
                .a(color);
    }
}
