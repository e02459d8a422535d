/*
 * Lazily returns the host activity's default ViewModel factory so that ViewModels can be created
 * in activity scope.
 */
package com.evrivex.order.order.ui

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

/**
 * 提供activity的默认ViewModel工厂
 */
class ActivityViewModelProviderFactoryProvider(
    private val activityViewModelsFragment: Fragment
) : () -> ViewModelProvider.Factory {
    /**
     * The factory is looked up on each call, and requireActivity() throws IllegalStateException if
     * the fragment is detached at that moment.
     */
    override fun invoke() =
        activityViewModelsFragment
            .requireActivity()
            .defaultViewModelProviderFactory
}
