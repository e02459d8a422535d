/*
 * Caches a printer list from a reply on the ShopInfoManger and passes an optional listener the
 * success flag, the message and the list.
 */
package com.evrivex.order.golobal

import com.evrivex.clientlib.NetCallback
import com.evrivex.clientlib.ResponseProtocol
import com.evrivex.enginelib.entity.PrinterEntity

class PrinterListCallback(
    private val backListener: ((Boolean, message: String?, data: List<PrinterEntity>) -> Unit)?,
    private val manger: ShopInfoManger
) :
    NetCallback<ResponseProtocol<List<PrinterEntity>>> {
    override fun onResult(data: ResponseProtocol<List<PrinterEntity>>?) {
        if (data != null && data.code == 1 && data.data != null) {
            data.data?.let { manger.printerList = it.toMutableList() }
            // Passes the manager's stored list, which is the mutable copy made by toMutableList,
            // rather than the reply's list.
            backListener?.invoke(true, "", manger.printerList)
        } else {
            // Failures give an empty list instead of null, to match the listener's non-null list
            // parameter.
            backListener?.invoke(false, data?.msg, arrayListOf())
        }
    }

    override fun onFail(e: Throwable?) {
        backListener?.invoke(false, e?.message, arrayListOf())
    }

    override fun onComplete() {
    }
}
