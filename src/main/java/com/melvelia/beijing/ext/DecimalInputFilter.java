/*
 * Limits how many digits may follow the decimal point. It builds the text the edit would produce
 * and checks that text before the edit is applied.
 */
package com.melvelia.beijing.ext;

import android.text.InputFilter;
import android.text.Spanned;

public class DecimalInputFilter implements InputFilter {
    private final int digits;

    public DecimalInputFilter(int digits) {
        this.digits = digits;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // Rejects the edit when the resulting text would have more than digits after the point.
        String result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end) + dest.subSequence(dend, dest.length());
        // Only the first point is considered.
        int point = result.indexOf('.');
        if (point >= 0 && result.length() - point - 1 > digits) {
            // Returning the replaced span keeps the old text, which cancels the edit. For example,
            // with digits 2, typing 5 at the end of "1.23" would give "1.235", three digits after
            // the point, so the edit is refused.
            return dest.subSequence(dstart, dend);
        }
        // Null accepts the edit as typed.
        return null;
    }
}
