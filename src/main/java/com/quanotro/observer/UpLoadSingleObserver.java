/*
 * Forwards the outcome of an upload Single<BaseResponse> to an UploadListener, tagging each call
 * with the url given at construction. Non-success codes and thrown errors both end in onError, and
 * onSubscribe is left to subclasses.
 */
package com.quanotro.observer;

import com.quanotro.http.BaseResponse;
import com.quanotro.listener.UploadListener;
import com.quanotro.util.ParseErrorCodeUtil;

import io.reactivex.SingleObserver;

/**
 * 把上传结果交给 UploadListener：code 为成功时 onSuccess，否则 onError
 */
public abstract class UpLoadSingleObserver implements SingleObserver<BaseResponse> {

    private final String mUrl;
    private final UploadListener mListener;

    public UpLoadSingleObserver(String url, UploadListener listener) {
        this.mUrl = url;
        this.mListener = listener;
    }

    @Override
    public void onSuccess(BaseResponse response) {
        // With no listener, results are ignored.
        if (mListener == null) {
            return;
        }
        if (response.isSuccess()) {
            mListener.onSuccess(mUrl, response);
        } else {
            mListener.onError(mUrl, response.getCode(), response.getMsg());
        }
    }

    @Override
    public void onError(Throwable e) {
        if (mListener != null) {
            // Network failures map to 10xx codes and HTTP errors keep their status, e.g. 404, so
            // both arrive through the same errorCode parameter.
            mListener.onError(mUrl, ParseErrorCodeUtil.parseErrorCode(e), e.getMessage());
        }
    }
}
