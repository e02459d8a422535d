/*
 * Subscribes one lazily built long-connection callback to LongNetManager under the id list [1001]
 * and passes each pushed ResponseProtocol to getMsgFromServer. execute registers the callback and
 * close unregisters it.
 */
package com.evrivex.order.golobal

import com.evrivex.clientlib.ResponseProtocol
import com.evrivex.order.manager.LongNetManager

/**
 * 多语言
 */
object GlobalMutiLanguageManger {

    /**
     * The object is built once on first use, so execute and close pass the same instance and the
     * removal matches the registration.
     */
    private val longConnect by lazy {
        object :
            LongNetManager.CallBack<ResponseProtocol<*>> {
            override fun onResult(data: ResponseProtocol<*>?) {
                getMsgFromServer(data);
            }

            override fun onDisconnect() {
            }
        }

    }

    fun execute() {
        LongNetManager.getInstance().addLongConnectionCallBack(
            longConnect, mutableListOf(1001)
        )
    }

    fun close() {
        LongNetManager.getInstance().removeLongConnectionCallBack(longConnect)
    }

    /**
     * 获取多语言的数据
     */
    fun loadMutiLanguage(languageId: String) {

    }

    /**
     * 处理服务器推送的信息
     */
    fun getMsgFromServer(data: ResponseProtocol<*>?) {

    }

}
