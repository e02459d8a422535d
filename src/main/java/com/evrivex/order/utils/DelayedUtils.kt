/*
 * Throttles a callback. The first call runs it at once and opens a window of the given time. Calls
 * made inside the window only set a flag. When the window ends, one trailing run happens if any
 * call came in, and that run opens a new window.
 */
package com.evrivex.order.utils

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class DelayedUtils {
    private var isDelaying = false  // 是否延遲中
    private var needExecute = false  // 是否需要執行.將最新需要執行的內容保留,避免多餘無效狀態發出
    private var job: Job? = null

    fun delayExecute(
        time: Long,
        callback: () -> Unit
    ) {
        if (isDelaying) {
            // 正在延迟中，标记需要执行
            needExecute = true;
            return;
        }
        // 不是延迟中，立即执行
        isDelaying = true;
        callback();
        // 启动计时扫描
        timerScanCal(time, callback);
    }

    // 计时检查是否需要执行
    private fun timerScanCal(
        time: Long,
        callback: () -> Unit
    ) {
        job = GlobalScope.launch(Dispatchers.Main) {
            delay(time)
            isDelaying = false;
            // 如果标记执行，就执行结果
            if (needExecute) {
                // 取消执行标志状态
                needExecute = false;
                // 按照延时执行结果
                delayExecute(time, callback);
            }
        }
    }

    fun cancel(){
        job?.cancel()
        isDelaying = false;
        needExecute = false
    }
}
