/*
 * Shows the share-cancelled toast; it is posted to the UI thread by PlatformListener, since a
 * Toast needs a Looper thread.
 */
package com.melvelia.beijing.share;

import android.widget.Toast;

import com.melvelia.beijing.R;

final class ShareCancelRunnable implements Runnable {
    private final PlatformListener listener;

    private ShareCancelRunnable(PlatformListener listener) {
        this.listener = listener;
    }

    static Runnable create(PlatformListener listener) {
        return new ShareCancelRunnable(listener);
    }

    @Override
    public void run() {
        Toast.makeText(listener.popup.context, R.string.share_cancel, Toast.LENGTH_SHORT).show();
    }
}
