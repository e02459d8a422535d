/*
 * Supplies ViewModel creation extras: the given producer's result when one is set, otherwise the
 * host activity's default extras.
 */
package com.evrivex.order.payment.ui

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

class ActivityCreationExtrasProvider(
    private val extrasProducer: (() -> CreationExtras)?,
    private val thisActivityViewModels : Fragment
) : Function0<CreationExtras> {
    override fun invoke(): CreationExtras {
       return extrasProducer?.invoke() ?: run {
            // requireActivity throws IllegalStateException if the fragment is detached.
            val storeOwner = thisActivityViewModels.requireActivity()
            storeOwner.defaultViewModelCreationExtras
        }
    }
}
