/*
 * Text view that restyles the numbers in whatever text it is given. Each setText call first wraps
 * digits, commas, dots and a trailing percent sign in a bold number font. Then, according to the
 * numberStyle attribute, it sets a fixed text size and shrinks the digits after a decimal point.
 * Last, it applies a FixedHeightSpan sized from the current text size.
 */
package com.melvelia.beijing.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.AppCompatTextView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.RelativeSizeSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import com.melvelia.beijing.R;
import com.melvelia.beijing.ui.span.CustomTypefaceSpan;
import com.melvelia.beijing.ui.span.FixedHeightSpan;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NumberTextView extends AppCompatTextView {
    /**
     * numberStyle from XML; values 1 to 5 pick a layout in setText, and any other value leaves the
     * size and spans alone after the font is applied.
     */
    private final int textStyle;

    @Override
    public void setText(CharSequence text, TextView.BufferType type) {
        // Missing texts (a guest-info field the server left out) show as empty.
        if (text == null) {
            text = "";
        }
        text = applyNumberFont(text);

        // Style 1 is 60sp with decimals at 0.4, so in "12.34" the "34" shows at 24sp. Styles 2, 3
        // and 4 use 42sp, 34sp and 24sp, giving decimals of 24sp, 17sp and 14sp.
        switch (textStyle) {
            case 1:
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 60);
                text = applyRelativeSizeToDecimals(text, 0.4f);
                break;
            case 2:
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 42);
                text = applyRelativeSizeToDecimals(text, 24/42f);
                break;
            case 3:
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 34);
                text = applyRelativeSizeToDecimals(text, 1.7f/3.4f);
                break;
            case 4:
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
                text = applyRelativeSizeToDecimals(text, 14f/24f);
                break;
            case 5:
                // Style 5 keeps the current size and halves both the decimals and every char above
                // 255.
                text = applyRelativeSizeToWide(applyRelativeSizeToDecimals(text, 0.5f), 0.5f);
                break;
            default:
                break;
        }

        // Must come after the switch, because getTextSize then returns the size the style just
        // set.
        super.setText(applyFixedHeightSpan(text), type);
    }

    public NumberTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setIncludeFontPadding(false);
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.NumberTextView);
        textStyle = a.getInt(R.styleable.NumberTextView_numberStyle, 0);

        String text = a.getString(R.styleable.NumberTextView_numberText);
        text = text == null ? "" : text;
        a.recycle();
        // Runs after textStyle is read, so the XML text also gets its style.
        setText(text);

    }

    private CharSequence applyFixedHeightSpan(CharSequence text) {
        SpannableStringBuilder sp = new SpannableStringBuilder(text);
        sp.setSpan(new FixedHeightSpan(getTextSize()), 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return sp;
    }

    private SpannableStringBuilder applyRelativeSizeToDecimals(CharSequence text, float sizeLevel) {
        SpannableStringBuilder sp = new SpannableStringBuilder(text);

        String source = text.toString();
        // Matches the run of digits and percent signs right after a dot; in "12.34%" that run is
        // "34%".
        Pattern pattern = Pattern.compile("(?<=\\.)[\\d%]+");
        Matcher matcher = pattern.matcher(source);

        while (matcher.find()) {
            if(matcher.start() < matcher.end()){
                sp.setSpan(new RelativeSizeSpan(sizeLevel), matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return sp;
    }

    private CharSequence applyRelativeSizeToWide(CharSequence text, float sizeLevel) {
        SpannableStringBuilder sp = new SpannableStringBuilder(text);
        char[] chars = text.toString().toCharArray();
        for(int i = 0; i < chars.length; i++){
            // A char above 255 falls outside Latin-1, which catches Chinese characters and
            // full-width symbols.
            if(chars[i] > 255){
                sp.setSpan(new RelativeSizeSpan(sizeLevel), i, i + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return sp;
    }

    private CharSequence applyNumberFont(CharSequence text) {
        SpannableStringBuilder sp = new SpannableStringBuilder(text);

        String source = text.toString();
        // Matches a run of digits, commas and dots with an optional trailing percent sign. In
        // "Rate 1,234.56% up", only "1,234.56%" gets the font.
        Pattern pattern = Pattern.compile("[\\d,.]+%?");
        Matcher matcher = pattern.matcher(source);

        while (matcher.find()) {
            if(matcher.start() < matcher.end()){
                sp.setSpan(new CustomTypefaceSpan("", TypefaceCache.get(getContext(), "fonts/DIN_Alternate_Bold.ttf")), matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return sp;
    }
}
