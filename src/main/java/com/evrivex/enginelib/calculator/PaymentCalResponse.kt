/*
 * Holds one payment calculation's amounts as strings, defaulting to "0", with goodsTaxs empty and
 * serviceFeeList null.
 */
package com.evrivex.enginelib.calculator

import com.evrivex.enginelib.calculator.bean.ServiceFeeItem

data class PaymentCalResponse(
    var cardPrice: String = "0",
    var tipPrice: String =  "0",
    var goodsTaxs: String = "",
    var totalPrice: String = "0",
    var taxPrice: String = "0",
    var price: String = "0",
    var serviceFeeList: List<ServiceFeeItem>? = null
)
