/*
 * Stand-in for the android-floatinglabel-widgets library (com.marvinlabs.widget.floatinglabel),
 * which no registry serves. Only what the app uses: a vertical LinearLayout holding a small label
 * (taken from android:hint) above an EditText. The label shows once the field has text, while the
 * EditText shows the same text as its hint when empty. android:inputType and android:maxLength are
 * passed on to the EditText.
 */
package com.marvinlabs.widget.floatinglabel.edittext;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The label just turns visible or invisible as text comes and goes, without the float animation
 * the library's widget plays.
 */
public class FloatingLabelEditText extends LinearLayout {
    // Sorted ascending, as obtainStyledAttributes requires.
    private static final int[] ATTRS = {
            android.R.attr.hint, android.R.attr.maxLength, android.R.attr.inputType };

    private final TextView label;
    private final LinearLayout row;
    private final EditText input;

    public FloatingLabelEditText(Context context) {
        this(context, null);
    }

    public FloatingLabelEditText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FloatingLabelEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);

        CharSequence hint = null;
        int maxLength = -1;
        int inputType = -1;
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, ATTRS);
            hint = a.getText(0);
            maxLength = a.getInt(1, -1);
            inputType = a.getInt(2, -1);
            a.recycle();
        }

        label = new TextView(context);
        label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        label.setTextColor(Color.GRAY);
        label.setText(hint);
        label.setVisibility(INVISIBLE);
        addView(label, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        row = new LinearLayout(context);
        row.setOrientation(HORIZONTAL);
        row.setGravity(Gravity.CENTER_VERTICAL);
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        input = new EditText(context);
        input.setId(View.generateViewId());
        input.setHint(hint);
        input.setSingleLine(true);
        if (inputType != -1) {
            input.setInputType(inputType);
        }
        if (maxLength >= 0) {
            input.setFilters(new InputFilter[] { new InputFilter.LengthFilter(maxLength) });
        }
        input.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) { }
            @Override public void afterTextChanged(Editable s) {
                label.setVisibility(s.length() > 0 ? VISIBLE : INVISIBLE);
            }
        });
        row.addView(input, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
    }

    /** Adds a view to the right of the EditText (used by the button variants). */
    protected void addTrailingView(View view) {
        row.addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public EditText getInputWidget() {
        return input;
    }

    public Editable getInputWidgetText() {
        return input.getText();
    }
}
