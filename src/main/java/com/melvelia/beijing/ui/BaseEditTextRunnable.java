package com.melvelia.beijing.ui;

import android.widget.EditText;

/**
 * Holds only the EditText fixed at creation, which is what clearText receives.
 */
final class BaseEditTextRunnable implements Runnable {
    private final EditText editText;

    private BaseEditTextRunnable(EditText editText) {

        this.editText = editText;
    }

    public static Runnable create(EditText editText) {
        return new BaseEditTextRunnable(editText);
    }

    @Override
    public void run() {
        BaseActivity.clearText(editText);
    }
}
