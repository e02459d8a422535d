/*
 * Receives websocket events for orders. JSON messages are parsed and passed, with their sender, to
 * a single OrderMessageHandler, and any other text is only logged as a heartbeat. Connects and
 * disconnects are only logged, and the outgoing heartbeat text comes from RequestCreator.
 */
package com.evrivex.order.online.control.transfer.socket

import com.evrivex.enginelib.websocket.api.ISender
import com.evrivex.enginelib.websocket.api.IWsCallback
import com.evrivex.order.common.data.JsonTools
import com.evrivex.order.common.ext.isJson
import com.evrivex.order.common.log.LocalLog
import com.evrivex.order.online.control.RequestCreator

class WsCallbackImpl : IWsCallback {
    /**
     * Created once with the callback and reused for every JSON message it receives.
     */
    private val messageHandler: OrderMessageHandler = OrderMessageHandler()
    override fun onConnected() {
        LocalLog.d(TAG, "onConnected: ")
    }

    override fun onDisconnect() {
        LocalLog.d(TAG, "onDisconnect: ")
    }
    override fun getHeartbeat(): String {
        LocalLog.d(TAG, "getHeartbeat: ")
       return RequestCreator.getHeartbeat()
    }

    override fun onMessageArrived(sender: ISender, message: String) {
        // Any text that is not JSON is taken as a heartbeat reply and is not handled further.
        if (message.isJson) {
            val jsonObject = JsonTools.jsonToJsonObject(message)
            messageHandler.handleMessage(sender, jsonObject)
        } else {
            LocalLog.d(TAG, "heartbeat: $message")
        }
    }

    override fun onError(throwable: Throwable) {

    }
    companion object {
        private const val TAG = "WsCallbackImpl"
    }
}
