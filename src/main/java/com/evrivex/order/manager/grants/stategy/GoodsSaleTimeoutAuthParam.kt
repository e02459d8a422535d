/*
 * Holds the payload and options for a sale-time authorization request, and picks the coroutine
 * scope that its callbacks run in.
 */
package com.evrivex.order.manager.grants.stategy

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.GlobalScope

/**
 * model: 限售品售卖时段授权参数
 *
 *
 */
class GoodsSaleTimeoutAuthParam<T> @JvmOverloads constructor(
    val data: T, //数据
    val reAuth: Boolean = true, //超过时段时，是否需要重新授权
    val lifecycleOwner: LifecycleOwner? = null, //生命周期
    scope: CoroutineScope? = null //协程作用域

) {

    /**
     * An explicit scope wins, then the owner's lifecycleScope, then GlobalScope, which is not
     * cancelled with any lifecycle.
     */
    val scope: CoroutineScope = scope ?: lifecycleOwner?.lifecycleScope ?: GlobalScope

}
