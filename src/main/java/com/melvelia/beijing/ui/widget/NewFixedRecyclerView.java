/*
 * RecyclerView that tracks how far it has scrolled and uses that distance twice. A scroll listener
 * tells a HideCallback whether the distance has passed NewFixedRecyclerAdapter.scrollThreshold.
 * Touch interception lets gestures that start over the still-visible top area reach the child
 * views.
 */
package com.melvelia.beijing.ui.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.melvelia.beijing.R;
import com.melvelia.beijing.ui.adapter.NewFixedRecyclerAdapter;

public class NewFixedRecyclerView extends RecyclerView {
    HideCallback hideCallback;

    public void setHideCallback(HideCallback hideCallback) {
        this.hideCallback = hideCallback;
    }

    public interface HideCallback {
        /**
         * Receives 1 once the offset exceeds the threshold and 0 otherwise, on every scroll event
         * and not only on changes.
         */
        void onVisibilityChanged(int hidden);
    }

    public NewFixedRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Sums dy over all scroll events; the total is reset only when the view is
                // detached.
                scrollOffset += dy;
                if (hideCallback != null) {
                    if (scrollOffset > NewFixedRecyclerAdapter.scrollThreshold) {
                        hideCallback.onVisibilityChanged(1);
                    } else {
                        hideCallback.onVisibilityChanged(0);
                    }
                }
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    private float lastTouchY = Float.MIN_VALUE;

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        scrollOffset = 0;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            lastTouchY = ev.getY();
        }
        float min = getResources().getDimension(R.dimen.timeline_height);
        // For example, with timeline_height at 300px and 100px scrolled, a gesture whose down
        // event lands above y = 200 is never intercepted, so the children keep it.
        if (lastTouchY < min - scrollOffset) {
            return false;
        } else {
            return super.onInterceptTouchEvent(ev);
        }
    }

    private int scrollOffset = 0;
}
