/*
 * Handles a finished void or refund on the main thread. A failure shows the bank message. A
 * success may save an abnormal-operation entry, then either closes the dialog or refreshes it. The
 * dialog closes after notifying updateCallBack when no payment record is left that is not fully
 * refunded. Otherwise the order is replaced and the list reloaded before notifying.
 */
package com.evrivex.order.order.dialog

import com.evrivex.clientlib.entity.OrderInfoBean
import com.evrivex.clientlib.entity.PaymentRecordEntity
import com.evrivex.enginelib.business.bean.enumtype.PayMethodEnum
import com.evrivex.enginelib.entity.AbnormalOperationEntity
import com.evrivex.order.bean.order.OrderBean
import com.evrivex.order.order.util.AbnormalOperateHelper
import com.evrivex.order.utils.MainThreadExecutor
import com.evrivex.order.utils.ToastUtil

/**
 * 作废/退款结果回调，在主线程处理
 * | - isSuccess 是否成功 Boolean
 * |  - bankCode 银行返回码（若失败时）String
 * |- 新的订单详情 OrderInfoBean
 */
internal class RefundResultCallback constructor(
    private val isVoid: Boolean,
    private val originRecord: PaymentRecordEntity,
    private val pop: VoidRefundPop,
    private val refundReason: String?
) :
    Function3<Boolean, String?, OrderInfoBean?, Unit> {
    override fun invoke(
        isSuccess: Boolean,
        bankCode: String?,
        newOrderInfo: OrderInfoBean?
    ) {
        // Posted to the main thread because it shows toasts, dismisses the dialog and reloads its
        // data.
        MainThreadExecutor.runOnMainThread {
            if (!isSuccess) {
                if (null != bankCode) {
                    ToastUtil.showToast(bankCode)
                }
            } else {
                if (!isVoid) {
                    // Only a refund, not a void, of a record paid with the FREE method is saved as
                    // an abnormal operation.
                    if (originRecord.payMethod == PayMethodEnum.FREE.type) {
                        //免扣退款记录异常操作
                        val abnormalOperationEntity = AbnormalOperationEntity()
                        abnormalOperationEntity.type = 25
                        abnormalOperationEntity.orderSource = 2
                        // orderSource stays 2 unless the new order exists and its originType is 1.
                        if (null != newOrderInfo && newOrderInfo!!.originType == 1) {
                            abnormalOperationEntity.orderSource = 1
                        }
                        abnormalOperationEntity.orderId = originRecord.orderId
                        abnormalOperationEntity.customerId = originRecord.customerId
                        abnormalOperationEntity.remark = refundReason
                        // Receives the new order's splitType, or null when there is no new order.
                        AbnormalOperateHelper.checkCustomerId(
                            abnormalOperationEntity, newOrderInfo?.splitType
                        )
                        // The original record's cashPrice is stored as the updated price.
                        abnormalOperationEntity.priceUpdated = originRecord.cashPrice
                        AbnormalOperateHelper.saveAbnormalOperate(abnormalOperationEntity)
                    }
                }
                // An empty list of not-fully-refunded records means every payment has been
                // refunded in full.
                if (pop.mOrderBean.getUnFullRefundRecordList(newOrderInfo!!.paymentRecordList).size == 0) {
                    //已全退
                    if (pop.updateCallBack != null) {
                        pop.updateCallBack!!.invoke(OrderBean(newOrderInfo!!))
                    }
                    pop.dismiss()
                } else {
                    // The new order is stored first, then the payment list is reloaded, and
                    // updateCallBack gets a fresh OrderBean wrapping it.
                    pop.mOrderBean.orderInfoBean = newOrderInfo
                    pop.loadPaymentData()
                    pop.updateCallBack?.invoke(OrderBean(newOrderInfo!!))
                }
            }
        }
    }

}
