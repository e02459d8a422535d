/*
 * Handles the inbound side of one client channel: it checks each incoming string frame, decrypts
 * its payload, parses it into the response type the registered callback expects, and hands the
 * result to that callback on a shared thread pool. Callbacks are kept in the NetClient's listener
 * map under the channel's hash code. One-shot channels remove the entry on the first reply or on
 * disconnect, while keep channels leave it in place. setClient must run before channel events
 * arrive, since reads and disconnects use the stored request. When no data has been written for a
 * while, the stored request is re-sent as an encrypted heartbeat; when nothing has been read, the
 * channel is closed.
 */
package com.evrivex.clientlib;

import android.text.TextUtils;
import android.util.Log;

import com.evrivex.clientlib.util.AESUtil;
import com.evrivex.loglib.LogReport;
import com.evrivex.loglib.data.LogModuleEnum;
import com.google.gson.Gson;

import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInboundHandlerAdapter;
import io.netty.handler.timeout.IdleState;
import io.netty.handler.timeout.IdleStateEvent;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class NettyClientHandler extends ChannelInboundHandlerAdapter {
    private static final String TAG = "NettyClientHandler";

    /**
     * Shared by every handler instance so callbacks run off the Netty event loop thread and a slow
     * callback cannot stall channel I/O; the cached pool reuses idle threads and creates new ones
     * as needed.
     */
    private static final ExecutorService callbackExecutor = Executors.newCachedThreadPool();

    /**
     * True for a long-lived channel: its listener entry survives replies, a disconnect does not
     * fail its callback, and a reply whose code is not -99 resets the client's reconnect counter.
     */
    private final boolean isKeep;
    private NetClient client;
    /**
     * The request this channel was opened for; its timing fields are updated on reply and
     * disconnect, and in keep mode it is encrypted again as each heartbeat body.
     */
    private RequestProtocol requestProtocol;
    /**
     * Optional; when set, each heartbeat refreshes the user_name and keep_uid params from it.
     */
    private HeartbeatInfoProvider heartbeatInfoProvider = null;

    public NettyClientHandler(boolean isKeep) {
        this.isKeep = isKeep;
    }

    public void setHeartbeatInfoProvider(HeartbeatInfoProvider heartbeatInfoProvider) {
        this.heartbeatInfoProvider = heartbeatInfoProvider;
    }

    /**
     * Must be called before channel events arrive, because channelInactive and channelRead use
     * requestProtocol without a null check.
     */
    public void setClient(NetClient client, RequestProtocol requestProtocol) {
        this.client = client;
        this.requestProtocol = requestProtocol;
    }

    @Override
    public void channelActive(ChannelHandlerContext ctx) throws Exception {
        super.channelActive(ctx);
        Log.i(TAG, "channelActive: " + ctx);
    }

    @Override
    public void channelInactive(ChannelHandlerContext ctx) throws Exception {
        super.channelInactive(ctx);
        // Reports only while responseTime is still 0, meaning no reply was recorded, so a channel
        // that closes after a normal reply is not logged as a network error; setting responseTime
        // here also makes any later call skip the report.
        if (requestProtocol.requestNeedReport()) {
            if (requestProtocol.responseTime == 0) {
                requestProtocol.responseTime = System.currentTimeMillis();
                Map<String, String> map = new HashMap<>();
                map.put("client requestMessageId", "" + requestProtocol.messageId);
                map.put("client responseTime", "" + requestProtocol.responseTime);
                map.put("client requestLabel", requestProtocol.label);
                map.put("client requestError", "客户端 Network error");
                // Elapsed milliseconds since the send, e.g. requestTime 1000 and responseTime 4200
                // give 3200.
                map.put("client useTime", "" + (requestProtocol.responseTime - requestProtocol.requestTime));
                LogReport.INSTANCE.i(LogModuleEnum.CONNECT.getDescriptionZh(), LogModuleEnum.CONNECT.getDescriptionEn(), new Gson().toJson(map), LogModuleEnum.CONNECT);
            }
        }

        // Only one-shot channels fail their pending callback. Removing the entry means the same
        // callback cannot also be answered by a late channelRead.
        if (!isKeep) {
            if (client != null && client.getListeners() != null && !client.getListeners().isEmpty()) {
                NetCallback callback = client.getListeners().remove(ctx.channel().hashCode());
                if (callback != null) {
                    callbackExecutor.execute(() -> {
                        try {
                            callback.onFail(new Throwable("Network error"));
                        } catch (Exception e) {
                            Log.e(TAG, "channelRead callback error: ", e);
                        }
                    });
                }
            }
        }

        Log.i(TAG, "channelInactive: " + isKeep + "; " + ctx);
        ctx.close();
    }

    @Override
    public void channelRead(ChannelHandlerContext ctx, Object msg) throws Exception {
        // The adapter's channelRead passes msg on to the next handler before this method processes
        // it.
        super.channelRead(ctx, msg);
        Log.i(TAG, "客户端收到数据");
        String data;
        ResponseProtocol responseProtocol;
        // Every rejected frame (null, not a String, empty, a wrapper with no data, an empty
        // decrypt, or no registered callback) is flushed, closed and logged instead of throwing.
        if (msg == null) {
            ctx.flush();
            ctx.close();
            LogReport.INSTANCE.i(LogModuleEnum.CONNECT.getDescriptionZh(), LogModuleEnum.CONNECT.getDescriptionEn(), "client channelRead msg is null", LogModuleEnum.CONNECT);
            return;
        } else if (!(msg instanceof String)) {
            ctx.flush();
            ctx.close();
            LogReport.INSTANCE.i(LogModuleEnum.CONNECT.getDescriptionZh(), LogModuleEnum.CONNECT.getDescriptionEn(), "client channelRead msg is not String", LogModuleEnum.CONNECT);
            return;
        } else if (TextUtils.isEmpty(msg.toString())) {
            ctx.flush();
            ctx.close();
            LogReport.INSTANCE.i(LogModuleEnum.CONNECT.getDescriptionZh(), LogModuleEnum.CONNECT.getDescriptionEn(), "client channelRead msg is empty", LogModuleEnum.CONNECT);
            return;
        } else {
            if (TextUtils.isEmpty(Constant.AES_KEY)) {
                Constant.AES_KEY = "YOUR_AES_KEY_16B";
            }

            if (TextUtils.equals(requestProtocol.shopId, "3fd84e3e-70c9-4ee2-8470-c96ee461d49e")) {
                Constant.AES_KEY = "YOUR_AES_KEY_16B";
            }

            // The frame is a JSON RequestData wrapper whose data field holds the encrypted
            // response body.
            RequestData requestData = com.evrivex.clientlib.util.GsonUtil.fromJson(msg.toString(), RequestData.class);
            if (requestData != null && !TextUtils.isEmpty(requestData.data)) {
                data = AESUtil.decrypt(requestData.data, Constant.AES_KEY);
                if (TextUtils.isEmpty(data)) {
                    ctx.flush();
                    ctx.close();
                    LogReport.INSTANCE.i(LogModuleEnum.CONNECT.getDescriptionZh(), LogModuleEnum.CONNECT.getDescriptionEn(), "client channelRead msg decrypt data is empty", LogModuleEnum.CONNECT);
                    return;
                } else if (client != null && client.getListeners() != null && !client.getListeners().isEmpty()
                        && client.getListeners().containsKey(ctx.channel().hashCode())) {
                    NetCallback callback;
                    // Keep channels read the callback without removing it, so it serves every
                    // reply; one-shot channels remove it, so a later disconnect finds nothing to
                    // fail.
                    if (isKeep) {
                        callback = client.getListeners().get(ctx.channel().hashCode());
                    } else {
                        callback = client.getListeners().remove(ctx.channel().hashCode());
                    }

                    // The response class is read from the callback's generic interface, so the
                    // decrypted JSON is parsed into the concrete type that callback expects.
                    Type responseType = getSuperclassTypeParameter(callback.getClass());
                    responseProtocol = com.evrivex.clientlib.util.GsonUtil.fromJson(data, responseType);
                    // Only replies with a code other than -99 reset the client's reconnect counter
                    // to 0.
                    if (isKeep && responseProtocol.code != -99) {
                        client.reconnectCount = 0;
                    }

                    // Setting responseTime here also stops channelInactive from later reporting
                    // this request as a network error.
                    requestProtocol.responseTime = System.currentTimeMillis();
                    // Logs slow replies only: more than 3000 ms between request and response, for
                    // requests that have a messageId and are not labelled label_keep.
                    if (requestProtocol.requestNeedReport() && requestProtocol.requestTimeTooLong()) {
                        Map<String, String> map = new HashMap<>();
                        map.put("client requestMessageId", "" + requestProtocol.messageId);
                        map.put("client response", "客户端收到响应");
                        map.put("client useTime", "" + (requestProtocol.responseTime - requestProtocol.requestTime));
                        map.put("client responseTime", "" + requestProtocol.responseTime);
                        map.put("client requestLabel", requestProtocol.label);
                        LogReport.INSTANCE.i(LogModuleEnum.CONNECT.getDescriptionZh(), LogModuleEnum.CONNECT.getDescriptionEn(), new Gson().toJson(map), LogModuleEnum.CONNECT);
                    }

                    NetCallback finalCallback = callback;
                    // An exception thrown by the callback is caught and logged on the pool thread,
                    // so it never reaches the channel pipeline.
                    callbackExecutor.execute(() -> {
                        try {
                            finalCallback.onResult(responseProtocol);
                        } catch (Exception e) {
                            Log.e(TAG, "channelRead: ", e); // Handle any exception in the callback
                        }
                    });

                } else {
                    Log.i(TAG, "close");
                    ctx.flush();
                    ctx.close();
                    LogReport.INSTANCE.i(LogModuleEnum.CONNECT.getDescriptionZh(), LogModuleEnum.CONNECT.getDescriptionEn(), "client channelRead msg close", LogModuleEnum.CONNECT);
                    return;
                }
            } else {
                ctx.flush();
                ctx.close();
                LogReport.INSTANCE.i(LogModuleEnum.CONNECT.getDescriptionZh(), LogModuleEnum.CONNECT.getDescriptionEn(), "client channelRead msg data is empty", LogModuleEnum.CONNECT);
            }
        }
    }

    @Override
    public void channelReadComplete(ChannelHandlerContext ctx) throws Exception {
        super.channelReadComplete(ctx);
        // Sends any writes queued during the read burst in one flush.
        ctx.flush();
    }

    @Override
    public void exceptionCaught(ChannelHandlerContext ctx, Throwable cause) throws Exception {
        // Passes the exception down the pipeline, then closes the channel, which in turn fires
        // channelInactive.
        super.exceptionCaught(ctx, cause);
        ctx.close();
    }

    /**
     * Returns the first type argument of the first interface the class itself declares, e.g. a
     * class implementing Foo<Bar> yields Bar. That interface must be parameterized or the cast
     * throws, the class must declare at least one interface or the index throws, and superclass
     * interfaces are not searched.
     */
    private Type getSuperclassTypeParameter(Class<?> subclass) {
        Type superclass = subclass.getGenericInterfaces()[0];
        ParameterizedType parameterized = (ParameterizedType) superclass;
        return parameterized.getActualTypeArguments()[0];
    }

    @Override
    public void userEventTriggered(ChannelHandlerContext ctx, Object evt) throws Exception {
        super.userEventTriggered(ctx, evt);
        // IdleStateEvents drive the heartbeat: reader idleness closes the channel, and writer
        // idleness sends a heartbeat.
        if (evt instanceof IdleStateEvent) {
            IdleStateEvent event = (IdleStateEvent) evt;
            if (event.state().equals(IdleState.READER_IDLE)) {
                //多少多少秒没有读到服务器发过来的数据
                ctx.close();
            } else if (event.state().equals(IdleState.WRITER_IDLE)) {
                //多少秒没有向服务器发送数据
                sendPintMsg(ctx);
            }
        }
    }

    /**
     * Sends nothing unless an AES key is set, the channel is active and the stored request is a
     * keep request; each of these checks returns silently.
     */
    private void sendPintMsg(ChannelHandlerContext ctx) {
        if (TextUtils.isEmpty(Constant.AES_KEY)) {
            return;
        }

        if (ctx == null || ctx.channel() == null || !ctx.channel().isActive()) {
            return;
        }

        if (requestProtocol != null && requestProtocol.isKeep) {
            if (heartbeatInfoProvider != null) {
                // Writes into the stored request's own params map, so the latest values persist
                // into later heartbeats.
                requestProtocol.params.put("user_name", heartbeatInfoProvider.getAccountName());
                requestProtocol.params.put("keep_uid", heartbeatInfoProvider.getAccountId());
            }
            // Stamping requestTime for each heartbeat makes the timing of the next reply measure
            // from this heartbeat.
            requestProtocol.requestTime = System.currentTimeMillis();

            String jsonToString = com.evrivex.clientlib.util.GsonUtil.jsonToString(requestProtocol);
            jsonToString = AESUtil.encrypt(jsonToString, Constant.AES_KEY);

            // An empty encryption result aborts the send instead of writing an empty payload.
            if (TextUtils.isEmpty(jsonToString)) {
                return;
            }

            boolean isExperience = AESUtil.isExperience(requestProtocol.shopId);
            RequestData requestData = new RequestData(jsonToString, isExperience);
            // The "$-&" suffix is appended after the JSON wrapper to end the message.
            String str = com.evrivex.clientlib.util.GsonUtil.jsonToString(requestData) + "$-&";
            ctx.writeAndFlush(str);
        }

    }
}
