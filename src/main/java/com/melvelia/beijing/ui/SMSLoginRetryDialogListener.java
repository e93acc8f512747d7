/*
 * Stateless singleton dialog-button listener that forwards the dialog and the pressed button index
 * to SMSLoginResultHandler.cancelDialog; capturing nothing, one instance serves every dialog.
 */
package com.melvelia.beijing.ui;

import android.content.DialogInterface;

final class SMSLoginRetryDialogListener implements DialogInterface.OnClickListener {
    private static final SMSLoginRetryDialogListener instance = new SMSLoginRetryDialogListener();

    private SMSLoginRetryDialogListener() {
    }

    public static DialogInterface.OnClickListener getInstance() {
        return instance;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        SMSLoginResultHandler.cancelDialog(dialogInterface, i);
    }
}
