/*
 * Starts the APK download and closes at once. onCreate calls download, shows a toast saying
 * whether the request was queued, and posts UpdateFinishRunnable to the main looper. download
 * rejects empty and non-http(s) addresses, fills a DownloadManager request and stores the enqueue
 * id in UserState for the completion receiver. Any exception while building or queuing the request
 * turns into false.
 */
package com.melvelia.beijing.ui;

import android.app.Activity;
import android.app.DownloadManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.melvelia.beijing.R;
import com.melvelia.beijing.app.UserState;

import java.io.File;

/**
 * Downloads the new version of the app: the APK at the extra "url" goes to DownloadManager, whose
 * id is kept in UserState.updateDownloadId; when that download completes,
 * receiver.DownloadListenerReceiver opens the package installer. The screen shows nothing but a
 * toast and closes itself (UpdateFinishRunnable, posted). A page's update offer starts it (the
 * bridge's checkLatestVersion(code, url)).
 * <p>
 * No anonymous classes here: the helper beside this file reaches it by its public finish().
 */
public class UpdateActivity extends Activity {

    /** The APK's http(s) address. */
    public static final String EXTRA_URL = "url";

    /**
     * MIME type of an Android package, set on the request so the finished download opens as an
     * installable package.
     */
    static final String APK_TYPE = "application/vnd.android.package-archive";
    /**
     * Fixed file name; any old file is removed first so the name stays the same.
     */
    static final String APK_NAME = "melvelia.apk";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (download(getIntent().getStringExtra(EXTRA_URL))) {
            Toast.makeText(this, R.string.update_downloading, Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, R.string.unable_download_app, Toast.LENGTH_SHORT).show();
        }
        // Posted rather than called, so finish runs after onCreate has returned; the toast
        // outlives the activity.
        new Handler(Looper.getMainLooper()).post(UpdateFinishRunnable.create(this));
    }

    /**
     * Enqueues the download and keeps its id; false when the address is not an http(s) one or the
     * download manager refuses it (for one, when it is turned off).
     */
    private boolean download(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        // The scheme is compared without regard to case: "HTTPS" passes, while an ftp address or a
        // bare path (scheme null) fails.
        String scheme = Uri.parse(url).getScheme();
        if (!"http".equalsIgnoreCase(scheme) && !"https".equalsIgnoreCase(scheme)) {
            return false;
        }
        try {
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
            request.setTitle(getString(R.string.app_name));
            request.setDescription(getString(R.string.update_downloading));
            request.setMimeType(APK_TYPE);
            // The notification stays during the download and after it completes.
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            // The app's own external folder needs no storage permission from Android 4.4 on, and
            // the installer can read a file there on the versions that get a file path (before 7).
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                File folder = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
                // Null when external storage is unavailable; the request then keeps the download
                // manager's default destination.
                if (folder != null) {
                    // An earlier download of the same name would make the new one "melvelia-1.apk".
                    new File(folder, APK_NAME).delete();
                    request.setDestinationInExternalFilesDir(this, Environment.DIRECTORY_DOWNLOADS, APK_NAME);
                }
            }
            DownloadManager downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
            // Stored so the completion receiver can match this download's id.
            UserState.updateDownloadId = downloadManager.enqueue(request);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
