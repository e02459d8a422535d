package com.evrivex.order.online.ui

import android.os.Bundle
import com.evrivex.clientlib.GsonUtil
import com.evrivex.clientlib.NetCallback
import com.evrivex.clientlib.ResponseProtocol
import com.evrivex.common.model.CardResultBean
import com.evrivex.common.model.PaymentTxn
import com.evrivex.common.utils.MathUtils
import com.evrivex.enginelib.business.bean.enumtype.PayMethodEnum
import com.evrivex.loglib.util.LogUtils
import com.evrivex.order.R
import com.evrivex.order.bean.enums.UserPermissionEnum
import com.evrivex.order.common.log.LocalLog
import com.evrivex.order.common.ui.fragment.BaseLayoutFragment
import com.evrivex.order.databinding.FragmentPayOnlineBinding
import com.evrivex.order.event.IslandEvent
import com.evrivex.order.event.OrderAutoExitEvent
import com.evrivex.order.giftcard.coordinator.GiftCardPayCoordinator
import com.evrivex.order.http.SendToContentServer
import com.evrivex.order.log.LogReportManger
import com.evrivex.order.log.LogScene
import com.evrivex.order.log.UploadLogEntity
import com.evrivex.order.manager.PrintManager
import com.evrivex.order.mvp.model.CacheModel
import com.evrivex.order.online.bean.OnlineOrderDetail
import com.evrivex.order.online.control.event.EventOrderPaid
import com.evrivex.order.presentation.ImageDisplayConfig
import com.evrivex.order.setting.bean.PaymentDevice
import com.evrivex.order.ui.dialog.GrantDialog
import com.evrivex.order.utils.MainThreadExecutor
import com.evrivex.common.utils.PriceStringFormat
import com.evrivex.order.utils.ResourcesUtils
import com.evrivex.order.utils.payment.PayCardCommonUtils
import com.evrivex.order.utils.payment.PaymentTxnHelper
import java.math.BigDecimal
import java.util.HashMap
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class OnlinePayFragment : BaseLayoutFragment<FragmentPayOnlineBinding>() {

    var onlineOrderDetail: OnlineOrderDetail? = null


    companion object {
        /**
         * Create the fragment through this factory so the order id and entry source are put into
         * its arguments. fromTable defaults to false.
         */
        fun newOnlinePayFragment(orderId: String, fromTable: Boolean = false): OnlinePayFragment {
            val fragment = OnlinePayFragment()
            val args = Bundle().apply {
                putString("extra_order_id", orderId)
                putBoolean("enter_from_table", fromTable)
            }
            fragment.arguments = args
            return fragment
        }

    }


    /**
     * 创建并保存 transId 到 localServer(异步回调)
     * 生成 transId 和创建 PaymentTxn 实体，并发送到 localServer 保存
     * 如果保存成功则回调 transId，如果失败则回调空字符串
     * @param orderId 订单ID
     * @param totalAmount 支付总金额（字符串格式）
     * @param callBack 成功时的回调，参数为 transId；保存失败时参数为 ""；无法生成 transId 时参数为 null
     */
    private fun createAndSaveTransIdToLocalServer(
        orderId: String,
        totalAmount: String,
        callBack: (transId: String?) -> Unit
    ) {
        // 1. 生成唯一支付凭证信息（包含 transId、posSn、posName 和 paySn）
        val transInfo = PayCardCommonUtils.generatePayTransactionUniqueInfo()
        
        // When no transId can be generated the callback gets null right away on the caller's
        // thread and nothing is sent. Callers can therefore tell three outcomes apart: null (no
        // transId), "" (save failed) and the transId (saved).
        if (transInfo == null) {
            LogUtils.e(TAG, "Failed to generate transId, payment device not initialized")
            callBack(null)
            return
        }
        
        // 2. 创建 PaymentTxn 实体
        val accountInfo = CacheModel.getAccountInfo()
        val paymentDevice = PaymentDevice.getPayDevice()
        
        val paymentTxn = PaymentTxn(
            transInfo.transId,
            2,
            orderId,
            System.currentTimeMillis(),
            accountInfo?.shopId,
            transInfo.posSn,
            accountInfo?.username,
            accountInfo?.userId,
            totalAmount,
            transInfo.paySn,
            paymentDevice?.paymentDeviceType?.type ?: 0,
            paymentDevice?.deviceName,
            transInfo.posName,
            0
        )
        
        // 3. 构建请求数据
        val params = HashMap<String, String>()
        params["data"] = GsonUtil.jsonToString(paymentTxn)
        
        // 4. 发送到 localServer 保存(回调在主线程执行)
        SendToContentServer.sendData("order/add/payment/txn", params, object : NetCallback<ResponseProtocol<Boolean>>() {
            override fun onResult(data: ResponseProtocol<Boolean>?) {
                // 切换到主线程回调
                MainThreadExecutor.runOnMainThread {
                    // Only a response with code 1 and data exactly true counts as saved. A null
                    // response, another code, or false/null data all yield "".
                    if (data != null && data.code == 1 && data.data == true) {
                        LogUtils.d(TAG, "Successfully saved PaymentTxn to localServer, transId=${transInfo.transId}")
                        callBack(transInfo.transId)
                    } else {
                        LogUtils.e(TAG, "Failed to save PaymentTxn to localServer: ${data?.msg}, transId=${transInfo.transId}")
                        callBack("")
                    }
                }
            }

            override fun onFail(e: Throwable?) {
                // 切换到主线程回调
                MainThreadExecutor.runOnMainThread {
                    LogUtils.e(TAG, "Failed to save PaymentTxn to localServer: ${e?.message}, transId=${transInfo.transId}", e)
                    callBack("")
                }
            }

            override fun onComplete() {
                // 不需要处理
            }
        })
    }

    // partial approval void 后通过 PaymentTxnHelper 将 payment_txn 标记为失败；缺少 orderId 或 transId 时只上报日志。
    private fun markOnlinePaymentTxnFailedAfterPartialVoid(orderId: String, cardResult: CardResultBean?) {
        // An orderId or transId that is blank or only whitespace counts as missing. The update is
        // then skipped and only a log is uploaded.
        val payOrderId = orderId.trim().takeIf { it.isNotEmpty() }
        val transId = cardResult?.transId?.trim()?.takeIf { it.isNotEmpty() }
        if (payOrderId == null || transId == null) {
            val payload = hashMapOf(
                "sceneInfo" to "partial_approval_void后清理存疑交易",
                "biz" to "online_pay",
                "orderId" to (payOrderId ?: ""),
                "transId" to (transId ?: ""),
                "targetStatus" to "1",
                "result" to "skip",
                "reason" to "empty_orderId_or_transId"
            )
            LogReportManger.uploadLog(
                UploadLogEntity.SimpleLog(
                    LogScene.PAY_FAIL,
                    payload
                )
            )
            return
        }
        PaymentTxnHelper.markStatus(
            payOrderId,
            transId,
            1,
            {
                // If the fragment is detached by the time the status update finishes, the card
                // payment entry is restored and true is returned. Otherwise false is returned.
                if (!isAdded) {
                    recoverPaymentEntryWhenFragmentNotAdded(PayMethodEnum.CARD, false)
                    return@markStatus true
                }
                false
            },
            {
                LogUtils.e(TAG, "partial_approval_void后更新交易状态失败 orderId=$payOrderId, transId=$transId")
            },
            "online"
        )
    }



    fun goToPay(payMethod: PayMethodEnum, payAmount: String, totalAmount: String, payMethodTitle: String) {
        if (payMethod == PayMethodEnum.CASH && !payModeStatus.cashPaymentSetting) {
            PrintManager.getInstance().openCashbox(null)
        }
        // Change is what the customer overpaid, never negative. For example, paying 50.00 on a
        // 42.50 total gives change 7.50, while paying 30.00 gives 0.
        val change = maxOf(
            MathUtils.sub(BigDecimal(payAmount), BigDecimal(totalAmount)),
            BigDecimal.ZERO
        ).toPlainString()
        // The paid amount is capped at the total. In the same example, 50.00 paid on 42.50 records
        // 42.50 and 30.00 paid records 30.00. BigDecimal throws on strings that are not numbers,
        // so both inputs must be numeric.
        val amount = minOf(BigDecimal(totalAmount), BigDecimal(payAmount)).toPlainString()

        // This throws if onlineOrderDetail is null. giftCardPay checks for null before it reaches
        // here.
        val orderId = onlineOrderDetail!!.orderId
        var event = EventOrderPaid(
            orderId,
            totalAmount, // pay amount
            amount, // paid amount
            amount,
            change, // change
            payMethod, // PayMethod enum
            payMethodTitle, // payMethod title
            onlineOrderDetail!!.isDelivery,
            amount
        )
        this@OnlinePayFragment.onOtherPayResult(event)


    }





    private fun giftCardPay(totalAmount:String, inputAmount:String, tipAmount:String,payMethodEnum: PayMethodEnum, payTitle: String){
        if (onlineOrderDetail == null) return
        val orderId = onlineOrderDetail!!.orderId
        val orderSort = onlineOrderDetail!!.orderSort
        GrantDialog.Builder(_mActivity, arrayOf(UserPermissionEnum.GiftCardPayment))
            .setTitle(
                String.format(
                    ResourcesUtils.getString(R.string.grant_title_gift_card_pay_format),
                    PriceStringFormat.formatWithScale2(inputAmount)
                )
            ).setContent(
                String.format(
                    ResourcesUtils.getString(
                        R.string.grant_content_format3,
                        orderSort,
                        PriceStringFormat.formatWithScale2(remainingAmount)
                    )
                )
            ).show {
                // The gift card flow opens only after the GiftCardPayment grant succeeds.
                val giftCardCoordinator = GiftCardPayCoordinator(requireContext())
                val pop =
                    giftCardCoordinator.show(
                        orderId,
                        "", inputAmount,
                        paymentMemberManger.currentMemberInfoModel?.mobile, 1526,920,
                        // 礼品卡支付结果回调
                        { paySuccess, _ ->
                            if (paySuccess == true) {
                                // paySuccess may be null, and only an explicit true goes on to
                                // record the payment.
                                goToPay(payMethodEnum, inputAmount, totalAmount, payTitle)
                            }
                        }
                    )
                addBaseShowView(pop)
            }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: IslandEvent?) {
        LocalLog.d(TAG, "onEvent IslandEvent")
        if (event is IslandEvent.IslandMemberActionEvent) {
            // Member actions from the island are ignored once the order is completed.
            if(checkOrderCompleted()){
                return
            }
            showBindMemberPop(0)
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onOrderAutoExitEvent(event: OrderAutoExitEvent) {
        if (event.type == 110) {
            popPage()
        }

    }

    private var isGrantModifyAmount = false


    private fun grantModifyPaymentAmount(callback: (() -> Unit)? = null) {
        // Once the grant succeeds it holds for the life of this fragment, so later calls skip the
        // dialog. If the dialog does not succeed, the flag stays false and the callback is not
        // run.
        if (isGrantModifyAmount) {
            callback?.invoke()
            return
        }
        GrantDialog.Builder(context, arrayOf(UserPermissionEnum.ModifyPaymentAmount))
            .show {
                isGrantModifyAmount = true
                callback?.invoke()
            }
    }

    override fun onDestroy() {
        super.onDestroy()
        ImageDisplayConfig.resetCleanState()
    }

    /**
     * This value is shown in the gift card grant content. It stays "0.00" until it is assigned.
     */
    private var remainingAmount: String = "0.00"



    private fun showIsland() {
    }


}
