/*
 * Handles one connection's frames: each string is parsed as a RequestData envelope, its data is
 * decrypted with a key chosen by the experience flag, and the result is parsed as a
 * RequestProtocol that must carry a label and an msn. Valid requests run on the shared
 * parallelExecutor, which asks the callback for a reply, encrypts it with the shopId's key, writes
 * it and closes the connection. Failures that happen before a protocol exists get a -1 reply,
 * encrypted with Constant.AES_KEY, that leaves the connection open. The static requestList tracks
 * the labels of requests in progress across all connections, for timing reports.
 */
package com.evrivex.enginelib.printcenter;

import android.text.TextUtils;
import android.util.Log;

import com.evrivex.enginelib.kernel.Constant;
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
import java.util.List;
import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class PrintNettyServerHandler extends ChannelInboundHandlerAdapter {

    private static final String TAG = "NettyServerHandler";
    IPrintNettyCallback mPrintNettyCallback;
    /**
     * Shared by every handler instance and executor thread, hence synchronized. Duplicate labels
     * are allowed, and remove drops the first match.
     */
    private static List<String> requestList = Collections.synchronizedList(new ArrayList<String>());

    public PrintNettyServerHandler(IPrintNettyCallback printNettyCallback) {
        mPrintNettyCallback = printNettyCallback;
    }

    @Override
    public void channelRead(final ChannelHandlerContext context, Object msg) throws Exception {
        // Passes the message on down the pipeline first; processing here continues regardless.
        super.channelRead(context, msg);
        if (msg == null) {
            responseError(context, "msg is null");
            return;
        }
        if (!(msg instanceof String)) {
            responseError(context, "msg is not string");
            return;
        }
        String content = (String) msg;
        if (TextUtils.isEmpty(content)) {
            responseError(context, "msg is null");
            return;
        }

        // Makes sure Constant.AES_KEY is non-empty before responseError uses it to encrypt.
        if (TextUtils.isEmpty(Constant.AES_KEY)) {
            Constant.AES_KEY = "REPLACE_WITH_KEY";
        }

        RequestData requestData = GsonUtil.fromJson(content, RequestData.class);
        if (requestData == null || TextUtils.isEmpty(requestData.data)) {
            responseError(context, "request data is null");
            return;
        }

        content = requestData.data;
        // The decrypt key depends only on the envelope's experience flag, while replies in
        // response are keyed by the request's shopId.
        String decodeContent = AESUtil.decrypt(content, AESUtil.getKey(requestData.isExperienceFlag));
        Log.d(TAG, "content:" + decodeContent + "; " + context);
        if (TextUtils.isEmpty(decodeContent)) {
            responseError(context, "request decrypt data is null");
            return;
        }

        final RequestProtocol requestProtocol = new Gson().fromJson(decodeContent, RequestProtocol.class);

        /*
         * 约定客户端请求数据时必须填写 label 字段。
         * */
        if (requestProtocol == null || TextUtils.isEmpty(requestProtocol.label) || TextUtils.isEmpty(requestProtocol.msn)) {
            ResponseProtocol responseProtocol = new ResponseProtocol();
            responseProtocol.code = -1;
            responseProtocol.msg = "request/label/msn is null";
            // Without a protocol there is no label or shopId to reply with, so only the plain
            // error reply is sent; otherwise response sends code -1 and closes the connection.
            if (requestProtocol == null) {
                responseError(context, responseProtocol.msg);
                return;
            }
            response(context, responseProtocol, requestProtocol);
            return;
        }

        // Runs the callback off the Netty event loop. Any Throwable removes the label from
        // requestList, sends a -1 "internal error" reply, and is logged and reported.
        parallelExecutor.execute(() -> {
            try {
                innerChannelRead(context, requestProtocol);
            } catch (Throwable t) {
                requestList.remove(requestProtocol.label);
                ResponseProtocol responseProtocol = new ResponseProtocol<>();
                responseProtocol.code = -1;
                responseProtocol.msg = "internal error";
                response(context, responseProtocol, requestProtocol);
                LogUtil.e(TAG, "Interface access error: ", t);

                LogReport.INSTANCE.w(LogModuleEnum.CONNECT.getDescriptionZh(),
                        LogModuleEnum.CONNECT.getDescriptionEn(),
                        TAG + " innerChannelRead: " + Log.getStackTraceString(t),
                        LogModuleEnum.CONNECT);
            }
        });
    }

    /**
     * The client-set requestTime is first checked for a delay above 3000 ms and then overwritten
     * with the server's receive time. After that, the report and the check in response measure
     * server-side time only.
     */
    protected void innerChannelRead(ChannelHandlerContext context, RequestProtocol requestProtocol) {
        if (requestProtocol.requestNeedReport()) {
            if (requestProtocol.requestTime > 0L && System.currentTimeMillis() - requestProtocol.requestTime > 3000L) {
                Log.d(TAG + ".Avery", "read with long time: " + requestProtocol.label + " " + requestProtocol.messageId + " -> " + (System.currentTimeMillis() - requestProtocol.requestTime));
            }
            requestList.add(requestProtocol.label);
        }

        requestProtocol.requestTime = System.currentTimeMillis();
        Log.i(TAG, "is keep: " + requestProtocol.isKeep);

        // With a null context or channel, response sends nothing (it returns or closes), so this
        // branch in effect only clears the label.
        if (context == null || context.channel() == null) {
            ResponseProtocol responseProtocol = new ResponseProtocol<>();
            responseProtocol.code = -1;
            responseProtocol.msg = "ctx or channel is null";
            response(context, responseProtocol, requestProtocol);
            requestList.remove(requestProtocol.label);
            return;
        }

        ResponseProtocol responseProtocol = mPrintNettyCallback.onMsgReceived(requestProtocol, context.channel());
        if (responseProtocol == null) {
            requestList.remove(requestProtocol.label);
            ResponseProtocol pro = new ResponseProtocol<>();
            pro.code = -1;
            pro.msg = "response is null";
            response(context, pro, requestProtocol);
            return;
        }
        // Nothing is sent here, so this handler does not close the connection for code -2.
        if (responseProtocol.code == -2) {
            /*
             * 回调中已经返回数据
             * */
            requestList.remove(requestProtocol.label);
            return;
        }
        Log.i(TAG, requestProtocol.isKeep + "响应数据；" + GsonUtil.jsonToString(responseProtocol));

        requestProtocol.responseTime = System.currentTimeMillis();
        // For requests that take too long, reports the timings. For example, requestTime 1000,
        // startTime 1200 and responseTime 5000 give useTime 4000, waitTime 200 and execTime 3800,
        // along with the labels still in flight.
        if (requestProtocol.requestNeedReport()) {
            if(requestProtocol.requestTimeTooLong()){
                Map<String,String> map = new HashMap<>();
                map.put("localserver requestMessageId",requestProtocol.messageId + "");
                map.put("localserver requestTime",requestProtocol.requestTime + "");
                map.put("localserver startTime",requestProtocol.startTime + "");
                map.put("localserver Processors",NettyRuntime.availableProcessors() + "");
                map.put("localserver responseTime",requestProtocol.responseTime+ "");
                map.put("localserver useTime",(requestProtocol.responseTime - requestProtocol.requestTime) + "");
                map.put("localserver waitTime",(requestProtocol.startTime - requestProtocol.requestTime) + "");
                map.put("localserver execTime",(requestProtocol.responseTime - requestProtocol.startTime) + "");
                map.put("localserver response","服务端返回请求结果,请求队列:" + requestList);
                map.put("localserver requestLabel",requestProtocol.label);
                LogReport.INSTANCE.i(LogModuleEnum.CONNECT.getDescriptionZh(),
                        LogModuleEnum.CONNECT.getDescriptionEn(),
                        new Gson().toJson(map),
                        LogModuleEnum.CONNECT);
            }
        }
        // The label stays in requestList until the reply has been queued.
        response(context, responseProtocol, requestProtocol);
        requestList.remove(requestProtocol.label);
    }

    @Override
    public void channelActive(ChannelHandlerContext ctx) throws Exception {
        super.channelActive(ctx);
        Log.i(TAG, "channelActive: " + ctx);
    }

    @Override
    public void channelInactive(ChannelHandlerContext ctx) throws Exception {
        super.channelInactive(ctx);
        // Fires for every closed connection, including those that response closes after replying.
        mPrintNettyCallback.onClientDisconnected(ctx.channel());
    }

    @Override
    public void exceptionCaught(ChannelHandlerContext ctx, Throwable cause) throws Exception {
        super.exceptionCaught(ctx, cause);
        // Logs the cause and tries an error reply; the channel is not closed here.
        LogWithSaveUtils.e(TAG, TAG + " exceptionCaught:" + ctx + ";" + cause.getMessage(), true);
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

    private void response(ChannelHandlerContext ctx, ResponseProtocol responseProtocol, RequestProtocol requestProtocol) {
        if (ctx == null) {
            return;
        }
        // If the channel is gone, the context is closed instead of writing.
        if (ctx.channel() == null || !ctx.channel().isActive()) {
            ctx.close();
            return;
        }
        /*
         * 如果请求时间超过 3 秒，则打印出来。
         * */
        if (requestProtocol.requestTime > 0L && System.currentTimeMillis() - requestProtocol.requestTime > 3000L) {
            Log.d(TAG + ".Avery", "response with long time: " + requestProtocol.label + " " + requestProtocol.messageId + " -> " + (System.currentTimeMillis() - requestProtocol.requestTime));
        }

        // Links the reply to its request: the same label, a fresh messageId, and requestId set to
        // the request's messageId.
        responseProtocol.label = requestProtocol.label;
        responseProtocol.messageId = CommonUtil.createId();
        responseProtocol.requestId = requestProtocol.messageId;
        responseProtocol.responseTime = System.currentTimeMillis();

        String content = GsonUtil.jsonToString(responseProtocol);
        // Encrypted with the shopId's key and flagged with that shop's experience status. If
        // encryption yields nothing, the connection is closed without a reply.
        String key = AESUtil.getKey(requestProtocol.shopId);
        String encryptContent = AESUtil.encrypt(content, key);
        if (TextUtils.isEmpty(encryptContent)) {
            ctx.close();
            return;
        }
        RequestData requestData = new RequestData( encryptContent, AESUtil.isExperience(requestProtocol.shopId));

        Log.i(TAG, "短连接；断开: ");
        // The connection closes once the write completes, so a client must reconnect for each
        // request answered here.
        ctx.writeAndFlush(GsonUtil.jsonToString(requestData) + "$-&").addListener(ChannelFutureListener.CLOSE);
    }

    /**
     * Unlike response, leaves the connection open, encrypts with Constant.AES_KEY and sets the
     * experience flag to false. Nothing is written if encryption yields an empty string.
     */
    private void responseError(ChannelHandlerContext ctx, String msg) {
        Log.e(TAG, "responseError: " + msg);
        if (ctx == null) {
            return;
        }
        if (ctx.channel() == null || !ctx.channel().isActive()) {
            ctx.close();
            return;
        }
        ResponseProtocol responseProtocol = new ResponseProtocol<>();
        responseProtocol.code = -1;
        responseProtocol.msg = msg;
        String content = AESUtil.encrypt(GsonUtil.jsonToString(responseProtocol), Constant.AES_KEY);
        if (TextUtils.isEmpty(content)) {
            return;
        }
        ctx.writeAndFlush(GsonUtil.jsonToString(new RequestData(content, false)) + "$-&");
    }

    /**
     * Shared by all connections: 10 core threads and up to 100, extra idle threads end after 60 s,
     * and a fair queue holds 100 tasks. Threads grow past 10 only when the queue is full. When 100
     * threads are busy and the queue is full, CallerRunsPolicy runs the task on the calling Netty
     * event loop thread, which stalls that loop's channels.
     */
    protected static ExecutorService parallelExecutor = new ThreadPoolExecutor(
            10, 100,
            1 * 60, TimeUnit.SECONDS,
            new ArrayBlockingQueue<Runnable>(100, true),
            Executors.defaultThreadFactory(),
            new ThreadPoolExecutor.CallerRunsPolicy());
}
