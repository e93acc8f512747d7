/*
 * Draws a fingerprint icon with a scan line that sweeps up and down over it. startScan starts an
 * endless animator whose value becomes scanOffset, and each update requests a redraw. onDraw
 * layers the icon, a glow effect and the line at that offset over a mask. highlight and
 * unhighlight switch the mask color between the primary color and white. The animator is cancelled
 * when the view leaves its window.
 */
package com.melvelia.beijing.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.melvelia.beijing.R;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.nineoldandroids.animation.ValueAnimator;

@NBSInstrumented
public class FingerprintView extends View {
    private boolean scanning = false;
    private Bitmap fingerprintBitmap;
    private Bitmap lineBitmap;
    private Bitmap effectBitmap;
    private final ValueAnimator animator;
    private Paint clearPaint;
    private Paint maskPaint;
    private Paint effectPaint;
    private Paint linePaint;
    /**
     * Current vertical position in pixels of the effect and the scan line, from 0 to the
     * fingerprint bitmap's height.
     */
    int scanOffset;

    public FingerprintView(Context context, AttributeSet attrs) {
        super(context, attrs);
        fingerprintBitmap = NBSBitmapFactoryInstrumentation.decodeResource(context.getResources(), R.drawable.icon_fingerprint_login_fingerprint);
        lineBitmap = NBSBitmapFactoryInstrumentation.decodeResource(context.getResources(), R.drawable.icon_fingerprintlogin_fingerprint_line);
        effectBitmap = NBSBitmapFactoryInstrumentation.decodeResource(context.getResources(), R.drawable.icon_fingerprintlogin_fingerprint_effect);
        clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        maskPaint.setColor(Color.WHITE);
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OVER));
        effectPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        effectPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OVER));
        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Runs from 0 to the fingerprint height in one second and back again, forever. For a 120px
        // icon, the line reaches the bottom at 1s and the top again at 2s.
        animator = ValueAnimator.ofInt(0, fingerprintBitmap.getHeight());
        animator.setInterpolator(new LinearInterpolator());
        animator.setDuration(1000L);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.REVERSE);
        animator.addUpdateListener(animation -> {
            scanOffset = (Integer) animation.getAnimatedValue();
            postInvalidate();
        });
    }

    /**
     * Nothing in this class clears scanning; the animation runs until the view leaves its window.
     */
    public void startScan(){
        scanning = true;
        if(animator != null){
            animator.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        animator.cancel();
        super.onDetachedFromWindow();
    }

    public void highlight(){
        maskPaint.setColor(getResources().getColor(R.color.primary_color));
        postInvalidate();
    }

    public void unhighlight(){
        maskPaint.setColor(Color.WHITE);
        postInvalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The size comes from the bitmaps alone and ignores the parent's specs: as wide as the
        // line bitmap and as tall as the fingerprint.
        setMeasuredDimension(lineBitmap.getWidth(), fingerprintBitmap.getHeight());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The offset centers the fingerprint under the wider line bitmap, for example (200 - 150)
        // / 2 = 25px.
        canvas.drawBitmap(fingerprintBitmap, (lineBitmap.getWidth() - fingerprintBitmap.getWidth()) / 2, 0, clearPaint);
        if(scanning){
            canvas.drawBitmap(effectBitmap, (lineBitmap.getWidth() - fingerprintBitmap.getWidth()) / 2, scanOffset, effectPaint);
        }
        // The effect and this mask both use DST_OVER, so each lands behind what the canvas already
        // holds. Drawing the effect first leaves it above the mask color.
        canvas.drawRect(0, 0, getMeasuredWidth(), getMeasuredHeight(), maskPaint);
        if(scanning){
            // The line uses a plain paint, so it is drawn on top of everything else.
            canvas.drawBitmap(lineBitmap, 0, scanOffset, linePaint);
        }
        super.onDraw(canvas);
    }
}
