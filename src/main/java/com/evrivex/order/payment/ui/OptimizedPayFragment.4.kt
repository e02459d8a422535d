package com.evrivex.order.payment.ui

import android.text.TextUtils
import android.widget.LinearLayout
import androidx.core.view.isVisible
import com.evrivex.enginelib.business.bean.enumtype.OrderPaymentStatusEnum
import com.evrivex.enginelib.business.bean.enumtype.OrderStatusEnum
import com.evrivex.enginelib.util.CommonUtil
import com.evrivex.order.R
import com.evrivex.order.bean.ChannelMethod
import com.evrivex.order.bean.order.OrderBean
import com.evrivex.order.common.state.GTipType
import com.evrivex.order.databinding.FragmentPayNewBinding
import com.evrivex.order.event.IslandEvent
import com.evrivex.order.order.adapter.OrderServiceFeeUtil
import com.evrivex.order.payment.pop.XPopupExt
import com.evrivex.order.payment.state.ReceiptGetMethod
import com.evrivex.order.presentation.ImageDisplayConfig
import com.evrivex.order.presentation.ImageDisplayManager
import com.evrivex.order.ui.fragment.base.NoBackFragment
import com.evrivex.order.ui.view.NumberInputConfig
import com.evrivex.order.ui.view.NumberInputPop
import com.evrivex.common.utils.PriceStringFormat
import com.evrivex.order.utils.ResourcesUtils
import com.evrivex.order.utils.ToastUtil
import com.evrivex.order.utils.getPayFinshMemberGetPointsStr
import java.math.BigDecimal
import me.yokeyword.eventbusactivityscope.EventBusActivityScope

class OptimizedPayFragment : NoBackFragment() {

    private lateinit var binding: FragmentPayNewBinding

    /**
     * 显示小费输入弹窗
     */
    private fun showGtipNumberInputPop(
        title: String,
        inputType: Int,
        backListener: (Int, String, String) -> Boolean,
    ) {
        // 预填小费计算总金额，格式化失败时使用原值
        val prefMoney = paymentInfoUseCase.gtipCalTotalPrice
        // formatWithScale2 may throw on a malformed amount. The raw string is then prefilled
        // unformatted instead of failing to open the popup.
        val prefMoneyFmt = try {
            PriceStringFormat.formatWithScale2(prefMoney)
        } catch (e: Throwable) {
            e.printStackTrace()
            prefMoney
        }

        val numberInputPop = NumberInputPop(
            _mActivity,
            NumberInputConfig(inputType, 2, "", title, prefMoneyFmt, prefMoneyFmt, 0),
            backListener
        )
        XPopupExt.show(numberInputPop)
        addBaseShowView(numberInputPop)
    }

    /**
     * 更新服务费/税收视图
     */
    private fun updateServiceFeeView() {
        // The second argument picks the tax list; the false call below builds the non-tax list for
        // the other adapter.
        val serviceFeeTypeTax = OrderServiceFeeUtil.toServiceFeeItemListTax(
            getOrderBean().serviceFeeList,
            true,
            getOrderBean().cashDiscount,
            true
        )

        val serviceFeeType = OrderServiceFeeUtil.toServiceFeeItemListTax(
            getOrderBean().serviceFeeList,
            false,
            getOrderBean().cashDiscount,
            true
        )

        serviceFeeAdapter.setNewData(serviceFeeType)
        serviceFeeAdapterTax.setNewData(serviceFeeTypeTax)
    }

    /**
     * 更新按钮布局
     */
    private fun updateButtonLayout(isVoidOrder: Boolean) {
        binding.cancelPayTextView.isVisible = isVoidOrder

        val printParams = binding.printTextView.layoutParams as LinearLayout.LayoutParams
        val cancelParams = binding.cancelPayTextView.layoutParams as LinearLayout.LayoutParams
        val splitParams = binding.amountSplitTextView.layoutParams as LinearLayout.LayoutParams
        // cancelParams keeps its old weight in the else branch. That is harmless there because
        // isVisible false makes the view GONE and it takes no space.
        if (isVoidOrder) {
            // For a void order print, cancel and split share the width 3:5:5; otherwise print and
            // split share it 1:1.
            printParams.weight = 3f
            cancelParams.weight = 5f
            splitParams.weight = 5f
        } else {
            printParams.weight = 1f
            splitParams.weight = 1f
        }
    }

    /**
     * 拆分支付视图更新
     */
    fun updateSplitAmountView(isSplit: Boolean) {
        binding.llSplitAmount.isVisible = isSplit
        // While the split panel is shown, print and cancel are disabled.
        binding.printTextView.isEnabled = !isSplit
        binding.cancelPayTextView.isEnabled = !isSplit
        binding.amountSplitTextView.isSelected = isSplit // 分单支付展示的时候，要刷新右边xml颜色
    }

    /**
     * 会员积分更新
     * 直接根据 orderBean.memberDeductPrice 展示积分抵扣金额
     */
    private fun updateMemberPoints() {
        // 会员积分抵扣金额（为0/-1则隐藏）当前订单的使用积分
        val memberPointAmount =
            CommonUtil.checkNull(getOrderBean().memberDeductPrice, "0").toBigDecimal()

        // A null price defaults to "0", so both null and -1 hide the row. A non-numeric string
        // makes toBigDecimal throw.
        if (memberPointAmount > BigDecimal.ZERO) {
            binding.pointsContainer.isVisible = true
            binding.tvOrderPointsMoney.text =
                "-${ResourcesUtils.getString(R.string.money_unit)}${PriceStringFormat.formatWithScale2(memberPointAmount.toString())}"
        } else {
            binding.pointsContainer.isVisible = false
        }
    }

    /**
     * 更新折扣百分比
     */
    private fun updateDiscountPercent() {
        // Text is built only for discountMethod 2 with a positive percentage, e.g. "15" becomes
        // "(15%)". Visibility below depends only on the percentage.
        val discountContent =
            if (getOrderBean().discountMethod == 2) getOrderBean().discountPercentage.let {
                if (CommonUtil.checkNull(it, "0").toBigDecimal() > BigDecimal("0")) {
                    "($it" + "%)"
                } else {
                    it
                }
            } else {
                ""
            }

        val discountPercent: BigDecimal =
            CommonUtil.checkNull(getOrderBean().discountPercentage, "0").toBigDecimal()

        if (discountPercent > BigDecimal("0")) {
            binding.discountPercentTextView.isVisible = true
            binding.discountPercentTextView.text = discountContent
        } else {
            binding.discountPercentTextView.isVisible = false

        }
    }

    /**
     * 更新小费金额
     */
    private fun updateGtipView() {
        val tipAmount = PriceStringFormat.formatWithScale2(getOrderBean().gTipPrice.toString())
        // 使用订单保存的小费百分比，顾客改了小费，这里显示出来
        var tipRate = getOrderBean().gtipPercentage
        // A stored rate of "-1" falls back to onlineTipPercent.
        if(TextUtils.equals(getOrderBean().gtipPercentage,"-1")){
            tipRate = getOrderBean().onlineTipPercent
        }
        // Only the percentage mode shows the rate. stripTrailingZeros trims "15.00" to "15", and
        // toPlainString keeps "10.00" as "10" rather than "1E+1".
        if(getOrderBean().gTipMethod == GTipType.PERCENTAGE.ordinal){
            binding.tvGTipAmount.text = String.format(
                ResourcesUtils.getString(R.string.tip_amount),
                tipAmount,
                tipRate.toBigDecimal().stripTrailingZeros().toPlainString()
            )
        }else{ // 在线点餐的cash模式小费
            binding.tvGTipAmount.text = String.format(
                ResourcesUtils.getString(R.string.tip_amount_online),
                tipAmount
            )
        }

    }

    /**
     * 更新积分视图
     */
    private fun updatePointView() {
        // The BigDecimal constructor throws on a non-numeric string, as in updateMemberPoints.
        val memberDeductPrice = BigDecimal(CommonUtil.checkNull(getOrderBean().memberDeductPrice, "0"))
        if (memberDeductPrice > BigDecimal.ZERO) {
            binding.pointsContainer.isVisible = true
            binding.tvOrderPointsMoney.text = "-${ResourcesUtils.getString(R.string.money_unit)}${
                PriceStringFormat.formatWithScale2(memberDeductPrice.toString())
            }"
        } else {
            binding.pointsContainer.isVisible = false
        }
    }

    /**
     * 更新优惠券视图
     */
    private fun updateCouponView() {
        val couponDiscount = BigDecimal(CommonUtil.checkNull(getOrderBean().actualCouponDeductPrice, "0"))
        if (couponDiscount > BigDecimal.ZERO) {
            binding.couponContainer.isVisible = true
            binding.tvOrderCouponMoney.text = "-${ResourcesUtils.getString(R.string.money_unit)}${
                PriceStringFormat.formatWithScale2(couponDiscount.toString())
            }"
        } else {
            binding.couponContainer.isVisible = false
        }
    }

    /**
     * 更新打包费和配送费 (只展示打包费和配送费)
     */
    private fun updatePackFeeAndDeliveryFee() {
        // 外卖展示配送费和打包费
        if (getOrderBean().orderInfoBean.type == ChannelMethod.Delivery.type) {
            binding.packFeeContainer.isVisible = true
            binding.deliveryFeeContainer.isVisible = true
            binding.tvPackPeeAmount.text =
                "${ResourcesUtils.getString(R.string.money_unit)}${PriceStringFormat.formatWithScale2(getOrderBean().pickFeePrice)}"
            binding.tvDeliveryFeeAmount.text =
                "${ResourcesUtils.getString(R.string.money_unit)}${PriceStringFormat.formatWithScale2(getOrderBean().deliveryFeePrice)}"
        } else if (getOrderBean().orderInfoBean.type == ChannelMethod.Dinein.type) {
            // 堂食不展示打包费
            binding.packFeeContainer.isVisible = false
            binding.deliveryFeeContainer.isVisible = false
        } else {
            // 外带展示打包费，不展示配送费
            binding.packFeeContainer.isVisible = true
            binding.deliveryFeeContainer.isVisible = false
            binding.tvPackPeeAmount.text =
                "${ResourcesUtils.getString(R.string.money_unit)}${PriceStringFormat.formatWithScale2(getOrderBean().pickFeePrice)}"

        }

    }

    /**
     * 更新便利费
     */
    private fun updateConvFee() {
        val convFeePrice = getOrderBean().convFeePrice
        // 存在便利费
        if (CommonUtil.checkNull(convFeePrice, "0").toBigDecimal() > BigDecimal("0")) {
            binding.convenienceContainer.isVisible = true
            binding.tvConvenienceAmount.text =
                "${ResourcesUtils.getString(R.string.money_unit)}${PriceStringFormat.formatWithScale2(convFeePrice)}"
        } else {
            binding.convenienceContainer.isVisible = false
        }
    }

    fun getOrderBean(): OrderBean {
        // The !! throws if orderBeanData holds no value yet, so every updater here must run only
        // after an order is loaded.
        return orderViewModel.orderBeanData.value!!.orderBean
    }

    private fun getIsPayFinsh(): Boolean =
        getOrderBean().orderStatus == OrderStatusEnum.COMPLETED &&
                getOrderBean().orderPaymentStatus == OrderPaymentStatusEnum.FULL_PAID

    /** 根据手机号码查询会员信息 */
    fun updateMemberInfo() {
        // No lookup is made for a null or empty mobile.
        if(getOrderBean().memberMobile.isNullOrEmpty()){
            return
        }
        // The error toast and the member handling are independent, so both may run in one
        // callback.
        memberViewModel.loginMember(getOrderBean().memberMobile) { error, memberBean ->
            if (error != null) {
                ToastUtil.showToast(error.message ?: ResourcesUtils.getString(R.string.net_request_fail))
            }
            if (memberBean != null) {
                paymentMemberManger.setCurrentMemberInfoModel(memberBean)
                // 更新积分信息
                notifyMemberInfoUpdate()
                // A member is only bound when the order has no card id, so an existing binding is
                // never replaced.
                if (TextUtils.isEmpty(getOrderBean().memberCardId)) {
                    orderViewModel.bindMember(memberBean)
                }
            }
        }
    }
    private fun notifyMemberInfoUpdate() {
        // The event is posted only when a formatted points string is returned.
        paymentMemberManger.getMemberRemainingPointsFormat(getOrderBean())?.let {
            EventBusActivityScope.getDefault(_mActivity)
                .post(IslandEvent.IslandShowMemberInfoEvent(it))
        }
    }

    fun payComplete(receiptGetMethod: ReceiptGetMethod? = null, isPrint: Boolean = true, isClose: Boolean = false) {
        // Nothing happens unless the order is both COMPLETED and FULL_PAID. This is the same test
        // as getIsPayFinsh, so a partial payment never earns points or closes the page.
        if (getOrderBean().orderStatus == OrderStatusEnum.COMPLETED &&
            getOrderBean().orderPaymentStatus == OrderPaymentStatusEnum.FULL_PAID
        ) {
            ImageDisplayConfig.setIsPayEndState(true)
            paymentMemberManger.memberPointEarn(
                getOrderBean().orderIdIfNullLocalOrderId,
                getOrderBean().pointsPaidPrice,
                getOrderBean().memberCardId,
            )

            ToastUtil.showToast(getPayFinshMemberGetPointsStr(false))
            ImageDisplayManager.showToast(getPayFinshMemberGetPointsStr(true))
            // If this is already the UI thread, runOnUiThread runs the block at once. Otherwise
            // the block is queued and may run after updateOrder and popPage below. It is skipped
            // entirely when activity is null.
            activity?.runOnUiThread {
                eReceipt(isPrint,receiptGetMethod)
                // The image ad only starts if this fragment is still the current one when the
                // block runs.
                if(getCurrentFragment()==this){
                    tConductOrderImageAD()
                }
            }

            // 更新广告页面展示的金额为0，设置为支付完成状态
            ImageDisplayManager.updateOrder(
                mutableListOf(),
                "0","0",
                getOrderBean().orderInfoBean,
                0,
                null
            )

            // With isClose set, popPage is skipped and the page stays on the stack, but points and
            // display updates have already run.
            if (isClose) {
                return
            }
            popPage()
        }
    }


}
