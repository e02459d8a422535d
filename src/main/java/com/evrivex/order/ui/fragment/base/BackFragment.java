/*
 * Base fragment with empty setup hooks whose back press pops itself off the stack and reports the
 * press as handled.
 */
package com.evrivex.order.ui.fragment.base;

import com.evrivex.order.base.BaseFragment;

public abstract class BackFragment extends BaseFragment {

    @Override
    protected void initView() {

    }

    @Override
    public void initPresenter() {

    }

    @Override
    protected void initData() {

    }

    @Override
    public boolean onBackPressedSupport() {
        pop();
        return true;
    }
}
