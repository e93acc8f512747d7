/*
 * Stand-in for the android-floatinglabel-widgets library (com.marvinlabs.widget.floatinglabel),
 * which no registry serves. A FloatingLabelEditText with an ImageButton to its right that shows or
 * hides the password typed in the field.
 */
package com.marvinlabs.widget.floatinglabel.edittext;

import android.content.Context;
import android.graphics.Color;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

public class FloatingLabelEditTextImageButton extends FloatingLabelEditText {
    private final ImageButton button;
    private boolean passwordShown;

    public FloatingLabelEditTextImageButton(Context context) {
        this(context, null);
    }

    public FloatingLabelEditTextImageButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FloatingLabelEditTextImageButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        button = new ImageButton(context);
        button.setImageResource(android.R.drawable.ic_menu_view);
        button.setBackgroundColor(Color.TRANSPARENT);
        button.setAlpha(0.5f);
        button.setContentDescription("显示密码");
        button.setOnClickListener(new OnClickListener() {
            @Override public void onClick(View v) {
                setPasswordShown(!passwordShown);
            }
        });
        addTrailingView(button);
    }

    public ImageButton getButton() {
        return button;
    }

    private void setPasswordShown(boolean shown) {
        passwordShown = shown;
        EditText input = getInputWidget();
        int selection = input.getSelectionEnd();
        input.setInputType(InputType.TYPE_CLASS_TEXT | (shown
                ? InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                : InputType.TYPE_TEXT_VARIATION_PASSWORD));
        if (selection >= 0) {
            input.setSelection(Math.min(selection, input.length()));
        }
        button.setContentDescription(shown ? "隐藏密码" : "显示密码");
        button.setAlpha(shown ? 1f : 0.5f);
    }
}
