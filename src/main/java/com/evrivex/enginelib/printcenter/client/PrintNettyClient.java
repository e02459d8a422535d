/*
 * Client side of the print protocol: a process-wide singleton that sends each request over a fresh
 * TCP connection to the server at mServerIp. sendData validates its arguments, recreates the
 * thread pool and the shared NioEventLoopGroup if needed, and hands a TaskRunnable to the pool.
 * Each TaskRunnable connects with a "$-&"-delimited string pipeline ending in a new
 * PrintNettyClientHandler, stores the callback in listeners under the channel's hashCode, writes
 * the AES-encrypted JSON request, and blocks until the channel closes. The handler later removes
 * that entry to deliver a result or a failure.
 */
package com.evrivex.enginelib.printcenter.client;

import android.text.TextUtils;
import android.util.Log;

import com.evrivex.enginelib.kernel.Constant;
import com.evrivex.enginelib.kernel.bean.RequestData;
import com.evrivex.enginelib.kernel.bean.RequestProtocol;
import com.evrivex.enginelib.kernel.client.NetCallback;
import com.evrivex.enginelib.kernel.util.AESUtil;
import com.evrivex.enginelib.kernel.util.GsonUtil;
import com.evrivex.enginelib.util.LogUtil;

import io.netty.bootstrap.Bootstrap;
import io.netty.buffer.Unpooled;
import io.netty.channel.AdaptiveRecvByteBufAllocator;
import io.netty.channel.ChannelFuture;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.ChannelOption;
import io.netty.channel.WriteBufferWaterMark;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.SocketChannel;
import io.netty.channel.socket.nio.NioSocketChannel;
import io.netty.handler.codec.DelimiterBasedFrameDecoder;
import io.netty.handler.codec.string.StringDecoder;
import io.netty.handler.codec.string.StringEncoder;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class PrintNettyClient {

    String TAG = "PrintNettyClient";

    /**
     * Empty until setServerIp is called; both sendData and TaskRunnable drop requests while it is
     * empty.
     */
    String mServerIp = "";

    /**
     * Pending callbacks keyed by channel hashCode. Entries are added on the pool thread after a
     * connect and removed by the handler on the event-loop thread, which is why a concurrent map
     * is used.
     */
    private Map<Integer, NetCallback> listeners = new ConcurrentHashMap<>();
    /**
     * Shared by every connection; sendData recreates it when it is null or shutting down.
     */
    private NioEventLoopGroup group = null;
    private ExecutorService cachedThreadPool = Executors.newCachedThreadPool();

    private PrintNettyClient() {
    }

    /**
     * The holder class loads on first use, and class initialisation makes creating the single
     * instance thread-safe.
     */
    public static PrintNettyClient getInstance() {
        return PrintNettyClient.SingletonHolder.instance;
    }

    /**
     * 设置服务端ip地址
     */
    public void setServerIp(String serverIp) {
        mServerIp = serverIp;
        Log.i(TAG, "setmServerIp:" + serverIp);
    }

    public <T> void sendData(final String label,
                             final String shopId,
                             final String token,
                             final String msn,
                             NetCallback<T> callback) {

        // Same as the six-argument overload with params set to null.
        sendData(label, shopId, token, msn, null, callback);

    }

    /**
     * Synchronized so two callers cannot both recreate cachedThreadPool or group. An empty
     * argument or an unset server ip returns without touching the callback; for example, with an
     * empty token none of onResult, onFail or onComplete is ever called.
     */
    public synchronized <T> void sendData(final String label,
                                          final String shopId,
                                          final String token,
                                          final String msn,
                                          final Map<String, String> params,
                                          NetCallback<T> callback) {


        if (TextUtils.isEmpty(label)) {
            return;
        }

        if (TextUtils.isEmpty(shopId)) {
            return;
        }

        if (TextUtils.isEmpty(token)) {
            return;
        }

        if (TextUtils.isEmpty(msn)) {
            return;
        }

        if (TextUtils.isEmpty(mServerIp)) {
            return;
        }

        if (this.cachedThreadPool == null || this.cachedThreadPool.isShutdown()) {
            this.cachedThreadPool = Executors.newCachedThreadPool();
        }

        RequestProtocol protocol = new RequestProtocol(shopId, token, msn, label, params, false);

        if (this.group == null || this.group.isTerminated() || this.group.isShuttingDown() || this.group.isShutdown()) {
            this.group = new NioEventLoopGroup();
        }
        TaskRunnable<T> runnable = new TaskRunnable<>(protocol, callback);
        // Runs on a pool thread because TaskRunnable blocks on sync() until its connection closes.
        cachedThreadPool.execute(runnable);
    }

    //发送数据
    private void sendRequest(final ChannelFuture future, RequestProtocol requestProtocol) {
        // Constant.AES_KEY is a shared static field, so assigning it here also changes the key
        // that PrintNettyClientHandler uses to decrypt replies.
        if (TextUtils.isEmpty(Constant.AES_KEY)) {
            Constant.AES_KEY = "YOUR_AES_KEY_16B";
        }

        if (TextUtils.equals(requestProtocol.shopId, "3fd84e3e-70c9-4ee2-8470-c96ee461d49e")) {
            Constant.AES_KEY = "YOUR_AES_KEY_16B";
        }

        // Wire format: the request JSON is AES-encrypted, wrapped in a RequestData JSON envelope
        // that carries the AESUtil.isExperience flag, and terminated with "$-&", the delimiter the
        // frame decoders split on. If encryption yields an empty string, nothing is written.
        String requestData = GsonUtil.jsonToString(requestProtocol);
        String encryptData = AESUtil.encrypt(requestData, Constant.AES_KEY);
        if (TextUtils.isEmpty(encryptData)) {
            return;
        }
        RequestData request = new RequestData(encryptData, AESUtil.isExperience(requestProtocol.shopId));
        String encodeData = GsonUtil.jsonToString(request) + "$-&";
        future.channel().writeAndFlush(encodeData);
    }

    /**
     * Returns the live map, not a copy; the handler removes entries from it directly.
     */
    public Map<Integer, NetCallback> getListeners() {
        return listeners;
    }

    /**
     * Carries one request and its callback onto a pool thread and owns that request's connection
     * from connect to close.
     */
    class TaskRunnable<T> implements Runnable {
        private NetCallback<T> callback;
        private RequestProtocol requestProtocol;

        public TaskRunnable(RequestProtocol requestProtocol, NetCallback<T> callback) {
            this.callback = callback;
            this.requestProtocol = requestProtocol;
        }

        @Override
        public void run() {
            if (requestProtocol == null) {
                return;
            }

            // Every outcome is reported through the callback, so without one the request is
            // dropped before connecting.
            if (callback == null) {
                return;
            }

            if (TextUtils.isEmpty(mServerIp)) {
                return;
            }

            try {
                Bootstrap bootstrap = new Bootstrap();
                bootstrap.group(PrintNettyClient.this.group);
                bootstrap.channel(NioSocketChannel.class);
                bootstrap.option(ChannelOption.SO_KEEPALIVE, true);
                // Uses 2 MiB socket buffers. The adaptive allocator sizes reads between 64 bytes
                // and 5 MiB, starting at 32 KiB, and writes stop being writable above 5 MiB of
                // pending data.
                bootstrap.option(ChannelOption.SO_RCVBUF, 1024 * 1024 * 2);
                bootstrap.option(ChannelOption.SO_SNDBUF, 1024 * 1024 * 2);
                bootstrap.option(ChannelOption.TCP_NODELAY, true);
                bootstrap.option(ChannelOption.RCVBUF_ALLOCATOR,
                        new AdaptiveRecvByteBufAllocator(64, 32 * 1024, 5 * 1024 * 1024));
                bootstrap.option(ChannelOption.WRITE_BUFFER_WATER_MARK, new WriteBufferWaterMark(32 * 1024, 5 * 1024 * 1024));
                // Each connection gets a new handler because the handler keeps per-request state
                // in requestProtocol and retryCount.
                final PrintNettyClientHandler clientHandler = new PrintNettyClientHandler(false);
                // A connect attempt that takes longer than 3 seconds fails, and the failure is
                // thrown from sync() below.
                bootstrap.option(ChannelOption.CONNECT_TIMEOUT_MILLIS, 3 * 1000);//超时连接断掉
                bootstrap.handler(new ChannelInitializer<SocketChannel>() {
                    @Override
                    protected void initChannel(SocketChannel socketChannel) throws Exception {
                        // Inbound frames are split on "$-&" and may be up to 30 MiB; a longer
                        // frame makes the decoder raise TooLongFrameException, which reaches
                        // exceptionCaught.
                        socketChannel.pipeline().addLast(new DelimiterBasedFrameDecoder(30 * 1024 * 1024, Unpooled.copiedBuffer("$-&".getBytes())));
                        socketChannel.pipeline().addLast(new StringDecoder());
                        socketChannel.pipeline().addLast(new StringEncoder());
                        socketChannel.pipeline().addLast(clientHandler);
                    }
                });

                LogUtil.i(TAG, "server；" + mServerIp.trim() + "  port:35908");

                LogUtil.i(TAG, "请求数据：" + requestProtocol.toString());

                // sync() blocks until the connect finishes and rethrows a connect failure into the
                // catch blocks below.
                ChannelFuture future = bootstrap.connect(mServerIp.trim(), Constant.printServerSocketPort).sync();

                // This hashCode is the key the handler later uses to find and remove this
                // callback.
                int hashCode = future.channel().hashCode();

                if (future.isSuccess()) {
                    //连接成功，回调存储起来
                    listeners.put(hashCode, callback);
                    // Must run before sendRequest so the handler already holds the client and the
                    // request when the reply arrives.
                    clientHandler.setClient(PrintNettyClient.this, requestProtocol);
                }

                sendRequest(future, requestProtocol);

                // Blocks this pool thread until the server or the handler closes the channel, so
                // the finally block runs only after the connection has ended.
                future.channel().closeFuture().sync();
            } catch (InterruptedException interruptedException) {
                interruptedException.printStackTrace();
                callback.onFail(interruptedException);
                Log.i(TAG, "连接异常；" + interruptedException.getMessage());
            } catch (Exception e) {
                Log.i(TAG, "连接异常；" + e.getMessage());
                e.printStackTrace();
                callback.onFail(e);
            } finally {
                Log.i(TAG, "finally；");
                // Runs on every path that reaches the try block, so onComplete is called once per
                // such request, after any onFail raised by this method.
                callback.onComplete();
            }
        }
    }

    /**
     * Holds the single instance for getInstance.
     */
    private static class SingletonHolder {
        private static PrintNettyClient instance = new PrintNettyClient();
    }
}
