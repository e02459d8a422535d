/*
 * Runs a Netty TCP server on a background thread and keeps a map of connected clients keyed by an
 * integer keep code. Inbound bytes are split into frames on "$-&", decoded to strings and passed
 * to a NettyServerHandler that holds the two callbacks. updateData fills the map, remove and
 * updateMap prune it, and onPush and pushOneClient read it. Both push methods encrypt the response
 * JSON with the client's shop key, wrap it in RequestData JSON and write it with the "$-&"
 * terminator. The map methods are synchronized on the instance, and the start thread rebinds after
 * every close until stopServer sets stopped.
 */
package com.evrivex.enginelib.kernel.server;

import android.os.SystemClock;
import android.text.TextUtils;

import com.evrivex.enginelib.business.ConnectRecord;
import com.evrivex.enginelib.business.control.MessageControl;
import com.evrivex.enginelib.entity.log.ClientConnectLogInfo;
import com.evrivex.enginelib.entity.log.ClientSimple;
import com.evrivex.enginelib.kernel.bean.ClientInfo;
import com.evrivex.enginelib.kernel.bean.RequestData;
import com.evrivex.enginelib.kernel.bean.ResponseProtocol;
import com.evrivex.enginelib.kernel.bean.enumtype.ClientType;
import com.evrivex.enginelib.kernel.util.AESUtil;
import com.evrivex.enginelib.kernel.util.GsonUtil;
import com.evrivex.enginelib.util.LogUtil;
import com.evrivex.enginelib.util.LogWithSaveUtils;

import io.netty.bootstrap.ServerBootstrap;
import io.netty.buffer.PooledByteBufAllocator;
import io.netty.buffer.Unpooled;
import io.netty.channel.AdaptiveRecvByteBufAllocator;
import io.netty.channel.Channel;
import io.netty.channel.ChannelFuture;
import io.netty.channel.ChannelFutureListener;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.ChannelOption;
import io.netty.channel.EventLoopGroup;
import io.netty.channel.WriteBufferWaterMark;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.SocketChannel;
import io.netty.channel.socket.nio.NioServerSocketChannel;
import io.netty.handler.codec.DelimiterBasedFrameDecoder;
import io.netty.handler.codec.string.StringDecoder;
import io.netty.handler.codec.string.StringEncoder;
import io.netty.handler.logging.LogLevel;
import io.netty.handler.logging.LoggingHandler;
import io.netty.util.NettyRuntime;
import io.netty.util.concurrent.Future;
import io.netty.util.concurrent.GenericFutureListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 服务器端
 */
public class NettyServer {
    private final static String TAG = "NettyServer";


    /**
     * 端口号
     */
    private int port;
    /**
     * 通道
     */
    private ChannelFuture cf;
    /**
     * Both callbacks are handed to the handler of every accepted channel, and netCallback also
     * hears the bind result and disconnects.
     */
    private KeepCallback keepCallback;
    private NetCallback netCallback;
    /**
     * Both groups are created anew on each start and are shut down and nulled by disConnect.
     */
    private EventLoopGroup bossGroup;
    private EventLoopGroup workerGroup;
    /**
     * 保持连接
     */
    private Map<Integer, ClientInfo> keepMap = new HashMap<>();
    /**
     * This is written only by stopServer and read on the start thread after bind and in the
     * finally block, hence volatile.
     */
    private volatile boolean stopped;


    /**
     * Nothing is bound here; startServer must be called to open the port.
     */
    public NettyServer(int port, NetCallback netCallback, KeepCallback keepCallback) {
        this.port = port;
        this.netCallback = netCallback;
        this.keepCallback = keepCallback;
    }



    /**
     * 在线程中启动服务端，结束后释放资源并在2秒后重新启动
     */
    private Runnable startRunnable = new Runnable() {
        // One pass binds, blocks until the server channel closes, then tears down and schedules
        // the next pass from the finally block.
        @Override
        public void run() {
            try {
                // Thread counts are twice the processor count, with floors of 20 for boss and 32
                // for worker. With 8 processors that gives 20 and 32; with 32 processors it gives
                // 64 and 64.
                bossGroup = new NioEventLoopGroup(
                        Math.max(20, NettyRuntime.availableProcessors() * 2));
                workerGroup = new NioEventLoopGroup(
                        Math.max(32, NettyRuntime.availableProcessors() * 2));

                //创建服务端的引导类
                ServerBootstrap bootstrap = new ServerBootstrap();
                // For each child channel, reads start at 32 KB and adapt between 64 bytes and 5
                // MB. The channel turns unwritable once more than 5 MB of writes are pending and
                // writable again below 32 KB.
                bootstrap.group(bossGroup, workerGroup)
                        //设置Channel
                        .channel(NioServerSocketChannel.class)
                        //设置option参数
                        // 服务端将不能及时处理的客户端连接请求放在队列中等待处理
                        // backlog 指定了队列的大小
                        .option(ChannelOption.SO_BACKLOG, 1024)

                        .childOption(ChannelOption.SO_KEEPALIVE, true)
                        // 设置发送 TCP 缓冲区大小（2MB）
                        .childOption(ChannelOption.SO_SNDBUF, 2 * 1024 * 1024)
                        // 设置接收 TCP 缓冲区大小（2MB）
                        .childOption(ChannelOption.SO_RCVBUF, 2 * 1024 * 1024)
                        // 禁用 Nagle 算法，减少延迟
                        .childOption(ChannelOption.TCP_NODELAY, true)


                        // 启用内存池（减少GC）
                        .childOption(ChannelOption.ALLOCATOR, PooledByteBufAllocator.DEFAULT)
                        // 自适应接收缓冲区
                        .childOption(ChannelOption.RCVBUF_ALLOCATOR,
                                new AdaptiveRecvByteBufAllocator(64, 32 * 1024, 5 * 1024 * 1024))

                        .childOption(ChannelOption.WRITE_BUFFER_WATER_MARK, new WriteBufferWaterMark(32 * 1024, 5 * 1024 * 1024))

                        //Netty提供的日志打印Handler，可以展示发送接收出去的字节。
                        .handler(new LoggingHandler(LogLevel.INFO))
                        //绑定处理group
                        .childHandler(new ChannelInitializer<SocketChannel>() {
                            // Pipeline order matters. The delimiter decoder splits raw bytes on
                            // "$-&" and strips it, with frames longer than 10 MB rejected. Only
                            // then does StringDecoder turn each frame into a String. The outbound
                            // StringEncoder adds no delimiter, so every writer must append "$-&"
                            // itself.
                            @Override
                            protected void initChannel(SocketChannel socketChannel) throws Exception {
                                /*
                                 * DelimiterBasedFrameDecoder 特殊分隔符 解码器，分包的传输、防止粘包
                                 */
                                socketChannel.pipeline().addLast(
                                        new DelimiterBasedFrameDecoder(10 * 1024 * 1024, Unpooled.copiedBuffer("$-&".getBytes())));

                                socketChannel.pipeline().addLast(new StringDecoder());//字符串解码器
                                socketChannel.pipeline().addLast(new StringEncoder());//字符串编码器

                                // A fresh handler is created per channel, but all of them share
                                // the same two callback objects.
                                socketChannel.pipeline().addLast(new NettyServerHandler(netCallback, keepCallback));//自定义处理类
                            }
                        });
                LogWithSaveUtils.i(TAG, "server 准备开启--------------", true);
                //绑定端口
                cf = bootstrap.bind("0.0.0.0", port)
                        .addListener(new GenericFutureListener<Future<? super Void>>() {
                            // This runs when the bind completes. On success the owner gets
                            // onConnect with keepCallback. On failure it tears down here, and
                            // sync() then rethrows the cause, so the catch block and the finally
                            // restart run as well.
                            @Override
                            public void operationComplete(Future<? super Void> future) throws Exception {
                                StringBuilder stringBuilder = new StringBuilder();
                                stringBuilder.append("bind port result: ").append(port)
                                        .append("; ").append(future.isSuccess()).append("; ");

                                // The cause text is added only when present, giving a line such as
                                // "bind port result: 8080; false; Address already in use".
                                if(future.cause()!=null&&future.cause().getMessage()!=null) {
                                    stringBuilder.append(future.cause().getMessage());
                                }

                                LogWithSaveUtils.d(TAG, stringBuilder.toString(), true);
                                if(future.isSuccess()) {
                                    LogUtil.i("clh", "服务器启动成功");
                                    netCallback.onConnect(keepCallback);
                                } else {
                                    LogUtil.i("clh", "服务器启动失败");
                                    netCallback.onDisConnect();
                                    disConnect();
                                }
                            }
                        })
                        .sync();

                // This shares the instance lock with stopServer. If stopServer ran during bind,
                // the new server is shut down here, and the finally block sees stopped and skips
                // the restart. If it runs later, its disConnect closes the channel that the wait
                // below is blocked on.
                synchronized (NettyServer.this) {
                    if (stopped) {
                        disConnect();
                        return;
                    }
                }

                // The start thread blocks here until the server channel is closed, by disConnect
                // or by an error.
                cf.channel().closeFuture().sync();

                LogWithSaveUtils.d(TAG, "cf channel closed", true);
            } catch (InterruptedException e) {
                LogWithSaveUtils.e(TAG, "InterruptedException e ：" + e.getMessage(), true);
                netCallback.onDisConnect();
            } catch (Exception e) {
                LogWithSaveUtils.e(TAG, "Exception e ：" + e.getMessage(), true);
                netCallback.onDisConnect();
            } finally {
                // This always runs, after a clean close as well as after a failure. It tears down,
                // waits 2 s and starts a new thread, unless stopServer stopped the server. Errors
                // during restart are swallowed.
                LogWithSaveUtils.e(TAG, "finally", true);
                try {
                    disConnect();
                    Thread.sleep(2000);
                    // A new thread is started instead of looping, so each start thread ends after
                    // scheduling at most one successor. The 2 s sleep is longer than the 1.5 s
                    // shutdown timeout used by disConnect.
                    if (!stopped) startServer();
                } catch (Exception e) {
                }
            }
        }
    };

    /**
     * 启动服务端
     */
    public void startServer() {
        // Each call spawns its own start thread, and the restart path in run calls this too.
        new Thread(startRunnable).start();
    }

    /** Closes the server for good (its owner is destroyed): no restart follows. */
    public synchronized void stopServer() {
        stopped = true;
        disConnect();
    }

    /**
     * Closing the server channel completes the closeFuture that the start thread waits on. Nulling
     * the fields makes a second call do nothing.
     */
    public void disConnect() {
        if (cf != null && cf.channel() != null) {
            cf.channel().closeFuture();
            cf.channel().close();
        }
        cf = null;
        if (bossGroup != null) {
            // A zero quiet period with a 1.5 s timeout; shutdownGracefully returns at once and the
            // threads stop asynchronously.
            bossGroup.shutdownGracefully(0, 1500, TimeUnit.MILLISECONDS);
        }
        bossGroup = null;
        if (workerGroup != null) {
            workerGroup.shutdownGracefully(0, 1500, TimeUnit.MILLISECONDS);
        }
        workerGroup = null;
    }

    /**
     * 更新数据
     *
     * @param keyCode          保持连接的code
     * @param shopId
     * @param accountId
     * @param accountName
     * @param channel          客户端通道
     * @param newClientSn      客户端sn
     * @param newClientName    客户端name
     * @param newAccountSource
     * @param appVersion
     * @param onKeepListener
     */
    public synchronized void updateData(Integer keyCode,
                                        String shopId,
                                        String accountId,
                                        String accountName,
                                        Channel channel,
                                        String newClientSn,
                                        String newClientName,
                                        String newAccountSource,
                                        String appVersion,
                                        ClientInfo onKeepListener) {
        // An existing entry for the key is updated in place and keeps its identity; otherwise a
        // new ClientInfo is built around the channel. Only the new-entry case uploads a connect
        // log below.
        boolean isAdd;
        ClientInfo keepClient;
        if (keepMap.containsKey(keyCode)) {
            LogUtil.i("keep", "更新");
            keepClient = keepMap.get(keyCode);
            isAdd = false;
        } else {
            LogUtil.i("keep", "添加");
            keepClient = new ClientInfo(channel);
            isAdd = true;
        }
        keepClient.sn = newClientSn;
        // Account id and name are overwritten only when non-empty, so a later update without them
        // keeps the earlier values. The sn, shopId, channel and name are always overwritten, even
        // with null.
        if (!TextUtils.isEmpty(accountId)) {
            keepClient.accountId = accountId;
        }
        if (!TextUtils.isEmpty(accountName)) {
            keepClient.accountName = accountName;
        }
        keepClient.channel = channel;
        keepClient.shopId = shopId;
        keepClient.clientName = newClientName;
        // This timestamp is what updateMap compares against its 90 s limit, so each updateData
        // call restarts a client's timeout.
        long lastUpdateTime = SystemClock.elapsedRealtime();
        keepClient.time = lastUpdateTime;
        keepClient.appId = newAccountSource;
        // The client type derived from the app id drives filtering in matchClient and KDS/PICKUP
        // routing in onPush.
        keepClient.type=ClientType.withAppId(newAccountSource);

        if(appVersion==null){
            appVersion="";
        }

        keepClient.appVersion = appVersion;

        keepClient.update(onKeepListener);





        // The entry is stored again even when it was updated in place, and ConnectRecord is given
        // the same key and object on every call.
        keepMap.put(keyCode, keepClient);

        LogUtil.i("keep", "updateData: " + keepMap.size());
        ConnectRecord.INSTANCE.addRecordMap(keyCode, keepClient);
        if (isAdd) {
            uploadClientConnectLog(keepClient, true, "");
        }

    }

    /**
     * Reasons passed in are "" for a connect, "manual remove", "time out" or "close".
     */
    private void uploadClientConnectLog(ClientInfo info, boolean isConnect, String reason) {
        ClientConnectLogInfo connectLog = new ClientConnectLogInfo(new ClientSimple(info), isConnect);
        connectLog.setExtra(reason);
        connectLog.upload();
    }

    /**
     * 移除数据
     *
     * @param channel
     */
    public synchronized void remove(Channel channel) {
        // This does not close the channel; it only forgets the entry, drops its record and logs
        // the disconnect.
        if (keepMap == null || keepMap.isEmpty() || channel == null) {
            return;
        }

        Iterator<Map.Entry<Integer, ClientInfo>> iterator = keepMap.entrySet().iterator();
        while (iterator != null && iterator.hasNext()) {
            Map.Entry<Integer, ClientInfo> entry = iterator.next();
            if (entry != null && entry.getValue() != null) {
                if (entry.getValue().channel != null) {
                    // Entries are matched by channel hash code, not by equals.
                    int old = entry.getValue().channel.hashCode();
                    if (old == channel.hashCode()) {
                        iterator.remove();
                        LogUtil.i("keep", "removeData: " + keepMap.size());
                        ConnectRecord.INSTANCE.removeRecordMap(entry.getKey(), entry.getValue());

                        uploadClientConnectLog(entry.getValue(), false, "manual remove");
                        // The loop stops at the first match, so if two keys share one channel only
                        // one of them is removed.
                        break;
                    }
                }
            }
        }
    }

    /**
     * 执行自动清理超时数据
     */
    public synchronized void updateMap() {
        // Removal goes through the iterator, so deleting while iterating does not throw
        // ConcurrentModificationException.
        LogUtil.i("keep", "updateMap: " + keepMap.size());
        if (keepMap == null || keepMap.isEmpty()) {
            return;
        }
        LogUtil.i("keep", "keepMap.size:" + keepMap.size());
        Iterator<Map.Entry<Integer, ClientInfo>> iterator = keepMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<Integer, ClientInfo> entry = iterator.next();
            ClientInfo info = entry.getValue();
            if (info != null && info.channel != null) {
                LogUtil.i("TTTTT", info.shopId+";"+info.channel.remoteAddress());
                // The limit is 90 000 ms since the last updateData. With time = 10 000 and now =
                // 100 000 the difference is 90 000, so the entry is closed and removed; at now =
                // 99 999 it stays.
                if (SystemClock.elapsedRealtime() - info.time >= 90 * 1000) {
                    // 发送关闭命令
                    LogWithSaveUtils.e(TAG, "超时被移除--> channel:" + info.channel, true);
                    info.channel.close();
                    iterator.remove();
                    ConnectRecord.INSTANCE.removeRecordMap(entry.getKey(), entry.getValue());
                    uploadClientConnectLog(info, false, "time out");
                }
            } else {
                // Entries with no info or no channel are dropped without a disconnect log.
                iterator.remove();
                ConnectRecord.INSTANCE.removeRecordMap(entry.getKey(), entry.getValue());
                LogWithSaveUtils.i(TAG, "移除--> channel is null", true);
            }
        }
    }

    /**
     * 根据是否订阅发送数据
     *
     * @param response
     */
    public synchronized void onPush(ResponseProtocol response) {
        // Skips run in this order: keep code, missing channel, loopback-only code 1010,
        // matchClient, then an empty ciphertext.
        if (keepMap == null || keepMap.isEmpty() || response == null) {
            return;
        }
        LogUtil.i("socket", "keepMap size；" + keepMap.size());
        List<Integer> closedKeys = new ArrayList<>();
        for (Map.Entry<Integer, ClientInfo> entry : keepMap.entrySet()) {
            ClientInfo info = entry.getValue();
            // A keepCode of -1 broadcasts to all entries; any other value reaches only the entry
            // with that key.
            if (response.keepCode != -1) {
                if (response.keepCode != entry.getKey()) {
                    continue;
                }
            }
            if (info != null) {
                if (info.channel == null) {
                    continue;
                }

                String ip = getIp(info.channel.remoteAddress().toString());

                if (1010==response.code&&!"127.0.0.1".equals(ip)) {
                    continue;
                }

                // This runs once per kept client, and each ciphertext uses that client's shop key.
                if (matchClient(response, info)) {
                    LogUtil.i("socket", "推送数据；" + ip + ", " + GsonUtil.jsonToString(response));
                    String encrypt = AESUtil.encrypt(GsonUtil.jsonToString(response), AESUtil.getKey(info.shopId));
                    if (!TextUtils.isEmpty(encrypt)) {

                        LogUtil.i("socket", "发送推送数据 active："+info.channel.isActive()+" open :"+info.channel.isOpen());
                        RequestData data = new RequestData(encrypt, AESUtil.isExperience(info.shopId));
                        // CLOSE closes the channel once the write completes, whether or not it
                        // succeeded. The key is collected because removing from keepMap inside
                        // this for-each loop would throw ConcurrentModificationException.
                        if(response.code==-99){
                            info.channel.writeAndFlush(GsonUtil.jsonToString(data) + "$-&")
                                    .addListener(ChannelFutureListener.CLOSE);
                            closedKeys.add(entry.getKey());
                        }else {
                            // KDS and PICKUP clients get the unencrypted response through the
                            // message model's push instead of a direct channel write.
                            if(info.type==ClientType.KDS||info.type==ClientType.PICKUP){
                                MessageControl.getControl().getModel().push(info,response);
                            }else {
                                info.channel.writeAndFlush(GsonUtil.jsonToString(data) + "$-&");
                            }
                        }
                    }
                }
            }
        }
        //code为-99时连接已关闭，移除已关闭的连接
        if (-99 == response.code) {
            // Only the entries whose channels were closed above are removed, each with its record
            // and a disconnect log.
            LogUtil.i("keep", "keepMap size；" + keepMap.size() + "   clear");
            for (Integer key : closedKeys) {
                ClientInfo closed = keepMap.remove(key);
                ConnectRecord.INSTANCE.removeRecordMap(key, closed);
                uploadClientConnectLog(closed, false, "close");
            }
        }
    }
    /**
     * This returns "" for empty input or when there is no "/" followed later by ":".
     */
    private String getIp(String channelId){
        if (TextUtils.isEmpty(channelId)){
            return "";
        }
        Pattern pattern = Pattern.compile("/(.*?):");
        Matcher matcher = pattern.matcher(channelId);
        if (matcher.find()) {
            String ip = matcher.group(1);
            return ip;
        }
        return "";
    }

    /**
     * 指定 channel 发送
     *
     * @param clientSn
     * @param response
     */
    public synchronized void pushOneClient(String clientSn, ResponseProtocol response) {
        // Unlike onPush, no matchClient filter or KDS/PICKUP routing applies here, and the entry
        // stays in keepMap even after a -99 close.
        if (keepMap == null || keepMap.isEmpty()) {
            return;
        }

        ClientInfo target = null;
        ClientInfo host = null;

        for (Map.Entry<Integer, ClientInfo> entry : keepMap.entrySet()) {
            ClientInfo keep = entry.getValue();
            // Inactive channels are ignored both as the target and as the loopback fallback.
            if (keep == null || keep.channel == null || !keep.channel.isActive()) {
                continue;
            }
            if (TextUtils.equals(clientSn, keep.sn)) {
                target = keep;
                break;
            }
            // Before a target is found, the last active loopback client seen becomes the fallback.
            // A null clientSn matches an entry whose sn is also null, because TextUtils.equals
            // treats two nulls as equal.
            if(TextUtils.equals("127.0.0.1", getIp(keep.channel.remoteAddress().toString()))){
                host=keep;
            }
        }

        if (target == null) {
            LogUtil.i(TAG, "pushOneClient: use hostClient");
        }else {
            host=target;
        }

        // When neither the target nor a loopback client exists, the response is silently dropped.
        if(host==null){
            return;
        }

        String encrypt = AESUtil.encrypt(GsonUtil.jsonToString(response), AESUtil.getKey(host.shopId));
        if (TextUtils.isEmpty(encrypt)) {
            return;
        }
        RequestData data = new RequestData(encrypt, AESUtil.isExperience(host.shopId));
        // As in onPush, -99 closes the channel after the write completes.
        if (-99 == response.code) {
            host.channel.writeAndFlush(GsonUtil.jsonToString(data) + "$-&")
                    .addListener(ChannelFutureListener.CLOSE);
        } else {
            host.channel.writeAndFlush(GsonUtil.jsonToString(data) + "$-&");
        }
        LogUtil.i(TAG, "pushOneClient: " + clientSn);
    }

    /**
     * 默认全部推到ass
     */
    private boolean matchClient(ResponseProtocol response, ClientInfo clientInfo) {
        // A subscription reported by the message model wins first, whatever the code and type.
        if (MessageControl.getControl().getModel().isSubscribe(clientInfo, response)) {
            return true;
        }
        // Integer division selects codes 2000 to 2099. Code 2000 goes to STATION and PICKUP, and
        // any other 20xx code goes only to PICKUP.
        if (response.code / 100 == 20) {
            if (response.code == 2000) {
                return clientInfo.type == ClientType.STATION || clientInfo.type == ClientType.PICKUP;
            }
            return clientInfo.type == ClientType.PICKUP;
        }
        // Outside the 20xx range, PICKUP clients accept only 1006; for example, 3000 is refused.
        if (clientInfo.type == ClientType.PICKUP) {
            return response.code == 1006;
        }
        if (response.code / 100 == 30) {
            if (response.code == 3000) {
                return clientInfo.type == ClientType.STATION || clientInfo.type == ClientType.KDS;
            }
            return clientInfo.type == ClientType.KDS;
        }
        // KDS clients take 3000 to 3099 through the branch above, and otherwise only 1006 and
        // 1012.
        if (clientInfo.type == ClientType.KDS) {
            return response.code == 1006
                    || response.code == 1012;
        }
        // Any other combination passes. For example, code 1500 reaches a STATION client, while
        // 3005 does not, because it is caught above.
        return true;
    }
}
