/*
 * Receives an operation's result or failure, and its completion.
 */
package com.evrivex.enginelib.kernel.client;

public interface NetCallback<T> {
    void onResult(T data);
    void onFail(Throwable data);
    void onComplete();
}
