/*
 * Routes a payment event by its prompt to one of three handlers. Device prompts go to
 * ConnectedDeviceRepository, the secure entry bypass goes to BypassEventHandler, and
 * confirmation-style prompts go to PaymentService2.
 */
package com.calvotro.payment.flow

import com.calvotro.payment.flow.BypassEventHandler
import com.calvotro.payment.flow.data.PaymentService2
import com.calvotro.payment.flow.device.ConnectedDeviceRepository
import com.calvotro.payment.flow.model.PaymentEvent
import com.calvotro.payment.kernel.PaymentPrompt.*
import io.reactivex.Completable
import javax.inject.Inject
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class PaymentEventDispatcher @Inject constructor(
    private val dispatcher: BypassEventHandler,
    private val connector: ConnectedDeviceRepository,
    private val repository: PaymentService2
) {

    fun dispatch(event: PaymentEvent): Completable {
        // Defer chooses the branch on each subscription, so subscribing again reads event.prompt
        // again and calls the handler again.
        return Completable.defer {
            when (event.prompt) {
                SHOW_CARD_REMOVAL_MESSAGE,
                PIN_TRY_LIMIT_EXCEEDED,
                OFFER_MERCHANT_FORCE,
                TRY_AGAIN,
                CONFIRM_LAST_FOUR -> connector.handleDeviceEvent(event)
                SECURE_ENTRY_BYPASS -> dispatcher.handleBypass(event)
                // Prompts in this group only update the stored prompt through PaymentService2. Any
                // prompt not listed in the when fails with a "Not supported Event Type" error.
                OVER_OFFLINE_THRESHOLD,
                CONFIRM_MID,
                DUPLICATE_PAYMENT,
                TOKENIZE_CARD,
                CONFIRM_FISCAL_INVOICE,
                CONFIRM_INSTALLMENTS,
                CONFIRM_PLAN,
                CONFIRM_FINAL_AMOUNT -> Completable.fromCallable {
                    // Completes as soon as the coroutine is launched, without waiting for it
                    GlobalScope.launch {
                        repository.updatePrompt(event.prompt)
                    }
                }
                else -> Completable.error(Throwable("Not supported Event Type"))
            }
        }
    }
}
