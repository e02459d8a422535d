/*
 * Switches the content pane between the top-level pages listed in UiContract.LEVELFragment, driven
 * by tab events from the side menu. On a fresh view it loads a MenuListFragment and one instance
 * of every page, showing the first. On a restored view it recovers those page instances from the
 * child fragment manager instead. Tab events of type 1 then show the selected page, hide the rest
 * and keep the menu highlight in step. The array index of each page equals its tab position, and
 * prevPosition remembers the last one shown.
 */
package com.evrivex.order.ui.fragment.main;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.evrivex.clientlib.GsonUtil;
import com.evrivex.order.R;
import com.evrivex.order.UiContract;
import com.evrivex.order.databinding.FragmentLevelBinding;
import com.evrivex.order.event.SwitchOrderEvent;
import com.evrivex.order.event.TabSelectedEvent;
import com.evrivex.order.order.ui.BaseOrderManagerFragment;
import com.evrivex.order.statement.ui.StatementFragment;
import com.evrivex.order.ui.fragment.base.ContentFragment;

import me.yokeyword.eventbusactivityscope.EventBusActivityScope;
import me.yokeyword.fragmentation.SupportFragment;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LevelFragment extends ContentFragment {
    /**
     * Holds one slot per page class, in the order of UiContract.LEVELFragment, so tab position i
     * maps to mFragments[i].
     */
    private final SupportFragment[] mFragments = new SupportFragment[UiContract.LEVELFragment.length];
    /**
     * Starting at -1 means the first type 1 event always runs a transaction, even for position 0,
     * which loadFragment already showed.
     */
    int prevPosition = -1;

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_level;
    }

    @Override
    public void initPresenter() {
        Log.d(TAG, "initPresenter: ");
        EventBusActivityScope.getDefault(_mActivity).register(this);
    }

    @Override
    public void onDestroyView() {
        EventBusActivityScope.getDefault(_mActivity).unregister(this);
        super.onDestroyView();
    }

    @Override
    protected View initBinding(LayoutInflater inflater, ViewGroup container) {
        return FragmentLevelBinding.inflate(inflater, container, false).getRoot();
    }

    @Override
    protected void initView() {
        Log.d(TAG, "initView: ");
        // Restoration is detected by an existing MenuListFragment child.
        if (findChildFragment(MenuListFragment.class) == null) {
            loadFragment();
        } else {
            int i = 0;
            // Restored pages are matched by their container id and taken in the manager's list
            // order, capped at the array length. Slots beyond the recovered count stay null and
            // are skipped in onTabSelectedEvent.
            for (Fragment f : getChildFragmentManager().getFragments()) {
                if (f instanceof SupportFragment && f.getId() == R.id.fl_content_container && i < mFragments.length) {
                    mFragments[i++] = (SupportFragment) f;
                }
            }
        }
    }

    @Override
    protected void initData() {
    }

    private void loadFragment() {
        loadRootFragment(R.id.fl_list_container, newInstance(new MenuListFragment()));

        for (int i = 0; i < mFragments.length; i++) {
            mFragments[i] = newInstance(UiContract.LEVELFragment[i]);
        }
        Log.d(TAG, "loadFragment: " + prevPosition);
        // Index 0 makes the first page visible; the other pages start hidden.
        loadMultipleRootFragment(R.id.fl_content_container, 0, mFragments);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTabSelectedEvent(TabSelectedEvent event) {
        MenuListFragment menuListFragment = findChildFragment(MenuListFragment.class);
        Log.d(TAG, "onTabSelectedEvent: " + event.type + "  " + event.position + " " + (menuListFragment == null));
        // Only type 1 events switch pages here; other types are ignored by this fragment.
        if (event.type == 1) {
            int prePosition = event.position;
            // Integer.MIN_VALUE selects the last page; with five pages it maps to index 4. The
            // menu still receives the raw negative position, and MenuListFragment.setCheck answers
            // any negative value by highlighting the change-operator strip.
            if (event.position == -2147483648) {
                prePosition = mFragments.length - 1;
            }
            if (menuListFragment != null) {
                menuListFragment.setCheck(event.position);

                // The menu highlight is refreshed even when the page is unchanged, but no
                // transaction is started.
                if (prevPosition == prePosition)
                    return;

                FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
                for (int i = 0; i < mFragments.length; i++) {
                    final SupportFragment targetFragment = mFragments[i];
                    if (targetFragment != null) {
                        if (i == prePosition) {
                            // A StatementFragment being shown receives the whole event as JSON
                            // under the "event" argument key, while hidden ones have their
                            // arguments cleared.
                            if (targetFragment instanceof StatementFragment) {
                                Bundle bundle = new Bundle();
                                bundle.putString("event", GsonUtil.jsonToString(event));
                                targetFragment.setArguments(bundle);
                            }
                            transaction.show(targetFragment);
                            if (targetFragment instanceof BaseOrderManagerFragment) {

                                // This switch event is posted before the transaction below is
                                // committed.
                                EventBusActivityScope.getDefault(_mActivity).post(new SwitchOrderEvent(1));
                            }
                        } else {

                            if (targetFragment instanceof StatementFragment) {
                                targetFragment.setArguments(null);
                            }
                            transaction.hide(targetFragment);
                        }
                    }
                }
                transaction.commit();
            }
            // prevPosition is updated even when no menu fragment was found and nothing was shown.
            prevPosition = prePosition;

        }

    }


}
