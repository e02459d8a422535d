/*
 * Card data and amounts for a payment. Unless set, bin, capture and currency are Y, N and USD.
 */
package com.evrivex.order.utils.payment.cardpoint.bean

data class CardPointPayEmvDTOX(

    val amount: Int,

    val bin: String? = "Y",

    val capture: String? = "N",

    val currency: String? = "USD",

    val tip: Int,

    val track: String?,

    val account: String? = null,

    val expiry: String? = null,

)
