/*
 * Adapts an optional completion function to a plain function: invoking it runs the wrapped one if
 * present and otherwise does nothing.
 */
package com.evrivex.order.printer

/**
 * 创建打印任务成功回调
 * @param onAddPrintTaskCompleted 打印任务创建成功后回调函数
 */
class CreatePrintTaskCompletedCallback(
    private val onAddPrintTaskCompleted: (() -> Unit)?
) : () -> Unit {
    override fun invoke() {
        if (onAddPrintTaskCompleted != null) {
            onAddPrintTaskCompleted?.invoke()
        }
    }
}
