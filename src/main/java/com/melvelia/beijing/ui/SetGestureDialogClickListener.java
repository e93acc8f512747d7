/*
 * Stateless singleton dialog-button listener that forwards the dialog and the pressed button index
 * to SetGestureActivity.dismissDialog; capturing nothing, one instance can serve every dialog.
 */
package com.melvelia.beijing.ui;

import android.content.DialogInterface;

final class SetGestureDialogClickListener implements DialogInterface.OnClickListener {
    private static final SetGestureDialogClickListener instance = new SetGestureDialogClickListener();

    private SetGestureDialogClickListener() {
    }

    public static DialogInterface.OnClickListener getInstance() {
        return instance;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        SetGestureActivity.dismissDialog(dialogInterface, i);
    }
}
