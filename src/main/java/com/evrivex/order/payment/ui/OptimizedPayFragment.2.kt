package com.evrivex.order.payment.ui

import android.view.MotionEvent
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.evrivex.common.utils.MathUtils
import com.evrivex.enginelib.business.bean.enumtype.PayMethodEnum
import com.evrivex.enginelib.util.CommonUtil
import com.evrivex.loglib.LogReport
import com.evrivex.loglib.data.LogModuleEnum
import com.evrivex.order.R
import com.evrivex.order.bean.enums.UserPermissionEnum
import com.evrivex.order.common.state.GTipType
import com.evrivex.order.databinding.FragmentPayNewBinding
import com.evrivex.order.order.pop.OrderDiscountConfig
import com.evrivex.order.order.pop.OrderDiscountPop
import com.evrivex.order.order.viewmodel.function.IOrderPrintFunction
import com.evrivex.order.payment.cal.PaymentCalculator
import com.evrivex.order.payment.cal.PaymentRemainResponse
import com.evrivex.order.payment.model.SplitAmountModel
import com.evrivex.order.payment.pop.MemberRedeemInfoPop
import com.evrivex.order.payment.pop.PaymentCancelPayDataPop
import com.evrivex.order.payment.pop.XPopupExt
import com.evrivex.order.ui.dialog.GrantDialog
import com.evrivex.order.ui.fragment.base.NoBackFragment
import com.evrivex.order.utils.DelayExecutor
import com.evrivex.order.utils.MemberConfig
import com.evrivex.common.utils.PriceStringFormat
import com.evrivex.order.utils.ResourcesUtils
import com.evrivex.order.utils.ToastUtil
import com.evrivex.order.utils.oneclick.AntiShake
import java.math.BigDecimal

class OptimizedPayFragment : NoBackFragment() {

    // 数据绑定对象
    private lateinit var binding: FragmentPayNewBinding

    // 初始化数据
    private var isOpf = false
    private var cardFee: String? = null
    private var amountData: PaymentRemainResponse? = null

    /**
     * 初始化事件监听器
     */
    override fun initAction() {
        // 初始化会员相关状态
        MemberConfig.setIsCardPay(false)
        // Card pay is switched off and the member card bean cleared before any listener runs, so
        // this screen starts with no card state.
        MemberConfig.setMemberCardBean(null, null, null, null, null)

        // 设置右侧布局触摸事件，用于隐藏分单选项
        binding.layerRight.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_DOWN
                && binding.llSplitAmount.visibility == View.VISIBLE
            ) {
                // Any press on the right panel while the split list is open collapses that list.
                updateSplitAmountView(false)
            }
            // Returning false leaves the touch unconsumed, so views under the right panel still
            // get it.
            false
        }

        // 分单金额按钮点击事件
        binding.amountSplitTextView.setOnClickListener {
            // 检查订单是否已完成
            if (checkOrderCompleted()) return@setOnClickListener

            // 收起分单列表，或请求修改支付金额的授权
            if (binding.llSplitAmount.visibility == View.VISIBLE) {
                updateSplitAmountView(false)
            } else {
                // Opening the split list needs authorization first. The callback receives the
                // binding to update the view once authorization is granted.
                grantModifyPaymentAmount(ModifyAmountCallback(this, binding))
            }
        }

        // 分单列表项点击事件
        splitAmountAdapter.setOnItemClickListener { adapter, view, position ->
            // 标记当前项为选中状态
            (splitAmountAdapter.data[position] as SplitAmountModel).select = true

            // 更新分单信息和剩余支付金额数据
            splitAmountUseCase.selectSplitAndUpdateRemain(
                amountData, splitAmountAdapter.data, position, cardFee, isOpf
            )

            // 更新现金支付界面的剩余金额
            cashPayFragment.updateRemainAmountData(amountData)

            // 通知适配器数据已更改
            splitAmountAdapter.notifyDataSetChanged()

            // 延迟 100ms 后执行回调
            DelayExecutor.postDelayed(100, SplitRefreshCallback(this))
        }

        // 打印小票按钮点击事件
        binding.printTextView.setOnClickListener {
            GrantDialog.Builder.newInstance(context, UserPermissionEnum.Print)
                .onCreated { addBaseShowView(it) }
                .show { printOrderManual() }
        }

        // 支付记录单项点击事件
        payRecordAdapter.setOnItemChildClickListener { adapter, view, position ->
            // 防抖动检查
            if (AntiShake.check("payRecordAdapter")) return@setOnItemChildClickListener

            // 获取点击的支付记录项
            val item = payRecordAdapter.getItem(position)

            // 如果点击的是打印图标，打印该交易小票
            if (view.id == R.id.iv_print && item != null) {
                (orderViewModel as IOrderPrintFunction).printTradeReceiptManual(item)
            }
        }

        // 订单折扣金额点击事件
        binding.tvDiscountAmount.setOnClickListener {
            // 检查订单是否已完成
            if (checkOrderCompleted()) return@setOnClickListener

            // 检查订单是否允许变更
            if (!getOrderBean().orderCanChangeExceptCoupon()) {
                // Discounts can only change when the order allows changes other than coupons.
                // Otherwise the user is asked to cancel payments first.
                ToastUtil.showToast(R.string.please_cancel_payment_first)
                return@setOnClickListener
            }

            // 获取订单号和格式化订单金额
            val orderBean = getOrderBean()
            val oriOrderNo = orderBean.oid
            // Null order total or coupon deduction count as "0". For example, 100.00 minus 15.00
            // gives 85.00. This value and the order number are read at click time, before
            // authorization.
            val orderAmount = PriceStringFormat.formatWithScale2(
                BigDecimal(CommonUtil.checkNull(orderBean.totalPriceStr, "0"))
                    .subtract(BigDecimal(CommonUtil.checkNull(orderBean.actualCouponDeductPrice, "0")))
                    .toString()
            )

            // 显示授权对话框，关联多个权限
            GrantDialog.Builder.newInstance(
                _mActivity, UserPermissionEnum.OrderDiscountPercent, UserPermissionEnum.OrderDiscountPrice
            )
                .setHeader(ResourcesUtils.getString(R.string.grant_approval_order_discount))
                .onCreated { addBaseShowView(it) }
                .showWith { grantInfoModel, _ ->
                    // 获取订单商品总金额
                    val orderGoodsTotalPrice = paymentInfoUseCase.getOrderGoodsTotalPrice()

                    // 最大值为商品总金额减去优惠券抵扣金额
                    val maxNumValue = BigDecimal(orderGoodsTotalPrice)
                        .subtract(BigDecimal(CommonUtil.checkNull(getOrderBean().actualCouponDeductPrice, "0")))

                    // 创建折扣配置对象
                    val data = OrderDiscountConfig(1, "", maxNumValue.toString(), "100")
                    // The discount cap set above is the goods total minus the coupon deduction.
                    // For example, 80 minus 10 gives 70.
                    data.orderNo = oriOrderNo
                    data.orderAmount = orderAmount

                    // 创建并显示订单折扣弹窗
                    val pop = OrderDiscountPop(
                        _mActivity,
                        data,
                        if (grantInfoModel.currentAuthorizer != null) grantInfoModel.claimedPermissions else null,
                        null
                    )
                    // The pop receives the claimed permissions only when an authorizer is present,
                    // and null otherwise.
                    pop.setBackListener(OrderDiscountCallback(this, grantInfoModel, pop))

                    XPopupExt.show(pop)
                    // Each shown pop is registered through addBaseShowView, like the grant dialogs
                    // in onCreated.
                    addBaseShowView(pop)
                }
        }

        // 订单金额点击事件
        binding.tvOrderMoney.setOnClickListener {
            // 计算分单比例
            val item =
                if (getOrderBean().customerEntity != null && getOrderBean().customerEntity.splitType == 2)
                    // The ratio appears only for split type 2. It is the customer's total divided
                    // by the order total, so 30 of 120 gives 0.25. Otherwise the pop gets an empty
                    // string.
                    PriceStringFormat.formatWithScale2(
                        MathUtils.div(
                            BigDecimal(getOrderBean().customerEntity.totalPrice),
                            BigDecimal(getOrderBean().totalPrice)
                        ).toString()
                    )
                else ""

            // 显示订单信息弹窗
            val pop = PayOrderInfoPop(_mActivity, getOrderBean(), item)

            XPopupExt.show(pop)
            addBaseShowView(pop)
        }

        // 税金点击事件
        binding.tvTaxAmount.setOnClickListener {
            LogReport.i(
                LogModuleEnum.ORDER.descriptionZh, LogModuleEnum.ORDER.descriptionEn,
                "用户查看税金详情", LogModuleEnum.ORDER)


            // 获取税务类型映射
            val taxTypeMap = PaymentCalculator.getTaxTypeMap(getOrderBean())
            // With no tax types there is nothing to list, so no pop is shown.
            if (taxTypeMap.isEmpty()) {
                return@setOnClickListener
            }

            // 显示税务信息弹窗
            val pop = PayTaxInfoPop(_mActivity, getOrderBean().tableName, getOrderBean().taxPrice, taxTypeMap)

            XPopupExt.show(pop)
            addBaseShowView(pop)
        }

        // 取消支付按钮点击事件
        binding.cancelPayTextView.setOnClickListener {
            // 防抖动检查
            if (AntiShake.check("cancelTextView")) return@setOnClickListener

            // 获取未作废的支付记录列表
            val payRecordList = paymentInfoUseCase.unVoidRecordList

            // Removal goes through the iterator so entries can be dropped during the walk.
            // Removing from the list inside a for-each loop would throw
            // ConcurrentModificationException.
            val iterator = payRecordList.iterator()
            while (iterator.hasNext()) {
                val next = iterator.next()
                // 根据支付方式判断使用现金价格还是刷卡价格
                val price = if (next.payMethod == PayMethodEnum.CARD.type) {
                    next.cardPrice
                } else {
                    next.cashPrice
                }
                // Card payments are measured by cardPrice and all others by cashPrice. A null tip
                // counts as zero.
                val paidAmount = BigDecimal(price).add(BigDecimal(CommonUtil.checkNull(next.tipPrice, "0")))
                // compareTo ignores scale, so "11.5" and "11.50" count as equal. A record stays
                // only when its price plus tip equals what can still be refunded. For example, a
                // 10.00 card price plus a 1.50 tip against 11.50 refundable stays, but against
                // 5.00 it is dropped.
                if (paidAmount.compareTo(BigDecimal(CommonUtil.checkNull(next.canRefundPrice, "0"))) != 0) {
                    // 如果支付金额+小费与可退款价格不同，则移除该记录
                    iterator.remove()
                }
            }

            // Only records that can still be refunded in full remain at this point. With none
            // left, no cancel pop is shown.
            if (payRecordList.isEmpty()) {
                return@setOnClickListener
            }

            // 显示取消支付数据弹窗
            val pop = PaymentCancelPayDataPop(_mActivity, payRecordList)
            // The callback handles the actual cancel of the records the user picks.
            pop.setCancelPaymentBlock(CancelPaymentCallback(this))
            XPopupExt.show(pop)
            addBaseShowView(pop)
        }

        // 使用会员积分金额点击事件
        binding.tvOrderPointsMoney.setOnClickListener {
            // 检查是否绑定会员
            if (paymentMemberManger.currentMemberInfoModel == null) return@setOnClickListener

            // 检查订单是否已完成
            if (checkOrderCompleted()) return@setOnClickListener

            // 显示会员积分抵扣弹窗
            val pop = MemberRedeemInfoPop(
                _mActivity, paymentMemberManger, getOrderBean().memberDeductPrice,
                getOrderBean().usedMemberPoint, getOrderBean().orderIdIfNullLocalOrderId
            )
            // The callback applies the points the user chooses to redeem.
            pop.setUseMemberPointBlock(UseMemberPointCallback(this))
            XPopupExt.show(pop)
            addBaseShowView(pop)
        }

        // G小费金额点击事件
        binding.tvGTipAmount.setOnClickListener {
            // 检查订单是否已完成
            if (checkOrderCompleted()) return@setOnClickListener

            // 检查订单是否允许变更
            if (!getOrderBean().orderCanChangeExceptCoupon()) {
                // This is the same guard as the discount click: the tip can only change while the
                // order still allows it.
                ToastUtil.showToast(R.string.please_cancel_payment_first)
                return@setOnClickListener
            }

            // 根据当前G小费类型确定输入框类型
            val inputType = if (getOrderBean().gTipMethod == GTipType.AMOUNT.ordinal) 0 else 1
            // 显示G小费输入弹窗
            showGtipNumberInputPop(
                ResourcesUtils.getString(R.string.modify_g_tip), inputType, GTipCallback(
                    this
                )
            )
        }

        // 打包费点击事件
        binding.tvPackPeeAmount.setOnClickListener { handlePackPeeClick(it) }

        // 外卖费点击事件
        binding.tvDeliveryFeeAmount.setOnClickListener { handleDeliveryFeeClick(it) }

        // 优惠券金额点击事件
        binding.tvOrderCouponMoney.setOnClickListener { handleOrderCouponClick(it) }

        // 返回按钮点击事件
        binding.tvBack.setOnClickListener { handleBackClick(it) }

        // 主页按钮点击事件
        binding.llMainHome.setOnClickListener { handleMainHomeClick(it) }

        // 钱箱按钮点击事件
        binding.tvCashbox.setOnClickListener { handleCashboxClick(it) }

        // 用户信息点击事件
        arrayOf(
            binding.switchUserImageView,
            binding.userNameTextView,
            binding.ivUserIcon
        ).forEach { view ->
            view.setOnClickListener { handleUserInfoClick(it) }
        }

        // 绑定会员按钮点击事件
        binding.bindMemberTextView.setOnClickListener { handleBindMemberClick(it) }

        // 钱箱长按事件
        binding.tvCashbox.setOnLongClickListener { handleCashboxLongClick(it) }

        // 服务费项点击事件
        val itemClickListener = BaseQuickAdapter.OnItemClickListener { adapter, view, position ->
            handleServiceFeeItemClick(adapter, view, position)
        }

        // 为服务费和税务服务费适配器设置点击监听器
        serviceFeeAdapter.setOnItemClickListener(itemClickListener)
        // Both fee adapters share one listener. The adapter passed in tells
        // handleServiceFeeItemClick which list was tapped.
        serviceFeeAdapterTax.setOnItemClickListener(itemClickListener)
    }
}
