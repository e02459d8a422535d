package com.evrivex.clientlib;

/**
 * The engine's answer as the client reads it: the kernel's ResponseProtocol (label, data, code,
 * msg, keepCode, messageId, requestId) under the name the client side imports. Code 1 is success.
 */
public class ResponseProtocol<T> extends com.evrivex.enginelib.kernel.bean.ResponseProtocol<T> {

    public ResponseProtocol() {
    }

    public ResponseProtocol(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public boolean isSuccess() {
        return code == 1;
    }
}
