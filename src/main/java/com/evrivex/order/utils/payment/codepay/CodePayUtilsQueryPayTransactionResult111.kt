package com.evrivex.order.utils.payment.codepay

internal class CodePayUtilsQueryPayTransactionResult111(
    private val transId: String
) : Function1<MutableMap.MutableEntry<String, String>, Boolean> {
    /**
     * Matches entries whose value is transId, so removal works by transaction id rather than by
     * key.
     */
    override fun invoke(p1: MutableMap.MutableEntry<String, String>): Boolean {
        return p1.value == transId
    }
}
