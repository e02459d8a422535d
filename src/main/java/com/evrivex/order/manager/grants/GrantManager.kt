/*
 * Sends restricted-goods sale-time authorization through one lazily created strategy, and lets a
 * request start only when it can switch the strategy's authSingle flag from false to true. The
 * strategy's completion is then run on the main dispatcher.
 */
package com.evrivex.order.manager.grants

import com.evrivex.order.manager.grants.stategy.GoodsSaleTimeoutAuthParam
import com.evrivex.order.manager.grants.stategy.GoodsSaleTimeoutAuthStrategy
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * model: 权限管理
 *
 */
object GrantManager {
    private val goodSaleTimeoutAuthStrategy by lazy { GoodsSaleTimeoutAuthStrategy() }

    /**
     *   限售品销售时段授权
     */
    fun onGoodsSaleTimeoutAuth(param: GoodsSaleTimeoutAuthParam<*>, resultBlock: () -> Unit) {
        // 同一时间只能执行一次，防止重复调用
        if (!goodSaleTimeoutAuthStrategy.authSingle.compareAndSet(false, true)) return
        goodSaleTimeoutAuthStrategy.onGoodsSaleTimeoutAuth(param) {
            // The strategy's completion may arrive off the main thread, so resultBlock is
            // relaunched on Dispatchers.Main in the request's own scope.
            param.scope.launch(Dispatchers.Main) {
                resultBlock()
            }
        }
    }
}
