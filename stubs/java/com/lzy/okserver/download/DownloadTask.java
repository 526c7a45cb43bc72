// Replaces OkServer's com.lzy.okserver.download.DownloadTask (library not served): downloads the
// request's body into a folder through okhttp3 on a worker thread, reporting to its listeners on the
// main looper.
package com.lzy.okserver.download;

import android.os.Environment;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileNames;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.request.base.Request;
import com.lzy.okserver.OkDownload;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.Call;

public class DownloadTask implements Runnable {
    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(3);

    public final Progress progress = new Progress();
    private final Request<File, ? extends Request> request;
    private final Map<Object, DownloadListener> listeners = new LinkedHashMap<>();
    private volatile Call call;
    private volatile boolean removed;

    public DownloadTask(String tag, Request<File, ? extends Request> request) {
        this.request = request;
        progress.tag = tag;
        progress.url = request.getUrl();
        progress.folder = Environment.getExternalStorageDirectory().getPath() + "/download/";
    }

    public DownloadTask folder(String folder) {
        progress.folder = folder;
        return this;
    }

    public DownloadTask fileName(String fileName) {
        progress.fileName = fileName;
        return this;
    }

    /** Keeps the task (the tasks stay in OkDownload for as long as the process lives). */
    public DownloadTask save() {
        // Stores nothing in this stub, unlike OkServer, whose save writes the task's progress to
        // its database.
        return this;
    }

    public DownloadTask register(DownloadListener listener) {
        if (listener != null) listeners.put(listener.tag, listener);
        return this;
    }

    public void start() {
        if (progress.status == Progress.WAITING || progress.status == Progress.LOADING) return;
        removed = false;
        progress.status = Progress.WAITING;
        // Each start downloads from byte zero in this stub, unlike OkServer, which resumes a
        // partial file with a Range header.
        progress.currentSize = 0;
        progress.fraction = 0;
        post(l -> l.onStart(progress));
        EXECUTOR.execute(this);
    }

    public void remove(boolean isDeleteFile) {
        removed = true;
        Call c = call;
        if (c != null) c.cancel();
        if (isDeleteFile && progress.filePath != null) new File(progress.filePath).delete();
        OkDownload.getInstance().removeTask(progress.tag);
        progress.status = Progress.NONE;
        post(l -> l.onRemove(progress));
    }

    @Override
    public void run() {
        try {
            call = request.getRawCall();
            okhttp3.Response response = call.execute();
            if (!response.isSuccessful()) {
                response.close();
                throw new IOException("HTTP " + response.code() + " " + response.message());
            }
            if (progress.fileName == null) progress.fileName = FileNames.fromResponse(response);
            File dir = new File(progress.folder);
            dir.mkdirs();
            File file = new File(dir, progress.fileName);
            progress.filePath = file.getPath();
            okhttp3.ResponseBody body = response.body();
            progress.totalSize = body == null ? 0 : body.contentLength();
            progress.status = Progress.LOADING;
            try (InputStream in = body == null ? null : body.byteStream(); FileOutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int n;
                while (in != null && !removed && (n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    if (progress.add(n)) post(l -> l.onProgress(progress));
                }
            }
            response.close();
            if (removed) return;
            progress.fraction = 1f;
            progress.status = Progress.FINISH;
            post(l -> l.onProgress(progress));
            post(l -> l.onFinish(file, progress));
        } catch (Exception e) {
            if (removed) return;
            progress.status = Progress.ERROR;
            progress.exception = e;
            post(l -> l.onError(progress));
        }
    }

    private interface Event {
        void send(DownloadListener listener);
    }

    private void post(final Event event) {
        OkGo.getInstance().getDelivery().post(() -> {
            for (DownloadListener l : new ArrayList<>(listeners.values())) event.send(l);
        });
    }
}
