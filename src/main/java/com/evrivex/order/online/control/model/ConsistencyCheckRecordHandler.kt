/*
 * Adapts a two-argument callback to a function type, passing the transaction id string and
 * existence flag through unchanged.
 */
package com.evrivex.order.online.control.model

internal class ConsistencyCheckRecordHandler(private val onRecordExists: (transIdStr: String, isExist: Boolean) -> Unit) : (String, Boolean) -> Unit {
    override fun invoke(transIdStr: String, isExit: Boolean) {
        onRecordExists(transIdStr, isExit)
    }
}
