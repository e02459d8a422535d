/*
 * Builds a gift card refund request from a MultiplePayDTO payment record. The builder copies the
 * card and payment fields and turns the fee and refundable amount into whole-number strings. It
 * fills the merchant and user fields from the cached account and the device serial from
 * DeviceUtils. UserManager's callback may then replace the user fields.
 */
package com.evrivex.order.giftcard.bean

import android.text.TextUtils
import com.evrivex.enginelib.util.CommonUtil
import com.evrivex.order.mvp.model.CacheModel
import com.evrivex.order.user.UserManager
import com.evrivex.order.utils.DeviceUtils
import kotlin.math.roundToInt

data class GiftCardPaymentRefundModel(
    var aId: String? = "",
    var authCode: String? = "",
    var cardFee: String? = "",
    var cardLastNum: String? = "",
    var cardType: String? = "",
    var merchantId: String? = "",
    var msn: String? = "",
    var orderId: String? = "",
    var orderStatus: String? = "",
    var paymentRecordId: String? = "",
    var posRefundType: String? = "",
    var reasonId: String? = "",
    var refundAmount: String? = "",
    var refundChannel: String? = "",
    var refundText: String? = "",
    var userId: String? = "",
    var username: String? = ""
) {
    companion object {
        fun generalRefundModel(
            paymentModel: MultiplePayDTO, orderId: String?
        ): GiftCardPaymentRefundModel {
            val refundModel =
                GiftCardPaymentRefundModel()
            refundModel.aId = paymentModel.aId
            refundModel.authCode = paymentModel.authCode
            refundModel.cardFee =
                (CommonUtil.checkNull(paymentModel.cardFee, "0").toDouble().roundToInt()).toString()
            refundModel.cardLastNum = paymentModel.cardLastNum
            refundModel.cardType = paymentModel.cardType
            refundModel.merchantId = CacheModel.getAccountInfo().shopId
            refundModel.msn = DeviceUtils.getSN()
            refundModel.orderId = orderId
            refundModel.orderStatus = paymentModel.orderStatus
            // The payment's own id goes here, apart from the orderId argument.
            refundModel.paymentRecordId = paymentModel.id
            refundModel.posRefundType = "1"
            refundModel.reasonId = "0"
            // Rounded the same way, so "7.49" becomes "7".
            refundModel.refundAmount =
                (CommonUtil.checkNull(paymentModel.refundableAmount, "0").toDouble()
                    .roundToInt()).toString()
            refundModel.refundChannel = paymentModel.payType
            refundModel.refundText = ""
            refundModel.userId = CacheModel.getAccountInfo().userId
            refundModel.username = CacheModel.getAccountInfo().username
            // An empty code keeps the cached user, while a non-empty one replaces both userId and
            // username, even when name is null. If the callback runs after the return, the caller
            // first sees the cached values.
            UserManager.supplyUserInfo() { code: String?, name: String? ->
                if (TextUtils.isEmpty(code)) {
                    return@supplyUserInfo
                }
                refundModel.userId = code
                refundModel.username = name
            }
            return refundModel
        }
    }
}
