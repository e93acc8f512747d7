package com.melvelia.beijing.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * A frame around a screen's content that shows a spinner over it while the content loads;
 * hide() takes the spinner away once the content is there.
 */
public class ProgressLayout extends FrameLayout {
    private final ProgressBar progressBar;

    public ProgressLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        progressBar = new ProgressBar(context);
        addView(progressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Keeps the spinner above the children inflated from the layout.
        progressBar.bringToFront();
    }

    public void hide() {
        progressBar.setVisibility(GONE);
    }
}
