package com.evrivex.order.order.mvp

import com.evrivex.common.model.MultiBatchResultBean
import com.evrivex.enginelib.kernel.bean.ResponseProtocol

import kotlin.Result
import kotlin.coroutines.Continuation

internal class ToMultiBatchOptResultCallback(
	private val impl: OrderManagerCreditCardPresentImpl,
	private val posSnPaySnMap: MutableMap<String, String>,
	private val allResultList: MutableList<MultiBatchResultBean>,
	private val ctx: Continuation<Any?>
) : (Boolean, String?, Map<String, ResponseProtocol<String>>?) -> Unit {

	override fun invoke(success: Boolean, errorMessage: String?, deviceInquirMap: Map<String, ResponseProtocol<String>>?) {
		// Results are merged into allResultList before resuming, so the caller sees them once it
		// continues.
		// The engine's replies carry non-null device keys and bodies.
		@Suppress("UNCHECKED_CAST")
		impl.handleBatchResult(success, posSnPaySnMap, allResultList, errorMessage, deviceInquirMap as Map<String, ResponseProtocol<String>>?)
		// Always resumes with null, even on failure, so errors never surface as exceptions.
		ctx.resumeWith(Result.success(null))
	}
}
