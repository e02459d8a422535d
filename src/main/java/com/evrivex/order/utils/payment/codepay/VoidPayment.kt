/*
 * Voids an earlier CodePay transaction through the cloud SDK and reports the outcome to the
 * caller's callback on the main thread. The request takes its merchant number from the first
 * registered CodePay device, the original order number from origTransId, and a new order number
 * from getPayNum. When no device is registered, the SDK is not called and callBack gets a failure
 * with code "-1".
 */
package com.evrivex.order.utils.payment.codepay

import com.evrivex.common.model.CardResultBean
import com.evrivex.common.model.enums.CardOperationTypeEnum
import com.evrivex.loglib.LogReport
import com.evrivex.loglib.data.LogModuleEnum
import com.evrivex.order.http.Result2
import com.evrivex.order.utils.MainThreadExecutor
import com.evrivex.order.utils.payment.PlatformType
import com.evrivex.order.utils.payment.codepay.openapi.OrderRevokerRequest
import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun voidPayment(callBack: (Boolean, String?, String?, CardResultBean?) -> Unit, origTransId: String?) {
    val codePayDevices = CodePayUtils.getCodePayDevices()
    Result2<CardResultBean>().apply {
        success = false
        code = "-1"
        msg = "There are no CodePay terminal devices"
        data = CardResultBean(CardOperationTypeEnum.BATCH, PlatformType.CODE_PAY.value)
    }
    if (codePayDevices.isNotEmpty()) {
        val requestData = OrderRevokerRequest()
        // Takes the first value in the device map's iteration order, so with several devices the
        // choice depends on that map's ordering.
        requestData.merchant_no = codePayDevices.values.firstOrNull() ?: ""
        requestData.orig_merchant_order_no = origTransId
        requestData.merchant_order_no = CodePayUtils.getPayNum()
        CodePayCloudSdk.toVoid(requestData) { success, code, msg, cardResult, origin, originParams ->
            LogReport.i(
                LogModuleEnum.VOID.descriptionZh,
                LogModuleEnum.VOID.descriptionEn,
                Gson().toJson(mapOf("scene" to "codepay void", "success" to success,
                    "code" to code, "msg" to msg, "cardResult" to cardResult, "origin" to origin,
                    "originParams" to originParams)),
                LogModuleEnum.VOID
            )
            // The SDK result, including the raw origin data, is logged first, then callBack is
            // posted to the main thread.
            MainThreadExecutor.runOnMainThread {
                callBack(success, code, msg, cardResult)
            }
        }
    } else {
        // Switches to Main so this failure also reaches callBack on the main thread, like the SDK
        // path.
        withContext(Dispatchers.Main) {
            callBack(
                false,
                "-1",
                "There are no CodePay terminal devices",
                null
            )
        }
    }
}
