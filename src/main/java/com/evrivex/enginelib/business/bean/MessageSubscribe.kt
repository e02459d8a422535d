/*
 * Message code with QoS, defaulting to AtMostOnce; Subscribes wraps a list of them.
 */
package com.evrivex.enginelib.business.bean

import com.evrivex.enginelib.business.bean.enumtype.MessageQos

data class MessageSubscribe(
    val code: Int,
    val qos: MessageQos = MessageQos.AtMostOnce
) {
    /**
     * 订阅信息
     */
    class Subscribes (val subscribes : List<MessageSubscribe>)
}
