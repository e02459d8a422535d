/*
 * Supplies CreationExtras for activity-scoped ViewModels and resolves them again at every call.
 */
package com.evrivex.order.order.ui

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * 提供activity作用域下的CreationExtras，优先使用extrasProducer
 */
class ActivityCreationExtrasProvider(
    private val extrasProducer: (() -> CreationExtras)?,
    private val activityViewModelsFragment: Fragment
) : () -> CreationExtras {
    /**
     * Uses the result of extrasProducer when one is given. Otherwise it falls back to the host
     * activity's default extras, and requireActivity() throws if the fragment is detached.
     */
    override fun invoke(): CreationExtras = extrasProducer
        ?.invoke()
        ?: activityViewModelsFragment
            .requireActivity()
            .defaultViewModelCreationExtras
}
