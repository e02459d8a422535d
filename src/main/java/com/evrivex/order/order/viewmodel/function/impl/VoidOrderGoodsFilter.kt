/*
 * Stateless predicate over one order goods item, usable wherever a Function1 is expected, such as
 * a collection filter.
 */
package com.evrivex.order.order.viewmodel.function.impl

import android.text.TextUtils

import com.evrivex.clientlib.entity.OrderInfoBean

import kotlin.jvm.functions.Function1

internal object VoidOrderGoodsFilter : Function1<@ParameterName("bean") OrderInfoBean.OrderGoodsBean, Boolean> {
    /**
     * An empty oPId makes the result true even when saveStatus is 0.
     */
    override fun invoke(bean: OrderInfoBean.OrderGoodsBean): Boolean {
        // saveStatus 不为 0 或 oPId 为空时返回 true
        return bean.saveStatus != 0 || TextUtils.isEmpty(bean.oPId)
    }
}
