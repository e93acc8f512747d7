/*
 * Text view that applies the bold number font to every run of digits, commas and dots, with an
 * optional trailing percent, each time its text is set. Unlike NumberTextView, it changes no
 * sizes. Its initial text comes from the same numberText attribute.
 */
package com.melvelia.beijing.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.AppCompatTextView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.widget.TextView;

import com.melvelia.beijing.R;
import com.melvelia.beijing.ui.span.CustomTypefaceSpan;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NumberTextView2 extends AppCompatTextView {
    @Override
    public void setText(CharSequence text, TextView.BufferType type) {
        // Missing texts show as empty.
        if (text == null) {
            text = "";
        }
        text = applyNumberFont(text);
        super.setText(text, type);
    }

    public NumberTextView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        setIncludeFontPadding(false);
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.NumberTextView);

        String text = a.getString(R.styleable.NumberTextView_numberText);
        text = text == null ? "" : text;
        a.recycle();
        // Goes through the overridden setText, so the XML text also gets the font.
        setText(text);

    }

    private CharSequence applyNumberFont(CharSequence text) {
        SpannableStringBuilder sp = new SpannableStringBuilder(text);

        String source = text.toString();
        // For example, in "Total 3,000.50 left" the span covers only "3,000.50".
        Pattern pattern = Pattern.compile("[\\d,.]+%?");
        Matcher matcher = pattern.matcher(source);

        while (matcher.find()) {
            if(matcher.start() < matcher.end()){
                // Each match gets its own span, with the typeface looked up through TypefaceCache.
                sp.setSpan(new CustomTypefaceSpan("", TypefaceCache.get(getContext(), "fonts/DIN_Alternate_Bold.ttf")), matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return sp;
    }
}
