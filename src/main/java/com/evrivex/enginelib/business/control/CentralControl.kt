/*
 * Routes order/saveInfo labels to one shared, lazily created CentralModel. Each label reads its
 * values from the string parameter map, converts them and hands the model's response straight
 * back. Only an empty delete id builds a failure response here, and unknown labels fall through to
 * return null.
 */
package com.evrivex.enginelib.business.control

import com.evrivex.enginelib.business.model.CentralModel
import com.evrivex.enginelib.kernel.bean.ResponseProtocol
import com.evrivex.enginelib.util.CommonUtil

object CentralControl : IControl {

    val model: CentralModel by lazy { CentralModel() }

    override fun generateResponse(
        label: String?,
        shopId: String?,
        token: String?,
        msn: String?,
        param: Map<String, String>?
    ): ResponseProtocol<Any>? {
        var result: ResponseProtocol<Any>? = null

        when (label) {
            "order/saveInfo/list" -> {
                val type = param?.get("type") ?: "-1"
                val pageIndex = param?.get("page_index")
                val pageSize = param?.get("page_size")
                // A missing type becomes "-1", and page values that are missing or can't be parsed
                // fall back to 0 through tryParse.
                return model.getAllMessages(shopId, type, CommonUtil.tryParse(pageIndex, 0), CommonUtil.tryParse(pageSize, 0))
            }
            "order/saveInfo/deleteList" -> {
                // Splits on commas and drops only trailing empty tokens, so "a,b," yields [a, b]
                // while "a,,b" keeps the empty middle entry. A missing value gives an empty list.
                val idList = param?.get("id_list")?.split(",".toRegex())?.dropLastWhile { it.isEmpty() } ?: emptyList()
                return model.deleteAllMessages(shopId, idList)
            }
            "order/saveInfo/delete" -> {
                val id = param?.get("info_center_delete_id") ?: ""
                if (id.isEmpty()) {
                    result = ResponseProtocol<Any>()
                    result.code = 0
                    result.msg = "param id is empty"
                } else {
                    return model.deleteMessage(shopId, id)
                }
            }
            "order/saveInfo/setReadStatus" -> {
                return model.clearUnreadStatus(shopId, null)
            }
            "order/saveInfo/list/readCount" -> {
                return model.getUnReadAndReadCount(shopId)
            }
            "order/saveInfo/getById" -> {
                // Needs a non-null parameter map, or the !! throws. A missing id key passes null
                // to the model.
                val id = param!!["id"]
                return model.getMessage(shopId, id)
            }
            "order/saveInfo" -> {
                val data = param!!["data"]
                return model.saveMessage(shopId, data) as ResponseProtocol<Any>
            }
        }
        return result
    }
}
