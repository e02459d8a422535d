/*
 * MockCardPayment stands in for a card reader behind ICardPayment and never talks to a device.
 * Pay, void, refund and batch each launch a coroutine on one shared main-thread scope, wait five
 * seconds and then call back once. The pay outcome is chosen by the first digit of the amount; the
 * others fail at random about one time in five. Amounts arrive as whole hundredths and toPay turns
 * them into two-decimal strings. The remaining methods answer at once with fixed values or do
 * nothing.
 */
package com.evrivex.order.utils.payment

import android.content.Context
import com.calvotro.sdk.gosdk.payment.domain.model.CardReaderStatus
import com.evrivex.common.model.CardResultBean
import com.evrivex.common.model.enums.CardOperationTypeEnum
import com.evrivex.order.common.log.LocalLog
import com.evrivex.order.payment.paymentstrategy.PayTransactionUniqueInfo
import com.evrivex.order.payment.ui.PayInfoLogDataExt
import com.evrivex.order.setting.bean.PaymentDevice
import java.math.BigDecimal
import java.math.RoundingMode
import kotlin.random.Random
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * As a singleton, every caller shares the same scope and the same constant device fields.
 */
object MockCardPayment : ICardPayment {
    const val TAG = "MockCardPayment"
    /**
     * Sent as paymentPlatformType in every result this object builds.
     */
    const val type = -12344566
    /**
     * ip and sn are reused to fill nearly every string field of the results built below.
     */
    const val ip = "mock"
    const val sn = "mock"
    const val name = "Mock Test"
    val device = PaymentDevice(name, ip, sn)
    /**
     * Lazy, so the scope is only made on first use. The Main dispatcher runs callbacks on the main
     * thread. SupervisorJob stops one failing coroutine, such as a callback that throws, from
     * cancelling the others, and the handler logs the exception instead of letting it crash.
     */
    val scope: CoroutineScope by lazy {
        CoroutineScope(Dispatchers.Main + SupervisorJob() + CoroutineExceptionHandler { _, throwable ->
            LocalLog.w(TAG, "unhandled exception", throwable)
        })
    }

    /**
     * No transaction map is kept, so nothing is ever returned.
     */
    override fun checkoutTransMapData(transIds: List<String>): List<String> {
        return emptyList()
    }

    override fun init(
        context: Context,
        ip: String?,
        callBack: ((CardReaderStatus?, String?) -> Unit)?
    ) {
        // Reports success at once with a null status and ignores the ip.
        callBack?.invoke(null, "success")
    }

    override fun isPayNameMatch(payName: String?): Boolean {
        return true
    }

    override fun toConfirmPayDeviceConnectStatus(callBack: (Boolean, String?, Any?) -> Unit) {
        // Always reports not connected, with a fixed message and no extra data.
        callBack(false, "未配置支付设备", null)
    }

    override fun toPay(
        orderId: String?,
        baseAmount: Long,
        tipAmount: Long,
        payInfoLogDataExt: PayInfoLogDataExt?,
        payRequestExtInfoData: PayRequestExtInfoData?,
        transId: String?,
        processingCallBack: ((PayProcessingStatus) -> Unit)?,
        callBack: (Boolean, String?, String?, CardResultBean?) -> Unit
    ) {
        // toPay returns straight away; the result reaches callBack five seconds later, on the main
        // thread.
        scope.launch {
            delay(5000L)
            // The first digit of the amount picks the mock outcome: 2 fails, 3 pays only half by card
            val firstNumberStr = baseAmount.toString().firstOrNull()?.toString() ?: ""
            when (firstNumberStr) {
                "2" -> {
                    // On failure no CardResultBean is passed, only the code "1".
                    callBack(false, "1", "Fail", null)
                }

                "3" -> {
                    // Integer division drops an odd cent: 3001 gives 1500 on card, so
                    // approvedAmount is "15.00" and amountDue is "15.01".
                    val amountSwipeCard = baseAmount / 2
                    // requestedAmount still holds the full base plus tip, while baseAmount and
                    // approvedAmount hold only the card half. amountDue carries the rest, so the
                    // caller sees the order as paid in part.
                    callBack(
                        true, "0", "success", CardResultBean(
                            type = CardOperationTypeEnum.PAYMENT,
                            paymentPlatformType = type,
                            paymentDeviceIp = ip,
                            cardDeviceSN = sn,
                            transStatus = sn,
                            aId = sn,
                            authCode = sn,
                            transId = sn,
                            mId = sn,
                            cardMethod = sn,
                            approvedAmount = (amountSwipeCard).toBigDecimal()
                                .divide(BigDecimal.valueOf(100), 2, RoundingMode.HALF_UP)
                                .toString(),
                            tipAmount = tipAmount.toBigDecimal()
                                .divide(BigDecimal.valueOf(100), 2, RoundingMode.HALF_UP)
                                .toString(),
                            requestedAmount = (baseAmount + tipAmount).toBigDecimal()
                                .divide(BigDecimal.valueOf(100), 2, RoundingMode.HALF_UP)
                                .toString(),
                            baseAmount = (amountSwipeCard).toBigDecimal()
                                .divide(BigDecimal.valueOf(100), 2, RoundingMode.HALF_UP)
                                .toString(),
                            amountDue = (baseAmount - amountSwipeCard).toBigDecimal()
                                .divide(BigDecimal.valueOf(100), 2, RoundingMode.HALF_UP)
                                .toString()
                        )
                    )
                }

                else -> {
                    // The success flag is true and the code is "0" although the message reads
                    // "Fail". With baseAmount 1250 and tipAmount 200, the approved and base
                    // amounts are "12.50", tip is "2.00", requested is "14.50" and amountDue is
                    // also "12.50". Dividing a Long by 100 at scale 2 is exact, so HALF_UP never
                    // has to round.
                    callBack(
                        true, "0", "Fail", CardResultBean(
                            type = CardOperationTypeEnum.PAYMENT,
                            paymentPlatformType = type,
                            paymentDeviceIp = ip,
                            cardDeviceSN = sn,
                            transStatus = sn,
                            aId = sn,
                            authCode = sn,
                            transId = sn,
                            mId = sn,
                            cardMethod = sn,
                            approvedAmount = baseAmount.toBigDecimal()
                                .divide(BigDecimal.valueOf(100), 2, RoundingMode.HALF_UP)
                                .toString(),
                            tipAmount = tipAmount.toBigDecimal()
                                .divide(BigDecimal.valueOf(100), 2, RoundingMode.HALF_UP)
                                .toString(),
                            requestedAmount = (baseAmount + tipAmount).toBigDecimal()
                                .divide(BigDecimal.valueOf(100), 2, RoundingMode.HALF_UP)
                                .toString(),
                            baseAmount = baseAmount.toBigDecimal()
                                .divide(BigDecimal.valueOf(100), 2, RoundingMode.HALF_UP)
                                .toString(),
                            amountDue = baseAmount.toBigDecimal()
                                .divide(BigDecimal.valueOf(100), 2, RoundingMode.HALF_UP)
                                .toString()
                        )
                    )
                }
            }
        }
    }

    override fun toVoid(
        context: Context,
        paymentDeviceIp: String?,
        origTransId: String,
        origAuthCode: String?,
        callBack: (Boolean, String?, String, CardResultBean?) -> Unit
    ) {
        scope.launch {
            delay(5000L)
            // 2000 of the 10000 possible values are divisible by 5, so the void fails one time in
            // five.
            when (Random.nextInt(0, 10000) % 5) {
                0 -> {
                    callBack(false, "1", "Mock with Void Failed", null)
                }

                else -> {
                    // On success, paymentDeviceIp is filled with sn rather than ip.
                    callBack(
                        true, "0", "success", CardResultBean(
                            paymentDeviceIp = sn,
                            paymentPlatformType = type,
                            mId = sn,
                            cardMethod = sn,
                        )
                    )
                }
            }
        }
    }

    /**
     * Empty body: callBack is never called, so a caller waiting on an adjust gets no answer.
     */
    override fun toAdjust(
        paymentDeviceIp: String?,
        tipAmount: Long,
        origTransId: String,
        callBack: (Boolean, String?, String, CardResultBean?) -> Unit
    ) {
    }

    override fun toRefund(
        paymentRecordId: String?,
        origTransId: String?,
        amount: Long,
        tipAmount: Long,
        callBack: (Boolean, String?, String?, CardResultBean?) -> Unit
    ) {
        scope.launch {
            delay(5000L)
            // The same draw as in toVoid, so a refund fails about one time in five.
            when (Random.nextInt(0, 10000) % 5) {
                0 -> {
                    callBack(false, "1", "Fail", null)
                }

                else -> {
                    // Success is flagged true with the code "1" and the message "Fail". The
                    // amounts are passed as raw Long strings without dividing by 100, so 1250
                    // stays "1250".
                    callBack(
                        true, "1", "Fail", CardResultBean(
                            paymentDeviceIp = ip,
                            paymentPlatformType = type,
                            mId = sn,
                            cardMethod = sn,
                            baseAmount = amount.toString(),
                            tipAmount = tipAmount.toString()

                        )
                    )
                }
            }
        }
    }

    override fun toBatch(callBack: (Boolean, String, String, CardResultBean?) -> Unit) {
        scope.launch {
            delay(5000L)
            // The same one-in-five random failure as in void and refund.
            when (Random.nextInt(0, 10000) % 5) {
                0 -> {
                    callBack(false, "1", "Fail", null)
                }

                else -> {
                    callBack(
                        true, "1", "Fail", CardResultBean(
                            paymentDeviceIp = ip,
                            paymentPlatformType = type,
                            mId = sn,
                            cardMethod = sn,
                        )
                    )
                }
            }
        }
    }

    /**
     * No-op, matching the empty checkoutTransMapData.
     */
    override fun saveTransMapData() {

    }

    override fun getTransMapData() {

    }

    override fun generatePayTransactionUniqueInfo(): PayTransactionUniqueInfo {
        // Returns the same fixed id on every call, so all mock transactions share it.
        return PayTransactionUniqueInfo("mock_trans_id")
    }

    override fun queryPayTransactionResult(
        transId: String,
        callback: (Boolean, Boolean, Boolean, QueryPayResult?) -> Unit
    ) {
        // Answers at once with fixed flags and no QueryPayResult, whatever transId is given.
        callback.invoke(true, true, false, null)
    }

    override fun cancelProcess() {
    }

    override fun disconnect() {
    }

    /**
     * Every transaction is treated as definite.
     */
    override fun isResultDefinite(transId: String): Boolean {
        return true
    }

    /**
     * No-op, like cancelProcess and disconnect, since no flag or connection is held.
     */
    override fun resetProcessFlag() {
    }
}
