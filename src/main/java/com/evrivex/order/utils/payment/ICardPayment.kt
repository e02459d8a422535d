package com.evrivex.order.utils.payment

import android.content.Context
import com.calvotro.sdk.gosdk.payment.domain.model.CardReaderStatus
import com.evrivex.common.model.CardResultBean
import com.evrivex.order.payment.paymentstrategy.PayTransactionUniqueInfo
import com.evrivex.order.payment.ui.PayInfoLogDataExt

/**
 * A card terminal (PAX, Clover, CodePay, IDTech or the mock) as PayCardCommonUtils drives it.
 * Result callbacks get (success, code, message, card result).
 */
interface ICardPayment {
    fun init(context: Context, ip: String?, callBack: ((CardReaderStatus?, String?) -> Unit)?)

    fun disconnect()

    fun toPay(
        orderId: String?,
        baseAmount: Long,
        tipAmount: Long,
        payInfoLogDataExt: PayInfoLogDataExt?,
        payRequestExtInfoData: PayRequestExtInfoData?,
        transId: String?,
        paymentProcessing: ((PayProcessingStatus) -> Unit)?,
        function: (Boolean, String?, String?, CardResultBean?) -> Unit,
    )

    fun toAdjust(paymentDeviceIp: String?, tipAmount: Long, origTransId: String, callBack: (Boolean, String?, String, CardResultBean?) -> Unit)

    fun toVoid(context: Context, paymentDeviceIp: String?, origTransId: String, origAuthCode: String?, callBack: (Boolean, String?, String, CardResultBean?) -> Unit)

    fun toRefund(paymentRecordId: String?, origTransId: String?, amount: Long, tipAmount: Long, callBack: (Boolean, String?, String?, CardResultBean?) -> Unit)

    fun toBatch(callBack: (Boolean, String, String, CardResultBean?) -> Unit)

    fun cancelProcess()

    fun resetProcessFlag()

    /** Keeps the transactions whose result is not known yet across restarts. */
    fun saveTransMapData()

    fun getTransMapData()

    /** The ones of [transIds] whose result is not known yet. */
    fun checkoutTransMapData(transIds: List<String>): List<String>

    fun toConfirmPayDeviceConnectStatus(callBack: (Boolean, String?, Any?) -> Unit)

    fun generatePayTransactionUniqueInfo(): PayTransactionUniqueInfo

    fun queryPayTransactionResult(transId: String, callback: (Boolean, Boolean, Boolean, QueryPayResult?) -> Unit)

    fun isResultDefinite(transId: String): Boolean

    fun isPayNameMatch(payName: String?): Boolean
}
