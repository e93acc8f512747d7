/*
 * Editor-action listener tied to one RegisterActivity that forwards the text view, action id and
 * key event to RegisterActivity.dispatchEditorAction.
 */
package com.melvelia.beijing.ui;

import android.view.KeyEvent;
import android.widget.TextView;

final class RegisterEditorActionListener implements TextView.OnEditorActionListener {
    private final RegisterActivity activity;

    private RegisterEditorActionListener(RegisterActivity activity) {

        this.activity = activity;
    }

    public static TextView.OnEditorActionListener create(RegisterActivity activity) {
        return new RegisterEditorActionListener(activity);
    }

    @Override
    public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        // The boolean goes back to TextView unchanged; true tells it the action was consumed.
        return RegisterActivity.dispatchEditorAction(activity, textView, i, keyEvent);
    }
}
