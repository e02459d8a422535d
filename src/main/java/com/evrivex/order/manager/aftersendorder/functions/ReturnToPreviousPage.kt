/*
 * Moves the UI back to the table page after an order action, based on a setting and on the page
 * where ordering started. When the return-to-table setting is 1, every order type returns.
 * Otherwise only dine-in orders, with or without a table, return. onReturnTablePage reads FormPage
 * from dataParams and posts events to the current activity.
 */
package com.evrivex.order.manager.aftersendorder.functions

import android.app.Activity
import com.evrivex.enginelib.business.bean.enumtype.OrderTypeEnum
import com.evrivex.enginelib.business.bean.enumtype.getOrderType
import com.evrivex.order.base.ActivtyInstance
import com.evrivex.order.common.ext.postEvent
import com.evrivex.order.event.TabSelectedEvent
import com.evrivex.order.golobal.SettingManger
import com.evrivex.order.manager.aftersendorder.BaseAfterPlacingAnOrderFun
import com.evrivex.order.manager.aftersendorder.enums.AfterPlacingFromPageEnum
import com.evrivex.order.table.event.ReturnTablePageEvent
import com.evrivex.order.table.event.TableTabSelected

class ReturnToPreviousPage : BaseAfterPlacingAnOrderFun() {
    override fun onExecuteAfterPlacingAnOrderFun() {
        // OrderType must be present as an Int, because this cast has no null fallback.
        val orderType = dataParams["OrderType"] as Int
        if (SettingManger.getReturnToTablePageWithOrderMode() == 1) {
            //1 是返回桌台页面
            onReturnTablePage(orderType)
        } else {
            if (getOrderType(orderType) === OrderTypeEnum.DINE_IN || getOrderType(orderType) === OrderTypeEnum.DINE_IN_NOTABLE) {
                onReturnTablePage(orderType)
            }
        }
    }

    /**
     * 下单完成后“自动返回桌台” 状态，下单完成后，是否直接返回桌台页面
     * 如果是点击“POS” 进入【点单页】点击下单按钮，然后 自动退出到
     * 表单列表页》选中POS栏位》display所有POS栏位的表单菜单的表单列表页
     */
    private fun onReturnTablePage(curOrderType: Int) {
        val activity: Activity? = ActivtyInstance.getInstance().current()
        // If there is no current activity, nothing is posted.
        if (activity != null) {
            var fromPage = dataParams["FormPage"]
            // A missing or non-Int FormPage becomes null, which getTypeEnum maps to
            // FORM_POS_LIST_PAGE.
            fromPage = if (fromPage is Int) fromPage else null
            val typeEnum = AfterPlacingFromPageEnum.getTypeEnum(fromPage)
            when (typeEnum) {
                AfterPlacingFromPageEnum.FORM_MAIN_PAGE, AfterPlacingFromPageEnum.FORM_OO_LIST_PAGE -> {
                    postEvent(activity, ReturnTablePageEvent(curOrderType))
                }
                AfterPlacingFromPageEnum.FORM_POS_LIST_PAGE -> {
                    // The POS list case posts three events in order: a TabSelectedEvent for index
                    // 0 with type 1, then the table-page return, then a TableTabSelected for the
                    // order type.
                    val tabSelectedEvent = TabSelectedEvent(0)
                    tabSelectedEvent.setType(1)
                    postEvent(activity, tabSelectedEvent)
                    postEvent(activity, ReturnTablePageEvent(curOrderType))
                    postEvent(activity, TableTabSelected(curOrderType))
                }
            }
        }
    }
}
