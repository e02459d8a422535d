/*
 * Starts a sale once a connection attempt reports success. On either outcome it first records the
 * serialized params, appends a note and uploads the optional payInfoLogDataExt under
 * PAY_PROCESSING. When payInfoLogDataExt is null, every logging step is skipped. On failure it
 * reports through CodePayUnionSdk.connectFail and sends nothing.
 */
package com.evrivex.order.utils.payment.codepay

import com.codepay.register.sdk.client.ECRHubClient
import com.codepay.register.sdk.client.payment.PaymentRequestParams
import com.evrivex.clientlib.GsonUtil
import com.evrivex.common.model.CardResultBean
import com.evrivex.order.log.LogScene
import com.evrivex.order.payment.ui.PayInfoLogDataExt

internal class ToPayConnectListener(
   private val payInfoLogDataExt: PayInfoLogDataExt?,
   private val params: PaymentRequestParams,
   private val callBack: (success: Boolean, txnId: String?, cardToken: String?, cardResultBean: CardResultBean?) -> Unit
) : (Boolean) -> Unit {

   override fun invoke(isConnected: Boolean) {
      if (!isConnected) {
         // The params are serialized into the log even though no request goes out on this path.
         payInfoLogDataExt?.requestContent = GsonUtil.jsonToString(params)
         payInfoLogDataExt?.note = payInfoLogDataExt?.note + "发起code pay P5L 请求,连接失败;"
         payInfoLogDataExt?.upload(LogScene.PAY_PROCESSING)
         CodePayUnionSdk.connectFail(callBack)
         return
      }
      // The log is uploaded before sale is called, so the entry exists before any response comes
      // back.
      payInfoLogDataExt?.requestContent = GsonUtil.jsonToString(params)
      payInfoLogDataExt?.note = payInfoLogDataExt?.note + "发起code pay P5L 请求;"
      payInfoLogDataExt?.upload(LogScene.PAY_PROCESSING)
      ECRHubClient.getInstance().payment?.sale(params, ToPayResultCallback(callBack))
   }
}
