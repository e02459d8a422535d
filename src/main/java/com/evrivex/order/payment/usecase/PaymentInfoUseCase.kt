/*
 * Holds one OrderBean and derives payment-screen data from it: a header label, totals, the goods
 * list, coupon eligibility and the payment records that are not fully refunded. It also pushes
 * that data to the second display. setOrderBean should be called first; until then, every method
 * reads an empty OrderBean(null). updateSecondDisplayFoods also publishes the same bean to
 * SpiritIslandViewModelManager, so both share one object.
 */
package com.evrivex.order.payment.usecase

import android.text.TextUtils
import com.evrivex.clientlib.entity.OrderInfoBean
import com.evrivex.clientlib.entity.PaymentRecordEntity
import com.evrivex.enginelib.util.CommonUtil
import com.evrivex.order.R
import com.evrivex.order.bean.order.OrderBean
import com.evrivex.order.bean.order.OrderBeanCalTools
import com.evrivex.order.bean.order.OrderListBean
import com.evrivex.order.order.util.OrderSettingHelper
import com.evrivex.order.presentation.ImageDisplayManager
import com.evrivex.order.setting.NormalConstant
import com.evrivex.common.utils.PriceStringFormat
import com.evrivex.order.utils.ResourcesUtils
import com.evrivex.order.utils.SpiritIslandViewModelManager
import com.evrivex.order.utils.ToastUtil
import java.math.BigDecimal
import java.util.ArrayList

class PaymentInfoUseCase {
    private var orderBean = OrderBean(null)

    fun setOrderBean(orderBean: OrderBean) {
        this.orderBean = orderBean
    }

    /**
     * In dinner mode, builds table name, then "-customerName" and "  #oid" when present, e.g.
     * "T5-A  #102". Otherwise returns only "#oid", or "" without an oid.
     */
    fun getTableName(): String {
        if (NormalConstant.IS_DINNER) {
            var tableName: String = orderBean.getTableName()
            if (!TextUtils.isEmpty(orderBean.customerName)) {
                tableName += "-" + orderBean.customerName
            }
            if (!TextUtils.isEmpty(orderBean.getOid())) {
                tableName += "  #" + orderBean.getOid()
            }
            return tableName
        } else {
            if (!TextUtils.isEmpty(orderBean.getOid())) {
                return "#" + orderBean.getOid()
            }
        }

        return ""
    }

    fun getOrderGoodsTotalPrice(): String {
        // When a customer entity is set, its own total is shown instead of the whole order's
        // total.
        return if (orderBean.customerEntity != null) {
            PriceStringFormat.formatWithScale2(orderBean.customerEntity?.totalPrice)
        } else {
            PriceStringFormat.formatWithScale2(orderBean.getOrderInfoBean().totalPrice)
        }
    }

    fun getGtipCalTotalPrice(): String {
        return with(OrderBeanCalTools) { orderBean.getGtipCalTotalPrice() }
    }

    fun updateSecondDisplayFoods() {
        val orderGoods = getOrderGoods()

        val orderList: ArrayList<OrderListBean> = ArrayList()
        // Each goods item is wrapped in an OrderListBean because the second-screen update takes
        // that type.
        for (orderGoodsBean in orderGoods) {
            val tempOrderListBean = OrderListBean()
            tempOrderListBean.orderGoodsBean = (orderGoodsBean)
            orderList.add(tempOrderListBean)
        }

        SpiritIslandViewModelManager.orderBean = orderBean

        //第二屏
        ImageDisplayManager.updateOrder(orderList,
            orderBean.priceStr,
            orderBean.getCashDicountOrderTotal(),
            orderBean.getOrderInfoBean(),
            orderBean.getCashDiscountType(),
            orderBean!!.serviceFeeList
        )
    }

    fun getOrderGoods(): List<OrderInfoBean.OrderGoodsBean> {

        // Either chosen list may be null; the elvis turns that into an empty list.
        return (if (orderBean.customerEntity != null && orderBean.customerEntity!!.splitType.toInt() == 1) {
            //是选择菜品支付的订单 要展示选中的菜品
            orderBean.customerEntity!!.goodsList
        } else {
            orderBean.getOrderInfoBean().list
        }) ?: emptyList()
    }


    fun updateSecondDisplayPrice() {
        ImageDisplayManager.updateOrderPrice(
            OrderSettingHelper.getOrderAmountList(orderBean)
        )
    }

    /**
     * The checks run in order and stop at the first failure, so only one toast is shown. A
     * positive member deduction or a positive discount blocks coupons, as does an order that
     * cannot be changed apart from its coupon.
     */
    fun checkCanUseCoupon(): Boolean {
        //是否有使用会员折扣
        val memberDeductPrice = orderBean.getMemberDeductPrice()
        // A missing deduction string is passed to checkNull with "0" as the fallback before it is
        // compared with zero.
        if (BigDecimal(CommonUtil.checkNull(memberDeductPrice, "0"))
                .compareTo(BigDecimal.ZERO) > 0
        ) {
            ToastUtil.showToast(ResourcesUtils.getString(R.string.coupon_can_not_set))
            return false
        }


        //是否有使用折扣
        val discountPriceStr = orderBean.getDiscountPriceStr()
        if (BigDecimal(
                CommonUtil.checkNull(
                    discountPriceStr,
                    "0"
                )
            ).compareTo(BigDecimal.ZERO) > 0
        ) {
            ToastUtil.showToast(ResourcesUtils.getString(R.string.coupon_can_not_set))
            return false
        }

        // 订单是否可以进行修改
        if (!orderBean.orderCanChangeExceptCoupon()) {
            ToastUtil.showToast(R.string.please_cancel_payment_first)
            return false
        }

        return true
    }

    fun getUnVoidRecordList(): MutableList<PaymentRecordEntity> {
        val allRecords = orderBean.getPaymentRecordList()
        // Returns a new empty mutable list when there are no records; otherwise the filtering is
        // delegated to the order bean.
        if (allRecords.isNullOrEmpty()) {
            return mutableListOf()
        }
        return orderBean.getUnFullRefundRecordList(allRecords)
    }
}
