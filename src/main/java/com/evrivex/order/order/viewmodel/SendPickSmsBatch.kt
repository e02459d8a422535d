/*
 * Sends all the prepared SMS template maps in one batch through the view model's repository and
 * returns the Int PickupResult unchanged.
 */
package com.evrivex.order.order.viewmodel

import com.evrivex.order.order.bean.PickupResult

import java.util.ArrayList
import java.util.HashMap

/**
 * 批量发送短信接口
 *
 * @param reqSmsParamList 请求参数列表
 */
suspend fun sendPickSmsBatch(
    model: PickUpManagerViewModel,
    reqSmsParamList: java.util.ArrayList<HashMap<String, String>>
): PickupResult<Int> {
    return model.repository.onPosNoticeSmsBatch(reqSmsParamList)
}
