/*
 * Carries a message between devices: a header of type, msgId and senderSn, plus the request
 * content, one execution response and a mutable map of responses keyed by string.
 */
package com.evrivex.enginelib.business.bean

import com.evrivex.enginelib.kernel.bean.ResponseProtocol

data class CrossDeviceDataBean(
    val type: Int?,
    val msgId: String?,
    var senderSn: String?,
    var executeSnList: List<String>? = null,
    var requestContent: String? = null,
    var executeResponse: ResponseProtocol<String>? = null,
    var responseResult: MutableMap<String, ResponseProtocol<String>> = mutableMapOf()
) {
    /**
     * senderSn starts null, and the other fields keep their defaults.
     */
    constructor(type: Int?, msgId: String?) : this(type, msgId, null)

    // Copies only type, msgId and senderSn; the remaining fields start empty
    fun cloneHeader(): CrossDeviceDataBean {
        return CrossDeviceDataBean(type, msgId, senderSn)
    }
}
