package com.evrivex.order.order.viewmodel.function.impl

import android.text.TextUtils
import com.evrivex.clientlib.entity.ShopUserEntity
import com.evrivex.common.utils.MathUtils
import com.evrivex.enginelib.entity.AbnormalOperationEntity
import com.evrivex.enginelib.util.CommonUtil
import com.evrivex.order.R
import com.evrivex.order.bean.TipBean
import com.evrivex.order.bean.order.OrderBean
import com.evrivex.order.common.event.EventToast
import com.evrivex.order.common.ext.postEvent
import com.evrivex.order.common.state.GTipType
import com.evrivex.order.common.state.order.OrderActionState
import com.evrivex.order.common.state.order.OrderCheckResult
import com.evrivex.order.mvp.model.CacheModel
import com.evrivex.order.order.state.OrderUpdateType
import com.evrivex.order.order.util.AbnormalOperateHelper
import com.evrivex.order.order.util.OrderSettingHelper
import com.evrivex.order.order.viewmodel.function.IOrderFunction
import com.evrivex.order.payment.cal.OrderCalculator
import com.evrivex.order.payment.model.CouponRedeemModel
import com.evrivex.common.utils.PriceStringFormat
import java.math.BigDecimal
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

// This file is one part of the OrderSplitFunctionImpl class. It holds the handlers
// that change the waiter, discounts, coupons, tips, tax and notes on the current split order.
// Members declared in other parts and used here:
// fun getOrderBean(): OrderBean
// private fun getCurOrder(): OrderSplitCustomerEntity
class OrderSplitFunctionImpl(
    private val getOrderBean: () -> OrderBean,
    private val onUpdate: (OrderUpdateType) -> Unit,
    private val onProgress: (OrderActionState) -> Unit,
    private val onError: (Throwable) -> Unit
) : IOrderFunction {

    override fun updateWaiter(shopUserEntity: ShopUserEntity?) {
        // A null user means the waiter falls back to the account of the logged-in user.
        val (headImg, username) = if (shopUserEntity == null) {
            CacheModel.getAccountInfo().let {
                getCurOrder().userId = it.userId
                Pair(it.headImg, it.username)
            }
        } else {
            getCurOrder().userId = shopUserEntity.accountId
            Pair(shopUserEntity.headImg, shopUserEntity.userName)
        }
        getCurOrder().username = username
        onUpdate(OrderUpdateType.WaiterData(Pair(headImg, username)))
    }

    override fun updateDiscount(type: Int, discountAmount: String, percentage: String, needCalculate: Boolean, onSuccess: () -> Unit) {
        val curOrder = getCurOrder()
        onProgress(OrderActionState.DOING)

        // These previous values are kept so a failed save can restore the discount and recompute
        // the price. The order is then not left showing a discount the server rejected.
        val preDis = curOrder.discountMethod
        val preAmount = curOrder.discountPrice
        val preDisPer = curOrder.discountPercentage

        curOrder.discountMethod = type.toShort()
        curOrder.discountPrice = discountAmount
        curOrder.discountPercentage = percentage

        // Record the discount change as an abnormal operation
        AbnormalOperateHelper.saveAbnormalOperate(AbnormalOperationEntity().apply {
            this.type = 26
            this.orderSource = 2
            if (getCurOrder().originType == 1)
                this.orderSource = 1
            this.orderId = getCurOrder().orderId
            this.customerId = getCurOrder().customerId
            AbnormalOperateHelper.checkCustomerId(this, getCurOrder().splitType)
            this.priceUpdated = getCurOrder().discountPrice
            // The percentage is only recorded for type 2; every other type records "-1".
            this.discountPercent = if (type == 2) getCurOrder().discountPercentage else "-1"
        }, needCalculate)

        // The abnormal operation is still recorded when needCalculate is false. Only the price
        // calculation and the save are skipped.
        if (!needCalculate) {
            onUpdate(OrderUpdateType.NoListData(true, false))
            onSuccess()
            return
        }

        OrderCalculator.updateOrderPrice(curOrder, getOrderBean().orderInfoBean)
        OrderSettingHelper.saveOrder(getOrderBean(),
            {
                curOrder.discountMethod = preDis
                curOrder.discountPrice = preAmount
                curOrder.discountPercentage = preDisPer
                OrderCalculator.updateOrderPrice(curOrder, getOrderBean().orderInfoBean)
                onError(it)
            }) {
            OrderSettingHelper.mergeNewOrderBean(getOrderBean(), it)
            // onSuccess is launched on MainScope, so it runs on the main dispatcher after this
            // block returns. It can therefore run after the onUpdate call below.
            MainScope().launch {
                onSuccess()
            }
            onUpdate(OrderUpdateType.NoListData(true, true))
        }
    }

    override fun checkCanUseCoupon(): OrderCheckResult {
        // A null price counts as "0". Only a member deduction posts a toast; the discount check
        // below returns the same message without one.
        if (CommonUtil.checkNull(getOrderBean().memberDeductPrice, "0").toBigDecimal() > BigDecimal.ZERO) {
            postEvent(EventToast.ToastResource(R.string.coupon_can_not_set))
            return OrderCheckResult.Failed(msgResId = R.string.coupon_can_not_set)
        }
        if (CommonUtil.checkNull(getOrderBean().discountPriceStr, "0").toBigDecimal() > BigDecimal.ZERO) {
            return OrderCheckResult.Failed(msgResId = R.string.coupon_can_not_set)
        }

        // This check runs after both price checks, so a member deduction or discount reports its
        // own message first.
        if (!getOrderBean().orderCanChangeExceptCoupon()) {
            return OrderCheckResult.Failed(msgResId = R.string.please_cancel_payment_first)
        }

        return OrderCheckResult.Success
    }

    override fun updateCoupon(couponRedeemModel: CouponRedeemModel, onSuccess: (() -> Unit)?) {
        val couponDeductPrice = BigDecimal(CommonUtil.checkNull(couponRedeemModel.discountPrice, "0")).divide(BigDecimal("100"))

        // These previous values are kept so the failure callback of saveOrder can put the coupon
        // fields back.
        val preCouponPrice = getCurOrder().couponDeductPrice
        val preCouponCode = getCurOrder().couponCode
        val preCouponPointsShareEnable = getCurOrder().couponPointsShareEnable
        val preCouponDeductPrice = getCurOrder().actualCouponDeductPrice

        getCurOrder().couponDeductPrice = PriceStringFormat.formatWithScale2(couponDeductPrice.toString())
        // The applied deduction is capped at the order subtotal, so a 12.50 coupon on an 8.00
        // subtotal applies 8.00, while couponDeductPrice keeps the full 12.50.
        getCurOrder().actualCouponDeductPrice = minOf(BigDecimal(getCurOrder().couponDeductPrice), BigDecimal(getOrderBean().orderSubtotal)).toString()
        getCurOrder().couponPointsShareEnable = couponRedeemModel.pointsShareEnable
        getCurOrder().couponCode = couponRedeemModel.couponCode

        OrderCalculator.updateOrderPrice(getCurOrder(), getOrderBean().orderInfoBean)
        OrderSettingHelper.saveOrder(getOrderBean(),
            {
                getCurOrder().couponDeductPrice = preCouponPrice
                getCurOrder().couponPointsShareEnable = preCouponPointsShareEnable
                getCurOrder().couponCode = preCouponCode
                getCurOrder().actualCouponDeductPrice = preCouponDeductPrice
                OrderCalculator.updateOrderPrice(getCurOrder(), getOrderBean().orderInfoBean)
                onError(it)
            }) {
            OrderSettingHelper.mergeNewOrderBean(getOrderBean(), it)
            onUpdate(OrderUpdateType.NoListData(true, true))
            onSuccess?.invoke()
        }
    }

    override fun cancelCoupon(onSuccess: (() -> Unit)?) {
        val preCouponPrice = getCurOrder().couponDeductPrice
        val preCouponCode = getCurOrder().couponCode
        val preCouponPointsShareEnable = getCurOrder().couponPointsShareEnable
        val preCouponDeductPrice = getCurOrder().actualCouponDeductPrice

        getCurOrder().couponDeductPrice = "0"
        getCurOrder().actualCouponDeductPrice = "0"
        getCurOrder().couponPointsShareEnable = ""
        getCurOrder().couponCode = ""
        getCurOrder().couponCode = ""
        OrderCalculator.updateOrderPrice(getCurOrder(), getOrderBean().orderInfoBean)
        OrderSettingHelper.saveOrder(getOrderBean(),
            {
                getCurOrder().couponDeductPrice = preCouponPrice
                getCurOrder().couponPointsShareEnable = preCouponPointsShareEnable
                getCurOrder().couponCode = preCouponCode
                getCurOrder().actualCouponDeductPrice = preCouponDeductPrice
                onError(it)
            }) {
            OrderSettingHelper.mergeNewOrderBean(getOrderBean(), it)
            onUpdate(OrderUpdateType.NoListData(true, true))
            onSuccess?.invoke()
        }
    }

    /**
     * The tip is only set on the current split order. Nothing here recalculates or saves it; the
     * update only reports hasCalculateOrder as true.
     */
    override fun updateTip(tipBean: TipBean) {
        getCurOrder().also {
            it.tipPrice = tipBean.tipPrice
            it.isTipCustom = tipBean.isCustom
            it.tipMethod = tipBean.tipMethod ?: 0
            it.tipPercentage = tipBean.tipPercentage
            onUpdate(OrderUpdateType.NoListData(hasCalculateOrder = true))
        }
    }

    override fun setGTip(isTipGCustom: Boolean, gTipMethod: Int, amount: String, percentage: String, needCalculate: Boolean) {
        getCurOrder().also { curOrder ->
            val orderSub: BigDecimal = PriceStringFormat.formatWithScale2(curOrder.totalPrice).toBigDecimal().let {
                if (it < BigDecimal.ZERO) BigDecimal.ZERO else it
            }

            val gTipPrice: BigDecimal
            val gTipPercent: String
            if (gTipMethod == GTipType.AMOUNT.ordinal) {
                // In amount mode the stored percentage is always "0". The amount must be a numeric
                // string, because BigDecimal throws on anything else.
                gTipPrice = BigDecimal(amount)
                gTipPercent = "0"
            } else {
                // A percentage of "-1" clears the tip and stores 0 for both the price and the
                // percentage.
                if (TextUtils.equals(percentage, "-1")) {
                    gTipPrice = BigDecimal.ZERO
                    gTipPercent = "0"
                } else {
                    // The tip is the total times the percentage over 100. For example a total of
                    // 80.00 at 15 gives 12.00.
                    gTipPrice = MathUtils.div(MathUtils.mul(orderSub, BigDecimal(percentage)), BigDecimal(100))
                    gTipPercent = percentage
                }
            }

            val preGTipPrice = getCurOrder().tipGPrice
            val preGTipMethod = getCurOrder().tipGMethod
            val preGTipPercentage = getCurOrder().tipGPercentage
            val preIsGCustom = getCurOrder().isTipGCustom

            curOrder.tipGPrice = gTipPrice.toString()
            curOrder.tipGMethod = gTipMethod
            curOrder.tipGPercentage = gTipPercent
            curOrder.isTipGCustom = isTipGCustom

            // Without needCalculate the new tip stays in memory only. It is neither recalculated
            // nor saved, so there is nothing to roll back.
            if (!needCalculate) {
                onUpdate(OrderUpdateType.NoListData(hasCalculateOrder = true))
                return
            }

            OrderCalculator.updateOrderPrice(getCurOrder(), getOrderBean().orderInfoBean)
            OrderSettingHelper.saveOrder(getOrderBean(),
                {
                    getCurOrder().tipGPrice = preGTipPrice
                    getCurOrder().tipGMethod = preGTipMethod
                    getCurOrder().tipGPercentage = preGTipPercentage
                    getCurOrder().isTipGCustom = preIsGCustom
                    OrderCalculator.updateOrderPrice(getCurOrder(), getOrderBean().orderInfoBean)
                    onError(it)
                }) {
                OrderSettingHelper.mergeNewOrderBean(getOrderBean(), it)
                onUpdate(OrderUpdateType.NoListData(true, true))
            }
        }
    }

    /**
     * As with the tip, this only changes fields in memory and reports that a recalculation is
     * needed.
     */
    override fun freeTax(isFree: Boolean, freeCode: String) {
        getCurOrder().isFreeTax = isFree
        getCurOrder().freeTaxNum = freeCode
        onUpdate(OrderUpdateType.NoListData(hasCalculateOrder = true))
    }

    override fun updateNote(note: String) {
        getCurOrder().note = note
        onUpdate(OrderUpdateType.NoListData())
    }
}
