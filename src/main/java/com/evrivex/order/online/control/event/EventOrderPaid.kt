/*
 * Holds one payment result for an order, with money amounts kept as decimal dollar strings, and
 * turns it into a transaction request body with amounts in cents. buildReq takes the operator from
 * the waiter view mode if one is set, else from the cached account info, and asks payResult for
 * the status. payResult compares the remaining amount with the paid amount excluding tip, so the
 * tip never counts toward settling the order.
 */
package com.evrivex.order.online.control.event

import com.evrivex.enginelib.business.bean.enumtype.PayMethodEnum
import com.evrivex.order.common.data.dollar2cents
import com.evrivex.order.common.log.LocalLog
import com.evrivex.order.mvp.model.CacheModel
import com.evrivex.order.online.control.transfer.http.request.ReqTransactionBody
import com.evrivex.order.online.state.OnlinePayStatus
import com.evrivex.order.user.UserManager
import java.math.BigDecimal

class EventOrderPaid(
    val orderId: String,
    val orderRemainAmount: String,
    val totalPaidMoney: String,
    /**
     * 小费除外
     */
    val totalPaidMoneyNoTip: String,
    /**
     * 找零金额
     */
    val giveChange: String? = "0",
    /**
     * 付款方式
     */
    val payMethod: PayMethodEnum,
    val payMethodTitle: String,
    val isDelivery: Boolean,
    val cashPrice: String,
    val cardFee: String = "0.00",
    val cardPrice: String = "0.00",
    val cardLastNum: String = "",
    val cardType: String = "",
    val transId: String = "",
    val tip: Int = 0,
    val tipPercent: String = "0",
    val authCode: String? = "",
    val payDeviceSn: String? = "",
    val paymentPlatformType: Int = 0,
    val aId: String? = "",
    /**
     * 交易请求金额
     */
    val requestedAmount: String? = "0",
    /**
     * 授权金额
     */
    val approvedAmount: String? = "0",
    /**
     * 尚未支付的金额
     */
    val amountDue: String? = "0",
    /**
     * 卡到期日期
     */
    val expDate: String? = "",
    val idInPax: String? = null,
    val originReceiveData: String? = ""
){
    /**
     * Nullable amounts become 0 cents and nullable text fields become empty, except idInPax, which
     * passes through as is; tip is sent without conversion.
     */
    fun buildReq(): ReqTransactionBody {
        // A set waiter view mode overrides the cached account as the user recorded on the
        // transaction.
        val accountInfo = if (UserManager.waiterViewMode == null) {
            Pair(CacheModel.getAccountInfo().userId, CacheModel.getAccountInfo().username)
        } else {
            Pair(UserManager.waiterViewMode!!.shopUserEntity.accountId, UserManager.waiterViewMode!!.shopUserEntity.userName)
        }
        return ReqTransactionBody(
            orderId,
            payMethod.type,
            payMethodTitle,
            payResult().status,
            cardFee = dollar2cents(cardFee),
            cardPrice = dollar2cents(cardPrice),
            cashPrice = dollar2cents(cashPrice),
            userPaidAmount = dollar2cents(totalPaidMoney),
            tip = tip,
            cardLastNum = cardLastNum,
            cardType = cardType,
            transId = transId,
            giveChange = if(giveChange != null) dollar2cents(giveChange) else 0,
            authCode = authCode ?: "",
            payDeviceSn = payDeviceSn ?: "",
            userId = accountInfo.first,
            username = accountInfo.second,
            paymentPlatformType = paymentPlatformType,
            aId = aId ?: "",
            requestedAmount = if (requestedAmount != null)  dollar2cents(requestedAmount) else 0,
            approvedAmount = if (approvedAmount != null)  dollar2cents(approvedAmount) else 0,
            amountDue = if(amountDue != null)  dollar2cents(amountDue) else 0,
            expDate = expDate ?: "",
            idInPax = idInPax,
            originReceiveData = originReceiveData ?: ""
        )
    }

    fun payResult(): OnlinePayStatus {
        LocalLog.d("AAAAA", "payResult: needPayMoney=${orderRemainAmount};totalPaidMoney=${totalPaidMoney};totalPaidMoneyNoTip=${totalPaidMoneyNoTip};cardFee=${cardFee};cardPrice=${cardPrice};cashPrice=${cashPrice}")
        // Example: remaining 10.00 minus paid-without-tip 10.00 gives 0, so PAY_END; 12.00 minus
        // 10.00 gives 2.00, so PARTIAL_PAY. A non-numeric string makes the BigDecimal constructor
        // throw.
        val result = BigDecimal(orderRemainAmount).subtract(BigDecimal(totalPaidMoneyNoTip))
        // compareTo ignores scale, so 0.00 counts as zero, and an overpayment gives a negative
        // result that also ends payment.
        return if(result.compareTo(BigDecimal.ZERO) <= 0){
            OnlinePayStatus.PAY_END
        }else{
            OnlinePayStatus.PARTIAL_PAY
        }
    }

    /**
     * Recomputes payResult on every read, so each access writes the log line again.
     */
    val isPayEnd get() = payResult() == OnlinePayStatus.PAY_END
}
