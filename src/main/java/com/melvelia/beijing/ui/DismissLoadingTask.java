/*
 * Runnable singleton whose run only calls LoadingDialog.dismiss; having no fields, one shared
 * instance serves every caller of getInstance.
 */
package com.melvelia.beijing.ui;

import com.melvelia.beijing.ui.widget.LoadingDialog;

final class DismissLoadingTask implements Runnable {
    private static final DismissLoadingTask instance = new DismissLoadingTask();

    private DismissLoadingTask() {
    }

    public static Runnable getInstance() {
        return instance;
    }

    @Override
    public void run() {
        LoadingDialog.dismiss();
    }
}
