/*
 * Base fragment whose transition animator uses zero for all four animations, so enter and exit
 * happen without animation.
 */
package com.evrivex.order.ui.fragment.base;

import com.evrivex.order.base.BaseFragment;

import me.yokeyword.fragmentation.anim.FragmentAnimator;

public abstract class ReplaceFragment extends BaseFragment {

    @Override
    public FragmentAnimator onCreateFragmentAnimator() {
        return new FragmentAnimator(0,0,0,0);
    }
}
