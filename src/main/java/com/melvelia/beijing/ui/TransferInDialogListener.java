/*
 * Stateless singleton dialog-button listener that forwards the dialog and the pressed button index
 * to TransferInActivity.cancelDialog; capturing nothing, one instance serves every dialog.
 */
package com.melvelia.beijing.ui;

import android.content.DialogInterface;

final class TransferInDialogListener implements DialogInterface.OnClickListener {
    private static final TransferInDialogListener instance = new TransferInDialogListener();

    private TransferInDialogListener() {
    }

    public static DialogInterface.OnClickListener getInstance() {
        return instance;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        TransferInActivity.cancelDialog(dialogInterface, i);
    }
}
