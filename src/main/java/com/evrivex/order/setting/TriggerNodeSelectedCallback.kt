/*
 * Handles a pick in the trigger node list. The item's type code is stored through SettingManger
 * for the order mode, and the fragment's trigger node label then shows the item's name.
 */
package com.evrivex.order.setting

import com.evrivex.order.golobal.SettingManger
import com.evrivex.order.setting.dialog.afterplacinganorder.entity.BaseAfterPlacingAnOrderFunBean
import com.evrivex.order.setting.dialog.afterplacinganorder.entity.TriggerNodeBean

internal class TriggerNodeSelectedCallback(
    private val fragment: ModeSettingFragment,
) : (BaseAfterPlacingAnOrderFunBean<TriggerNodeBean>) -> Unit {
    override fun invoke(it: BaseAfterPlacingAnOrderFunBean<TriggerNodeBean>) {
        SettingManger.setTriggerNodeWithOrderMode(it.getItemType().type)
        fragment.tv_trigger_node.text = it.getItemName()
    }
}
