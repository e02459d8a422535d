/*
 * Supplies ViewModel creation extras: the producer's result when it returns one, otherwise the
 * host activity's default extras.
 */
package com.evrivex.order.payment.ui

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

class SplitActivityCreationExtras(
    private val extrasProducer: (() -> CreationExtras?)?,
    private val ownerFragment: Fragment
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        return extrasProducer?.invoke() ?: ownerFragment.requireActivity().defaultViewModelCreationExtras
    }
}
