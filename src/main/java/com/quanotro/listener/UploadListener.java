/*
 * Receives upload events: start is keyed by the local file path, all later events by the url.
 */
package com.quanotro.listener;

import com.quanotro.http.BaseResponse;

/**
 * 上传监听
 */
public interface UploadListener {

    void start(String filePath);

    void onProgressChanged(long totalWriteLength, long totalFileLength, boolean done);

    void onSuccess(String url, BaseResponse response);

    void onError(String url, int errorCode, String message);

    void cancel(String url);
}
