/*
 * Reports the outcome of a local detail report lookup to the refund caller's errorData callback.
 * Before reporting, it clears the shared isProcessing flag and, when needed, the errorTransMap
 * entry.
 */
package com.evrivex.order.utils.payment

import com.evrivex.common.model.CardResultBean

class PayPAXRealRefundErrorCallback(
    private val errorTransKey: String?,
    private val errorData: (isSuccess: Boolean, errorCode: String?, errorMessage: String?, cardResult: CardResultBean?) -> Unit,
) : (Boolean?, String?, String?, CardResultBean?, Int?) -> Unit {
    override fun invoke(
        isSuccess: Boolean?,
        errorCode: String?,
        errorMessage: String?,
        cardResultBean: CardResultBean?,
        fuelLimitInt: Int?,
    ) {
        if (isSuccess == true){
            PayPAXUtils.errorTransMap.remove(errorTransKey)
        }
        val errorCodeMsg = errorCode + ": " + errorMessage
        // Null parts become the text "null" here, so only code "100023" with message "NOT FOUND"
        // matches. That pair is reported as a failure, with the message replaced by "Refund
        // Failed".
        if ("100023: NOT FOUND" == errorCodeMsg) {
            PayPAXUtils.errorTransMap.remove(errorTransKey)
            PayPAXUtils.isProcessing.set(false)
            errorData.invoke(false, "100023", "Refund Failed", cardResultBean)
            return
        }

        PayPAXUtils.isProcessing.set(false)
        // A null isSuccess is reported as false, and a failure leaves the errorTransMap entry in
        // place.
        errorData.invoke(isSuccess == true, errorCode, errorMessage, cardResultBean)

    }
}
