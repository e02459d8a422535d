/*
 * Closes batches concurrently on every CodePay terminal among the given payment-record devices and
 * delivers all results in one callback call, or a single failure result when there are no
 * terminals or nothing comes back in time.
 */
package com.evrivex.order.utils.payment.codepay

import com.evrivex.common.model.CardResultBean
import com.evrivex.common.model.enums.CardOperationTypeEnum
import com.evrivex.enginelib.business.bean.PaymentRecordDevice
import com.evrivex.order.http.Result2
import com.evrivex.order.utils.payment.PlatformType
import kotlinx.coroutines.withTimeoutOrNull

internal suspend fun multiBatch(
    powerBlDeviceLists: List<PaymentRecordDevice>,
    callBack: (List<Result2<CardResultBean>>) -> Unit,
) {
    val devices = CodePayUtils.getCodePayDevicesInPayRecord(powerBlDeviceLists)
    val errorResponse = Result2<CardResultBean>().apply {
        this.success = false
        this.code = "-1"
        this.msg = "There are no CodePay terminal devices"
        this.data = CardResultBean(CardOperationTypeEnum.BATCH, PlatformType.CODE_PAY.value)
    }
    if (devices.isEmpty()) {
        callBack(listOf(errorResponse))
    } else {
        val response =
            withTimeoutOrNull(180000) {
                concurrentBatchClose(devices)
            }
        if (response.isNullOrEmpty()) {
            callBack(listOf(errorResponse))
        } else {
            callBack(response)
        }
    }
}
