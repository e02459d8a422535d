package com.evrivex.order.order.viewmodel

/**
 * One card payment row of the batch print, held as display strings.
 */
class CreditCardPayRecordBean {
    var orderId = ""
    var time = ""
    var last4 = ""
    var g_tip = ""
    var amount = ""
    var tip = ""
    var total = ""
}
