/*
 * Contract the table-shape display view uses to hand work to its host. This covers merging and
 * transferring orders, changing the order's employee, loading users, switching scene mode, opening
 * ordering and refreshing.
 */
package com.evrivex.order.table.view

import androidx.fragment.app.FragmentManager

import com.evrivex.clientlib.NetCallback
import com.evrivex.clientlib.ResponseProtocol
import com.evrivex.order.table.bean.OrderInfoCompact
import com.evrivex.order.table.bean.TableBean
import com.evrivex.order.utils.RequestInterface

interface TableShapeShowCallBack {
    fun foldSearchView()
    abstract fun getFragmentManager(): FragmentManager

    abstract fun mergeTable(
        orderBeanList: MutableList<String?>,
        targetOrder: String,
        netCallback: NetCallback<ResponseProtocol<String?>>,
    )

    fun onCanCommitTransferOrder(tableBeanOld: TableBean, tableBeanTarget: TableBean)

    /**
     * 修改接单人
     */
    fun modifyCustomer(orderId: String, accountId: String, userName: String, requestInterface: RequestInterface)
    
    /**
     * 查询所有用户
     */
    fun queryAllUser()

    /**
     * 更新模式以及所有台位
     * */
    fun sceneModeAfterChanged(position: Int)

    /**
     * 去下单,携带点菜页加载框
     * */
    fun goOrder(targetTable: OrderInfoCompact)

    /**
     * 去下单,已经弹出点菜页加载框
     * */
    fun goOrderWithLoadingAlreadyShown(targetTable: OrderInfoCompact) {
        // The default just calls goOrder, so both entry points behave the same unless an
        // implementer overrides this one.
        this@TableShapeShowCallBack.goOrder(targetTable)
    }

    /**
     * 刷新
     * */
    fun refresh()
}
