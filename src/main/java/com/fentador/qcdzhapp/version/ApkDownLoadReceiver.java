/*
 * Handles the system download-complete broadcast: it looks up the finished download by its id and,
 * if the status is successful, opens the package installer on the downloaded file. Exceptions
 * during the lookup are only printed, and the cursor is closed in every case.
 */
package com.fentador.qcdzhapp.version;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;

import java.io.File;

public class ApkDownLoadReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(action)) {
            long downId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            DownloadManager.Query query = new DownloadManager.Query();
            DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
            query.setFilterById(downId);
            // The query is filtered to one download id, so only the first row is read.
            Cursor cur = downloadManager.query(query);
            if (cur != null) {
                try {
                    if (cur.moveToFirst()) {
                        // The local filename is read before the status check but is used only on
                        // releases before N.
                        String filename = cur.getString(cur.getColumnIndex(DownloadManager.COLUMN_LOCAL_FILENAME));
                        int statusIndex = cur.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS);
                        if (cur.getInt(statusIndex) == DownloadManager.STATUS_SUCCESSFUL) {
                            Uri uri;
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                uri = downloadManager.getUriForDownloadedFile(downId);
                            } else {
                                uri = Uri.fromFile(new File(filename));
                            }
                            if (uri != null) {
                                Intent install = new Intent(Intent.ACTION_VIEW);
                                install.setDataAndType(uri, "application/vnd.android.package-archive");
                                install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                // The read grant lets the installer open the content URI; NEW_TASK
                                // is needed because a receiver's context is not an activity.
                                install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                context.startActivity(install);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    cur.close();
                }
            }
        }
    }
}
