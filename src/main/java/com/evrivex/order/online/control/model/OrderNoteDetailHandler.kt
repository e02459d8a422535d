/*
 * Publishes a fetched order detail to the model's detail live data, then runs the optional block
 * with it.
 */
package com.evrivex.order.online.control.model

import com.evrivex.order.online.bean.OnlineOrderDetail

internal class OrderNoteDetailHandler(
    private val model: OnlineDetailModel,
    private val block: ((OnlineOrderDetail) -> Unit)?
) : (OnlineOrderDetail) -> Unit {
    override fun invoke(it: OnlineOrderDetail) {

        model._detailData.postValue(it)
        block?.invoke(it)
    }
}
