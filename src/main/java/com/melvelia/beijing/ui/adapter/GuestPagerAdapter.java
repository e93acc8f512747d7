/*
 * Turns a fixed list of fragment classes into the pages of a FragmentStatePagerAdapter. The count
 * is the length of the list. Each requested position creates a new instance of the class at that
 * index, by class name, through Fragment.instantiate.
 */
package com.melvelia.beijing.ui.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

/**
 * The pages of a guest tab, top to bottom, for its vertical pager. Each page is a new fragment;
 * the state adapter keeps only the state of pages that are off screen.
 */
public class GuestPagerAdapter extends FragmentStatePagerAdapter {
    private final Context context;
    /**
     * Page classes in page order, exactly as the subclass passed them.
     */
    private final Class<?>[] pages;

    /**
     * The context is the host activity, as the containers pass it.
     */
    GuestPagerAdapter(FragmentManager fragmentManager, Context context, Class<?>... pages) {
        super(fragmentManager);
        this.context = context;
        this.pages = pages;
    }

    @Override
    public Fragment getItem(int position) {
        // Fragment.instantiate creates the class by reflection, so each page class needs a public
        // no-argument constructor. A position outside 0 to length-1 throws
        // ArrayIndexOutOfBoundsException.
        return Fragment.instantiate(context, pages[position].getName());
    }

    @Override
    public int getCount() {
        return pages.length;
    }
}
