/*
 * Handles message subscription and push acknowledgement by reading the data parameter and
 * delegating to a lazily created MessageModel. Subscribe parses the JSON into
 * MessageSubscribe.Subscribes and passes its list with 0 as the first argument. Ack forwards the
 * raw string unchanged. Empty data or a failed parse gives a code 0 response with a message, and
 * any other label returns null.
 */
package com.evrivex.enginelib.business.control

import android.util.Log
import com.evrivex.enginelib.business.bean.MessageSubscribe
import com.evrivex.enginelib.business.model.MessageModel
import com.evrivex.enginelib.kernel.bean.ResponseProtocol
import com.evrivex.enginelib.kernel.util.GsonUtil

class MessageControl : IControl {

    val model: MessageModel by lazy { MessageModel() }

    override fun generateResponse(
        label: String?,
        shopId: String?,
        token: String?,
        msn: String?,
        param: Map<String, String>?
    ): ResponseProtocol<*>? {
        var result: ResponseProtocol<Any>? = null
        if (label == "message/sub") {
            val json = param?.get("data")
            if (json != null && json.isNotEmpty()) {
                // Catches parse errors and anything thrown by model.subscribe, logs them and
                // reports them as invalid data.
                try {
                    val parsedSubscribes = GsonUtil.fromJson(json, MessageSubscribe.Subscribes::class.java)
                    val messageList = parsedSubscribes.subscribes
                    result = model.subscribe(0, messageList)
                } catch (e: Throwable) {
                    Log.e(TAG, "generateResponse error", e)
                    result = ResponseProtocol()
                    result?.code = 0
                    result?.msg = "param data invalid"
                }
            } else {
                result = ResponseProtocol()
                result?.code = 0
                result?.msg = "param data empty"
            }
        } else if (label == "message/push/ack") {
            val json = param?.get("data")
            if (json != null && json.isNotEmpty()) {
                return model.ack(json)
            } else {
                result = ResponseProtocol()
                result?.code = 0
                result?.msg = "param data empty"
            }
        }
        return result
    }

    companion object {
        const val TAG = "MessageControl"
        /**
         * Makes the companion's single shared instance reachable as a static getter from Java.
         */
        @JvmStatic
        val control = MessageControl()
    }
}
