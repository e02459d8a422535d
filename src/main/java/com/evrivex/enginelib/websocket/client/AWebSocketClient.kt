package com.evrivex.enginelib.websocket.client

import com.evrivex.enginelib.websocket.api.IIOConnector
import com.evrivex.enginelib.websocket.api.IWsCallback

/**
 * Real connector realizer
 */
abstract class AWebSocketClient : IIOConnector{
    /**
     * Null until setCallback runs; socket events arriving before then reach no listener.
     */
    protected var wsCallback : IWsCallback? = null

    /** Set message callback [callback] */
    fun setCallback(callback : IWsCallback){
        this.wsCallback = callback
    }

    /** Connect to the server asynchronously */
    abstract fun connect(url : String)

    /** Close connection */
    abstract fun close()
}
