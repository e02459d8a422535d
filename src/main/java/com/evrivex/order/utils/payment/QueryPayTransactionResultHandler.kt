/*
 * Handles the answer to a query for a PAX transaction's outcome and reports it to the callback. It
 * sorts the answer into three cases: success, a "100023: NOT FOUND" failure, and any other
 * failure. Each case sets the isForceRelease and isRelease flags differently, and the first
 * callback argument is true in all three. Work is moved to the main thread: the shared
 * isProcessing flag is cleared first, then errorTransMap is pruned (except in the unclear case),
 * then the callback runs.
 */
package com.evrivex.order.utils.payment

import com.evrivex.common.model.CardResultBean
import com.evrivex.order.R
import com.evrivex.order.utils.MainThreadExecutor
import com.evrivex.order.utils.ResourcesUtils

//查询交易结果
class QueryPayTransactionResultHandler(
    private val callback: ((success: Boolean, isForceRelease: Boolean, isRelease: Boolean, result: QueryPayResult) -> Unit),
    private val transId: String
) : (Boolean, String?, String?, CardResultBean?, Int) -> Unit {
    /**
     * Called once with the query outcome; poslinkType and cardResult pass through unchanged into
     * QueryPayResult.
     */
    override fun invoke(
        success: Boolean,
        errorCode: String?,
        errorMessage: String?,
        cardResult: CardResultBean?,
        poslinkType: Int
    ) {

        // The flag is cleared inside this block before any callback, so the callback always sees
        // isProcessing as false.
        MainThreadExecutor.runOnMainThread {
            //重置标志位
            PayPAXUtils.isProcessing.set(false)

            //查询到结果，success true isForceRelease true isRelease ~ errorTransMap remove
            if (success) {//交易成功
                // Removes every entry whose value equals transId, whatever its key, so several
                // entries can go at once.
                PayPAXUtils.errorTransMap.entries.removeAll(TransIdEntryFilter(transId))//移除当前异常的订单
                callback.invoke(
                    true,
                    true,
                    true,
                    QueryPayResult(
                        true,
                        errorCode,
                        errorMessage,
                        cardResult,
                        poslinkType,
                        "pax支付结果确定成功，移除errorTransMap"
                    )
                )
            } else {//交易失败
                // Matches only the exact text, e.g. errorCode "100023" with errorMessage "NOT
                // FOUND"; a null errorCode becomes "null: ..." and falls to the unclear branch.
                if ("${errorCode}: $errorMessage" == "100023: NOT FOUND") {
                    PayPAXUtils.errorTransMap.entries.removeAll(TransIdEntryFilter2(transId))
                    // The terminal's errorMessage is replaced by the localized transaction_failed
                    // text; errorCode is kept.
                    callback.invoke(
                        true,
                        true,
                        false,
                        QueryPayResult(
                            false,
                            errorCode,
                            ResourcesUtils.getString(R.string.transaction_failed),
                            cardResult,
                            poslinkType,
                            "pax支付结果确定失败，移除errorTransMap"
                        ),
                    )
                } else {
                    //success true isForceRelease false isRelease false
                    callback.invoke(
                        true,
                        false,
                        false,
                        QueryPayResult(
                            false,
                            errorCode,
                            ResourcesUtils.getString(R.string.transaction_failed),
                            cardResult,
                            poslinkType,
                            "pax支付结果不明确，保留errorTransMap"
                        )
                    )
                }
            }
        }
    }
}
