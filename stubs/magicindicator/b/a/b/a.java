/*
 * Stand-in for a MagicIndicator indicator view (shortened name a): a line of the given height and
 * colour under the selected tab.
 */
package magicindicator.b.a.b;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import magicindicator.b.a.a.c;

public class a extends View implements c {
    private final Paint paint = new Paint();
    private float lineHeight = 3;
    private int index;
    private int count = 1;

    public a(Context context) {
        super(context);
    }

    public void setLineHeight(float lineHeight) {
        this.lineHeight = lineHeight;
        requestLayout();
    }

    public void setLineColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    @Override
    public void onPageSelected(int index, int count) {
        this.index = index;
        this.count = Math.max(1, count);
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height is taken in dp and scaled by density here; the real LinePagerIndicator takes
        // pixels.
        int height = Math.max(1, Math.round(lineHeight * getResources().getDisplayMetrics().density));
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Tabs get equal widths here; the real indicator follows the title views' positions.
        float width = getWidth() / (float) count;
        canvas.drawRect(index * width, 0, (index + 1) * width, getHeight(), paint);
    }
}
