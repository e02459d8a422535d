/*
 * Handles a new delay time from the delay setting popup for a group of order items. It picks the
 * items the time applies to and checks them against the dishes send limit from the shop's config.
 * It then either applies the time directly or shows a limit warning whose continue action applies
 * it through ShowDelayPopConfirmLambda. If the fragment has no context, it returns without
 * applying anything.
 */
package com.evrivex.order.order.ui

import com.evrivex.order.bean.ext.ExtMerchantAyceConfig.checkDishesSendLimit
import com.evrivex.order.bean.order.OrderListBean
import com.evrivex.order.golobal.GlobalDataManger
import com.evrivex.order.payment.adapter.goodsPrimaryId
import com.evrivex.order.payment.adapter.goodsUniqueId
import com.evrivex.order.payment.pop.defaultConfig
import com.evrivex.order.table.dialog.OrderDelaySettingPop
import com.evrivex.order.ui.dialog.PopSendOrderLimitWarn
import com.lxj.xpopup.XPopup

internal class ShowDelayPopUpdateLambda(private val orderListBeans: Array<out OrderListBean>,
    private val fragment: FragmentOrderShoppingCart,
    private val pop: OrderDelaySettingPop
) : Function1<Long, Unit> {
    override fun invoke(time: Long) {
        // A positive time covers every item. Zero or a negative time covers only items with a
        // non-empty goodsPrimaryId, so items without one are left out of the check.
        val itemList = if (time > 0) {
            orderListBeans.toList()
        } else {
            orderListBeans.filter { !it.orderGoodsBean.goodsPrimaryId().isNullOrEmpty() }
        }
        val ayceConfig = GlobalDataManger.shopInfoManger.ayceConfig
        // editDelayTimes maps each item's goodsUniqueId to the same time, so two items with time
        // 300 give two entries of 300. Items that share a unique id collapse into one entry.
        val limitInfo = checkDishesSendLimit(
            ayceConfig,
            fragment.context ?: return,
            fragment.orderBean,
            itemList.map { it.orderGoodsBean.goodsId },
            true,
            editDelayTimes = itemList.associate { it.orderGoodsBean.goodsUniqueId() to time }
        )
        // A non-null limitInfo is shown in a warning popup. The popup is registered with the
        // fragment through addBaseShowView and closes on a touch outside it.
        if (limitInfo != null) {
            val warn = PopSendOrderLimitWarn(fragment.context ?: return, limitInfo)
            warn.onContinue = ShowDelayPopConfirmLambda(pop, time)
            fragment.addBaseShowView(
                XPopup.Builder(fragment.context)
                    .defaultConfig()
                    .dismissOnTouchOutside(true)
                    .asCustom(warn)
                    .show()
            )
        } else {
            // With no limit info, the time is applied at once, the same step the warning's
            // continue action performs.
            pop.updateTime(time)
        }
    }
}
