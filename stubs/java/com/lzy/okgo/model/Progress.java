// Replaces OkGo's com.lzy.okgo.model.Progress (library not served): state of an upload or download.
package com.lzy.okgo.model;

import java.io.Serializable;

public class Progress implements Serializable {
    public static final int NONE = 0;
    public static final int WAITING = 1;
    public static final int LOADING = 2;
    public static final int PAUSE = 3;
    public static final int ERROR = 4;
    public static final int FINISH = 5;

    public String tag;
    public String url;
    public String folder;
    public String filePath;
    public String fileName;
    public float fraction;
    public long totalSize = -1;
    public long currentSize;
    /** bytes per second, measured over the last interval */
    public transient long speed;
    public int status = NONE;
    public Throwable exception;

    private transient long lastTime;
    private transient long lastSize;

    /** Adds count bytes; returns true when enough time has passed to report (or the end is reached). */
    public boolean add(long count) {
        currentSize += count;
        long now = System.currentTimeMillis();
        if (lastTime == 0) lastTime = now;
        fraction = totalSize > 0 ? currentSize * 1f / totalSize : 0;
        boolean end = totalSize > 0 && currentSize >= totalSize;
        if (now - lastTime >= 300 || end) {
            long ms = Math.max(1, now - lastTime);
            speed = (currentSize - lastSize) * 1000 / ms;
            lastTime = now;
            lastSize = currentSize;
            return true;
        }
        return false;
    }
}
