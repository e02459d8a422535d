/*
 * Reports upload progress by wrapping a request's body, so that each write into the connection
 * adds to a running count. The count goes to the callback together with the body's length as the
 * total. Requests without a body go out unchanged.
 */
package com.quanotro.Interceptor;

import com.quanotro.listener.ProgressChangedCallback;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

/**
 * 上传进度：按请求体写出的字节数回调
 */
public class SunmiUploadProgressInterceptor implements Interceptor {

    private final ProgressChangedCallback mCallback;

    public SunmiUploadProgressInterceptor(ProgressChangedCallback callback) {
        this.mCallback = callback;
    }

    @Override
    public okhttp3.Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        final RequestBody body = request.body();
        if (body == null) {
            return chain.proceed(request);
        }
        RequestBody progressBody = new RequestBody() {
            @Override
            public MediaType contentType() {
                return body.contentType();
            }

            @Override
            public long contentLength() throws IOException {
                return body.contentLength();
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                final long total = contentLength();
                // Okio.buffer groups the body's writes into chunks, so the callback fires once per
                // chunk that reaches the forwarding sink, not once per write the body makes.
                BufferedSink counting = Okio.buffer(new ForwardingSink(sink) {
                    long written = 0;

                    @Override
                    public void write(Buffer source, long byteCount) throws IOException {
                        super.write(source, byteCount);
                        written += byteCount;
                        if (mCallback != null) {
                            // With an unknown length of -1, the done flag never turns true.
                            mCallback.onProgressChanged(written, total, written == total);
                        }
                    }
                });
                body.writeTo(counting);
                // Flushing pushes the last buffered bytes through the counter; without it they
                // would be neither counted nor passed on before writeTo returns.
                counting.flush();
            }
        };
        // The request keeps its method and headers, with the counting body in place of the old
        // one.
        return chain.proceed(request.newBuilder().method(request.method(), progressBody).build());
    }
}
