/*
 * Stateless singleton dialog-button listener that forwards the dialog and the pressed button index
 * to SMSLoginVoiceCodeHandler.cancelDialog; capturing nothing, one instance can serve every
 * dialog.
 */
package com.melvelia.beijing.ui;

import android.content.DialogInterface;

final class SMSLoginSecondDialogListener implements DialogInterface.OnClickListener {
    private static final SMSLoginSecondDialogListener instance = new SMSLoginSecondDialogListener();

    private SMSLoginSecondDialogListener() {
    }

    public static DialogInterface.OnClickListener getInstance() {
        return instance;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        SMSLoginVoiceCodeHandler.cancelDialog(dialogInterface, i);
    }
}
