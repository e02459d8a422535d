/*
 * Shows one day's POS orders as a paged list that can be filtered, sorted and searched, with paid,
 * open, voided and refunded totals above it. From a row, the user can open a detail drawer, an
 * action popup or an edit menu. The date picker, the status, channel and operator popups, the
 * search box and the header sort state all feed queryData, which sends the query to the presenter;
 * the shared mCallBack then hands results to setData on the UI thread. Rows are whole orders (item
 * type 1) or split-customer rows (item type 2) under an expandable parent order. Before details,
 * edit or pay open, the order is fetched again or checked through mExt, and if it changed
 * elsewhere the list reloads with a toast. Views are bound in bindView, the presenter and
 * event-bus registration are set up in initPresenter, and onDestroyView clears them, so late async
 * callbacks guard with isAdded, isSupportVisible or null checks.
 */
package com.evrivex.order.order.ui;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.evrivex.clientlib.entity.DinnerTableEntity;
import com.evrivex.clientlib.entity.OrderInfoBean;
import com.evrivex.clientlib.entity.OrderSplitCustomerEntity;
import com.evrivex.clientlib.entity.ShopUserEntity;
import com.evrivex.enginelib.business.bean.OrderListTotalBean;
import com.evrivex.enginelib.business.bean.enumtype.OrderTypeEnum;
import com.evrivex.loglib.LogReport;
import com.evrivex.loglib.data.LogModuleEnum;
import com.evrivex.order.R;
import com.evrivex.order.base.BaseModel;
import com.evrivex.order.base.BasePresenter;
import com.evrivex.order.bean.ChannelMethod;
import com.evrivex.order.bean.enums.UserPermissionEnum;
import com.evrivex.order.bean.order.OrderBean;
import com.evrivex.order.bean.order.OrderBeanExt;
import com.evrivex.order.bean.order.OrderChannelFilter;
import com.evrivex.order.bean.order.OrderStatusFilter;
import com.evrivex.order.common.event.ProgressEventKt;
import com.evrivex.order.event.MainEvent;
import com.evrivex.order.event.OrderPayEvent;
import com.evrivex.order.event.OrderRefresh;
import com.evrivex.order.event.SwitchOrderEvent;
import com.evrivex.order.event.TabSelectedEvent;
import com.evrivex.order.golobal.GlobalDataManger;
import com.evrivex.order.golobal.LockOrderManger;
import com.evrivex.order.golobal.RoleManger;
import com.evrivex.order.manager.DiningMethodsNameManager;
import com.evrivex.order.manager.aftersendorder.AfterPlacingAnOrderFunManager;
import com.evrivex.order.manager.aftersendorder.enums.AfterPlacingAnOrderActionType;
import com.evrivex.order.manager.aftersendorder.enums.AfterPlacingFromPageEnum;
import com.evrivex.order.mvp.model.CacheModel;
import com.evrivex.order.order.adapter.NewOrderManagerAdapter;
import com.evrivex.order.order.dialog.OnOrderChangeListener;
import com.evrivex.order.order.dialog.OrderBackDialog;
import com.evrivex.order.order.drawer.OrderDischargeFragment;
import com.evrivex.order.order.drawer.OrderStatusWaitFragment;
import com.evrivex.order.order.drawer.OrderSuccessFragment;
import com.evrivex.order.order.mvp.OrderManagerPresentImpl;
import com.evrivex.order.order.pop.ChooseListPop;
import com.evrivex.order.order.ui.dialog.DialogSyncDownOrderProcess;
import com.evrivex.order.order.ui.dialog.PosOrderListActionPop;
import com.evrivex.order.order.viewmodel.OrderControlModel;
import com.evrivex.order.presentation.ImageDisplayManager;
import com.evrivex.order.table.TableConstant;
import com.evrivex.order.table.bean.TableBean;
import com.evrivex.order.table.mvp.TablePresenterImpl;
import com.evrivex.order.ui.AppRouter;
import com.evrivex.order.ui.dialog.DatePickerDialog;
import com.evrivex.order.ui.dialog.GrantDialog;
import com.evrivex.order.ui.dialog.ZBSDialogManger;
import com.evrivex.order.ui.fragment.base.ContentFragment;
import com.evrivex.order.ui.fragment.main.MenuListFragment;
import com.evrivex.order.ui.fragment.main.MenuListFragmentEnum;
import com.evrivex.order.ui.pop.OptionsPop;
import com.evrivex.order.ui.view.EmptyRecyclerView;
import com.evrivex.order.ui.view.OrderListSortTextView;
import com.evrivex.order.ui.view.SortTextView;
import com.evrivex.order.ui.view.drawerlayout.DrawerLayout;
import com.evrivex.order.user.UserManager;
import com.evrivex.order.utils.ActivityManager;
import com.evrivex.order.utils.CollectionUtils;
import com.evrivex.order.utils.CommonUtil;
import com.evrivex.order.utils.MainThreadExecutor;
import com.evrivex.common.utils.PriceStringFormat;
import com.evrivex.order.utils.ResourcesUtils;
import com.evrivex.order.utils.TimeUtils;
import com.evrivex.order.utils.ToastUtil;
import com.google.gson.Gson;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import kotlin.Unit;

import me.yokeyword.eventbusactivityscope.EventBusActivityScope;
import me.yokeyword.fragmentation.SupportFragment;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 描述：订单管理
 */
public class NewOrderManagerFragment extends ContentFragment {

    /**
     * When a page has fewer rows than this, setData ends load-more instead of completing it. The
     * count is taken from the server list before any rows are filtered out.
     */
    private static final int PAGE_SIZE = 20;
    /**
     * Server sort keys, indexed in step with TABLE_HEADER_FIELDS. For example, tapping the header
     * at index 2 (order time) sends TerminalCreatedAt as the sort column. Reordering one array
     * without the other makes the list sort by the wrong column.
     */
    private final String[] TABLE_HEADER_COLUMNS = {"OrderNo", "Type", "TerminalCreatedAt", "CardNum", "ClientName", "ClientPhoneNum", "Username", "TipPrice", "Price", "PayMethodTitle", "Status"};
    /**
     * Filled in initView at indexes 0 to 10, one view per sort key. The operation-column header is
     * not in this array, so it never gets a sort listener.
     */
    private LinearLayout[] TABLE_HEADER_FIELDS = new LinearLayout[TABLE_HEADER_COLUMNS.length];

    /**
     * Summary counts and amounts written by setData from the totals bean. The amount views and the
     * tip line are hidden unless the user holds ViewPosOrderTotal.
     */
    private TextView tvPaidCount;
    private TextView tvPaidAmount;
    private TextView tvOpenCount;
    private TextView tvOpenAmount;
    private TextView tvVoidedCount;
    private TextView tvRefundedCount;
    private TextView tvVoidedAmount;
    private TextView tvRefundedAmount;
    private TextView tvTipAndGtip;

    /**
     * Labels of the filter bars. initData and restoreSearch reset them to their "all" or "today"
     * text.
     */
    TextView mTvDate;
    TextView mTvState;
    TextView mTvChannel;
    TextView mTvWaiter;
    EditText mSearch;
    EmptyRecyclerView mRecyclerList;
    SwipeRefreshLayout mSwipeLayout;
    FrameLayout fl_drawer_container;
    RelativeLayout rl_total;

    /**
     * Side drawer whose content area fl_drawer_container receives the status-specific detail
     * fragment from showOrderDetailDrawer.
     */
    DrawerLayout drawerLayout;

    Button btn_pos;
    /**
     * Shown only when the chosen day lies more than 8 days in the past; it runs the order sync for
     * the last query window.
     */
    Button btnSync;

    /**
     * Filter popups, each built on first use. While a popup is null, queryData applies that
     * filter's default: all statuses, all channels, all operators, or the selected day.
     */
    private OptionsPop<OptionsPop.Option> datePopup;
    private OptionsPop<OptionsPop.Option> statusPopup;
    private OptionsPop<OptionsPop.Option> channelPopup;
    private OptionsPop<OptionsPop.Option> waiterPopup;

    /**
     * Writes the localized strings again into the filter labels, search hint, sync button and
     * column titles after a language change.
     */
    @Override
    protected void updateViewsWithNewLanguage() {
        initData();
        initPosTableHeaderData();
    }


    /**
     * Holds both row types. Whole orders with split type not 0 carry their customers as expandable
     * sub-items.
     */
    NewOrderManagerAdapter mManagerAdapter;

    /**
     * Column header views; initView stores them at fixed indexes in TABLE_HEADER_FIELDS to match
     * the sort keys.
     */
    OrderListSortTextView mHeaderOrderNo;
    SortTextView mHeaderType;
    SortTextView mHeaderOrderTime;
    SortTextView mHeaderTableNo;
    SortTextView mHeaderCustomer;
    SortTextView mHeaderCustomerPhone;
    SortTextView mHeaderWaiter;
    SortTextView mHeaderWaiterTip;
    SortTextView mHeaderTotalAmount;
    SortTextView mHeaderPayMode;
    SortTextView mHeaderStatus;
    TextView mHeaderMore;
    /**
     * Inflated in initView and added to the adapter as a header row. Because of it, adapter
     * positions for expand and collapse are offset by getHeaderLayoutCount.
     */
    View headerView;

    private OrderBackDialog orderBackDialog;


    private OrderManagerPresentImpl mPresent;

    /**
     * Checks that an order has not changed since the list loaded before an action runs on it. It
     * is created around mPresent in initPresenter and released in onDestroyView.
     */
    private IBaseOrderCheckClickExt mExt;

    /**
     * Caches every view reference from rootView and sends each filter, search, drawer and button
     * click to onViewClicked, which dispatches by view id.
     */
    @Override
    public void bindView() {
        super.bindView();
        tvPaidCount = rootView.findViewById(R.id.tv_paid_count);
        tvPaidAmount = rootView.findViewById(R.id.tv_paid_amount);
        tvOpenCount = rootView.findViewById(R.id.tv_open_count);
        tvOpenAmount = rootView.findViewById(R.id.tv_open_amount);
        tvVoidedCount = rootView.findViewById(R.id.tv_voided_count);
        tvRefundedCount = rootView.findViewById(R.id.tv_refunded_count);
        tvVoidedAmount = rootView.findViewById(R.id.tv_voided_amount);
        tvRefundedAmount = rootView.findViewById(R.id.tv_refunded_amount);
        tvTipAndGtip = rootView.findViewById(R.id.tv_tip_and_gtip);
        mTvDate = rootView.findViewById(R.id.tv_date);
        mTvState = rootView.findViewById(R.id.tv_state);
        mTvChannel = rootView.findViewById(R.id.tv_channel);
        mTvWaiter = rootView.findViewById(R.id.tv_waiter);
        mSearch = rootView.findViewById(R.id.et_search_input);
        mRecyclerList = rootView.findViewById(R.id.recycler_list);
        mSwipeLayout = rootView.findViewById(R.id.swipeLayout);
        fl_drawer_container = rootView.findViewById(R.id.fl_drawer_container);
        rl_total = rootView.findViewById(R.id.rl_total);
        drawerLayout = rootView.findViewById(R.id.drawer_layout);
        btn_pos = rootView.findViewById(R.id.btn_pos);
        btnSync = rootView.findViewById(R.id.btn_sync_data);
        rootView.findViewById(R.id.btn_online).setOnClickListener(this::onViewClicked);
        rootView.findViewById(R.id.ll_date).setOnClickListener(this::onViewClicked);
        rootView.findViewById(R.id.ll_state).setOnClickListener(this::onViewClicked);
        rootView.findViewById(R.id.ll_channel).setOnClickListener(this::onViewClicked);
        rootView.findViewById(R.id.ll_waiter).setOnClickListener(this::onViewClicked);
        rootView.findViewById(R.id.iv_search_input_scale).setOnClickListener(this::onViewClicked);
        rootView.findViewById(R.id.iv_search_input_clear).setOnClickListener(this::onViewClicked);
        rootView.findViewById(R.id.ll_right_part).setOnClickListener(this::onViewClicked);
        rootView.findViewById(R.id.btn_pos).setOnClickListener(this::onViewClicked);
        rootView.findViewById(R.id.btn_sync_data).setOnClickListener(this::onViewClicked);
        mViewLiveData.setValue("1");
    }

    @Override
    public void initPresenter() {
        mPresent = new OrderManagerPresentImpl();
        this.mExt = new OrderCheckClickExt().setPresent(mPresent);
        // The bus is looked up through the activity ActivityManager reports as current.
        // onDestroyView unregisters through the same lookup, so both calls must resolve to the
        // same activity.
        EventBusActivityScope.getDefault(getMainActivity()).register(this);
    }

    private Activity getMainActivity(){
        return ActivityManager.getInstance().currentActivity();
    }

    /**
     * Tears down in this order: the edit popup is closed, events stop, the header array is
     * cleared, and the views, adapter and checker are dropped. Callbacks that still arrive later
     * find nulls, so they check isAdded or null before touching views.
     */
    @Override
    public void onDestroyView() {
        dismissMorePop();
        EventBusActivityScope.getDefault(getMainActivity()).unregister(this);
        // Drops the header views held in the array; initView fills it again when a new view is
        // created.
        for (int i = 0; i < TABLE_HEADER_FIELDS.length; i++) {
            TABLE_HEADER_FIELDS[i] = null;
        }
        super.onDestroyView();
        mPresent = null;
        mTvDate = null;
        mTvState = null;
        mTvChannel = null;
        mTvWaiter = null;
        mSearch = null;
        mRecyclerList = null;
        mSwipeLayout = null;
        fl_drawer_container = null;
        drawerLayout = null;
        btn_pos = null;
        mManagerAdapter = null;
        curPopActions = null;
        // The checker is released before it is nulled; only initPresenter builds a new one.
        if (mExt != null) {
            mExt.release();
            mExt = null;
        }
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_new_order_manager;
    }

    @Override
    protected View initBinding(LayoutInflater inflater, ViewGroup container) {
        return null;
    }


    /**
     * Builds the header row, the adapter and the list, and wires row clicks. A tap on a split
     * whole order toggles its customer rows. A tap on any other row verifies the order and opens
     * the detail drawer. The more-operation button opens the action popup or the edit menu.
     */
    @Override
    protected void initView() {
        // setCompoundDrawables draws with whatever bounds the drawable already has, so the switch
        // icon gets an explicit size of 16 by 19 dimension units first. A null drawable simply
        // clears the end icon.
        final Drawable drawable = ContextCompat.getDrawable(requireContext(), R.drawable.ic_switch_icon);

        if (drawable != null) {
            drawable.setBounds(0, 0, getResources().getDimensionPixelSize(R.dimen.front_16px), getResources().getDimensionPixelSize(R.dimen.front_19px));
        }
        btn_pos.setCompoundDrawables(null, null, drawable, null);

        // Without the view-all permission the operator filter is hidden, and queryData limits the
        // query to the signed-in user's own id.
        final boolean hasViewPosOrdersPerm = RoleManger.INSTANCE.permissionCheck(UserPermissionEnum.ViewPosOrders);

        headerView = LayoutInflater.from(_mActivity).inflate(R.layout.layout_new_order_header, null);
        mHeaderOrderNo = headerView.findViewById(R.id.tv_header_order_no);
        mHeaderType = headerView.findViewById(R.id.tv_header_type);
        mHeaderOrderTime = headerView.findViewById(R.id.tv_header_order_time);
        mHeaderTableNo = headerView.findViewById(R.id.tv_header_table_no);
        mHeaderCustomer = headerView.findViewById(R.id.tv_header_customer);
        mHeaderCustomerPhone = headerView.findViewById(R.id.tv_header_customer_phone);
        mHeaderWaiter = headerView.findViewById(R.id.tv_header_waiter);
        mHeaderWaiterTip = headerView.findViewById(R.id.tv_header_waiter_tip);
        mHeaderTotalAmount = headerView.findViewById(R.id.tv_header_total_amount);
        mHeaderPayMode = headerView.findViewById(R.id.tv_header_pay_mode);
        mHeaderStatus = headerView.findViewById(R.id.tv_header_status);
        mHeaderMore = headerView.findViewById(R.id.tv_header_more);

        // These indexes must match TABLE_HEADER_COLUMNS. For example, 0 is OrderNo, 2 is
        // TerminalCreatedAt, 8 is Price and 10 is Status.
        TABLE_HEADER_FIELDS[0] = mHeaderOrderNo;
        TABLE_HEADER_FIELDS[1] = mHeaderType;
        TABLE_HEADER_FIELDS[2] = mHeaderOrderTime;
        TABLE_HEADER_FIELDS[3] = mHeaderTableNo;
        TABLE_HEADER_FIELDS[4] = mHeaderCustomer;
        TABLE_HEADER_FIELDS[5] = mHeaderCustomerPhone;
        TABLE_HEADER_FIELDS[6] = mHeaderWaiter;
        TABLE_HEADER_FIELDS[7] = mHeaderWaiterTip;
        TABLE_HEADER_FIELDS[8] = mHeaderTotalAmount;
        TABLE_HEADER_FIELDS[9] = mHeaderPayMode;
        TABLE_HEADER_FIELDS[10] = mHeaderStatus;
        initPosTableHeaderData();

        mManagerAdapter = new NewOrderManagerAdapter(new ArrayList<>(0));
        mManagerAdapter.setHeaderView(headerView);


        mRecyclerList.setLayoutManager(new LinearLayoutManager(_mActivity));
        mRecyclerList.setEmptyView(LayoutInflater.from(getContext()).inflate(R.layout.layout_order_empty, null));
        mRecyclerList.setAdapter(mManagerAdapter);

        rootView.findViewById(R.id.ll_waiter).setVisibility(hasViewPosOrdersPerm ? View.VISIBLE : View.GONE);
        // The spinner stays on until mCallBack reports data or an error for a refresh.
        mSwipeLayout.setRefreshing(true);
        mSwipeLayout.setOnRefreshListener(this::refreshing);

        // Only the more-operation button is handled. For a customer row the parent order is looked
        // up, so the popup always receives the whole order and, when present, the customer.
        mManagerAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.order_more_operation) {
                hideSoftInput();
                MultiItemEntity item = mManagerAdapter.getItem(position);

                OrderSplitCustomerEntity splitCustomerEntity = null;
                OrderBean orderBean;
                // Item type 1 rows are OrderBean and all others are cast to
                // OrderSplitCustomerEntity; the adapter holds only these two types.
                if (item.getItemType() == 1) {
                    orderBean = (OrderBean) item;
                } else {
                    splitCustomerEntity = (OrderSplitCustomerEntity) item;
                    orderBean = mManagerAdapter.getParentOrderBean(position);
                }

                showOrderOperationPopup(position, orderBean, splitCustomerEntity, view);
            }
        });
        mManagerAdapter.setOnItemClickListener((adapter, view, position) -> {
            hideSoftInput();

            MultiItemEntity item = mManagerAdapter.getItem(position);

            // A whole order with split type not 0 expands or collapses here and never opens the
            // drawer. Unsplit orders and customer rows fall through to the detail path further
            // down.
            if (item.getItemType() == 1) {
                OrderBean orderBean = (OrderBean) item;
                if (orderBean.getSplitType() != 0) {
                    mManagerAdapter.setCheck(position);
                    // Expand and collapse take positions that include header rows. With one
                    // header, data index 3 becomes adapter position 4.
                    int curItemPos = position + mManagerAdapter.getHeaderLayoutCount();
                    if (orderBean.isExpanded()) {
                        mManagerAdapter.collapse(curItemPos);
                    } else {
                        // Blocks a second expansion fetch while one is pending. Every callback
                        // path resets the flag, and onComplete does so on the main thread.
                        if (loading) {
                            return;
                        }
                        loading = true;
                        ProgressEventKt.showNormalLoading();
                        getOrderInfo(position, new BaseModel.Callback<OrderBean>() {
                            @Override
                            public void onSuccess(OrderBean data) {
                                ProgressEventKt.hideNormalLoading();
                                if (data == null) {
                                    loading = false;
                                    return;
                                }
                                // If the split type or the set of split ids differs from what the
                                // list shows, the rows are stale. The list then reloads instead of
                                // expanding.
                                if (orderBean.getSplitType() != data.getSplitType() || !OrderBeanExt.compareOrderSplitId(orderBean.getOrderInfoBean(), data.getOrderInfoBean())) {
                                    loading = false;
                                    MainThreadExecutor.runOnMainThread(() -> {
                                        ToastUtil.showToast(R.string.order_details_modified);
                                        refreshing();
                                    });
                                    return;
                                }
                                if (data != null) {
                                    NewOrderManagerFragment.this.replaceOrderInfoDataAtPosition(position, data);
                                }
                                // The children are taken from the freshly fetched order that was
                                // just placed in the row, so the expanded customer rows reflect
                                // the latest state.
                                data.setSubItems(data.getOrderInfoBean().customerList);
                                mManagerAdapter.expand(curItemPos);
                                loading = false;
                            }

                            @Override
                            public void onError(String msg) {
                                ProgressEventKt.hideNormalLoading();
                                ToastUtil.showToast(msg);
                                loading = false;
                            }

                            @Override
                            public void onFailure(int code, String msg) {
                                ProgressEventKt.hideNormalLoading();
                                ToastUtil.showToast(msg);
                                loading = false;
                            }

                            @Override
                            public void onComplete() {
                                MainThreadExecutor.runOnMainThread(() -> {
                                    ProgressEventKt.hideNormalLoading();
                                    loading = false;
                                });
                            }
                        });
                    }
                    return;
                }
            }

            // Marks the row as checked before the async check, so refreshSplitOrder and the drawer
            // later act on this row.
            mManagerAdapter.setCheck(position);
            OrderBean orderBean = null;
            if (item.getItemType() == 2) {
                orderBean = mManagerAdapter.getParentOrderBean(position);
            } else {
                orderBean = (OrderBean) item;
            }
            // Only customer rows pass a customer id, so for split orders the check covers that one
            // customer's part.
            String customerId = null;
            if (item instanceof OrderSplitCustomerEntity) {
                customerId = ((OrderSplitCustomerEntity) item).customerId;
            }
            ProgressEventKt.showNormalLoading();
            // A REFRESH verdict means the order changed elsewhere, and the list reloads.
            // Otherwise, a newer copy returned by the checker first replaces the row, so the
            // drawer reads current data.
            mExt.checkOrderValidityOnClick(orderBean, customerId, (checkResult, newOrder, msg) -> {
                MainThreadExecutor.runOnMainThread(() -> {
                    ProgressEventKt.hideNormalLoading();
                    if (checkResult == CheckOrderValidityOnClickEnum.REFRESH) {
                        ToastUtil.showToast(R.string.order_details_modified);
                        refreshing();
                    } else {
                        if (newOrder != null) {
                            replaceOrderInfoDataAtPosition(position, newOrder);
                        }
                        showOrderDetailDrawer(position);
                    }
                    // A message from the checker is shown in either outcome, after the reload or
                    // the drawer has been started.
                    if (!TextUtils.isEmpty(msg)) {
                        ToastUtil.showToast(msg);
                    }
                });
                return null;
            });

        });
    }


    /**
     * Edit-only menu shown for the row of a split whole order. dismissMorePop both closes it and
     * forgets it.
     */
    private ChooseListPop morePop;

    private void dismissMorePop() {
        if (morePop != null) {
            morePop.dismiss();
            morePop = null;
        }
    }

    /**
     * Customer rows and unsplit orders get the full action popup after a fresh fetch. The row of a
     * split whole order gets a one-item Edit menu, because from there only the whole order can be
     * edited.
     */
    private void showOrderOperationPopup(final int position, final OrderBean itemOrder, final OrderSplitCustomerEntity splitCustomerEntity, View anchorView) {
        //只能编辑整单
        if (splitCustomerEntity != null || (itemOrder.getSplitType() == 0 || itemOrder.getItemType() != 1)) {
            ProgressEventKt.showNormalLoading();
            getOrderInfo(position, new BaseModel.Callback<OrderBean>() {
                @Override
                public void onSuccess(OrderBean data) {
                    if (data == null) {
                        return;
                    }
                    // The row's customer is replaced by its copy in the fresh order. A missing
                    // customer, or an order that is no longer split, means the list is out of
                    // date.
                    OrderSplitCustomerEntity customerEntity = splitCustomerEntity;
                    String customerId = null;
                    if (customerEntity != null) {
                        customerEntity = data.getCustomerByCustomerId(customerEntity.customerId);
                        if (data.getSplitType() == 0 || customerEntity == null) {
                            //订单状态已修改，更新界面并结束
                            MainThreadExecutor.runOnMainThread(() -> {
                                ToastUtil.showToast(R.string.order_details_modified);
                                refreshing();
                            });
                            return;
                        }
                        customerId = customerEntity.customerId;
                    } else if (data.getSplitType() != 0) {
                        MainThreadExecutor.runOnMainThread(() -> {
                            ToastUtil.showToast(R.string.order_details_modified);
                            refreshing();
                        });
                        return;
                    }
                    PosOrderListActionPop actionPop = new PosOrderListActionPop(_mActivity, data, customerEntity);
                    // Tracks the open popup; the dismiss listener and onDestroyView clear it.
                    curPopActions = actionPop;
                    actionPop.setOnDismissListener(() -> {
                        curPopActions = null;
                    });

                    // customerId is reassigned above, so the lambdas below need this effectively
                    // final copy.
                    String customerId1 = customerId;
                    // After the popup changes the order, it is checked again. On success, a
                    // customer-level change rebuilds the split group through refreshSplitOrder,
                    // while a whole-order change swaps the info into the fetched bean. Both paths
                    // then redraw and re-query the totals.
                    actionPop.setDoUpdateOrderInfo((orderInfoBean, orderSplitCustomerEntity) -> {
                        Activity activity = getActivity();
                        if (activity == null) {
                            return null;
                        }
                        mExt.checkOrderValidityOnClick(new OrderBean(orderInfoBean), customerId1, (checkResult, newOrder) -> {
                            Activity activity2 = getActivity();
                            if (activity2 == null) {
                                return null;
                            }
                            MainThreadExecutor.runOnMainThread(() -> {
                                if (checkResult == CheckOrderValidityOnClickEnum.REFRESH) {
                                    ToastUtil.showToast(R.string.order_details_modified);
                                    refreshing();
                                } else {
                                    if (!isAdded()) {
                                        return;
                                    }
                                    if (orderSplitCustomerEntity != null) {
                                        OrderBean orderBean2 = new OrderBean(orderInfoBean);
                                        refreshSplitOrder(orderBean2);
                                    } else {
                                        data.setOrderInfoBean(orderInfoBean);
                                    }
                                    handleOrderUpdate();
                                }
                            });
                            return null;
                        });
                        return null;
                    });

                    // Before the popup opens a further view, the order is checked again, so
                    // nothing opens over stale data; a changed order reloads the list instead.
                    actionPop.setOnShowPopupView(showView -> {
                        Activity activity = getActivity();
                        if (activity == null) {
                            return null;
                        }
                        mExt.checkOrderValidityOnClick(itemOrder, customerId1, (checkResult, newOrder) -> {
                            Activity activity2 = getActivity();
                            if (activity2 == null) {
                                return null;
                            }
                            MainThreadExecutor.runOnMainThread(() -> {
                                if (checkResult == CheckOrderValidityOnClickEnum.REFRESH) {
                                    ToastUtil.showToast(R.string.order_details_modified);
                                    refreshing();
                                } else {
                                    NewOrderManagerFragment.this.addBaseShowView(showView);
                                }
                            });
                            return null;
                        });
                        return null;
                    });

                    // Same re-check as for views, applied to dialogs the popup wants to show.
                    actionPop.setOnShowPopupDialog(dialog -> {
                        Activity activity = getActivity();
                        if (activity == null) {
                            return null;
                        }
                        mExt.checkOrderValidityOnClick(itemOrder, customerId1, (checkResult, newOrder) -> {
                            Activity activity2 = getActivity();
                            if (activity2 == null) {
                                return null;
                            }
                            MainThreadExecutor.runOnMainThread(() -> {
                                if (checkResult == CheckOrderValidityOnClickEnum.REFRESH) {
                                    ToastUtil.showToast(R.string.order_details_modified);
                                    refreshing();
                                } else {
                                    NewOrderManagerFragment.this.addBaseShowView(dialog);
                                }
                            });
                            return null;
                        });
                        return null;
                    });

                    // Opens the detail drawer for the original row position only if the order is
                    // still unchanged.
                    actionPop.setShowDetailCallback(() -> {
                        Activity activity = getActivity();
                        if (activity == null) {
                            return null;
                        }
                        mExt.checkOrderValidityOnClick(itemOrder, customerId1, (checkResult, newOrder) -> {
                            Activity activity2 = getActivity();
                            if (activity2 == null) {
                                return null;
                            }
                            MainThreadExecutor.runOnMainThread(() -> {
                                if (checkResult == CheckOrderValidityOnClickEnum.REFRESH) {
                                    ToastUtil.showToast(R.string.order_details_modified);
                                    refreshing();
                                } else {
                                    NewOrderManagerFragment.this.showOrderDetailDrawer(position);
                                }
                            });
                            return null;
                        });
                        return null;
                    });

                    // Dine-in orders with at least one table are handed over as a TableBean built
                    // from the first table, with orderType "0". Every other order is stored
                    // through setOrderBean with orderType "1".
                    actionPop.setDoOrderEdit((orderBean, orderSplitCustomerEntity) -> {
                        Activity activity = getActivity();
                        if (activity == null) {
                            return null;
                        }
                        mExt.checkOrderValidityOnClick(orderBean, customerId1, (checkResult, newOrder) -> {
                            Activity activity2 = getActivity();
                            if (activity2 == null) {
                                return null;
                            }
                            MainThreadExecutor.runOnMainThread(() -> {
                                if (checkResult == CheckOrderValidityOnClickEnum.REFRESH) {
                                    ToastUtil.showToast(R.string.order_details_modified);
                                    refreshing();
                                } else {
                                    Bundle bundle = new Bundle();
                                    if (orderBean.getOrderInfoBean().type == OrderTypeEnum.DINE_IN.getType() && orderBean.getOrderInfoBean().tableEntityList != null && !orderBean.getOrderInfoBean().tableEntityList.isEmpty()) {
                                        TableBean tableBean = new TableBean();
                                        tableBean.orderBean = (orderBean);
                                        tableBean.dinnerTableEntity = (tableBean.orderBean.getOrderInfoBean().tableEntityList.get(0));
                                        GlobalDataManger.INSTANCE.setTableBean(tableBean);
                                        //堂食
                                        bundle.putString("orderType", "0");
                                    } else {
                                        //非堂食订单
                                        GlobalDataManger.INSTANCE.setOrderBean(orderBean);
                                        //非堂食
                                        bundle.putString("orderType", "1");
                                    }
                                    LogReport.i(LogModuleEnum.ORDER.getDescriptionZh(), LogModuleEnum.ORDER.getDescriptionEn(), "从订单列表页面进入：" + "orderId = " +
                                            orderBean.getOrderInfoBean().orderId + ";" + "orderNo = " + orderBean.getOrderInfoBean().orderNo + ";" + "customerId = " + (orderSplitCustomerEntity == null ? null : orderSplitCustomerEntity.customerId) + ";" + "customerNo = " +
                                            (orderSplitCustomerEntity == null ? null : orderSplitCustomerEntity.orderNo), LogModuleEnum.ORDER);
                                    // Opens the cart editor for the order; for a split customer it
                                    // passes that customer's id, otherwise null.
                                    startNewTaskFragment(AppRouter.toEditShoppingCart(_mActivity, orderBean,
                                            orderSplitCustomerEntity == null ? null : orderSplitCustomerEntity.customerId, bundle));
                                }
                            });
                            return null;
                        });
                        return null;
                    });

                    // The global order is set to the popup's bean. The pay page receives the order
                    // fetched when the popup opened, with enter_from_detail set and the optional
                    // customer id.
                    actionPop.setDoOrderPay((orderBean, orderSplitCustomerEntity) -> {
                        Activity activity = getActivity();
                        if (activity == null) {
                            return null;
                        }
                        mExt.checkOrderValidityOnClick(orderBean, customerId1, (checkResult, newOrder) -> {
                            Activity activity2 = getActivity();
                            if (activity2 == null) {
                                return null;
                            }
                            MainThreadExecutor.runOnMainThread(() -> {
                                if (checkResult == CheckOrderValidityOnClickEnum.REFRESH) {
                                    ToastUtil.showToast(R.string.order_details_modified);
                                    refreshing();
                                } else {
                                    Bundle bundle = new Bundle();
                                    bundle.putBoolean("enter_from_detail", true);
                                    GlobalDataManger.INSTANCE.setOrderBean(orderBean);
                                    LogReport.i(LogModuleEnum.ORDER.getDescriptionZh(), LogModuleEnum.ORDER.getDescriptionEn(), "从订单列表页面进入：" + "orderId = " +
                                            orderBean.getOrderInfoBean().orderId + ";" + "orderNo = " + orderBean.getOrderInfoBean().orderNo + ";" + "customerId = " + (orderSplitCustomerEntity == null ? null : orderSplitCustomerEntity.customerId) + ";" + "customerNo = " +
                                            (orderSplitCustomerEntity == null ? null : orderSplitCustomerEntity.orderNo), LogModuleEnum.ORDER);
                                    AppRouter.toPosPayPage(data, orderSplitCustomerEntity == null ? null : orderSplitCustomerEntity.customerId, bundle);
                                }
                            });
                            return null;
                        });
                        return null;
                    });
                    // After the popup is shown, the row is marked checked and replaced with the
                    // fetched order, so later actions and the drawer see the same data the popup
                    // shows.
                    actionPop.showAnchorBottom(anchorView);
                    addBaseShowView(actionPop);
                    mManagerAdapter.setCheck(position);
                    replaceOrderInfoDataAtPosition(position, data);

                }

                // The loading indicator is hidden only in onComplete, which getOrderInfo forwards
                // for every outcome, including an empty order id.
                @Override
                public void onError(String msg) {
                    ToastUtil.showToast(msg);
                }

                @Override
                public void onFailure(int code, String msg) {
                    ToastUtil.showToast(msg);
                }

                @Override
                public void onComplete() {
                    ProgressEventKt.hideNormalLoading();
                }
            });

        } else {
            // The menu has a single option, so position 0 is always Edit.
            List<String> ops = new ArrayList<>();
            ops.add(getString(R.string.edit));
            morePop = new ChooseListPop(requireContext());
            morePop.setList(ops);
            morePop.setOnItemClickListener((adapter, view, pos) -> {
                if (pos == 0) {
                    handleEditOrderClick(itemOrder.getOrderInfoBean());
                }
                dismissMorePop();
            });
            morePop.setAutoLocatePopup(true);
            // The negative 20-unit offset raises the menu a little relative to its bottom-center
            // anchor.
            morePop.showRelativeTo(anchorView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, -ResourcesUtils.getDimen(R.dimen.front_20px));
        }
    }

    /**
     * Fetches the whole order by id. If its split type or split ids changed, the list reloads.
     * Otherwise LockOrderManger checks entry, and its callback records this list as the source
     * page and opens the shopping cart.
     */
    private void handleEditOrderClick(OrderInfoBean orderInfoBean) {
        BaseModel.Callback<OrderBean> callback = new BaseModel.Callback<OrderBean>() {
            @Override
            public void onSuccess(OrderBean orderBean) {
                if (orderBean == null) {
                    return;
                }
                if (getActivity() == null) {
                    return;
                }
                // The comparison uses the info held by the clicked row against the server copy, so
                // any split change made elsewhere stops the edit.
                if (orderInfoBean.splitType != orderBean.getSplitType() || !OrderBeanExt.compareOrderSplitId(orderInfoBean, orderBean.getOrderInfoBean())) {
                    ProgressEventKt.hideNormalLoading();
                    MainThreadExecutor.runOnMainThread(() -> {
                        ToastUtil.showToast(R.string.order_details_modified);
                        refreshing();
                    });
                    return;
                }
                LockOrderManger.INSTANCE.checkOrderEnter(orderBean.getOrderInfoBean().orderId, lockResult -> {
                    AfterPlacingAnOrderFunManager.INSTANCE.setFormPage(AfterPlacingFromPageEnum.FORM_POS_LIST_PAGE);
                    LogReport.i(LogModuleEnum.ORDER.getDescriptionZh(), LogModuleEnum.ORDER.getDescriptionEn(), "从订单列表页面进入：" + "orderId = " +
                            orderBean.getOrderInfoBean().orderId + ";" + "orderNo = " + orderBean.getOrderInfoBean().orderNo, LogModuleEnum.ORDER);
                    SupportFragment fragment = AppRouter.toShoppingCart(_mActivity,
                            null,
                            orderBean,
                            null,
                            null);
                    startNewTaskFragment(fragment);
                    return null;
                });
            }

            @Override
            public void onError(String msg) {
                MainThreadExecutor.runOnMainThread(() -> {
                    ProgressEventKt.hideNormalLoading();
                    ToastUtil.showToast(msg);
                });
            }

            @Override
            public void onFailure(int code, String msg) {
                MainThreadExecutor.runOnMainThread(() -> {
                    ProgressEventKt.hideNormalLoading();
                    ToastUtil.showToast(msg);
                });
            }

            @Override
            public void onComplete() {

            }
        };
        // The indicator is hidden on the stale, error and failure paths; onComplete does nothing
        // here.
        ProgressEventKt.showNormalLoading();
        mPresent.getOrderInfoByParentId(orderInfoBean.orderId, callback);
    }

    /**
     * Uses the first table's id when that table belongs to this very order, and otherwise the
     * order id. For example, if the first table's orderId equals the order's id, the table id is
     * used; a table held by another order, or an empty table id, falls back to the order id.
     */
    private String getLockId(OrderInfoBean order) {
        String lockId = null;
        if (!CollectionUtils.isNullOrEmpty(order.tableEntityList) && TextUtils.equals(order.tableEntityList.get(0).orderId, order.orderId)) {
            lockId = (order.tableEntityList.get(0).tableId);
        }
        return TextUtils.isEmpty(lockId) ? order.orderId : lockId;
    }

    /**
     * Writes a fresh order into the parent slot of the row at position. For a customer row, whose
     * parent slot differs from its own position, the split group is first rebuilt around the
     * checked row. A null order, an out-of-range position or a missing parent leaves the list
     * unchanged.
     */
    final void replaceOrderInfoDataAtPosition(int position, OrderBean orderBean) {
        if (mManagerAdapter == null) {
            return;
        }
        if (orderBean == null) {
            return;
        }
        if (mManagerAdapter.getData() == null) {
            return;
        }
        if (position < 0 || position >= mManagerAdapter.getData().size()) {
            return;
        }
        int parentNewPosition = mManagerAdapter.getParentPosition(mManagerAdapter.getItem(position));
        if (parentNewPosition < 0) {
            return;
        }
        if (position != parentNewPosition) {
            refreshSplitOrder(orderBean);
        }
        mManagerAdapter.getData().set(parentNewPosition, orderBean);
    }

    /**
     * Resolves the order id from either row type and fetches the whole order through the
     * presenter. Success, error and failure are passed on on the UI thread, and only while the
     * fragment is visible. onComplete is forwarded directly on whatever thread the presenter uses.
     */
    private void getOrderInfo(int position, BaseModel.Callback<OrderBean> callback) {
        MultiItemEntity item = mManagerAdapter.getItem(position);
        String orderId;
        if (item.getItemType() != 1) {
            OrderSplitCustomerEntity customerEntity = (OrderSplitCustomerEntity) item;
            orderId = customerEntity.orderId;
        } else {
            OrderBean bean = (OrderBean) item;
            orderId = bean.getOrderId();
        }
        // An empty id ends at once with a null order and a completion; every caller's onSuccess
        // treats null as nothing to do.
        if (TextUtils.isEmpty(orderId)) {
            callback.onSuccess(null);
            callback.onComplete();
            return;
        }
        mPresent.getOrderInfoByParentId(orderId, new BaseModel.Callback<OrderBean>() {
            @Override
            public void onSuccess(OrderBean orderBean) {
                _mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Results that arrive while the fragment is hidden are dropped. onComplete
                        // still arrives, so callers also clear their loading state there.
                        if (!isSupportVisible()) {
                            return;
                        }
                        callback.onSuccess(orderBean);
                    }
                });
            }

            @Override
            public void onError(String msg) {
                _mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!isSupportVisible()) {
                            return;
                        }
                        callback.onError(msg);
                    }
                });
            }

            @Override
            public void onFailure(int code, String msg) {
                _mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!isSupportVisible()) {
                            return;
                        }
                        callback.onFailure(code, msg);
                    }
                });
            }

            @Override
            public void onComplete() {
                callback.onComplete();
            }
        });
    }

    /**
     * Sets the filter labels to their default texts and the search hint; it does not change the
     * popup selections.
     */
    @Override
    protected void initData() {
        mTvDate.setText(R.string.today);
        mTvState.setText(R.string.all_state);
        mTvChannel.setText(R.string.all_order_type);
        mTvWaiter.setText(R.string.all_operator);
        mSearch.setHint(R.string.search_order_id_operator_hint);
        btnSync.setText(R.string.sync_order_data);
    }

    /**
     * Does nothing until initView has inflated the header, so an early language change cannot
     * reach null header views.
     */
    private void initPosTableHeaderData() {
        if (headerView != null) {
            mHeaderOrderNo.setText(ResourcesUtils.getString(R.string.order_no));
            mHeaderType.setText(ResourcesUtils.getString(R.string.order_type));
            mHeaderOrderTime.setText(ResourcesUtils.getString(R.string.order_time));
            mHeaderTableNo.setText(ResourcesUtils.getString(R.string.table_name));
            mHeaderCustomer.setText(ResourcesUtils.getString(R.string.order_customer));
            mHeaderCustomerPhone.setText(ResourcesUtils.getString(R.string.order_customer_phone));
            mHeaderWaiter.setText(ResourcesUtils.getString(R.string.server));
            mHeaderWaiterTip.setText(ResourcesUtils.getString(R.string.print_tip_amount));
            mHeaderTotalAmount.setText(ResourcesUtils.getString(R.string.order_total_amount));
            mHeaderPayMode.setText(ResourcesUtils.getString(R.string.pay_mode));
            mHeaderStatus.setText(ResourcesUtils.getString(R.string.order_status));
            mHeaderMore.setText(ResourcesUtils.getString(R.string.order_operation));
        }
    }

    @Override
    protected void initAction() {
        super.initAction();
        mSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                // The text is trimmed first, so whitespace-only input counts as empty: the search
                // icon stays visible and the clear icon stays hidden.
                String s = editable.toString().trim();
                rootView.findViewById(R.id.iv_search_input_scale).setVisibility(s.length() > 0 ? View.GONE : View.VISIBLE);
                rootView.findViewById(R.id.iv_search_input_clear).setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
        });
        mSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action reloads, but every editor action is consumed because the
                // listener returns true.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    refreshing();
                }
                return true;
            }
        });

        // Each header gets a listener that stores its column index and sort direction and reloads.
        // Every other header is reset to DEFAULT, so only one column sorts at a time.
        for (int i = 0; i < TABLE_HEADER_FIELDS.length; i++) {
            // 排序点击事件
            final int columnIndex = i;
            // The two header classes are cast separately because each declares its own
            // setOnViewListener.
            if (TABLE_HEADER_FIELDS[i] instanceof OrderListSortTextView) {
                ((OrderListSortTextView) TABLE_HEADER_FIELDS[i]).setOnViewListener((orderBy, mSortMethod) -> {
                    for (int j = 0; j < TABLE_HEADER_FIELDS.length; j++) {
                        if (columnIndex == j) {
                            // The index and direction are stored, and the list reloaded, exactly
                            // once, when j reaches the tapped column.
                            this.tableSortIndex = columnIndex;
                            this.tableSortType = mSortMethod;
                            refreshing();
                        } else {
                            if ((TABLE_HEADER_FIELDS[j] instanceof SortTextView)) {
                                ((SortTextView) TABLE_HEADER_FIELDS[j]).setSortMethod(SortTextView.SortMethod.DEFAULT);
                            } else {
                                ((OrderListSortTextView) TABLE_HEADER_FIELDS[j]).setSortMethod(SortTextView.SortMethod.DEFAULT);
                            }
                        }
                    }
                });
            } else {
                ((SortTextView) TABLE_HEADER_FIELDS[i]).setOnViewListener((orderBy, mSortMethod) -> {
                    for (int j = 0; j < TABLE_HEADER_FIELDS.length; j++) {
                        if (columnIndex == j) {
                            this.tableSortIndex = columnIndex;
                            this.tableSortType = mSortMethod;
                            refreshing();
                        } else {
                            if ((TABLE_HEADER_FIELDS[j] instanceof SortTextView)) {
                                ((SortTextView) TABLE_HEADER_FIELDS[j]).setSortMethod(SortTextView.SortMethod.DEFAULT);
                            } else {
                                ((OrderListSortTextView) TABLE_HEADER_FIELDS[j]).setSortMethod(SortTextView.SortMethod.DEFAULT);
                            }
                        }
                    }
                });
            }

        }
    }


    /**
     * Reloads whenever the screen becomes visible, unless the end drawer is both open and visible.
     * In that case the list and the checked row stay as they are while details are shown.
     */
    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        if (!drawerLayout.isDrawerOpen(Gravity.END) || !drawerLayout.isDrawerVisible(Gravity.END)) {
            refreshing();
        }
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        hideSoftInput();
    }

    /**
     * The day whose orders are listed. queryData turns it into a local window from midnight to the
     * next midnight.
     */
    private LocalDate selectDate = LocalDate.now();
    /**
     * Set by setTableSearch so the next query searches by table name. queryData clears it after
     * each query, so it applies to one query only.
     */
    private boolean isSearchByTableName = false;

    /**
     * Resets the day to today, each popup that exists to its first option, the labels, the search
     * text and the table-name flag. It sends no query.
     */
    private void restoreSearch() {
        selectDate = LocalDate.now();
        if (datePopup != null) {
            datePopup.setSelectedIndex(0, false);
        }
        if (statusPopup != null) {
            statusPopup.setSelectedIndex(0, false);
        }
        if (channelPopup != null) {
            channelPopup.setSelectedIndex(0, false);
        }
        if (waiterPopup != null) {
            waiterPopup.setSelectedIndex(0, false);
        }
        mTvDate.setText(ResourcesUtils.getString(R.string.today));
        mTvState.setText(ResourcesUtils.getString(R.string.all_state));
        mTvChannel.setText(ResourcesUtils.getString(R.string.all_order_type));
        mTvWaiter.setText(ResourcesUtils.getString(R.string.all_operator));
        mSearch.setText("");

        isSearchByTableName = false;
    }

    /**
     * Asks GrantDialog to allow viewing the order, then opens the end drawer with the fragment for
     * the row's status: completed; voided or refunded; or open, part-paid or part-refunded. Any
     * other status opens the drawer without replacing its content.
     */
    private void showOrderDetailDrawer(int position) {
        if (!isAdded()) {
            return;
        }
        if (mManagerAdapter == null) {
            return;
        }
        MultiItemEntity item = mManagerAdapter.getItem(position);
        if (item == null) {
            return;
        }
        OrderBean orderBean;
        if (item.getItemType() == 2) {
            orderBean = mManagerAdapter.getParentOrderBean(position);
        } else {
            orderBean = (OrderBean) item;
        }

        GrantDialog.Operations.viewOrder(getContext(), orderBean.getOrderInfoBean(), grantDialog -> {
            // Customer rows use their own split-customer status, so a paid customer under an open
            // order opens the completed drawer.
            OrderStatusFilter status = getStateFromEntity(item);
            drawerLayout.openDrawer(Gravity.END);
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            switch (status) {
                case SUCCESS:
                    //已完成
                    handleOrderSuccess(item, position, transaction);
                    break;
                case CANCEL:
                case DISCHARGE:
                    //已作废,已退款
                    handleOrderDischarge(item, position, transaction);
                    break;
                case WAIT:
                case PAYING_PART:
                case DISCHARGEING_PART:
                    //待支付 待退款
                    handleOrderStatusWait(item, position, transaction);
                    break;
            }
            // commitAllowingStateLoss lets the grant callback commit even after the activity has
            // saved its state; the change is then not restored if the activity is recreated.
            transaction.commitAllowingStateLoss();
        });


    }

    private OrderStatusFilter getStateFromEntity(MultiItemEntity entity) {
        if (entity.getItemType() == 1) {
            OrderBean orderBean = (OrderBean) entity;
            return orderBean.getOrderInfoStatus();
        } else {
            OrderSplitCustomerEntity orderSplitCustomerEntity = (OrderSplitCustomerEntity) entity;
            return OrderBean.getSplitCustomerStatus(orderSplitCustomerEntity);
        }
    }

    /**
     * Builds the completed-order drawer for either row type. When the drawer reports new order
     * info, the row or split group is updated, the drawer is rebuilt for the same position, and
     * the totals are queried again.
     */
    private void handleOrderSuccess(MultiItemEntity entity, final int position, FragmentTransaction transaction) {
        OrderSuccessFragment fragment = new OrderSuccessFragment();
        fragment.setFragmentType(entity.getItemType());
        fragment.setTableNum(mManagerAdapter.getParentTableNum(position));
        if (entity.getItemType() == 1) {
            //未拆单或者已有的子单item
            OrderBean orderBean = (OrderBean) entity;
            fragment.setOrderBean(orderBean);
        } else {
            OrderSplitCustomerEntity customerEntity = (OrderSplitCustomerEntity) entity;
            fragment.setOrderSplitCustomerEntity(customerEntity);
            fragment.setParentOrderBean(mManagerAdapter.getParentOrderBean(position));
        }

        fragment.setUpdateOrderInfoInterface(orderInfoBean -> MainThreadExecutor.runOnMainThread(() -> {
            if (!isAdded()) {
                return;
            }
            if (entity.getItemType() == 1) {
                OrderBean orderBean = (OrderBean) entity;
                orderBean.setOrderInfoBean(orderInfoBean);
            } else {
                refreshSplitOrder(new OrderBean(orderInfoBean));
            }
            setFullScreen();
            showOrderDetailDrawer(position);
            handleOrderUpdate();
        }));
        // A null result reloads the whole list; otherwise the same update as above runs on the UI
        // thread.
        fragment.setCallbackInterface((data, error, progress) -> _mActivity.runOnUiThread(() -> {
            if (!isAdded()) {
                return;
            }
            if (data == null) {
                refreshing();
            } else {

                if (entity.getItemType() == 1) {
                    OrderBean orderBean = (OrderBean) entity;
                    orderBean.setOrderInfoBean((OrderInfoBean) data);
                } else {
                    refreshSplitOrder(new OrderBean((OrderInfoBean) data));
                }

                setFullScreen();
                showOrderDetailDrawer(position);
                handleOrderUpdate();
            }
        }));
        fragment.setOnOrderListener(new OnOrderChangeListener() {
            @Override
            public void onChange(OrderBean order) {
            }

            @Override
            public void onDischarge(OrderBean orderInfo) {
            }

            @Override
            public void onAnti(OrderBean order) {
            }
        });
        transaction.replace(R.id.fl_drawer_container, fragment);
    }

    /**
     * Replaces the parent order of the checked row with newOrder and rebuilds its customer rows
     * from newOrder's customer list. For example, with a checked customer at index 5 under a
     * parent at index 3 and one header, collapse and expand use position 4. A checked index at or
     * past the item count leaves the list unchanged.
     */
    private void refreshSplitOrder(OrderBean newOrder) {
        int oldOrderSplitPosition;
        if (mManagerAdapter.getCheck() < mManagerAdapter.getItemCount()) {
            oldOrderSplitPosition = mManagerAdapter.getParentPositionInAll(mManagerAdapter.getCheck());
        } else {
            oldOrderSplitPosition = -1;
        }
        if (oldOrderSplitPosition < 0) {
            return;
        }
        // Cleared and marked expanded so newOrder acts as a whole-order parent whose children are
        // shown.
        newOrder.setCustomerEntity(null);
        newOrder.setExpanded(true);
        OrderBean oldOrder = (OrderBean) mManagerAdapter.getItem(oldOrderSplitPosition);
        mManagerAdapter.setData(oldOrderSplitPosition, newOrder);
        oldOrderSplitPosition = oldOrderSplitPosition + mManagerAdapter.getHeaderLayoutCount();
        mManagerAdapter.collapse(oldOrderSplitPosition, !oldOrder.isExpanded());
        newOrder.setSubItems(newOrder.getOrderInfoBean().customerList);
        mManagerAdapter.expand(oldOrderSplitPosition, !oldOrder.isExpanded());
        // Redraws the child rows just below the parent, since their content may have changed even
        // when their count did not.
        if (newOrder.hasSubItem()) {
            int size = newOrder.getSubItems().size();
            mManagerAdapter.notifyItemRangeChanged(oldOrderSplitPosition + 1, size);
        }
    }

    /**
     * Redraws the rows from the current adapter data and re-queries with isRefresh false. In
     * setData that updates only the summary totals and leaves the rows untouched.
     */
    private void handleOrderUpdate() {
        mManagerAdapter.notifyDataSetChanged();
        queryData(false, isSearchByTableName);
    }

    /**
     * Builds the drawer for open or partly settled orders. It shares mPresent with this list,
     * starts with setOnlineToPos(false), and may close the drawer itself.
     */
    private void handleOrderStatusWait(MultiItemEntity entity, final int position, FragmentTransaction transaction) {
        OrderStatusWaitFragment fragment = new OrderStatusWaitFragment();
        fragment.setFragmentType(entity.getItemType());
        fragment.setPresent(mPresent);
        fragment.setOnlineToPos(false);
        if (entity.getItemType() != 1) {
            OrderSplitCustomerEntity customerEntity = (OrderSplitCustomerEntity) entity;
            fragment.setOrderSplitCustomerEntity(customerEntity);
            fragment.setParentOrderBean(mManagerAdapter.getParentOrderBean(position));
        } else {
            OrderBean orderBean = (OrderBean) entity;
            fragment.setOrderBean(orderBean);
        }
        fragment.setUpdateOrderInfoInterface(orderInfoBean -> MainThreadExecutor.runOnMainThread(() -> {
            if (!isAdded()) {
                return;
            }
            if (entity.getItemType() != 1) {
                refreshSplitOrder(new OrderBean(orderInfoBean));
            } else {
                OrderBean orderBean = (OrderBean) entity;
                orderBean.setOrderInfoBean(orderInfoBean);
            }
            showOrderDetailDrawer(position);
            handleOrderUpdate();
        }));
        fragment.setCloseSelfInterface(() -> drawerLayout.closeDrawers());
        transaction.replace(R.id.fl_drawer_container, fragment);
    }

    /**
     * Builds the drawer for voided or refunded orders; on an update it rebuilds the drawer and
     * re-queries the totals like the other drawers.
     */
    private void handleOrderDischarge(MultiItemEntity entity, final int position, FragmentTransaction transaction) {
        OrderDischargeFragment fragment = new OrderDischargeFragment();
        fragment.setFragmentType(entity.getItemType());
        fragment.setTableNum(mManagerAdapter.getParentTableNum(position));
        if (entity.getItemType() == 1) {
            OrderBean orderBean = (OrderBean) entity;
            fragment.setOrderBean(orderBean);
        } else {
            fragment.setParentOrderBean(mManagerAdapter.getParentOrderBean(position));
            OrderSplitCustomerEntity customerEntity = (OrderSplitCustomerEntity) entity;
            fragment.setOrderSplitCustomerEntity(customerEntity);
        }
        fragment.setUpdateOrderInfoInterface(orderInfoBean -> MainThreadExecutor.runOnMainThread(() -> {
            if (!isAdded()) {
                return;
            }
            if (entity.getItemType() != 1) {
                refreshSplitOrder(new OrderBean(orderInfoBean));
            } else {
                OrderBean orderBean = (OrderBean) entity;
                orderBean.setOrderInfoBean(orderInfoBean);
            }
            showOrderDetailDrawer(position);
            handleOrderUpdate();
        }));
        transaction.replace(R.id.fl_drawer_container, fragment);
    }

    /**
     * The null check covers events delivered after onDestroyView has cleared the views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MainEvent event) {
        if (drawerLayout == null) {
            return;
        }
        drawerLayout.closeDrawers();
    }

    /**
     * Closes any open drawer and reloads, because the shown order data is out of date.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OrderRefresh event) {
        if (drawerLayout == null) {
            return;
        }
        drawerLayout.closeDrawers();
        refreshing();
        ToastUtil.showToast(R.string.order_details_modified);
    }

    /**
     * Type 1 closes the drawers; any other tab type calls ImageDisplayManager.hideOrderView.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTabSelectedEvent(TabSelectedEvent event) {
        Log.i(TAG, "onTabSelectedEvent: " + new Gson().toJson(event));
        if (event.type == 1) {
            drawerLayout.closeDrawers();
        } else {
            ImageDisplayManager.hideOrderView(true);
        }

    }

    /**
     * Acts only while the order management page is the shown menu fragment. A paid split customer
     * (customer entity set and payState 1) saves the order through OrderControlModel. A whole
     * order with payState 1 closes its tables when it is dine-in, auto close is on and it is
     * complete, then runs the after-payment actions if it is complete.
     */
    public void onEventOrderPayEvent(OrderPayEvent event) {
        if (MenuListFragment.CURRENT_SHOW_FRAGMENT != MenuListFragmentEnum.MENU_LIST_FRAGMENT_ORDER_MANAGEMENT.getType()) {
            return;
        }
        if (event.mOrderBean != null && event.mOrderBean.getCustomerEntity() != null && event.payState == 1) {
            //子切单支付成功
            OrderControlModel orderControlModel = new ViewModelProvider(requireActivity()).get(OrderControlModel.class);
            orderControlModel.saveOrder(-1, null, () -> {
                return Unit.INSTANCE;
            });
        } else if (event.mOrderBean != null && event.mOrderBean.getOrderInfoBean() != null && event.mOrderBean.getCustomerEntity() == null && event.payState == 1) {
            // 订单支付成功

            //堂食 如果是完全支付，需要关桌
            if (event.mOrderBean.isDineOrder() && TableConstant.getAutoCloseTable() && event.mOrderBean.hasComplete()) {
                closeTable(event.mOrderBean.getOrderInfoBean());
            }

            if (event.mOrderBean.hasComplete()) {
                onAfterPlacingAnOrderByPay(event);
            }

        }
    }

    /**
     * After-payment actions run only for unsplit orders (split type 0), with the order's type code
     * and 0 as the last argument.
     */
    private void onAfterPlacingAnOrderByPay(OrderPayEvent orderPayEvent) {
        if (orderPayEvent == null) {
            return;
        }
        if (orderPayEvent.mOrderBean == null) {
            return;
        }
        if (orderPayEvent.mOrderBean.getType() == null) {
            return;
        }
        int orderType = orderPayEvent.mOrderBean.getType().getType();
        if (orderPayEvent.mOrderBean.splitType == 0) {
            //未拆單
            AfterPlacingAnOrderFunManager.INSTANCE.executeAfterPlacingAnOrderFun(AfterPlacingAnOrderActionType.PAY_ORDER, orderType, 0);
        }
    }

    /**
     * Closes only the tables whose orderId matches this order, so tables held by other orders stay
     * open. Neither callback does anything.
     */
    private void closeTable(OrderInfoBean orderInfoBean) {
        if (orderInfoBean == null) {
            return;
        }
        if (orderInfoBean.tableEntityList == null || orderInfoBean.tableEntityList.isEmpty()) {
            return;
        }
        List<TableBean> selectedTableList2 = new ArrayList<>();
        for (DinnerTableEntity tb : orderInfoBean.tableEntityList) {
            if (TextUtils.equals(tb.orderId, orderInfoBean.orderId)) {
                TableBean tableBean = new TableBean();
                tableBean.dinnerTableEntity = tb;
                selectedTableList2.add(tableBean);
            }
        }
        TablePresenterImpl.getInstance().closeTable(selectedTableList2, false, new BasePresenter.CallBack() {
            @Override
            public void onFail(String msg) {
            }

            @Override
            public void onSuccess(Object data) {
            }
        });
    }

    /**
     * Dispatches the clicks wired in bindView. Filter bars open their popups, the two search icons
     * reload, and the area beside the drawer closes it.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_online:
                //切换成在线商店
                EventBusActivityScope.getDefault(_mActivity).post(new SwitchOrderEvent(2));
                break;
            case R.id.btn_pos:
                EventBusActivityScope.getDefault(_mActivity).post(new SwitchOrderEvent(3));
                break;
            case R.id.ll_date:
                showDatePopup(view);
                break;
            case R.id.btn_sync_data:
                // A result of 0 cancels. Otherwise the sync dialog runs for beginTime and endTime
                // from the last queryData call, and the list reloads once it reports success.
                ZBSDialogManger.showPrompt(requireContext(), ResourcesUtils.getString(R.string.download_order_confirm,
                        TimeUtils.getUSTimeYMD(selectDate)), "", result -> {
                    if (result == 0) {
                        return null;
                    }
                    DialogSyncDownOrderProcess process = new DialogSyncDownOrderProcess(_mActivity, beginTime, endTime);
                    process.setSuccessCallback(() -> {
                        refreshing();
                        return null;
                    });
                    process.show();
                    return null;
                });
                break;
            case R.id.ll_state:
                showStatusPopup(view);
                break;
            case R.id.ll_channel:
                showChannelPopup(view);
                break;
            case R.id.ll_waiter:
                showWaiterPopup(view);
                break;
            case R.id.iv_search_input_scale:
                hideSoftInput();
                refreshing();
                break;
            case R.id.iv_search_input_clear:
                mSearch.setText("");
                refreshing();
                break;


            case R.id.ll_right_part:
                drawerLayout.closeDrawers();
                break;


        }
    }

    /**
     * The month is handed over zero-based through ordinal and converted back with +1, so picking
     * March gives monthOfYear 2 and LocalDate month 3. For example, if today is the 20th,
     * minusDays(8) is the 12th: the 11th shows the sync button and the 12th hides it.
     */
    private void showDatePopup(View at) {
        DatePickerDialog dialog = new DatePickerDialog(getContext());
        dialog.setCurrentDate(selectDate.getYear(), selectDate.getMonth().ordinal(), selectDate.getDayOfMonth());
        dialog.setOnDatePickerListener((year, monthOfYear, dayOfMonth) -> {
            if (!isActive()) return;
            selectDate = LocalDate.of(year, monthOfYear + 1, dayOfMonth);
            mTvDate.setText(TimeUtils.getUSTimeYMD(selectDate));
            if (selectDate.isBefore(LocalDate.now().minusDays(8))) {
                btnSync.setVisibility(View.VISIBLE);
            } else {
                btnSync.setVisibility(View.GONE);
            }
            refreshing();
        });
        dialog.showAs();
    }


    /**
     * Options are built once, from every OrderStatusFilter in declaration order. Each option's tag
     * holds the enum that queryData reads, and index 0 is selected at creation.
     */
    private void showStatusPopup(View at) {
        if (statusPopup == null) {
            List<OptionsPop.Option> options = new ArrayList<>();
            for (OrderStatusFilter status : OrderStatusFilter.values()) {
                OptionsPop.Option option = new OptionsPop.Option(status.getName(), status.getState() + "");
                option.tag = status;
                options.add(option);
            }
            statusPopup = new OptionsPop<>(getContext(), getContext().getResources().getDimensionPixelSize(R.dimen.front_300px));
            statusPopup.setOptions(options);
            statusPopup.setOnItemListener((position, value) -> {
                OptionsPop.Option op = statusPopup.getOptions().get(position);
                mTvState.setText(op.label);
                if (statusPopup.isPopup()) {
                    refreshing();
                }
            });
            statusPopup.setSelectedIndex(0, true);
        }
        statusPopup.show(at);
    }

    private void showChannelPopup(View at) {
        if (channelPopup == null) {
            List<OptionsPop.Option> options = new ArrayList<>();
            for (OrderChannelFilter status : OrderChannelFilter.values()) {
                // Channel type 13 is never offered, so queryData can never receive it from this
                // popup.
                if (status.getType() == 13) {
                    continue;
                }
                String name;
                // Dinein and DineinNoTable both take the configured dine-in name, so those two
                // options share one label. Pickup, Walkin and Delivery use their own configured
                // names, and the rest use the enum name.
                switch (status) {
                    case Dinein:
                    case DineinNoTable:
                        name = DiningMethodsNameManager.getPosOrderDiningMethodsName(requireContext(), OrderChannelFilter.Dinein.getType(), ChannelMethod.Dinein.getName());
                        break;
                    case Pickup:
                    case Walkin:
                    case Delivery:
                        name = DiningMethodsNameManager.getPosOrderDiningMethodsName(requireContext(), status.getType(), status.getName());
                        break;
                    default:
                        name = status.getName();
                        break;
                }
                // The option value is the channel type as text, and the tag holds the enum that
                // queryData reads.
                OptionsPop.Option option = new OptionsPop.Option(name, status.getType() + "");
                option.tag = status;
                options.add(option);
            }
            channelPopup = new OptionsPop<>(getContext(), getContext().getResources().getDimensionPixelSize(R.dimen.front_300px));
            channelPopup.setOptions(options);
            channelPopup.setOnItemListener((position, value) -> {
                OptionsPop.Option op = channelPopup.getOptions().get(position);
                mTvChannel.setText(op.label);
                if (channelPopup.isPopup()) {
                    refreshing();
                }
            });
            channelPopup.setSelectedIndex(0, true);
        }
        channelPopup.show(at);
    }

    /**
     * Loads the shop users each time it opens; after an error it still builds from whatever
     * UserManager's list holds. The first option is "all operators" with value "0", which
     * queryData sends as waiter 0.
     */
    private void showWaiterPopup(View at) {
        ProgressEventKt.showNormalLoading();
        UserManager.INSTANCE.queryAllUser(e -> {
            MainThreadExecutor.runOnMainThread(() -> {
                ProgressEventKt.hideNormalLoading();
                // The user load may finish after the fragment is removed; the popup is then
                // skipped.
                if (!isAdded()) return;

                if (e != null) {
                    Toast.makeText(_mActivity, e.getMessage(), Toast.LENGTH_SHORT).show();
                }


                OptionsPop.Option allOption = new OptionsPop.Option(getText(R.string.all_operator).toString(), "0");
                List<OptionsPop.Option> options = new ArrayList<>();
                options.add(allOption);
                for (ShopUserEntity userEntity : UserManager.INSTANCE.getShopUserList()) {
                    OptionsPop.Option option = new OptionsPop.Option(userEntity.userName, userEntity.accountId + "");
                    option.tag = userEntity;
                    options.add(option);
                }
                if (waiterPopup == null) {
                    waiterPopup = new OptionsPop<>(getContext(), getContext().getResources().getDimensionPixelSize(R.dimen.front_300px));
                    waiterPopup.setOnItemListener((position, value) -> {
                        OptionsPop.Option op = waiterPopup.getOptions().get(position);
                        mTvWaiter.setText(op.label);
                        if (waiterPopup.isPopup()) {
                            refreshing();
                        }
                    });
                }
                // Keeps the earlier choice by index if it is still in range, else falls back to
                // the first option. For example, index 5 with only 4 options becomes 0.
                int index = 0;
                if (waiterPopup.getSelectedIndices().size() > 0) {
                    index = waiterPopup.getSelectedIndices().get(0);
                }
                waiterPopup.setOptions(options);
                waiterPopup.setSelectedIndex(index < options.size() ? index : 0, true);
                waiterPopup.show(at);
            });
            return null;
        });
    }

    /**
     * The window of the last query in epoch milliseconds; the sync dialog reuses it.
     */
    private long beginTime;
    private long endTime;

    /**
     * Builds a query from the selected day, the popup selections, the search text and the sort
     * column, and sends it to the presenter; results return through mCallBack. isRefresh true
     * replaces the rows, while false makes setData update only the totals.
     */
    private void queryData(boolean isRefresh, boolean isSearchTable) {
        Calendar eodBeginTime = Calendar.getInstance();
        // Calendar months are zero-based, which matches the LocalDate month ordinal (March is 2).
        // Calendar is lenient by default, so day + 1 rolls over: 31 January plus one becomes 1
        // February.
        eodBeginTime.set(selectDate.getYear(), (selectDate.getMonth().ordinal()), selectDate.getDayOfMonth(), 0, 0, 0);
        Calendar eodEndTime = Calendar.getInstance();
        eodEndTime.set(selectDate.getYear(), (selectDate.getMonth().ordinal()), selectDate.getDayOfMonth() + 1, 0, 0, 0);
        beginTime = eodBeginTime.getTimeInMillis();
        endTime = eodEndTime.getTimeInMillis();
        OrderChannelFilter channel = OrderChannelFilter.All;
        OrderStatusFilter status = OrderStatusFilter.ALL;
        String search = mSearch.getText().toString().trim();
        int waiter = 0;
        // A date-popup choice overrides the day window. Its value is parsed as a day count for
        // TimeUtils.getDayZero, and a value of -1 also moves the end to TimeUtils.getDayLater(0).
        if (datePopup != null && datePopup.getSelectedValues().size() > 0) {
            int day = CommonUtil.tryParse(datePopup.getSelectedValues().get(0), 0);
            beginTime = TimeUtils.getDayZero(day);
            if (day == -1) {
                endTime = TimeUtils.getDayLater(0);
            }
        }
        if (statusPopup != null && statusPopup.getSelected().size() > 0) {
            status = (OrderStatusFilter) statusPopup.getSelected().get(0).tag;
        }
        if (channelPopup != null && channelPopup.getSelected().size() > 0) {
            channel = (OrderChannelFilter) channelPopup.getSelected().get(0).tag;
        }
        // With the view-all permission, the popup's value is used (0 for all operators). Without
        // it, the signed-in user's id is used, or -1 if it does not parse as a number.
        if (RoleManger.INSTANCE.permissionCheck(UserPermissionEnum.ViewPosOrders)) {
            if (waiterPopup != null && waiterPopup.getSelected().size() > 0) {
                waiter = CommonUtil.tryParse(waiterPopup.getSelected().get(0).value, 0);
            }
        } else {
            waiter = CommonUtil.tryParse(CacheModel.getAccountInfo().userId, -1);
        }

        String sort = "";
        String column = "";
        // The default index of -1 sends an empty sort and column, leaving the order to the server.
        if (tableSortIndex >= 0 && tableSortIndex < TABLE_HEADER_COLUMNS.length) {
            sort = tableSortType.getType() + "";
            column = TABLE_HEADER_COLUMNS[tableSortIndex];
        }

        mPresent.queryOrdersInOrderManagePage(beginTime, endTime,
                waiter,
                -1,
                channel,
                status,
                "", search, sort, column, isRefresh, isSearchTable ? "1" : "0", "", mCallBack);
        // The table-name mode is consumed by this single query, whether or not it succeeds.
        isSearchByTableName = false;
    }

    /**
     * Writes the totals on every call, but rows only on a refresh. Online orders are dropped.
     * Without ViewPosOrders, only orders whose user id equals the signed-in account remain. Split
     * orders get their customers as child rows.
     */
    private void setData(boolean isRefresh, List<OrderBean> mData, OrderListTotalBean orderListTotal) {
        if (orderListTotal != null) {
            tvPaidCount.setText(orderListTotal.getPaidCount() + "");
            // Amounts are shown with two decimals after a comma and dollar sign, for example ",
            // $12.50" beside the count.
            tvPaidAmount.setText(", $" + PriceStringFormat.formatWithScale2(orderListTotal.getPaidAmount().toString()));
            tvOpenCount.setText(orderListTotal.getOpenCount() + "");
            tvOpenAmount.setText(", $" + PriceStringFormat.formatWithScale2(orderListTotal.getOpenAmount().toString()));
            tvVoidedCount.setText(orderListTotal.getVoidCount() + "");
            tvVoidedAmount.setText(", $" + PriceStringFormat.formatWithScale2(orderListTotal.getVoidAmount().toString()));
            tvRefundedCount.setText(orderListTotal.getRefundedCount() + "");
            tvRefundedAmount.setText(", $" + PriceStringFormat.formatWithScale2(orderListTotal.getRefundedAmount().toString()));
            tvTipAndGtip.setText(ResourcesUtils.getString(R.string.tip_and_gtip, PriceStringFormat.formatWithScale2(orderListTotal.getPaidTip().toString()), PriceStringFormat.formatWithScale2(orderListTotal.getCloseGtip().toString())));

        }

        // The amount views are hidden, not cleared, so their text still updates while the user
        // lacks the total permission.
        if (RoleManger.INSTANCE.permissionCheck(UserPermissionEnum.ViewPosOrderTotal)) {
            tvPaidAmount.setVisibility(View.VISIBLE);
            tvOpenAmount.setVisibility(View.VISIBLE);
            tvVoidedAmount.setVisibility(View.VISIBLE);
            tvRefundedAmount.setVisibility(View.VISIBLE);
            tvTipAndGtip.setVisibility(View.VISIBLE);
        } else {
            tvPaidAmount.setVisibility(View.GONE);
            tvOpenAmount.setVisibility(View.GONE);
            tvVoidedAmount.setVisibility(View.GONE);
            tvRefundedAmount.setVisibility(View.GONE);
            tvTipAndGtip.setVisibility(View.GONE);
        }

        // Totals-only queries from handleOrderUpdate stop here and keep the rows and checked
        // position.
        if (!isRefresh) {
            return;
        }
        List<MultiItemEntity> itemArray = new ArrayList<>();
        ShopUserEntity shopUserEntity = GlobalDataManger.INSTANCE.getUserManger().getUserEntity();
        String myUserId = shopUserEntity != null ? shopUserEntity.accountId : "";
        final boolean hasViewPermission = RoleManger.INSTANCE.permissionCheck(UserPermissionEnum.ViewPosOrders);
        for (OrderBean bean : mData) {
            if (bean.isOnline()) {
                continue;
            } else if (!hasViewPermission && !TextUtils.equals(bean.getUserId(), myUserId)) {
                continue;
            }
            if (bean.getSplitType() != 0) {
                bean.setSubItems(bean.getOrderInfoBean().customerList);
            }
            itemArray.add(bean);
        }
        if (isRefresh) {
            mManagerAdapter.setNewData(itemArray);
            if (mRecyclerList != null) {
                mRecyclerList.scrollToPosition(0);
            }
        } else {
            mManagerAdapter.addData(itemArray);
        }
        // The count is taken before filtering. For example, 20 rows received with 5 of them online
        // still counts as a full page, so load-more stays open.
        if (mData.size() < PAGE_SIZE) {
            mManagerAdapter.loadMoreEnd(isRefresh);
        } else {
            mManagerAdapter.loadMoreComplete();
        }
        // After a reload the first row is checked, so refreshSplitOrder and the drawer have a
        // valid position.
        boolean hasInitData = mManagerAdapter.getData().size() > 0;
        if (hasInitData && isRefresh) {
            mManagerAdapter.setCheck(0);
        }
    }

    /**
     * True while a split order's expansion fetch is pending; row taps that would expand are
     * ignored until it clears.
     */
    boolean loading = false;
    private PosOrderListActionPop curPopActions;

    /**
     * Starting point for every full reload: shows the spinner and queries the first page with the
     * current filters and the table-name flag. It does nothing when the fragment is not active.
     */
    final void refreshing() {
        if (!isActive()) {
            return;
        }
        mSwipeLayout.setRefreshing(true);
        queryData(true, isSearchByTableName);
    }

    /**
     * Shared by every queryData call. Each method moves to the UI thread and stops if the fragment
     * is no longer added.
     */
    private final OrderManagerPresentImpl.CallBack mCallBack = new OrderManagerPresentImpl.CallBack() {

        @Override
        public void onUpdateSuccess(OrderBean orderBean) {
            // A successful update from the presenter triggers a full reload.
            _mActivity.runOnUiThread(() -> {
                if (!isAdded()) return;

                refreshing();
            });
        }

        @Override
        public void onLoadDateSuccess(boolean isRefresh, List<? extends OrderBean> list, OrderListTotalBean orderListTotal) {
            _mActivity.runOnUiThread(() -> {
                if (!isAdded()) return;

                ProgressEventKt.hideNormalLoading();
                // mSwipeLayout is null after onDestroyView, so rows and totals are written only
                // while the views exist.
                if (mSwipeLayout != null) {
                    mSwipeLayout.setRefreshing(false);
                    setData(isRefresh, (List<OrderBean>) list, orderListTotal);
                }
            });
        }

        @Override
        public void onError(boolean isRefresh, String msg) {
            _mActivity.runOnUiThread(() -> {
                if (!isAdded()) return;
                ProgressEventKt.hideNormalLoading();
                ToastUtil.showToast(msg);
                if (isRefresh) {
                    if (mSwipeLayout != null) {
                        mSwipeLayout.setRefreshing(false);
                    }
                } else {
                    mManagerAdapter.loadMoreFail();
                }
            });
        }
    };

    MutableLiveData<String> mViewLiveData = new MutableLiveData<>();

    /**
     * Puts a table name into the search box and marks the next query as a table-name search. It
     * sends no query itself; the next refreshing sends it with isSearchTable true.
     */
    public void setTableSearch(String tableName) {
        mSearch.setText(tableName);
        this.isSearchByTableName = true;
    }

    /**
     * -1 means no sort column; otherwise it is an index into both TABLE_HEADER_COLUMNS and
     * TABLE_HEADER_FIELDS.
     */
    private int tableSortIndex = -1;
    private SortTextView.SortMethod tableSortType = SortTextView.SortMethod.DEFAULT;
}
