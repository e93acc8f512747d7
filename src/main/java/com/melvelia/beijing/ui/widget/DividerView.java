/*
 * View that draws one dashed line through its center, either horizontal or vertical. The
 * constructor reads dash length, gap, thickness, color and orientation into a stroke paint with a
 * dash effect. onDraw then strokes a single line across the full width or height.
 */
package com.melvelia.beijing.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.melvelia.beijing.R;

public class DividerView extends View {
    private Paint paint;
    private int orientation;

    /**
     * Values for the dashOrientation attribute; onDraw treats any value other than HORIZONTAL as
     * vertical.
     */
    public static int HORIZONTAL = 0;
    public static int VERTICAL = 1;

    public DividerView(Context context) {
        this(context, null);
    }

    public DividerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        int dashGap, dashLen, color;
        int dashThickness;

        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.DividerView, 0, 0);
        try {
            // Fallbacks are raw pixels: 5px dashes, 5px gaps and a 3px stroke, in black.
            dashGap = a.getDimensionPixelSize(R.styleable.DividerView_dashGap, 5);
            dashLen = a.getDimensionPixelSize(R.styleable.DividerView_dashLength, 5);
            dashThickness = a.getDimensionPixelSize(R.styleable.DividerView_dashThickness, 3);
            color = a.getColor(R.styleable.DividerView_dashColor, Color.BLACK);
            orientation = a.getInt(R.styleable.DividerView_dashOrientation, HORIZONTAL);
        } finally {
            a.recycle();
        }

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(color);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(dashThickness);

        // The array alternates on and off lengths starting at phase 0, so the line begins with a
        // full dash.
        paint.setPathEffect(new DashPathEffect(new float[] {dashLen, dashGap}, 0f));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if(orientation == HORIZONTAL){
            float centerY = getHeight() * 0.5f;
            canvas.drawLine(0, centerY, getWidth(), centerY, paint);
        } else {
            float centerX = getWidth() * 0.5f;
            canvas.drawLine(centerX, 0, centerX, getHeight(), paint);
        }

    }
}
