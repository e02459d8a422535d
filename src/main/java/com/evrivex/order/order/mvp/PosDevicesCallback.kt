/*
 * Bridges a three-argument result callback to a suspended caller, which is resumed with only the
 * connect record.
 */
package com.evrivex.order.order.mvp

import com.evrivex.enginelib.business.bean.ConnectRecordVO

import kotlin.Result
import kotlin.coroutines.Continuation

internal class PosDevicesCallback(private val ctx: Continuation<ConnectRecordVO?>) :
	(Boolean, String?, ConnectRecordVO?) -> Unit {

	override fun invoke(
		isSuccess: Boolean,
		message: String?,
		deviceVo: ConnectRecordVO?,
	) {
		// isSuccess and message are not passed on, so the caller gets only deviceVo, which may be
		// null.
		ctx.resumeWith(Result.success(deviceVo))
	}
}
