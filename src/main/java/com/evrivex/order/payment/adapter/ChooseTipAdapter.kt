/*
 * Binds tip choices. A custom entry shows a custom label until it has a price; after that it shows
 * its percentage, its price and the pen icon. Preset entries show the percentage and price but
 * never the pen. Selection is copied to the root and to both text views, so their selected state
 * follows item.isSelected.
 */
package com.evrivex.order.payment.adapter

import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evrivex.order.R
import com.evrivex.order.bean.TipBean

class ChooseTipAdapter : BaseQuickAdapter<TipBean, BaseViewHolder>(R.layout.item_tip_choose) {
    override fun convert(helper: BaseViewHolder, item: TipBean?) {
        if (item?.isCustom == true) {
            // A null or empty tipPrice means no custom tip yet; the same flag drives the price and
            // pen views, so both appear only once a price exists.
            val noCustomTip = item.tipPrice.isNullOrEmpty()
            helper.setGone(R.id.tv_tip_price, !noCustomTip)
            helper.setGone(R.id.iv_pen, !noCustomTip)
            if (noCustomTip) {
                helper.setText(R.id.tv_tip_percentage, R.string.custom)
            } else {
                helper.setText(R.id.tv_tip_percentage, "${item.tipPercentage}%")
                helper.setText(R.id.tv_tip_price, "$" + item.tipPrice)
            }
        } else {
            // Preset rows reset both views, since a recycled row may still carry a custom entry's
            // state.
            helper.setGone(R.id.iv_pen, false)
            helper.setGone(R.id.tv_tip_price, true)
            helper.setText(R.id.tv_tip_percentage, "${item?.tipPercentage}%")
            helper.setText(R.id.tv_tip_price, "$${item?.tipPrice}")
        }
        val isSelected = item?.isSelected == true
        // Set on every bind, including false, so a recycled row never keeps an earlier row's
        // selection.
        helper.getView<ConstraintLayout>(R.id.cl_root).isSelected = isSelected
        helper.getView<TextView>(R.id.tv_tip_percentage).isSelected = isSelected
        helper.getView<TextView>(R.id.tv_tip_price).isSelected = isSelected
    }
}
