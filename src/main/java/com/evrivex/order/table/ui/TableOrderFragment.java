/*
 * Hosts the table-ordering screen: a shopping-cart pane, a goods pager in the content container, a
 * drawer container, and a modifier and special-requirement panel that is added into the same
 * content container 100 ms after the others. Activity-scoped event bus events drive the screen:
 * they open and close the drawer, switch the image display on tab changes, show or hide the panel,
 * and exit. showFragmentIndex is the panel's open state and is shared by the event handlers and
 * the cart's focus listener. Exit goes through backward(), reached from ToMainPager or from the
 * OrderAutoExitEvent posted by the SettingManger callback registered while visible.
 */
package com.evrivex.order.table.ui;

import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;

import com.evrivex.clientlib.entity.AttrEntity;
import com.evrivex.order.R;
import com.evrivex.order.UiContract;
import com.evrivex.order.bean.order.OrderListBean;
import com.evrivex.order.event.DrawerOpenEvent;
import com.evrivex.order.event.OrderAutoExitEvent;
import com.evrivex.order.event.SpecialRequirementEvent;
import com.evrivex.order.event.TabSelectedEvent;
import com.evrivex.order.event.ToMainPager;
import com.evrivex.order.golobal.LockOrderManger;
import com.evrivex.order.golobal.SettingManger;
import com.evrivex.order.manager.OrderTypeManager;
import com.evrivex.order.member.model.MemberModelImpl;
import com.evrivex.order.member.viewmodel.MemberDetailViewModel;
import com.evrivex.order.order.mvp.OrderPresenterImpl;
import com.evrivex.order.order.ui.FragmentOrderShoppingCart;
import com.evrivex.order.order.ui.callback.ShoppingCartFocusChangeListener;
import com.evrivex.order.order.viewmodel.OrderControlModel;
import com.evrivex.order.presentation.ImageDisplayConfig;
import com.evrivex.order.presentation.ImageDisplayManager;
import com.evrivex.order.product.mvp.FoodModifySpecialRequirementOfFoodInfoManger;
import com.evrivex.order.product.mvp.ProductPresenterImpl;
import com.evrivex.order.product.ui.GoodsPagerFragment;
import com.evrivex.order.product.ui.ModifierAndSpecialAttrFragment;
import com.evrivex.order.product.ui.OrderContentFragment1;
import com.evrivex.order.ui.fragment.base.BackFragment;
import com.evrivex.order.ui.view.drawerlayout.DrawerLayout;
import com.evrivex.order.utils.SpiritIslandEventManager;
import com.evrivex.order.utils.SpiritIslandViewModelManager;
import com.google.gson.Gson;
import com.orhanobut.logger.Logger;

import java.util.List;

import me.yokeyword.eventbusactivityscope.EventBusActivityScope;
import me.yokeyword.fragmentation.SupportFragment;
import me.yokeyword.fragmentation.anim.DefaultNoAnimator;
import me.yokeyword.fragmentation.anim.FragmentAnimator;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TableOrderFragment extends BackFragment implements OrderPresenterImpl.ShopMangerInterface {

    private GoodsPagerFragment goodsPagerFragment;
    private FragmentOrderShoppingCart tableOrderMenuFragment;
    /**
     * Shares fl_order_container with the goods pager; it is attached by addModifierPanelTask or by
     * setSpecialRequirementOfFood, whichever runs first, and toggled with show() and hide().
     */
    private ModifierAndSpecialAttrFragment modifierAndSpecialAttrFragment;
    private DrawerLayout drawerLayout;

    private OrderControlModel orderControlModel;
    private MemberDetailViewModel detailViewModel;


    private SupportFragment contentFragment;
    /**
     * 1 means the special-requirement panel is closed and 0 means it is open;
     * setSpecialRequirementOfFood sets 0, and the hide branch of onShowSpecialRequirement sets 1.
     */
    private int showFragmentIndex = 1;

    private final FoodModifySpecialRequirementOfFoodInfoManger foodModifySpecialManger = new FoodModifySpecialRequirementOfFoodInfoManger();
    /**
     * Kept as a field so onDestroyView can remove the same Runnable that initView posted.
     */
    private final Runnable addModifierPanelTask = () -> addOrShowFragment(R.id.fl_order_container, modifierAndSpecialAttrFragment);
    MemberModelImpl present = MemberModelImpl.Companion.getInstance();

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_table_order;
    }

    @Override
    protected View initBinding(LayoutInflater inflater, ViewGroup container) {
        return null;
    }

    @Override
    public void bindView() {
        super.bindView();

        try {

            // Both view models are scoped to the host activity, so other fragments of that
            // activity get the same instances; a failure is only printed and leaves the field
            // null, and later uses such as updataMemberInfo and getShopFoods would then fail.
            orderControlModel = new ViewModelProvider(_mActivity).get(OrderControlModel.class);

            detailViewModel = new ViewModelProvider(_mActivity).get(MemberDetailViewModel.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.d("WWWW", "getOrCreateOrderControlModel: owner=" + _mActivity);

        drawerLayout = rootView.findViewById(R.id.drawer_layout);
        rootView.findViewById(R.id.view).setOnClickListener(this::onViewClicked);
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // The callback posts type 110 on the activity bus, and onOrderPayEvent reacts only to that
        // type by leaving the order; onSupportInvisible stops it, so it is only active while this
        // fragment is visible.
        SettingManger.INSTANCE.startBackward(() -> {
            EventBusActivityScope.getDefault(_mActivity).post(new OrderAutoExitEvent(110));
            return null;
        });
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        SettingManger.INSTANCE.stopBackward();
    }

    @Override
    protected void initData() {
    }

    @Override
    public void initPresenter() {
        // Registration for the @Subscribe handlers below; it is undone in onDestroyView.
        EventBusActivityScope.getDefault(_mActivity).register(this);
    }

    @Override
    public void onDestroyView() {
        // Drops a still-pending panel insertion so it cannot run against a destroyed view.
        rootView.removeCallbacks(addModifierPanelTask);
        EventBusActivityScope.getDefault(_mActivity).unregister(this);
        OrderTypeManager.release();
        super.onDestroyView();
        // The shared presenter singletons are torn down only after the superclass has destroyed
        // the view.
        OrderPresenterImpl.getInstance().onDestroy();
        ProductPresenterImpl.getInstance().onDestroy();
    }

    @Override
    public FragmentAnimator onCreateFragmentAnimator() {
        return new DefaultNoAnimator();
    }

    @Override
    protected void initView() {

        // When child fragments of both types already exist, nothing is rebuilt or loaded again;
        // the fields set below then stay unassigned.
        if (findChildFragment(OrderContentFragment1.class) != null
                && findChildFragment(GoodsPagerFragment.class) != null) {
            return;
        }
        modifierAndSpecialAttrFragment = new ModifierAndSpecialAttrFragment();
        tableOrderMenuFragment = new FragmentOrderShoppingCart();

        // The cart and the goods pager receive the same arguments bundle as this fragment.
        tableOrderMenuFragment.setArguments(getArguments());

        goodsPagerFragment = (GoodsPagerFragment) newInstance(GoodsPagerFragment.class, getArguments());

        showFragmentIndex = 1;
        // Lets the shared OrderPresenterImpl pull the current goods through getShopFoods.
        OrderPresenterImpl.getInstance().shopMangerInterface = this;

        loadRootFragment(R.id.fl_order_menu, tableOrderMenuFragment);
        if (SettingManger.INSTANCE.getBusinessWithCategoryColumn() <= 1) {
            contentFragment = goodsPagerFragment;
        } else
            contentFragment = goodsPagerFragment;

        loadRootFragment(R.id.fl_order_container, contentFragment);
        loadRootFragment(R.id.fl_drawer_container, newInstance(UiContract.DefaultContainer));
        // The panel is added 100 ms after the other children rather than together with them.
        rootView.postDelayed(addModifierPanelTask, 100);
    }


    @Override
    protected void initAction() {
        // Attribute operations made in the panel are forwarded to the cart so it can apply them to
        // the order.
        modifierAndSpecialAttrFragment.setAttrOperationBlock(s -> {
            tableOrderMenuFragment.onAttrOperation(s);
            return null;
        });

        tableOrderMenuFragment.setShoppingCartFocusChangeListener(new ShoppingCartFocusChangeListener() {
            @Override
            public void onSpecialItemFocusChange(boolean check, OrderListBean orderListBean, AttrEntity attrEntity) {
                // A focus change in the cart opens the full panel (not special-only) without
                // forcing focus onto a special item.
                setSpecialRequirementOfFood(orderListBean, attrEntity, false, false);
            }

            @Override
            public boolean isSpecialFmOpen() {
                return specialRequirementFragmentOpen();
            }
        });
        updataMemberInfo();

    }

    private void updataMemberInfo() {
        // Assumes the order bean LiveData already holds a value; getValue() is called without a
        // null check.
        SpiritIslandEventManager.getLoginMemberInfo(orderControlModel.getOrderBeanData().getValue().getOrderBean().getMemberMobile(), null);
        SpiritIslandViewModelManager.setOrderBean(orderControlModel.getOrderBeanData().getValue().getOrderBean());
        ImageDisplayConfig.setConfig(orderControlModel);
    }

    @Override
    public List<OrderListBean> getShopFoods() {
        return orderControlModel.getGoodsList();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDrawerOpenEvent(DrawerOpenEvent event) {
        Logger.d(TAG + "onDrawerOpenEvent: " + event.gravity);
        // Events arriving while this fragment is not visible are ignored, so a hidden instance
        // leaves its drawer untouched.
        if (!isVisible()) return;
        if (event.isClose)
            drawerLayout.closeDrawers();
        else
            drawerLayout.openDrawer(event.gravity);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTabSelectedEvent(TabSelectedEvent event) {
        Log.i(TAG, "onTabSelectedEvent: " + new Gson().toJson(event));
        // Type 0 closes any open drawer and shows the order view; every other type hides it.
        if (event.type == 0) {
            drawerLayout.closeDrawers();
            ImageDisplayManager.showOrderView();
        } else {
            ImageDisplayManager.hideOrderView(true);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowSpecialRequirement(SpecialRequirementEvent event) {
        // A show event opens or updates the panel with the event's flags; any other
        // SpecialRequirementEvent subtype marks the panel closed and hides it.
        if (event instanceof SpecialRequirementEvent.SpecialRequirementShowEvent) {
            SpecialRequirementEvent.SpecialRequirementShowEvent e = ((SpecialRequirementEvent.SpecialRequirementShowEvent) event);
            setSpecialRequirementOfFood(e.getOrderListBean(), e.getAttrEntity(), e.isSpecialOnly(), e.isForceFocusSpecial());
        } else {
            showFragmentIndex = 1;
            modifierAndSpecialAttrFragment.hide();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOrderPayEvent(OrderAutoExitEvent event) {
        // Only type 110, the value posted by the onSupportVisible callback, leaves the screen.
        if (event.getType() == 110) {
            backward();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ToMainPager event) {
        backward();
    }

    @Override
    public boolean onBackPressedSupport() {
        // Back first closes an open right drawer and consumes the press; only with the drawer
        // closed does it reach the superclass.
        if (drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
            drawerLayout.closeDrawer(Gravity.RIGHT, true);
        } else {
            return super.onBackPressedSupport();
        }
        return true;
    }

    public void onViewClicked(View view) {
        drawerLayout.closeDrawer(Gravity.RIGHT, true);
    }

    /**
     * Data is pushed with update() before the fragment is attached or shown, so it appears already
     * filled in. show() runs only on a closed-to-open change: the first call, with index 1, shows
     * the panel and sets 0, and a second call while it is open only updates its content.
     */
    public void setSpecialRequirementOfFood(OrderListBean item, AttrEntity attrEntity, boolean showSpecialOnly, boolean focusSpecialListItem) {
        modifierAndSpecialAttrFragment.update(item, attrEntity, showSpecialOnly, focusSpecialListItem);
        if (!modifierAndSpecialAttrFragment.isAdded())
            addOrShowFragment(R.id.fl_order_container, modifierAndSpecialAttrFragment);
        if (showFragmentIndex == 1) {
            modifierAndSpecialAttrFragment.show();
        }
        showFragmentIndex = 0;
    }

    public boolean specialRequirementFragmentOpen() {
        return showFragmentIndex == 0;
    }

    private void backward() {
        // Leaves the locked order, passing an empty string and null, before popping this fragment
        // off the stack.
        LockOrderManger.INSTANCE.exitOrder("", null);
        pop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Resets ImageDisplayConfig state when the fragment itself is destroyed, after its view.
        ImageDisplayConfig.resetCleanState();
    }

}
