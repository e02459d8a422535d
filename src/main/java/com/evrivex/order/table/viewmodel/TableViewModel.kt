/*
 * Holds the selection state for a table and order picking screen in three LiveData values: the
 * current bottom-menu mode, a list of merge candidates and a single target. In MERGE_ORDER_MAIN
 * mode, taps toggle local orders in and out of the merge list; in other modes,
 * updateChannelTargetTable toggles one target. isCheck and canBeCheck read this state to draw the
 * selection and to decide which taps are allowed. updateMergeData puts refreshed order data into
 * entries that are already selected. Every write goes through LiveData.setValue, so these methods
 * must run on the main thread.
 */
package com.evrivex.order.table.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.evrivex.clientlib.entity.OrderInfoBean
import com.evrivex.enginelib.util.CommonUtil
import com.evrivex.order.bean.order.OrderBean
import com.evrivex.order.table.bean.OrderInfoCompact
import com.evrivex.order.table.bean.TableBean
import com.evrivex.order.table.state.ShapeBottomMenuType
import java.math.BigDecimal

class TableViewModel : ViewModel() {

    /**
     * Entries made by updateMergeList carry only an orderBean. Lookups compare the table's orderId
     * when dinnerTableEntity is set and the orderBean's orderId otherwise.
     */
    private val _mergeList =
        MutableLiveData<MutableList<TableBean>>()
    val mergeList: LiveData<MutableList<TableBean>> = _mergeList

    private val _checkType =
        MutableLiveData<ShapeBottomMenuType>()
    val checkType: LiveData<ShapeBottomMenuType> = _checkType

    private val _targetTable =
        MutableLiveData<OrderInfoCompact>()
    val targetTable: LiveData<OrderInfoCompact> = _targetTable

    fun setMenuType(type: ShapeBottomMenuType?) {
        _checkType.value = type
        // A null type means the mode is being left. The list is reset to an empty list rather than
        // null, so later toggles start fresh and isCheck finds nothing selected.
        if (type == null) {
            _mergeList.value = ArrayList()
            _targetTable.value = null
        }
    }

    fun setMergeList(list: MutableList<TableBean>) {
        _mergeList.value = list
    }

    fun setTargetTable(target: OrderInfoCompact?) {
        _targetTable.value = target
    }

    fun updateMergeList(order: OrderInfoCompact) {
        // If the list was never set, a new one is created and posted.
        val value = _mergeList.value ?: mutableListOf()
        // Online orders are ignored, but the list is still posted below, so observers are notified
        // either way.
        if (order is OrderInfoCompact.LocalOrder) { //选中订单
            // Only entries that carry an orderBean can match, so table-only entries are never
            // toggled here.
            val find = value.find {
                it.orderBean != null && it.orderBean.orderId == order.orderBean.orderId
            }
            // This is a toggle: tapping order X once adds it, and tapping X again removes it.
            if (find == null) {//没有找到，则增加进去
                value.add(TableBean(OrderBean(order.orderBean)))
            } else {//找到了移除
                value.remove(find)
            }
        }
        _mergeList.value = value
    }

    /**
     * Target entries are compared by orderId only. Tapping the current target clears it, and
     * tapping any other entry replaces it.
     */
    fun updateChannelTargetTable(order: OrderInfoCompact) {
        if (_targetTable.value == null) {//没有设置
            _targetTable.value = order
        } else {
            if (_targetTable.value?.orderId == order.orderId) {//点击的是主订单
                _targetTable.value = null
            } else { //点击的不是主订单
                _targetTable.value = order
            }
        }
    }

    /**
     * M方法：判断某个桌台或订单是否被选中（用于 UI 绘制选中状态）。
     * 场景：
     * 合并订单主订单模式：检查是否在合并列表中；
     * 普通模式：检查是否为当前目标桌台。
     *
     * @param item 桌台或订单。
     * @return 如果该项被选中，返回 true，否则 false。
     */
    fun isCheck(item: OrderInfoCompact): Boolean {
        // In merge mode, an item that has a tableId matches an entry whose table has that tableId;
        // other items match by orderId. A list that was never set gives false.
        return if (_checkType.value == ShapeBottomMenuType.MERGE_ORDER_MAIN) {
            _mergeList.value?.any { source ->
                if (item.tableId != null) {
                    source.dinnerTableEntity?.tableId == item.tableId
                } else {
                    source.orderBean?.orderId == item.orderId
                }
            } ?: false
        } else {
            // In other modes, the item is compared with the single target, by tableId when the
            // item has one and by orderId otherwise.
            if (item.tableId != null) {
                targetTable.value?.tableId == item.tableId
            } else {
                targetTable.value?.orderId == item.orderId
            }
        }
    }

    /**
     * M方法：判断某个订单是否可被选中
     */
    fun canBeCheck(order: OrderInfoCompact): Boolean {
        // A local order qualifies only if originType is not 1, paymentStatus is 1, splitType is 0,
        // and both used member points and coupon deduction are zero. checkNull is given "0" as the
        // fallback, and compareTo makes "0.00" count as zero.
        val ifCheckable = when (order) {
            is OrderInfoCompact.LocalOrder -> {
                (order.orderBean.originType != 1
                        && order.orderBean.paymentStatus == 1 //未支付的订单可以操作
                        && order.orderBean.splitType.toInt() == 0 //不可以拆分订单
                        && BigDecimal(CommonUtil.checkNull(order.orderBean.usedMemberPoint, "0")).compareTo(
                    BigDecimal(0)
                ) == 0
                        && BigDecimal(CommonUtil.checkNull(order.orderBean.couponDeductPrice, "0")).compareTo(
                    BigDecimal(0)
                ) == 0)
            }

            is OrderInfoCompact.OnlineOrder -> {
                false
            }
        }
        // In merge-main mode, the order's own rules decide alone.
        if (_checkType.value == ShapeBottomMenuType.MERGE_ORDER_MAIN) {
            return ifCheckable
        }

        // The cast cannot fail here, because only the LocalOrder branch can make ifCheckable true.
        return if (ifCheckable) {
            //继续判断这个数据，是不是已经存在 合并订单当中了,如果当前要合并的订单已经存在与其他主订单合并列表当中，也不能进行选择的内容
            checkNotInMerge(mergeList.value, (order as OrderInfoCompact.LocalOrder).orderBean)
        } else {
            false
        }

    }

    /**
     * 判定当前这个订单，或者源是否已经存在于另一个合并的列表中了
     * @return T:没有存在 ，F:已经存在
     */
    private fun checkNotInMerge(
        mergeCheckList: List<TableBean>?,
        orderBean: OrderInfoBean
    ): Boolean {
        // Returns true when no entry matches. A merge list that was never set also gives true,
        // because find on null yields null.
        return mergeCheckList?.find {
            if (it.dinnerTableEntity != null) {
                it.dinnerTableEntity.orderId == orderBean.orderId
            } else {
                it.orderBean.orderId == orderBean.orderId
            }
        } == null
    }

    /**
     * Refreshes the stored copies of an order that was updated elsewhere, both in the merge list
     * and as the target.
     */
    fun updateMergeData(order: OrderInfoCompact) {
        val index = _mergeList.value?.indexOfFirst {
            if (it.dinnerTableEntity != null) {
                it.dinnerTableEntity?.orderId == order.orderId
            } else {
                it.orderBean?.orderId == order.orderId
            }
        }
        // A null index means the list was never set, and -1 means the order is not in it.
        if (index != null && index != -1) {
            _mergeList.value?.let { currentList ->
                val updatedList = currentList.toMutableList().apply {
                    when (order) {
                        is OrderInfoCompact.LocalOrder -> {
                            this[index] = TableBean(OrderBean(order.orderBean))
                        }
                        else -> {}
                    }
                }
                _mergeList.value = updatedList
            }
        }
        // The target is replaced only when its key matches, so updates to unrelated orders leave
        // it alone.
        if (order.tableId != null) {
            if (_targetTable.value?.tableId == order.tableId) {
                _targetTable.value = order
            }
        } else {
            if (_targetTable.value?.orderId == order.orderId) {
                _targetTable.value = order
            }
        }
    }


}
