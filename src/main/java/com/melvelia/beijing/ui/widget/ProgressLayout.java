/*
 * Keeps a screen's own children in one of three states: content, a spinner over the content, or an
 * error text in place of the content. The spinner and the error view are made in the constructor
 * but only added in onFinishInflate, once the layout's own children exist. They are kept apart
 * from the content by identity. The show methods only switch visibility, so they can be called in
 * any order after inflation.
 */
package com.melvelia.beijing.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A frame around a screen's content (its children in the layout), with a spinner over it while it
 * loads and an error text in its place when loading failed.
 */
public class ProgressLayout extends FrameLayout {
    private final ProgressBar progressBar;
    private final TextView errorView;

    public ProgressLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        progressBar = new ProgressBar(context);
        errorView = new TextView(context);
        errorView.setGravity(Gravity.CENTER);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Added after inflation, so both overlays come after the content in child order and draw
        // on top of it, centred in the frame.
        addView(progressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        addView(errorView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // Only the overlays are hidden here, so a freshly inflated layout shows its content.
        hide();
    }

    /**
     * The content's visibility is left alone, so the spinner appears over whatever content is
     * showing, or over nothing after showError.
     */
    public void showLoading() {
        progressBar.setVisibility(VISIBLE);
        errorView.setVisibility(GONE);
    }

    public void showError(String message) {
        hide();
        errorView.setText(message);
        errorView.setVisibility(VISIBLE);
        // Hiding the content leaves the error text alone in the frame.
        setContentVisibility(GONE);
    }

    public void showContent() {
        hide();
        setContentVisibility(VISIBLE);
    }

    /**
     * Takes the spinner and the error text away.
     */
    public void hide() {
        progressBar.setVisibility(GONE);
        errorView.setVisibility(GONE);
    }

    private void setContentVisibility(int visibility) {
        for (int i = 0; i < getChildCount(); i++) {
            // The two overlays are skipped by identity, so only the layout's inflated children are
            // switched.
            if (getChildAt(i) != progressBar && getChildAt(i) != errorView) {
                getChildAt(i).setVisibility(visibility);
            }
        }
    }
}
