/*
 * Service locator for the online ordering feature. It hands out the application, the websocket
 * address, a repository and a print manager, all built from the cached account info. Nothing is
 * kept here: each getter reads the account again or creates a new object on every call.
 */
package com.evrivex.order.common.inject

import android.annotation.SuppressLint
import android.app.Application

import com.evrivex.order.app.BaseApplication
import com.evrivex.order.bean.AccountInfo
import com.evrivex.order.http.api.ApiConstants
import com.evrivex.order.mvp.model.CacheModel
import com.evrivex.order.online.control.repository.IOnlineRepository
import com.evrivex.order.online.control.repository.OnlineRepository
import com.evrivex.order.online.printer.PrintManager
import com.evrivex.order.utils.DeviceUtils

@SuppressLint("StaticFieldLeak")
object OnlineModule {
    @JvmStatic
    fun getApplication(): Application = BaseApplication.getAppContext()

    @JvmStatic
    fun getWebSocketUrl(): String {
        // The merchant id and device serial are read each time the URL is built, so it follows the
        // currently cached account.
        return ApiConstants.WS_ADDRESS +
                "?merchantId=${getMerchantId()}" +
                "&client=android" +
                "&version=3.8.54" +
                "&sn=${DeviceUtils.getSN()}"
    }

    @JvmStatic
    fun getRepository(): IOnlineRepository {
        return OnlineRepository()
    }

    @JvmStatic
    fun getMerchantId(): String {
        return getMerchantInfo().shopId
    }

    @JvmStatic
    fun getMerchantInfo(): AccountInfo {
        return CacheModel.getAccountInfo()
    }

    fun getPrintManager(): PrintManager {
        return PrintManager(getApplication(), getMerchantInfo())
    }
}
