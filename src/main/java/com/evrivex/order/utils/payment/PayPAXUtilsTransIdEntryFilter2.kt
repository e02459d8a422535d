/*
 * Entry predicate matching value equal to transId, used for the NOT FOUND removals from
 * errorTransMap.
 */
package com.evrivex.order.utils.payment

/**
 *  ErrorTransMap 移除 value = transId
 */
internal class PayPAXUtilsTransIdEntryFilter2(private val transId: String) :
    (Map.Entry<String, String>) -> Boolean {
    override fun invoke(entry: Map.Entry<String, String>): Boolean {
        return entry.value == transId
    }
}
