/*
 * Stateless singleton dialog-button listener that forwards the dialog and the pressed button index
 * to ChargeLimitCallback.cancelDialog; capturing nothing, one instance serves every dialog.
 */
package com.melvelia.beijing.ui;

import android.content.DialogInterface;

final class TransferInAltDialogListener implements DialogInterface.OnClickListener {
    private static final TransferInAltDialogListener instance = new TransferInAltDialogListener();

    private TransferInAltDialogListener() {
    }

    public static DialogInterface.OnClickListener getInstance() {
        return instance;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        ChargeLimitCallback.cancelDialog(dialogInterface, i);
    }
}
