/*
 * Wraps a bound target as a one-argument function reference whose invoke hands the nullable string
 * straight to that target.
 */
package com.evrivex.order.payment.ui

import kotlin.Unit
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.FunctionReferenceImpl

// 将刷卡结果转发给被引用的回调
internal class CardPayResultForwarder2(target: Any?): FunctionReferenceImpl(1, target, Function1::class.java, "invoke", "invoke(Ljava/lang/Object;)Ljava/lang/Object;", 0), Function1<String?, Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: String?): Any? {
        // Fails with ClassCastException if the constructor's target is not a Function1; the
        // target's result is returned unchanged.
        return (receiver as Function1<String?, Any?>).invoke(p1)
    }
}
