/*
 * Stand-in for the Dragger library's DraggerView, which no registry serves: a frame whose content
 * the user drags down to close the activity that holds it. A short drag springs back.
 */
package com.github.ppamorim.dragger;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class DraggerView extends FrameLayout {
    private boolean slideEnabled = true;
    private float downY;

    public DraggerView(Context context) {
        super(context);
    }

    public DraggerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * While disabled, drags go to the children (for example a pager that is not on its first page).
     */
    public void setSlideEnabled(boolean slideEnabled) {
        this.slideEnabled = slideEnabled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getRawY();
        }
        return slideEnabled && ev.getActionMasked() == MotionEvent.ACTION_MOVE && ev.getRawY() - downY > getHeight() / 20f;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        float dy = Math.max(0, ev.getRawY() - downY);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                getChildAt(0).setTranslationY(dy);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dy > getHeight() / 3f && getContext() instanceof Activity) {
                    ((Activity) getContext()).finish();
                } else {
                    getChildAt(0).animate().translationY(0);
                }
                return true;
            default:
                return true;
        }
    }
}
