package com.evrivex.order.order.viewmodel

/**
 * One card payment row of the credit-card report print, with preformatted texts.
 */
class CreditCardPayRecordBean {
    var orderId: String? = null
    var time: String? = null
    var last4: String? = null
    var g_tip: String? = null
    var amount: String? = null
    var tip: String? = null
    var total: String? = null
}
