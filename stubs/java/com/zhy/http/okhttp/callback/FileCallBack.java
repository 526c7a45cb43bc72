// Replaces okhttputils' com.zhy.http.okhttp.callback.FileCallBack (library not served): saves the body
// as destFileDir/destFileName, reporting progress on the main looper.
package com.zhy.http.okhttp.callback;

import com.zhy.http.okhttp.OkHttpUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Response;
import okhttp3.ResponseBody;

public abstract class FileCallBack extends Callback<File> {
    private final String destFileDir;
    private final String destFileName;

    public FileCallBack(String destFileDir, String destFileName) {
        this.destFileDir = destFileDir;
        this.destFileName = destFileName;
    }

    @Override
    public File parseNetworkResponse(Response response) throws IOException {
        ResponseBody body = response.body();
        final long total = body == null ? 0 : body.contentLength();
        File dir = new File(destFileDir);
        if (!dir.exists()) dir.mkdirs();
        File file = new File(dir, destFileName);
        long sum = 0;
        long lastReport = 0;
        try (InputStream in = body == null ? null : body.byteStream(); FileOutputStream out = new FileOutputStream(file)) {
            byte[] buf = new byte[2048];
            int len;
            while (in != null && (len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
                sum += len;
                long now = System.currentTimeMillis();
                // Progress is posted at most every 100 ms, or when the byte count reaches the
                // length, and is 0 when the length is unknown; okhttputils posts after every read.
                if (now - lastReport >= 100 || sum == total) {
                    lastReport = now;
                    final float fraction = total > 0 ? sum * 1.0f / total : 0;
                    OkHttpUtils.getInstance().getDelivery().post(() -> inProgress(fraction, total));
                }
            }
            out.flush();
        }
        return file;
    }
}
