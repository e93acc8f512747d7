/*
 * One shared, stateless click listener for the OK button of AppJsBridge alerts. The click does
 * nothing itself; the dialog closes as usual.
 */
package com.melvelia.beijing.jsbridge;

import android.content.DialogInterface;

final class AlertOkListener implements DialogInterface.OnClickListener {

    private static final AlertOkListener instance = new AlertOkListener();

    private AlertOkListener() {
    }

    public static DialogInterface.OnClickListener getInstance() {
        return instance;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }

}
