/*
 * FrameLayout that can stroke a line along any of its four edges. readAttributes, which only the
 * attribute constructor runs, reads the sides, stroke width and color and builds the paint. onDraw
 * then draws one line per selected side unless hideBorder has switched drawing off. With the
 * context-only constructor the side flags stay 0, so nothing is drawn.
 */
package com.melvelia.beijing.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.melvelia.beijing.R;

public class BorderLayout extends FrameLayout {
    public BorderLayout(Context context) {
        super(context);
    }

    /**
     * Bit values for the borderSides attribute; for example, 5 (1 + 4) draws the top and left
     * edges.
     */
    private int topFlag = 1;
    private int bottomFlag = 2;
    private int leftFlag= 4;
    private int rightFlag = 8;

    private int borderFlags;
    private float borderWidth;
    private int borderColor;
    private Paint paint;

    private float dipSize;

    public BorderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(attrs);
    }

    private void readAttributes(AttributeSet attrs) {
        TypedArray a = getContext().obtainStyledAttributes(attrs,R.styleable.BorderLayout);
        borderFlags = a.getInt(R.styleable.BorderLayout_borderSides, 0);
        dipSize = getResources().getDimension(R.dimen.dip);
        borderWidth = a.getDimension(R.styleable.BorderLayout_borderStrokeWidth, dipSize * 0.6f);
        borderColor = a.getColor(R.styleable.BorderLayout_borderStrokeColor, 0);
        a.recycle();
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(borderColor);
        paint.setStrokeWidth(borderWidth);
        // FrameLayout skips onDraw unless this is cleared, so no border would appear.
        setWillNotDraw(false);
    }

    private boolean visible = true;

    public void hideBorder(){
        visible = false;
        postInvalidate();
    }

    public void showBorder(){
        visible = true;
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if(visible && borderFlags != 0){
            // The stroke is centered on its line, so insetting by half its width keeps the whole
            // stroke inside the view. For example, a 2px border sits at y = 1 on the top edge.
            float halfWidth = borderWidth / 2.0f;
            if((borderFlags & topFlag) == topFlag){
                canvas.drawLine(0, 0 + halfWidth, getWidth(), 0 + halfWidth, paint);
            }
            if((borderFlags & rightFlag) == rightFlag){
                canvas.drawLine(getWidth() - halfWidth, 0, getWidth() - halfWidth, getHeight(), paint);
            }
            if((borderFlags & bottomFlag) == bottomFlag){
                canvas.drawLine(0, getHeight() - halfWidth, getWidth(), getHeight() - halfWidth, paint);
            }
            if((borderFlags & leftFlag) == leftFlag){
                canvas.drawLine(0 + halfWidth, 0, 0 + halfWidth, getHeight(), paint);
            }
        }
        // The border is drawn before the children, so child views paint over it.
        super.onDraw(canvas);
    }
}
