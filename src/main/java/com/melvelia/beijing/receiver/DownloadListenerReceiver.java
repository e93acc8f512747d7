package com.melvelia.beijing.receiver;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.widget.Toast;

import com.melvelia.beijing.R;
import com.melvelia.beijing.app.UserState;

import java.io.File;

/**
 * Starts the package installer when the finished download's id equals the id stored in
 * UserState.updateDownloadId. Other download broadcasts are ignored.
 */
public class DownloadListenerReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        // -1 means no download is tracked. It is also the default used below when the intent has
        // no id, so a missing extra never matches.
        if (UserState.updateDownloadId != -1) {

            long completeDownloadId = intent.getLongExtra(
                    DownloadManager.EXTRA_DOWNLOAD_ID, -1);

            if (UserState.updateDownloadId == completeDownloadId) {
                // launch the installer for the downloaded apk
                Intent install = new Intent(Intent.ACTION_VIEW);
                // Required because the activity is started from a receiver context, which has no
                // task of its own.
                install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                DownloadManager dm = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);

                long downloadId = UserState.updateDownloadId;
                Uri downloadFileUri = dm.getUriForDownloadedFile(downloadId);

                if (downloadFileUri != null) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        // From Android 7 on, a file URI may not leave the app and reading
                        // COLUMN_LOCAL_FILENAME throws, so the installer gets the download's
                        // content URI with permission to read it.
                        install.setDataAndType(downloadFileUri,
                                "application/vnd.android.package-archive");
                        install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        context.startActivity(install);
                    } else if (downloadFileUri.getScheme().equals("content")) {
                        // Before Android 7, for a content URI, the local file path is read from
                        // the download's row and passed as a file URI instead.
                        DownloadManager.Query query = new DownloadManager.Query();
                        query.setFilterById(completeDownloadId);
                        Cursor c = dm.query(query);

                        if (c.moveToFirst()) {
                            String filePath = c.getString(c.getColumnIndex(DownloadManager.COLUMN_LOCAL_FILENAME));
                            install.setDataAndType(Uri.fromFile(new File(filePath)),
                                    "application/vnd.android.package-archive");
                            context.startActivity(install);
                        }
                        c.close();
                    } else {
                        install.setDataAndType(downloadFileUri,
                                "application/vnd.android.package-archive");
                        context.startActivity(install);
                    }
                } else {
                    Toast.makeText(context, context.getString(R.string.unable_download_app), Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
}
