/*
 * Supplies the host activity's default ViewModelProvider.Factory, matching the activity
 * ViewModelStore provider so activity-scoped view models use the activity's factory.
 */
package com.evrivex.order.product.ui

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

/**
 * GoodsPagerFragment
 *
 */
class GoodsPagerFragmentFactoryProvider(private val fragment: Fragment) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return fragment.requireActivity().defaultViewModelProviderFactory
    }
}
