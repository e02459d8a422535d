package com.evrivex.order.payment.ui

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class ActivityFactoryProvider(
    private val thisActivityViewModels : Fragment
) : Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        // This throws when the fragment is detached. The activity's default factory is used for
        // activity-scoped view models.
        val storeOwner = thisActivityViewModels.requireActivity()
        return storeOwner.defaultViewModelProviderFactory
    }
}
