/*
 * Acts as a three-argument function for a void request on one existing payment record, reporting
 * the outcome back to the given fragment.
 */
package com.evrivex.order.payment.ui

import com.evrivex.clientlib.entity.PaymentRecordEntity
import com.evrivex.common.model.CardResultBean
import com.evrivex.order.R
import com.evrivex.order.golobal.Factor4.Factor4PayResult
import com.evrivex.order.utils.ToastUtil

/**
 * 撤销交易结果回调：成功时添加撤销记录，失败时提示错误信息
 */
class VoidRecordCallback(
    private val fragment: OptimizedPayFragment,
    private val originRecord: PaymentRecordEntity
) : (Boolean, String?, Factor4PayResult?) -> Unit {

    override fun invoke(success: Boolean, errorMsg: String?, result: Factor4PayResult?) {
        if (success) {
            val record = CardResultBean().apply {
                transId = originRecord.transId
                cardLastNum = originRecord.cardLastNum
                // For example, a null result, missing balances or an empty list all give "0";
                // otherwise aId takes the first balance's amount.
                aId = result?.balances?.balance?.firstOrNull()?.amount ?: "0"
            }
            fragment.addVoidRecord(originRecord, record)
        } else {
            // A null errorMsg falls back to the failed string resource.
            ToastUtil.showToast(errorMsg ?: fragment.getString(R.string.failed))
        }
    }
}
