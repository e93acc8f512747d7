/*
 * Span that draws its text unchanged but reports line metrics squeezed to a fixed height when the
 * paint's text is taller. getSize copies the paint's font metrics into fm. If the
 * ascent-to-descent height reaches fixedHeight, it trims half the excess from each side. The width
 * is the measured text, rounded.
 */
package com.melvelia.beijing.ui.span;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.style.ReplacementSpan;

public class FixedHeightSpan extends ReplacementSpan {

    private final float fixedHeight;

    public FixedHeightSpan(float fixedHeight) {
        this.fixedHeight = fixedHeight;
    }


    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end,
                       Paint.FontMetricsInt fm) {
        if (fm != null) {
            fm.ascent = Math.round(paint.getFontMetricsInt().ascent);
            fm.descent = Math.round(paint.getFontMetricsInt().descent);
            fm.leading = paint.getFontMetricsInt().leading;
            fm.bottom = paint.getFontMetricsInt().bottom;
            fm.top = paint.getFontMetricsInt().top;
            int abase = Math.abs(fm.ascent);
            int dbase = fm.descent;
            int totalHeight = abase + dbase;
            // E.g. ascent -30 and descent 8 give a height of 38. With fixedHeight 30 the diff is
            // 4, leaving -26 and 4. Shorter text keeps its metrics.
            if (totalHeight >= fixedHeight) {
                float diff = (totalHeight - fixedHeight) / 2F;
                fm.ascent = Math.round(fm.ascent + diff);// 上偏移，负数
                fm.descent = Math.round(fm.descent - diff);// 下偏移，正数
            }
        }
        return Math.round(paint.measureText(text, start, end));
    }


    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        canvas.drawText(text, start, end, x, y, paint);
    }

}
