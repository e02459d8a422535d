/*
 * Forwards the outcome of a Single<BaseResponse> to an HttpCallback, turning both non-success
 * codes and thrown errors into onFail. It stays abstract, leaving onSubscribe to subclasses.
 */
package com.quanotro.observer;

import com.quanotro.http.BaseResponse;
import com.quanotro.listener.HttpCallback;
import com.quanotro.util.ParseErrorCodeUtil;

import io.reactivex.SingleObserver;

/**
 * 把请求结果交给 HttpCallback：code 为成功时 onSuccess，否则 onFail
 */
public abstract class ResponseSingleObserver implements SingleObserver<BaseResponse> {

    private final HttpCallback mCallback;

    public ResponseSingleObserver(HttpCallback callback) {
        this.mCallback = callback;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onSuccess(BaseResponse response) {
        // With a null callback every result is silently dropped.
        if (mCallback == null) {
            return;
        }
        if (response.isSuccess()) {
            mCallback.onSuccess(response);
        } else {
            mCallback.onFail(response.getCode(), response.getMsg());
        }
    }

    @Override
    public void onError(Throwable e) {
        if (mCallback != null) {
            // The Throwable becomes a numeric code, e.g. a SocketTimeoutException gives 1003, and
            // its message is passed along unchanged.
            mCallback.onFail(ParseErrorCodeUtil.parseErrorCode(e), e.getMessage());
        }
    }
}
