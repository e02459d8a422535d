package com.calvotro.sdk.v3.payment.client.binding

import android.content.Context
import com.calvotro.sdk.v3.binhandler.BinHandler

/**
 * A client's session with the SDK in this process. Subscribing connects it and hands the callback
 * the session as its [BinHandler]; disconnecting tells the callback once.
 */
class ClientSession(val context: Context) : BinHandler {
    private var callback: EmitterCallback? = null

    fun subscribe(callback: EmitterCallback) {
        this.callback = callback
        callback.onConnected(this)
    }

    fun disconnect() {
        val connected = callback ?: return
        callback = null
        connected.onDisconnected()
    }
}
