package com.evrivex.enginelib.websocket.api

/**
 * Message callback interface
 */
interface IWsCallback {

    /** Get heartbeat data */
    fun getHeartbeat() : String

    /** Received [message] returned from server */
    fun onMessageArrived(sender: ISender,message : String)

    /** Called when successfully connected */
    fun onConnected()

    /** Called when disconnected */
    fun onDisconnect()

    /** Called when error occurred*/
    fun onError(throwable: Throwable)
}
