/*
 * Forwards proxied interface calls reflectively to a wrapped implementation and rethrows that
 * implementation's own exception.
 */
package com.evrivex.order.order.viewmodel.function

import com.evrivex.order.bean.order.OrderBean
import java.lang.reflect.InvocationHandler
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method

class OrderActionInterceptor(
    private val obj: Any,// 接口实现类对象
    private val getOrderBean: () -> OrderBean // 全局orderBean
) : InvocationHandler {
    override fun invoke(proxy: Any, method: Method?, args: Array<Any>?): Any? {
        if (method == null)  return null
        return try {
            // Java proxies pass null args for parameterless methods, hence the branch.
            if (args == null) method.invoke(obj) else method.invoke(obj, *args)
        } catch (e: InvocationTargetException) {
            // Unwraps the reflection wrapper so callers see the implementation's exception.
            throw e.targetException ?: e
        }
    }
}
