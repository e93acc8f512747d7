/*
 * Draws horizontal divider lines under a RecyclerView's items, spanning the list width inside its
 * left and right padding. Each divider is as tall as the drawable's intrinsic height and starts at
 * the top edge of a child's margin box. When drawAboveOnly is false, one extra divider is drawn
 * just below the last visible child's bottom margin.
 */
package com.melvelia.beijing.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.melvelia.beijing.R;

public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * One drawable serves every divider; setBounds moves it before each draw call.
     */
    private Drawable divider;

    private final boolean drawAboveOnly;

    /**
     * @param drawAboveOnly When true, only a divider above each list item is drawn;
     *                      otherwise one is also drawn below the last item, if the list shows any.
     */
    public DividerItemDecoration(Context context, boolean drawAboveOnly) {
        divider = context.getResources().getDrawable(R.drawable.line_divider);
        this.drawAboveOnly = drawAboveOnly;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();

        int childCount = parent.getChildCount();
        if (drawAboveOnly) {
            for (int i = 0; i < childCount; i++) {
                View child = parent.getChildAt(i);

                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

                // The top margin is subtracted so the line begins at the top of the child's margin
                // area, e.g. child top 120 and topMargin 8 give a divider from 112 to 112 plus the
                // intrinsic height.
                int top = child.getTop() - params.topMargin;
                int bottom = top + divider.getIntrinsicHeight();

                divider.setBounds(left, top, right, bottom);
                divider.draw(c);
            }
        } else {
            // Runs one step past the last child; that extra step, i == childCount, draws the
            // divider below the list.
            for (int i = 0; i <= childCount; i++) {
                View child;
                RecyclerView.LayoutParams params;
                int top;
                int bottom;
                if (i < childCount) {
                    child = parent.getChildAt(i);

                    params = (RecyclerView.LayoutParams) child.getLayoutParams();

                    top = child.getTop() - params.topMargin;
                    bottom = top + divider.getIntrinsicHeight();

                    divider.setBounds(left, top, right, bottom);
                    divider.draw(c);
                } else if (childCount > 0) {
                    child = parent.getChildAt(i-1);

                    params = (RecyclerView.LayoutParams) child.getLayoutParams();

                    // The bottom divider starts below the bottom margin, e.g. child bottom 400 and
                    // bottomMargin 8 put its top at 408.
                    top = child.getBottom() + params.bottomMargin;
                    bottom = top + divider.getIntrinsicHeight();

                    divider.setBounds(left, top, right, bottom);
                    divider.draw(c);
                }
            }
        }
    }
}
