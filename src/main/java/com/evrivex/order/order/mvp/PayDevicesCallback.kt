/*
 * Adapts a nullable device-list callback into a coroutine resume, so that a suspended caller
 * receives a list.
 */
package com.evrivex.order.order.mvp

import com.evrivex.order.setting.bean.PaymentDevice

import kotlin.Result
import kotlin.coroutines.Continuation

internal class PayDevicesCallback(private val ctx: Continuation<List<PaymentDevice>>) :
	(List<PaymentDevice>?) -> Unit {

	override fun invoke(deviceList: List<PaymentDevice>?) {
		// A null list resumes the caller with an empty list instead of null.
		ctx.resumeWith(Result.success(deviceList ?: ArrayList()))
	}
}
