/*
 * Adapts a save result to the three-argument callback, passing the saved info and an error text
 * only on failure.
 */
package com.evrivex.order.payment.paymentstrategy

class SaveTransInfoResultAction(
    private val callback: (PayTransactionUniqueInfo?, Boolean, String) -> Unit,
    private val transInfo: PayTransactionUniqueInfo,
) : (Boolean) -> Unit {
    override fun invoke(result: Boolean) {
        callback(transInfo, result, if (result) "" else "save trans info failed.")
    }
}
