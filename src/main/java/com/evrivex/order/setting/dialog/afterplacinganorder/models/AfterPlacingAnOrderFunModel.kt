/*
 * Builds three fixed choice lists for the after-order settings: post-order options, order types
 * and trigger nodes. Each entry is an anonymous BaseAfterPlacingAnOrderFunBean wrapping one value.
 * Its name comes from a lookup helper or from the value itself. Its checkSelected compares against
 * the current setting read from SettingManger on every call and ignores the select flag, which
 * every entry here starts at false. Each list is created lazily on first access and then reused,
 * so all callers share the same entries, including their mutable select flags.
 */
package com.evrivex.order.setting.dialog.afterplacinganorder.models

import com.evrivex.enginelib.business.bean.enumtype.OrderTypeEnum
import com.evrivex.enginelib.business.bean.enumtype.getOrderType
import com.evrivex.order.R
import com.evrivex.order.golobal.SettingManger
import com.evrivex.order.setting.dialog.afterplacinganorder.entity.BaseAfterPlacingAnOrderFunBean
import com.evrivex.order.setting.dialog.afterplacinganorder.entity.TriggerNodeBean
import com.evrivex.order.setting.dialog.afterplacinganorder.enums.AfterPlacingAnOrderOptionsType
import com.evrivex.order.utils.ResourcesUtils
import kotlin.jvm.JvmStatic

object AfterPlacingAnOrderFunModel {
    private fun getAfterPlacingAnOrderOptionsBean(
        dataItemP: AfterPlacingAnOrderOptionsType,
        selectP: Boolean = false
    ): BaseAfterPlacingAnOrderFunBean<AfterPlacingAnOrderOptionsType> {
        // select is only set from selectP and is never read by checkSelected, so it can disagree
        // with the saved setting.
        return object : BaseAfterPlacingAnOrderFunBean<AfterPlacingAnOrderOptionsType>(selectP, dataItemP) {
            override fun getItemName(): String {
                return getAfterPlacingAnOrderOptionsItemName(dataItem)
            }

            override fun checkSelected(): Boolean {
                // The stored mode is an integer, and getEnum maps unknown values to
                // STAY_ON_THE_CURRENT_ORDER_PAGE, so that entry reports selected when no valid
                // mode is saved.
                val afterPlacingAnOrderWithOrderMode = SettingManger.getAfterPlacingAnOrderWithOrderMode()
                val type = AfterPlacingAnOrderOptionsType.getEnum(afterPlacingAnOrderWithOrderMode)
                return dataItem == type
            }

            override fun getItemType(): AfterPlacingAnOrderOptionsType {
                return dataItem
            }
        }
    }

    /**
     * The when covers every enum constant with no else, so adding a constant without a branch here
     * fails to compile.
     */
    @JvmStatic
    fun getAfterPlacingAnOrderOptionsItemName(optionsType: AfterPlacingAnOrderOptionsType): String =
        when (optionsType) {
            AfterPlacingAnOrderOptionsType.STAY_ON_THE_CURRENT_ORDER_PAGE -> ResourcesUtils.getString(R.string.setting_mode_logout_after_order_stay_on_the_current_order_page)
            AfterPlacingAnOrderOptionsType.AUTO_LOGOUT -> ResourcesUtils.getString(R.string.setting_mode_logout_after_order_auto_layout)
            AfterPlacingAnOrderOptionsType.RETURN_TO_TABLE_PAGE -> ResourcesUtils.getString(R.string.setting_mode_logout_after_order_return_to_table_page)
            AfterPlacingAnOrderOptionsType.CREATE_A_NEW_ORDER -> ResourcesUtils.getString(R.string.setting_mode_logout_after_order_create_a_new_order)
        }

    /**
     * List order is display order and follows the enum codes 1 to 4.
     */
    val optionsList by lazy {
        listOf(
            getAfterPlacingAnOrderOptionsBean(AfterPlacingAnOrderOptionsType.STAY_ON_THE_CURRENT_ORDER_PAGE),
            getAfterPlacingAnOrderOptionsBean(AfterPlacingAnOrderOptionsType.AUTO_LOGOUT),
            getAfterPlacingAnOrderOptionsBean(AfterPlacingAnOrderOptionsType.RETURN_TO_TABLE_PAGE),
            getAfterPlacingAnOrderOptionsBean(AfterPlacingAnOrderOptionsType.CREATE_A_NEW_ORDER)
        )
    }

    private fun getAfterPlacingAnOrderOrderTypeBean(
        dataItemP: OrderTypeEnum,
        selectP: Boolean = false
    ): BaseAfterPlacingAnOrderFunBean<OrderTypeEnum> {
        return object : BaseAfterPlacingAnOrderFunBean<OrderTypeEnum>(selectP, dataItemP) {
            override fun getItemName(): String {
                return getOrderTypeItemName(dataItem)
            }

            /**
             * The stored order-type value is first converted by getOrderType, and an entry is
             * selected only when the result equals its own type.
             */
            override fun checkSelected(): Boolean {
                val orderType =
                    getOrderType(SettingManger.getOrderTypeWithOrderMode())
                return dataItem == orderType
            }

            override fun getItemType(): OrderTypeEnum {
                return dataItem
            }
        }
    }

    /**
     * Labels are fixed English text, not string resources, and any OrderTypeEnum outside these
     * four yields the fallback text.
     */
    @JvmStatic
    fun getOrderTypeItemName(type: OrderTypeEnum): String =
        when (type) {
            OrderTypeEnum.PICK_UP -> "Pick Up"
            OrderTypeEnum.WALK_IN -> "Walk In"
            OrderTypeEnum.DELIVERY -> "Delivery"
            OrderTypeEnum.DINE_IN_NOTABLE -> "Dine In with No table"
            else -> "unknow"
        }

    /**
     * DINE_IN_NOTABLE is listed first, so display order differs from the branch order in
     * getOrderTypeItemName.
     */
    val orderTypeList by lazy {
        listOf(
            getAfterPlacingAnOrderOrderTypeBean(OrderTypeEnum.DINE_IN_NOTABLE),
            getAfterPlacingAnOrderOrderTypeBean(OrderTypeEnum.PICK_UP),
            getAfterPlacingAnOrderOrderTypeBean(OrderTypeEnum.WALK_IN),
            getAfterPlacingAnOrderOrderTypeBean(OrderTypeEnum.DELIVERY)
        )
    }

    private fun getAfterPlacingAnOrderTriggerBean(
        dataItemP: TriggerNodeBean,
        selectP: Boolean = false
    ): BaseAfterPlacingAnOrderFunBean<TriggerNodeBean> {
        return object : BaseAfterPlacingAnOrderFunBean<TriggerNodeBean>(selectP, dataItemP) {
            override fun getItemName(): String {
                return dataItemP.getTriggerNodeName()
            }

            override fun checkSelected(): Boolean {
                // Compares the raw stored integer with the node code, with no fallback, so a
                // stored value outside 0 to 2 leaves every trigger entry unselected.
                val isSelect = SettingManger.getTriggerNodeWithOrderMode() == dataItem.type
                return isSelect
            }

            override fun getItemType(): TriggerNodeBean {
                return dataItem
            }
        }
    }

    /**
     * Codes 0, 1 and 2 match the three named branches of TriggerNodeBean, so no entry shows the
     * fallback label.
     */
    val triggerNodeList by lazy {
        listOf(
            getAfterPlacingAnOrderTriggerBean(TriggerNodeBean(0)),
            getAfterPlacingAnOrderTriggerBean(TriggerNodeBean(1)),
            getAfterPlacingAnOrderTriggerBean(TriggerNodeBean(2))
        )
    }
}
