/*
 * Wraps a Kotlin lambda as an RxJava Consumer, forwarding each accepted value to it unchanged.
 */
package com.evrivex.order.online.control.model

import io.reactivex.functions.Consumer

// 辅助类：将lambda适配为Consumer接口
internal class ConsumerAdapter(private val function: (Any?) -> Unit) : Consumer<Any?> {
    override fun accept(t: Any?) {
        function.invoke(t)
    }
}
