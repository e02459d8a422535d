package com.evrivex.order.utils.payment

import com.calvotro.sdk.gosdk.model.ReversalRequest
import com.evrivex.common.model.CardResultBean
import com.evrivex.enginelib.util.LogUtil
import kotlinx.coroutines.flow.collectLatest

/**
 * 通过 clover sdk 撤销或退款；amount 大于 0 时按该金额退款
 *@param paymentId String
 *@param amount Long?
 *@param callBack Function4<Boolean, String, String, CardResultBean?, Unit>
 *@param origAuthCode String
 */
internal suspend fun toVoidOrRefund(paymentId :String,amount : Long?, callBack: (Boolean, String, String?, CardResultBean?) -> Unit,origAuthCode: String){
    // Only a positive amount is set on the request; null, zero or negative leaves it unset, and
    // flag tells the action which case ran.
    val flag = amount != null && amount > 0
    val voidOrRefundReq = ReversalRequest(paymentId)
    if (flag) {
        voidOrRefundReq.amount=amount //退款金额
    }
    LogUtil.d("PayCloverUtils", "toVoidOrRefund: ${voidOrRefundReq}")
    // When goSdk is null nothing is requested and callBack is never called.
    PayCloverUtils.goSdk?.run {
        val response =requestReversal(voidOrRefundReq)
        response?.collectLatest { PayCloverUtilsVoidOrRefundCollector(flag, callBack = callBack, origAuthCode = origAuthCode)(it) }
    }
}
