/*
 * Stores the merchant language settings from a reply on the ShopInfoManger, then starts a fetch of
 * order type languages for those settings' ids. It reports through one listener.
 */
package com.evrivex.order.golobal

import com.evrivex.clientlib.NetCallback
import com.evrivex.clientlib.ResponseProtocol
import com.evrivex.enginelib.entity.MerchantLanguageSettingEntity

class LanguageSettingListCallback(
    private val backListener: ((Boolean, pageIndex: Int, message: String?) -> Unit)?,
    private val manger: ShopInfoManger
) :
    NetCallback<ResponseProtocol<List<MerchantLanguageSettingEntity>>> {
    override fun onResult(data: ResponseProtocol<List<MerchantLanguageSettingEntity>>?) {
        // Success requires a non-null reply, code 1 and a non-null list. pageIndex is always 0
        // here.
        if (data != null && data.code == 1 && data.data != null) {
            data.data?.let { manger.languageSettingList = it.toMutableList() }
            backListener?.invoke(true, 0, "")
            // backListener is also passed to getOrderTypeLanguageList, so that request may call it
            // again after the true reported above.
            manger.getOrderTypeLanguageList(manger.languageSettingList.map { it.id }, backListener)
        } else {
            backListener?.invoke(false, 0, data?.msg)
        }
    }

    override fun onFail(e: Throwable?) {
        backListener?.invoke(false, 0, e?.message)
    }

    override fun onComplete() {
    }
}
