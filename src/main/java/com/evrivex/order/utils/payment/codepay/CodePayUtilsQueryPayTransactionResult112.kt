/*
 * Same value-equality predicate as CodePayUtilsQueryPayTransactionResult111, used for the
 * definite-failure branch; it matches the entry's value, never its key.
 */
package com.evrivex.order.utils.payment.codepay

internal class CodePayUtilsQueryPayTransactionResult112(
    private val transId: String
) : Function1<MutableMap.MutableEntry<String, String>, Boolean> {
    override fun invoke(entry: MutableMap.MutableEntry<String, String>): Boolean {
        return entry.value == transId
    }
}
