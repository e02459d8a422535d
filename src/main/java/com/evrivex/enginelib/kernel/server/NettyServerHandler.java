/*
 * Handles each Netty message as a JSON envelope whose data field holds AES-encrypted JSON for a
 * request. channelRead decodes, decrypts and checks the message on the calling thread, then passes
 * it to a static thread pool where innerChannelRead gets a reply from NetCallback (or from
 * KeepCallback for the account query) and adds or removes a kept-client record for the channel.
 * Replies are encrypted and written with a "$-&" delimiter: errors raised before dispatch go
 * through responseError with the global key, and the rest go through response. A static
 * synchronized list of labels, shared by every handler instance, tracks reportable requests still
 * in progress.
 */
package com.evrivex.enginelib.kernel.server;

import android.text.TextUtils;
import android.util.Log;

import com.evrivex.enginelib.kernel.Constant;
import com.evrivex.enginelib.kernel.bean.ClientInfo;
import com.evrivex.enginelib.kernel.bean.RequestData;
import com.evrivex.enginelib.kernel.bean.RequestProtocol;
import com.evrivex.enginelib.kernel.bean.ResponseProtocol;
import com.evrivex.enginelib.kernel.util.AESUtil;
import com.evrivex.enginelib.kernel.util.GsonUtil;
import com.evrivex.enginelib.util.CommonUtil;
import com.evrivex.enginelib.util.LogUtil;
import com.evrivex.enginelib.util.LogWithSaveUtils;
import com.evrivex.loglib.LogReport;
import com.evrivex.loglib.data.LogModuleEnum;
import com.google.gson.Gson;

import io.netty.channel.ChannelFutureListener;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInboundHandlerAdapter;
import io.netty.util.NettyRuntime;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * @说明: server for netty
 */
public class NettyServerHandler extends ChannelInboundHandlerAdapter {

    private static final String TAG = "NettyServerHandler";
    private NetCallback netCallback;
    private KeepCallback keepCallback;
    /**
     * Labels of reportable requests, added in innerChannelRead and removed on each exit path. The
     * list is static, so it mixes every connection, and equal labels can appear more than once.
     * remove drops only the first equal entry.
     */
    private static List<String> requestList = Collections.synchronizedList(new ArrayList<>());
    /**
     * With 10 core threads and a bounded fair queue of 500, the eleventh concurrent task waits in
     * the queue. Threads beyond the core, up to 100, are started only once the queue is full, and
     * idle extras end after 60 s. After that, CallerRunsPolicy runs the task on the submitting
     * thread, which is the channel's event loop.
     */
    protected static ExecutorService parallelExecutor = new ThreadPoolExecutor(
            10,
            100,
            60L,
            TimeUnit.SECONDS,
            new ArrayBlockingQueue<>(500, true),
            Executors.defaultThreadFactory(),
            new ThreadPoolExecutor.CallerRunsPolicy());

    public NettyServerHandler(NetCallback netCallback, KeepCallback keepCallback) {
        this.netCallback = netCallback;
        this.keepCallback = keepCallback;
    }

    /**
     * 新客户端消息到来时触发
     */
    @Override
    public void channelRead(ChannelHandlerContext ctx, Object msg) throws Exception {
        // The message is passed on to the next handler in the pipeline before any checks here, so
        // downstream handlers see it whatever the outcome.
        super.channelRead(ctx, msg);
        if (msg == null) {
            responseError(ctx, "msg is null");
            return;
        }
        if (!(msg instanceof String)) {
            responseError(ctx, "msg is not string");
            return;
        }

        String data = (String) msg;


        if (TextUtils.isEmpty(data)) {
            responseError(ctx, "msg is null");
            return;
        }

        // An empty global key is replaced with a fixed default before any decryption. This shared
        // static value is also the key that responseError encrypts with.
        if (TextUtils.isEmpty(Constant.AES_KEY)) {
            //设置初始秘钥
            Constant.AES_KEY = "AES_KEY_PLACEHOLDER";
        }
        //解码
        RequestData requestData = GsonUtil.fromJson(data, RequestData.class);
        // A null parse result or an empty encrypted payload is answered with an error, and nothing
        // is dispatched.
        if (requestData == null || TextUtils.isEmpty(requestData.data)) {
            responseError(ctx, "request data is null");
            return;
        }

        // The decryption key is chosen from the envelope's isExperienceFlag, while replies choose
        // their key from the decrypted request's shopId.
        String key = AESUtil.getKey(requestData.isExperienceFlag);
        //解密消息
        String content = AESUtil.decrypt(requestData.data, key);

        LogUtil.i(TAG, "content:" + content + "; " + ctx);

        if (TextUtils.isEmpty(content)) {
            responseError(ctx, "request decrypt data is null");
            return;
        }

        // Malformed JSON makes Gson throw here, and Netty turns the throw into a call to this
        // handler's exceptionCaught.
        RequestProtocol requestProtocol = new Gson().fromJson(content, RequestProtocol.class);

        //解析回调为空，不处理
        if (netCallback == null || requestProtocol == null || TextUtils.isEmpty(requestProtocol.label) || TextUtils.isEmpty(requestProtocol.msn)) {
            // A missing protocol can only be answered through responseError, since response needs
            // the request's fields. Otherwise a code -1 reply goes through response, which closes
            // the channel unless isKeep is set.
            ResponseProtocol response = new ResponseProtocol();
            response.code = -1;
            response.msg = "request/label/msn is null";
            if (requestProtocol == null) {
                responseError(ctx, response.msg);
                return;
            }
            response(ctx, response, requestProtocol);
            return;
        }


        // ctx and the parsed request are captured by the task. Pool threads run in parallel, so
        // replies to several requests on one channel may be written in any order.
        parallelExecutor.execute(() -> {
            try {
                innerChannelRead(ctx, requestProtocol);
            } catch (Throwable e) {
                // The label is removed only when the request is reportable, matching the condition
                // under which innerChannelRead added it.
                if (requestProtocol.requestNeedReport()) {
                    requestList.remove(requestProtocol.label);
                }
                ResponseProtocol response = new ResponseProtocol();
                response.code = -1;
                response.msg = "internal error";
                response(ctx, response, requestProtocol);
                LogUtil.e(TAG, "Interface access error: ", e);
                LogReport.INSTANCE.w(LogModuleEnum.CONNECT.getDescriptionZh(), LogModuleEnum.CONNECT.getDescriptionEn(), "NettyServerHandler innerChannelRead: " + Log.getStackTraceString(e), LogModuleEnum.CONNECT);
            }
        });
    }

    protected void innerChannelRead(ChannelHandlerContext ctx, RequestProtocol requestProtocol) {
        //开始解析消息
        //解析消息，获取protocol
        if (requestProtocol.requestNeedReport()) {
            if (requestProtocol.requestTime > 0 && System.currentTimeMillis() - requestProtocol.requestTime > 3000) {
                Log.d("NettyServerHandler.Peyton", "read with long time: " + requestProtocol.label + " " + requestProtocol.messageId + " -> " + (System.currentTimeMillis() - requestProtocol.requestTime));
            }
            requestList.add(requestProtocol.label);
        }
        requestProtocol.requestTime = System.currentTimeMillis();

        ResponseProtocol response;
        LogUtil.i("clh", "is keep: " + requestProtocol.isKeep);
        // The account query is answered from keepCallback alone, without consulting NetCallback or
        // checking the channel.
        if ("job/query/online/account".equals(requestProtocol.label)) {
            response = new ResponseProtocol();
            response.code = 1;
            response.data = keepCallback.onCallbackAccount();
        } else if (ctx == null || ctx.channel() == null) {
            ResponseProtocol error = new ResponseProtocol();
            error.code = -1;
            error.msg = "ctx or channel is null";
            response(ctx, error, requestProtocol);
            requestList.remove(requestProtocol.label);
            return;
        } else {
            //数据返回回调
            response = netCallback.receiveMsg(requestProtocol, ctx.channel());

        }

        //返回为空，不处理
        if (response == null) {
            // A null reply from the callback becomes a code -1 error. The keep-record logic below
            // is skipped.
            requestList.remove(requestProtocol.label);
            response = new ResponseProtocol();
            response.code = -1;
            response.msg = "response is null";
            response(ctx, response, requestProtocol);
            return;
        }
        //是否是保持连接
        if (keepCallback != null && requestProtocol.isKeep && response.keepCode != -1) {
            //保持连接

            ClientInfo clientInfo = null;

            // Client fields default to empty strings. user_name is read only when keep_uid is
            // present and can be null if that key is absent. ClientInfo is parsed from the data
            // param only for the label_keep label.
            String id = "";
            String userName = "";
            String clientName = "";
            String appId = "";
            if (requestProtocol.params != null) {
                if (requestProtocol.params.containsKey("keep_uid")) {
                    id = requestProtocol.params.get("keep_uid");
                    userName = requestProtocol.params.get("user_name");
                }
                if (requestProtocol.params.containsKey("client_name")) {
                    clientName = requestProtocol.params.get("client_name");
                }
                if (requestProtocol.params.containsKey("app_id")) {
                    appId = requestProtocol.params.get("app_id");
                }
                if (TextUtils.equals(requestProtocol.label, "label_keep")) {
                    String data = requestProtocol.params.get("data");
                    if (!TextUtils.isEmpty(data)) {
                        clientInfo = GsonUtil.fromJson(data, ClientInfo.class);
                    }
                }
            }
            LogUtil.i(TAG, "update keep: " + ctx);

            // Reached only when keepCallback exists, the request asks to keep the connection, and
            // the reply's keepCode is not -1. The channel is recorded together with the shop,
            // user, client and app details.
            keepCallback.onUpdateServerRecord(response.keepCode, requestProtocol.shopId, id, userName, ctx.channel(), requestProtocol.msn, clientName, appId, requestProtocol.appVersion, clientInfo);
        } else {
            //不保持连接
            //移除客户端信息
            LogUtil.i(TAG, "remove keep: " + ctx);
            // Covers requests that are not kept and replies with keepCode -1, so any record held
            // for this channel is dropped.
            keepCallback.onRemoveClient(ctx.channel());
        }
        // A code -2 reply writes nothing, and nothing here closes the channel, even for a
        // short-lived request.
        if (response.code == -2) {
            requestList.remove(requestProtocol.label);
            return;
        }
        LogUtil.i("clh", requestProtocol.isKeep + "响应数据；" + GsonUtil.jsonToString(response));
        //响应消息
        requestProtocol.responseTime = System.currentTimeMillis();

        // Slow requests are reported with useTime = responseTime - requestTime, waitTime =
        // startTime - requestTime and execTime = responseTime - startTime. For example,
        // requestTime 1000, startTime 1200 and responseTime 4500 give 3500, 200 and 3300. The
        // queue snapshot still contains this request's label.
        if (requestProtocol.requestNeedReport()) {
            if (requestProtocol.requestTimeTooLong()) {
                Map<String, String> keyValuesError = new HashMap();
                keyValuesError.put("localserver requestMessageId", requestProtocol.messageId + "");
                keyValuesError.put("localserver requestTime", requestProtocol.requestTime + "");
                keyValuesError.put("localserver startTime", requestProtocol.startTime + "");
                keyValuesError.put("localserver Processors", NettyRuntime.availableProcessors() + "");
                keyValuesError.put("localserver responseTime", requestProtocol.responseTime + "");

                keyValuesError.put("localserver useTime", (requestProtocol.responseTime - requestProtocol.requestTime) + "");
                keyValuesError.put("localserver waitTime", (requestProtocol.startTime - (requestProtocol.requestTime)) + "");
                keyValuesError.put("localserver execTime", (requestProtocol.responseTime - (requestProtocol.startTime)) + "");
                keyValuesError.put("localserver response", "服务端返回请求结果,请求队列:" + requestList);
                keyValuesError.put("localserver requestLabel", requestProtocol.label);
                LogReport.INSTANCE.i(LogModuleEnum.CONNECT.getDescriptionZh(), LogModuleEnum.CONNECT.getDescriptionEn(), new Gson().toJson(keyValuesError), LogModuleEnum.CONNECT);

            }
        }

        // The reply is written before the label leaves the in-progress list.
        response(ctx, response, requestProtocol);
        requestList.remove(requestProtocol.label);

    }

    @Override
    public void channelActive(ChannelHandlerContext ctx) throws Exception {
        super.channelActive(ctx);
        LogUtil.i(TAG, "channelActive: " + ctx);
    }

    /**
     * 连接断开时移除客户端信息
     */
    @Override
    public void channelInactive(ChannelHandlerContext ctx) throws Exception {
        // A disconnected channel has its client record removed, whether or not it was ever
        // recorded.
        super.channelInactive(ctx);
        LogUtil.i(TAG, "channelInactive: " + ctx + "; " + keepCallback);


        if (keepCallback != null) {
            keepCallback.onRemoveClient(ctx.channel());
        }
    }

    @Override
    public void exceptionCaught(ChannelHandlerContext ctx, Throwable cause) throws Exception {
        // The exception is first forwarded down the pipeline. Then an error reply is attempted on
        // the same channel if it is still active.
        super.exceptionCaught(ctx, cause);

        LogWithSaveUtils.e(TAG, "NettyServerHandler exceptionCaught:" + ctx + ";" + cause.getMessage(), true);

        responseError(ctx, "exception caught: " + cause.getMessage());
    }

    @Override
    public void userEventTriggered(ChannelHandlerContext ctx, Object evt) throws Exception {
        super.userEventTriggered(ctx, evt);
    }

    @Override
    public void channelReadComplete(ChannelHandlerContext ctx) throws Exception {
        super.channelReadComplete(ctx);

    }

    /**
     * 返回响应数据回调
     */
    private void response(ChannelHandlerContext ctx, ResponseProtocol response, RequestProtocol requestProtocol) {
        //ctx空返回
        if (ctx == null) {
            return;
        }
        //ctx没有连接
        if (ctx.channel() == null || !ctx.channel().isActive()) {
            // An inactive channel is closed and no reply is built.
            ctx.close();
            return;
        }

        if (requestProtocol.requestTime > 0 && System.currentTimeMillis() - requestProtocol.requestTime > 3000) {
            Log.d("NettyServerHandler.Peyton", "response with long time: " + requestProtocol.label + " " + requestProtocol.messageId + " -> " + (System.currentTimeMillis() - requestProtocol.requestTime));
        }

        // The reply echoes the request label and links back through requestId = the request's
        // messageId. It also gets its own new messageId and its send time.
        response.label = requestProtocol.label;
        response.messageId = CommonUtil.createId();
        response.requestId = requestProtocol.messageId;
        response.responseTime = System.currentTimeMillis();
        //加密
        String key = AESUtil.getKey(requestProtocol.shopId);
        String content = AESUtil.encrypt(GsonUtil.jsonToString(response), key);

        // An empty encryption result closes the channel without writing anything.
        if (TextUtils.isEmpty(content)) {
            ctx.close();
            return;
        }
        RequestData result = new RequestData(content, AESUtil.isExperience(requestProtocol.shopId));

        //追加分隔符后写出
        if (requestProtocol.isKeep) {
            LogUtil.i("clh", "长链；不断开: ");
            ctx.writeAndFlush(GsonUtil.jsonToString(result) + "$-&");
        } else {
            LogUtil.i("clh", "短连接；断开: ");
            ctx.writeAndFlush(GsonUtil.jsonToString(result)
                    + "$-&")
                    .addListener(ChannelFutureListener.CLOSE);
        }


    }

    private Set<Integer> STATUS_CODE = new HashSet<Integer>(){{
        add(1000);
        add(1001);
        add(1005);
        add(1002);
        add(1003);
        add(1004);
        add(1);
    }};



    /**
     * 构造异常返回数据
     */
    private void responseError(ChannelHandlerContext ctx, String msg) {
        // Unlike response, this encrypts with the global key and a false experience flag and never
        // closes the channel after writing. If encryption yields nothing, it returns with the
        // channel left open.
        Log.e(TAG, "responseError: " + msg);
        //ctx空返回
        if (ctx == null) {
            return;
        }


        //ctx没有连接
        if (ctx.channel() == null || !ctx.channel().isActive()) {
            ctx.close();
            return;
        }

        ResponseProtocol response = new ResponseProtocol();
        response.code = -1;
        response.msg = msg;
        //加密
        String content = AESUtil.encrypt(GsonUtil.jsonToString(response), Constant.AES_KEY);

        if (TextUtils.isEmpty(content)) {
            return;
        }
        RequestData result = new RequestData(content, false);

        //追加分隔符后写出
        ctx.writeAndFlush(GsonUtil.jsonToString(result)
                + "$-&");
    }
}
