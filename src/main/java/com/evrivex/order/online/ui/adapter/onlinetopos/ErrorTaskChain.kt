/*
 * Error step of a task chain that passes the failing data to a callback.
 */
package com.evrivex.order.online.ui.adapter.onlinetopos

import com.evrivex.order.utils.chains.TaskChains

class ErrorTaskChain(val block: (Any?) -> Unit) : TaskChains() {
    override fun onNext(data: Any?) {
        block.invoke(data)
    }
}
