/* Stand-in for okhttputils' POST-a-string builder (see OkHttpUtils). */
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class PostStringBuilder extends GetBuilder {
    private String content = "";
    private MediaType mediaType = MediaType.parse("text/plain;charset=utf-8");

    @Override
    public PostStringBuilder url(String url) {
        super.url(url);
        return this;
    }

    @Override
    public PostStringBuilder headers(Map<String, String> headers) {
        super.headers(headers);
        return this;
    }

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
        // A null mediaType posts an untyped body here; okhttputils falls back to text/plain
        // instead.
        return new RequestCall(request().post(RequestBody.create(mediaType, content)).build());
    }
}
