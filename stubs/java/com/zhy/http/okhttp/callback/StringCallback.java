// Replaces okhttputils' com.zhy.http.okhttp.callback.StringCallback (library not served): the body as text.
package com.zhy.http.okhttp.callback;

import java.io.IOException;

import okhttp3.Response;

public abstract class StringCallback extends Callback<String> {
    @Override
    public String parseNetworkResponse(Response response) throws IOException {
        return response.body() == null ? "" : response.body().string();
    }
}
