/*
 * Stateless singleton dialog-button listener that forwards the dialog and the pressed button index
 * to SetPasswordResultHandler.cancelDialog; capturing nothing, one instance serves every dialog.
 */
package com.melvelia.beijing.ui;

import android.content.DialogInterface;

final class SetPasswordDialogListener implements DialogInterface.OnClickListener {
    private static final SetPasswordDialogListener instance = new SetPasswordDialogListener();

    private SetPasswordDialogListener() {
    }

    public static DialogInterface.OnClickListener getInstance() {
        return instance;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        SetPasswordResultHandler.cancelDialog(dialogInterface, i);
    }
}
