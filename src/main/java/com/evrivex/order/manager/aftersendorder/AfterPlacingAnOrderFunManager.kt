/*
 * Runs one post-order action, chosen by a setting, after an order succeeds.
 * executeAfterPlacingAnOrderFun filters calls and drops duplicates. It then launches a coroutine
 * that can wait and then calls onExecuteAfterPlacingAnOrder. That method keeps a function instance
 * for the configured type, fills its dataParams and runs it on the main thread. The shared
 * executing flag blocks a new run from starting while one is in progress.
 */
package com.evrivex.order.manager.aftersendorder

import com.evrivex.order.golobal.SettingManger
import com.evrivex.order.manager.aftersendorder.enums.AfterPlacingAnOrderActionType
import com.evrivex.order.manager.aftersendorder.enums.AfterPlacingAnOrderFunType
import com.evrivex.order.manager.aftersendorder.enums.AfterPlacingFromPageEnum
import com.evrivex.order.manager.aftersendorder.functions.AutoLogoutFunc
import com.evrivex.order.manager.aftersendorder.functions.CreateANewOrderFunc
import com.evrivex.order.manager.aftersendorder.functions.ReturnToPreviousPage
import com.evrivex.order.manager.aftersendorder.functions.StayOnOrderPageFunc
import com.evrivex.order.utils.MainThreadExecutor
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

object AfterPlacingAnOrderFunManager {

    /**
     * Monitor for checking and setting executing, so two callers cannot both start a run.
     */
    private val lock = Any()

    // 当前Function的类型
    private var type: AfterPlacingAnOrderFunType = getAfterSendOrderFunctionType()

    // 当前的Function实例
    private var afterSendOrderFunction: BaseAfterPlacingAnOrderFun? = null

    // 是否正在执行相关事件
    internal var executing: Boolean = false

    // 下单事件所在的页面
    var formPage : AfterPlacingFromPageEnum? = null

    //pop 通知
    var onPopListener: (()->Unit)? = null

    /**
     * 下单成功后需要执行的事件
     */
    fun executeAfterPlacingAnOrderFun(
        actionType: AfterPlacingAnOrderActionType?, orderType: Int, delayTime: Long = 0
    ) {
        if (actionType == null) {
            return
        }

        // 正在执行时忽略重复调用
        if (executing) {
            return
        }

        // executing is read again under the lock because another caller may have set it after the
        // unlocked check.
        synchronized(lock) {
            if (!executing) {
                executing = true
                // 检测是否需要继续执行下单后续操作（Pay、Push）
                if (!onCheckNextEnabled(actionType)) {
                    executing = false
                    return
                }

                // Work runs off the caller's thread. Exceptions from the delay or the dispatch are
                // printed and swallowed. Because onExecuteAfterPlacingAnOrder only posts to the
                // main thread, executing can clear before the posted work runs.
                GlobalScope.launch {
                    try {
                        if(delayTime > 0){
                            // 延迟一定的时间
                            delay(delayTime)
                        }
                        onExecuteAfterPlacingAnOrder(actionType, orderType)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    } finally {
                        executing = false
                    }
                }
            }
        }
    }


    /**
     * 获取选择的下单完执行的事件Type
     */
    private fun getConfigFunType(): AfterPlacingAnOrderFunType {
        return AfterPlacingAnOrderFunType.getEnumType(SettingManger.getAfterPlacingAnOrderWithOrderMode())
    }

    /**
     * 执行下单成功后的操作
     *
     * @param actionType 当前下单成功后的操作类型
     * @param orderType 当前订单类型
     */
    internal fun onExecuteAfterPlacingAnOrder(actionType: AfterPlacingAnOrderActionType, orderType: Int) {
        // The setting is read fresh on each run, so a changed mode applies from the next order.
        val configType: AfterPlacingAnOrderFunType = this.getConfigFunType()
        // 1、清除之前的监听事件
        if (this.type != configType) {
            this.type = configType
            afterSendOrderFunction = getAfterSendOrderFunction(configType)
        } else if (afterSendOrderFunction === null) {
            afterSendOrderFunction = getAfterSendOrderFunction(configType)
        }

        // 2、绑定下单的参数
        val function: BaseAfterPlacingAnOrderFun? = afterSendOrderFunction
        if (function != null) {
            // Parameters are cleared and bound again just before the call, so the function sees
            // only this order's values.
            MainThreadExecutor.runOnMainThread {
                function.dataParams.clear()
                function.dataParams["ActionType"] = actionType
                function.dataParams["OrderType"] = orderType
                // A null formPage falls back to FORM_POS_LIST_PAGE's type.
                function.dataParams["FormPage"] = (formPage ?: AfterPlacingFromPageEnum.FORM_POS_LIST_PAGE).type
                function.onExecuteAfterPlacingAnOrderFun()
            }
        }

    }

    /**
     * 检测是否需要继续执行下单后续操作（Pay、Push）
     * @param actionType 当前下单成功所执行的操作类型。
     * @return true，当前下单操作执行成功后，需要继续执行后续操作。
     */
    private fun onCheckNextEnabled(actionType: AfterPlacingAnOrderActionType): Boolean {
        val funType = getConfigFunType()
        // SEND_AND_PAY_ORDER always passes. If CREATE_A_NEW_ORDER is configured, trigger node 2
        // passes every action. Any other node must equal actionType.type; for example, node 1
        // passes only an action whose type is 1. In every other mode PAY_ORDER is rejected and all
        // other actions pass.
        if (actionType == AfterPlacingAnOrderActionType.SEND_AND_PAY_ORDER) {
            return true
        } else {
            if (funType == AfterPlacingAnOrderFunType.CREATE_A_NEW_ORDER) {
                return if (SettingManger.getTriggerNodeWithOrderMode() == 2) true else actionType.type == SettingManger.getTriggerNodeWithOrderMode()
            } else if (actionType == AfterPlacingAnOrderActionType.PAY_ORDER) {
                return false
            }
        }

        return true
    }


    /**
     * 获取选择的下单完执行的事件Type
     */
    private fun getAfterSendOrderFunctionType(): AfterPlacingAnOrderFunType {
        return AfterPlacingAnOrderFunType.getEnumType(SettingManger.getAfterPlacingAnOrderWithOrderMode())
    }


    /**
     * 获取执行下单后的事件
     * @param type 会根据AfterPlacingAnOrderFunType的类型来返回Function。
     */
    private fun getAfterSendOrderFunction(type: AfterPlacingAnOrderFunType): BaseAfterPlacingAnOrderFun {
        // Returns a new instance on each call. The three types other than CREATE_A_NEW_ORDER clear
        // onPopListener; CREATE_A_NEW_ORDER leaves it as it was set.
        return when (type) {
            AfterPlacingAnOrderFunType.STAY_ON_ORDER_PAGE ->{
                onPopListener = null
                StayOnOrderPageFunc()
            }

            AfterPlacingAnOrderFunType.AUTO_LOGOUT ->{
                onPopListener = null
                AutoLogoutFunc()
            }

            AfterPlacingAnOrderFunType.RETURN_TO_PREVIOUS_PAGE ->{
                onPopListener = null
                ReturnToPreviousPage()
            }
            AfterPlacingAnOrderFunType.CREATE_A_NEW_ORDER -> CreateANewOrderFunc()
        }
    }
}
