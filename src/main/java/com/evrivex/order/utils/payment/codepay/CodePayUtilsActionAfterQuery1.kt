/*
 * Decides, from a status query on an earlier transaction, whether to report that transaction's
 * outcome or run realAction instead. The four-argument invoke switches to the main thread and
 * appends to the optional log note. It then branches on transStatus and on the query's error text.
 * Only status "2" or a definite failure (status "1", or a failed query reporting a missing
 * transaction) removes errorTransKey from the shared CodePayUtils.errorTransMap. The two failure
 * cases call realAction, and the other cases call callBack with a failure or success result.
 */
package com.evrivex.order.utils.payment.codepay

import com.evrivex.common.model.CardResultBean
import com.evrivex.order.R
import com.evrivex.order.payment.ui.PayInfoLogDataExt
import com.evrivex.order.utils.MainThreadExecutor
import com.evrivex.order.utils.ResourcesUtils

internal class CodePayUtilsActionAfterQuery1(
    private val payInfoLogDataExt: PayInfoLogDataExt?,
    private val errorTransKey: String,
    private val callBack: (Boolean, String?, String?, CardResultBean?) -> Unit,
    private val realAction: () -> Unit
) : Function4<Boolean, String?, String?, CardResultBean?, Unit> {
    override fun invoke(
        isSuccess: Boolean,
        resultCode: String?,
        resultMessage: String?,
        cardResult: CardResultBean?
    ) {
        MainThreadExecutor.runOnMainThread {
            // True only when the query's error message mentions a missing transaction, ignoring
            // case; a null result or message gives false.
            val isTradeNotExist = cardResult?.errorMsg?.contains("Transaction does not exist", ignoreCase = true) == true

            when {
                // 支付查询成功
                isSuccess && cardResult?.transStatus == "2" -> {
                    // Replaces the note instead of appending to it, unlike the other branches.
                    payInfoLogDataExt?.note = "手动点击支付兜底成功"
                    CodePayUtils.errorTransMap.remove(errorTransKey)
                    callBack(true, resultCode, resultMessage, cardResult)
                }
                // 交易未完成
                // created或者Paying or refunding,等等
                isSuccess && (cardResult?.transStatus == "9" || cardResult?.transStatus == "0") -> {
                    // The key stays in errorTransMap in this branch; the caller gets a failure
                    // with the localized transaction_failed text in place of resultMessage.
                    payInfoLogDataExt?.note =
                        payInfoLogDataExt?.note + "查询支付成功,created或者Paying or refunding，移除支付id:$errorTransKey;transStatus" +
                                ":${cardResult?.transStatus}"
                    callBack(false, resultCode, ResourcesUtils.getString(R.string.transaction_failed), cardResult)
                }
                // 支付失败
                // 1-Failed
                isSuccess && cardResult?.transStatus == "1" -> {
                    payInfoLogDataExt?.note =
                        payInfoLogDataExt?.note + "查询成功但是交易失败移除支付id:$errorTransKey;"
                    CodePayUtils.errorTransMap.remove(errorTransKey)
                    // callBack is not invoked here; control passes to realAction once the key is
                    // gone.
                    realAction()
                }
                // 查询失败
                !isSuccess && isTradeNotExist -> {
                    payInfoLogDataExt?.note =
                        payInfoLogDataExt?.note + "查询成功但是交易不存在移除支付id:$errorTransKey;"
                    CodePayUtils.errorTransMap.remove(errorTransKey)
                    realAction()
                }

                else -> {
                    // Reached by any other case, for example a failed query without that error, or
                    // a successful query with an unlisted status; the key is kept and the raw
                    // fields are reported as a failure.
                    payInfoLogDataExt?.note = payInfoLogDataExt?.note + "连接失败不移除;"
                    callBack(false, resultCode, resultMessage, cardResult)
                }
            }
        }

    }
}
