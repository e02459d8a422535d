/*
 * Hosts two child fragments in one container and switches between them on tab events. initView
 * creates or recovers the default and level children, and onTabSelectedEvent shows the selected
 * child while hiding the previous one, using prevType as the index of the one on screen.
 */
package com.evrivex.order.ui.fragment.base;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evrivex.order.base.BaseFragment;
import com.evrivex.order.databinding.FragmentMainBinding;
import com.evrivex.order.event.TabSelectedEvent;
import com.evrivex.order.mvp.model.CacheModel;
import com.evrivex.order.setting.bean.PaymentDevice;
import com.evrivex.order.ui.fragment.main.DefaultFragment;
import com.evrivex.order.ui.fragment.main.LevelFragment;

import me.yokeyword.fragmentation.SupportFragment;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainFragment extends BaseFragment {
    /**
     * Indexed by the TYPE_ constants: slot 0 holds the default child, slot 1 the level child.
     */
    private final SupportFragment[] mFragments = new SupportFragment[2];

    public static final int TYPE_DEFAULT = 0;
    public static final int TYPE_LEVEL = 1;
    public static final int TYPE_FULL_SCREEN = 2;
    public int prevType = TYPE_DEFAULT;

    @Override
    protected int getLayoutResource() {
        return com.evrivex.order.R.layout.fragment_main;
    }

    @Override
    public void onDestroyView() {
        setUserVisibleHint(false);
        super.onDestroyView();
    }

    @Override
    public void initPresenter() {

    }


    @Override
    public void initView() {
        // 读取缓存
        PaymentDevice.Companion.setCurrentPaymentDevice(getContext());
        SupportFragment firstFragment = findChildFragment(DefaultFragment.class);
        if (firstFragment == null) {
            mFragments[0] = newInstance(DefaultFragment.class);
            mFragments[1] = newInstance(LevelFragment.class);
            // Show index 1 makes the level child visible first, so prevType is set to match.
            loadMultipleRootFragment(com.evrivex.order.R.id.fl_main_container, 1, mFragments[0], mFragments[1]);
            prevType = TYPE_LEVEL;
        } else {
            // 这里库已经做了Fragment恢复,所有不需要额外的处理了, 不会出现重叠问题
            // 这里我们需要拿到mFragments的引用
            mFragments[0] = firstFragment;
            // After state restore the library has re-added both children; only the references are
            // looked up here.
            mFragments[1] = findChildFragment(LevelFragment.class);
        }
    }

    @Override
    protected void initData() {
        CacheModel.setRoundTypeNum(CacheModel.getPaymentSettingsBean());
    }

    @Override
    protected View initBinding(LayoutInflater inflater, ViewGroup container) {
        return FragmentMainBinding.inflate(inflater, container, false).getRoot();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTabSelectedEvent(TabSelectedEvent event) {
        Log.e("LevelFragment", "onTabSelectedEvent: ");
        // Selecting the tab already shown does nothing; otherwise the new child is shown, the old
        // one hidden, and prevType updated so the next switch hides the right one.
        if (event.type == prevType) return;
        final SupportFragment currentFragment = mFragments[event.type];
        final SupportFragment prevFragment = mFragments[prevType];

        showHideFragment(currentFragment, prevFragment);
        prevType = event.type;
    }
}
