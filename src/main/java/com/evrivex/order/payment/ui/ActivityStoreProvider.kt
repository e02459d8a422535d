/*
 * Returns the host activity's ViewModelStore, so ViewModels resolved through it are shared with
 * the activity and its other fragments.
 */
package com.evrivex.order.payment.ui

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class ActivityStoreProvider(private val fragment: Fragment) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return fragment.requireActivity().viewModelStore
    }
}
