package com.melvelia.beijing.ui.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.melvelia.beijing.ui.fragment.main.guest.BaoGuestFragment0;
import com.melvelia.beijing.ui.fragment.main.guest.BaoGuestFragment1;
import com.melvelia.beijing.ui.fragment.main.guest.BaoGuestFragment2;
import com.melvelia.beijing.ui.fragment.main.guest.BaoGuestFragment3;
import com.melvelia.beijing.ui.fragment.main.guest.BaoGuestFragment4;

/**
 * The pages of the bao guest tab, top to bottom, for its vertical pager. Each page is a new
 * fragment; the state adapter keeps only the state of pages that are off screen.
 */
public class BaoGuestPagerAdapter extends FragmentStatePagerAdapter {
    private static final int PAGE_COUNT = 5;

    /**
     * The context is the host activity, as the containers pass it; the pages need nothing from it.
     */
    public BaoGuestPagerAdapter(FragmentManager fragmentManager, Context context) {
        super(fragmentManager);
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return new BaoGuestFragment0();
            case 1:
                return new BaoGuestFragment1();
            case 2:
                return new BaoGuestFragment2();
            case 3:
                return new BaoGuestFragment3();
            default:
                return new BaoGuestFragment4();
        }
    }

    @Override
    public int getCount() {
        return PAGE_COUNT;
    }
}
