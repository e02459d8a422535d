package com.evrivex.common.model

/**
 * 支付交易记录状态。
 * 0=未知 1=失败 2=正常支付。
 */
object PaymentTxnRecordStatus {
    /**
     * Default recordStatus for a new PaymentTxn until its outcome is set.
     */
    const val UNKNOWN = 0
    const val FAILED = 1
    const val SUCCESS_WITH_PAYMENT = 2
}
