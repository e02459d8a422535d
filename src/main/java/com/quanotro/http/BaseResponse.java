/*
 * Holds one parsed reply: a status code, a message and typed data, all fixed when it is built.
 */
package com.quanotro.http;

/**
 * 接口统一返回：code 为 1 时成功，data 为解析后的数据
 */
public class BaseResponse<T> {

    public static final int SUCCESS = 1;

    private int code;
    private String msg;
    private T data;

    public BaseResponse(int code, String msg, T data) {
        this.code = code;
        this.msg = msg;
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }

    /**
     * Only code 1 counts as success; 0, 2 or any other code is a failure.
     */
    public boolean isSuccess() {
        return code == SUCCESS;
    }
}
