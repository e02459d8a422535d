/*
 * Supplies CreationExtras for view model creation: the caller's producer when one is given,
 * otherwise the host activity's default extras.
 */
package com.evrivex.order.product.ui

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

class GoodsPagerFragmentExtrasProvider(private val extrasProducer: (() -> CreationExtras)?, private val fragment: Fragment) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        // The fallback applies only when the producer itself is null, since a given producer
        // returns non-null CreationExtras.
        return extrasProducer?.invoke() ?: fragment.requireActivity().defaultViewModelCreationExtras
    }
}
