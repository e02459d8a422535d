/*
 * Holds one lazily created instance of each conversion step, built on first access and reused
 * afterwards, plus the two terminal chains. The error chain and the result chain both end by
 * calling AutoOnlineToPosAdapter.onExecuteTaskChain. That call starts the next conversion, so
 * processing moves on whether the current order failed or finished.
 */
package com.evrivex.order.online.ui.adapter.onlinetopos

import com.evrivex.order.bean.order.OrderBean

/**
 * OnlineToPos 任务链管理者
 */
@Deprecated("已弃用")
class OnlineToPosTaskChainsManager {

    val errorTaskChain: ErrorTaskChain by lazy {
        ErrorTaskChain {
            AutoOnlineToPosLogUtils.printLog("转单 报错")
            if (it != null) {
                when (it) {
                    is String -> {
                        AutoOnlineToPosModel.addRetryOnlineOrderQueue(it)
                    }
                    is OrderBean -> {
                        AutoOnlineToPosModel.addPosOrderNeedNotifyQueue(it)
                    }
                }
            }
            AutoOnlineToPosLogUtils.printLog("重新 开始一个新任务")
            AutoOnlineToPosAdapter.onExecuteTaskChain()
        }
    }

    val getOnlineOrderDetailsTaskChain: GetOnlineOrderDetailsTaskChain by lazy {
        GetOnlineOrderDetailsTaskChain()
    }

    val onlineToPosOrderTaskChain: OnlineToPosOrderTaskChain by lazy {
        OnlineToPosOrderTaskChain()
    }

    val posOrderToDBTaskChain: PosOrderToDBTaskChain by lazy {
        PosOrderToDBTaskChain()
    }

    val onlineModTaskChain: OnlineModTaskChain by lazy {
        OnlineModTaskChain()
    }

    val resultTaskChain: ResultTaskChain by lazy {
        ResultTaskChain {
            AutoOnlineToPosLogUtils.printLog("完成 一个转单任务完成, 开始下一个")
            AutoOnlineToPosAdapter.onExecuteTaskChain()
        }
    }
}
