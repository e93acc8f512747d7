/*
 * Rebuilds a column of TextView rows on every setItems, each row with a round coloured mark drawn
 * left of its text. The selection is one index kept here and applied by restyling every row. A tap
 * on a row selects it first and then notifies the listener.
 */
package com.melvelia.beijing.ui.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The legend of a PieChart: one row per slice with its colour, title and share. The row of the
 * selected slice is in bold. A tap on a row is reported with its index.
 */
public class PieIndicator extends LinearLayout {

    public interface OnItemClickListener {
        void onItemClick(int index);
    }

    private static final int TEXT_COLOR = 0xFF333333;
    private static final int SELECTED_COLOR = 0xFF000000;

    private OnItemClickListener listener;
    /**
     * The index of the bold row, or -1; it is kept across setItems unless the new list is shorter.
     */
    private int selected = -1;

    public PieIndicator(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public PieIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /** One row per title, with the share text after it (may be null) and the colour before it. */
    public void setItems(String[] titles, String[] shares, int[] colors) {
        removeAllViews();
        float density = getResources().getDisplayMetrics().density;
        // Sizes are in dp scaled by display density, so a 10 dp mark is 30 px at density 3.
        int dot = (int) (10 * density);
        // titles must not be null. shares and colors may be null or shorter, which gives no share
        // text and a mark in the text colour.
        for (int i = 0; i < titles.length; i++) {
            TextView row = new TextView(getContext());
            // Two spaces separate the title and the share, so "Cash" and "40%" give "Cash  40%".
            String share = shares != null && i < shares.length && shares[i] != null ? "  " + shares[i] : "";
            row.setText(titles[i] + share);
            row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            row.setTextColor(TEXT_COLOR);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(0, (int) (4 * density), 0, (int) (4 * density));
            row.setCompoundDrawablePadding((int) (6 * density));
            GradientDrawable mark = new GradientDrawable();
            mark.setShape(GradientDrawable.OVAL);
            mark.setColor(colors != null && i < colors.length ? colors[i] : TEXT_COLOR);
            mark.setSize(dot, dot);
            // setCompoundDrawables uses the drawable's bounds as they are set, so the bounds must
            // be in place before that call.
            mark.setBounds(0, 0, dot, dot);
            row.setCompoundDrawables(mark, null, null, null);
            // A final copy of i for the lambda, so each row reports its own index.
            final int index = i;
            row.setOnClickListener(v -> {
                setSelected(index);
                if (listener != null) {
                    listener.onItemClick(index);
                }
            });
            addView(row, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
        if (selected >= titles.length) {
            selected = -1;
        }
        applySelection();
    }

    /** The row shown in bold, or -1 for none. */
    public void setSelected(int index) {
        selected = index;
        applySelection();
    }

    public int getSelected() {
        return selected;
    }

    private void applySelection() {
        for (int i = 0; i < getChildCount(); i++) {
            // Every child is expected to be a row built by setItems; any other view would fail
            // this cast.
            TextView row = (TextView) getChildAt(i);
            // A null family keeps the current face and changes only its style.
            row.setTypeface(null, i == selected ? Typeface.BOLD : Typeface.NORMAL);
            row.setTextColor(i == selected ? SELECTED_COLOR : TEXT_COLOR);
        }
    }
}
