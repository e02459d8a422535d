/*
 * Returns the host activity's ViewModelStore, so ViewModels resolved through it are scoped to the
 * activity rather than to this fragment.
 */
package com.evrivex.order.payment.ui

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class ActivityViewModelStoreProvider(
    private val thisActivityViewModels : Fragment
) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        val storeOwner = thisActivityViewModels.requireActivity()
        return storeOwner.viewModelStore
    }

}
