package com.evrivex.order.utils;

/**
 * The answer of an asynchronous request: the result (null on failure), the failure (null on
 * success) and the result code.
 */
public interface RequestInterface {
    void request(Object o, Throwable e, int code);
}
