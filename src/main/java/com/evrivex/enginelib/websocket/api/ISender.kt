package com.evrivex.enginelib.websocket.api

/** Send message interface */
interface ISender {
    /**
     * Both clients here do nothing when no socket has been created yet.
     */
    fun send(message: String)
}
