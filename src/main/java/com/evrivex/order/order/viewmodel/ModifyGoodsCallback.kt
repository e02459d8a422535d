/*
 * Wraps a goods-change callback so that each call runs it in a coroutine on the model's
 * viewModelScope.
 */
package com.evrivex.order.order.viewmodel

import androidx.lifecycle.viewModelScope
import com.evrivex.order.bean.order.OrderListBean
import kotlinx.coroutines.launch

internal class ModifyGoodsCallback(
    val model: OrderControlModel,
    val block: (old: OrderListBean?, new: OrderListBean) -> Unit
) : (OrderListBean?, OrderListBean) -> Unit {
    override fun invoke(old: OrderListBean?, new: OrderListBean) {
        // launch returns at once, so the block runs afterwards and is cancelled if the view model
        // is cleared.
        model.viewModelScope.launch { block(old, new) }
    }
}
