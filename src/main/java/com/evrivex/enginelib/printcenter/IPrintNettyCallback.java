/*
 * Lets the print server pass each decoded request to the app for a reply, and report client
 * disconnects and server start and close.
 */
package com.evrivex.enginelib.printcenter;

import com.evrivex.enginelib.kernel.bean.RequestProtocol;
import com.evrivex.enginelib.kernel.bean.ResponseProtocol;

import io.netty.channel.Channel;

public interface IPrintNettyCallback {
    ResponseProtocol onMsgReceived(RequestProtocol request, Channel channel);

    void onClientDisconnected(Channel channel);

    void onServerStarted();

    void onServerClosed();
}
