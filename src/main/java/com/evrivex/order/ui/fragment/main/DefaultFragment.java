/*
 * Hosts the main screen's panes: a menu list, a drawer, and a default pane that shows either a
 * table fragment or an order fragment, depending on the shop's ordering scene type. The fragment
 * registers on the activity-scoped event bus in initPresenter and unregisters in onDestroyView.
 * While registered, it reacts to drawer, order and tab events. The dine-in flag it computes is
 * written into the static NormalConstant.IS_DINNER, so any other code reading that flag sees the
 * value chosen here.
 */
package com.evrivex.order.ui.fragment.main;

import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evrivex.order.R;
import com.evrivex.order.UiContract;
import com.evrivex.order.event.DrawerOpenEvent;
import com.evrivex.order.event.OrderEvent;
import com.evrivex.order.event.TabSelectedEvent;
import com.evrivex.order.golobal.GlobalDataManger;
import com.evrivex.order.order.ui.OrderFragment;
import com.evrivex.order.presentation.ImageDisplayManager;
import com.evrivex.order.setting.NormalConstant;
import com.evrivex.order.table.ui.TableFragment;
import com.evrivex.order.ui.fragment.base.ContentFragment;
import com.evrivex.order.ui.view.drawerlayout.DrawerLayout;
import com.google.gson.Gson;
import com.orhanobut.logger.Logger;

import me.yokeyword.eventbusactivityscope.EventBusActivityScope;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DefaultFragment extends ContentFragment {
    private static final String TAG = "DefaultFragment";

    /**
     * Both default-pane fragments are created lazily and then kept, so switching the business type
     * back and forth reuses the same instance instead of building a new one each time.
     */
    private TableFragment tableFragment = null;
    private OrderFragment orderFragment = null;

    DrawerLayout drawerLayout;

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_default;
    }

    @Override
    public void bindView() {
        super.bindView();

        // initView, the event handlers and onBackPressedSupport all dereference drawerLayout
        // without a null check, so this lookup must have run before any of them.
        drawerLayout = rootView.findViewById(R.id.drawer_layout);
        rootView.findViewById(R.id.view).setOnClickListener(this::onViewClicked);
    }

    @Override
    public void initPresenter() {
        EventBusActivityScope.getDefault(_mActivity).register(this);
    }

    @Override
    public void onDestroyView() {
        EventBusActivityScope.getDefault(_mActivity).unregister(this);
        super.onDestroyView();
    }

    @Override
    protected View initBinding(LayoutInflater inflater, ViewGroup container) {
        return null;
    }

    @Override
    protected void initView() {
        // The value 1 is passed as-is to the custom DrawerLayout's lock mode; drawers are still
        // opened and closed in code by onDrawerOpenEvent and onBackPressedSupport.
        drawerLayout.setDrawerLockMode(1);

        // Any ordering scene type other than 2 counts as dine-in. For example, type 1 sets
        // IS_DINNER to true and TableFragment is loaded below, while type 2 sets it to false and
        // OrderFragment is loaded.
        NormalConstant.IS_DINNER = GlobalDataManger.getShopInfoManger().getShopInfo().getOrderingSceneType() != 2;

        // An existing MenuListFragment child means the children are already in the fragment
        // manager, so new root fragments are only loaded when none is found.
        if (findChildFragment(MenuListFragment.class) == null) {
            loadRootFragment(R.id.fl_list_container, newInstance(MenuListFragment.class));
            loadRootFragment(R.id.fl_drawer_container, newInstance(UiContract.DefaultContainer));

            if (NormalConstant.IS_DINNER) {
                if (tableFragment == null) {
                    tableFragment = (TableFragment) newInstance(TableFragment.class);
                }
            } else {
                if (orderFragment == null) {
                    orderFragment = (OrderFragment) newInstance(OrderFragment.class);
                }
            }
            // Only the fragment for the current mode has been created at this point, and that one
            // is always non-null.
            loadRootFragment(R.id.fl_default, NormalConstant.IS_DINNER ? tableFragment : orderFragment);
        }
    }

    @Override
    protected void initData() {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDrawerOpenEvent(DrawerOpenEvent event) {
        Logger.d(TAG + "onDrawerOpenEvent: " + event.gravity);
        // Events that arrive while this fragment is not visible are dropped rather than queued, so
        // a hidden screen's drawer is never toggled.
        if (!isVisible()) {
            return;
        }
        if (event.isClose) {
            drawerLayout.closeDrawers();
        } else {
            drawerLayout.openDrawer(event.gravity);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOrderUpdateEvent(OrderEvent event) {
        Logger.d(TAG + "onOrderUpdateEvent: " );
        // Only a business type change acts here; other OrderEvent subtypes are logged and ignored.
        // The same dine-in rule as initView is applied again, and the matching cached fragment is
        // loaded into fl_default.
        if (event instanceof OrderEvent.BusinessTypeChangeEvent) {
            NormalConstant.IS_DINNER = GlobalDataManger.getShopInfoManger().getShopInfo().getOrderingSceneType() != 2;
            if (NormalConstant.IS_DINNER) {
                if (tableFragment == null) {
                    tableFragment = (TableFragment) newInstance(TableFragment.class);
                }
            } else {
                if (orderFragment == null) {
                    orderFragment = (OrderFragment) newInstance(OrderFragment.class);
                }
            }
            loadRootFragment(R.id.fl_default, NormalConstant.IS_DINNER ? tableFragment : orderFragment);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTabSelectedEvent(TabSelectedEvent event) {
        Log.i(TAG, "onTabSelectedEvent: " + new Gson().toJson(event));
        // Type 0 closes the drawers and shows the order view. Any other type hides it, including
        // the type 1 events that MenuListFragment posts on a tab tap.
        if (event.type == 0) {
            drawerLayout.closeDrawers();
            ImageDisplayManager.showOrderView();
        } else {
            ImageDisplayManager.hideOrderView(true);
        }
    }

    @Override
    public boolean onBackPressedSupport() {
        // A press of Back first closes an open right drawer without animation and consumes the
        // press; the default handling runs only when that drawer is closed.
        if (drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
            drawerLayout.closeDrawer(Gravity.RIGHT, false);
            return true;
        }
        return super.onBackPressedSupport();
    }

    public void onViewClicked(View view) {
        drawerLayout.closeDrawer(Gravity.RIGHT, false);
    }
}
