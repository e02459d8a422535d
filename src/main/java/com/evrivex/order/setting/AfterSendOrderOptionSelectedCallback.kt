/*
 * Handles a pick from the after-placing-an-order options list. The item's type code is stored
 * through SettingManger for the order mode, then the fragment's label shows the item name and the
 * fragment is given the chosen type to display.
 */
package com.evrivex.order.setting

import com.evrivex.order.golobal.SettingManger
import com.evrivex.order.setting.dialog.afterplacinganorder.entity.BaseAfterPlacingAnOrderFunBean
import com.evrivex.order.setting.dialog.afterplacinganorder.enums.AfterPlacingAnOrderOptionsType

internal class AfterSendOrderOptionSelectedCallback(
    private val fragment: ModeSettingFragment,
) : (BaseAfterPlacingAnOrderFunBean<AfterPlacingAnOrderOptionsType>) -> Unit {
    override fun invoke(it: BaseAfterPlacingAnOrderFunBean<AfterPlacingAnOrderOptionsType>) {
        SettingManger.setAfterPlacingAnOrderWithOrderMode(it.getItemType().type)
        fragment.tv_after_send_order_option.text = it.getItemName()
        fragment.showOptionType(it.getItemType())
    }
}
