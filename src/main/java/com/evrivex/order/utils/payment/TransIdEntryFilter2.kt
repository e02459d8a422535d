/*
 * Same value-equals-transId entry predicate, used when removing entries on the NOT FOUND path.
 */
package com.evrivex.order.utils.payment

class TransIdEntryFilter2(private val transId: String) :
    (MutableMap.MutableEntry<String, String>) -> Boolean {
    override fun invoke(it: MutableMap.MutableEntry<String, String>): Boolean {
        return it.value == transId
    }
}
