package com.quanotro.listener;

/**
 * 写文件时的分片校验回调
 */
public interface FileListener {

    /** 分片大小，-1 表示不分片；写入时每次读取不超过一片 */
    long getByte();

    /** 写入 bytes 的前 writeIndex 个字节后调用，返回 true 表示分片校验失败 */
    boolean fileWhile(byte[] bytes, int writeIndex);

    /** 写完后调用，返回 true 表示最后一片校验失败 */
    boolean fileEnd();

    /** 每秒回调一次写入速度（字节/秒） */
    void speed(long speed);
}
