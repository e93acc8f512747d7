/*
 * Stateless singleton dialog-button listener that forwards the dialog and the pressed button index
 * to RegisterSmsCodeHandler.cancelDialog; capturing nothing, one instance serves every dialog.
 */
package com.melvelia.beijing.ui;

import android.content.DialogInterface;

final class RegisterExitDialogListener implements DialogInterface.OnClickListener {
    private static final RegisterExitDialogListener instance = new RegisterExitDialogListener();

    private RegisterExitDialogListener() {
    }

    public static DialogInterface.OnClickListener getInstance() {
        return instance;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        RegisterSmsCodeHandler.cancelDialog(dialogInterface, i);
    }
}
