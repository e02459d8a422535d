/*
 * Renders one online order's details into a LinearLayout that inflates its own view binding when
 * constructed. A caller passes an OnlineOrderDetail to updateOrderInfo, which stores it in
 * detailInfo and then fills, in turn, the header and customer section, the dish list, the fee
 * breakdown, the payment and refund records and the summary totals. setCancelInfo is called
 * separately to add the cancel time and reason. Many rows are shown or hidden on each call from
 * flags such as isOuterData or amounts above zero, so binding a different bean resets them. The
 * note and waiter rows open dialogs and send changes through OnlineDetailModel, keyed by the
 * stored order's orderId.
 */
package com.evrivex.order.online.ui.common

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evrivex.enginelib.calculator.bean.ServiceFeeItem
import com.evrivex.order.R
import com.evrivex.order.bean.enums.UserPermissionEnum
import com.evrivex.order.common.data.cents2dollar
import com.evrivex.order.common.data.stripTrailingZeros
import com.evrivex.order.common.ext.addVerticalDivider
import com.evrivex.order.common.ext.setOrHide
import com.evrivex.order.common.ext.setVisible
import com.evrivex.order.common.ui.adapter.DividerVertical
import com.evrivex.order.common.util.DimensionTools
import com.evrivex.order.databinding.LayoutOrderDetailCommonBinding
import com.evrivex.order.manager.DiningMethodsNameManager
import com.evrivex.order.online.bean.OnlineOrderDetail
import com.evrivex.order.online.bean.OrderCancelDetailVO
import com.evrivex.order.online.control.model.OnlineDetailModel
import com.evrivex.order.online.control.model.OnlineMainModel
import com.evrivex.order.online.state.OnlineChannel
import com.evrivex.order.online.state.OnlineDictionary
import com.evrivex.order.online.state.OnlineOrderStatus
import com.evrivex.order.online.state.OnlinePayStatus
import com.evrivex.order.online.tools.appendDollarSymbol
import com.evrivex.order.online.ui.adapter.OrderDishAdapter
import com.evrivex.order.online.ui.adapter.OrderPayAndRefundAdapter
import com.evrivex.order.online.ui.adapter.OrderTaxAdapter
import com.evrivex.order.online.ui.dialog.DialogOrderNoteEdit
import com.evrivex.order.online.ui.dialog.DialogPrintOptional
import com.evrivex.order.order.adapter.OrderServiceFeeAdapter
import com.evrivex.order.payment.pop.XPopupExt
import com.evrivex.order.table.dialog.SelectWaiterPop
import com.evrivex.order.ui.dialog.GrantDialog
import com.evrivex.order.utils.MainThreadExecutor
import com.evrivex.order.utils.ResourcesUtils
import com.evrivex.order.utils.TimeUtils
import com.lxj.xpopup.enums.PopupPosition

/**
 * 订单详情布局
 */
class LayoutOrderDetailCommon constructor(
    context: Context,
    attributeSet: AttributeSet? = null
) : LinearLayout(context, attributeSet) {

    /**
     * Colour strings parsed with Color.parseColor for the status pills and the order type text.
     * The red and grey constants are public; the other two are private.
     */
    companion object {
        private const val TAG = "LayoutOrderDetailCommon"

        const val COLOR_TEXT_RED = "#FB5F58" // 红色
        const val COLOR_TEXT_NORMAL = "#909090" // 灰色
        private const val COLOR_TEXT_ONLINE = "#28B884" // 绿色
        private const val COLOR_TEXT_THIRD = "#FF8024" // 橙色
    }

    /**
     * With attachToRoot set to true, the inflated views are added as children of this LinearLayout
     * during construction, so every binding field exists before any update method runs.
     */
    private val binding = LayoutOrderDetailCommonBinding.inflate(
        LayoutInflater.from(context), this, true
    )
    /**
     * The last bean passed to updateOrderInfo. setOrderHeader reads the cutlery flags from it, and
     * the note and waiter click callbacks read orderId and note from it when they fire, so they
     * always act on the most recently bound order.
     */
    private var detailInfo: OnlineOrderDetail? = null

    /**
     * detailInfo is assigned before the setters run because setOrderHeader reads isOuterData and
     * includeCutlery from detailInfo rather than from its parameter. Reordering these lines would
     * style the cutlery row from the previous bean, or hide it on the first call.
     */
    fun updateOrderInfo(detailBean: OnlineOrderDetail) {
        detailInfo = detailBean
        setOrderHeader(detailBean)
        setOrderMealInfo(detailBean)
        setOrderFeeInfo(detailBean)
        setPaymentInfo(detailBean)
        setFeeInfo(detailBean)
    }

    /**
     * A null bean returns early and leaves both cancel rows as they were; nothing here hides them
     * again. A null createTime is passed as 0L, and a null formatted time or an empty reason is
     * shown as "-".
     */
    fun setCancelInfo(cancelBean: OrderCancelDetailVO?) {
        cancelBean ?: return
        with(binding) {
            siOrderCancelTime.visibility = View.VISIBLE
            siOrderCancelTime.setTitle(
                ResourcesUtils.getString(R.string.label_customer_cancel_time)
            )
            siOrderCancelTime.setInfo(TimeUtils.getUSTime(cancelBean.createTime ?: 0L) ?: "-")

            siOrderCancelReason.visibility = View.VISIBLE
            siOrderCancelReason.setTitle(
                ResourcesUtils.getString(R.string.label_customer_cancel_reason)
            )
            siOrderCancelReason.setInfo(
                if (cancelBean.reason.isNullOrEmpty()) "-" else
                    cancelBean.reason
            )
        }
    }

    /**
     * Fills the header, customer, delivery, note and waiter sections. It also attaches click
     * listeners, so it reattaches or clears them every time a new bean is bound.
     */
    private fun setOrderHeader(detailBean: OnlineOrderDetail) {
        val nameSb = StringBuilder(detailBean.username ?: "")
        val orderMobile = detailBean.mobile ?: ""
        val orderType = OnlineDictionary.getOrderType(detailBean.orderType)
        val payStatus = OnlineDictionary.getPayStatusType(detailBean.payStatus)
        val orderStatus = OnlineDictionary.getOrderStatusType(detailBean.orderStatus)
        val orderChannel = OnlineDictionary.getOrderChannel(detailBean.orderChannel)
        with(binding) {
            // 渠道图标
            ivChannelLogo.setImageResource(
                when (orderChannel) {
                // UberEats, Doordash, Grubhub and Online each have their own logo. Any other
                // channel value, including Third, uses the generic one.
                OnlineChannel.UberEats -> {
                    R.drawable.table_fast_ubereats_rect
                }
                OnlineChannel.Doordash ->  {R.drawable.table_fast_doordash_rect}
                OnlineChannel.Grubhub -> {R.drawable.table_fast_grubhub_rect}
                OnlineChannel.Online -> {R.drawable.v_ic_mobile}
                else -> { R.drawable.table_fast_other_rect } }
            )

            // 序号
            tvOrderSort.text = context.getString(R.string.label_order_sort, detailBean.orderSort)
            // 票号
            tvTicketNum.text = detailBean.ticketNum
            // 就餐方式/渠道
            tvOrderType.text =
                "${
                    DiningMethodsNameManager.getOnlineOrderDiningMethodsName(
                        context,
                        detailBean.orderType?.toIntOrNull()?:-1,
                        OnlineDictionary.getOrderTypeString(detailBean.orderType)
                    )
                }/${
                    if (orderChannel == OnlineChannel.Third) detailBean.thirdChannelName else
                        OnlineDictionary.getText(orderChannel.text)
                }"
            // The text above is "<dining method>/<channel>": the method name is looked up with
            // orderType parsed to an int, or -1 when it is null or not numeric. For the Third
            // channel the channel part is thirdChannelName instead of the dictionary text. The
            // colour is orange for outer data and green otherwise.
            tvOrderType.setTextColor(
                if (detailBean.isOuterData) {
                    Color.parseColor("#FF8024")
                } else {
                    Color.parseColor("#28B884")
                }
            )

            // 订单号
            tvOrderSn.text =
                "${ResourcesUtils.getString(R.string.label_order_sn)}:${detailBean.orderSn}"
            // A null or empty channelOrderId is shown as "-". The line is visible only for outer
            // data.
            tvChannelOrderSn.text = "${
                ResourcesUtils.getString(
                    R.string.label_channel_order_sn
                )
            }:${if (detailBean.channelOrderId.isNullOrEmpty()) "-" else detailBean.channelOrderId}"
            tvChannelOrderSn.visibility =
                if (detailBean.isOuterData) View.VISIBLE else View.GONE

            // 时间
            tvOrderTime.text =
                "${ResourcesUtils.getString(R.string.label_order_time)}:${TimeUtils.getUSTime(detailBean.createTime)}"

            // 服务员
            tvWaiter.text = ResourcesUtils.getString(R.string.label_waiter)

            // Pay status values "2" and "5" get grey text on a grey pill, and every other value
            // gets red text on a red pill. Further down, this pill is hidden when the order is
            // both fully refunded and in Refunded status.
            tvOrderPayStatus.apply {
                // 支付状态
                text = "· ${OnlineDictionary.getPayStatus(detailBean.payStatus)}"
                when (detailBean.payStatus) {
                    "2", "5" -> {
                        setTextColor(Color.parseColor(COLOR_TEXT_NORMAL))
                        setBackgroundResource(R.drawable.bg_corner18_dddddd)
                    }
                    else -> {
                        setTextColor(Color.parseColor(COLOR_TEXT_RED))
                        setBackgroundResource(R.drawable.bg_corner18_ffdedb)
                    }
                }
            }

            // The cutlery row and its divider appear only for outer data. includeCutlery == 0
            // selects the "no utensils" text and icon, and any other value, null included, selects
            // the "include utensils" one.
            if (detailInfo?.isOuterData == true) {
                tvOrderIncludeCutlery.setVisible(true)
                lineCutlery.setVisible(true)
                if (detailInfo?.includeCutlery == 0) {
                    tvOrderIncludeCutlery.text =
                        ResourcesUtils.getString(R.string.no_utensil_needed)
                    tvOrderIncludeCutlery.setCompoundDrawablesRelativeWithIntrinsicBounds(
                        ContextCompat.getDrawable(context, R.drawable.ic_no_need_cj),
                        null,
                        null,
                        null
                    )
                } else {
                    tvOrderIncludeCutlery.text =
                        ResourcesUtils.getString(R.string.include_utensils_and_condiments)
                    tvOrderIncludeCutlery.setCompoundDrawablesRelativeWithIntrinsicBounds(
                        ContextCompat.getDrawable(context, R.drawable.ic_need_cj),
                        null,
                        null,
                        null
                    )
                }
            } else {
                tvOrderIncludeCutlery.setVisible(false)
                lineCutlery.setVisible(false)
            }

            // Only orderStatus "9" is styled red; all other statuses use the grey pill.
            tvOrderStatus.apply {
                // 订单状态
                text = "· ${OnlineDictionary.getOrderStatus(detailBean.orderStatus)}"
                if (detailBean.orderStatus == "9") {
                    setTextColor(Color.parseColor(COLOR_TEXT_RED))
                    setBackgroundResource(R.drawable.bg_corner18_ffdedb)
                } else {
                    setTextColor(Color.parseColor(COLOR_TEXT_NORMAL))
                    setBackgroundResource(R.drawable.bg_corner18_dddddd)
                }
            }

            // 退全款不需要展示支付状态
            tvOrderPayStatus.setVisible(!(payStatus == OnlinePayStatus.REFUND_ALL && orderStatus == OnlineOrderStatus.Refunded))

            // 顾客信息部分
            tvSectionCustomer.text = ResourcesUtils.getString(R.string.section_customer)
            // 下单人姓名
            siOrderCustomer.setTitleAndInfo(
                if (detailBean.isOuterData) {
                    ResourcesUtils.getString(R.string.label_customer_name_third)
                } else {
                    ResourcesUtils.getString(R.string.label_customer_name)
                },
                nameSb.toString(),
                resources.getDimension(R.dimen.front_24sp)
            )

            // 下单人号码
            siOrderMobile.visibility = if (detailBean.isOuterData) {
                View.GONE
            } else {
                View.VISIBLE
            }
            // Both rows show the same mobile field, but only one is visible: the mobile row for
            // in-house orders and the contact row for outer data. A null mobile shows "-" in the
            // mobile row and an empty string in the contact row.
            siOrderMobile.setTitle(ResourcesUtils.getString(R.string.label_customer_mobile))
            siOrderMobile.setInfo(detailBean.mobile ?: "-")

            // 顾客联系方式
            siOrderContact.visibility = if (detailBean.isOuterData) {
                View.VISIBLE
            } else {
                View.GONE
            }
            siOrderContact.setTitle(ResourcesUtils.getString(R.string.label_customer_contact))
            siOrderContact.setInfo(orderMobile)

            // 地址有时候没有内容有时候有内容
            tvCustomerAddress.text =
                ResourcesUtils.getString(R.string.label_customer_address)
            // The whole address block is hidden when address is null or empty, so the "-" fallback
            // below only reaches a hidden view.
            llOrderAddress.setVisible(!TextUtils.isEmpty(detailBean.address))
            tvOrderAddress.text = detailBean.address ?: "-"

            // 取餐时间、送餐时间
            siOrderPickTime.visibility =
                if (detailBean.orderType in listOf("2", "3", "4") && detailBean.estimatesTime > 0
                ) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
            // The row itself, set just above, is visible only when orderType is "2", "3" or "4"
            // and estimatesTime is above zero. Its title is still chosen here from isDelivery and
            // its time is still set while it is hidden.
            if (detailBean.isDelivery) {
                siOrderPickTime.setTitle(
                    ResourcesUtils.getString(R.string.label_customer_delivery_time)
                )
            } else {
                siOrderPickTime.setTitle(
                    ResourcesUtils.getString(R.string.label_customer_picktime)
                )
            }
            siOrderPickTime.setInfo(TimeUtils.getUSTime(detailBean.estimatesTime))

            // 配送信息
            llOrderDelivery.visibility =
                if (detailBean.thirdOrderCourier != null) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
            // The visibility just assigned acts as the null check, so courier fields are written
            // only when thirdOrderCourier exists. Inside, each field still falls back to "-".
            if (llOrderDelivery.visibility == View.VISIBLE) {
                tvDeliveryInfo.text =  ResourcesUtils.getString(R.string.section_delivery)
                siDeliveryMan.setTitle(ResourcesUtils.getString(R.string.label_delivery_man))
                siDeliveryMan.setInfo(detailBean.thirdOrderCourier?.username ?: "-")
                siDeliveryMobile.setTitle(ResourcesUtils.getString(R.string.label_delivery_mobile))
                siDeliveryMobile.setInfo(detailBean.thirdOrderCourier?.mobile ?: "-")
                siDeliveryTime.setTitle(ResourcesUtils.getString(R.string.label_delivery_time))
                siDeliveryTime.setInfo(detailBean.thirdOrderCourier?.arrivedTime ?: "-")
                siDeliveryStatus.setTitle(ResourcesUtils.getString(R.string.label_delivery_status))
                // A null status passes null to setInfo, whereas a status that the dictionary
                // cannot map becomes "-".
                siDeliveryStatus.setInfo(detailBean.thirdOrderCourier?.status?.let {
                    OnlineDictionary.getThirdCourierStatus(it) ?: "-"
                })
            }

            // 备注
            tvLabelNote.text = ResourcesUtils.getString(R.string.label_note)
            tvOrderNote.text = detailBean.note

            // 外卖不可编辑
            if (!detailBean.isOuterData && !detailBean.isOrderEnd) {
                // The note can be edited only for in-house orders that have not ended. The pencil
                // icon and the click listener are toggled together.
                ivPaint.setVisible(true)
                llOrderNote.setOnClickListener {
                    // The setting is fetched when the row is clicked, not at bind time, and the
                    // dialog opens only if orderNoteEnable is 1 in the returned setting; otherwise
                    // the click has no visible effect.
                    OnlineMainModel.getOnlineSettingInfo {
                        if (it.onlineOrderBaseSettingVO?.orderNoteEnable == 1) {
                            val noteEdit = DialogOrderNoteEdit(context, detailInfo?.note)
                            // The callback receives the edited text and a print flag. The note is
                            // sent for the order currently in detailInfo, and the print dialog
                            // opens only after changeOrderNote calls back.
                            noteEdit.callBlock = { text, print ->
                                OnlineDetailModel.getSingleton(detailInfo!!.orderId).changeOrderNote(text) {
                                    if (print) {
                                        DialogPrintOptional(context, detailInfo!!.orderId).show()
                                    }
                                }
                            }
                            noteEdit.show()
                        }
                    }
                }
            } else {
                // The listener is removed explicitly because this view may be rebound from an
                // editable order to a non-editable one, and the old listener would otherwise keep
                // opening the editor.
                ivPaint.setVisible(false)
                llOrderNote.setOnClickListener(null)
            }

            // 服务员部分
            llOrderWaiter.visibility = View.VISIBLE
            // The waiter change first goes through GrantDialog for the ChangeEmployee permission,
            // and the picker is built only inside its show callback.
            llOrderWaiter.setOnClickListener {
                GrantDialog.Builder(
                    context,
                    *arrayOf(UserPermissionEnum.ChangeEmployee),
                ).show { _ ->
                    val location = intArrayOf(0, 0)
                    val waiterPop = SelectWaiterPop(context).apply {
                        isOnlineOption = true
                        // The picker is preset to detailBean.userId captured at bind time, while
                        // the change request below uses detailInfo's orderId read when the
                        // callback fires.
                        setCurWaiter(detailBean.userId)
                        // A null selection or a selection without shopUserEntity does nothing.
                        // Otherwise the employee's accountId and userName are sent to the model
                        // for this order.
                        callBack = {
                            it?.shopUserEntity?.let { employeeEntity ->
                                OnlineDetailModel.getSingleton(detailInfo!!.orderId).changeOrderWaiter(employeeEntity.accountId, employeeEntity.userName) { detail ->
                                    if (binding.tvOrderWaiter.isAttachedToWindow) {
                                        MainThreadExecutor.runOnMainThread {
                                            binding.tvOrderWaiter.text = detail?.serverName ?: ""
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // Anchors the popup at the row's bottom-right corner on screen: a row at (100,
                    // 200) that is 300 by 80 pixels gives (400, 280), and the popup opens to the
                    // right of that point.
                    binding.llOrderWaiter.getLocationOnScreen(location)
                    location[0] += binding.llOrderWaiter.width
                    location[1] += binding.llOrderWaiter.height
                    XPopupExt.show(
                        location[0].toFloat(),
                        location[1].toFloat(),
                        waiterPop,
                        PopupPosition.Right
                    )
                }
            }
            // Shows serverName from the bean, or an empty string; the waiter callback above
            // overwrites it after a change succeeds.
            tvOrderWaiter.text = detailBean.serverName ?: ""
        }
    }

    /**
     * A new OrderDishAdapter and layout manager are set on every call, so the list always reflects
     * the latest bean.
     */
    private fun setOrderMealInfo(detailBean: OnlineOrderDetail) {
        binding.tvMealInfo.text = ResourcesUtils.getString(R.string.section_meal)
        val dishAdapter = OrderDishAdapter(detailBean)
        binding.rvMealList.run {
            // The divider is added only when none exists, so repeated updates do not stack 10dp
            // gaps between dishes.
            if (itemDecorationCount == 0) addVerticalDivider(
                DividerVertical(
                    DimensionTools.dp2px(10f)
                )
            )
            layoutManager = LinearLayoutManager(context)
            adapter = dishAdapter
        }
    }

    /**
     * Fills the fee breakdown. Most lines use setOrHide, so a fee row is visible only when its
     * condition holds and its title and value are written only then.
     */
    private fun setOrderFeeInfo(detailBean: OnlineOrderDetail) {
        with(binding) {
            // 产品金额
            siOrderSubtotal.setTitle(ResourcesUtils.getString(R.string.label_fee_subtotal))
            siOrderSubtotal.setInfo(detailBean.subtotalStr)
            // 会员积分优惠
            siOrderFeePoints.setOrHide(detailBean.pointDiscountPrice > 0) {
                this.setTitle(ResourcesUtils.getString(R.string.label_fee_points))
                // Discount lines show their preformatted amount strings with a leading "-"; plain
                // fee lines further down put "$" before the cents2dollar result.
                this.setInfo("-" + detailBean.pointsAmountStr)
            }
            // 优惠券
            siOrderFeeCoupon.setOrHide(detailBean.couponDiscountPrice > 0) {
                this.setTitle(ResourcesUtils.getString(R.string.label_fee_coupon))
                this.setInfo("-" + detailBean.couponAmountStr)
            }
            // 线上整单折扣
            siOrderFeeDiscount.setOrHide(detailBean.onlineOrderDiscount > 0) {
                // 2 = 百分比折扣
                val title = if (detailBean.orderDiscountType == 2) {
                    // With discount type 2, the title carries the percentage after
                    // stripTrailingZeros inside parentheses; any other type shows the bare title.
                    ResourcesUtils.getString(R.string.discount_money_text1) + "(" + detailBean.orderDiscountPercent.stripTrailingZeros() + "%)"
                } else {
                    ResourcesUtils.getString(R.string.discount_money_text1)
                }
                this.setTitle(title)
                this.setInfo("-" + detailBean.onlineDiscountAmountStr)
            }
            // 税费
            if (detailBean.isOuterData) {
                // Outer data shows one tax line built from taxFee. In-house orders hide that line
                // and list taxFeeVOList in a RecyclerView, which is hidden when the list is null
                // or empty.
                rvOrderTax.visibility = View.GONE
                siOrderTax.visibility = View.VISIBLE
                siOrderTax.setTitle(ResourcesUtils.getString(R.string.label_fee_tax))
                siOrderTax.setInfo("$" + detailBean.taxFee.cents2dollar())
            } else {
                siOrderTax.visibility = View.GONE
                if (detailBean.taxFeeVOList.isNullOrEmpty()) {
                    rvOrderTax.visibility = View.GONE
                } else {
                    rvOrderTax.visibility = View.VISIBLE
                    // Same guard as the dish list: the divider is added only once across rebinds,
                    // while the adapter is replaced on each call.
                    if (rvOrderTax.itemDecorationCount == 0) rvOrderTax.addVerticalDivider(
                        DividerVertical(
                            rvOrderTax.context.resources.getDimensionPixelSize(
                                R.dimen.front_20px
                            )
                        )
                    )
                    rvOrderTax.apply {
                        layoutManager = LinearLayoutManager(context)
                        adapter = OrderTaxAdapter(detailBean.taxFeeVOList)
                    }
                }
            }
            // 未经计税服务费
            updateServiceFeeInfo(
                rvOrderServiceFee,
                detailBean.serviceFeeOrderVOList,
                false
            )
            // 含税服务费
            updateServiceFeeInfo(
                rvOrderServiceFeeTax,
                detailBean.serviceFeeOrderVOList,
                true
            )
            // 小费
            val tipAmount = detailBean.allTipAmount
            // Uses allTipAmount; the title is the g_tip string for OO orders and the tip string
            // otherwise.
            siOrderTip.setOrHide(tipAmount > 0) {
                this.setTitle(
                    ResourcesUtils.getString(
                        if (detailBean.isOOOrder) {
                            R.string.g_tip
                        } else {
                            R.string.tip
                        }
                    )
                )
                this.setInfo("$" + tipAmount.cents2dollar())
            }
            // 服务费
            siOrderFeeService.setOrHide(detailBean.serviceFee > 0) {
                this.setTitle(ResourcesUtils.getString(R.string.label_fee_service))
                this.setInfo("$" + detailBean.serviceFee.cents2dollar())
            }
            // 打包费
            siOrderFeePack.setOrHide(detailBean.boxFee > 0) {
                this.setTitle(ResourcesUtils.getString(R.string.label_fee_pack))
                this.setInfo("$" + detailBean.boxFee.cents2dollar())
            }
            // 配送费
            siOrderFeeDelivery.setOrHide(detailBean.deliveryFee > 0) {
                this.setTitle(ResourcesUtils.getString(R.string.label_fee_delivery))
                this.setInfo("$" + detailBean.deliveryFee.cents2dollar())
            }
            // 便利费
            siOrderFeeConv.setOrHide(detailBean.convFee > 0) {
                this.setTitle(ResourcesUtils.getString(R.string.label_fee_plant))
                this.setInfo("$" + detailBean.convFee.cents2dollar())
            }
            // 其他费用
            val cardFee = detailBean.totalCardFee
            // totalCardFee is shown under the "other fee" label and only when it is above zero.
            siOrderFeeOther.setOrHide(cardFee > 0) {
                this.setTitle(ResourcesUtils.getString(R.string.label_fee_other))
                this.setInfo("$" + cardFee.cents2dollar())
            }
            // 实际支付金额
            if (detailBean.payStatus == OnlinePayStatus.PAY_END.status) {
                // Both branches use the same title. A paid order (PAY_END) shows totalPayAmount
                // through cents2dollar, and any other status shows the preformatted cardPriceStr.
                siOrderFeeTotal.setTitle(ResourcesUtils.getString(R.string.label_order_total))
                siOrderFeeTotal.setInfo("$" + detailBean.totalPayAmount.cents2dollar())
            } else {
                siOrderFeeTotal.setTitle(ResourcesUtils.getString(R.string.label_order_total))
                siOrderFeeTotal.setInfo(detailBean.cardPriceStr)
            }
            // 现金支付
            siOrderCashPrice.setOrHide(detailBean.amountToPaid > 0) {
                // This row, the card row and both remaining rows share the amountToPaid > 0
                // condition, so all four appear or hide together.
                this.setTitle(ResourcesUtils.getString(R.string.label_order_cash_price))
                this.setInfo(detailBean.cashPriceStrWithoutUnit.appendDollarSymbol())
            }
            // 银行卡支付
            siOrderCardPrice.setOrHide(detailBean.amountToPaid > 0) {
                this.setTitle(ResourcesUtils.getString(R.string.label_order_card_price))
                this.setInfo(detailBean.cardPriceStrWithoutUnit.appendDollarSymbol())
            }
            // 剩余应付现金
            siRemainCashPrice.setOrHide(detailBean.amountToPaid > 0) {
                this.setTitle(ResourcesUtils.getString(R.string.label_remain_cash_price))
                this.setInfo(detailBean.unPaidCashPriceStr.appendDollarSymbol())
            }
            // 剩余应付银行卡
            siRemainCardPrice.setOrHide(detailBean.amountToPaid > 0) {
                this.setTitle(ResourcesUtils.getString(R.string.label_remain_card_price))
                this.setInfo(detailBean.unPaidCardPriceStr.appendDollarSymbol())
            }
        }
    }

    /**
     * Splits serviceFeeOrderVOList on isTax == 1: called with isTax true it keeps only those
     * items, and with false it keeps the rest, null included. Across the two calls each item
     * therefore lands in exactly one list.
     */
    private fun updateServiceFeeInfo(
        rvOrderServiceFee: RecyclerView,
        serviceFeeOrderVOList: List<ServiceFeeItem>?,
        isTax: Boolean,
    ) {
        // A null source list yields null here, which hides the list just like an empty result
        // does.
        val tempFees = if (isTax) {
            serviceFeeOrderVOList?.filter { it.isTax == 1 }
        } else {
            serviceFeeOrderVOList?.filter { it.isTax != 1 }
        }
        if (tempFees.isNullOrEmpty()) {
            rvOrderServiceFee.setVisible(false)
        } else {
            // Unlike the other lists, this one keeps its layout manager and adapter across rebinds
            // and only pushes new data. The else branch expects the existing adapter to be an
            // OrderServiceFeeAdapter.
            if (rvOrderServiceFee.layoutManager == null) {
                rvOrderServiceFee.layoutManager = LinearLayoutManager(rvOrderServiceFee.context)
            }
            if (rvOrderServiceFee.adapter == null) {
                rvOrderServiceFee.adapter = OrderServiceFeeAdapter(tempFees, 2)
            } else {
                (rvOrderServiceFee.adapter as OrderServiceFeeAdapter).setNewData(tempFees)
            }
            rvOrderServiceFee.setVisible(true)
        }
    }

    /**
     * 支付退款记录
     */
    private fun setPaymentInfo(detailBean: OnlineOrderDetail) {
        // Lists payments and refunds through OrderPayAndRefundAdapter built from orderId and
        // payAndRefundList.
        binding.tvPayTitle.text = ResourcesUtils.getString(R.string.subtitle_pay_info)
        // The section container's visibility depends on paymentVOS, not on payAndRefundList, which
        // fills the adapter. The inner list is always set visible, so the container alone decides
        // whether the records show.
        binding.llPaymentRecord.setVisible(!detailBean.paymentVOS.isNullOrEmpty())
        binding.rvPaymentRecord.run {
            setVisible(true)
            // The divider is added only once; a new layout manager and adapter are set on each
            // call.
            if (itemDecorationCount == 0) addVerticalDivider(
                DividerVertical(
                    context.resources.getDimensionPixelSize(R.dimen.front_20px)
                )
            )
            layoutManager = LinearLayoutManager(context)
            adapter = OrderPayAndRefundAdapter(detailBean.orderId, detailBean.payAndRefundList)
        }
    }

    /**
     * Fills the summary block with labels and preformatted strings from the bean, and hides
     * nothing.
     */
    private fun setFeeInfo(detailBean: OnlineOrderDetail) {
        with(binding) {
            // 标题
            labelFeeSubtotal.text = ResourcesUtils.getString(R.string.label_fee_subtotal)
            labelFeeTax.text = ResourcesUtils.getString(R.string.label_fee_tax)
            labelFeeWaitPay.text = ResourcesUtils.getString(R.string.label_order_payable)
            labelFeeTotal.text = ResourcesUtils.getString(R.string.label_order_total)
            // 值
            tvOrderFeeSubtotal.text = detailBean.subtotalStr
            tvOrderFeeTax.text = detailBean.taxAmountStr
            // The payable value is the unpaid card amount with a dollar symbol added. The total
            // always uses cardPriceStr here, whereas siOrderFeeTotal above switches to
            // totalPayAmount for paid orders.
            tvOrderFeePay.text = detailBean.unPaidCardPriceStr.appendDollarSymbol()
            tvOrderFeeTotal.text = detailBean.cardPriceStr
        }
    }
}
