/*
 * Generic response envelope holding a status code, a message, a response time and a payload of
 * type T.
 */
package com.evrivex.enginelib.network;

public class ResponseBean<T> {
    /**
     * 操作结果状态码
     */
    public int code;

    /**
     * 提示文案  msg
     */
    public String msg;

    /**
     * 响应时间
     */
    public long reponseTime;

    /**
     * 返回的数据内容
     */
    public T data;
}
