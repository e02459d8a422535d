/*
 * Binds each ZBSSplitCustomerModel to an item_merge_order row, showing "# " plus the order number,
 * a dollar-prefixed price and a paid marker that is visible only when status converts to 1.
 */
package com.evrivex.order.payment.adapter

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evrivex.order.R
import com.evrivex.order.payment.viewmodel.ZBSSplitCustomerModel

class MergeOrderAdapter : BaseQuickAdapter<ZBSSplitCustomerModel, BaseViewHolder>(R.layout.item_merge_order)  {
    override fun convert(holder: BaseViewHolder, data: ZBSSplitCustomerModel?) {
        // A null model leaves the holder untouched, so a recycled row keeps whatever it last
        // showed.
        if (data != null) {
            holder.setText(R.id.tv_oid, "# ${data.orderNO}")
            holder.setText(R.id.tv_price, "${'$'}${data.price}")
            holder.setVisible(R.id.tv_paid,data.status.toInt() == 1)
            listOf(holder.getView<View>(R.id.ll_parent),
                holder.getView<View>(R.id.ll_header),
                holder.getView<View>(R.id.tv_oid),
                holder.getView<View>(R.id.tv_paid),
                holder.getView<View>(R.id.tv_price)
                ).forEach {
                // All five views get the same two flags so selector-based backgrounds and text
                // colors stay consistent across the row; the row becomes disabled once
                // hasPaymentList() returns true.
                it.isSelected = data.isSelect
                it.isEnabled = !data.hasPaymentList()
            }
        }
    }


}
