/*
 * Holds one card payment response and derives a status code and card-number fragments from its
 * fields, recomputed on each read.
 */
package com.evrivex.order.utils.payment.cardpoint.bean

data class PaymentResultData(
    val approveAmount: Int?,
    val approveTip: Int? = 0,
    val authcode: String?,
    val binInfo: String?,
    val entrymode: String?,
    val expire: String?,
    val mid: String?,
    val respcode: String?,
    val respstat: String?,
    val resptext: String?,
    val serverOrderId: String?,
    val token: String?,
    val clientPayId: String?,
    val cardDeviceSN: String?,
    val amount: String?,
    val retref: String?
) {
    /**
     * Maps respstat A, B, C to "2", "0", "1"; a null or any other value gives "Unknown".
     */
    val transStatus: String
        get() = when (this.respstat) {
            "A" -> "2"
            "B" -> "0"
            "C" -> "1"
            else ->  "Unknown"
        }

    /**
     * Takes the last four characters of token, so a 16-character token keeps indexes 12 to 15; an
     * empty string when token is null.
     */
    val cardLastNum: String
        get() = token?.substring(token.length -4)?:""

    /**
     * The first six characters of token, or empty when token is null.
     */
    val cardFirstNum: String
        get() = token?.substring(0,6)?:""


}
