/*
 * Serves load and save requests for shop configuration and pickup call screen settings through one
 * SettingsModel held in the companion object. Each branch fills a single ResponseProtocol: code 1
 * with "Success" and the model's result, or code 0 with a message. Save branches reject a null or
 * empty data parameter before calling the model, and unknown labels return null.
 */
package com.evrivex.enginelib.business.control

import com.evrivex.enginelib.business.model.SettingsModel
import com.evrivex.enginelib.kernel.bean.ResponseProtocol
import com.evrivex.loglib.LogReport
import com.evrivex.loglib.data.LogModuleEnum

class SettingsControl : IControl {

    /**
     * A constant held behind a lazy delegate, used only as the prefix of log messages.
     */
    val TAG: String by lazy { "SettingsControl" }

    override fun generateResponse(
        label: String,
        shopId: String,
        token: String,
        msn: String,
        param: Map<String, String>?
    ): ResponseProtocol<*>? {
        val result = ResponseProtocol<Any>()
        when (label) {
            "settings/shop/load" -> {
                try {
                    // Data is assigned before the code, so a throwing load leaves data unset and
                    // the catch marks the response as failed.
                    result.data = model.loadShopConfig(shopId)
                    result.code = 1
                    result.msg = "Success"
                } catch (e: Throwable) {
                    LogReport.e(LogModuleEnum.OTHER.descriptionZh, LogModuleEnum.OTHER.descriptionEn, "$TAG loadShopConfig failed: ${e.message}\n${e.stackTraceToString()}")
                    result.code = 0
                    result.msg = "失败" //Failed
                }
                return result
            }
            "settings/shop/save" -> {
                val data = param?.get("data")
                if (data.isNullOrEmpty()) {
                    result.code = 0
                    result.msg = "param data is empty"
                    return result
                }
                var savedConfig: Any? = null
                // An Exception from saveShopConfig is logged and then treated like a null result.
                // Unlike the load branches, only Exception is caught here, not Throwable.
                try {
                    savedConfig = model.saveShopConfig(shopId, data)
                } catch (e: Exception) {
                    LogReport.e(LogModuleEnum.OTHER.descriptionZh, LogModuleEnum.OTHER.descriptionEn, "$TAG saveShopConfig failed: ${e.message}\n${e.stackTraceToString()}")
                }
                if (savedConfig == null) {
                    result.code = 0
                    result.msg = "失败" //Failed
                    return result
                }
                result.code = 1
                result.msg = "Success"
                result.data = savedConfig
                return result
            }
            "settings/pickup/screen/load" -> {
                try {
                    result.data = model.loadPickupCallScreen(shopId)
                    result.code = 1
                    result.msg = "Success"
                } catch (e: Throwable) {
                    LogReport.e(LogModuleEnum.PICKUP.descriptionZh, LogModuleEnum.PICKUP.descriptionEn, "$TAG loadPickupCallScreen settings failed: ${e.message}\n${e.stackTraceToString()}")
                    result.code = 0
                    result.msg = "失败" //Failed
                }
                return result
            }
            "settings/pickup/screen/save" -> {
                val data = param?.get("data")
                if (data.isNullOrEmpty()) {
                    result.code = 0
                    result.msg = "param data is empty"
                    return result
                }
                // This call has no try, so an exception from savePickupCallScreen reaches the
                // caller instead of becoming a code 0 response.
                val savedScreen = model.savePickupCallScreen(shopId, data)
                if (savedScreen == null) {
                    result.code = 0
                    result.msg = "失败" //Failed
                    return result
                }
                result.code = 1
                result.msg = "Success"
                result.data = savedScreen
                return result
            }
            else -> return null
        }
    }

    companion object {
        /**
         * The model is created lazily on first use and is shared by every SettingsControl
         * instance. JvmStatic exposes its getter statically to Java.
         */
        @JvmStatic
        val model: SettingsModel by lazy { SettingsModel() }
    }
}
