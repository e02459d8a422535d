/*
 * Runs onSuccess and returns its Unit result, whatever value is passed.
 */
package com.evrivex.order.order.viewmodel.function.impl

internal suspend fun onGoodsDiscountUpdated(value: Int, onSuccess: () -> Unit) = onSuccess()
