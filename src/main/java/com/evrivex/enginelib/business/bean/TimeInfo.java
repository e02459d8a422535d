package com.evrivex.enginelib.business.bean;

/**
 * 云端当前时间(getNowTime)，bootTime 为收到时的开机时长，两者一起推算当前时间
 */
public class TimeInfo {
    /** 云端当前时间(毫秒) */
    public long currentTime;
    /** 收到时的 SystemClock.elapsedRealtime() */
    public long bootTime;
}
