package com.melvelia.beijing.share;

import android.app.Activity;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.melvelia.beijing.ui.widget.LoadingDialog;

import java.util.HashMap;

/**
 * Receives ShareSDK results for one popup and hands each outcome to the UI thread. Success, error
 * and cancel each get their own runnable.
 */
class PlatformListener implements PlatformActionListener {

    /**
     * Package-visible so the posted runnables can reach popup.context for their toasts.
     */
    final SharePopup popup;

    PlatformListener(SharePopup popup) {
        this.popup = popup;
    }

    /**
     * The cast assumes the popup was built with an Activity; any other Context throws
     * ClassCastException here.
     */
    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> data) {
        ((Activity)popup.context).runOnUiThread(ShareSuccessRunnable.create(this));
    }

    @Override
    public void onError(Platform platform, int action, Throwable throwable) {
        ((Activity)popup.context).runOnUiThread(ShareErrorRunnable.create(this,throwable));
    }

    @Override
    public void onCancel(Platform platform, int action) {
        ((Activity)popup.context).runOnUiThread(ShareCancelRunnable.create(this));
        // Cancel closes the loading dialog here on the callback's thread, while success and error
        // close it inside their runnables.
        LoadingDialog.dismiss();
    }
}
