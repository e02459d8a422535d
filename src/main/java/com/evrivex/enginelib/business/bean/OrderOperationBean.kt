/*
 * Carries the inputs of one order operation, with every price, percentage and ID held as a string.
 */
package com.evrivex.enginelib.business.bean

/**
 * Nullable fields default to empty strings, while the four automatic-tip fields are non-null and
 * default to false or "0".
 */
data class OrderOperationBean(
    val operationType: String? = "",
    val orderId: String? = "",
    val isFreeTax: String? = "",
    val freeTaxNum: String? = "",
    var discountPrice: String? = "",
    var discountMethod: String? = "",
    var discountPercentage: String? = "",
    var customerId: String? = "",
    var tipAmount: String? = "", // 小费金额
    var recordId: String? = "",
    var orderSubTotalPrice: String? = "",
    var orderTaxPrice: String? = "",
    var orderDiscountPrice: String? = "",
    var orderPrice: String? = "",

    /*是否开启自动小费*/
    val orderGTipCustomer: Boolean = false,
    /*自动小费计算方式*/
    val orderGTipMethod: String = "0",
    /*自动小费比例*/
    val orderGTipPercent: String = "0",
    /*自动小费金额*/
    val orderGTipPrice: String = "0",
)
