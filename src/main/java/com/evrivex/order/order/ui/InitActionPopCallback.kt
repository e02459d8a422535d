/*
 * Popup callback that reinitialises the fragment's data and then reloads the records.
 */
package com.evrivex.order.order.ui

/**
 * 弹窗回调操作
 */
internal class InitActionPopCallback(val fragment: CreditCardFragment2) :
    (Int) -> Unit {
    /**
     * The action code is ignored, so every action behaves the same way.
     */
    override fun invoke(action: Int) {
        fragment.initData()
        fragment.requestRecord()
    }
}
