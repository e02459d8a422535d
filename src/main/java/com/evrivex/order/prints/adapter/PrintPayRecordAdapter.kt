/*
 * Renders each payment record row into a LeftAndRightView; null items are skipped.
 */
package com.evrivex.order.prints.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evrivex.order.R
import com.evrivex.order.prints.bean.PrintLeftRightBean
import com.evrivex.order.prints.ui.LeftAndRightView

class PrintPayRecordAdapter : BaseQuickAdapter<PrintLeftRightBean, BaseViewHolder>(R.layout.view_print_item_pay_record) {

    override fun convert(helper: BaseViewHolder, item: PrintLeftRightBean?) {
        if (item == null) {
            return
        }
        // Left and right content go into one view that lays them out side by side.
        helper.getView<LeftAndRightView>(R.id.tv_pay_record).setLeftAndRight(item.leftContent, item.rightContent)
    }
}
