/*
 * Contract the table-shape editing view uses to reach its host: the fragment manager, the current
 * fragment, the full table list, area queries, and requests to create, delete and bulk-update
 * tables.
 */
package com.evrivex.order.table.view

import androidx.fragment.app.FragmentManager

import com.evrivex.clientlib.entity.DinnerTableEntity
import com.evrivex.order.tablemanager.ui.TableManagerFragment

interface TableShapeEditViewCallBack {
    fun getChildFragmentManager(): FragmentManager

    fun getTableAllDataList(): List<DinnerTableEntity>

    fun updateAllTable(dataList: MutableList<out DinnerTableEntity>)

    fun queryAllArea()

    fun getCurFragment(): TableManagerFragment

    fun deleteTable(tableIdList: List<String>)

    fun createTable(data: DinnerTableEntity)
}
