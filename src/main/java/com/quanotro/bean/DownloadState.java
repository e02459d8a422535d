/*
 * Lists the states of a download task, each paired with a fixed int so a state can be stored as a
 * number and read back.
 */
package com.quanotro.bean;

/**
 * 下载任务状态，value 存入数据库
 */
public enum DownloadState {
    INIT(0), WAITING(1), START(2), DOWNING(3), PAUSE(4), FINISH(5), ERROR(6);

    private final int value;

    DownloadState(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /** 未知值按 INIT 处理 */
    public static DownloadState valueOf(int value) {
        // Linear scan over all seven states, so 5 gives FINISH and 9 falls through to INIT.
        for (DownloadState state : values()) {
            if (state.value == value) {
                return state;
            }
        }
        return INIT;
    }
}
