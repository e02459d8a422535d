/*
 * Scans for card readers through the shared goSdk and asks it to connect to each one reported;
 * failures are logged and swallowed.
 */
package com.evrivex.order.utils.payment

import com.evrivex.enginelib.util.LogUtil
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.collectLatest

internal suspend fun scanCardReaders() {
    try {
        // Connect to every reader the scan reports
        PayCloverUtils.goSdk?.scanForReaders()?.collectLatest { ReaderInfo->
            LogUtil.d("PayCloverUtils", "scanForReaders: $ReaderInfo")
            PayCloverUtils.goSdk?.connect(ReaderInfo)
        }
    } catch (e: Error) {
        LogUtil.e("PayCloverUtils", "scan error: $e")
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        LogUtil.e("PayCloverUtils", "scan exception: $e")
    }
}
