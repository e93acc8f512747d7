/*
 * Draws and captures an unlock pattern. onTouchEvent hit-tests each touch point against the nine
 * dot centres and appends newly reached dots to the shared pattern list. onDraw paints lines
 * between consecutive entries and then all nine dots. A new touch starts a fresh pattern, and the
 * finished pattern is handed out only when the finger lifts. Callers mark a refused pattern with
 * setWrong and reset it with clearPattern; both redraw.
 */
package com.melvelia.beijing.ext.patternlock;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.melvelia.beijing.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A 3x3 grid of dots. A finger drawn across the dots selects each dot it reaches once, in order;
 * when the finger is lifted the listener gets the pattern. Selected dots and the line through
 * them are drawn in the primary colour, or in grey while the pattern is marked wrong.
 */
public class PatternView extends View {

    /** One dot; it prints as its index row * 3 + column (0-8), which PatternUtils joins. */
    public static final class Cell {
        public final int row;
        public final int column;

        Cell(int row, int column) {
            this.row = row;
            this.column = column;
        }

        @Override
        public String toString() {
            return String.valueOf(row * 3 + column);
        }
    }

    public interface OnPatternListener {
        void onPatternDetected(List<Cell> pattern);
    }

    /**
     * Dots in the order they were reached. The contains check keeps each dot at most once, so the
     * list holds 0 to 9 entries.
     */
    private final List<Cell> pattern = new ArrayList<>();
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnPatternListener listener;
    /**
     * Set by setWrong and cleared by clearPattern, which every new touch also calls.
     */
    private boolean wrong;

    public PatternView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The line width is 6 dp converted to pixels for the screen density.
        linePaint.setStrokeWidth(6 * getResources().getDisplayMetrics().density);
    }

    public void setOnPatternListener(OnPatternListener listener) {
        this.listener = listener;
    }

    public void clearPattern() {
        pattern.clear();
        wrong = false;
        invalidate();
    }

    /** Shows the drawn pattern as refused until the next clear or touch. */
    public void setWrong() {
        wrong = true;
        invalidate();
    }

    private float centerX(int column) {
        // Centres sit at 1/6, 3/6 and 5/6 of the width. For a width of 600 px, columns 0, 1 and 2
        // land at 100, 300 and 500.
        return getWidth() * (2 * column + 1) / 6f;
    }

    private float centerY(int row) {
        // Rows are spaced the same way over the height.
        return getHeight() * (2 * row + 1) / 6f;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled view ignores touches and returns false so they can go to other views.
        if (!isEnabled()) {
            return false;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // Each new gesture discards the previous pattern and any wrong marking.
            clearPattern();
        }
        // A dot is reached within a third of a cell's size from its centre.
        float reach = Math.min(getWidth(), getHeight()) / 9f;
        // In a 600 px square view, reach is 600/9 ≈ 66.7 px while centres are 200 px apart, so a
        // single point can be near at most one dot.
        for (int row = 0; row < 3; row++) {
            for (int column = 0; column < 3; column++) {
                // Only this event's own coordinates are tested, and a dot already in the pattern
                // is not added again.
                if (Math.abs(event.getX() - centerX(column)) < reach && Math.abs(event.getY() - centerY(row)) < reach
                        && !contains(row, column)) {
                    pattern.add(new Cell(row, column));
                    invalidate();
                }
            }
        }
        // The listener gets a copy, so later clearing or extending the view's list does not change
        // what it holds. An empty pattern sends nothing.
        if (event.getActionMasked() == MotionEvent.ACTION_UP && !pattern.isEmpty() && listener != null) {
            listener.onPatternDetected(new ArrayList<>(pattern));
        }
        // Returning true keeps the gesture's MOVE and UP events coming to this view.
        return true;
    }

    private boolean contains(int row, int column) {
        for (Cell cell : pattern) {
            if (cell.row == row && cell.column == column) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // One colour serves both the lines and the selected dots: grey while marked wrong,
        // otherwise the primary colour.
        int on = wrong ? Color.GRAY : getResources().getColor(R.color.primary_color);
        linePaint.setColor(on);
        // Lines are drawn first so the dots are painted over their ends; a single dot draws no
        // line.
        for (int i = 1; i < pattern.size(); i++) {
            Cell a = pattern.get(i - 1);
            Cell b = pattern.get(i);
            canvas.drawLine(centerX(a.column), centerY(a.row), centerX(b.column), centerY(b.row), linePaint);
        }
        // The cell size is min/3, so the radius is a sixth of a cell. For 600 px that is 33.3 px,
        // half the touch reach of 66.7.
        float radius = Math.min(getWidth(), getHeight()) / 18f;
        for (int row = 0; row < 3; row++) {
            for (int column = 0; column < 3; column++) {
                // Unselected dots are drawn in light grey.
                dotPaint.setColor(contains(row, column) ? on : Color.LTGRAY);
                canvas.drawCircle(centerX(column), centerY(row), radius, dotPaint);
            }
        }
    }
}
