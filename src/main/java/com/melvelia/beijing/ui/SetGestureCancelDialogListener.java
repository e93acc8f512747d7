/*
 * Dialog-button listener tied to one SetGestureActivity fixed at creation; each press passes that
 * activity, the dialog and the button index to SetGestureActivity.onNoFingerprintClick, keeping
 * the activity reachable meanwhile.
 */
package com.melvelia.beijing.ui;

import android.content.DialogInterface;

final class SetGestureCancelDialogListener implements DialogInterface.OnClickListener {
    private final SetGestureActivity activity;

    private SetGestureCancelDialogListener(SetGestureActivity activity) {

        this.activity = activity;
    }

    public static DialogInterface.OnClickListener create(SetGestureActivity activity) {
        return new SetGestureCancelDialogListener(activity);
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        SetGestureActivity.onNoFingerprintClick(activity, dialogInterface, i);
    }
}
