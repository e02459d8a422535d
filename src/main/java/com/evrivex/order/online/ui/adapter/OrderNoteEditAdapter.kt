/*
 * Binds each string in the list to the tv_title text of an item_order_note_edit row; a null entry
 * leaves its row unbound.
 */
package com.evrivex.order.online.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evrivex.order.R

class OrderNoteEditAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_order_note_edit) {
    override fun convert(helper: BaseViewHolder, item: String?) {
        if (item == null) return
        helper.setText(R.id.tv_title, item)
    }
}
