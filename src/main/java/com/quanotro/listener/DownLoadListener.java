/*
 * Receives download events; every call carries the DownInfo of the task the event is about.
 */
package com.quanotro.listener;

import com.quanotro.bean.DownInfo;

/**
 * 下载监听
 */
public interface DownLoadListener {

    void onDownStart(DownInfo downInfo);

    void onDownWaiting(DownInfo downInfo);

    void onDownProgress(DownInfo downInfo, long progress, long max, boolean isFinish);

    /** 下载速度（字节/秒），0 表示停止 */
    void onDownSpeed(DownInfo downInfo, long speed);

    void onMd5Verify(DownInfo downInfo);

    void onDownComplete(DownInfo downInfo);

    void onDownError(DownInfo downInfo);
}
