package com.evrivex.order.utils.payment.codepay

/**
 * Values of the CodePay ECRHub exchange that the register code compares with.
 */
object InvokeConstant {
    /** Topic of a batch close request; the terminal echoes it in its answer. */
    const val ECR_HUB_TOPIC_BATCH_CLOSE = "ecrhub.pay.batch.close"

    /** response_code of a query for an order number the terminal holds nothing for. */
    const val TRANSACTION_DOES_NOT_EXIST = "404"
}
