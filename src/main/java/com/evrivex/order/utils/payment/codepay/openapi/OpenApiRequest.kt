/*
 * Base for typed OpenAPI requests: each subclass fixes its response type through its generic
 * argument, and its method name through its class name.
 */
package com.evrivex.order.utils.payment.codepay.openapi

import java.lang.reflect.ParameterizedType
import java.util.Locale

abstract class OpenApiRequest<T : OpenApiResponse> {

    @Suppress("UNCHECKED_CAST")
    fun getResponseClass(): Class<T> {
        val superClass = this.javaClass.genericSuperclass
        // This works only when the runtime class directly extends OpenApiRequest with a concrete
        // class argument; otherwise a cast throws.
        val type = (superClass as ParameterizedType).actualTypeArguments[0]
        return type as Class<T>
    }

    /**
     * Derives the method name from the class name, e.g. "TipAdjustmentRequest" -> "tip.adjustment".
     */
    fun getRequestMethod(): String {
        // Every "Request" occurrence is removed, not only the suffix.
        val className = this.javaClass.simpleName.replace("Request", "")
        val m = className.toCharArray()
        var method = ""
        for (c in m) {
            // The first character is lowercased with no dot, and each later capital becomes "."
            // plus its lowercase: "OrderRevoker" gives "order.revoker".
            method += if ("" == method) {
                c.toString().lowercase(Locale.getDefault())
            } else {
                if (c >= 'A' && c <= 'Z') {
                    "." + c.toString().lowercase(Locale.getDefault())
                } else {
                    c.toString()
                }
            }
        }
        return method
    }


}
