/*
 * Stateless singleton dialog-button listener that forwards the dialog and the pressed button index
 * to RegisterActivity.cancelDialog; capturing nothing, one instance serves every dialog.
 */
package com.melvelia.beijing.ui;

import android.content.DialogInterface;

final class RegisterDialogClickListener implements DialogInterface.OnClickListener {
    private static final RegisterDialogClickListener instance = new RegisterDialogClickListener();

    private RegisterDialogClickListener() {
    }

    public static DialogInterface.OnClickListener getInstance() {
        return instance;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        RegisterActivity.cancelDialog(dialogInterface, i);
    }
}
