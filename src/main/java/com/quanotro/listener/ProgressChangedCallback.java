/*
 * Reports progress against a total length, together with a done flag.
 */
package com.quanotro.listener;

/**
 * 上传、下载进度
 */
public interface ProgressChangedCallback {
    void onProgressChanged(long progress, long fileLength, boolean done);
}
