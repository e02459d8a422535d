/*
 * Runs the supplied block, then advances the chain with no data, ignoring whatever the previous
 * task passed.
 */
package com.evrivex.order.online.ui.adapter.onlinetopos

import com.evrivex.order.utils.chains.TaskChains

class ResultTaskChain(val block: () -> Unit) : TaskChains() {
    override fun onNext(data: Any?) {
        block()
        taskChainEmitter.onExecuteNextTask()
    }

}
