/*
 * Adapts the SDK response listener for a sale to the four-argument callBack by handing both
 * outcomes to CodePayUnionSdk.onPayResult.
 */
package com.evrivex.order.utils.payment.codepay

import com.codepay.register.sdk.client.payment.PaymentResponseParams
import com.codepay.register.sdk.listener.ECRHubResponseCallBack
import com.evrivex.common.model.CardResultBean

class ToPayResultCallback(
   private val callBack: (success: Boolean, txnId: String?, cardToken: String?, cardResultBean: CardResultBean?) -> Unit
) : ECRHubResponseCallBack {

   override fun onError(errorCode: String, errorMsg: String) {
      // An error carries no response data, so the code and message are passed as a Pair instead.
      CodePayUnionSdk.onPayResult(callBack, null, Pair(errorCode, errorMsg))
   }

   override fun onSuccess(data: PaymentResponseParams?) {
      CodePayUnionSdk.onPayResult(callBack, data)
   }
}
