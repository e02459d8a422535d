/*
 * Binds each DinnerTableEntity row. The table name goes in the title, and the customer label is
 * built from the current activity's string, followed by ": " and peopleNumber, for example
 * "<label>: 4".
 */
package com.evrivex.order.tablemanager.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evrivex.clientlib.entity.DinnerTableEntity
import com.evrivex.order.R
import com.evrivex.order.utils.ActivityManager

/**
 * 选择桌台页面Adapter
 */
class SelectTableAdapter() :
    BaseQuickAdapter<DinnerTableEntity, BaseViewHolder>(R.layout.adapter_select_table_item) {

    override fun convert(helper: BaseViewHolder, datas: DinnerTableEntity) {
        helper.setText(R.id.tv_title, datas.name)
        helper.setText(
            R.id.tv_man_num,
            ActivityManager.getInstance().currentActivity()
                .getString(R.string.statement_customer) + ": ${datas.peopleNumber}"
        )
    }

}
