/*
 * Hands GuestPagerAdapter the four insurance guest page classes, InsuranceGuestFragment0 to
 * InsuranceGuestFragment3. The order of the arguments is the order of the pages, so this tab's
 * pager has four pages, one fewer than the bao and fixed tabs.
 */
package com.melvelia.beijing.ui.adapter;

import android.content.Context;
import android.support.v4.app.FragmentManager;

import com.melvelia.beijing.ui.fragment.main.guest.InsuranceGuestFragment0;
import com.melvelia.beijing.ui.fragment.main.guest.InsuranceGuestFragment1;
import com.melvelia.beijing.ui.fragment.main.guest.InsuranceGuestFragment2;
import com.melvelia.beijing.ui.fragment.main.guest.InsuranceGuestFragment3;

/**
 * The pages of the insurance guest tab.
 */
public class InsuranceGuestPagerAdapter extends GuestPagerAdapter {

    public InsuranceGuestPagerAdapter(FragmentManager fragmentManager, Context context) {
        // The position of a class in this list is its page index, and the list length is the page
        // count.
        super(fragmentManager, context,
                InsuranceGuestFragment0.class,
                InsuranceGuestFragment1.class,
                InsuranceGuestFragment2.class,
                InsuranceGuestFragment3.class);
    }
}
