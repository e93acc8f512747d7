/*
 * Dialog-button listener tied to one RegisterActivity fixed at creation; each press passes that
 * activity, the dialog and the button index to RegisterActivity.callForCode.
 */
package com.melvelia.beijing.ui;

import android.content.DialogInterface;

final class RegisterDialogListener implements DialogInterface.OnClickListener {
    private final RegisterActivity activity;

    private RegisterDialogListener(RegisterActivity activity) {

        this.activity = activity;
    }

    public static DialogInterface.OnClickListener create(RegisterActivity activity) {
        return new RegisterDialogListener(activity);
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        RegisterActivity.callForCode(activity, dialogInterface, i);
    }
}
