/*
 * Builds a vertical sidebar of order action buttons and keeps their visibility, enabled state and
 * labels in step with the current order and cart selection. A fixed catalogue of action items,
 * each keyed by a string type code, feeds two ordered subsets. One subset becomes real buttons
 * when the view first attaches; the other is handed out as a list for a "more" menu. Each button
 * carries its type code as its tag, and every click dispatch and state update looks the action up
 * by that tag. updateButtonStates fills a shared per-type state map from cart and order flags and
 * then applies it to the buttons, and getMoreActions reads the same map, so the menu reflects the
 * last update.
 */
package com.evrivex.order.order.ui.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout

import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.core.view.children
import androidx.core.view.isVisible

import com.evrivex.clientlib.GsonUtil
import com.evrivex.order.R
import com.evrivex.order.bean.order.OrderBean
import com.evrivex.order.bean.order.OrderListBeanExt
import com.evrivex.order.databinding.WidgetOrderSideActions2Binding
import com.evrivex.order.golobal.GlobalDataManger
import com.evrivex.order.golobal.SettingManger
import com.evrivex.order.order.state.ActionItemModel
import com.evrivex.order.order.state.OrderSidebarActionType
import com.evrivex.order.order.state.OrderStateWrapper
import com.evrivex.order.order.ui.common.CartSelectedFlags
import com.evrivex.order.order.ui.common.getCartSelectedFlags
import com.evrivex.order.table.adapter.CartSelectedInfo
import com.evrivex.order.utils.ResourcesUtils

import okhttp3.internal.immutableListOf

/**
 * 订单侧边栏功能按钮区
 */
class WidgetOrderSideActions @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attributeSet, defStyleAttr), View.OnClickListener {

    companion object {
        private const val TAG = "SideActions"
    }

    /**
     * The layout is inflated into this view and provides the two containers, llToolkitTop and
     * llToolkitBot, that receive the generated buttons.
     */
    private val binding: WidgetOrderSideActions2Binding =
        WidgetOrderSideActions2Binding.inflate(LayoutInflater.from(context), this)

    /**
     * Per-type state that is changed in place. isVisible and isEnable drive a button or menu item;
     * isDefault is only changed for type "11", where false switches its label to the cancel form.
     */
    data class ActionState(
        val action: String, var isVisible: Boolean, var isEnable: Boolean, var isDefault: Boolean = true
    )

    /**
     * Lazy because it reads actionList, which is declared below. An eager initializer here would
     * run before actionList is assigned. It starts with one visible, enabled, default entry for
     * every catalogue type.
     */
    private val actionStatesMap: MutableMap<String, ActionState> by lazy {
        actionList.associateBy({ it.type }, { ActionState(it.type, true, true, true) }).toMutableMap()
    }

    /**
     * Catalogue of every action: label, type code and icon selector. Labels are resolved once at
     * construction, so button text is only refreshed later by updateButtonText, updateButtonStates
     * (for "11") or getMoreActions. Type codes must be unique here because lookups use first and
     * associateBy.
     */
    private val actionList = immutableListOf(
        ActionItemModel(
            ResourcesUtils.getString(R.string.cart_add), "12", R.drawable.selector_cart_plus
        ), ActionItemModel(
            ResourcesUtils.getString(R.string.cart_reduct), "13", R.drawable.selector_cart_substract
        ), ActionItemModel(
            ResourcesUtils.getString(R.string.cart_delete), "15", R.drawable.selector_cart_delete
        ), ActionItemModel(
            ResourcesUtils.getString(R.string.qty), "14", R.drawable.selector_cart_quantity
        ), ActionItemModel(
            ResourcesUtils.getString(R.string.weight), "5", R.drawable.selector_cart_weight
        ), ActionItemModel(
            ResourcesUtils.getString(R.string.dish_modify_price), "20", R.drawable.selector_cart_price
        ), ActionItemModel(
            ResourcesUtils.getString(R.string.special_modify), "19", R.drawable.selector_cart_mod
        ), ActionItemModel(
            ResourcesUtils.getString(R.string.cart_breakline), "18", R.drawable.selector_cart_breakline
        ), ActionItemModel(
            ResourcesUtils.getString(R.string.cart_up), "16", R.drawable.selector_cart_up
        ), ActionItemModel(
            ResourcesUtils.getString(R.string.cart_down), "17", R.drawable.selector_cart_down
        ), ActionItemModel(
            ResourcesUtils.getString(R.string.delay_order), "21", R.drawable.selector_cart_delay
        ), ActionItemModel(
            ResourcesUtils.getString(R.string.food_discount), "6", R.drawable.selector_cart_item_discount
        ), ActionItemModel(
            ResourcesUtils.getString(R.string.cart_note), "22", R.drawable.selector_cart_note
        ), ActionItemModel(
            ResourcesUtils.getString(R.string.more_multi_select), "8", R.drawable.selector_cart_multi
        ), ActionItemModel(
            GlobalDataManger.shopInfoManger.getLabelToGo(), "11", R.drawable.selector_cart_togo
        ), ActionItemModel(
            ResourcesUtils.getString(R.string.pay_discount_by_off), "2", R.drawable.selector_cart_discount
        ), ActionItemModel(
            ResourcesUtils.getString(R.string.void_item), "4", R.drawable.selector_cart_void_item
        ), ActionItemModel(
            ResourcesUtils.getString(R.string.void_all), "3", R.drawable.selector_cart_void_all
        ), ActionItemModel(
            ResourcesUtils.getString(R.string.tax_exempt), "1", R.drawable.selector_cart_tax_exempt
        ), ActionItemModel(
            ResourcesUtils.getString(R.string.cash_box), "7", R.drawable.selector_cart_box
        ), ActionItemModel(
            ResourcesUtils.getString(R.string.more_move_item), "9", R.drawable.selector_cart_item_move
        ), ActionItemModel(
            ResourcesUtils.getString(R.string.print), "10", R.drawable.selector_cart_print
        ), ActionItemModel(
            ResourcesUtils.getString(R.string.print_goods), "31", R.drawable.selector_cart_print
        ), ActionItemModel(
            ResourcesUtils.getString(R.string.cart_vip), "24", R.drawable.selector_cart_vip
        ), ActionItemModel(
            ResourcesUtils.getString(R.string.cart_server), "23", R.drawable.selector_cart_server
        ), ActionItemModel(
            ResourcesUtils.getString(R.string.cart_clear), "25", R.drawable.selector_cart_clear
        ), ActionItemModel(
            ResourcesUtils.getString(R.string.cart_more), "27", R.drawable.selector_cart_more
        ), ActionItemModel(
            ResourcesUtils.getString(R.string.cart_setting), "26", R.drawable.selector_cart_setting
        ), ActionItemModel(
            ResourcesUtils.getString(R.string.order_ready_time), "28", R.drawable.selector_cart_delay
        ), ActionItemModel(
            ResourcesUtils.getString(R.string.delay_all), "29", R.drawable.selector_cart_delay
        ), ActionItemModel(
            ResourcesUtils.getString(R.string.g_tip), "30", R.drawable.ic_g_tip
        )
    )

    /**
     * onAttachedToWindow can run again after the view is detached and reattached; this flag stops
     * a second set of buttons from being added.
     */
    private var buttonsCreated = false

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (buttonsCreated) return
        buttonsCreated = true
        // Buttons are added in the order getToolkitActions returns. The weight button "5" starts
        // hidden until updateButtonStates decides it should show.
        getToolkitActions().forEach {
            createButton(it.type, it.title, it.iconResId).apply {
                setOnClickListener(this@WidgetOrderSideActions)
                if (it.type == "5") {
                    visibility = GONE
                }
            }.also { b ->
                when (b.tag as String) {
                    "27", "26" -> binding.llToolkitBot.addView(
                        b
                    )

                    else -> binding.llToolkitTop.addView(b)
                }
            }.also {
                // 可点击状态与启用状态保持一致
                it.isClickable = it.isEnabled
                // Every toolbar tag comes from actionList, so the lazy map already holds an entry
                // for it and the existing state is kept. The fallback from the button's own flags
                // only covers a tag missing from the map.
                actionStatesMap[it.tag as String] =
                    actionStatesMap[it.tag] ?: ActionState(it.tag as String, it.isVisible, it.isEnabled)
            }
        }
        // Removes the spacing under the last bottom button so it sits flush with the container
        // edge. With the current toolbar list only "27" lands in the bottom container.
        if (binding.llToolkitBot.childCount > 0) {
            (binding.llToolkitBot.getChildAt(binding.llToolkitBot.childCount - 1).layoutParams as? ViewGroup.MarginLayoutParams)?.apply { bottomMargin = 0 }
        }
    }

    /**
     * Receives the mapped action type for plain toolbar buttons; clicks are dropped while it is
     * null.
     */
    private var onActionClickListener: ((OrderSidebarActionType) -> Unit)? = null

    fun setOnActionClickListener(listener: (OrderSidebarActionType) -> Unit) {
        this.onActionClickListener = listener
    }

    /**
     * Receives the clicked view and a freshly filtered menu list when the "27" button is pressed.
     */
    private var onMoreClickListener: ((View, List<ActionItemModel>) -> Unit)? = null

    fun setOnMoreClickListener(listener: (View, List<ActionItemModel>) -> Unit) {
        onMoreClickListener = listener
    }

    /**
     * Views without a String tag are ignored. Tags with no branch below do nothing, and "27" opens
     * the menu through the other listener instead of emitting an action type.
     */
    override fun onClick(v: View?) {
        when (v?.tag as? String ?: return) {
            "12" -> onActionClickListener?.invoke(OrderSidebarActionType.ADD_GOODS)
            "13" -> onActionClickListener?.invoke(OrderSidebarActionType.SUB_GOODS)
            "15" -> onActionClickListener?.invoke(OrderSidebarActionType.DELETE_GOODS)
            "20" -> onActionClickListener?.invoke(OrderSidebarActionType.MODIFY_PRICE)
            "5" -> onActionClickListener?.invoke(OrderSidebarActionType.WEIGHT)
            "14" -> onActionClickListener?.invoke(OrderSidebarActionType.QTY_GOODS)
            "11" -> onActionClickListener?.invoke(OrderSidebarActionType.TOGO)
            "18" -> onActionClickListener?.invoke(OrderSidebarActionType.BREAKLINE)
            "19" -> onActionClickListener?.invoke(OrderSidebarActionType.SPECIAL_INFO)
            "25" -> onActionClickListener?.invoke(OrderSidebarActionType.CLEAR)
            "16" -> onActionClickListener?.invoke(OrderSidebarActionType.MOVE_UP)
            "17" -> onActionClickListener?.invoke(OrderSidebarActionType.MOVE_DOWN)
            "21" -> onActionClickListener?.invoke(OrderSidebarActionType.DELAY_ORDER)
            "27" -> onMoreClickListener?.invoke(v, getMoreActions())
        }
    }

    /**
     * Recomputes the state of every type from the order and the current selection, then pushes it
     * onto the buttons. Call it after each selection or order change; getMoreActions relies on the
     * map it leaves behind.
     */
    fun updateButtonStates(
        orderBean: OrderBean, selectedInfo: CartSelectedInfo, isMultiSelect: Boolean, orderStateWrapper: OrderStateWrapper
    ) {
        // 批量设置状态
        val cs = getCartSelectedFlags(orderBean, selectedInfo)

        // Updates all map entries, including menu-only types, so the "more" list built later
        // matches this call.
        actionStatesMap.forEach { (k, v) ->
            calculateSingleActionState(cs, orderStateWrapper, isMultiSelect, k, v)
        }

        getButtonList().forEach { b ->
            val actionType = b.tag as String
            // A button whose tag has no entry gets a fresh state, computed the same way and stored
            // for later reads.
            val state = actionStatesMap[actionType] ?: run {
                ActionState(actionType, true, true).also { v ->
                    calculateSingleActionState(cs, orderStateWrapper, isMultiSelect, actionType, v)
                    actionStatesMap[actionType] = v
                }
            }

            // For "11", isDefault false (the selected goods are already marked to-go) shows the
            // cancel label built around the shop's to-go label.
            when (actionType) {
                "11" -> // 外带按钮根据状态切换文案
                    (b as Button).text = if (state.isDefault) GlobalDataManger.shopInfoManger.getLabelToGo() else
                        ResourcesUtils.getString(R.string.good_item_cancel_custom_togo, GlobalDataManger.shopInfoManger.getLabelToGo())
            }

            // GONE rather than INVISIBLE, so hidden buttons free their space in the column.
            b.visibility = if (state.isVisible) View.VISIBLE else View.GONE
            b.isEnabled = state.isEnable
            // Clickable is kept equal to enabled, matching the rule set at creation.
            b.isClickable = b.isEnabled
        }
    }

    /**
     * Reassigns every button's label from resources by tag. Tags not listed get empty text. "11"
     * is reset to the plain to-go label whatever its isDefault, until the next updateButtonStates.
     */
    fun updateButtonText() {
        getButtonList().forEach { b ->
            (b as Button).text = when (b.tag as String) {
                "18" -> ResourcesUtils.getString(R.string.cart_breakline)
                "12" -> ResourcesUtils.getString(R.string.cart_add)
                "13" -> ResourcesUtils.getString(R.string.cart_reduct)
                "15" -> ResourcesUtils.getString(R.string.cart_delete)
                "6" -> ResourcesUtils.getString(R.string.food_discount)
                "24" -> ResourcesUtils.getString(R.string.cart_vip)
                "23" -> ResourcesUtils.getString(R.string.cart_server)
                "14" -> ResourcesUtils.getString(R.string.qty)
                "5" -> ResourcesUtils.getString(R.string.weight)
                "19" -> ResourcesUtils.getString(R.string.special_modify)
                "16" -> ResourcesUtils.getString(R.string.cart_up)
                "17" -> ResourcesUtils.getString(R.string.cart_down)
                "9" -> ResourcesUtils.getString(R.string.more_move_item)
                "20" -> ResourcesUtils.getString(R.string.dish_modify_price)
                "4" -> ResourcesUtils.getString(R.string.void_item)
                "21" -> ResourcesUtils.getString(R.string.delay_order)
                "2" -> ResourcesUtils.getString(R.string.pay_discount_by_off)
                "22" -> ResourcesUtils.getString(R.string.cart_note)
                "10" -> ResourcesUtils.getString(R.string.print)
                "31" -> ResourcesUtils.getString(R.string.print_goods)
                "8" -> ResourcesUtils.getString(R.string.more_multi_select)
                "25" -> ResourcesUtils.getString(R.string.cart_clear)
                "7" -> ResourcesUtils.getString(R.string.cash_box)
                "3" -> ResourcesUtils.getString(R.string.void_all)
                "1" -> ResourcesUtils.getString(R.string.tax_exempt)
                "26" -> ResourcesUtils.getString(R.string.cart_setting)
                "27" -> ResourcesUtils.getString(R.string.cart_more)
                "11" -> GlobalDataManger.shopInfoManger.getLabelToGo()
                "30" -> ResourcesUtils.getString(R.string.g_tip)
                else -> ""
            }
        }
    }

    /**
     * Writes the visibility and enabled flags for one type into state, using the cart selection
     * flags cs and the order flags os. Most types require not being in multi-select and
     * os.isOrderCanChange. Types without a branch fall to the last case.
     */
    private fun calculateSingleActionState(
        cs: CartSelectedFlags, os: OrderStateWrapper, isMultiSelect: Boolean, action: String, state: ActionState
    ) {
        when (action) {
            "3" -> {
                // 有已下单商品或订单未完结，且没有未下单商品
                state.isEnable =
                    !isMultiSelect && os.isOrderCanChange && !os.isSplitByAmount && !os.hasUnOrderedGoods && !os.isSplitAndContainFractional && (os.hasOrderedGoods || os.isUnCompleted)
                state.isVisible = true
            }

            "4" -> {
                // 选中已下单的商品时允许单独退菜
                state.isEnable =
                    !isMultiSelect && os.isOrderCanChange && !os.isSplitByAmount && cs.isGoods && !cs.isFractional && !cs.isRefundOrFullModified && cs.isOrdered
                state.isVisible = true
            }

            "13" -> {
                // Precedence reads (goods and not weighed) or the modifier flag, which is
                // cs.isAttr in the new modifier mode and cs.isSpecial otherwise. For example, a
                // weighed item with no modifier selected leaves reduce disabled.
                state.isEnable =
                    !isMultiSelect && os.isOrderCanChange && (cs.isGoods && !cs.isWeight || (if (OrderListBeanExt.Modifier.enableNewMode()) cs.isAttr else cs.isSpecial)) && !cs.isPointsRedeem && !cs.isFractional && !cs.isRefundOrFullModified
                state.isVisible = true
            }

            "14" -> {
                state.isEnable =
                    !isMultiSelect && os.isOrderCanChange && (cs.isGoods && !cs.isWeight || (if (OrderListBeanExt.Modifier.enableNewMode()) cs.isAttr else cs.isSpecial)) && !cs.isFractional && !cs.isRefundOrFullModified
                // Example: a weighed goods line gives isGoods true and isWeight true, so quantity
                // is hidden here while "5" below becomes visible. Any non-goods selection keeps it
                // visible.
                state.isVisible = !cs.isWeight || !cs.isGoods
            }

            "21" -> {
                // Allowed on an unsplit order or one split by amount, and only while there are
                // unordered goods.
                state.isEnable =
                    !isMultiSelect && os.isOrderCanChange && os.hasUnOrderedGoods && (!os.isSplit || os.isSplitByAmount)
                state.isVisible = true
            }

            "12" -> {
                // 非多选模式，选中非称重商品或做法
                state.isEnable =
                    !isMultiSelect && os.isOrderCanChange && (cs.isGoods && !cs.isWeight || (if (OrderListBeanExt.Modifier.enableNewMode()) cs.isAttr else cs.isSpecial)) && (!cs.isRefund || cs.isOrdered)
                state.isVisible = true
            }

            "15" -> {
                // 未选中有效商品的情况下，如果勾选了分单的分割线，则可以进行删除
                // 否则需非多选模式下选中商品或做法
                state.isEnable =
                    cs.isDivider || !isMultiSelect && os.isOrderCanChange && (cs.isGoods || (if (OrderListBeanExt.Modifier.enableNewMode()) cs.isAttr else cs.isSpecial)) && !cs.isFractional && !cs.isRefundOrFullModified && !cs.isPointsRedeem
                state.isVisible = true
            }

            "20" -> {
                // 非多选模式，选中商品或做法
                state.isEnable =
                    !isMultiSelect && os.isOrderCanChange && (cs.isGoods || cs.isAttr) && !cs.isFractional && !cs.isRefundOrFullModified && !cs.isPointsRedeem
                state.isVisible = true
            }

            "6" -> {
                state.isEnable = !isMultiSelect && os.isOrderCanChange && !os.isSplitByAmount
                state.isVisible = true
            }

            "19" -> {
                // 非多选模式，选中商品或做法，且非延迟商品
                state.isEnable =
                    !isMultiSelect && os.isOrderCanChange && (cs.isGoods || cs.isAttr) && !cs.isFractional && !cs.isRefundOrFullModified && !cs.isDelay && !cs.isPointsRedeem
                state.isVisible = true
            }

            "16", "17" -> {
                // 非多选模式且有选中项
                state.isEnable = !isMultiSelect && cs.hasSelectItem
                state.isVisible = true
            }

            "9" -> {
                // 非分单、非线上订单，选中已下单的商品
                state.isEnable =
                    os.isOrderCanChange && !os.isSplit && os.hasOrderedGoods && !os.isOnlineOrder && (!os.isPayFirstMode || os.isPayFirstCompatibleManualMode) && cs.isGoods && cs.isOrdered && !cs.isRefundOrFullModified && !cs.isPointsRedeem
                // Hidden, not just disabled, on split orders, so it drops out of the "more" list.
                state.isVisible = !os.isSplit
            }

            "11" -> {
                // 选中商品为未下单商品，不在多选模式，为堂食
                state.isEnable = !isMultiSelect && os.isOrderCanChange && os.isTableOrder && cs.isGoods && !cs.isOrdered && !cs.isFractional && !cs.isRefundOrFullModified
                state.isVisible = true
                // Recomputed on every update even when the button is disabled, so the label always
                // follows the current selection.
                state.isDefault = !cs.isTogo
            }

            "18" -> {
                // 非多选模式，未分单或按金额分单，且有选中项
                state.isEnable = !isMultiSelect && (!os.isSplit || os.isSplitByAmount) && cs.hasSelectItem
                // Visibility follows the split rule alone, so the button can show but stay
                // disabled when nothing is selected.
                state.isVisible = !os.isSplit || os.isSplitByAmount
            }

            "31" -> {
                // 有订单号即可以允许打印商品
                state.isEnable = os.hasOrderNo
                state.isVisible = true
            }

            "10" -> {
                // 有订单号即可以打印
                state.isEnable = os.hasOrderNo
                state.isVisible = true
            }

            "29" -> {
                state.isEnable = cs.isDelayAllEnable
                // Always hidden, so getMoreActions always removes this entry; its enabled flag is
                // still recorded.
                state.isVisible = false
            }

            "25" -> {
                // 有未下单商品，不在多选模式
                state.isEnable = !isMultiSelect && os.isOrderCanChange && os.hasUnOrderedGoods
                // Hidden when there is nothing unordered, which also frees its slot in the
                // toolbar.
                state.isVisible = os.hasUnOrderedGoods
            }

            "27" -> {
                state.isEnable = !isMultiSelect
                state.isVisible = true
            }

            "30" -> {
                state.isEnable = os.isGTipEditable
                // Visible and enabled come from separate flags, so the item can be shown but not
                // editable.
                state.isVisible = os.isGTipEnable
            }

            "1" -> {
                // Uses the coupon-aware flag only; os.isOrderCanChange is not checked here, unlike
                // "2".
                state.isEnable = !isMultiSelect && !os.isSplitByAmount && os.isOrderCanChangeExceptCoupon
                state.isVisible = true
            }

            "2" -> {
                state.isEnable =
                    !isMultiSelect && os.isOrderCanChange && os.isOrderCanChangeExceptCoupon && !os.isSplitByAmount
                state.isVisible = true
            }

            "5" -> {
                state.isEnable =
                    !isMultiSelect && os.isOrderCanChange && cs.isGoods && cs.isWeight && !cs.isFractional && !cs.isPointsRedeem && !cs.isRefundOrFullModified
                // Shown only for a selected weighed goods line, the opposite case to quantity.
                state.isVisible = cs.isWeight && cs.isGoods
            }

            "7" -> {
                // Enabled only when the setting returns exactly 2; it ignores the selection and
                // the order state.
                state.isEnable = SettingManger.getBusinessWithCategoryColumn() == 2
                state.isVisible = true
            }

            "8" -> {
                state.isEnable =
                    !os.isSplit && (os.hasOrderedGoods || os.hasUnOrderedGoods) && os.isOrderCanChange
                // Needs at least one goods line, ordered or not, and is hidden on split orders.
                state.isVisible = !os.isSplit
            }

            else -> {
                // Fallback, used for example by "28", which has no branch of its own.
                state.isEnable = !isMultiSelect
                state.isVisible = true
            }
        }
    }

    /**
     * Top buttons first, then bottom ones; the sequence is lazy and read from the containers on
     * each call.
     */
    private fun getButtonList() =
        binding.llToolkitTop.children + binding.llToolkitBot.children

    /**
     * Order here is the on-screen top-to-bottom order. first throws if a code is missing from
     * actionList, so every code listed must exist in the catalogue.
     */
    private fun getToolkitActions(): List<ActionItemModel> {
        // 按工具栏顺序取出功能按钮，并通过 Gson 复制一份
        val actions = listOf(
            "12",
            "13",
            "15",
            "14",
            "5",
            "20",
            "19",
            "21",
            "18",
            "16",
            "17",
            "11",
            "27",
            "25",
        ).map { action -> actionList.first { it.type == action } }
        // Serializing and parsing yields new item objects, so later changes to them cannot alter
        // the catalogue entries.
        return GsonUtil.fromJsonList<ActionItemModel>(GsonUtil.jsonToString(actions), ActionItemModel::class.java)
            .toMutableList()
    }

    /**
     * Builds a new filtered list on each "27" click, so it reflects the map as last set by
     * updateButtonStates.
     */
    private fun getMoreActions(): List<ActionItemModel> {
        // 按更多菜单顺序取出功能按钮，并通过 Gson 复制一份
        val actions = listOf(
            "6",
            "2",
            "4",
            "3",
            "1",
            "7",
            "8",
            "9",
            "10",
            "31",
            "28",
            "29",
            "30",
        ).map { action -> actionList.first { it.type == action } }
        return GsonUtil.fromJsonList<ActionItemModel>(GsonUtil.jsonToString(actions), ActionItemModel::class.java)
            .toMutableList().apply {
                // 根据状态设置翻译与是否禁用
                val iterator = iterator()
                // Removal goes through the iterator so the list is not modified outside it while
                // looping.
                while (iterator.hasNext()) {
                    val item = iterator.next()

                    // Items with no state or marked invisible are dropped. For example, "29" is
                    // always removed, and "30" is removed whenever os.isGTipEnable is false.
                    val actionState = actionStatesMap[item.type]
                    if (actionState == null || !actionState.isVisible) {
                        iterator.remove(); continue
                    }

                    // The item keeps its place in the menu but is flagged disabled when its state
                    // says so.
                    item.enable = actionState.isEnable

                    // Titles are reloaded from resources so the menu uses current strings. Codes
                    // not listed keep the title copied from the catalogue.
                    when (item.type) {
                        "6" -> item.title = ResourcesUtils.getString(R.string.food_discount)
                        "2" -> item.title = ResourcesUtils.getString(R.string.pay_discount_by_off)
                        "4" -> item.title = ResourcesUtils.getString(R.string.void_item)
                        "3" -> item.title = ResourcesUtils.getString(R.string.void_all)
                        "1" -> item.title = ResourcesUtils.getString(R.string.tax_exempt)
                        "7" -> item.title = ResourcesUtils.getString(R.string.cash_box)
                        "8" -> item.title = ResourcesUtils.getString(R.string.more_multi_select)
                        "9" -> item.title = ResourcesUtils.getString(R.string.more_move_item)
                        "10" -> item.title = ResourcesUtils.getString(R.string.print)
                        "31" -> item.title = ResourcesUtils.getString(R.string.print_goods)
                        "11" -> if (!actionState.isDefault) item.title =
                            ResourcesUtils.getString(R.string.good_item_cancel_custom_togo, GlobalDataManger.shopInfoManger.getLabelToGo()) else item.title =
                            GlobalDataManger.shopInfoManger.getLabelToGo()

                        "28" -> item.title = ResourcesUtils.getString(R.string.order_ready_time)
                        "29" -> item.title = ResourcesUtils.getString(R.string.delay_all)
                        "30" -> item.title = ResourcesUtils.getString(R.string.g_tip)
                    }
                }
            }
    }


    /**
     * 创建按钮
     * @param id String 按钮 id
     * @param title String 按钮文字
     * @param iconResId Int? 按钮图标
     * @param height Int? 按钮高度
     * @param bottomMarginResId Int? 按钮下边距
     * @return Button
     */
    private fun createButton(
        id: String,
        title: String,
        @DrawableRes iconResId: Int? = null,
        height: Int? = null,
        bottomMarginResId: Int? = null
    ): Button {
        // The tag set below is the only link between a button and its action; clicks, states and
        // labels all read it back as a String.
        return Button(context).apply {
            // Full width of the column; height defaults to the front_82px dimension when none is
            // given.
            layoutParams = MarginLayoutParams(
                LayoutParams.MATCH_PARENT,
                height ?: ResourcesUtils.getDimen(R.dimen.front_82px),
            ).apply {
                // The small default gap separates buttons; the last bottom button's margin is
                // zeroed after creation.
                this.bottomMargin = ResourcesUtils.getDimen(bottomMarginResId ?: R.dimen.front_1px)
            }
            setPadding(0, 0, 0, 0)
            tag = id
            text = title
            textSize = ResourcesUtils.getDimenSp(R.dimen.front_20sp)
            isAllCaps = false
            gravity = Gravity.CENTER
            // A color state list, so the text color can change with the enabled and pressed states
            // set later.
            setTextColor(
                resources.getColorStateList(
                    R.color.cart_toolkit_text_color,
                    null
                )
            )
            setBackgroundColor(Color.parseColor("#FFFFFF"))
            // Long labels wrap to two lines and are not ellipsized.
            maxLines = 2
            ellipsize = null

            // 缩小行间距
            setLineSpacing(0f, 0.8f)

            iconResId?.apply {
                val drawable = ContextCompat.getDrawable(context, this)?.also {
                    // Explicit bounds are needed because setCompoundDrawables, unlike the
                    // intrinsic-bounds variant, draws with whatever bounds the drawable already
                    // has.
                    it.setBounds(
                        0,
                        ResourcesUtils.getDimen(R.dimen.front_14px),
                        ResourcesUtils.getDimen(R.dimen.front_28px),
                        ResourcesUtils.getDimen(R.dimen.front_42px),
                    )
                }
                // The icon is placed above the text; with no icon the button is text only.
                setCompoundDrawables(null, drawable, null, null)
                compoundDrawablePadding = ResourcesUtils.getDimen(R.dimen.front_6px)
            }
        }
    }
}
