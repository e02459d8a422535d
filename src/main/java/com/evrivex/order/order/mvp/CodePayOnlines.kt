/*
 * Suspending pass-through that hands the payment record devices to CodePayUtils and returns its
 * string-to-string map unchanged.
 */
package com.evrivex.order.order.mvp

import com.evrivex.enginelib.business.bean.PaymentRecordDevice
import com.evrivex.order.utils.payment.codepay.CodePayUtils

internal suspend fun codePayOnlines(devices: List<PaymentRecordDevice>): Map<String, String> =
	CodePayUtils.getCodePayDevicesInPayRecord(devices)
