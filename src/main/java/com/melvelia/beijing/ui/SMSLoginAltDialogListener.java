/*
 * Stateless singleton dialog-button listener that forwards the dialog and the pressed button index
 * to SMSLoginSmsCodeHandler.cancelDialog; capturing nothing, one instance serves every dialog.
 */
package com.melvelia.beijing.ui;

import android.content.DialogInterface;

final class SMSLoginAltDialogListener implements DialogInterface.OnClickListener {
    private static final SMSLoginAltDialogListener instance = new SMSLoginAltDialogListener();

    private SMSLoginAltDialogListener() {
    }

    public static DialogInterface.OnClickListener getInstance() {
        return instance;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        SMSLoginSmsCodeHandler.cancelDialog(dialogInterface, i);
    }
}
