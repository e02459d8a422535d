/*
 * Caches a print scheme list from a reply on the ShopInfoManger and tells an optional listener
 * whether the load succeeded. On failure it passes the server or exception message.
 */
package com.evrivex.order.golobal

import com.evrivex.clientlib.NetCallback
import com.evrivex.clientlib.ResponseProtocol
import com.evrivex.enginelib.entity.PrintSchemeEntity

class PrintSchemeListCallback(
    private val backListener: ((Boolean, message: String?) -> Unit)?,
    private val manger: ShopInfoManger
) :
    NetCallback<ResponseProtocol<List<PrintSchemeEntity>>> {
    override fun onResult(data: ResponseProtocol<List<PrintSchemeEntity>>?) {
        // Only a non-null reply with code 1 and a non-null list counts as success. Otherwise the
        // cached list is left unchanged.
        if (data != null && data.code == 1 && data.data != null) {
            data.data?.let { manger.printSchemeList = it.toMutableList() }
            backListener?.invoke(true, "")
        } else {
            backListener?.invoke(false, data?.msg)
        }
    }

    override fun onFail(e: Throwable?) {
        backListener?.invoke(false, e?.message)
    }

    override fun onComplete() {
    }
}
