package com.evrivex.order.utils.chains

/**
 * Runs steps one after another: each step starts when the one before calls onExecuteNextTask, and
 * any step may jump to the error step instead. The same chain can be run again with new data.
 */
class TaskChainUtils private constructor() {

    private val tasks = ArrayList<TaskChains>()
    private var errorTask: TaskChains? = null

    companion object {
        @JvmStatic
        fun newInstance() = TaskChainUtils()
    }

    fun setNextTask(task: TaskChains): TaskChainUtils {
        tasks.add(task)
        return this
    }

    fun setErrorTask(task: TaskChains): TaskChainUtils {
        errorTask = task
        return this
    }

    /** Starts the first step with data. */
    fun onExecute(data: Any?) {
        runStep(0, data)
    }

    private fun runStep(index: Int, data: Any?) {
        val task = tasks.getOrNull(index) ?: return
        task.taskChainEmitter = object : TaskChainEmitter {
            override fun onExecuteNextTask(data: Any?) {
                runStep(index + 1, data)
            }

            override fun onExecuteErrorTask(data: Any?) {
                errorTask?.let {
                    it.taskChainEmitter = object : TaskChainEmitter {
                        override fun onExecuteNextTask(data: Any?) {}
                        override fun onExecuteErrorTask(data: Any?) {}
                    }
                    it.onNext(data)
                }
            }
        }
        task.onNext(data)
    }
}
