/*
 * Models WebSocket connection state as Connected, Disconnected, or Error with an optional cause.
 */
package com.evrivex.order.online.state

sealed class WsConnectState {

    object Connected: WsConnectState()

    object Disconnected: WsConnectState()

    class Error(val error : Throwable? = null): WsConnectState()

}
