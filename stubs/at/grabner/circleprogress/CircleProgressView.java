/*
 * Stand-in for the Circle-Progress-View library (at.grabner.circleprogress), which no registry
 * serves. Only what the app uses: a View inflated from a layout that draws a ring with an arc for
 * its value (0..100) and animates the value with setValueAnimated.
 */
package at.grabner.circleprogress;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

public class CircleProgressView extends View {
    /**
     * The maximum is fixed at 100 here; the library lets setMaxValue change it.
     */
    private static final float MAX_VALUE = 100f;

    private final Paint rimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();

    private float value;
    private ValueAnimator animator;

    public CircleProgressView(Context context) {
        this(context, null);
    }

    public CircleProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Bar width is fixed at 8 dp and the colours at white over translucent white; attrs only
        // reach View, while the library reads these from its own XML attributes.
        float width = 8 * context.getResources().getDisplayMetrics().density;
        rimPaint.setStyle(Paint.Style.STROKE);
        rimPaint.setStrokeWidth(width);
        rimPaint.setColor(0x33FFFFFF);
        barPaint.setStyle(Paint.Style.STROKE);
        barPaint.setStrokeWidth(width);
        barPaint.setStrokeCap(Paint.Cap.ROUND);
        barPaint.setColor(Color.WHITE);
    }

    /**
     * Moves the shown value from the current one to {@code value} (clamped to 0..100) over
     * {@code durationMs} milliseconds.
     */
    public void setValueAnimated(float value, long durationMs) {
        float target = Math.max(0f, Math.min(MAX_VALUE, value));
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(this.value, target);
        animator.setDuration(Math.max(0L, durationMs));
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(a -> {
            this.value = (Float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        if (animator != null) {
            animator.cancel();
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float inset = rimPaint.getStrokeWidth() / 2f;
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom());
        if (size <= 0) {
            return;
        }
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - size) / 2f;
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - size) / 2f;
        bounds.set(left + inset, top + inset, left + size - inset, top + size - inset);
        canvas.drawArc(bounds, 0, 360, false, rimPaint);
        canvas.drawArc(bounds, -90, 360f * value / MAX_VALUE, false, barPaint);
    }
}
