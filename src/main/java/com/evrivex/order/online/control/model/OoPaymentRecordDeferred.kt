/*
 * Suspending shortcut that fetches online payment records using the model's current requestBody.
 */
package com.evrivex.order.online.control.model

internal suspend fun OnlinePRModel.ooPaymentRecordDeferred() = getOOPaymentRecord(requestBody)
