package com.evrivex.order.utils.payment.cardpoint.bean

data class PaymentResultData(
    val approveAmount: Int?,
    val approveTip: Int? = 0,
    val authcode: String?,
    val binInfo: String?,
    val entrymode: String?,
    val expire: String?,
    val mid: String?,
    val respcode: String?,
    val respstat: String?,
    val resptext: String?,
    val serverOrderId: String?,
    val token: String?,
    val clientPayId: String?,
    val cardDeviceSN: String?,
    val amount: String?,
    val retref: String?
) {
    /**
     * Null or any respstat other than A, B or C yields "Unknown".
     */
    fun getTransStatus(): String {
        return when (this.respstat) {
            "A" -> "2"
            "B" -> "0"
            "C" -> "1"
            else ->  "Unknown"
        }
    }

    /**
     * A null token gives ""; a token shorter than 4 characters makes substring throw.
     */
    fun getCardLastNum():String{
       return token?.substring(token.length -4)?:""
    }

    /**
     * Needs a token of at least 6 characters, or substring throws.
     */
    fun getCardFirstNum():String{
        return token?.substring(0,6)?:""
    }


}
