/*
 * Runs on the UI thread after a successful share. It posts a sticky PageScript event for the page,
 * shows a success toast and closes the loading dialog.
 */
package com.melvelia.beijing.share;

import android.widget.Toast;

import org.greenrobot.eventbus.EventBus;

import com.melvelia.beijing.R;
import com.melvelia.beijing.event.PageScript;
import com.melvelia.beijing.ui.widget.LoadingDialog;

final class ShareSuccessRunnable implements Runnable {
    private final PlatformListener listener;

    private ShareSuccessRunnable(PlatformListener listener) {
        this.listener = listener;
    }

    static Runnable create(PlatformListener listener) {
        return new ShareSuccessRunnable(listener);
    }

    /**
     * Posting as sticky means a subscriber that registers after this runs still receives the
     * latest PageScript.
     */
    @Override
    public void run() {
        // The PageScript carries a javascript: URL that reports 'success' to the page's share
        // callback.
        EventBus.getDefault().postSticky(new PageScript("javascript:M.shareCallback('success')"));
        // The toast and the dismiss come after the event is posted, so the page script is queued
        // even if the toast fails.
        Toast.makeText(listener.popup.context, R.string.share_success, Toast.LENGTH_SHORT).show();
        LoadingDialog.dismiss();
    }
}
