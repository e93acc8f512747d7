package com.melvelia.beijing.ui.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.melvelia.beijing.ui.fragment.main.guest.InsuranceGuestFragment0;
import com.melvelia.beijing.ui.fragment.main.guest.InsuranceGuestFragment1;
import com.melvelia.beijing.ui.fragment.main.guest.InsuranceGuestFragment2;
import com.melvelia.beijing.ui.fragment.main.guest.InsuranceGuestFragment3;

/**
 * The pages of the insurance guest tab, top to bottom, for its vertical pager. Each page is a new
 * fragment; the state adapter keeps only the state of pages that are off screen.
 */
public class InsuranceGuestPagerAdapter extends FragmentStatePagerAdapter {
    private static final int PAGE_COUNT = 4;

    /**
     * The context is the host activity, as the containers pass it; the pages need nothing from it.
     */
    public InsuranceGuestPagerAdapter(FragmentManager fragmentManager, Context context) {
        super(fragmentManager);
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return new InsuranceGuestFragment0();
            case 1:
                return new InsuranceGuestFragment1();
            case 2:
                return new InsuranceGuestFragment2();
            default:
                return new InsuranceGuestFragment3();
        }
    }

    @Override
    public int getCount() {
        return PAGE_COUNT;
    }
}
