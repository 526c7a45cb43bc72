// Replaces okhttputils' com.zhy.http.okhttp.callback.Callback (library not served).
package com.zhy.http.okhttp.callback;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public abstract class Callback<T> {
    public void onBefore(Request request) {
    }

    public void onAfter() {
    }

    /** Download progress (0..1) and the total size, on the main looper. */
    public void inProgress(float progress, long total) {
    }

    /** Runs on the network thread. */
    public abstract T parseNetworkResponse(Response response) throws Exception;

    public abstract void onError(Call call, Exception e);

    public abstract void onResponse(T response);
}
