/*
 * Adapts OkHttp's WebSocket to the AWebSocketClient contract. connect does its work on a new
 * thread locked on this object, so successive connects run one at a time: it closes the previous
 * socket, builds a request with the WSConfigure headers, and opens a new socket whose listener
 * forwards events to wsCallback. webSocket and current are volatile because they are written on
 * that thread and read by send, close and the listener callbacks on OkHttp's threads.
 */
package com.evrivex.enginelib.websocket.client

import com.evrivex.enginelib.websocket.config.WSConfigure
import com.evrivex.enginelib.websocket.tools.WSLog
import com.evrivex.loglib.LogReport
import com.evrivex.loglib.data.LogModuleEnum
import java.util.concurrent.TimeUnit
import kotlin.concurrent.thread
import okhttp3.Headers
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okio.ByteString

/**
 * Okhttp WebSocket client realizer
 */
class OkhttpWsClient : AWebSocketClient() {
    
    /**
     * One OkHttpClient per instance is reused by every connect. soTimeOut is applied in
     * milliseconds to the read, write and connect timeouts.
     */
    private val client = try {
         OkHttpClient.Builder()
            .readTimeout(WSConfigure.soTimeOut, TimeUnit.MILLISECONDS)
            .writeTimeout(WSConfigure.soTimeOut, TimeUnit.MILLISECONDS)
            .connectTimeout(WSConfigure.soTimeOut, TimeUnit.MILLISECONDS)
            .build()
    }catch (t : Throwable){throw t}

    @Volatile private var webSocket: WebSocket? = null

    /** The listener of the socket opened last; a socket it replaced is not reported closed or failed. */
    @Volatile private var current: WebSocketListener? = null

    companion object {
        private const val TAG = "OkhttpWsClient"
    }

    override fun connect(url: String) {
        // An empty url is logged and ignored, and any socket already open stays as it is.
        if (url.isEmpty()) {
            WSLog.d(TAG,"url must not be null or empty")
            return
        }
        // The work runs on a new thread, so connect returns before the old socket is closed or
        // webSocket is replaced. A send made right after connect can still reach the old socket,
        // or nothing at all.
        thread { synchronized(this@OkhttpWsClient) {
            // Closes with normal code 1000. The old socket's onClosed or onFailure is not passed on,
            // so closing it schedules no reconnect that would later drop the new socket.
            webSocket?.close(1000, "close")

            // Set headers
            val headers = Headers.Builder().apply {
                // Each entry of the configured header map becomes one request header.
                WSConfigure.headers.forEach {
                    add(it.key, it.value)
                }
            }.build()

            val request = Request.Builder().headers(headers).url(url).build()

            // newWebSocket starts the handshake asynchronously. The returned socket is kept so
            // that send and close act on it.
            webSocket = client.newWebSocket(request, object : WebSocketListener() {
                // The listener sets itself as current while it is being constructed, before
                // newWebSocket runs. No event from the new socket can therefore be checked against
                // the previous listener.
                init { current = this }

                override fun onOpen(webSocket: WebSocket, response: Response) {
                    WSLog.d(TAG,"onOpen: $url")
                    LogReport.i(LogModuleEnum.CONNECT.descriptionZh,
                        LogModuleEnum.CONNECT.descriptionEn,"webSocket connect",LogModuleEnum.CONNECT)
                    wsCallback?.onConnected()
                }

                override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
                    WSLog.d(TAG,"onClosed: code=${code} ; reason=${reason}")
                    LogReport.i(LogModuleEnum.CONNECT.descriptionZh,
                        LogModuleEnum.CONNECT.descriptionEn,"webSocket close",LogModuleEnum.CONNECT)
                    // Only the latest listener reports a close. For example, after connect(A) and
                    // then connect(B), A's onClosed sees that current is B's listener and stays
                    // silent.
                    if (current === this) wsCallback?.onDisconnect()
                }

                override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
                    WSLog.e(TAG,"onFailure : $response",t)
                    LogReport.i(LogModuleEnum.CONNECT.descriptionZh,
                        LogModuleEnum.CONNECT.descriptionEn,"webSocket failure",LogModuleEnum.CONNECT)
                    if (current === this) wsCallback?.onError(t)
                }

                override fun onMessage(webSocket: WebSocket, text: String) {
                    WSLog.d(TAG,"onMessage:webSocket=${webSocket.hashCode()} ; text=$text")
                    // Messages are passed on without the current check, so frames from any socket
                    // still delivering reach the callback.
                    wsCallback?.onMessageArrived(this@OkhttpWsClient, text)
                }

                override fun onMessage(webSocket: WebSocket, bytes: ByteString) {
                    WSLog.d(TAG,"onMessage: $bytes")
                    // Binary frames are decoded with WSConfigure.charset, so the callback only
                    // ever receives strings.
                    wsCallback?.onMessageArrived(this@OkhttpWsClient, bytes.string(WSConfigure.charset))
                }
            })
        } }
    }

    override fun send(message: String) {
        WSLog.d(TAG,"send : $message")
        webSocket?.send(message)
    }

    override fun close() {
        // close leaves webSocket and current set. The listener's onClosed therefore still counts
        // as current and reports onDisconnect.
        webSocket?.close(1000, "")
    }
}
