/*
 * Keeps copies of the values and colours, and draws each slice as an arc of one stroked circle,
 * with a sweep equal to its share of the sum of the non-negative values. Touches map a point back
 * to a slice with the same share arithmetic, starting from the top, so drawing and hit-testing
 * agree on where slices begin and end. Taps also change the stored selection.
 */
package com.melvelia.beijing.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.List;

/**
 * A ring chart of the holdings: one slice per value, each in its colour, going clockwise from the
 * top. The selected slice is drawn wider. A tap on a slice is reported with its index. With no
 * values (or only zeros) an empty grey ring is drawn.
 */
public class PieChart extends View {

    public interface OnSliceClickListener {
        void onSliceClick(int index);
    }

    private static final int EMPTY_COLOR = 0xFFE5E5E5;
    /** Inner radius of the ring as a part of the outer one. */
    private static final float HOLE = 0.62f;

    /**
     * Never null: setData turns null into an empty array and clones given arrays, so later changes
     * by the caller don't alter the chart.
     */
    private float[] values = new float[0];
    private int[] colors = new int[0];
    /**
     * An index into values, or -1; setData resets it when the new data is shorter.
     */
    private int selected = -1;
    private OnSliceClickListener listener;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The slices: values (any unit, only their shares count) and a colour for each. */
    public void setData(float[] values, int[] colors) {
        this.values = values == null ? new float[0] : values.clone();
        this.colors = colors == null ? new int[0] : colors.clone();
        if (selected >= this.values.length) {
            selected = -1;
        }
        invalidate();
    }

    /** The slice drawn wider, or -1 for none. */
    public void setSelected(int index) {
        // Only a change triggers a redraw, so repeated taps on the same slice redraw nothing.
        if (selected != index) {
            selected = index;
            invalidate();
        }
    }

    public int getSelected() {
        return selected;
    }

    public void setOnSliceClickListener(OnSliceClickListener listener) {
        this.listener = listener;
    }

    /**
     * A colour given as [r, g, b] or [r, g, b, a] (0-255), or the fallback when the list is
     * missing or short.
     */
    public static int colorOf(List<Integer> rgb, int fallback) {
        // The channels go to Color.argb unchecked; for example, [255, 0, 0] gives opaque red
        // 0xFFFF0000, and any entries after the fourth are ignored.
        if (rgb == null || rgb.size() < 3) {
            return fallback;
        }
        int alpha = rgb.size() > 3 ? rgb.get(3) : 255;
        return Color.argb(alpha, rgb.get(0), rgb.get(1), rgb.get(2));
    }

    private float total() {
        float sum = 0;
        for (float v : values) {
            // Negative values count as zero, here and in each slice's sweep, so they get no slice.
            sum += Math.max(v, 0);
        }
        return sum;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Square: the smaller of the two sides.
        int size = Math.min(getMeasuredWidth(), getMeasuredHeight());
        // If one side measured zero, the other side is used so the chart does not collapse to
        // nothing.
        if (size == 0) {
            size = Math.max(getMeasuredWidth(), getMeasuredHeight());
        }
        setMeasuredDimension(size, size);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // Only the larger of the left and top paddings is taken off the radius; the right and
        // bottom paddings are not read.
        float outer = Math.min(cx, cy) - Math.max(getPaddingLeft(), getPaddingTop());
        if (outer <= 0) {
            return;
        }
        // The ring is drawn as a thick stroke along the middle circle; the selected slice gets a
        // thicker stroke, so it stands out on both sides.
        float normal = outer * (1 - HOLE) * 0.8f;
        float radius = outer - outer * (1 - HOLE) / 2f;
        oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.BUTT);

        float total = total();
        if (total <= 0) {
            paint.setColor(EMPTY_COLOR);
            paint.setStrokeWidth(normal);
            // A full grey circle at normal width stands for no data.
            canvas.drawArc(oval, 0, 360, false, paint);
            return;
        }
        // Canvas angles grow clockwise from three o'clock, so starting at -90 puts the first slice
        // at the top.
        float start = -90;
        for (int i = 0; i < values.length; i++) {
            // For values [1, 3] the sweeps are 90 and 270 degrees.
            float sweep = Math.max(values[i], 0) / total * 360f;
            // Empty slices are skipped without moving start, so the next slice begins where the
            // last drawn one ended.
            if (sweep <= 0) {
                continue;
            }
            // A slice with no colour given falls back to the empty grey.
            paint.setColor(i < colors.length ? colors[i] : EMPTY_COLOR);
            paint.setStrokeWidth(i == selected ? outer * (1 - HOLE) : normal);
            canvas.drawArc(oval, start, sweep, false, paint);
            start += sweep;
        }
    }

    /** The slice under the point, or -1 when the point is off the ring. */
    private int sliceAt(float x, float y) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // Padding is not subtracted here, and the hit band runs from 0.8 of the hole radius out to
        // the outer radius, which is 49.6 to 100 for outer 100.
        float outer = Math.min(cx, cy);
        double distance = Math.hypot(x - cx, y - cy);
        float total = total();
        if (total <= 0 || distance > outer || distance < outer * HOLE * 0.8f) {
            return -1;
        }
        // Clockwise from the top, in degrees 0-360.
        double angle = Math.toDegrees(Math.atan2(y - cy, x - cx)) + 90;
        if (angle < 0) {
            angle += 360;
        }
        float start = 0;
        for (int i = 0; i < values.length; i++) {
            float sweep = Math.max(values[i], 0) / total * 360f;
            // The ranges are half-open, so a point exactly on a border belongs to the later slice.
            if (sweep > 0 && angle >= start && angle < start + sweep) {
                return i;
            }
            start += sweep;
        }
        return -1;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (listener == null) {
            return super.onTouchEvent(event);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The down is claimed only when it lands on a slice, so the matching UP arrives
                // here; elsewhere the view's default handling decides.
                return sliceAt(event.getX(), event.getY()) >= 0 || super.onTouchEvent(event);
            case MotionEvent.ACTION_UP:
                int index = sliceAt(event.getX(), event.getY());
                if (index >= 0) {
                    // The slice is selected before the listener runs, so getSelected already
                    // returns it inside the callback.
                    setSelected(index);
                    listener.onSliceClick(index);
                    return true;
                }
                return super.onTouchEvent(event);
            default:
                return super.onTouchEvent(event);
        }
    }
}
