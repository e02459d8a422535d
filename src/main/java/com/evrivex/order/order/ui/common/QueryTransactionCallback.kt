/*
 * Turns a payment query callback into a QueryResult and resumes the waiting coroutine with it:
 * Exists with the parsed reference and time, NotExists, or Unknown.
 */
package com.evrivex.order.order.ui.common

import com.evrivex.order.order.ui.common.AbnormalPayVoider.QueryResult
import com.evrivex.order.utils.payment.QueryPayResult
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import org.json.JSONObject

internal class QueryTransactionCallback(private val continuation: Continuation<QueryResult>) :
    (Boolean, Boolean, Boolean, QueryPayResult?) -> Unit {
    override fun invoke(
        success: Boolean,
        isSuccessResponseCode: Boolean,
        hasRecord: Boolean,
        queryPayResult: QueryPayResult?
    ) {
        when {
            success && isSuccessResponseCode -> {
                when (hasRecord) {
                    true -> {
                        val exists = QueryResult.Exists(
                            queryPayResult?.cardResult ?: run {
                                // A record flag without a card result is treated as NotExists, and
                                // the non-local return skips all parsing below.
                                return continuation.resume(QueryResult.NotExists)
                            }
                        )
                        val originReceiveDataJsonObject =
                            exists.cardResult.originReceiveData?.let { JSONObject(it) }
                        // The ECRRefNum and Timestamp fields are written into the card result; a
                        // missing or non-string field leaves the value null.
                        exists.cardResult.transId =
                            originReceiveDataJsonObject?.opt("ECRRefNum") as? String
                        exists.cardResult.transTime =
                            originReceiveDataJsonObject?.opt("Timestamp") as? String
                        continuation.resume(exists)
                    }

                    false -> continuation.resume(QueryResult.NotExists)
                }
            }

            else -> continuation.resume(QueryResult.Unknown)
        }
    }

}
