/*
 * Builds a bar of order action buttons and tears it down and rebuilds it on every
 * updateButtonState call, choosing which buttons appear, and whether they are enabled, from the
 * order, its state wrapper and any multi-select selection. Each plain button stores an action code
 * in its tag, and createButton's click handler forwards that code to the one listener set through
 * setOnActionListener. The plate view reports ACTION_PLATE directly instead. The send button and
 * its last countdown text are kept in fields, so updateSendIntervalRemain can relabel it later and
 * a rebuilt send button keeps the same text.
 */
package com.evrivex.order.order.ui.widget

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.LinearLayoutCompat

import com.evrivex.enginelib.business.bean.enumtype.OrderStatusEnum
import com.evrivex.order.R
import com.evrivex.order.bean.ext.ExtMerchantAyceConfig
import com.evrivex.order.bean.order.OrderBean
import com.evrivex.order.bean.order.OrderBeanExt
import com.evrivex.order.bean.order.OrderGoodsBeanExt
import com.evrivex.order.databinding.WidgetPlateNumberBinding
import com.evrivex.order.golobal.GlobalDataManger
import com.evrivex.order.order.state.OrderStateWrapper
import com.evrivex.order.order.state.ShoppingCartState
import com.evrivex.order.order.viewmodel.function.impl.isRefund
import com.evrivex.order.order.viewmodel.function.impl.OrderSplitType
import com.evrivex.order.payment.adapter.isOrdered
import com.evrivex.order.utils.ResourcesUtils

/**
 * Buttons appear in the order they are added with addView, so the order of calls in each branch of
 * updateButtonState is the order on screen.
 */
class WidgetOrderBottomActions : LinearLayoutCompat{

    /**
     * Action codes stored in each button's tag and passed to the listener; they must stay distinct
     * Ints because createButton routes clicks only by tag value.
     */
    companion object{
        /**
         * 牌号
         */
        const val ACTION_PLATE = 1

        /**
         * 付款
         */
        const val ACTION_PAY = 2

        /**
         * 发送订单
         */
        const val ACTION_SEND_ORDER = 3

        /**
         * 清台
         */
        const val ACTION_CLEAR_ORDER = 4


        /**
         * 下单并结账
         */
        const val ACTION_SEND_ORDER_AND_PAY = 5

        /**
         * 打印
         */
        const val ACTION_PRINT = 6

        /**
         * 分单
         */
        const val ACTION_SPLIT = 7

        /**
         * 付款优先进入付款
         */
        const val ACTION_PAY_FIRST = 8

        /**
         * 取消分单
         */
        const val ACTION_CANCEL_SPLIT = 9

        /**
         * 继续分单
         */
        const val ACTION_KEEP_SPLIT = 10

        /**
         * 移菜按钮
         */
        const val ACTION_MOVE_ITEMS = 11

        /**
         * 延菜按钮
         */
        const val ACTION_DELAY_ITEMS = 12

        /**
         * 退出
         */
        const val ACTION_EXIT = 13
    }

    /**
     * Created once in init and reused for every button inflated on each rebuild.
     */
    private val layoutInflater: LayoutInflater

    /**
     * Starts as a no-op, so taps before setOnActionListener is called do nothing.
     */
    private var onActionListener: (actionLevel: Int) -> Unit = {}

    /**
     * The send button currently shown, or null; reset at the start of every rebuild and set again
     * only by getSendButton.
     */
    private var btnSend: TextView? = null
    /**
     * Last countdown label; it outlives rebuilds so a new send button shows it too, and null means
     * the plain ordering label.
     */
    private var txtBtnSend: String? = null

    private var isMultiSelect = false

    /**
     * Runs after the superclass constructor, so context is already set for the inflater.
     */
    init {
        layoutInflater = LayoutInflater.from(context)

        // Dividers go only between children, never before the first or after the last button.
        showDividers = LinearLayout.SHOW_DIVIDER_MIDDLE

        val dividerDrawable = GradientDrawable()

        // Colour 0 is fully transparent in ARGB, so the divider draws nothing and acts only as a
        // fixed 20 by 1 gap between buttons.
        dividerDrawable.setColor(0)

        dividerDrawable.setSize(20, 1)

        this.dividerDrawable = dividerDrawable

    }
    constructor(
        context: Context,
        attributeSet: AttributeSet? = null
    ) : super(context, attributeSet)

    /**
     * Rebuilds the whole bar on each call. goodsIndexes are positions in orderBean.goodsList and
     * matter only when isMultiSelect is true.
     */
    fun updateButtonState(
        orderBean: OrderBean, state: OrderStateWrapper,
        isMultiSelect: Boolean = false,
        vararg goodsIndexes: Int
    ) {
        Log.d("QQQQ", "updateButtonState: ${state}=state")
        this.isMultiSelect = isMultiSelect

        // Cleared before the views go so a bar without a send button leaves countdown updates with
        // no target.
        btnSend = null

        removeAllViews()
        if (isMultiSelect) {
            // Keeps goods whose list position appears in goodsIndexes, e.g. indexes 0 and 2 of
            // three goods keep the first and third. A null goods list or no indexes yields an
            // empty selection, which disables both move and delay.
            val selectedItems = orderBean.goodsList?.filterIndexed { index, _ -> goodsIndexes.contains(index) }
                ?: listOf()
            // True when at least one selected item is not refunded.
            val hasNoRefund = selectedItems.filter { !it.isRefund() }.isNotEmpty()
            // True when at least one selected item is ordered; together with !hasUnOrder below it
            // means every selected item is ordered.
            val allOrdered = selectedItems.any { it.isOrdered() }
            val hasUnOrder = selectedItems.any { !it.isOrdered() }
            // True when an unordered, non-refunded item carries a modifyOriginOrderedId in its
            // extension data.
            val hasModify = selectedItems.any { !it.isOrdered() && !it.isRefund() && with(OrderGoodsBeanExt) { it.ext() }?.modifyOriginOrderedId != null }

            addView(getExitMulti())
            // Move is enabled only for a non-empty, fully ordered selection on a changeable,
            // offline, unsplit order, and only when pay-first mode is off or runs in its
            // compatible manual mode.
            addView(getMoveItems(enable = hasNoRefund && allOrdered && !hasUnOrder && orderBean.orderCanChange() && !orderBean.isOnline && !with(OrderBeanExt) { orderBean.hasSplit() } && (!state.isPayFirstMode || state.isPayFirstCompatibleManualMode)))
            // Delay is enabled only when no selected item is ordered, at least one is unordered,
            // none is a modification, and the same pay-first condition holds.
            addView(getDelayItems(enable = hasNoRefund && !allOrdered && hasUnOrder && !hasModify && (!state.isPayFirstMode || state.isPayFirstCompatibleManualMode)))
            return

        }
        val canChange = state.isOrderCanChange
        // A locked, unsplit order shows only print and pay and stops here; a split order falls
        // through to the split handling below.
        if (state.isSplit || !canChange) {
            if (!state.isSplit) {
                addView(getPrintButton())

                addView(getPayButton())
                return
            }
        }
        // When the merchant's AYCE config is enabled for this order, every branch below leaves out
        // the send-and-pay button.
        val hasAYCE = ExtMerchantAyceConfig.isEnable(GlobalDataManger.shopInfoManger.ayceConfig, orderBean.orderInfoBean)
        if (state.isSplit) {
            // Amount splits show send while goods are unordered, otherwise continue-split, and add
            // cancel only when no split child has been paid.
            if (orderBean.splitType == OrderSplitType.AMOUNT.ordinal) {
                when {
                    state.hasUnOrderedGoods -> {
                        addView(getSendButton())
                    }

                    state.isSplitChildHasPay -> {
                        addView(getKeepSplitButton())
                    }

                    else -> {
                        addView(getCancelSplitButton())
                        addView(getKeepSplitButton())
                    }
                }
            }

            else {
                // Other split types can still send unordered goods; once everything is ordered
                // they offer print and pay.
                if (state.hasUnOrderedGoods) {
                    if (!hasAYCE) {
                        addView(getSendAndPayButton())
                    }
                    addView(getSendButton())
                }
                else {
                    addView(getPrintButton())
                    addView(getPayButton())
                }
            }
        }
        else {
            with(state){
                // Any cart state other than the three handled ones leaves the bar empty.
                when (this.shoppingCartState) {
                    ShoppingCartState.EMPTY -> {
                        // An opened table order shows clear-table only on the main table order and
                        // no plate button; other orders show the plate number.
                        if (isTableOrder && orderBean.orderStatus == OrderStatusEnum.TABLE_OPENED) {
                            if (orderBean.isMainOrderTable) {
                                addView(getClearTableButton())
                            }
                        }
                        else {
                            addView(getPlateButton(plateNumber = orderBean.numCard))
                        }
                        // With an empty cart every action button is added disabled, in the same
                        // layout as the pay-first or normal mode would use.
                        if (isPayFirstMode) {
                            if (isPayFirstCompatibleManualMode) {
                                addView(getPayButton(enable = false))
                                addView(getSendButton(enable = false))
                            }
                            else {
                                addView(getPayButton(enable = false, isPayFirst = true))
                            }
                        }
                        else {
                            if (!hasAYCE) {
                                addView(getSendAndPayButton(enable = false))
                            }
                            addView(getSendButton(enable = false))
                        }
                    }

                    ShoppingCartState.UN_ORDERED -> {
                        // Table orders get no plate button once goods are in the cart.
                        if (!isTableOrder) {
                            addView(getPlateButton(plateNumber = orderBean.numCard))
                        }
                        // Auto-complete offers send-and-pay, and offers plain send unless
                        // pay-first mode is on without its compatible manual mode.
                        if (isAutoComplete) {
                            if (!hasAYCE) {
                                addView(getSendAndPayButton())
                            }
                            if (isPayFirstMode) {
                                if (isPayFirstCompatibleManualMode) {
                                    addView(getSendButton())
                                }
                            }
                            else {
                                addView(getSendButton())
                            }
                        }
                        else {
                            if (isPayFirstMode) {
                                // In pay-first mode a cart with nothing ordered yet goes straight
                                // to pay-first payment; once some goods are ordered, send-and-pay
                                // replaces it.
                                if (!hasOrderedGoods) {
                                    addView(getPayButton(isPayFirst = true))
                                }
                                else {
                                    if (!hasAYCE) {
                                        addView(getSendAndPayButton())
                                    }
                                }
                                if (isPayFirstCompatibleManualMode) {
                                    addView(getSendButton())
                                }
                            }
                            else {
                                if (!hasAYCE) {
                                    addView(getSendAndPayButton())
                                }
                                addView(getSendButton())
                            }
                        }
                    }

                    ShoppingCartState.ORDERED -> {
                        // Online orders cannot be split, so only print and pay remain for them.
                        if (!isOnlineOrder) {
                            addView(getSplitButton())
                        }
                        addView(getPrintButton())
                        addView(getPayButton())

                    }

                    else -> {}
                }
            }

        }
    }

    /**
     * Replaces any earlier listener; there is only one for the whole bar.
     */
    fun setOnActionListener(listener: (actionLevel: Int) -> Unit) {
        onActionListener = listener
    }

    /**
     * With remain the label becomes the ordering text, a space, then remain.txtRemain; null
     * restores the plain label. It does nothing to the view when no send button is shown, but
     * txtBtnSend is still updated.
     */
    fun updateSendIntervalRemain(remain: ExtMerchantAyceConfig.TimeRemainInfo? = null) {
        if (remain == null) {
            txtBtnSend = null
            btnSend?.setText(R.string.ordering)
        }
        else {
            btnSend?.apply {
                val text = "${resources.getString(R.string.ordering)} ${remain.txtRemain}"
                txtBtnSend = text
                this.text = text
            }
        }
    }

    /** 去支付 */
    private fun getPayButton(weight: Float = 1f, enable: Boolean = true, isPayFirst: Boolean = false): View {
        // The disabled text colour is set here by hand because this button has no colour selector.
        return createButton(weight, enable)
            .apply {
                setText(R.string.to_pay_text)
                setBackgroundResource(R.drawable.order_btn_bg_orange)
                setTextColor(if (enable) Color.WHITE else Color.parseColor("#FFD2D2D2"))
                // Pay-first payment gets its own code, so the listener can send it to the
                // pay-first flow instead of normal payment.
                tag = if (isPayFirst) ACTION_PAY_FIRST else ACTION_PAY
            }
    }

    private fun getSendButton(weight: Float = 1f, enable: Boolean = true): View {
        return createButton(weight, enable)
            .apply {
                // Reuses the latest countdown text so a rebuild does not reset the label
                // mid-countdown.
                if (txtBtnSend != null) {
                    text = txtBtnSend
                }
                else {
                    setText(R.string.ordering)
                }
                setBackgroundResource(R.drawable.pay_first_order_bg)
                setTextColor(if (enable) Color.WHITE else Color.parseColor("#FFD2D2D2"))
                tag = ACTION_SEND_ORDER
                // Recorded so updateSendIntervalRemain can relabel this exact view after it has
                // been added.
                btnSend = this
            }
    }

    private fun getSendAndPayButton(weight: Float = 1f, enable: Boolean = true): View {
        return createButton(weight, enable)
            .apply {
                setText(R.string.order_and_check)
                setBackgroundResource(R.drawable.sel_order_btn_white)
                // Uses a grey text colour instead of white so it stays readable on the white
                // background.
                setTextColor(Color.parseColor(if (enable) "#FF4A4A4A" else "#FFD2D2D2"))
                tag = ACTION_SEND_ORDER_AND_PAY
            }
    }

    /**
     * enable reaches only createButton; this button's text colour does not change with it.
     */
    private fun getSplitButton(weight: Float = 1f, enable: Boolean = true): View {
        return createButton(weight, enable)
            .apply {
                setText(R.string.order_detail_split_order)
                setBackgroundResource(R.drawable.btn_border_bg_grey)
                tag = ACTION_SPLIT
            }
    }

    private fun getKeepSplitButton(weight: Float = 1f, enable: Boolean = true): View {
        return createButton(weight, enable)
            .apply {
                setText(R.string.order_has_split_order_continue_split)
                setBackgroundResource(R.drawable.btn_border_bg_grey)
                tag = ACTION_KEEP_SPLIT
            }
    }

    private fun getCancelSplitButton(weight: Float = 1f, enable: Boolean = true): View {
        return createButton(weight, enable)
            .apply {
                setText(R.string.cancel_split_order)
                setBackgroundResource(R.drawable.btn_border_bg_grey)
                tag = ACTION_CANCEL_SPLIT
            }
    }

    private fun getPrintButton(weight: Float = 1f, enable: Boolean = true): View {
        return createButton(weight, enable)
            .apply {
                setText(R.string.print)
                setBackgroundResource(R.drawable.btn_border_bg_grey)
                tag = ACTION_PRINT
            }
    }

    private fun getClearTableButton(weight: Float = 1f, enable: Boolean = true): View {
        return createButton(weight, enable)
            .apply {
                setText(R.string.table_close1)
                setBackgroundResource(R.drawable.btn_border_bg_grey)
                tag = ACTION_CLEAR_ORDER
            }
    }

    private fun getPlateButton(weight: Float = 1f, enable: Boolean = true, plateNumber: String): View {
        // Inflated with this as parent but not attached, so the root gets LinearLayout layout
        // params, which the cast below relies on.
        val layoutPlateBinding = WidgetPlateNumberBinding.inflate(layoutInflater, this, false)
        layoutPlateBinding.root.apply {
            this.layoutParams = (this.layoutParams as LinearLayout.LayoutParams).apply {
                this.weight = weight
            }
            this.isEnabled = enable

            // Sets its own click listener and uses no tag, because the plate root is not built by
            // createButton.
            setOnClickListener {
                onActionListener(ACTION_PLATE)
            }
        }

        layoutPlateBinding.tvText.text = ResourcesUtils.getString(R.string.num)
        layoutPlateBinding.tvPlateNumber.text = plateNumber

        return layoutPlateBinding.root
    }
    private fun getMoveItems(weight: Float = 1f, enable: Boolean = true): View {
        return createButton(weight, enable)
            .apply {
                setText(R.string.move_items)
                // Colours come from a state list, so the enabled flag set in createButton drives
                // the text colour.
                setTextColor(resources.getColorStateList(R.drawable.selector_form_color_text_white))
                setBackgroundResource(R.drawable.selector_form_button_main)
                tag = ACTION_MOVE_ITEMS
            }
    }
    private fun getDelayItems(weight: Float = 1f, enable: Boolean = true): View {
        return createButton(weight, enable)
            .apply {
                setText(R.string.delay_items)
                setTextColor(resources.getColorStateList(R.drawable.selector_form_color_text_white))
                setBackgroundResource(R.drawable.selector_form_button_main)
                tag = ACTION_DELAY_ITEMS
            }
    }

    /**
     * Shown first in multi-select mode and always enabled, so the user can always leave the
     * selection.
     */
    private fun getExitMulti(weight: Float=1f, enable: Boolean = true): View {
        return createButton(weight, enable)
            .apply {
                setText(R.string.exit_multi)
                setBackgroundResource(R.drawable.btn_border_bg_grey)
                tag = ACTION_EXIT
            }
    }

    /**
     * Shared by every plain button: sets the layout weight and enabled flag and wires a click
     * handler that reads the tag. The final cast requires the layout's root view to be a TextView.
     */
    private fun createButton(weight: Float, enable: Boolean): TextView {
        return layoutInflater.inflate(R.layout.table_order_menu_action_text_view, this, false).apply {
            this.layoutParams = (this.layoutParams as LinearLayout.LayoutParams).apply {
                this.weight = weight
            }
            this.isEnabled = enable

            setOnClickListener {
                (it.tag as? Int).apply {
                    this?.let {

                        onActionListener(it)
                    }
                }
            }
        } as TextView
    }

}
