/*
 * Runs the local Netty server and manages its lifecycle. The constructor starts the server on
 * Constant.serverSocketPort and schedules a client-map refresh every ten seconds on a Handler. As
 * the server's KeepCallback, it passes pushes, single-client pushes, client record updates and
 * channel removals back to that server, each only when the server is non-null. NSD advertising is
 * separate and optional: startNsd and stopNsd drive an NsdServerHelper. onDestroy tears down all
 * three parts: the refresh loop, the server and the NSD registration.
 */
package com.evrivex.enginelib.kernel;

import android.content.Context;
import android.os.Handler;

import com.evrivex.enginelib.business.model.OrderModel;
import com.evrivex.enginelib.kernel.bean.ClientInfo;
import com.evrivex.enginelib.kernel.bean.RequestProtocol;
import com.evrivex.enginelib.kernel.bean.ResponseProtocol;
import com.evrivex.enginelib.kernel.nsd.NsdServerHelper;
import com.evrivex.enginelib.kernel.server.KeepCallback;
import com.evrivex.enginelib.kernel.server.NetCallback;
import com.evrivex.enginelib.kernel.server.NettyServer;
import com.evrivex.enginelib.util.LogUtil;

import io.netty.channel.Channel;

import java.util.List;

public class ServerLibManager implements KeepCallback {
    private Context context;
    private NettyServer nettyServer;
    private NsdServerHelper helper = null;
    /**
     * The no-argument Handler binds to the Looper of the thread that builds this object, so the
     * manager must be created on a thread that has one, such as the main thread.
     */
    private Handler handler = new Handler();
    private OrderModel orderModel = null;

    // Periodically refreshes the server's client map
    private Runnable checkRunnable = new Runnable() {
        @Override
        public void run() {
            if(nettyServer!=null){
                nettyServer.updateMap();
            }
            // The runnable reposts itself, so the refresh repeats every 10 * 1000 ms = 10 s until
            // onDestroy removes all handler callbacks.
            handler.postDelayed(checkRunnable, 10 * 1000);
        }
    };


    public ServerLibManager(Context context, NetCallback netCallback) {
        // Keeping only the application context means this long-lived object does not hold on to a
        // shorter-lived caller context.
        this.context = context.getApplicationContext();
        // Passing this as the KeepCallback routes the server's client events back through the
        // overrides below.
        nettyServer = new NettyServer(Constant.serverSocketPort, netCallback, this);
        nettyServer.startServer();
        handler.postDelayed(checkRunnable, 10 * 1000);
    }

    public void startNsd(String msn,String shopId, String shopName) {
        // The helper is built once and then reused, with its identity fields overwritten on every
        // later call.
        if (helper == null) {
            helper = new NsdServerHelper(context, msn, shopId, shopName);
        }
        helper.setmShopId(shopId);
        helper.setmShopName(shopName);
        helper.setMsn(msn);
        // startWork registers only when the helper holds no live registration, so calling startNsd
        // again without stopNsd keeps the earlier service name.
        helper.startWork();
    }

    public void stopNsd() {
        if (helper != null) {
            helper.stopWork();
        }
    }

    @Override
    public void onResultClient(ResponseProtocol data) {
        LogUtil.i("TTTTT", "onResultClient: " + data.code);
        if(nettyServer!=null){
            nettyServer.onPush(data);
        }
    }

    @Override
    public void onUpdateServer(RequestProtocol requestProtocol, long startTime) {

    }

    @Override
    public void onResultOneClient(String clientSN, ResponseProtocol data) {
        LogUtil.i("ssstttt", "onResultOneClient: " + clientSN);
        if(nettyServer!=null){
            nettyServer.pushOneClient(clientSN,data);
        }
    }


    @Override
    public void onUpdateServerRecord(Integer keyCode, String shopId, String accountId, String accountName, Channel channel, String clientSn, String clientName, String appId, String appVersion, ClientInfo clientInfo) {
        if (nettyServer != null) {
            nettyServer.updateData(keyCode, shopId, accountId, accountName, channel, clientSn, clientName, appId, appVersion, clientInfo);
        }
    }

    @Override
    public List<String> onCallbackAccount() {
        return null;
    }

    @Override
    public void onRemoveClient(Channel channel) {
        if (nettyServer != null) {
            nettyServer.remove(channel);
        }
    }

    public void getOrderPush(String param) {


    }

    public void onDestroy() {
        if (handler != null) {
            // A null token removes every pending callback and message. Doing this before stopping
            // the server keeps the refresh loop from calling updateMap on a stopped server.
            handler.removeCallbacksAndMessages(null);
        }
        if (nettyServer != null) {
            nettyServer.stopServer();
        }
        if (helper != null) {
            helper.stopWork();
        }
    }
}
