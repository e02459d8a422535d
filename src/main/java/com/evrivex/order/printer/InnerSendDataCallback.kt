/*
 * Receives the results of a send to the built-in printer service and clears the connection's
 * innerIsPrinting flag in each of its four callbacks, logging each one under the connection's tag.
 * Only onRunResult and onRaiseException pass a result on to onResult; string and print results are
 * only logged.
 */
package com.evrivex.order.printer

import com.evrivex.enginelib.util.LogUtil
import com.sunmi.peripheral.printer.InnerResultCallbcak

class InnerSendDataCallback(private val connection: PrinterConnection,
                            private val onResult: (Boolean, String) -> Unit
) : InnerResultCallbcak() {

    override fun onRunResult(isSuccess: Boolean) {
        connection.innerIsPrinting.set(false)

        LogUtil.d(connection.TAG, "inner onRunResult: $isSuccess")
        onResult.invoke(isSuccess, "inner onRunResult: $isSuccess")
    }

    override fun onReturnString(result: String?) {
        connection.innerIsPrinting.set(false)

        LogUtil.d(connection.TAG, "inner onReturnString: $result")
    }

    override fun onRaiseException(code: Int, msg: String?) {
        connection.innerIsPrinting.set(false)

        LogUtil.d(connection.TAG, "inner onRaiseException: $code; $msg")
        // An exception is reported as a failure, with its code and message carried in the text.
        onResult.invoke(false, "inner onRaiseException: $code; $msg")
    }

    override fun onPrintResult(code: Int, msg: String?) {
        connection.innerIsPrinting.set(false)

        LogUtil.d(connection.TAG, "inner onPrintResult: $code; $msg")
    }
}
