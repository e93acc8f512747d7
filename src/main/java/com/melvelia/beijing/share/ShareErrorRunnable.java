/*
 * Runs on the UI thread after a failed share. It sends the error message to stats, shows an error
 * toast, then closes the loading dialog.
 */
package com.melvelia.beijing.share;

import android.widget.Toast;

import com.melvelia.beijing.R;
import com.melvelia.beijing.ui.widget.LoadingDialog;
import com.melvelia.beijing.util.AppUtils2;

final class ShareErrorRunnable implements Runnable {
    private final PlatformListener listener;
    private final Throwable throwable;

    private ShareErrorRunnable(PlatformListener listener, Throwable throwable) {
        this.listener = listener;
        this.throwable = throwable;
    }

    static Runnable create(PlatformListener listener, Throwable throwable) {
        return new ShareErrorRunnable(listener, throwable);
    }

    @Override
    public void run() {
        // The throwable's message goes out as is, so a throwable without a message sends null as
        // msg.
        AppUtils2.sendStats("debug",
                new String[]{"name", "msg"},
                new String[]{"share_error#screenshot", throwable.getMessage()}, "apps");
        Toast.makeText(listener.popup.context, R.string.share_error, Toast.LENGTH_SHORT).show();
        LoadingDialog.dismiss();
    }
}
