/*
 * Carries either a copied value of any type or a failure message.
 */
package com.evrivex.order.order.state

sealed class CopyResult {
    class Success<T>(val data: T) : CopyResult()
    class Failed(val message: String) : CopyResult()
}
