/*
 * The delayed second half of a screenshot share. By the time it runs, scheduleScreenshot has
 * stretched the root layout and shown a loading dialog. It draws the WebView into
 * Melvelia/screenshot.png on external storage and hides the loading dialog. It then gives the
 * result to the share popup, shows the popup or shares directly, restores the layout's original
 * height and tells the page it is done. All fields are captured by scheduleScreenshot; height is
 * the layout height to restore.
 */
package com.melvelia.beijing.jsbridge;

import android.app.Activity;
import android.os.Environment;
import android.view.Gravity;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Toast;

import com.melvelia.beijing.R;
import com.melvelia.beijing.share.SharePopup;
import com.melvelia.beijing.ui.widget.LoadingDialog;

import java.io.File;

final class ScreenshotSaveRunnable implements Runnable {

    private final WebPageBridge bridge;
    private final ViewGroup.LayoutParams params;
    private final ViewGroup group;
    private final WebView webView;
    private final Screenshot screenshot;
    private final SharePopup shareDialog;
    private final int height;

    private ScreenshotSaveRunnable(WebPageBridge bridge, WebView webView,
                                   Screenshot screenshot, SharePopup shareDialog,
                                   ViewGroup.LayoutParams params, int height,
                                   ViewGroup group) {
        this.bridge = bridge;
        this.webView = webView;
        this.screenshot = screenshot;
        this.shareDialog = shareDialog;
        this.params = params;
        this.height = height;
        this.group = group;
    }

    public static Runnable create(WebPageBridge bridge, WebView webView,
                                  Screenshot screenshot, SharePopup shareDialog,
                                  ViewGroup.LayoutParams params, int height,
                                  ViewGroup group) {
        return new ScreenshotSaveRunnable(bridge, webView, screenshot, shareDialog, params,
                height, group);
    }

    @Override
    public void run() {
        // Save current view to sdcard in order to share
        File directory = new File(Environment.getExternalStorageDirectory(), "Melvelia");
        // The result of mkdir is not checked. If the folder can't be made, the save fails and the
        // length check below reports the missing storage.
        if (!directory.exists()) {
            directory.mkdir();
        }
        // A fixed file name, so each screenshot overwrites the previous one.
        File screenshotFile = new File(directory, "screenshot.png");
        // Draws the WebView at its current, stretched size.
        WebPageBridge.saveWebViewBitmap(webView, screenshotFile.getAbsolutePath());
        LoadingDialog.dismiss();
        screenshot.path = screenshotFile.getAbsolutePath();
        screenshot.done = true;
        shareDialog.setScreenshot(screenshot);
        shareDialog.showMenu();
        // A missing or empty file has length 0. The user is then told no storage is available and
        // nothing is shared, though the popup already holds the path.
        if (new File(screenshot.path).length() == 0) {
            Toast.makeText(bridge.context, R.string.no_sdcard, Toast.LENGTH_SHORT).show();
        } else {
            // Share type 0 shows the popup at the bottom of the activity's window; any other value
            // shares straight to that target.
            if (screenshot.shareType == 0) {
                shareDialog.showAtLocation(((Activity) bridge.context).getWindow().getDecorView(),
                        Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            } else {
                shareDialog.shareTo(screenshot.shareType);
            }
        }
        // Restore the layout height changed before the screenshot
        params.height = height;
        group.setLayoutParams(params);
        // The page's callback runs after the layout is restored, whether or not the share went
        // ahead.
        webView.loadUrl("javascript:" + "M.shareScreenshotCallback()");
    }
}
