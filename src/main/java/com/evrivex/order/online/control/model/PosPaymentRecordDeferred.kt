/*
 * Fetches POS card payment records through the given presenter, passing the model's requestBody as
 * is, with no staff override.
 */
package com.evrivex.order.online.control.model

import com.evrivex.order.order.mvp.OrderManagerCreditCardPresentImpl

internal suspend fun OnlinePRModel.posPaymentRecordDeferred(mvpPresent: OrderManagerCreditCardPresentImpl) =
    getPosCardPaymentRecord(mvpPresent, requestBody)
