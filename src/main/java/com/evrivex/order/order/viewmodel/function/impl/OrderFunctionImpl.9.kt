package com.evrivex.order.order.viewmodel.function.impl

import android.text.TextUtils
import com.evrivex.clientlib.GsonUtil
import com.evrivex.clientlib.NetCallback
import com.evrivex.clientlib.ResponseProtocol
import com.evrivex.clientlib.entity.OrderInfoBean
import com.evrivex.common.utils.MathUtils
import com.evrivex.enginelib.business.bean.enumtype.OrderDeliveryStatus
import com.evrivex.enginelib.business.bean.enumtype.OrderTypeEnum
import com.evrivex.enginelib.calculator.bean.ServiceFeeItem
import com.evrivex.enginelib.entity.OrderItemEntity
import com.evrivex.enginelib.util.CommonUtil
import com.evrivex.order.R
import com.evrivex.order.bean.OrderBean2OpenModelWrapper
import com.evrivex.order.bean.TipBean
import com.evrivex.order.bean.order.OrderBean
import com.evrivex.order.bean.order.OrderListBean
import com.evrivex.order.common.event.EventToast
import com.evrivex.order.common.ext.postEvent
import com.evrivex.order.common.log.CustomException
import com.evrivex.order.common.state.GTipType
import com.evrivex.order.common.state.order.OrderActionState
import com.evrivex.order.common.state.order.OrderCheckResult
import com.evrivex.order.http.SendToContentServer
import com.evrivex.order.mvp.model.CacheModel
import com.evrivex.order.order.state.OrderUpdateType
import com.evrivex.order.order.util.OrderSettingHelper
import com.evrivex.order.order.viewmodel.function.IOrderFunction
import com.evrivex.order.payment.cal.OrderCalculator
import com.evrivex.order.payment.model.CouponRedeemModel
import com.evrivex.order.table.dialog.OpenTablePop
import com.evrivex.order.utils.DeviceUtils
import com.evrivex.common.utils.PriceStringFormat
import java.math.BigDecimal

/**
 * Carries out edits to an open order, such as coupons, tips, notes, plate numbers,
 * delivery, members, items and service fees, and reports progress and errors back
 * through the given callbacks.
 */
class OrderFunctionImpl(
    private val getOrderBean: () -> OrderBean,
    private val onUpdate: (OrderUpdateType) -> Unit,
    private val onProgress: (OrderActionState) -> Unit,
    private val onError: (Throwable) -> Unit
) : IOrderFunction {

    /**
     * Restores the four coupon fields saved by updateCoupon and recalculates prices before
     * reporting the error.
     */
    private class UpdateCouponFailed(
        private val orderBean: OrderBean,
        private val impl: OrderFunctionImpl,
        private val oldCouponDeductPrice: String?,
        private val oldCouponPointShareEnable: String?,
        private val oldCouponCode: String?,
        private val oldActualCouponDeductPrice: String?
    ) : (Throwable) -> Unit {
        override fun invoke(e: Throwable) {
            orderBean.couponDeductPrice = oldCouponDeductPrice
            orderBean.couponPointsShareEnable = oldCouponPointShareEnable
            orderBean.couponCode = oldCouponCode
            orderBean.actualCouponDeductPrice = oldActualCouponDeductPrice
            val orderInfoBean = orderBean.orderInfoBean
            OrderCalculator.updateOrderPrice(orderInfoBean)
            impl.onError(e)
        }
    }

    /**
     * The save result is ignored. Success only refreshes order info and runs the caller's
     * callback.
     */
    private class UpdateCouponDone(
        private val orderBean: OrderBean,
        private val impl: OrderFunctionImpl,
        private val onSuccess: (() -> Unit)?
    ) : (Any?) -> Unit {
        override fun invoke(result: Any?) {
            impl.onUpdate(OrderUpdateType.NoListData(true))
            onSuccess?.invoke()
        }
    }

    /**
     * Restores the coupon fields cleared by cancelCoupon and recalculates prices before reporting
     * the error.
     */
    private class CancelCouponFailed(
        private val orderBean: OrderBean,
        private val impl: OrderFunctionImpl,
        private val oldCouponDeductPrice: String?,
        private val oldCouponPointShareEnable: String?,
        private val oldCouponCode: String?,
        private val oldActualCouponDeductPrice: String?
    ) : (Throwable) -> Unit {
        override fun invoke(e: Throwable) {
            orderBean.couponDeductPrice = oldCouponDeductPrice
            orderBean.couponPointsShareEnable = oldCouponPointShareEnable
            orderBean.couponCode = oldCouponCode
            orderBean.actualCouponDeductPrice = oldActualCouponDeductPrice
            val orderInfoBean = orderBean.orderInfoBean
            OrderCalculator.updateOrderPrice(orderInfoBean)
            impl.onError(e)
        }
    }

    private class CancelCouponDone(
        private val orderBean: OrderBean,
        private val impl: OrderFunctionImpl,
        private val onSuccess: (() -> Unit)?
    ) : (Any?) -> Unit {
        override fun invoke(result: Any?) {
            impl.onUpdate(OrderUpdateType.NoListData(true))
            onSuccess?.invoke()
        }
    }

    /**
     * Restores the tip fields captured in setGTip and recalculates prices before reporting the
     * error.
     */
    private class SetGTipFailed(
        private val orderBean: OrderBean,
        private val impl: OrderFunctionImpl,
        private val oldTipGPrice: String?,
        private val oldTipGMethod: Int,
        private val oldTipGPercentage: String?,
        private val oldGCustom: Boolean
    ) : (Throwable) -> Unit {
        override fun invoke(e: Throwable) {
            orderBean.orderInfoBean.tipGPrice = oldTipGPrice
            orderBean.orderInfoBean.tipGMethod = oldTipGMethod
            orderBean.orderInfoBean.tipGPercentage = oldTipGPercentage
            orderBean.orderInfoBean.isTipGCustom = oldGCustom
            val orderInfoBean = orderBean.orderInfoBean
            OrderCalculator.updateOrderPrice(orderInfoBean)
            impl.onError(e)
        }
    }

    private class SetGTipDone(
        private val orderBean: OrderBean,
        private val impl: OrderFunctionImpl
    ) : (Any?) -> Unit {
        override fun invoke(result: Any?) {
            impl.onUpdate(OrderUpdateType.NoListData(true))
        }
    }

    /**
     * Restores only the member card id and mobile. Prices were not touched, so none are
     * recalculated.
     */
    private class UpdateMemberFailed(
        private val orderBean: OrderBean,
        private val impl: OrderFunctionImpl,
        private val oldMemberCardId: String?,
        private val oldMemberMobile: String?
    ) : (Throwable) -> Unit {
        override fun invoke(e: Throwable) {
            orderBean.memberCardId = oldMemberCardId
            orderBean.memberMobile = oldMemberMobile
            impl.onError(e)
        }
    }

    private class UpdateMemberDone(
        private val orderBean: OrderBean,
        private val impl: OrderFunctionImpl,
        private val onSuccess: (() -> Unit)?
    ) : (Any?) -> Unit {
        override fun invoke(result: Any?) {
            impl.onUpdate(OrderUpdateType.NoListData(true))
            onSuccess?.invoke()
        }
    }

    /**
     * Puts back the serialized fee list exactly as it was read, then recalculates prices.
     */
    private class SetServiceFeeFailed(
        private val orderBean: OrderBean,
        private val oldServiceFeeList: String?,
        private val impl: OrderFunctionImpl
    ) : (Throwable) -> Unit {
        override fun invoke(e: Throwable) {
            orderBean.orderInfoBean.serviceFeeList = oldServiceFeeList
            val orderInfoBean = orderBean.orderInfoBean
            OrderCalculator.updateOrderPrice(orderInfoBean)
            impl.onError(e)
        }
    }

    private class SetServiceFeeDone(
        private val orderBean: OrderBean,
        private val impl: OrderFunctionImpl
    ) : (Any?) -> Unit {
        override fun invoke(result: Any?) {
            impl.onUpdate(OrderUpdateType.NoListData(true))
        }
    }

    override fun checkCanUseCoupon(): OrderCheckResult {
        val orderBean = getOrderBean()
        val memberDeductPrice = CommonUtil.checkNull(orderBean.memberDeductPrice, "0")
        // A member discount blocks coupons with a toast as well as a failed result. A plain
        // discount below fails without a toast. Null counts as "0". A non-numeric value throws.
        if (memberDeductPrice.toBigDecimal() > BigDecimal.ZERO) {
            EventToast.ToastResource(
                R.string.coupon_can_not_set
            ).postEvent()
            return OrderCheckResult.Failed(
                messageId = R.string.coupon_can_not_set
            )
        }
        val discountPriceStr = CommonUtil.checkNull(orderBean.discountPriceStr, "0")
        if (discountPriceStr.toBigDecimal() > BigDecimal.ZERO) {
            return OrderCheckResult.Failed(
                messageId = R.string.coupon_can_not_set
            )
        }
        // This is checked last, so discount failures take priority over the payment message.
        if (!orderBean.orderCanChangeExceptCoupon()) {
            return OrderCheckResult.Failed(
                messageId = R.string.please_cancel_payment_first
            )
        }
        return OrderCheckResult.Success
    }

    override fun updateCoupon(couponRedeemModel: CouponRedeemModel, onSuccess: (() -> Unit)?) {
        val orderBean = getOrderBean()
        val couponDeductPrice = CommonUtil.checkNull(couponRedeemModel.discountPrice, "0")
        // discountPrice is in cents. "1250" becomes 12.5 and is stored as "12.50". Dividing by 100
        // always terminates, so the plain divide cannot throw. A non-numeric string still throws
        // NumberFormatException.
        val newCouponDeductPrice =
            couponDeductPrice.toBigDecimal().divide(BigDecimal("100")).toString()
        val oldCouponDeductPrice = orderBean.couponDeductPrice
        val oldCouponCode = orderBean.couponCode
        val oldCouponPointShareEnable = orderBean.couponPointsShareEnable
        val oldActualCouponDeductPrice = orderBean.actualCouponDeductPrice
        orderBean.couponDeductPrice =
            PriceStringFormat.formatWithScale2(newCouponDeductPrice)
        val orderSubtotal = BigDecimal(orderBean.orderSubtotal)
        // The applied discount never exceeds the subtotal. A 12.50 coupon on a 10.00 subtotal
        // applies 10.00.
        val newActualCouponDeductPrice = minOf(BigDecimal(orderBean.couponDeductPrice), orderSubtotal)
        orderBean.actualCouponDeductPrice = newActualCouponDeductPrice.toString()
        orderBean.couponPointsShareEnable = couponRedeemModel.pointsShareEnable
        orderBean.couponCode = couponRedeemModel.couponCode
        val orderInfoBean = orderBean.orderInfoBean
        // Prices are recalculated before the save, so the saved order carries the new totals. On
        // failure the old fields are restored and prices are recalculated again.
        OrderCalculator.updateOrderPrice(orderInfoBean)
        OrderSettingHelper.saveOrder(
            oldOrderBean = orderBean,
            saveCallback = UpdateCouponFailed(
                orderBean, this,
                oldCouponDeductPrice, oldCouponPointShareEnable, oldCouponCode,
                oldActualCouponDeductPrice
            ),
            realCallback = UpdateCouponDone(orderBean, this, onSuccess)
        )
    }

    override fun cancelCoupon(onSuccess: (() -> Unit)?) {
        val orderBean = getOrderBean()
        val oldCouponDeductPrice = orderBean.couponDeductPrice
        val oldCouponCode = orderBean.couponCode
        val oldCouponPointShareEnable = orderBean.couponPointsShareEnable
        val oldActualCouponDeductPrice = orderBean.actualCouponDeductPrice
        // Clearing sets both deduct prices to "0" and the code and share flag to empty strings.
        orderBean.couponDeductPrice = "0"
        orderBean.actualCouponDeductPrice = "0"
        orderBean.couponPointsShareEnable = ""
        orderBean.couponCode = ""
        orderBean.couponCode = ""
        val orderInfoBean = orderBean.orderInfoBean
        OrderCalculator.updateOrderPrice(orderInfoBean)
        OrderSettingHelper.saveOrder(
            oldOrderBean = orderBean,
            saveCallback = CancelCouponFailed(
                orderBean, this,
                oldCouponDeductPrice, oldCouponPointShareEnable, oldCouponCode,
                oldActualCouponDeductPrice
            ),
            realCallback = CancelCouponDone(orderBean, this, onSuccess)
        )
    }

    /**
     * This edits the tip in memory and notifies. Nothing here recalculates or saves it.
     */
    override fun updateTip(tipBean: TipBean) {
        val orderBean = getOrderBean()
        orderBean.orderInfoBean.tipPrice = tipBean.tipPrice
        orderBean.orderInfoBean.isTipCustom = tipBean.isCustom()
        // A null tipMethod is stored as 0.
        orderBean.orderInfoBean.tipMethod = tipBean.tipMethod ?: 0
        orderBean.orderInfoBean.tipPercentage = tipBean.tipPercentage
        onUpdate(OrderUpdateType.NoListData(true))
    }

    override fun setGTip(
        isTipGCustom: Boolean,
        gTipMethod: Int,
        amount: String,
        percentage: String,
        isUpdateNow: Boolean
    ) {
        val orderBean = getOrderBean()
        orderBean.orderInfoBean.tipGMethod = gTipMethod
        val totalPriceString =
            PriceStringFormat.formatWithScale2(orderBean.orderInfoBean.totalPrice)
        var paymentAmount = BigDecimal(totalPriceString)
        if (paymentAmount < BigDecimal.ZERO) {
            paymentAmount = BigDecimal.ZERO
        }
        val tipGPrice: BigDecimal
        // Only a real percentage is kept; amount tips and "-1" store "0"
        var selectedPercent = "0"
        if (gTipMethod == GTipType.AMOUNT.ordinal) {
            tipGPrice = BigDecimal(amount)
        } else {
            if (TextUtils.equals(percentage, "-1")) {
                tipGPrice = BigDecimal.ZERO
            } else {
                // The percentage applies to the order total, rounded to two places and floored at
                // zero. For example, a total of 45.50 at "18" gives 45.50 * 18 / 100 = 8.19.
                tipGPrice =
                    MathUtils.div(MathUtils.mul(paymentAmount, BigDecimal(percentage)), BigDecimal(100))
                selectedPercent = percentage
            }
        }
        // These snapshots are taken after tipGMethod was assigned above, so oldTipGMethod already
        // holds the new gTipMethod. The other three hold the values from before this call.
        val oldTipGPrice = orderBean.orderInfoBean.tipGPrice
        val oldTipGMethod = orderBean.orderInfoBean.tipGMethod
        val oldTipGPercentage = orderBean.orderInfoBean.tipGPercentage
        val oldGCustom = orderBean.orderInfoBean.isTipGCustom
        orderBean.orderInfoBean.tipGPrice = tipGPrice.toString()
        orderBean.orderInfoBean.tipGMethod = gTipMethod
        orderBean.orderInfoBean.tipGPercentage = selectedPercent
        orderBean.orderInfoBean.isTipGCustom = isTipGCustom
        // When isUpdateNow is false, the tip fields stay changed in memory but prices are not
        // recalculated and nothing is saved, so no rollback can happen.
        if (!isUpdateNow) {
            onUpdate(OrderUpdateType.NoListData(true))
            return
        }
        val orderInfoBean = orderBean.orderInfoBean
        OrderCalculator.updateOrderPrice(orderInfoBean)
        OrderSettingHelper.saveOrder(
            oldOrderBean = orderBean,
            saveCallback = SetGTipFailed(
                orderBean, this,
                oldTipGPrice, oldTipGMethod, oldTipGPercentage, oldGCustom
            ),
            realCallback = SetGTipDone(orderBean, this)
        )
    }

    /**
     * The tax-free change is applied in memory and the view is notified. Nothing is saved here.
     */
    override fun freeTax(isFree: Boolean, freeCode: String) {
        getOrderBean().setFreeTax(isFree, freeCode)
        onUpdate(OrderUpdateType.NoListData(true))
    }

    override fun updateNote(note: String) {
        getOrderBean().orderInfoBean.note = note
        onUpdate(OrderUpdateType.NoListData(true))
    }

    override fun updatePlateNumber(plateNumber: String) {
        getOrderBean().numCard = plateNumber
        onUpdate(OrderUpdateType.NoListData())
    }

    override fun switchOrder(
        tableOpenModel: OpenTablePop.TableOpenModel,
        isCloneOrder: Boolean,
        onSuccess: (switchOrderAndNeedRefreshTable: Boolean, curCustomerNumber: Int, orderId: String?) -> Unit
    ) {
        onProgress(OrderActionState.DOING)
        val orderBean = getOrderBean()
        // These are read before openModel2OrderBean overwrites the bean, so they describe the
        // order as it was before the switch.
        val preOrderType = orderBean.type
        val prePeopleNum = orderBean.peopleNum
        OrderBean2OpenModelWrapper.openModel2OrderBean(tableOpenModel, orderBean)
        val orderInfoBean = orderBean.orderInfoBean
        OrderCalculator.updateOrderPrice(orderInfoBean)
        // An order that is not type 2 and has no orderId is never sent to the server. The caller
        // always gets needRefreshTable false and a customer number of 1.
        if (orderBean.orderInfoBean.type != 2 && TextUtils.isEmpty(
                orderBean.orderInfoBean.orderId
            )
        ) {
            if (isCloneOrder) {
                val appendMeals = tableOpenModel.appendMeals
                if (appendMeals.isNullOrEmpty()) {
                    onUpdate(OrderUpdateType.NoListData(true))
                    onSuccess(false, 1, "")
                } else {
                    // The orderId passed on comes from OneMoreOrderCallback after the goods are
                    // added.
                    addGoodsToOrder(
                        orderBean, appendMeals,
                        onSuccess = {
                            onUpdate(OrderUpdateType.AllData(true))
                            onSuccess.invoke(false, 1, it)
                        }
                    )
                }
            } else {
                onUpdate(OrderUpdateType.NoListData(true))
                onSuccess(false, 1, "")
            }
            return
        }
        val curPeopleNum = orderBean.orderInfoBean.customerNumber
        val accountInfo = CacheModel.getAccountInfo()
        // The operator and userId are filled only when userId is empty, so an order keeps whoever
        // first took it.
        if (TextUtils.isEmpty(orderBean.userId)) {
            orderBean.operator = accountInfo.username
            orderBean.userId = accountInfo.userId
        }
        orderBean.msn = DeviceUtils.getSN()
        orderBean.shopId = CacheModel.getAccountInfo().shopId
        SendToContentServer.switchOrder(
            orderBean.orderInfoBean,
            object : NetCallback<ResponseProtocol<OrderInfoBean>> {
                // Any code other than 1 or 10001 is an error. A missing message falls back to a
                // fixed text.
                override fun onResult(data: ResponseProtocol<OrderInfoBean>) {
                    if (data.code != 1
                        && data.code != 10001
                    ) {
                        onError(
                            CustomException(
                                data.code,
                                data.msg ?: "切换订单失败"
                            )
                        )
                        return
                    }
                    // Code 10001 counts as success but clears orderId. Only code 1 with a non-null
                    // body merges server data into the bean.
                    if (data.code == 10001) {
                        orderBean.orderInfoBean.orderId = ""
                    } else if (data.code == 1 && data.data != null) {
                        OrderSettingHelper.mergeNewOrderBean(orderBean, data.data!!)
                    }
                    val needRefreshTable: Boolean
                    // Now dine-in: refresh unless it was already dine-in with an unchanged people
                    // count. Any other type: refresh only when leaving dine-in.
                    if (orderBean.orderInfoBean.type == OrderTypeEnum.DINE_IN.type) {
                        needRefreshTable = !(preOrderType == OrderTypeEnum.DINE_IN
                                && curPeopleNum == prePeopleNum)
                    } else {
                        needRefreshTable = preOrderType == OrderTypeEnum.DINE_IN
                    }
                    if (isCloneOrder) {
                        val appendMeals = tableOpenModel.appendMeals
                        if (appendMeals.isNullOrEmpty()) {
                            onUpdate(OrderUpdateType.NoListData(true))
                            onSuccess(needRefreshTable, curPeopleNum, "")
                        } else {
                            addGoodsToOrder(
                                orderBean,
                                appendMeals,
                                onSuccess = SwitchOrderGoodsAdded(this@OrderFunctionImpl, onSuccess, needRefreshTable, curPeopleNum)
                            )
                        }
                    } else {
                        onUpdate(OrderUpdateType.NoListData(true))
                        onSuccess(needRefreshTable, curPeopleNum, "")
                    }
                }

                override fun onFail(e: Throwable) {
                    onError(e)
                }

                override fun onComplete() {
                }
            })
    }

    private class SwitchOrderGoodsAdded(
        private val impl: OrderFunctionImpl,
        private val onSuccess: (switchOrderAndNeedRefreshTable: Boolean, curCustomerNumber: Int, orderId: String?) -> Unit,
        private val needRefreshTable: Boolean,
        private val curPeopleNum: Int
    ) : (String?) -> Unit {
        /**
         * AllData is used because added goods change the item list, not just order info.
         */
        override fun invoke(it: String?) {
            impl.onUpdate(OrderUpdateType.AllData(true))
            onSuccess.invoke(needRefreshTable, curPeopleNum, it)
        }
    }

    private class OneMoreOrderCallback(
        private val orderBean: OrderBean,
        private val onSuccess: (orderId: String?) -> Unit
    ) : (Any?, Any?) -> Unit {
        /**
         * status and response are ignored. The orderId is read from the bean when the add
         * completes.
         */
        override fun invoke(status: Any?, response: Any?) {
            onSuccess.invoke(orderBean.orderInfoBean.orderId)
        }
    }

    private fun addGoodsToOrder(
        orderBean: OrderBean,
        goodsList: List<OrderInfoBean.OrderGoodsBean>,
        onError: ((Throwable?) -> Unit)? = null,
        onSuccess: (orderId: String?) -> Unit
    ) {
        OrderSettingHelper.oneMoreOrder(
            goodsLst = goodsList,
            onError = onError,
            callback = OneMoreOrderCallback(orderBean, onSuccess)
        )
    }

    override fun updateMemberInfo(id: String, mobile: String, onSuccess: (() -> Unit)?) {
        val orderBean = getOrderBean()
        val oldMemberCardId = orderBean.memberCardId
        val oldMemberMobile = orderBean.memberMobile
        orderBean.memberCardId = id
        orderBean.memberMobile = mobile
        // Member changes do not affect prices here, so no recalculation runs before or after the
        // save.
        OrderSettingHelper.saveOrder(
            oldOrderBean = orderBean,
            saveCallback = UpdateMemberFailed(orderBean, this, oldMemberCardId, oldMemberMobile),
            realCallback = UpdateMemberDone(orderBean, this, onSuccess)
        )
    }

    /**
     * This only updates the bean. No notification or save happens here.
     */
    override fun updateDeliveryPerson(status: OrderDeliveryStatus?, personId: String?) {
        getOrderBean().updateDeliveryStatus(status, personId)
    }

    override fun updateGoodItemToGo(orderListBean: OrderListBean) {
        val orderBean = getOrderBean()
        // The item is looked up with equals. If it is not in the current list, an error is
        // reported and nothing changes.
        val goodIndex = orderBean.orderListBeanList.indexOf(orderListBean)
        if (goodIndex < 0) {
            onError(CustomException(message = "商品不存在"))
            return
        }
        val itemExtInfo = GsonUtil.fromJson<OrderItemEntity.ItemExtInfo>(
            orderListBean.orderGoodsBean.extInfo,
            OrderItemEntity.ItemExtInfo::class.java
        )
        // Toggles to-go: 1 becomes 0, and any other value becomes 1.
        itemExtInfo.isTogo = if (orderListBean.isTogo() == 1) 0 else 1
        orderListBean.orderGoodsBean.extInfo = GsonUtil.jsonToString(itemExtInfo)
        // The row position lets only that row refresh while order totals are also updated.
        onUpdate(
            OrderUpdateType.ListData(
                position = goodIndex,
                isUpdateOrderInfo = true
            )
        )
    }

    override fun setServiceFee(
        serviceFeeId: Long,
        type: Int,
        amount: String,
        percentage: String
    ) {
        val orderBean = getOrderBean()
        val oldServiceFeeList = orderBean.orderInfoBean.serviceFeeList
        val serviceFees = GsonUtil.fromJsonList(oldServiceFeeList, ServiceFeeItem::class.java)
        // If no fee matches serviceFeeId, the list is re-serialized unchanged and still saved.
        val serviceFee = serviceFees.firstOrNull { it.serviceFeeId == serviceFeeId }
        // Amount is stored times 100, ratio times 1000
        serviceFee?.let { it.feeType = if (type == 0) 2 else 1 }
        // Anything past the scaled precision is dropped by toInt. For example, "2.505" becomes 250
        // and percentage "12.5" becomes 12500. Both fields are written whatever the fee type.
        serviceFee?.let { it.feeAmount = amount.toBigDecimal().multiply(BigDecimal("100")).toInt() }
        serviceFee?.let { it.feeRatio = percentage.toBigDecimal().multiply(BigDecimal("1000")).toInt() }
        orderBean.orderInfoBean.serviceFeeList = GsonUtil.jsonToString(serviceFees)
        val orderInfoBean = orderBean.orderInfoBean
        OrderCalculator.updateOrderPrice(orderInfoBean)
        OrderSettingHelper.saveOrder(
            oldOrderBean = orderBean,
            saveCallback = SetServiceFeeFailed(
                orderBean,
                oldServiceFeeList,
                this
            ),
            realCallback = SetServiceFeeDone(orderBean, this)
        )
    }

    companion object
}
