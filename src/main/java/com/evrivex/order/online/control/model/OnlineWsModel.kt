/*
 * Keeps one WebSocket connection for the signed-in shop and acts as the callback that the
 * connection reports to. Connection events update a LiveData state, and sendMessage checks that
 * state to drop outgoing messages while the socket is not Connected. On connect it sends an
 * acknowledgement. Incoming JSON text goes to OrderMessageHandler on an IO coroutine; any other
 * text is logged as a heartbeat.
 */
package com.evrivex.order.online.control.model

import android.util.Log
import androidx.lifecycle.MutableLiveData
import com.evrivex.enginelib.websocket.api.ISender
import com.evrivex.enginelib.websocket.api.IWsCallback
import com.evrivex.enginelib.websocket.client.WebSocketManager
import com.evrivex.order.common.data.JsonTools
import com.evrivex.order.common.ext.isJson
import com.evrivex.order.common.inject.OnlineModule
import com.evrivex.order.common.log.LocalLog
import com.evrivex.order.mvp.model.CacheModel
import com.evrivex.order.online.control.RequestCreator
import com.evrivex.order.online.control.transfer.socket.OrderMessageHandler
import com.evrivex.order.online.state.WsConnectState
import kotlin.jvm.JvmStatic
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

/**
 * 线上版 Ws 连接交互 model
 */
object OnlineWsModel : IWsCallback {
    private const val TAG = "OnlineWsModel"
    // 消息转换处理
    internal val messageHandler: OrderMessageHandler = OrderMessageHandler()

    /**
     * The manager gets `this` as its callback, so every connection event comes back through the
     * overrides below.
     */
    private val webSocketManager: WebSocketManager = WebSocketManager(this)   //WebSocket操作类

    /**
     * The state starts as Disconnected, so sendMessage drops every message until onConnected posts
     * Connected.
     */
    private val _connectState: MutableLiveData<WsConnectState> = MutableLiveData<WsConnectState>()
        .apply { value = WsConnectState.Disconnected }
    /**
     * The public property is the same MutableLiveData instance, not a read-only view, so code
     * outside this object can also set the state.
     */
    val connectState: MutableLiveData<WsConnectState> = _connectState

    // -------------------------------------业务 api start-------------------------------------
    /**
     * 连接 Ws
     */
    @JvmStatic
    fun startWebSocket() {
        val accountInfo = CacheModel.getAccountInfo()
        // Without a cached account and its shop (signed in, no shop picked yet), neither the
        // connection nor the heartbeat is started, and the caller is not told.
        if (accountInfo?.shopId == null) return
        webSocketManager.run {
            // The heartbeat started here uses the text returned by getHeartbeat.
            connect(OnlineModule.getWebSocketUrl())
            startHeartbeat()
        }
    }

    /**
     * 断开 Ws
     */
    @JvmStatic
    fun stopWebSocket() {
        // This call does not change connectState itself; the state moves to Disconnected only when
        // the manager calls onDisconnect.
        webSocketManager.disconnect()
    }

    /**
     * 发送消息
     */
    @JvmStatic
    fun sendMessage(message: String) {
        // postValue applies values later on the main thread, so a send made right after
        // onConnected can still see Disconnected and be dropped.
        if (connectState.value != WsConnectState.Connected) {
            LocalLog.d(TAG, "sendMessage : Disconnected")
            return
        }
        LocalLog.i(TAG, "sendMessage:${Thread.currentThread()}")
        webSocketManager.sendMessage(message)
    }

    // -------------------------------------业务 api end-------------------------------------
    override fun getHeartbeat(): String {
        LocalLog.d(TAG, "getHeartbeat: ")
        return RequestCreator.getHeartbeat()
    }

    override fun onConnected() {
        LocalLog.d(TAG, "onConnected: ")
        // The acknowledgement goes straight to the manager because the posted Connected state may
        // not be applied yet, and sendMessage would drop it.
        webSocketManager.sendMessage(RequestCreator.getConnectACK())
        // postValue lets these callbacks run on any thread.
        _connectState.postValue(WsConnectState.Connected)
    }

    override fun onDisconnect() {
        LocalLog.d(TAG, "onDisconnect: ")
        _connectState.postValue(WsConnectState.Disconnected)
    }

    override fun onError(throwable: Throwable) {
        LocalLog.e(TAG, "onError: ", throwable)
        _connectState.postValue(WsConnectState.Error(throwable))
    }

    override fun onMessageArrived(sender: ISender, message: String) {
        Log.e("StockSync", "onMessageArrived: $message")
        // Each message gets its own coroutine on the IO pool, so messages arriving close together
        // may be handled in a different order from arrival.
        MainScope().launch(Dispatchers.IO) {
            // Text that is not JSON is treated as a heartbeat reply and is only logged.
            if (message.isJson) {
                messageHandler.handleMessage(sender, JsonTools.jsonToJsonObject(message))
            } else {
                LocalLog.d(TAG, "heartbeat: $message")
            }
        }
    }
}
