// Replaces OkGo's com.lzy.okgo.callback.FileCallback (library not served): saves the body to a file,
// reporting download progress on the main looper.
package com.lzy.okgo.callback;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Progress;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

public abstract class FileCallback extends AbsCallback<File> {
    private final String destFileDir;
    private final String destFileName;

    public FileCallback(String destFileDir, String destFileName) {
        this.destFileDir = destFileDir;
        this.destFileName = destFileName;
    }

    @Override
    public File convertResponse(okhttp3.Response response) throws Throwable {
        String name = destFileName != null ? destFileName : FileNames.fromResponse(response);
        // A null destFileDir throws here in this stub, unlike OkGo, which then saves under the
        // download folder of external storage.
        File dir = new File(destFileDir);
        dir.mkdirs();
        File file = new File(dir, name);
        okhttp3.ResponseBody body = response.body();
        final Progress progress = new Progress();
        progress.url = response.request().url().toString();
        progress.folder = dir.getPath();
        progress.fileName = name;
        progress.filePath = file.getPath();
        progress.totalSize = body == null ? 0 : body.contentLength();
        progress.status = Progress.LOADING;
        try (InputStream in = body == null ? null : body.byteStream(); FileOutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            while (in != null && (n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
                if (progress.add(n)) {
                    OkGo.getInstance().getDelivery().post(() -> downloadProgress(progress));
                }
            }
        }
        response.close();
        progress.status = Progress.FINISH;
        progress.fraction = 1f;
        OkGo.getInstance().getDelivery().post(() -> downloadProgress(progress));
        return file;
    }
}
