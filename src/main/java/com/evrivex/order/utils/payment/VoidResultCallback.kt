/*
 * Reports whether a void finished, with an optional error message.
 */
package com.evrivex.order.utils.payment

interface VoidResultCallback {
    fun onVoidFinished(voidSucceeded: Boolean, errorMessage: String? = null)
}
