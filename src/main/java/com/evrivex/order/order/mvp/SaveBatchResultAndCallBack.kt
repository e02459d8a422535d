/*
 * Builds and sends the closeout operation log. Successful platform-type-3 results are replaced by
 * entries for the unbatched type-3 devices the server reports. The list is then serialised into
 * the entity and its type is chosen, and BatchSaveCallback hands the list to callBack.
 */
package com.evrivex.order.order.mvp

import com.evrivex.clientlib.GsonUtil
import com.evrivex.common.model.CardResultBean
import com.evrivex.common.model.MultiBatchResultBean
import com.evrivex.common.model.enums.CardOperationTypeEnum
import com.evrivex.enginelib.business.bean.PaymentDeviceBindBean
import com.evrivex.enginelib.business.bean.enumtype.OperationLogTypeEnum
import com.evrivex.enginelib.entity.OperationLogEntity
import com.evrivex.enginelib.util.LogUtil
import com.evrivex.order.http.SendToContentServer

internal suspend fun saveBatchResultAndCallBack(
    batchs: MutableList<MultiBatchResultBean>,
    impl: OrderManagerCreditCardPresentImpl,
    operationLogEntity: OperationLogEntity,
    callBack: (List<MultiBatchResultBean>) -> Unit
) {
    var isHasS3 = batchs.any { it.success && it.cardResult?.paymentPlatformType == 3 }
    val list = if (isHasS3) impl.getQueryUnbatchCodepayDevices() else emptyList<PaymentDeviceBindBean>()
    isHasS3 = isHasS3 && (list.any { it.paymentPlatformType == 3 })
    // Take entries A (success, type 3), B (failed, type 3) and C (success, type 1), with devices
    // D1 (type 3) and D2 (type 2). This leaves C plus a success entry for D1, and the caller's
    // list is changed in place.
    if (isHasS3) {
        // 将批处理结果中所有类型为s3的元素全部删除
        batchs.removeIf(PlatformType3Predicate)
        // 再将所有类型为s3的批处理添加进去
        batchs.addAll(list.filter { it.paymentPlatformType == 3 }.map {
            MultiBatchResultBean(
                true, "success", CardResultBean(
                    type = CardOperationTypeEnum.BATCH,
                    paymentPlatformType = it.paymentPlatformType,
                    mId = it.mid,
                    cardDeviceSN = it.cardDeviceSN
                )
            )
        })
    }
    operationLogEntity.data = GsonUtil.jsonToString(batchs)
    // An empty list counts as all successful, since zero successes equals size zero.
    operationLogEntity.type = if (batchs.count { it.success } == batchs.size) {
        OperationLogTypeEnum.ALL_BATCH.type
    } else {
        OperationLogTypeEnum.UN_ALL_SUCCESS_BATCH.type
    }
    LogUtil.d("closeoutRes", "closeoutRes: ${GsonUtil.jsonToString(operationLogEntity)}")
    SendToContentServer.saveOperationLog(operationLogEntity, BatchSaveCallback(callBack, batchs))
}
