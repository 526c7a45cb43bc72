// Replaces OkGo's com.lzy.okgo.request.base.Request (library not served): a request builder that runs
// the call through okhttp3 and reports to its Callback on the main looper.
package com.lzy.okgo.request.base;

import android.os.Handler;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public abstract class Request<T, R extends Request> {
    protected final String url;
    protected Object tag;
    protected final HttpParams params = new HttpParams();
    protected Callback<T> callback;

    public Request(String url) {
        this.url = url;
    }

    @SuppressWarnings("unchecked")
    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R params(Map<String, String> params) {
        this.params.putAll(params);
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R params(String key, String value) {
        this.params.put(key, value);
        return (R) this;
    }

    public String getUrl() {
        return url;
    }

    public Object getTag() {
        return tag;
    }

    public HttpParams getParams() {
        return params;
    }

    /** The okhttp3 request for this builder (body requests wrap the body to report upload progress). */
    public abstract okhttp3.Request generateRequest();

    public Call getRawCall() {
        return OkGo.getInstance().getOkHttpClient().newCall(generateRequest());
    }

    protected String urlWithParams() {
        okhttp3.HttpUrl parsed = okhttp3.HttpUrl.parse(url);
        if (parsed == null) return url;
        okhttp3.HttpUrl.Builder builder = parsed.newBuilder();
        for (Map.Entry<String, List<String>> e : params.urlParamsMap.entrySet()) {
            for (String v : e.getValue()) builder.addQueryParameter(e.getKey(), v);
        }
        return builder.build().toString();
    }

    public void execute(final Callback<T> callback) {
        this.callback = callback;
        final Handler main = OkGo.getInstance().getDelivery();
        main.post(() -> callback.onStart(this));
        final Call call;
        try {
            call = getRawCall();
        } catch (RuntimeException e) {
            main.post(() -> {
                callback.onError(Response.<T>error(e, null, null));
                callback.onFinish();
            });
            return;
        }
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                main.post(() -> {
                    callback.onError(Response.<T>error(e, c, null));
                    callback.onFinish();
                });
            }

            @Override
            public void onResponse(Call c, okhttp3.Response raw) {
                Response<T> result;
                // Every non-2xx status is an error here and never reaches convertResponse, unlike
                // OkGo, which treats only 404 and 5xx so and converts the rest.
                if (!raw.isSuccessful()) {
                    raw.close();
                    result = Response.error(new IOException("HTTP " + raw.code() + " " + raw.message()), c, raw);
                } else {
                    try {
                        result = Response.success(callback.convertResponse(raw), c, raw);
                    } catch (Throwable t) {
                        result = Response.error(t, c, raw);
                    }
                }
                final Response<T> response = result;
                main.post(() -> {
                    if (response.isSuccessful()) callback.onSuccess(response);
                    else callback.onError(response);
                    callback.onFinish();
                });
            }
        });
    }
}
