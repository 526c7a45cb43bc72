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

    /** The outcome without the request id (okhttputils up to 2.5); forwards to the form with the id (2.6 on). */
    public void onError(Call call, Exception e) {
        onError(call, e, 0);
    }

    /**
     * Empty in this stub, where okhttputils makes this and the id form of onResponse abstract.
     */
    public void onError(Call call, Exception e, int id) {
    }

    public void onResponse(T response) {
        onResponse(response, 0);
    }

    public void onResponse(T response, int id) {
    }
}
