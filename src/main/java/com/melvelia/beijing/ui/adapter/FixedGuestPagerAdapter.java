package com.melvelia.beijing.ui.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.melvelia.beijing.ui.fragment.main.guest.FixedGuestFragment0;
import com.melvelia.beijing.ui.fragment.main.guest.FixedGuestFragment1;
import com.melvelia.beijing.ui.fragment.main.guest.FixedGuestFragment2;
import com.melvelia.beijing.ui.fragment.main.guest.FixedGuestFragment3;
import com.melvelia.beijing.ui.fragment.main.guest.FixedGuestFragment4;

/**
 * The pages of the fixed guest tab, top to bottom, for its vertical pager. Each page is a new
 * fragment; the state adapter keeps only the state of pages that are off screen.
 */
public class FixedGuestPagerAdapter extends FragmentStatePagerAdapter {
    private static final int PAGE_COUNT = 5;

    /**
     * The context is the host activity, as the containers pass it; the pages need nothing from it.
     */
    public FixedGuestPagerAdapter(FragmentManager fragmentManager, Context context) {
        super(fragmentManager);
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return new FixedGuestFragment0();
            case 1:
                return new FixedGuestFragment1();
            case 2:
                return new FixedGuestFragment2();
            case 3:
                return new FixedGuestFragment3();
            default:
                return new FixedGuestFragment4();
        }
    }

    @Override
    public int getCount() {
        return PAGE_COUNT;
    }
}
