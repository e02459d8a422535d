/*
 * Entry predicate for removeAll: matches entries whose value equals transId, ignoring keys.
 */
package com.evrivex.order.utils.payment

class TransIdEntryFilter(private val transId: String) : (MutableMap.MutableEntry<String, String>) -> Boolean {
    override fun invoke(it: MutableMap.MutableEntry<String, String>): Boolean {
        return it.value == transId
    }
}
