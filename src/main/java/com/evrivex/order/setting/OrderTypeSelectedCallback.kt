/*
 * Handles a pick in the order-type list. The enum item's type code is stored through SettingManger
 * for the order mode, and the order type label shows the item name.
 */
package com.evrivex.order.setting

import com.evrivex.enginelib.business.bean.enumtype.OrderTypeEnum
import com.evrivex.order.golobal.SettingManger
import com.evrivex.order.setting.dialog.afterplacinganorder.entity.BaseAfterPlacingAnOrderFunBean

internal class OrderTypeSelectedCallback(
    private val fragment: ModeSettingFragment,
) : (BaseAfterPlacingAnOrderFunBean<OrderTypeEnum>) -> Unit {
    override fun invoke(it: BaseAfterPlacingAnOrderFunBean<OrderTypeEnum>) {
        SettingManger.setOrderTypeWithOrderMode(it.getItemType().type)
        fragment.tv_order_type.text = it.getItemName()
    }
}
