/*
 * Holds a cash count total and its per-denomination rows, which default to a zero-filled template.
 */
package com.evrivex.order.setting.bean

data class CashCountBean(
val totalAmount: String = "0.00",

val cashMap: List<CashCountFaceBean>?= CashCountFaceBean.createTemplate()
)
