/*
 * Stand-in for the android-floatinglabel-widgets library (com.marvinlabs.widget.floatinglabel),
 * which no registry serves. A FloatingLabelEditText with a Button to its right, used to ask for a
 * verification code. startCountdown() is called after a code was sent: it disables the button and
 * counts the seconds down on it until a new code may be requested, then re-enables it.
 */
package com.marvinlabs.widget.floatinglabel.edittext;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.Button;

public class FloatingLabelEditTextButton extends FloatingLabelEditText {
    public static final int COUNTDOWN_SECONDS = 60;
    private static final String DEFAULT_TEXT = "获取验证码";

    private final Button button;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final CharSequence buttonText = DEFAULT_TEXT;
    private int secondsLeft;

    private final Runnable tick = new Runnable() {
        @Override public void run() {
            secondsLeft--;
            if (secondsLeft <= 0) {
                stopCountdown();
            } else {
                button.setText(secondsLeft + "秒后重发");
                handler.postDelayed(this, 1000);
            }
        }
    };

    public FloatingLabelEditTextButton(Context context) {
        this(context, null);
    }

    public FloatingLabelEditTextButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FloatingLabelEditTextButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        button = new Button(context);
        button.setText(buttonText);
        addTrailingView(button);
    }

    public Button getButton() {
        return button;
    }

    /** Disables the button and counts down COUNTDOWN_SECONDS on it, then re-enables it. */
    public void startCountdown() {
        handler.removeCallbacks(tick);
        secondsLeft = COUNTDOWN_SECONDS;
        button.setEnabled(false);
        button.setText(secondsLeft + "秒后重发");
        handler.postDelayed(tick, 1000);
    }

    /** Ends the countdown and re-enables the button. */
    private void stopCountdown() {
        handler.removeCallbacks(tick);
        secondsLeft = 0;
        button.setText(buttonText);
        button.setEnabled(true);
    }

    @Override
    protected void onDetachedFromWindow() {
        stopCountdown();
        super.onDetachedFromWindow();
    }
}
