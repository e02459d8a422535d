/*
 * One shared ConfigureBuilder singleton, filled in by a receiver lambda.
 */
package com.evrivex.enginelib.websocket.config

import kotlin.jvm.JvmStatic

/**
 * WebSocket配置类
 */
object WSConfigure : ConfigureBuilder() {
    @JvmStatic
    fun config(builder: (ConfigureBuilder.() -> Unit)) {
        // The lambda runs on the singleton itself, so its changes reach every reader of
        // WSConfigure.
        builder(this)
    }


}
