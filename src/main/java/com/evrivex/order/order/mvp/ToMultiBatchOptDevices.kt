/*
 * Suspends until CodePayUtils.toMultiBatch delivers its results for the devices, then returns that
 * Result2 list.
 */
package com.evrivex.order.order.mvp

import com.evrivex.common.model.CardResultBean
import com.evrivex.enginelib.business.bean.PaymentRecordDevice
import com.evrivex.order.http.Result2
import com.evrivex.order.utils.payment.codepay.CodePayUtils

import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

suspend fun toMultiBatchOptDevices(devices: List<PaymentRecordDevice>): List<Result2<CardResultBean>> = suspendCoroutine {
    // Resuming this continuation a second time would throw IllegalStateException.
    CodePayUtils.toMultiBatch(devices) { results -> it.resume(results) }
}
