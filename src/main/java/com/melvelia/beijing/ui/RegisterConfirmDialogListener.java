/*
 * Stateless singleton dialog-button listener that forwards the dialog and the pressed button index
 * to RegisterVoiceCodeHandler.cancelDialog; nothing is captured, so one instance fits any dialog.
 */
package com.melvelia.beijing.ui;

import android.content.DialogInterface;

final class RegisterConfirmDialogListener implements DialogInterface.OnClickListener {
    private static final RegisterConfirmDialogListener instance = new RegisterConfirmDialogListener();

    private RegisterConfirmDialogListener() {
    }

    public static DialogInterface.OnClickListener getInstance() {
        return instance;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        RegisterVoiceCodeHandler.cancelDialog(dialogInterface, i);
    }
}
