/*
 * Lists tip options for editing, each showing its label, a default marker and an enable switch
 * that writes straight into the bound item. The backing list and IDragItem holders are exposed to
 * the drag helper, so dragging reorders the adapter's own data and the changed enable flags stay
 * in that list.
 */
package com.evrivex.order.setting.adapter

import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.evrivex.order.R
import com.evrivex.order.bean.TipSettingsBean
import com.evrivex.order.utils.ResourcesUtils
import com.evrivex.order.utils.recycleviewdrag.IDragAdapter
import com.evrivex.order.utils.recycleviewdrag.IDragItem
import com.sunmi.widget.button.SwitchButton

class TipSettingEditorAdapter : BaseQuickAdapter<TipSettingsBean, SettingBaseDataVH>(R.layout.item_setting_editor_tip), IDragAdapter {
    override fun convert(helper: SettingBaseDataVH, item: TipSettingsBean) {

        // No-tip wins over custom when both flags are set; only other items show an amount.
        when {
            item.isNoTip -> {
                helper.setText(R.id.content, R.string.no_tip)
            }
            item.isCustom -> {
                helper.setText(R.id.content, R.string.diy_tip)
            }
            else -> {
                // Type 2 shows a fixed money amount, e.g. the money unit followed by 5; any other
                // type shows the name with a percent sign.
                if (item.tipType == 2) {
                    helper.setText(
                        R.id.content,
                        ResourcesUtils.getString(R.string.money_unit) + item.tipPrice
                    )
                } else {
                    helper.setText(R.id.content, item.name + "%")
                }
            }
        }

        helper.setVisible(R.id.tv_default, item.isDefault)

        val switchButton = helper.getView<SwitchButton>(R.id.switch_button)
        switchButton.setOpen(item.isEnable)
        // A new listener is set on each bind, so a recycled switch updates the item now bound to
        // it.
        switchButton.setListener(object : SwitchButton.OnSwitchListener {
            override fun open() {
                item.isEnable = true
            }

            override fun close() {
                item.isEnable = false
            }

        })
    }

    /**
     * The adapter's own list is returned, so drag moves change the data that convert reads.
     */
    override fun getDragData(): MutableList<*> {
        return mData
    }

    override fun getDragItem(viewHolder: RecyclerView.ViewHolder?): IDragItem? {
        // Only holders implementing IDragItem, such as SettingBaseDataVH, take part in dragging.
        return if (viewHolder is IDragItem) viewHolder else null
    }
}
