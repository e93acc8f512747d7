/*
 * Hands GuestPagerAdapter the five bao guest page classes, BaoGuestFragment0 to BaoGuestFragment4.
 * The order of the arguments is the order of the pages, so the pager shows five pages and position
 * 0 is BaoGuestFragment0.
 */
package com.melvelia.beijing.ui.adapter;

import android.content.Context;
import android.support.v4.app.FragmentManager;

import com.melvelia.beijing.ui.fragment.main.guest.BaoGuestFragment0;
import com.melvelia.beijing.ui.fragment.main.guest.BaoGuestFragment1;
import com.melvelia.beijing.ui.fragment.main.guest.BaoGuestFragment2;
import com.melvelia.beijing.ui.fragment.main.guest.BaoGuestFragment3;
import com.melvelia.beijing.ui.fragment.main.guest.BaoGuestFragment4;

/**
 * The pages of the bao guest tab.
 */
public class BaoGuestPagerAdapter extends GuestPagerAdapter {

    public BaoGuestPagerAdapter(FragmentManager fragmentManager, Context context) {
        // A new page class must be added to this argument list; the page count always equals the
        // number of classes passed.
        super(fragmentManager, context,
                BaoGuestFragment0.class,
                BaoGuestFragment1.class,
                BaoGuestFragment2.class,
                BaoGuestFragment3.class,
                BaoGuestFragment4.class);
    }
}
