package com.evrivex.order.online.bean

/**
 * Configuration value holding Boolean flags per fee or total line, paired Float settings suffixed
 * 0 and 101, and a type string; as a data class it gets value equality and copy.
 */
data class ExpenseConfig(
    val boxFee: Boolean,
    val cardCashPrice: Boolean,
    val convFee: Boolean,
    val default_size_1_0: Float,
    val default_size_1_101: Float,
    val default_size_2_0: Float,
    val default_size_2_101: Float,
    val deliveryFee: Boolean,
    val discountAmount: Boolean,
    val couponDiscountPrice: Boolean,
    val showPart: Boolean,
    val size_1_0: Float,
    val size_1_101: Float,
    val size_2_0: Float,
    val size_2_101: Float,
    val slider_0: Float,
    val slider_101: Float,
    val smallTotal: Boolean,
    val subTotal: Boolean,
    val tax: Boolean,
    val tip: Boolean,
    val transactionFee: Boolean,
    val type: String
)
