// Replaces okhttputils' com.zhy.http.okhttp.builder.PostStringBuilder (library not served): a POST
// whose body is the given text.
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

public class PostStringBuilder extends OkHttpRequestBuilder<PostStringBuilder> {
    private String content = "";
    private MediaType mediaType = MediaType.parse("text/plain;charset=utf-8");

    public PostStringBuilder content(String content) {
        this.content = content;
        return this;
    }

    public PostStringBuilder mediaType(MediaType mediaType) {
        this.mediaType = mediaType;
        return this;
    }

    @Override
    public RequestCall build() {
        // A null content posts an empty body in this stub, where okhttputils throws
        // IllegalArgumentException.
        return new RequestCall(new Request.Builder().url(url).tag(tag)
                .post(RequestBody.create(mediaType, content == null ? "" : content)).build());
    }
}
