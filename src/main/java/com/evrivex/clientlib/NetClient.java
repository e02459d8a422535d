/*
 * Sends requests to a server over Netty TCP channels: each request is serialized to JSON,
 * AES-encrypted, wrapped with a flag derived from the shop id, and written with a "$-&" terminator
 * that the pipeline's frame decoder also splits replies on. Ordinary requests each open a fresh
 * channel on a pooled worker thread that blocks until that channel closes. A keep request reuses
 * the stored channel while it is active; otherwise it connects, and after the channel ends the
 * same runnable is rescheduled up to nine times. The instance shares the event loop group, the
 * keep channel and handler, a callback map keyed by channel hash, and retry counters; mServerIp
 * must be set before sending, and onDestroyInstance tears the keep connection down.
 */
package com.evrivex.clientlib;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.util.Log;

import com.evrivex.clientlib.util.AESUtil;
import com.evrivex.clientlib.util.GsonUtil;
import com.evrivex.loglib.LogReport;
import com.evrivex.loglib.data.LogModuleEnum;

import io.netty.bootstrap.Bootstrap;
import io.netty.buffer.PooledByteBufAllocator;
import io.netty.buffer.Unpooled;
import io.netty.channel.AdaptiveRecvByteBufAllocator;
import io.netty.channel.ChannelFuture;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.ChannelOption;
import io.netty.channel.ConnectTimeoutException;
import io.netty.channel.WriteBufferWaterMark;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.SocketChannel;
import io.netty.channel.socket.nio.NioSocketChannel;
import io.netty.handler.codec.DelimiterBasedFrameDecoder;
import io.netty.handler.codec.string.StringDecoder;
import io.netty.handler.codec.string.StringEncoder;
import io.netty.handler.timeout.IdleStateHandler;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

@SuppressLint({"UseSparseArrays"})
public class NetClient {

    private static final String TAG = "NettyClient";
    // Limit on keep-connection retries; once reconnectCount reaches it, the keep callback gets
    // onFail instead of another attempt.
    private static final int MAX_RECONNECT_COUNT = 9;
    // Must be non-empty or every send silently returns; it is trimmed before connecting.
    public String mServerIp = "";//服务端地址
    // Callback for each connected channel, keyed by that channel's hashCode; exposed through
    // getListeners.
    private final Map<Integer, NetCallback> listeners = new ConcurrentHashMap<>();
    private NioEventLoopGroup group = null;
    private ChannelFuture keepFuture = null;
    private NettyClientHandler keepHandler = null;
    // The keep runnable last started, which longNetReconnect re-executes; clearing it stops
    // further reconnects.
    private static TaskRunnable longNetRunnable = null;
    private ExecutorService cachedThreadPool = null;
    // Set when a keep connect fails with ConnectTimeoutException, so the retry runs without the 10
    // s wait.
    private AtomicBoolean isConnectTimeout = new AtomicBoolean(false);
    public int reconnectCount = 0;

    private NetClient() {
        cachedThreadPool = Executors.newCachedThreadPool();
    }

    public static NetClient getInstance() {
        return SingletonHolder.instance;
    }

    //发送数据
    public <T> void sendData(
            String label,
            String shopId,
            String token,
            String msn,
            NetCallback<T> callback) {
        sendData(label, shopId, token, msn, null, callback);
    }

    public <T> void sendData(
            String label,
            String shopId,
            String token,
            String msn,
            Map<String, String> params,
            NetCallback<T> callback) {
        sendData(label, shopId, token, msn, params, false, callback);
    }

    public <T> void initLongConnect(
            String shopId,
            String token,
            String msn,
            Map<String, String> params,
            NetCallback<T> longNetCallBack,
            HeartbeatInfoProvider heartbeatInfoProvider) {
        // Keep requests always use the label "label_keep" with isKeep true.
        sendData("label_keep", shopId, token, msn, params, true, longNetCallBack, heartbeatInfoProvider);
    }

    public <T> void sendData(
            String label,
            String shopId,
            String token,
            String msn,
            Map<String, String> params,
            boolean isKeep,
            NetCallback<T> callback) {
        sendData(label, shopId, token, msn, params, isKeep, callback, null);
    }

    // Synchronized so checking and recreating the pool and event loop group is not interleaved
    // between callers. Any empty label, shopId, token, msn or server address makes it return
    // without calling the callback.
    public synchronized <T> void sendData(
            String label,
            String shopId,
            String token,
            String msn,
            Map<String, String> params,
            boolean isKeep,
            NetCallback<T> callback,
            HeartbeatInfoProvider heartbeatInfoProvider) {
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

        if (cachedThreadPool == null || cachedThreadPool.isShutdown()) {
            cachedThreadPool = Executors.newCachedThreadPool();
        }

        RequestProtocol requestProtocol = new RequestProtocol(shopId, token, msn, label, params, isKeep);

        // The group is nulled by onDestroyInstance or may have been shut down, so a new one is
        // built before the next connection.
        if (group == null || group.isTerminated() || group.isShuttingDown() || group.isShutdown()) {
            group = new NioEventLoopGroup();
        }

        //如果长链接没有 才执行连接
        if (requestProtocol.isKeep && null != keepFuture && null != keepFuture.channel() && keepFuture.channel().isActive()) {
            try {
                sendRequest(keepFuture, requestProtocol);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }

        TaskRunnable taskRunnable = new TaskRunnable<>(requestProtocol, callback, heartbeatInfoProvider);
        cachedThreadPool.execute(taskRunnable);
    }

    // Runs after a keep channel ends. Example: on the first pass reconnectCount goes 0 to 1 and
    // the callback receives code -88 with "times: 1"; when the count is already 9 it reports
    // onFail instead.
    private void longNetReconnect() {
        if (longNetRunnable == null) {
            return;
        }
        if (reconnectCount >= MAX_RECONNECT_COUNT) {
            longNetRunnable.callback.onFail(new Exception("Failed to reconnect for " + reconnectCount + " times"));
            return;
        }
        reconnectCount++;
        longNetRunnable.callback.onResult(new ResponseProtocol(-88, "times: " + reconnectCount));

        if (cachedThreadPool == null || cachedThreadPool.isShutdown()) {
            cachedThreadPool = Executors.newCachedThreadPool();
        }
        cachedThreadPool.execute(longNetRunnable);
    }

    // Connects, sends one request and blocks its worker thread until the channel closes; for keep
    // requests it then schedules a reconnect.
    class TaskRunnable<T> implements Runnable {
        private final NetCallback<T> callback;
        private final RequestProtocol requestProtocol;
        private final HeartbeatInfoProvider heartbeatInfoProvider;

        public TaskRunnable(RequestProtocol protocol, NetCallback<T> callback, HeartbeatInfoProvider heartbeatInfoProvider) {
            this.callback = callback;
            this.requestProtocol = protocol;
            this.heartbeatInfoProvider = heartbeatInfoProvider;
        }

        @Override
        public void run() {
            // Cleared at the start of each run so a timeout from an earlier attempt does not skip
            // the next delay.
            isConnectTimeout.set(false);
            if (null == requestProtocol) {
                return;
            }
            if (null == callback) {
                return;
            }

            if (TextUtils.isEmpty(mServerIp)) {
                return;
            }

            // Delay in milliseconds before a keep reconnect, zeroed in the finally block for
            // timeouts or before the first retry.
            int sleepTime = 10000;

            ChannelFuture f = null;
            NettyClientHandler clientHandler = null;
            try {
                Bootstrap b = new Bootstrap();
                b.group(group);
                b.channel(NioSocketChannel.class);
                //保持连接
                b.option(ChannelOption.SO_KEEPALIVE, true);
                // 2048 * 1024 gives 2 MiB socket send and receive buffers.
                b.option(ChannelOption.SO_RCVBUF, 2048 * 1024);//设置TCP缓冲区
                b.option(ChannelOption.SO_SNDBUF, 2048 * 1024);
                b.option(ChannelOption.TCP_NODELAY, true);
                b.option(ChannelOption.ALLOCATOR, PooledByteBufAllocator.DEFAULT);
                // Read buffers start at 32 KiB and adapt between 64 bytes and 5 MiB.
                b.option(ChannelOption.RCVBUF_ALLOCATOR,
                        new AdaptiveRecvByteBufAllocator(64, 32 * 1024, 5 * 1024 * 1024));
                // Channel becomes unwritable above 5 MiB of queued writes and writable again below
                // 32 KiB.
                b.option(ChannelOption.WRITE_BUFFER_WATER_MARK,
                        new WriteBufferWaterMark(32 * 1024, 5 * 1024 * 1024));
                clientHandler = new NettyClientHandler(false);
                if (requestProtocol.isKeep) {//如果是同步长链接
                    longNetRunnable = this;
                    // Keep connects time out after 5 s, ordinary ones after 10 s.
                    b.option(ChannelOption.CONNECT_TIMEOUT_MILLIS, 5000);
                    b.handler(new ChannelInitializer<SocketChannel>() {
                        @Override
                        protected void initChannel(SocketChannel channel) throws Exception {
                            // Reader idle after 60 s, writer idle after 15 s, combined idle
                            // disabled.
                            channel.pipeline().addLast(new IdleStateHandler(60, 15, 0, TimeUnit.SECONDS));//设置状态空闲检测
                            // Frames are split on "$-&" and may be at most 30 * 1024 * 1024 bytes.
                            channel.pipeline().addLast(new DelimiterBasedFrameDecoder(30 * 1024 * 1024, Unpooled.copiedBuffer("$-&".getBytes()))); //采用自定义消息界定符为消息解码器
                            channel.pipeline().addLast(new StringDecoder()); //将字节码转换为java对象
                            channel.pipeline().addLast(new StringEncoder()); //将java对象生成字节码
                            // Created during channel initialization, which happens while
                            // connecting, so it is set by the time setClient is called after the
                            // connect.
                            keepHandler = new NettyClientHandler(true);//创建netty的netty客户端处理类
                            keepHandler.setHeartbeatInfoProvider(heartbeatInfoProvider);
                            channel.pipeline().addLast(keepHandler);//添加业务数据处理handler
                        }
                    });
                } else {
                    b.option(ChannelOption.CONNECT_TIMEOUT_MILLIS, 10000);
                    // Copied into an effectively final local so the anonymous initializer can
                    // capture it.
                    NettyClientHandler finalClientHandler = clientHandler;
                    b.handler(new ChannelInitializer<SocketChannel>() {
                        @Override
                        protected void initChannel(SocketChannel channel) throws Exception {
                            // Example: a "crossDevice/request" with timeoutSeconds 0 gets a 330 s
                            // reader idle time, with 45 it gets 45; every other label gets 30.
                            int timeoutSeconds = 30;
                            if ("crossDevice/request".equals(requestProtocol.label)) {
                                timeoutSeconds = (requestProtocol.timeoutSeconds > 0 ? requestProtocol.timeoutSeconds : 330);
                            }
                            channel.pipeline().addLast(new IdleStateHandler(timeoutSeconds, 30, 0, TimeUnit.SECONDS));//客户端设置状态空闲检测
                            channel.pipeline().addLast(new DelimiterBasedFrameDecoder(30 * 1024 * 1024, Unpooled.copiedBuffer("$-&".getBytes())));//采用自定义消息界定符为消息解码器
                            channel.pipeline().addLast(new StringDecoder()); //将字节码转换为java对象
                            channel.pipeline().addLast(new StringEncoder()); //将java对象生成字节码
                            channel.pipeline().addLast(finalClientHandler);//添加业务数据处理handler
                        }
                    });
                }
                Log.i("clh", "server；" + mServerIp.trim() + "  port:" + Constant.SERVER_PORT);
                Log.i("clh", "请求数据：" + requestProtocol.toString());
                // Timestamp taken before connecting so connect time is included.
                if (requestProtocol.requestNeedReport()) {
                    requestProtocol.requestTime = System.currentTimeMillis();
                }
                // sync blocks until the connect finishes and throws on failure, which goes to the
                // catch blocks.
                f = b.connect(mServerIp.trim(), Constant.SERVER_PORT).sync();
                int hash = f.channel().hashCode();
                if (f.isSuccess()) {
                    listeners.put(hash, callback);
                    if (requestProtocol.isKeep) {
                        keepHandler.setClient(NetClient.this, requestProtocol);
                    } else {
                        clientHandler.setClient(NetClient.this, requestProtocol);
                    }
                }
                // Sent on this channel even when it is a keep connection; keepFuture is stored
                // only afterwards.
                sendRequest(f, requestProtocol);
                if (requestProtocol.isKeep) {
                    keepFuture = f;
                }
                // Holds this worker thread for the whole life of the connection.
                f.channel().closeFuture().sync();
            } catch (InterruptedException e) {
                if (!requestProtocol.isKeep) {
                    callback.onFail(e);
                }
            } catch (Exception e) {
                if (!requestProtocol.isKeep) {
                    callback.onFail(e);
                } else {
                    isConnectTimeout.set(e instanceof ConnectTimeoutException);
                }
            } finally {
                // Runs for every attempt that reached the try, including each keep reconnect
                // cycle.
                callback.onComplete();
                if (requestProtocol.isKeep) {
                    try {
                        // Example: first keep failure, reconnectCount 0, retries at once; a later
                        // non-timeout failure waits 10000 ms.
                        if (isConnectTimeout.get() || reconnectCount == 0) sleepTime = 0;
                        Thread.sleep(sleepTime);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    longNetReconnect();
                }
            }
        }
    }

    // Runtime heap figures in bytes as strings, attached to the encryption-error report.
    private Map getAppMemoryAllocation() {
        Runtime runtime = Runtime.getRuntime();
        long maxMemory = runtime.maxMemory();
        long totalMemory = runtime.totalMemory();
        long freeMemory = runtime.freeMemory();
        Map map = new HashMap<>();
        map.put("maxMemory", maxMemory + "");
        map.put("totalMemory", totalMemory + "");
        map.put("freeMemory", freeMemory + "");
        return map;
    }

    //加密发送消息
    private void sendRequest(ChannelFuture f, RequestProtocol requestProtocol) throws Exception {

        // The key lives in the shared static Constant.AES_KEY; it is filled in when empty and
        // replaced for one shop id, and the value stays set for later calls.
        if (TextUtils.isEmpty(Constant.AES_KEY)) {
            Constant.AES_KEY = "YOUR_AES_KEY_16B";
        }
        if (TextUtils.equals(requestProtocol.shopId, "3fd84e3e-70c9-4ee2-8470-c96ee461d49e")) {
            Constant.AES_KEY = "YOUR_AES_KEY_16B";
        }
        String dataEncrypt = AESUtil.encrypt(GsonUtil.jsonToString(requestProtocol), Constant.AES_KEY);
        boolean isExperience = AESUtil.isExperience(requestProtocol.shopId);
        // An empty ciphertext is logged with heap figures and thrown; in the keep reuse path the
        // exception is only printed, and in TaskRunnable it reaches onFail for ordinary requests.
        if (!TextUtils.isEmpty(dataEncrypt)) {
            RequestData requestData = new RequestData(dataEncrypt, isExperience);
            // The "$-&" terminator matches the delimiter the receiving decoder splits on.
            f.channel().writeAndFlush(GsonUtil.jsonToString(requestData) + "$-&");
        } else {
            Map map = new HashMap<>();
            map.put("error:", "data encrypt error:" + GsonUtil.jsonToString(requestProtocol));
            map.putAll(getAppMemoryAllocation());
            LogReport.INSTANCE.i(LogModuleEnum.ORDER.getDescriptionZh(),
                    LogModuleEnum.ORDER.getDescriptionEn(),
                    GsonUtil.jsonToString(map), LogModuleEnum.ORDER);
            throw new Exception("data encrypt error");
        }
    }

    // Closing the channel releases the worker blocked on its closeFuture, which then runs the
    // reconnect path.
    private void closeKeepFuture() {
        if (keepFuture != null && keepFuture.channel() != null) {
            keepFuture.channel().close();
        }
        this.keepFuture = null;
    }

    public void onDestroyInstance() {
        //处理资源释放
        longNetRunnable = null;
        closeKeepFuture();
        if (group != null) {
            // No quiet period, up to 1.5 s to shut down; the nulled group is rebuilt on the next
            // send.
            group.shutdownGracefully(0, 1500, TimeUnit.MILLISECONDS);
        }
        group = null;
    }

    // Returns the live concurrent map itself, so callers see and change the same entries.
    public Map<Integer, NetCallback> getListeners() {
        return listeners;
    }

    /**
     * 实现静态内部类单例模式
     * 优化点  1.通过静态内部类实现线程安全
     * 2.只要当有需要时再加载，内部类中的属性是静态的，所以只有被引用才会装载
     */

    private static class SingletonHolder {
        private static final NetClient instance = new NetClient();
    }
}
