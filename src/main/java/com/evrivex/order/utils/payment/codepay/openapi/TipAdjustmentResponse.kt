/*
 * Response for TipAdjustmentRequest, holding mutable transaction result fields.
 */
package com.evrivex.order.utils.payment.codepay.openapi

class TipAdjustmentResponse : OpenApiResponse() {

    /**
     * The two status codes read 0 until assigned; each string field stays null until assigned.
     */
    var trans_status: Int = 0
    var reversal_status: Int = 0
    var pay_channel_terminal_no: String? = null
    var pay_channel_merchant_no: String? = null
    var ref_no: String? = null
    var trans_msg: String? = null
    var voucher_no: String? = null
    var trans_no: String? = null
    var trans_time: String? = null
    var auth_no: String? = null

}
