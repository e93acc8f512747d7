/*
 * Editor-action listener tied to one SMSLoginActivity that forwards the text view, action id and
 * key event to SMSLoginActivity.dispatchEditorAction.
 */
package com.melvelia.beijing.ui;

import android.view.KeyEvent;
import android.widget.TextView;

final class SMSLoginEditorActionListener implements TextView.OnEditorActionListener {
    private final SMSLoginActivity activity;

    private SMSLoginEditorActionListener(SMSLoginActivity activity) {

        this.activity = activity;
    }

    public static TextView.OnEditorActionListener create(SMSLoginActivity activity) {
        return new SMSLoginEditorActionListener(activity);
    }

    @Override
    public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        // The boolean goes back to TextView unchanged; true tells it the action was consumed.
        return SMSLoginActivity.dispatchEditorAction(activity, textView, i, keyEvent);
    }
}
