/*
 * Lazily yields the host activity's ViewModelStore, so ViewModels kept there are shared with that
 * activity.
 */
package com.evrivex.order.order.ui

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

/**
 * 提供同一个activity作用域下的viewModelStore
 */
class ActivityViewModelStoreProvider(
    private val activityViewModelsFragment: Fragment
) : () -> ViewModelStore {
    /**
     * The store is resolved on each call and throws if the fragment is detached.
     */
    override fun invoke(): ViewModelStore = activityViewModelsFragment
        .requireActivity()
        .viewModelStore
}
