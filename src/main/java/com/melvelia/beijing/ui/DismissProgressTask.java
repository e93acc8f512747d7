/*
 * Field-free singleton Runnable whose run only calls LoadingDialog.dismiss, so each time the
 * shared instance runs it dismisses that dialog.
 */
package com.melvelia.beijing.ui;

import com.melvelia.beijing.ui.widget.LoadingDialog;

final class DismissProgressTask implements Runnable {
    private static final DismissProgressTask instance = new DismissProgressTask();

    private DismissProgressTask() {
    }

    public static Runnable getInstance() {
        return instance;
    }

    @Override
    public void run() {
        LoadingDialog.dismiss();
    }
}
