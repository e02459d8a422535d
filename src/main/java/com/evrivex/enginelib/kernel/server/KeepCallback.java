/*
 * Declares the callbacks that keep a server's table of connected clients current: refreshing or
 * recording a client, dropping one by its channel, sending a response to every kept client or to
 * one device, and listing the shop ids of logged-in users.
 */
package com.evrivex.enginelib.kernel.server;

import com.evrivex.enginelib.kernel.bean.ClientInfo;
import com.evrivex.enginelib.kernel.bean.RequestProtocol;
import com.evrivex.enginelib.kernel.bean.ResponseProtocol;

import io.netty.channel.Channel;

import java.util.List;

/**
 * 保持连接
 */
public interface KeepCallback {

    /**
     * 更新服务器KeepMap连接池
     */
    void onUpdateServer(RequestProtocol requestProtocol, long elapsedRealTime);

    /**
     * Records one client under its keep code, with its shop, account, device and screen fields,
     * its channel and its ClientInfo.
     */
    void onUpdateServerRecord(Integer keyCode, String shopId, String accountId, String account, Channel channel, String devId,
                              String deviceName, String devUniqueNo, String screenId, ClientInfo info);

    /**
     * 移除连接
     *
     * @param receiveChannel
     */
    void onRemoveClient(Channel receiveChannel);

    /**
     * 发送数据给保持连接的客户端用户
     */
    void onResultClient(ResponseProtocol responseProtocol);

    /**
     * 发送数据给一个客户端
     */
    void onResultOneClient(String devId, ResponseProtocol responseProtocol);

    /**
     * 获取登录的用户
     *
     * @return shopId集合
     */
    List<String> onCallbackAccount();

}
