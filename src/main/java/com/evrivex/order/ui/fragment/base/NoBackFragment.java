/*
 * Swallows every back press by returning true, so back never leaves this fragment.
 */
package com.evrivex.order.ui.fragment.base;

import com.evrivex.order.base.BaseFragment;

/**
 * 不能回退的 fragment
 */

public abstract class NoBackFragment extends BaseFragment {
    @Override
    public boolean onBackPressedSupport() {
        return true;
    }
}
