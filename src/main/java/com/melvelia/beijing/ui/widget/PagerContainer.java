/*
 * Finds the first ViewPager child after inflation, listens to its page changes, and sends touches
 * that reach the frame itself on to the pager. The frame's centre is cached on each size change
 * and used to shift those touches. Redraws during a scroll are switched on and off by the pager's
 * scroll state.
 */
package com.melvelia.beijing.ui.widget;

import android.content.Context;
import android.graphics.Point;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * A frame around a ViewPager that is narrower than the frame, so that the neighbouring pages show
 * at its sides. Children are not clipped, and touches on the visible side pages are handed to the
 * pager, so they can be swiped too. The pager is the first ViewPager child in the layout.
 */
public class PagerContainer extends FrameLayout implements ViewPager.OnPageChangeListener {
    private ViewPager pager;
    private final Point center = new Point();
    private final Point initialTouch = new Point();
    /**
     * True while the pager is dragging or settling; onPageScrollStateChanged sets it and each
     * scroll callback reads it.
     */
    private boolean needsRedraw;

    public PagerContainer(Context context) {
        super(context);
        init();
    }

    public PagerContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setClipChildren(false);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Stops at the first ViewPager found; with none, pager stays null and touches fall back to
        // the frame's default handling.
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof ViewPager) {
                pager = (ViewPager) getChildAt(i);
                pager.setClipChildren(false);
                pager.addOnPageChangeListener(this);
                break;
            }
        }
    }

    public ViewPager getViewPager() {
        return pager;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Integer halves, so a 301 by 200 frame gives a centre of 150, 100.
        center.x = w / 2;
        center.y = h / 2;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (pager == null) {
            return super.onTouchEvent(ev);
        }
        // The touch is moved as if it had started at the pager's centre.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            initialTouch.x = (int) ev.getX();
            initialTouch.y = (int) ev.getY();
        }
        // Every event of a gesture is shifted by the same offset, taken at ACTION_DOWN. A down at
        // x 20 in a 400-wide frame moves by 180 to x 200, and later moves keep their relative
        // motion.
        ev.offsetLocation(center.x - initialTouch.x, center.y - initialTouch.y);
        return pager.dispatchTouchEvent(ev);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // The side pages move with the scroll, outside the pager's own area.
        if (needsRedraw) {
            invalidate();
        }
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        needsRedraw = state != ViewPager.SCROLL_STATE_IDLE;
    }
}
