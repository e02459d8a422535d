/*
 * Reports download progress of an OkHttp response body, counting bytes as the caller reads them.
 * intercept swaps the body for a wrapper whose source passes each read through a counter. The
 * counter starts at mStart, so bytes already held from an earlier, resumed download count as done.
 */
package com.quanotro.Interceptor;

import com.quanotro.listener.ProgressChangedCallback;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

/**
 * 下载进度：进度和总长都从断点 start 算起（已下载的部分计入）
 */
public class SunmiProgressDownloadInterceptor implements Interceptor {

    private final ProgressChangedCallback mCallback;
    /**
     * Bytes already held before this request; they are added to both the count and the total.
     */
    private final long mStart;

    public SunmiProgressDownloadInterceptor(ProgressChangedCallback callback, long start) {
        this.mCallback = callback;
        this.mStart = start;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        ResponseBody body = response.body();
        // Responses without a body pass through untouched.
        if (body == null) {
            return response;
        }
        return response.newBuilder().body(new ProgressResponseBody(body)).build();
    }

    private class ProgressResponseBody extends ResponseBody {
        private final ResponseBody body;
        private BufferedSource source;

        ProgressResponseBody(ResponseBody body) {
            this.body = body;
        }

        @Override
        public MediaType contentType() {
            return body.contentType();
        }

        @Override
        public long contentLength() {
            return body.contentLength();
        }

        @Override
        public BufferedSource source() {
            // The source is wrapped only once, so repeated source() calls share one counter.
            if (source == null) {
                source = Okio.buffer(progressSource(body.source()));
            }
            return source;
        }

        private Source progressSource(Source source) {
            final long length = body.contentLength();
            // Example: mStart 1000 and a body of 4000 bytes give a total of 5000. An unknown
            // length of -1 gives a total of -1, and then no callbacks are made.
            final long total = length < 0 ? -1 : mStart + length;
            return new ForwardingSource(source) {
                long read = mStart;

                @Override
                public long read(Buffer sink, long byteCount) throws IOException {
                    long n = super.read(sink, byteCount);
                    if (n != -1) {
                        read += n;
                    }
                    // Done is reported at end of stream or when the count reaches the total, as
                    // with 5000 of 5000 above.
                    if (mCallback != null && total > 0) {
                        mCallback.onProgressChanged(read, total, n == -1 || read == total);
                    }
                    return n;
                }
            };
        }
    }
}
