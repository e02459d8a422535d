/*
 * Renders tip options as a no-tip label, a percentage tip with its amount, or a fixed tip amount,
 * with the text colored by selection.
 */
package com.evrivex.order.order.adapter

import android.graphics.Color
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evrivex.order.R
import com.evrivex.order.bean.TipSettingsBean
import com.evrivex.order.utils.ResourcesUtils

class TipTypeAdapter :
    BaseQuickAdapter<TipSettingsBean, BaseViewHolder>(R.layout.item_tip_type) {

    override fun convert(holder: BaseViewHolder, bean: TipSettingsBean) {
        if (bean.isNoTip) {
            holder.setText(R.id.tv_tip, R.string.no_tip)
        } else {
            // 按比例的小费 显示比例和金额
            if (bean.tipType == 1) {
                holder.setText(R.id.tv_tip,
                    "${bean.name}%(${ResourcesUtils.getString(R.string.money_unit)}${bean.tipPrice})")
            } else {
                holder.setText(R.id.tv_tip,
                    "${ResourcesUtils.getString(R.string.money_unit)}${bean.tipPrice}")
            }
        }

        holder.setTextColor(R.id.tv_tip,Color.parseColor(if (bean.isSelect) "#2E8EFF" else "#4A4A4A"))
    }
}
