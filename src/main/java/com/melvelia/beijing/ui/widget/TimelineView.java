/*
 * The pixel offset is the single source of truth for this view. Drags change it, updatePosition
 * turns it into the row under the cursor and tells the callback, and onDraw places every tick from
 * it. When a gesture ends, the offset snaps back to a whole multiple of dayWidth. setRepayCalendar
 * must come before setCheckPointCallback for the callback to hear row 0 at once, and before any
 * touches are accepted.
 */
package com.melvelia.beijing.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

import com.melvelia.beijing.R;
import com.melvelia.beijing.util.RepayCalendar;

import java.util.Locale;

/**
 * The repayment timeline of the fixed tab: one tick per day from today (row 0 of the
 * RepayCalendar) to its last row, a dot on each day with a repay and the month number on the first
 * day of a month. The days slide under a fixed cursor in the middle; dragging moves them, and each
 * time the day under the cursor changes, the CheckPointCallback is told its row. A disabled view
 * (no repays) draws grey and ignores touches.
 */
public class TimelineView extends View {

    /**
     * Told the row (day index from today) under the cursor.
     */
    public interface CheckPointCallback {
        void onCheckPoint(int position);
    }

    private RepayCalendar calendar;
    private CheckPointCallback checkPointCallback;

    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint tickPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint cursorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint cursorTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final float dayWidth;
    private final float tickHeight;
    private final float monthTickHeight;
    private final float dotRadius;

    /** Pixels the days have slid to the left; day i sits at centre + i * dayWidth - offset. */
    private float offset;
    /**
     * The row under the cursor, from 0 to calendar.getCount(). It is kept equal to the rounded
     * offset / dayWidth by updatePosition.
     */
    private int position;
    /**
     * The x of the previous touch event, so each move adds only its own delta.
     */
    private float lastX;

    public TimelineView(Context context) {
        this(context, null);
    }

    public TimelineView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TimelineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // All sizes are converted from dp once, at construction. For example, at density 2
        // dayWidth is 12 px.
        dayWidth = dp(6);
        tickHeight = dp(6);
        monthTickHeight = dp(12);
        dotRadius = dp(4);

        linePaint.setStrokeWidth(dp(1));
        tickPaint.setStrokeWidth(dp(1));
        cursorPaint.setStrokeWidth(dp(2));
        textPaint.setTextSize(sp(11));
        textPaint.setTextAlign(Paint.Align.CENTER);
        cursorTextPaint.setTextSize(sp(12));
        cursorTextPaint.setTextAlign(Paint.Align.CENTER);
        applyColors();
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private float sp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value, getResources().getDisplayMetrics());
    }

    private void applyColors() {
        // A disabled view uses light grey for both the accents and the line, while label text
        // stays the normal grey either way.
        int accent = isEnabled() ? ContextCompat.getColor(getContext(), R.color.primary_color) : Color.LTGRAY;
        int line = isEnabled() ? ContextCompat.getColor(getContext(), R.color.gray) : Color.LTGRAY;
        linePaint.setColor(line);
        tickPaint.setColor(line);
        textPaint.setColor(ContextCompat.getColor(getContext(), R.color.gray));
        dotPaint.setColor(accent);
        cursorPaint.setColor(accent);
        cursorTextPaint.setColor(accent);
    }

    /**
     * The days to show. Starts again at today.
     */
    public void setRepayCalendar(RepayCalendar calendar) {
        this.calendar = calendar;
        // The offset and row are reset without calling the callback.
        this.offset = 0;
        this.position = 0;
        invalidate();
    }

    /**
     * Also tells the new callback the day under the cursor right away, so the texts it fills
     * start from today.
     */
    public void setCheckPointCallback(CheckPointCallback callback) {
        this.checkPointCallback = callback;
        // With no calendar yet there is no row to report, so the callback is only stored.
        if (callback != null && calendar != null) {
            callback.onCheckPoint(position);
        }
    }

    public int getPosition() {
        return position;
    }

    /**
     * Moves the cursor to the given row (clamped to the calendar), telling the callback when the
     * row changes.
     */
    public void setPosition(int row) {
        if (calendar == null) {
            return;
        }
        // The result is clamped to 0..getCount() inclusive. For example, with a count of 30, row
        // 45 becomes 30 and row -3 becomes 0. The callback then fires only if the rounded row
        // differs from the current one.
        int clamped = Math.max(0, Math.min(calendar.getCount(), row));
        offset = clamped * dayWidth;
        updatePosition();
        invalidate();
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // The paints are recoloured for the new enabled state.
        applyColors();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height always comes from the dimen resource, limited by the parent's spec, while the
        // width takes the parent's spec.
        int height = (int) getResources().getDimension(R.dimen.timeline_view_height);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || calendar == null) {
            // Returning false on ACTION_DOWN means no later event of that gesture reaches this
            // view.
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                ViewParent parent = getParent();
                if (parent != null) {
                    // This keeps a scrolling parent from taking over the horizontal drag once the
                    // finger is down.
                    parent.requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                // For example, with dayWidth 12 px, a move 30 px to the left gives dx -30 and
                // raises the offset by 30. An offset of 30 gives 30 / 12 = 2.5, which rounds to
                // row 3.
                float dx = event.getX() - lastX;
                lastX = event.getX();
                // Dragging right brings earlier days under the cursor.
                offset = Math.max(0, Math.min(calendar.getCount() * dayWidth, offset - dx));
                updatePosition();
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Settles on the day under the cursor.
                offset = position * dayWidth;
                invalidate();
                if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                    // Only a real release counts as a click. A cancel only snaps.
                    performClick();
                }
                return true;
            default:
                return true;
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    private void updatePosition() {
        // The row is rounded to the nearest tick and clamped to the same range as setPosition, so
        // the callback only ever sees 0..getCount().
        int row = Math.round(offset / dayWidth);
        row = Math.max(0, Math.min(calendar.getCount(), row));
        if (row != position) {
            position = row;
            if (checkPointCallback != null) {
                checkPointCallback.onCheckPoint(row);
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float width = getWidth();
        float height = getHeight();
        float centerX = width / 2f;
        // The timeline's base line sits at 60 percent of the height, leaving room above it for the
        // cursor and its date.
        float baseY = height * 0.6f;

        canvas.drawLine(0, baseY, width, baseY, linePaint);
        if (calendar == null) {
            return;
        }
        int[][] table = calendar.getTable();
        int count = calendar.getCount();
        // Only rows within half a width of the cursor are drawn, plus one extra on each side so
        // ticks at the edges aren't cut off. For example, with centerX 360, dayWidth 12 and offset
        // 120, first = floor(-240 / 12) - 1 = -21, which clamps to 0, and last = ceil(480 / 12) +
        // 1 = 41, capped at the count.
        int first = Math.max(0, (int) Math.floor((offset - centerX) / dayWidth) - 1);
        int last = Math.min(count, (int) Math.ceil((offset + centerX) / dayWidth) + 1);
        for (int row = first; row <= last; row++) {
            // Day positions are relative to the centre, so the row equal to offset / dayWidth
            // lands under the cursor.
            float x = centerX + row * dayWidth - offset;
            String month = calendar.getDayLabel(row);
            // A non-null day label marks the first day of a month, which gets the long tick and a
            // label. Row 0 always gets them too, with its own text in place of a month.
            if (month != null || row == 0) {
                canvas.drawLine(x, baseY - monthTickHeight, x, baseY, tickPaint);
                String label = row == 0 ? "今天" : month + "月";
                canvas.drawText(label, x, baseY + monthTickHeight + textPaint.getTextSize() / 2, textPaint);
            } else {
                canvas.drawLine(x, baseY - tickHeight, x, baseY, tickPaint);
            }
            if (calendar.hasRepay(row)) {
                canvas.drawCircle(x, baseY, dotRadius, dotPaint);
            }
        }

        // The cursor with the date under it.
        canvas.drawLine(centerX, baseY - monthTickHeight * 2, centerX, baseY + dp(2), cursorPaint);
        // The table row is read as year, month and day at indices 0 to 2, then printed with month
        // and day zero-padded to two digits.
        int[] day = table[position];
        String date = String.format(Locale.ROOT, "%d-%02d-%02d", day[0], day[1], day[2]);
        canvas.drawText(date, centerX, baseY - monthTickHeight * 2 - dp(4), cursorTextPaint);
    }
}
