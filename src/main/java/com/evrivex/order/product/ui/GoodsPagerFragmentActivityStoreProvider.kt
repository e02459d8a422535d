/*
 * Hands out the host activity's ViewModelStore, so view models obtained through it are
 * activity-scoped.
 */
package com.evrivex.order.product.ui

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

/**
 * GoodsPagerFragment
 *
 */
class GoodsPagerFragmentActivityStoreProvider(private val fragment: Fragment) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        // Throws IllegalStateException if called while the fragment is not attached.
        return fragment.requireActivity().viewModelStore
    }
}
