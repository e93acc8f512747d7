/*
 * Dialog-button listener tied to one SMSLoginActivity fixed at creation; each press passes that
 * activity, the dialog and the button index to SMSLoginActivity.callForCode.
 */
package com.melvelia.beijing.ui;

import android.content.DialogInterface;

final class SMSLoginDialogListener implements DialogInterface.OnClickListener {
    private final SMSLoginActivity activity;

    private SMSLoginDialogListener(SMSLoginActivity activity) {

        this.activity = activity;
    }

    public static DialogInterface.OnClickListener create(SMSLoginActivity activity) {
        return new SMSLoginDialogListener(activity);
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        SMSLoginActivity.callForCode(activity, dialogInterface, i);
    }
}
