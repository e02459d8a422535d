/*
 * Puts the payment fragment into full screen; it takes no input and returns nothing.
 */
package com.evrivex.order.payment.ui

/**
 * Action: 打包费弹窗切换全屏
 */
internal class PackFeeFullScreenAction(
    private val fragment: OptimizedPayFragment
) : () -> Unit {
    override fun invoke() {
        fragment.setFullScreen()
    }
}
