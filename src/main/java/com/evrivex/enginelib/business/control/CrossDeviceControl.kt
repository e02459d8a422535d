/*
 * Sends cross-device request and response labels to a private, lazily created CrossDeviceModel.
 * Requests also receive the Netty channel they arrived on and the keep flag, while responses
 * receive the msn and the parameters.
 */
package com.evrivex.enginelib.business.control

import com.evrivex.enginelib.business.model.CrossDeviceModel
import com.evrivex.enginelib.kernel.bean.ResponseProtocol
import io.netty.channel.Channel

class CrossDeviceControl : IControl {
    private val model: CrossDeviceModel by lazy { CrossDeviceModel() }
    fun generateResponse(
        label: String?,
        shopId: String?,
        token: String?,
        msn: String?,
        param: Map<String, String>?,
        isKeep: Boolean,
        requestChannel: Channel?
    ): ResponseProtocol<*>? {
        return when (label) {
            "crossDevice/request" -> model.dealCrossDeviceRequest(requestChannel, param, isKeep)
            "crossDevice/response" -> model.dealCrossDeviceResponse(msn, param)
            else -> null
        }
    }

    /**
     * The interface form has no channel, so it always returns null. Cross-device work goes only
     * through the overload that takes requestChannel.
     */
    override fun generateResponse(
        label: String?,
        shopId: String?,
        token: String?,
        msn: String?,
        param: Map<String, String>?
    ): ResponseProtocol<*>? {
        return null
    }
}
