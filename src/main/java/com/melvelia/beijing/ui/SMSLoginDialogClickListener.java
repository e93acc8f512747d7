/*
 * Stateless singleton dialog-button listener that forwards the dialog and the pressed button index
 * to SMSLoginActivity.cancelDialog; capturing nothing, one instance serves every dialog.
 */
package com.melvelia.beijing.ui;

import android.content.DialogInterface;

final class SMSLoginDialogClickListener implements DialogInterface.OnClickListener {
    private static final SMSLoginDialogClickListener instance = new SMSLoginDialogClickListener();

    private SMSLoginDialogClickListener() {
    }

    public static DialogInterface.OnClickListener getInstance() {
        return instance;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        SMSLoginActivity.cancelDialog(dialogInterface, i);
    }
}
