/*
 * Stand-in for the GridPasswordView library (com.jungly:gridPasswordView), which no registry
 * serves. Only what the app uses: a field for a six-digit numeric password, shown masked, that
 * tells its listener of each change and of a completed entry. The listener's methods keep the
 * short names the app's code implements: a = the text changed, b = all six digits are in.
 */
package com.jungly.gridpasswordview;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * One masked EditText capped at six digits, where the library's view is a row of separate digit
 * cells whose count a layout attribute sets.
 */
public class GridPasswordView extends EditText {
    public static final int LENGTH = 6;

    public interface OnPasswordChangedListener {
        void a(String psw);

        void b(String psw);
    }

    private OnPasswordChangedListener listener;

    public GridPasswordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        setFilters(new InputFilter[] { new InputFilter.LengthFilter(LENGTH) });
        setLetterSpacing(1f);
        addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) { }
            @Override public void afterTextChanged(Editable s) {
                if (listener != null) {
                    String psw = s.toString();
                    listener.a(psw);
                    if (psw.length() == LENGTH) {
                        listener.b(psw);
                    }
                }
            }
        });
    }

    public void setOnPasswordChangedListener(OnPasswordChangedListener listener) {
        this.listener = listener;
    }
}
