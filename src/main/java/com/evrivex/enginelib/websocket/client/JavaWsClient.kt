/*
 * Adapts the org.java_websocket client to the AWebSocketClient contract. Each connect builds a
 * fresh inner WsClient for the url, carrying the WSConfigure headers and soTimeOut as its connect
 * timeout, and that socket forwards its open, message, close and error events to the shared
 * wsCallback. Incoming messages name the outer JavaWsClient as sender, so replies go through send,
 * which writes to whichever socket was built last.
 */
package com.evrivex.enginelib.websocket.client

import com.evrivex.enginelib.websocket.config.WSConfigure
import com.evrivex.enginelib.websocket.tools.WSLog
import java.net.URI
import org.java_websocket.client.WebSocketClient
import org.java_websocket.drafts.Draft_6455
import org.java_websocket.handshake.ServerHandshake

/**
 * Java WebSocket client realizer
 */
class JavaWsClient : AWebSocketClient() {
    
    private var realClient : WsClient? = null

    companion object{
        private const val TAG = "JavaWsClient"
    }

    /**
     * Being inner lets these callbacks reach the outer wsCallback. soTimeOut is narrowed with
     * toInt because the library takes an int timeout.
     */
    private inner class WsClient(wsUrl : String) : WebSocketClient(
        URI(wsUrl), Draft_6455(),
        WSConfigure.headers, WSConfigure.soTimeOut.toInt()
    ){
        override fun onOpen(handshakedata: ServerHandshake) {
            WSLog.d(TAG, "onOpen : ${handshakedata.httpStatus}")
            wsCallback?.onConnected()
        }

        override fun onMessage(message: String) {
            WSLog.d(TAG, "onMessage : $message")
            wsCallback?.onMessageArrived(this@JavaWsClient,message)
        }

        override fun onClose(code: Int, reason: String, remote: Boolean) {
            WSLog.d(TAG, "onClose : code = $code;reason=$reason")
            wsCallback?.onDisconnect()
        }

        override fun onError(ex: Exception) {
            WSLog.e(TAG, "onError : ", ex)
            wsCallback?.onError(ex)
        }

    }


    override fun connect(url: String) {
        realClient?.close()
        realClient = WsClient(url)
        realClient?.connect()
    }

    override fun send(message: String) {
        realClient?.send(message)
    }

    override fun close() {
        // 1000 is the normal-closure status code. Before the first connect, realClient is null, so
        // this call and send do nothing.
        realClient?.close(1000)
    }
}
