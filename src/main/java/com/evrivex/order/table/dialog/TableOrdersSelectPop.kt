/*
 * Shows the orders attached to one dining table in a three-column grid popup and lets the user
 * open one of them or start a new one. After the layout is ready, onCreate wires the grid and its
 * click handling and then calls getData, which asks the table presenter for the orders by id and
 * fills the adapter on the main thread. The header and the order list are kept in step with the
 * table field, so updateTable refreshes both whenever a newer table object arrives.
 */
package com.evrivex.order.table.dialog

import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager
import com.evrivex.clientlib.NetCallback
import com.evrivex.clientlib.ResponseProtocol
import com.evrivex.clientlib.entity.DinnerTableEntity
import com.evrivex.clientlib.entity.OrderInfoBean
import com.evrivex.order.R
import com.evrivex.order.common.event.hideNormalLoading
import com.evrivex.order.common.event.showNormalLoading
import com.evrivex.order.databinding.PopTableOrdersSelectBinding
import com.evrivex.order.table.adapter.TableOrdersSelectAdapter
import com.evrivex.order.table.mvp.TablePresenterImpl
import com.evrivex.order.ui.pop.BaseCenterPopupView
import com.evrivex.order.ui.view.recyclerview.GridSpaceItemDecoration
import com.evrivex.order.utils.MainThreadExecutor
import com.evrivex.order.utils.ResourcesUtils

class TableOrdersSelectPop(
    context: Context,
    var table: DinnerTableEntity,
    val goOrderFunc: (order: OrderInfoBean) -> Unit,
    val addNewOrderFunc: (() -> Unit)? = null,
) : BaseCenterPopupView<PopTableOrdersSelectBinding>(context) {
    /**
     * Created on first use, so the grid and its click handling all act on this one adapter.
     */
    val adapter by lazy {
        TableOrdersSelectAdapter()
    }

    override fun onCreate() {
        super.onCreate()
        initView()
        binding.ivClose.setOnClickListener {
            dismiss()
        }
        binding.rvTableOrders.layoutManager = GridLayoutManager(context, 3)
        binding.rvTableOrders.addItemDecoration(
            GridSpaceItemDecoration(
                ResourcesUtils.getDimen(R.dimen.front_10px), 3
            )
        )
        binding.rvTableOrders.adapter = adapter
        // A tap on a regular entry whose order is null does nothing.
        adapter.setOnItemClickListener { _, _, position ->
            adapter.getItem(position)?.let {
                // item type 1 is the "add new order" entry
                if (it.itemType == 1) {
                    addNewOrderFunc?.invoke()
                } else {
                    val order = it.order
                    if (order != null) {
                        goOrderFunc(order)
                    }
                }
            }
        }
        getData()
    }

    private fun initView() {
        // updateTable can be called before onCreate has built the view, and then the header is
        // left for onCreate to fill.
        if (_binding == null) {
            return
        }
        binding.tvTableName.text =
            ResourcesUtils.getString(R.string.print_table) + ": " + table.name + " | " + ResourcesUtils.getString(
                R.string.member_grid_head_order_count
            ) + ": " + table.getOrderCount()
    }

    fun updateTable(table: DinnerTableEntity) {
        this.table = table
        initView()
        getData()
    }


    private fun getData() {
        showNormalLoading()
        // Spare order ids are stored as one comma-separated string in the table's extra info.
        val spare = table.getExtInfoObj().spareOrderIds
        val spareIds = spare?.split(",")?.toMutableList()
        // The main order id is put first only when a spare list exists, so with spare "12,15" and
        // order id "9" the query gets ["9","12","15"].
        if (!table.orderId.isNullOrEmpty() && spareIds != null) {
            spareIds.add(0, table.orderId!!)
        }
        TablePresenterImpl.getInstance()
            .queryOrdersByIds(spareIds, object : NetCallback<ResponseProtocol<List<OrderInfoBean>>> {
                override fun onResult(data: ResponseProtocol<List<OrderInfoBean>>) {
                    // Loading is hidden on both result and failure, so the spinner never stays up
                    // after a finished request.
                    hideNormalLoading()
                    if (data.data != null) {
                        // The callback may arrive off the main thread, so the adapter update is
                        // posted to it.
                        MainThreadExecutor.runOnMainThread {
                            adapter.setOrderData(data.data)
                        }
                    }
                }

                override fun onFail(e: Throwable?) {
                    hideNormalLoading()
                }

                override fun onComplete() {
                }

            })
    }


    override fun getImplLayoutId(): Int = R.layout.pop_table_orders_select
}
