/*
 * Invokes the given success callback directly and returns its Unit result.
 */
package com.evrivex.order.order.viewmodel.function.impl

import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.notifyDiscountSuccess(onSuccess: () -> Unit) = onSuccess()
