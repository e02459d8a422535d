package com.evrivex.order.payment.ui

import android.text.TextUtils
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.evrivex.common.utils.MathUtils
import com.evrivex.enginelib.business.bean.LockTypeEnum
import com.evrivex.enginelib.business.bean.enumtype.FoodStatusEnum
import com.evrivex.enginelib.business.bean.enumtype.OrderStatusEnum
import com.evrivex.enginelib.calculator.bean.ServiceFeeItem
import com.evrivex.enginelib.util.CommonUtil
import com.evrivex.order.R
import com.evrivex.order.bean.enums.UserPermissionEnum
import com.evrivex.order.bean.order.OrderBean
import com.evrivex.order.common.event.hideNormalLoading
import com.evrivex.order.databinding.FragmentPayNewBinding
import com.evrivex.order.event.OrderEvent
import com.evrivex.order.golobal.GlobalDataManger
import com.evrivex.order.golobal.LockOrderManger
import com.evrivex.order.log.LogOrderHelper
import com.evrivex.order.manager.LockInfoBuilder
import com.evrivex.order.manager.LockManager
import com.evrivex.order.manager.PrintManager
import com.evrivex.order.payment.paymentstrategy.CardPayment
import com.evrivex.order.payment.paymentstrategy.PaymentProcessor
import com.evrivex.order.payment.pop.PayPresentationDialog
import com.evrivex.order.payment.pop.XPopupExt
import com.evrivex.order.table.dialog.FoodAmountPop
import com.evrivex.order.ui.AppRouter
import com.evrivex.order.ui.dialog.GrantDialog
import com.evrivex.order.ui.dialog.ZBSDialogManger
import com.evrivex.order.ui.fragment.base.NoBackFragment
import com.evrivex.order.ui.view.NumberInputConfig
import com.evrivex.order.ui.view.NumberInputPop
import com.evrivex.order.utils.DelayExecutor
import com.evrivex.common.utils.PriceStringFormat
import com.evrivex.order.utils.ResourcesUtils
import com.evrivex.order.utils.ToastUtil
import com.evrivex.order.utils.oneclick.AntiShake
import com.evrivex.order.utils.payment.codepay.CodePayUnionSdk
import me.yokeyword.eventbusactivityscope.EventBusActivityScope
import java.math.BigDecimal

class OptimizedPayFragment : NoBackFragment() {

    private lateinit var binding: FragmentPayNewBinding
    private var cardPayment: CardPayment? = null
    private var paymentProcessor: PaymentProcessor? = null
    private var payPresentationDialog: PayPresentationDialog? = null
    private var tipAdjustRetryCancel: (() -> Unit)? = null

    private var showCardFee: Boolean = false      // 是否要显示信用卡手续费
    private lateinit var cardFee: String          // 信用卡手续费率

    private fun onBackClick(fragment: OptimizedPayFragment, v: View?) {
        // v must be non-null. Repeated taps on the same view id within the AntiShake window are
        // ignored.
        if (AntiShake.check(v!!.id)) {
            return
        }
        // This toast is only a notice. Going back still happens while splitting.
        if (getSplitAmountUseCase().isSplitting()) {
            ToastUtil.showToast(R.string.pay_back_cancel_split)
        }

        // For type 1 orders, back is blocked once any payment has been recorded. A null or empty
        // list lets it pass.
        if (getOrderBean().orderInfoBean.type == 1) {
            val paymentRecordList = getOrderBean().paymentRecordList
            if (paymentRecordList !=null && paymentRecordList.isNotEmpty()) {
                ToastUtil.showToast(R.string.fast_food_mode_back)
                return
            }
        }

        val orderInfoNeedReloadProductEvent = OrderEvent.OrderInfoNeedReloadProductEvent()
        EventBusActivityScope.getDefault(activity).post(orderInfoNeedReloadProductEvent)
        popPage()
    }

    /**
     * 主页
     */
    private fun onHomeClick(fragment: OptimizedPayFragment, v: View?){
        // The pay lock is released only when an order id exists.
        if (!TextUtils.isEmpty(getOrderBean().orderId)) {
            //主动退出界面
            LockManager.onUnlock(LockInfoBuilder.buildUnlockOrderPay(LockTypeEnum.LOCK_ORDER_PAY, getOrderBean().orderId))
        }
        if (getSplitAmountUseCase().isSplitting()) {
            ToastUtil.showToast(R.string.pay_back_cancel_split)
        }
        AppRouter.popToMainHome()
    }
    /**
     * 点击开Cashbox按钮
     */
    private fun onCashboxTipClick(v: View?) {
        ToastUtil.showToast(R.string.open_cashbox_tips)
    }

    /**
     * 选择服务员
     */
    private fun onWaiterClick(fragment: OptimizedPayFragment, v: View?) { 
        selectWaiter()
    }

    /**
     * 点击会员按钮
     */
    private fun onMemberClick(fragment: OptimizedPayFragment, v: View?) { 
        showBindMemberPop(0)
    }

    /**
     * 长按开钱箱，需先授权
     */
    private fun onCashDrawerLongClick(fragment: OptimizedPayFragment, v: View?): Boolean { 
        // The drawer opens only after the grant dialog succeeds. Returning true consumes the long
        // press, so no normal click follows.
        GrantDialog.Builder.newInstance(context, UserPermissionEnum.CashDrawer)
            .onCreated { showPage ->
                addBaseShowView(showPage)
            }.show { permissionOnly ->
                PrintManager.getInstance().openCashbox(null)
            }
        return true
    }


    private fun onServiceFeeClick(fragment: OptimizedPayFragment, adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // Completed orders and orders with payments that block changes (other than coupons) cannot
        // have their fees edited.
        if (checkOrderCompleted()) {
            return
        }
        if (!getOrderBean().orderCanChangeExceptCoupon()) {
            ToastUtil.showToast(R.string.please_cancel_payment_first)
            return
        }
        val serviceFeeItem = adapter.getItem(position) as ServiceFeeItem
        // 费用类型为2时输入类型为0，其余为1
        val isMoney = if (serviceFeeItem.feeType == 2) 0 else 1
        val hintText = ResourcesUtils.getString(R.string.modify_service_fee, serviceFeeItem.serviceFeeName)
        // The feeType mapping above becomes the NumberInputPop input type.
        showNumberInputPop(hintText, isMoney, serviceFeeInputListener(fragment, serviceFeeItem))
    }

    private fun checkOrderCompleted(): Boolean {
        if (getOrderBean().orderStatus == OrderStatusEnum.COMPLETED) {
            ToastUtil.showToast(R.string.order_completed)
            return true
        }
        return false
    }


    private fun onCouponClick(fragment: OptimizedPayFragment, v: View?) {
        showCouponInfo()
    }

    private fun onFoodFeeClick(fragment: OptimizedPayFragment, v: View?) {
        if (checkOrderCompleted()) {
            return
        }
        if (!getOrderBean().orderCanChangeExceptCoupon()) {
            ToastUtil.showToast(R.string.please_cancel_payment_first)
            return
        }
        val dialog = FoodAmountPop(
                _mActivity,
                ResourcesUtils.getString(R.string.open_table_form_package_fee2),
                getOrderBean().pickFeePrice,
                "1"
        )
        dialog.setBackListener(foodAmountBackListener(fragment))
        dialog.setCancelListener(foodAmountCancelListener(fragment))
        XPopupExt.show(dialog)
        addBaseShowView(dialog)
    }

    private fun onDeliveryFeeClick(fragment: OptimizedPayFragment, v: View?) {
        if (checkOrderCompleted()) {
            return
        }
        if (!getOrderBean().orderCanChangeExceptCoupon()) {
            ToastUtil.showToast(R.string.please_cancel_payment_first)
            return
        }
        val dialog = FoodAmountPop(
                _mActivity,
                ResourcesUtils.getString(R.string.open_table_form_delivery_fee2),
                getOrderBean().deliveryFeePrice,
                "1"
        )
        dialog.setBackListener(deliveryFeeBackListener(fragment))
        dialog.setCancelListener(deliveryFeeCancelListener(fragment))
        XPopupExt.show(dialog)
        addBaseShowView(dialog)
    }

    /**
     * 订单变化后刷新页面显示
     */
    internal fun updateViewAfterOrderChange(orderBean: OrderBean) {
        binding.tvTableName.text = getPaymentInfoUseCase().getTableName()
        binding.tvOrderMoney.text = getPaymentInfoUseCase().getOrderGoodsTotalPrice()
        binding.tvTaxAmount.text = ResourcesUtils.getString(R.string.money_unit) + orderBean.taxPrice
        binding.tvOrderRealMoney.text = ResourcesUtils.getString(R.string.money_unit) + PriceStringFormat.formatWithScale2(orderBean.priceStr)
        binding.tvOrderMoney.text = ResourcesUtils.getString(R.string.money_unit) + getPaymentInfoUseCase().getOrderGoodsTotalPrice()

        // The void layout is used as soon as any payment record exists.
        val showVoid = !orderBean.paymentRecordList.isNullOrEmpty()
        updateButtonLayout(showVoid)
        // A null discount is shown as a negative zero amount.
        binding.tvDiscountAmount.text = String.format(ResourcesUtils.getString(R.string.negative_amount), PriceStringFormat.formatWithScale2(CommonUtil.checkNull(orderBean.discountPriceStr, "0")))

        updatePointView()
        updatePackFeeAndDeliveryFee()
        updateConvFee()
        updateCouponView()
        updateDiscountPercent()
        updateMemberPoints()
        updateGtipView()
        updateAmountView()
        updatePayList()
        updateSecondDisplay()
        updateServiceFeeView()
    }

    /**
     * 延迟500ms检查是否有未定义状态的菜品，有则提示返回购物车
     */
    private fun checkoutOrderInfo() {
        // The check runs 500ms later and reads the order as it is then, not as it was when this
        // was called.
        DelayExecutor.postDelayed(500) {
            var isNoDefine = false
            getOrderBean().orderInfoBean.list.let {
                for (orderableBean in it) {
                    // One undefined item is enough to prompt, so the scan stops at the first
                    // match.
                    if (orderableBean.saveStatus == FoodStatusEnum.NO_DEFINE.type) {
                        isNoDefine = true
                        break
                    }
                }
            }

            if (isNoDefine) {
                ZBSDialogManger.showDialog(context, "", getString(R.string.payment_food_checkout_info), R.string.back_to_cart, false
                ) { isTrue ->
                    if (isTrue) {
                        popPage()
                    }
                }
            }

        }
    }

    private fun showNumberInputPop(title: String, inputType: Int, backListener: (type: Int?, title: String?, inputData: String?) -> Boolean) {
        val defaultInput = getPaymentInfoUseCase().getOrderGoodsTotalPrice()
        // If formatting fails for any reason, the raw total is shown as the default instead.
        val inputShow = try {
            PriceStringFormat.formatWithScale2(defaultInput)
        } catch (e: Throwable) {
            e.printStackTrace()
            defaultInput
        }

        // Input starts empty and shows the order goods total as its hint and default.
        val numberInputPop = NumberInputConfig(type = inputType, maxSymbolSize = 2, inputData = "", title = title, inputShow = inputShow, defaultInput = inputShow, leastPayment = 0)
            .let { NumberInputPop(_mActivity, it, backListener) }

        XPopupExt.show(numberInputPop)
        addBaseShowView(numberInputPop)
    }

    private fun initViewByData() {
        val binding = binding
        if (GlobalDataManger.shopInfoManger.shopSettingEntity != null) {
            // Only the value 1 turns the fee rows on. A missing shop setting keeps them hidden.
            showCardFee = GlobalDataManger.shopInfoManger.shopSettingEntity!!.posTransactionFeeEnable == 1
            val cardFeeStr = GlobalDataManger.shopInfoManger.shopSettingEntity!!.posTransactionFee
            cardFee = cardFeeStr
        }

        binding.llCardFee.visibility = if (showCardFee) View.VISIBLE else View.GONE
        binding.llCardPrice.visibility = if (showCardFee) View.VISIBLE else View.GONE
        // cardFee is lateinit but is read only here. showCardFee can become true only in the block
        // above, which assigns cardFee in the same step, so it is always set when this runs.
        if (showCardFee) {
            // cardFee holds a rate, shown as a percentage with two decimals, e.g. "0.035" × 100 =
            // 3.5, shown as "3.50%". BigDecimal throws if the setting is not a plain number.
            val cardFeePer = PriceStringFormat.formatWithScale2(MathUtils.mul(BigDecimal(cardFee), BigDecimal("100")).toString()) + "%"
            binding.tvCardFeeTitle.text = String.format(ResourcesUtils.getString(R.string.credit_card_fee), cardFeePer)
        }
        // For customers with splitType 2, the tax, discount and gTip rows stay hidden.
        if (getOrderBean().customerEntity != null && getOrderBean().customerEntity!!.splitType == 2) {
            binding.taxContainer.visibility = View.GONE
            binding.discountContainer.visibility = View.GONE
            binding.gTipContainer.visibility = View.GONE
        }

        updateUserInfo(getOrderBean())
    }

    override fun onDestroyView() {
        // requireArguments throws if the fragment was created without arguments.
        if (requireArguments().getBoolean("enter_from_detail")) {
            LockOrderManger.exitOrder("", null)
        }

        // The order may already be gone, so the logged ids can be null.
        val orderBean = getOrderViewModel().getOrderBeanData().value?.orderBean
        LogOrderHelper.exitPage(this@OptimizedPayFragment.javaClass.simpleName, orderBean?.orderInfoBean?.orderId, orderBean?.customerEntity?.customerId)

        // Blocks are cleared before dismissing, so no pending callback reaches a view that is
        // being torn down.
        payPresentationDialog?.also {
            it.clearBlock()
            if(it.isShowing){
                it.dismiss()
            }
        }
        // Fields are nulled after teardown so a repeated call does nothing for them.
        payPresentationDialog = null
        tipAdjustRetryCancel?.invoke()
        tipAdjustRetryCancel = null
        hideNormalLoading()
        EventBusActivityScope.getDefault(activity).unregister(this)
        CodePayUnionSdk.clear()
        cardPayment?.detachPayUI()
        cardPayment = null
        paymentProcessor = null
        getPaymentMemberManger().onDestroy()
        // The flag is reset together with the event bus unregister, so pay events stop being
        // treated as handled by this page.
        GlobalDataManger.isDealPayEvent = false
        // All teardown runs before super.onDestroyView().
        super.onDestroyView()
    }
}
