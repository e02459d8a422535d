package com.evrivex.enginelib.kernel.server;

import com.evrivex.enginelib.kernel.bean.RequestProtocol;
import com.evrivex.enginelib.kernel.bean.ResponseProtocol;

import io.netty.channel.Channel;

/**
 * 网络连接
 */
public interface NetCallback {

    /**
     * 同步请求，一问一答
     */
    ResponseProtocol receiveMsgSerial(RequestProtocol receiveData, Channel channel);

    /**
     * 并行请求，异步响应结果
     */
    ResponseProtocol receiveMsgParallel(RequestProtocol receiveData, Channel channel);

    /**
     * 异步请求和同步请求的区别：同步请求的返回即为执行的结果、异步会对耗时操作进行异步
     */
    ResponseProtocol receiveMsg(RequestProtocol receiveData, Channel channel);

    /**
     * 连接成功
     */
    void onConnect(KeepCallback keepCallback);

    /**
     * 网络中断
     */
    void onDisConnect();
}
