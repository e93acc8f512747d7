/*
 * Hands GuestPagerAdapter the seven main guest page classes in order. Their class numbers do not
 * match their positions, so the number in a class name is not its page index.
 */
package com.melvelia.beijing.ui.adapter;

import android.content.Context;
import android.support.v4.app.FragmentManager;

import com.melvelia.beijing.ui.fragment.main.guest.MainGuestFragment0;
import com.melvelia.beijing.ui.fragment.main.guest.MainGuestFragment1;
import com.melvelia.beijing.ui.fragment.main.guest.MainGuestFragment2_5;
import com.melvelia.beijing.ui.fragment.main.guest.MainGuestFragment4;
import com.melvelia.beijing.ui.fragment.main.guest.MainGuestFragment5;
import com.melvelia.beijing.ui.fragment.main.guest.MainGuestFragment6;
import com.melvelia.beijing.ui.fragment.main.guest.MainGuestFragment7;

/**
 * The pages of the main guest tab.
 */
public class MainGuestPagerAdapter extends GuestPagerAdapter {

    public MainGuestPagerAdapter(FragmentManager fragmentManager, Context context) {
        // The pages by position: 0 is MainGuestFragment0, 1 is MainGuestFragment1, 2 is
        // MainGuestFragment2_5, 3 is MainGuestFragment4, and so on until position 6, which is
        // MainGuestFragment7.
        super(fragmentManager, context,
                MainGuestFragment0.class,
                MainGuestFragment1.class,
                MainGuestFragment2_5.class,
                MainGuestFragment4.class,
                MainGuestFragment5.class,
                MainGuestFragment6.class,
                MainGuestFragment7.class);
    }
}
