package com.evrivex.order.payment.ui

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class ActivityViewModelStoreProvider(private val fragment: Fragment) : () -> ViewModelStore {
    /**
     * Fragments sharing this store share view models; throws if detached.
     */
    override fun invoke(): ViewModelStore = fragment.requireActivity().viewModelStore
}
