/*
 * Sits between a client and the caller's IWsCallback. Client events pass through here, so a close
 * or error schedules a reconnect task and a successful open stops it, before each event reaches
 * the caller. The stored url is what reconnect attempts use, and clearing it in disconnect stops
 * further scheduling. Heartbeats run as a separate scheduled task that sends the caller's
 * heartbeat string.
 */
package com.evrivex.enginelib.websocket.client

import com.evrivex.enginelib.websocket.api.ISender
import com.evrivex.enginelib.websocket.api.IWsCallback
import com.evrivex.enginelib.websocket.config.WSConfigure
import com.evrivex.enginelib.websocket.tools.ScheduleTools
import com.evrivex.enginelib.websocket.tools.WSLog

/**
 * Websocket connection manger
 */
class WebSocketManager(private val callback: IWsCallback) : IWsCallback{
    private var url : String? = null
    /**
     * Both this class and JavaWsClient extend AWebSocketClient, so either could be used here.
     */
    private val client : AWebSocketClient = OkhttpWsClient()

    companion object{
        private const val TAG = "WebSocketManager"
        /** Heartbeat task id */
        private const val TASK_HEARTBEAT = "task_heartbeat"
        /** Reconnect task id */
        private const val TASK_RECONNECT = "task_reconnect"
    }

    init {
        // This registers the manager rather than the caller, so every client event goes through
        // the overrides below.
        client.setCallback(this)
    }

    /** Reconnect when disconnected suddenly */
    @Synchronized
    private fun reconnect(){
        WSLog.d(TAG,"reconnect url=$url")
        // A null url means disconnect was called or connect never was, so no retry is scheduled.
        if (url == null) return
        // The first attempt waits one soTimeOut and later attempts follow at the same interval,
        // until onConnected stops the task.
        ScheduleTools.start(TASK_RECONNECT,
                WSConfigure.soTimeOut,
                WSConfigure.soTimeOut
        ) {
            client.connect(url!!)
        }
    }

    /** Regularly send heartbeats */
    fun startHeartbeat(){
        ScheduleTools.start(TASK_HEARTBEAT,
            WSConfigure.heartbeatInterval,
            WSConfigure.heartbeatInterval
        ) {
            // The heartbeat text is fetched from the caller on every tick, so it may differ
            // between sends.
            client.send(callback.getHeartbeat())
        }
    }

    /** Cancel heartbeats */
    fun stopHeartbeat(){
        ScheduleTools.stopTask(TASK_HEARTBEAT)
    }

    /** Send message */
    fun sendMessage(message : String){
        WSLog.d(TAG,"sendMessage message=$message")
        client.send(message)
    }

    /** Connect */
    @Synchronized
    fun connect(url : String){
        // Storing the url first lets a later close or failure retry the same address.
        this.url = url
        client.connect(url)
    }

    /** Disconnect */
    fun disconnect(){
        // Forgetting the url keeps the resulting onDisconnect from scheduling a reconnect.
        url = null
        ScheduleTools.stopTask(TASK_RECONNECT)
        client.close()
    }


    override fun onConnected() {
        // Retrying stops as soon as any connection opens.
        ScheduleTools.stopTask(TASK_RECONNECT)
        callback.onConnected()
    }

    override fun onDisconnect() {
        // The reconnect is scheduled before the caller is told of the loss.
        reconnect()
        callback.onDisconnect()
    }

    override fun onError(throwable: Throwable) {
        reconnect()
        callback.onError(throwable)
    }

    override fun getHeartbeat(): String {
        return callback.getHeartbeat()
    }

    override fun onMessageArrived(sender: ISender, message: String) {
        callback.onMessageArrived(sender,message)
    }

}
