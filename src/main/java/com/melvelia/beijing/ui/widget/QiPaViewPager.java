/*
 * A ViewPager with only the two usual view constructors and a nested listener type, for use inside
 * the carousel's container.
 */
package com.melvelia.beijing.ui.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The pager of the gift carousel, inside a PagerContainer that shows the neighbouring pages.
 */
public class QiPaViewPager extends ViewPager {

    /**
     * Adds no methods, so any ViewPager.OnPageChangeListener behaviour applies unchanged.
     */
    public interface OnPageChangeListener extends ViewPager.OnPageChangeListener {
    }

    public QiPaViewPager(Context context) {
        super(context);
    }

    public QiPaViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
