/*
 * Hosts five child panels, each in its own FrameLayout, and shows at most one of them at a time in
 * response to DrawerOpenEvent messages on the activity-scoped event bus. initView creates and
 * loads the panels on first creation, or looks up the restored instances after the fragment is
 * recreated. initPresenter registers for events and onDestroyView unregisters. When an open event
 * for the end drawer arrives while this fragment is visible, the handler refreshes the panel that
 * matches event.type and then chooseType shows only that panel's container.
 */
package com.evrivex.order.order.ui;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.evrivex.order.R;
import com.evrivex.order.base.BaseFragment;
import com.evrivex.order.event.DrawerOpenEvent;
import com.orhanobut.logger.Logger;

import me.yokeyword.eventbusactivityscope.EventBusActivityScope;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OrderChooseTypeRootFragment extends BaseFragment{
    NewOrderTagFragment newOrderTagFragment;
    OrderSetChooseTypeFragment orderSetChooseTypeFragment;
    OrderFoodUnitFragment orderUnitFragment;
    NewOrderFoodTagMustSelectFragment newOrderFoodTagMustSelectFragment;
    SelectOrderFragment selectOrderFragment;
    FrameLayout fl1,fl2,fl3,fl4,fl5;
    /**
     * Holds the type of the last event that got past the guard in onDrawerOpenEvent.
     */
    int type = 0;
    @Override
    public void bindView() {
        super.bindView();
        fl1 = (FrameLayout)rootView.findViewById(R.id.fl_1);
        fl2 = (FrameLayout)rootView.findViewById(R.id.fl_2);
        fl3 = (FrameLayout)rootView.findViewById(R.id.fl_3);
        fl4 = (FrameLayout)rootView.findViewById(R.id.fl_4);
        fl5 = (FrameLayout)rootView.findViewById(R.id.fl_5);
    }
    @Override
    protected void initData() {

    }
    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_order_choose_type_root;
    }

    @Override
    protected View initBinding(LayoutInflater inflater, ViewGroup container) {
        return null;
    }

    @Override
    public void initPresenter() {
        // Uses the bus scoped to the host activity, so events posted by the child panels through
        // _mActivity reach this handler; the matching unregister is in onDestroyView.
        EventBusActivityScope.getDefault(_mActivity).register(this);
    }

    @Override
    public void onDestroyView() {
        EventBusActivityScope.getDefault(_mActivity).unregister(this);
        super.onDestroyView();
    }

    @Override
    protected void initView() {
        // The combo panel is treated as a marker: if it was restored, all five children are
        // assumed to have been restored with it.
        if(findChildFragment(OrderSetChooseTypeFragment.class) == null){
            orderSetChooseTypeFragment = (OrderSetChooseTypeFragment)newInstance(OrderSetChooseTypeFragment.class);
            newOrderTagFragment = (NewOrderTagFragment)newInstance(NewOrderTagFragment.class);
            orderUnitFragment = (OrderFoodUnitFragment) newInstance(OrderFoodUnitFragment.class);
            newOrderFoodTagMustSelectFragment = (NewOrderFoodTagMustSelectFragment)newInstance(NewOrderFoodTagMustSelectFragment.class);
            selectOrderFragment = new SelectOrderFragment();
            loadRootFragment(R.id.fl_1,orderSetChooseTypeFragment);
            loadRootFragment(R.id.fl_2,newOrderTagFragment);
            loadRootFragment(R.id.fl_3,orderUnitFragment);
            loadRootFragment(R.id.fl_4,newOrderFoodTagMustSelectFragment);
            loadRootFragment(R.id.fl_5,selectOrderFragment);
        }else {
            //这里库已经做了Fragment恢复,所有不需要额外的处理了, 不会出现重叠问题

            newOrderTagFragment = ((NewOrderTagFragment)findChildFragment(NewOrderTagFragment.class));
            orderSetChooseTypeFragment = ((OrderSetChooseTypeFragment)findChildFragment(OrderSetChooseTypeFragment.class));
            orderUnitFragment = ((OrderFoodUnitFragment) findChildFragment(OrderFoodUnitFragment.class));
            newOrderFoodTagMustSelectFragment = ((NewOrderFoodTagMustSelectFragment)findChildFragment(NewOrderFoodTagMustSelectFragment.class));
            selectOrderFragment = ((SelectOrderFragment)findChildFragment(SelectOrderFragment.class));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDrawerOpenEvent(DrawerOpenEvent event) {
        Logger.d(TAG + "onDrawerOpenEvent: " + event.gravity);
        // Ignores the event when this fragment is hidden, when it targets the start drawer, or
        // when it is a close event. Past this point isClose is false, so setDrawViewShow below
        // always receives false and the `!event.isClose` test on type 6 is always true.
        if (!isVisible() || event.gravity == Gravity.START || event.isClose) {
            return;
        }
        orderSetChooseTypeFragment.setDrawViewShow(event.isClose);
        // Type 2 (a combo) refreshes the combo panel, 4 the unit panel, 5 the must-select panel and
        // 6 the order selector. Any other type, including 3, refreshes newOrderTagFragment.
        if (event.type == 2){
            orderSetChooseTypeFragment.initData();
        }else if (event.type == 4){
            orderUnitFragment.initData();
        }else if (event.type == 5){
            newOrderFoodTagMustSelectFragment.initData();
        }else if (event.type == 6 && !event.isClose){
            // The cast requires every type 6 event to be a DrawerOpenSelectOrderEvent; any other
            // DrawerOpenEvent with type 6 throws ClassCastException here.
            selectOrderFragment.onLoad((DrawerOpenEvent.DrawerOpenSelectOrderEvent) event);
        } else {
            newOrderTagFragment.initData();
        }
        // Stores the type in the field and uses the same value to switch the visible container.
        chooseType(type = event.type);
    }

    /**
     * Each container is visible only for its own type. For example, type 4 shows fl3 and hides the
     * rest. A type outside 2..6 hides all five containers, even though the handler has already
     * refreshed the tag panel for it.
     */
    private void chooseType(int type){
        fl1.setVisibility(type == 2?View.VISIBLE:View.GONE);
        fl2.setVisibility(type == 3?View.VISIBLE:View.GONE);
        fl3.setVisibility(type == 4?View.VISIBLE:View.GONE);
        fl4.setVisibility(type == 5?View.VISIBLE:View.GONE);
        fl5.setVisibility(type == 6?View.VISIBLE:View.GONE);
    }
}
