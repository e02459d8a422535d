package com.evrivex.order.http

interface HttpCallback<T> {

    /**
     * @param data 请求成功返回数据实体
     */
    fun onSuccess(data: T?)

    /**
     *@param e 请求失败 exception
     */
    fun onError(e: Throwable?)
}
