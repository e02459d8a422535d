/*
 * Netty inbound handler for one client connection; it decodes the server's reply and completes the
 * callback that PrintNettyClient stored under the channel's hashCode. Each reply frame is parsed
 * as a RequestData envelope, AES-decrypted with Constant.AES_KEY, and deserialised into a
 * ResponseProtocol whose type comes from the callback's class. channelInactive and exceptionCaught
 * remove the same listener entry and report a failure instead, so whichever of these three events
 * removes the entry first gets to report. Idle events drive a reader-timeout counter and a
 * heartbeat that resends the stored request.
 */
package com.evrivex.enginelib.printcenter.client;

import android.text.TextUtils;
import android.util.Log;

import com.evrivex.enginelib.kernel.Constant;
import com.evrivex.enginelib.kernel.bean.RequestData;
import com.evrivex.enginelib.kernel.bean.RequestProtocol;
import com.evrivex.enginelib.kernel.bean.ResponseProtocol;
import com.evrivex.enginelib.kernel.client.NetCallback;
import com.evrivex.enginelib.kernel.util.AESUtil;
import com.evrivex.enginelib.kernel.util.GsonUtil;
import com.evrivex.enginelib.util.LogUtil;
import com.evrivex.loglib.util.LogUtils;

import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInboundHandlerAdapter;
import io.netty.handler.timeout.IdleState;
import io.netty.handler.timeout.IdleStateEvent;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class PrintNettyClientHandler extends ChannelInboundHandlerAdapter {

    String TAG = "PrintNettyClientHandler";
    private PrintNettyClient client;
    private RequestProtocol requestProtocol;
    private boolean isKeep;
    /**
     * Counts consecutive reader-idle events; any read resets it to zero, and it is compared
     * against MAX_COUNT.
     */
    private int retryCount = 0;
    private static final int MAX_COUNT = 3;

    public PrintNettyClientHandler(boolean isKeep) {
        this.isKeep = isKeep;
    }

    /**
     * Called by PrintNettyClient after the connect succeeds; until then client and requestProtocol
     * are null.
     */
    public void setClient(PrintNettyClient client, RequestProtocol requestProtocol) {
        this.client = client;
        this.requestProtocol = requestProtocol;
    }

    public void channelActive(ChannelHandlerContext ctx) throws Exception {
        super.channelActive(ctx);
        Log.i(TAG, "channelActive");
    }

    public void channelInactive(ChannelHandlerContext ctx) throws Exception {
        super.channelInactive(ctx);
        Log.i(TAG, "channelInactive");
        // The entry is removed rather than read, so a callback that channelRead or exceptionCaught
        // already took out is not failed a second time.
        if (this.client == null || this.client.getListeners() == null || this.client.getListeners().isEmpty()) {
            //监听为空，直接退出
        } else {
            //监听不为空，移除对应的监听，停止执行
            NetCallback callback = this.client.getListeners().remove(ctx.channel().hashCode());
            if (callback != null) {
                // A connection that closed while its callback was still registered is reported as
                // an Exception with message "404".
                callback.onFail(new Exception("404"));
            }
        }
        ctx.close();
    }

    public void channelRead(ChannelHandlerContext ctx, Object msg) throws Exception {
        super.channelRead(ctx, msg);
        Log.i(TAG, "客户端收到数据");
        if (msg == null) {
            ctx.flush();
            ctx.close();
            return;
        }

        // Any received message counts as activity and clears the idle counter, even if it is
        // rejected below.
        retryCount = 0;
        // With StringDecoder earlier in the pipeline, frames normally arrive as String; any other
        // type closes the connection.
        if (!(msg instanceof String)) {
            ctx.flush();
            ctx.close();
            return;
        }

        //解析json , json -> bean
        if (TextUtils.isEmpty(msg.toString())) {
            ctx.flush();
            ctx.close();
            return;
        }

        // Same shared-key assignment as in PrintNettyClient.sendRequest, so the decryption key
        // matches the key used to encrypt the request.
        if (TextUtils.isEmpty(Constant.AES_KEY)) {
            Constant.AES_KEY = "YOUR_AES_KEY_16B";
        }

        if (TextUtils.equals(requestProtocol.shopId, "3fd84e3e-70c9-4ee2-8470-c96ee461d49e")) {
            Constant.AES_KEY = "YOUR_AES_KEY_16B";
        }

        // The reply envelope mirrors the request envelope: RequestData JSON whose data field holds
        // the ciphertext.
        RequestData requestData = (RequestData) GsonUtil.fromJson(msg.toString(), RequestData.class);

        if (requestData == null || TextUtils.isEmpty(requestData.data)) {
            ctx.flush();
            ctx.close();
            return;
        }
        // If decryption gives an empty result, the connection is closed without a callback here;
        // the close then reaches channelInactive, which fails the callback with "404".
        String decrypt = AESUtil.decrypt(requestData.data, Constant.AES_KEY);
        if (TextUtils.isEmpty(decrypt)) {
            ctx.flush();
            ctx.close();
            return;
        }
        Log.i(TAG, "响应数据:" + decrypt);
        // With no registered listeners, nothing is waiting for this reply, so the connection is
        // closed.
        if (this.client == null || this.client.getListeners() == null || this.client.getListeners().isEmpty()) {
            //监听为空，直接退出
            LogUtils.log("close");
            ctx.flush();
            ctx.close();
        } else {
            //监听不为空，移除对应的监听，停止执行
            NetCallback callback = this.client.getListeners().remove(ctx.channel().hashCode());
            // The target type is the first type argument of the callback class's first generic
            // interface; for example, an anonymous NetCallback<ResponseProtocol<Foo>> makes Gson
            // build a ResponseProtocol<Foo>.
            ResponseProtocol responseProtocol = (ResponseProtocol) GsonUtil.fromJson(decrypt, this.getSuperclassTypeParameter(callback.getClass()));
            callback.onResult(responseProtocol);
            // After a successful delivery the channel stays open until the peer closes it; the
            // channelInactive that follows finds no entry for this channel.
            return;
        }

    }

    @Override
    public void channelReadComplete(ChannelHandlerContext ctx) throws Exception {
        super.channelReadComplete(ctx);
        // Flushes anything that other handlers queued while processing this batch of reads.
        ctx.flush();
    }

    public void exceptionCaught(ChannelHandlerContext ctx, Throwable cause) throws Exception {
        super.exceptionCaught(ctx, cause);
        Log.i(TAG, "exceptionCaught：" + cause.getMessage());
        // Reports the error to this channel's callback if it is still registered, then closes the
        // channel.
        if (this.client == null || this.client.getListeners() == null || this.client.getListeners().isEmpty()) {

        } else {
            NetCallback callback = this.client.getListeners().remove(ctx.channel().hashCode());
            if (callback != null) {
                callback.onFail(cause);
            }
        }

        cause.printStackTrace();
        ctx.close();
    }

    /**
     * Requires the class to implement a parameterised interface as its first direct interface. A
     * class with no direct interfaces makes the [0] index throw, and a raw interface makes the
     * cast throw.
     */
    private Type getSuperclassTypeParameter(Class<?> subclass) {
        Type superclass = subclass.getGenericInterfaces()[0];

        Type type = ((ParameterizedType) superclass).getActualTypeArguments()[0];
        return type;
    }

    @Override
    public void userEventTriggered(ChannelHandlerContext ctx, Object evt) throws Exception {
        super.userEventTriggered(ctx, evt);
        if (evt instanceof IdleStateEvent) {
            IdleStateEvent e = (IdleStateEvent) evt;
            // With MAX_COUNT set to 3, the fourth consecutive reader-idle event with no read in
            // between reports "-99" to the callback and closes the channel.
            if (e.state().equals(IdleState.READER_IDLE)) {
                //多次未收到服务器数据，断开当前连接
                retryCount++;
                LogUtil.i("keep","retryCount:"+retryCount);
                if (retryCount > MAX_COUNT) {
                    if (ctx != null && ctx.channel() != null) {
                        NetCallback callback = this.client.getListeners().get(ctx.channel().hashCode());
                        callback.onFail(new Throwable("-99"));
                        ctx.channel().close();
                        ctx.channel().closeFuture();
                    }
                }
            } else if (e.state().equals(IdleState.WRITER_IDLE)) {
                //发送心跳包
                LogUtil.i("keep","发送心跳包:");
                // A writer-idle event means nothing has been sent for a while, so a heartbeat is
                // written.
                sendPintMsg(ctx);
            }
        }
    }

    /**
     * Resends the stored request as a heartbeat, framed the same way as in
     * PrintNettyClient.sendRequest. It writes only when AES_KEY is set, the channel is active, and
     * requestProtocol is present with isKeep true; otherwise it does nothing.
     */
    private void sendPintMsg(ChannelHandlerContext ctx) {
        if (TextUtils.isEmpty(Constant.AES_KEY)) {
            return;
        } else {
            if (ctx == null) {
                return;
            }
            if (ctx.channel() == null) {
                return;
            }

            if (ctx.channel().isActive()) {
                if (requestProtocol != null) {
                    if (requestProtocol.isKeep) {
                        String requestData = GsonUtil.jsonToString(requestProtocol);
                        String encryptData = AESUtil.encrypt(requestData, Constant.AES_KEY);
                        if (TextUtils.isEmpty(encryptData)) {
                            return;
                        }
                        RequestData request = new RequestData(encryptData, AESUtil.isExperience(requestProtocol.shopId));
                        String encodeData = GsonUtil.jsonToString(request) + "$-&";
                        ctx.writeAndFlush(encodeData);
                    } else {
                        return;
                    }
                }
            }
        }
    }

}
