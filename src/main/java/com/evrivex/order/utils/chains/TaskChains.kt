package com.evrivex.order.utils.chains

/**
 * One step of a task chain: it gets the previous step's data and hands its own result on through
 * [taskChainEmitter] (next step, or the chain's error step).
 */
abstract class TaskChains {

    lateinit var taskChainEmitter: TaskChainEmitter

    abstract fun onNext(data: Any?)
}

/**
 * How a step ends: go on with the next step, or go to the chain's error step.
 */
interface TaskChainEmitter {
    fun onExecuteNextTask(data: Any? = null)

    fun onExecuteErrorTask(data: Any? = null)
}
