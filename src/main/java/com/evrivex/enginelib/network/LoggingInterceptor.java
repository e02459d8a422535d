/*
 * Logs each HTTP request's URL, headers and body, passes the request on, then logs the response
 * status and body and returns the same response.
 */
package com.evrivex.enginelib.network;

import com.evrivex.enginelib.util.LogUtil;

import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.UnsupportedCharsetException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

/**
 * 日志输出拦截器
 */
public class LoggingInterceptor implements Interceptor {

    private final Charset UTF8 = Charset.forName("UTF-8");

    @Override
    public Response intercept(Chain chain) throws IOException {
        // newBuilder().build() makes a copy of the request; that copy is both logged and sent.
        Request request = chain.request().newBuilder().build();

        RequestBody requestBody = request.body();
        String requestInfo = null;
        if (requestBody != null) {
            Buffer buffer = new Buffer();
            requestBody.writeTo(buffer);
            Charset charset = UTF8;
            MediaType contentType = requestBody.contentType();
            if (contentType != null) {
                charset = contentType.charset(UTF8);
            }

            // The body is written into a separate Buffer for logging, in the content type's
            // charset, or UTF-8 when the content type names none.
            requestInfo = buffer.readString(charset);
        }

        // %S upper-cases the header text in this log line.
        LogUtil.i("http", String.format("url：%s\nhead: %S\nbody：%s", request.url(), request.headers(), requestInfo));

        Response response = chain.proceed(request);
        ResponseBody responseBody = response.body();
        String responseInfo = null;
        if (responseBody != null) {
            BufferedSource source = responseBody.source();
            // request(Long.MAX_VALUE) loads the whole response body into the source's buffer
            // without consuming it.
            source.request(Long.MAX_VALUE);
            Buffer buffer = source.buffer();
            Charset charset = UTF8;
            MediaType contentType = responseBody.contentType();
            if (contentType != null) {
                try {
                    charset = contentType.charset(UTF8);
                } catch (UnsupportedCharsetException e) {
                    e.printStackTrace();
                }
            }
            // 克隆后，再读
            Buffer clone = buffer.clone();
            // Reading from the clone leaves the original buffer intact, so the caller can still
            // read the body from the returned response.
            responseInfo = clone.readString(charset);
        }
        LogUtil.i("http", String.format("%s收到响应 %s，%s\n响应body：%s", request.url(), response.code(), response.message(), responseInfo));
        return response;
    }
}
