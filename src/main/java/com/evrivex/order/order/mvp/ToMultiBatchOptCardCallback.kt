/*
 * Callback that turns a single card-operation outcome into per-device batch entries for a list of
 * ID TECH devices, then resumes a waiting coroutine. The entries are appended to the caller's
 * allResultList, which is changed in place, so the caller reads them from that shared list after
 * resuming.
 */
package com.evrivex.order.order.mvp

import com.evrivex.common.model.CardResultBean
import com.evrivex.common.model.MultiBatchResultBean
import com.evrivex.common.model.enums.CardOperationTypeEnum
import com.evrivex.enginelib.business.bean.PaymentRecordDevice
import com.evrivex.order.utils.payment.PlatformType

import kotlin.Result
import kotlin.coroutines.Continuation

internal class ToMultiBatchOptCardCallback(
	private val idtechList: List<PaymentRecordDevice>,
	private val ctx: Continuation<Any?>,
	private val allResultList: MutableList<MultiBatchResultBean>
) : (Boolean, String?, String?, CardResultBean?) -> Unit {

	/**
	 * deviceSn and bean are ignored. For example, two devices and a failure add two failed entries
	 * with the same errorMsg.
	 */
	override fun invoke(isSuccess: Boolean, deviceSn: String?, errorMsg: String?, bean: CardResultBean?) {
		// One batch result per ID TECH device, all sharing the same outcome
		for (device in idtechList) {
			val batchBean = CardResultBean(
				type = CardOperationTypeEnum.BATCH,
				paymentPlatformType = PlatformType.ID_TECH.value,
				cardDeviceSN = device.cardDeviceSn
			)
			allResultList.add(MultiBatchResultBean(isSuccess, errorMsg, batchBean))
		}
		// Resumes with null only after the loop, so every entry is already in the list. An empty
		// idtechList adds nothing.
		ctx.resumeWith(Result.success(null))
	}
}
