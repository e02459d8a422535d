/*
 * Runs a TCP server on every IPv4 interface at the given port. It reads messages framed by the
 * "$-&" delimiter and gives each connection a PrintNettyServerHandler wired to the shared
 * callback. startServer runs startRunnable on a new thread, which binds and then blocks until the
 * server channel closes. Unless disConnect has set mStopped, it then tears everything down and
 * rebuilds the server after two seconds. send pushes an encrypted response to one known client,
 * chosen by serial number or else a loopback client.
 */
package com.evrivex.enginelib.printcenter;

import android.text.TextUtils;
import android.util.Log;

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

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PrintNettyServer {
    private final static String TAG = "PrintNettyServer";

    /**
     * Known clients keyed by an integer. send reads this map under the instance lock and skips
     * null, channel-less or inactive entries.
     */
    private Map<Integer, ClientInfo> keepMap = new HashMap<>();

    private ChannelFuture mChannelFuture;

    /**
     * Written by startServer and disConnect on caller threads and read by the server thread, hence
     * volatile; when it is true the restart loop ends.
     */
    private volatile boolean mStopped;

    private int port;
    IPrintNettyCallback mPrintNettyCallback;

    private EventLoopGroup bossGroup;
    private EventLoopGroup workerGroup;

    public PrintNettyServer(int port, IPrintNettyCallback printNettyCallback) {
        this.port = port;
        mPrintNettyCallback = printNettyCallback;
    }

    private Runnable startRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                // Thread counts have floors: the boss count goes past 20 only above 10 cores, and
                // the worker count goes past 32 only above 16 cores. With 8 cores this gives 20
                // and 32.
                bossGroup = new NioEventLoopGroup(Math.max(20, NettyRuntime.availableProcessors() * 2));
                workerGroup = new NioEventLoopGroup(Math.max(32, NettyRuntime.availableProcessors() * 2));

                ServerBootstrap serverBootstrap = new ServerBootstrap();
                serverBootstrap.group(bossGroup, workerGroup)
                        .channel(NioServerSocketChannel.class)
                        .option(ChannelOption.SO_BACKLOG, 1024)
                        .childOption(ChannelOption.SO_KEEPALIVE, true)
                        .childOption(ChannelOption.SO_SNDBUF, 2 * 1024 * 1024) // Send buffer: 2MB
                        .childOption(ChannelOption.SO_RCVBUF, 2 * 1024 * 1024) // Receive buffer: 2MB
                        .childOption(ChannelOption.TCP_NODELAY, true)
                        .childOption(ChannelOption.ALLOCATOR, PooledByteBufAllocator.DEFAULT)
                        .childOption(ChannelOption.RCVBUF_ALLOCATOR, new AdaptiveRecvByteBufAllocator(64, 32768, 5 * 1024 * 1024))
                        .childOption(ChannelOption.WRITE_BUFFER_WATER_MARK, new WriteBufferWaterMark(32 * 1024, 5 * 1024 * 1024))
                        .handler(new LoggingHandler(LogLevel.INFO))
                        .childHandler(new ChannelInitializer<SocketChannel>() {
                            @Override
                            protected void initChannel(SocketChannel ch) throws Exception {
                                // Splits input on "$-&" and strips it; a frame over 10 MB without
                                // the delimiter fails in the decoder. For this reason every
                                // outgoing message appends the same delimiter.
                                ch.pipeline().addLast(new DelimiterBasedFrameDecoder(1024 * 1024 * 10, Unpooled.copiedBuffer("$-&".getBytes())));
                                ch.pipeline().addLast(new StringDecoder());
                                ch.pipeline().addLast(new StringEncoder());
                                // One new handler per connection, all sharing a single callback;
                                // the string codecs sit before it, so it receives frame text as a
                                // String.
                                ch.pipeline().addLast(new PrintNettyServerHandler(mPrintNettyCallback));
                            }
                        });
                LogWithSaveUtils.i(TAG, "server 准备开启--------------", true);
                // The listener reports success to the callback or tears down on failure. On a
                // failed bind, sync rethrows the cause, which the catch below logs before the
                // finally block retries.
                mChannelFuture = serverBootstrap.bind("0.0.0.0", port).addListener(new GenericFutureListener<Future<? super Void>>() {
                    @Override
                    public void operationComplete(Future<? super Void> future) throws Exception {
                        StringBuilder builder = new StringBuilder();
                        builder.append("bind port result: ").append(port)
                                .append("; ").append(future.isSuccess())
                                .append("; ");
                        if (future.cause() != null && future.cause().getMessage() != null) {
                            builder.append(future.cause().getMessage());
                        }
                        LogWithSaveUtils.d(TAG, builder.toString(), true);

                        if (future.isSuccess()) {
                            LogUtil.i(TAG, "服务器启动成功");
                            mPrintNettyCallback.onServerStarted();
                        } else {
                            LogUtil.i(TAG, "服务器启动失败");
                            closeServer();
                        }
                    }
                }).sync();

                // disConnect holds the same lock, so a stop issued while bind was in progress is
                // seen here, and the newly bound server is closed instead of waited on.
                synchronized (PrintNettyServer.this) {
                    if (mStopped) {
                        closeServer();
                        return;
                    }
                }

                // Wait until the server socket is closed.
                mChannelFuture.channel().closeFuture().sync();
                LogWithSaveUtils.d(TAG, "cf channel closed", true);
            } catch (InterruptedException e) {
                LogWithSaveUtils.e(TAG, "InterruptedException e ：" + e.getMessage(), true);
            } catch (Exception e) {
                LogWithSaveUtils.e(TAG, "Exception e ：" + e.getMessage(), true);
            } finally {
                LogWithSaveUtils.e(TAG, "finally", true);
                try {
                    // Cleans up only an unexpected end, such as an exception or a socket closed
                    // without disConnect; after a stop, the server was already closed.
                    if (!mStopped && mChannelFuture != null) {
                        closeServer();
                    }
                    // Waits two seconds, then starts this same runnable on a new thread unless
                    // stopped, so failed binds and lost sockets retry without limit. Any exception
                    // here, including interruption, ends the loop without a log entry.
                    Thread.sleep(2000);
                    if (!mStopped) {
                        new Thread(startRunnable).start();
                    }
                } catch (Exception e) {
                }
            }
        }
    };

    public void startServer() {
        // Clears the flag first, so a server stopped earlier can be started again.
        mStopped = false;
        new Thread(startRunnable).start();
    }

    public synchronized void disConnect() {
        mStopped = true;
        closeServer();
    }

    /**
     * Closes the listening channel and shuts both groups down with no quiet period and a 1.5 s
     * timeout. Each field is set to null so repeated calls skip it, but onServerClosed fires on
     * every call.
     */
    private void closeServer() {
        Log.i(TAG, "退出1");
        if (mChannelFuture != null && mChannelFuture.channel() != null) {
            mChannelFuture.channel().closeFuture();
            mChannelFuture.channel().close();
        }
        mChannelFuture = null;
        if (bossGroup != null) {
            bossGroup.shutdownGracefully(0L, 1500, TimeUnit.MILLISECONDS);
        }
        bossGroup = null;
        if (workerGroup != null) {
            workerGroup.shutdownGracefully(0L, 1500, TimeUnit.MILLISECONDS);
        }
        workerGroup = null;

        mPrintNettyCallback.onServerClosed();
        Log.i(TAG, "退出10");
    }

    private void uploadClientConnectLog(ClientInfo info, boolean isConnect, String extra) {
        ClientConnectLogInfo log = new ClientConnectLogInfo(new ClientSimple(info), isConnect);
        log.setExtra(extra);
        log.upload();
    }

    private String getIp(String socketString) {
        if (TextUtils.isEmpty(socketString)) {
            return "";
        }
        Pattern pattern = Pattern.compile("/(.*?):");
        Matcher matcher = pattern.matcher(socketString);
        if (matcher.find()) {
            return matcher.group(1);
        }
        return "";
    }

    public synchronized void send(String sn, ResponseProtocol responseContent) {
        if (keepMap == null || keepMap.isEmpty()) {
            return;
        }
        ClientInfo clientInfo = null;
        ClientInfo hostClient = null;
        for (Map.Entry<Integer, ClientInfo> item : keepMap.entrySet()) {
            ClientInfo i = item.getValue();
            if (i == null || i.channel == null || !i.channel.isActive()) {
                continue;
            }
            if (TextUtils.equals(sn, i.sn)) {
                clientInfo = i;
                break;
            }
            String ip = getIp(i.channel.remoteAddress().toString());
            if (TextUtils.equals("127.0.0.1", ip)) {
                hostClient = i;
            }
        }
        if (clientInfo == null) {
            LogUtil.i(TAG, "pushOneClient: use hostClient");
        } else {
            hostClient = clientInfo;
        }
        if (hostClient == null) {
            return;
        }
        // The payload is the response JSON encrypted with the key for the chosen client's shopId;
        // an empty result aborts the send.
        String message = AESUtil.encrypt(GsonUtil.jsonToString(responseContent), AESUtil.getKey(hostClient.shopId));
        if (TextUtils.isEmpty(message)) {
            return;
        }
        RequestData requestData = new RequestData(message, AESUtil.isExperience(hostClient.shopId));
        // Code -99 closes the client's connection once the write completes, while other codes
        // leave it open.
        if (responseContent.code == -99) {
            hostClient.channel.writeAndFlush(GsonUtil.jsonToString(requestData) + "$-&").addListener(ChannelFutureListener.CLOSE);
        } else {
            hostClient.channel.writeAndFlush(GsonUtil.jsonToString(requestData) + "$-&");
        }
        LogUtil.i(TAG, "pushOneClient: " + sn);
    }

    /**
     * 2000 goes to STATION and PICKUP, other 20xx codes go only to PICKUP, and PICKUP otherwise
     * accepts only 1006. Likewise 3000 goes to STATION and KDS, other 30xx codes go only to KDS,
     * and KDS otherwise accepts 1006 and 1012. Every other pairing returns true, for example
     * STATION with 1006.
     */
    private boolean matchClient(ResponseProtocol code, ClientInfo client) {
        if (code.code / 100 == 20) {
            //打印数据返回给全部后厨
            if (code.code == 2000) {
                return client.type == ClientType.STATION || client.type == ClientType.PICKUP;
            }
            return client.type == ClientType.PICKUP;
        } else {
            if (client.type == ClientType.PICKUP) {
                return code.code == 1006;
            }
        }
        if (code.code / 100 == 30) {
            //显示数据返回给全部后厨
            if (code.code == 3000) {
                return client.type == ClientType.STATION || client.type == ClientType.KDS;
            }
            return client.type == ClientType.KDS;
        } else {
            if (client.type == ClientType.KDS) {
                return code.code == 1006 || code.code == 1012;
            }
        }
        return true;
    }

}
