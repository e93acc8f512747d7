package com.melvelia.beijing.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Holds a screen's content (its children from the layout) and shows over it a spinner while it
 * loads, or an error text in its place when loading failed.
 */
public class ProgressLayout extends FrameLayout {
    private ProgressBar progressBar;
    private TextView errorView;

    public ProgressLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void showLoading() {
        show(VISIBLE, VISIBLE, GONE);
    }

    public void showContent() {
        show(VISIBLE, GONE, GONE);
    }

    public void showError(String message) {
        errorView().setText(message);
        show(INVISIBLE, GONE, VISIBLE);
    }

    private void show(int content, int progress, int error) {
        ProgressBar bar = progressBar();
        TextView text = errorView();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != bar && child != text) {
                child.setVisibility(content);
            }
        }
        bar.setVisibility(progress);
        text.setVisibility(error);
    }

    private ProgressBar progressBar() {
        if (progressBar == null) {
            progressBar = new ProgressBar(getContext());
            addView(progressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        }
        return progressBar;
    }

    private TextView errorView() {
        if (errorView == null) {
            errorView = new TextView(getContext());
            errorView.setGravity(Gravity.CENTER);
            addView(errorView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        return errorView;
    }
}
