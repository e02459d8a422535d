/*
 * Copies the result, per-tender counts and amounts, and batch number of a PoSLink ReportResponse
 * into an immutable snapshot. It also keeps the caller's edc and card type values and a JSON
 * string of the whole response. The companion factory fills every field from the response, or
 * leaves all but the two type values null when there is no response.
 */
package com.evrivex.order.utils.payment

import com.evrivex.clientlib.GsonUtil
import com.pax.poslink.ReportResponse

/** Snapshot of a [ReportResponse]. */
data class PaxLocalTotalSummary(
    val edcType: Int,
    val cardType: Int,
    val resultCode: String?,
    val resultTxt: String?,
    val creditCount: String?,
    val creditAmount: String?,
    val debitCount: String?,
    val debitAmount: String?,
    val giftCount: String?,
    val giftAmount: String?,
    val loyaltyCount: String?,
    val loyaltyAmount: String?,
    val cashCount: String?,
    val cashAmount: String?,
    val checkCount: String?,
    val checkAmount: String?,
    val ebtCount: String?,
    val ebtAmount: String?,
    val batchNum: String?,
    val rawResponseJson: String?,
) {
    companion object {
        /**
         * Counts and amounts are copied as the raw strings the response holds, with no parsing. An
         * empty or non-numeric value therefore passes through unchanged.
         */
        fun from(edcType: Int, cardType: Int, r: ReportResponse?): PaxLocalTotalSummary {
            if (r == null) {
                // Passes null by position for all eighteen nullable properties, from resultCode to
                // rawResponseJson. Adding or reordering a property means adjusting this list to
                // match.
                return PaxLocalTotalSummary(
                    edcType, cardType,
                    null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null,
                )
            }
            // rawResponseJson keeps GsonUtil's string form of the whole response beside the
            // individual fields copied out of it.
            return PaxLocalTotalSummary(
                edcType = edcType,
                cardType = cardType,
                resultCode = r.ResultCode,
                resultTxt = r.ResultTxt,
                creditCount = r.CreditCount,
                creditAmount = r.CreditAmount,
                debitCount = r.DebitCount,
                debitAmount = r.DebitAmount,
                giftCount = r.GiftCount,
                giftAmount = r.GiftAmount,
                loyaltyCount = r.LoyaltyCount,
                loyaltyAmount = r.LoyaltyAmount,
                cashCount = r.CashCount,
                cashAmount = r.CashAmount,
                checkCount = r.CHECKCount,
                checkAmount = r.CHECKAmount,
                ebtCount = r.EBTCount,
                ebtAmount = r.EBTAmount,
                batchNum = r.BatchNum,
                rawResponseJson = GsonUtil.jsonToString(r),
            )
        }
    }
}
