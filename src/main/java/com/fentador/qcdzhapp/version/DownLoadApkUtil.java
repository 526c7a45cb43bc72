/*
 * Queues a DownloadManager download of the given url into the app's external Downloads directory
 * under the fixed name zsgs.apk, with a notification title and description. start returns the
 * download id, the same id the completion broadcast carries in EXTRA_DOWNLOAD_ID.
 */
package com.fentador.qcdzhapp.version;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import com.fentador.qcdzhapp.bean.Constant;

public class DownLoadApkUtil {

    private Context context;
    //下载路径
    private String url;
    //apk存储根路径
    private String path = Constant.SDPATH+"/download/";

    public DownLoadApkUtil(Context context, String url) {
        this.url = url;
        this.context = context;
    }

    public long start() {
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setTitle("下载");
        request.setDescription("掌上工商下载中...");
        request.setDestinationInExternalFilesDir(context, Environment.DIRECTORY_DOWNLOADS, "zsgs.apk");
        DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);

        return downloadManager.enqueue(request);
    }


}
