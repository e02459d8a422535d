/*
 * Turns a status query into a settled or pending verdict for transaction transId, working on the
 * main thread. A definite outcome removes every errorTransMap entry whose value is transId, and
 * any other outcome leaves the map alone. The callback gets three flags, which
 * CodePayUtilsRealPay1 names queried, confirmed and success. It also gets a QueryPayResult
 * carrying the raw fields and a log message.
 */
package com.evrivex.order.utils.payment.codepay

import com.evrivex.common.model.CardResultBean
import com.evrivex.order.utils.MainThreadExecutor
import com.evrivex.order.utils.payment.QueryPayResult

internal class CodePayUtilsQueryPayTransactionResult1(
    private val callback: (Boolean, Boolean, Boolean, QueryPayResult?) -> Unit,
    private val transId: String
) : Function4<Boolean, String?, String?, CardResultBean?, Unit> {
    override fun invoke(
        isSuccess: Boolean,
        resultCode: String?,
        resultMessage: String?,
        cardResult: CardResultBean?
    ) {
        MainThreadExecutor.runOnMainThread {
            val status = cardResult?.transStatus
            val isTradeNotExist =
                cardResult?.errorMsg?.contains("Transaction does not exist", ignoreCase = true) == true

            // Status "2" is checked first; the second condition groups as (isSuccess && status ==
            // "1") || (!isSuccess && isTradeNotExist), because && binds tighter than ||.
            when {
                // 支付查询成功
                isSuccess && status == "2" -> {
                    // Removes by value, not by key, so every key that maps to transId is dropped.
                    CodePayUtils.errorTransMap.entries.removeAll(CodePayUtilsQueryPayTransactionResult111(transId))
                    callback(
                        true,
                        true,
                        true,
                        QueryPayResult(
                            true, resultCode, resultMessage, cardResult, extraMsg = "codepay支付结果确定成功，移除errorTransMap"
                        )
                    )
                }
                // 查询支付失败
                // 1-Failed
                isSuccess && status == "1" || !isSuccess && isTradeNotExist -> {
                    CodePayUtils.errorTransMap.entries.removeAll(CodePayUtilsQueryPayTransactionResult112(transId))
                    // Queried and confirmed, but not successful.
                    callback(
                        true,
                        true,
                        false,
                        QueryPayResult(
                            false, resultCode, resultMessage, cardResult, extraMsg = "codepay支付结果确定失败，移除errorTransMap"
                        )
                    )
                }
                // 支付结果不明确
                else -> {
                    // All three flags are false. Examples are a failed query without the
                    // missing-transaction text, or a successful query with status "0" or "9".
                    callback(
                        false,
                        false,
                        false,
                        QueryPayResult(
                            false,
                            resultCode,
                            resultMessage,
                            cardResult,
                            extraMsg = "codepay支付结果不明确，保留errorTransMap"
                        )
                    )
                }
            }
        }
    }
}
