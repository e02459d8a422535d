/*
 * Sends a void through the SDK's cancel call once a connection attempt reports success. On
 * failure, CodePayUnionSdk.connectFail reports to callBack and nothing is sent.
 */
package com.evrivex.order.utils.payment.codepay

import com.codepay.register.sdk.client.ECRHubClient
import com.codepay.register.sdk.client.payment.PaymentRequestParams
import com.evrivex.common.model.CardResultBean

internal class ToVoidConnectListener(
   private val callBack: (success: Boolean, txnId: String?, cardToken: String?, cardResultBean: CardResultBean?) -> Unit,
   private val params: PaymentRequestParams
) : (Boolean) -> Unit {

   override fun invoke(isConnected: Boolean) {
      if (!isConnected) {
         CodePayUnionSdk.connectFail(callBack)
         return
      }
      // The response reaches callBack through ToVoidResultCallback, which routes both outcomes to
      // onPayResult.
      ECRHubClient.getInstance().payment?.cancel(params, ToVoidResultCallback(callBack))
   }
}
