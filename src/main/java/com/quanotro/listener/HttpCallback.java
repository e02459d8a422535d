package com.quanotro.listener;

/**
 * 异步请求回调，T 为返回数据类型
 */
public interface HttpCallback<T extends ResponseCallback.RESPONSE> extends ResponseCallback<T> {
}
