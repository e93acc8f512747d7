/*
 * Hands GuestPagerAdapter the five fixed guest page classes, FixedGuestFragment0 to
 * FixedGuestFragment4. The order of the arguments is the order of the pages, so the pager shows
 * five pages and position 0 is FixedGuestFragment0.
 */
package com.melvelia.beijing.ui.adapter;

import android.content.Context;
import android.support.v4.app.FragmentManager;

import com.melvelia.beijing.ui.fragment.main.guest.FixedGuestFragment0;
import com.melvelia.beijing.ui.fragment.main.guest.FixedGuestFragment1;
import com.melvelia.beijing.ui.fragment.main.guest.FixedGuestFragment2;
import com.melvelia.beijing.ui.fragment.main.guest.FixedGuestFragment3;
import com.melvelia.beijing.ui.fragment.main.guest.FixedGuestFragment4;

/**
 * The pages of the fixed guest tab.
 */
public class FixedGuestPagerAdapter extends GuestPagerAdapter {

    public FixedGuestPagerAdapter(FragmentManager fragmentManager, Context context) {
        // Moving a class in this list moves its page: the pager has no other record of page order
        // or count.
        super(fragmentManager, context,
                FixedGuestFragment0.class,
                FixedGuestFragment1.class,
                FixedGuestFragment2.class,
                FixedGuestFragment3.class,
                FixedGuestFragment4.class);
    }
}
