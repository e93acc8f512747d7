/*
 * One shared, stateless click listener for the OK button of WebPageBridge alerts. It does nothing
 * itself, and the dialog closes normally.
 */
package com.melvelia.beijing.jsbridge;

import android.content.DialogInterface;

final class DismissListener implements DialogInterface.OnClickListener {

    private static final DismissListener instance = new DismissListener();

    private DismissListener() {
    }

    public static DialogInterface.OnClickListener getInstance() {
        return instance;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }

}
