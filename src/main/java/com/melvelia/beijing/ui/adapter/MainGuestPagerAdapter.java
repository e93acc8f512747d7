package com.melvelia.beijing.ui.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.melvelia.beijing.ui.fragment.main.guest.MainGuestFragment0;
import com.melvelia.beijing.ui.fragment.main.guest.MainGuestFragment1;
import com.melvelia.beijing.ui.fragment.main.guest.MainGuestFragment2_5;
import com.melvelia.beijing.ui.fragment.main.guest.MainGuestFragment4;
import com.melvelia.beijing.ui.fragment.main.guest.MainGuestFragment5;
import com.melvelia.beijing.ui.fragment.main.guest.MainGuestFragment6;
import com.melvelia.beijing.ui.fragment.main.guest.MainGuestFragment7;

/**
 * The pages of the main guest tab, top to bottom, for its vertical pager. Each page is a new
 * fragment; the state adapter keeps only the state of pages that are off screen.
 */
public class MainGuestPagerAdapter extends FragmentStatePagerAdapter {
    private static final int PAGE_COUNT = 7;

    /**
     * The context is the host activity, as the containers pass it; the pages need nothing from it.
     */
    public MainGuestPagerAdapter(FragmentManager fragmentManager, Context context) {
        super(fragmentManager);
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return new MainGuestFragment0();
            case 1:
                return new MainGuestFragment1();
            case 2:
                return new MainGuestFragment2_5();
            case 3:
                return new MainGuestFragment4();
            case 4:
                return new MainGuestFragment5();
            case 5:
                return new MainGuestFragment6();
            default:
                return new MainGuestFragment7();
        }
    }

    @Override
    public int getCount() {
        return PAGE_COUNT;
    }
}
