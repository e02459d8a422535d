/*
 * Body for PaymentApiService.pay, combining the card data in cardPointPayEmvDTO with merchant,
 * device and operator details.
 */
package com.evrivex.order.utils.payment.cardpoint.bean

data class CardPointPayEmvDTO(

    val cardPointPayEmvDTO: CardPointPayEmvDTOX,

    val clientPayId: String,

    val merchantId: Int,

    val requestId: Int? = null,

    val cardDeviceSN: String,

    val operatorId: String,

    val operatorName: String,

    val mode: Int,

)
