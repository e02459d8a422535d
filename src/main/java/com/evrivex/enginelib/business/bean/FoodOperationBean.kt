/*
 * Holds one food-order operation as nullable strings; the identifiers, sum price and discount are
 * fixed at construction, while goods-level prices, order totals and discount fields stay mutable.
 */
package com.evrivex.enginelib.business.bean

/**
 * As a data class, equals and copy cover every field; only the two goods-level prices default to
 * null, and three discount fields default to "0".
 */
data class FoodOperationBean(val operationType: String? = "",
                              val orderId: String? = "",
                              val oPid: String? = "",
                              val sumPrice: String? = "",
                              val discount: String? = "",
                              var goodsTaxPrice: String? = null,
                              var goodsRealPayPrice: String? = null,
                              var orderSubTotalPrice: String? = "",
                              var orderTaxPrice: String? = "",
                              var orderDiscountPrice: String? = "",
                              var orderPrice: String? = "",
                              var foodDiscountPercent:String? = "0",
                              var foodDiscountPrice:String? = "0",
                              var foodDiscountReason:String? = "",
                              var foodDiscountPrintReason:String? = "0"
)
