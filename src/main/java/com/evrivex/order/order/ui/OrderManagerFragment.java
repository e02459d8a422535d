/*
 * Shows the shop's orders in a list filtered by a day range, an order channel and an order status,
 * with pull-to-refresh and paged loading through OrderManagerPresentImpl, whose results come back
 * through mCallBack into setDate. The day range is held as two day offsets from today, start and
 * end. The date filter popup, the three radio buttons and the start and end pickers all set these
 * offsets, and each change leads to refreshing. Tapping an order opens a dialog chosen by its
 * state, and the dialogs lead into each other for changing, charging back and anti-settling an
 * order. The anti flow runs a server check, then the anti dialog, then an optional refund, then
 * the anti request, whose result is posted on the activity-scoped event bus.
 */
package com.evrivex.order.order.ui;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.evrivex.clientlib.NetCallback;
import com.evrivex.clientlib.ResponseProtocol;
import com.evrivex.clientlib.entity.OrderInfoBean;
import com.evrivex.enginelib.business.bean.OrderListTotalBean;
import com.evrivex.order.R;
import com.evrivex.order.app.AppManager;
import com.evrivex.order.base.BaseActivity;
import com.evrivex.order.bean.AccountInfo;
import com.evrivex.order.bean.DateFilter;
import com.evrivex.order.bean.TableTypeFilter;
import com.evrivex.order.bean.order.OrderBean;
import com.evrivex.order.bean.order.OrderChannelFilter;
import com.evrivex.order.bean.order.OrderStatusFilter;
import com.evrivex.order.bean.pay.PaymentResponse;
import com.evrivex.order.event.TabSelectedEvent;
import com.evrivex.order.http.RequestModel;
import com.evrivex.order.http.Result;
import com.evrivex.order.http.SendToContentServer;
import com.evrivex.order.mvp.model.CacheModel;
import com.evrivex.order.order.OrderManager;
import com.evrivex.order.order.adapter.OrderManagerAdapter;
import com.evrivex.order.order.adapter.SelectDateAdapter;
import com.evrivex.order.order.dialog.OnOrderAntiListener;
import com.evrivex.order.order.dialog.OnOrderChangeListener;
import com.evrivex.order.order.dialog.OrderAntiDialog;
import com.evrivex.order.order.dialog.OrderBackDialog;
import com.evrivex.order.order.dialog.OrderDischargeDialog;
import com.evrivex.order.order.dialog.OrderSuccessDialog;
import com.evrivex.order.order.dialog.OrderWaitDialog;
import com.evrivex.order.order.mvp.OrderManagerPresentImpl;
import com.evrivex.order.order.pop.ChooseListPop;
import com.evrivex.order.payment.mvp.PayBySunmiPay;
import com.evrivex.order.setting.NormalConstant;
import com.evrivex.order.ui.fragment.base.ContentFragment;
import com.evrivex.order.ui.view.EmptyRecyclerView;
import com.evrivex.order.utils.MathUtils;
import com.evrivex.order.utils.ResourcesUtils;
import com.evrivex.order.utils.TimeUtils;
import com.evrivex.order.utils.ToastUtil;
import com.google.gson.Gson;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.yokeyword.eventbusactivityscope.EventBusActivityScope;

/**
 * 订单管理
 */

public class OrderManagerFragment extends ContentFragment implements RadioGroup.OnCheckedChangeListener {
    /**
     * A page with fewer orders than this is taken as the last one in setDate, which then ends
     * load-more; for example 20 rows keep paging open and 7 rows end it.
     */
    private final static int PAGE_SIZE = 20;


    TextView mTvDate;
    TextView mTvType;
    TextView mTvState;

    FrameLayout mFlEmpty;
    EmptyRecyclerView mRecyclerList;
    SwipeRefreshLayout mSwipeLayout;

    /**
     * Start and end pickers of the custom day range; their drop-down lists open under these rows.
     */
    LinearLayout mLlStart;
    LinearLayout mLlEnd;
    RadioGroup mRadioGroup;
    TextView mDateStart;
    TextView mDateEnd;
    /**
     * These lists hold enum values in declaration order, and popup positions index straight into
     * them, so each popup's labels must come out in the same order.
     */
    private static final List<DateFilter> DATE_FILTERS = Arrays.asList(DateFilter.values());
    private static final List<OrderStatusFilter> ORDER_STATUS_FILTERS = Arrays.asList(OrderStatusFilter.values());
    /**
     * Holds OrderChannelFilter values, but the type popup builds its labels from TableTypeFilter,
     * so a picked position is matched across the two enums by index.
     */
    private static final List<OrderChannelFilter> TABLE_TYPE_FILTERS = Arrays.asList(OrderChannelFilter.values());

    /**
     * Quick ranges; showSelectDatePopup checks one of these when a picked range ending today spans
     * 0, 6 or 29 days.
     */
    RadioButton mRbToday;
    RadioButton mRbWeek;
    RadioButton mRbMonth;

    /**
     * Filter popups, each built on first use and then reused with its own label list and click
     * handler.
     */
    private ChooseListPop mDatePopup;
    private ChooseListPop mStatePopup;
    private ChooseListPop mTypePopup;

    /**
     * Dialogs kept for reuse; each show method sets their order and listener again before showing.
     */
    private OrderAntiDialog mAntiDialog;
    private OrderWaitDialog mWaitDialog;
    private OrderSuccessDialog mSuccessDialog;
    private OrderDischargeDialog mDischargeDialog;
    private OrderManagerAdapter mManagerAdapter;

    private OrderManagerPresentImpl mPresent;

    /**
     * Current filters sent with every query; the defaults are all statuses, a one-day range and
     * all channels.
     */
    private OrderStatusFilter mStatusFilter = OrderStatusFilter.ALL;
    private DateFilter mDateFilter = DateFilter.DAY;
    private OrderChannelFilter mTableTypeFilter = OrderChannelFilter.All;

    @Override
    public void bindView() {
        super.bindView();
        mTvDate = (TextView) rootView.findViewById(R.id.tv_date);
        mTvType = (TextView) rootView.findViewById(R.id.tv_type);
        mTvState = (TextView) rootView.findViewById(R.id.tv_state);
        mFlEmpty = (FrameLayout) rootView.findViewById(R.id.fl_empty);
        mRecyclerList = (EmptyRecyclerView) rootView.findViewById(R.id.recycler_list);
        mSwipeLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipeLayout);
        mLlStart = (LinearLayout) rootView.findViewById(R.id.ll_start);
        mLlEnd = (LinearLayout) rootView.findViewById(R.id.ll_end);
        mRadioGroup = (RadioGroup) rootView.findViewById(R.id.radio_group);
        mDateStart = (TextView) rootView.findViewById(R.id.tv_date_start);
        mDateEnd = (TextView) rootView.findViewById(R.id.tv_date_end);
        mRbToday = (RadioButton) rootView.findViewById(R.id.rb_today);
        mRbWeek = (RadioButton) rootView.findViewById(R.id.rb_week);
        mRbMonth = (RadioButton) rootView.findViewById(R.id.rb_month);
        rootView.findViewById(R.id.ll_date).setOnClickListener(this::onViewClicked);
        rootView.findViewById(R.id.ll_type).setOnClickListener(this::onViewClicked);
        rootView.findViewById(R.id.ll_state).setOnClickListener(this::onViewClicked);
        rootView.findViewById(R.id.ll_start).setOnClickListener(this::onViewClicked);
        rootView.findViewById(R.id.ll_end).setOnClickListener(this::onViewClicked);
    }

    public void onViewClicked(View view) {
        // Both pickers keep start <= end by offering only offsets on the allowed side of the other
        // bound; for example, with start at -10 the end list runs from 0 down to -10.
        switch (view.getId()) {
            case R.id.ll_date:
                showPopupDate(view);
                break;
            case R.id.ll_end:
                List<Integer> end = new ArrayList<>();
                for (Integer itemDate : mIntegerList) {
                    if (itemDate >= start) {
                        end.add(itemDate);
                    }
                }
                showSelectDatePopup(mLlEnd, end, false);
                break;
            case R.id.ll_start:
                // The local lists named end and start share the scope of the whole switch block.
                // The field end must therefore be reached through this.end here. In the earlier
                // case, start still names the field, because the local start is declared after it.
                List<Integer> start = new ArrayList<>();
                for (Integer itemDate : mIntegerList) {
                    if (itemDate <= this.end) {
                        start.add(itemDate);
                    }
                }
                showSelectDatePopup(mLlStart, start, true);
                break;
            case R.id.ll_state:
                showPopupState(view);
                break;
            case R.id.ll_type:
                showPopupType(view);
                break;
        }
    }

    @Override
    public void initPresenter() {
        // The presenter runs order queries and charge-backs and reports back through mCallBack.
        mPresent = new OrderManagerPresentImpl();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_order_manager;
    }

    @Override
    protected View initBinding(LayoutInflater inflater, ViewGroup container) {
        return null;
    }

    @Override
    protected void initData() {

    }

    /**
     * Day offsets offered by the start and end pickers, from 0 for today down to -59; filled in
     * initView.
     */
    private List<Integer> mIntegerList;

    @Override
    protected void initView() {
        mIntegerList = new ArrayList<>();
        // The loop runs while index > -60, so it adds 60 entries: 0, -1, ..., -59.
        for (int index = 0; index > -60; index--) {
            mIntegerList.add(index);
        }
        // Sets start and end from the default DAY filter and shows both dates.
        setDateText();

        mRadioGroup.setOnCheckedChangeListener(this);

        mManagerAdapter = new OrderManagerAdapter(new ArrayList<>(0));
        mRecyclerList.setLayoutManager(new LinearLayoutManager(_mActivity));


        View headerView = LayoutInflater.from(_mActivity).inflate(R.layout.layout_order_header, null);
        mManagerAdapter.setHeaderView(headerView);

        mRecyclerList.setEmptyView(mFlEmpty);
        mRecyclerList.setAdapter(mManagerAdapter);
        // The spinner shows at once; the callbacks in mCallBack stop it when data or an error
        // arrives.
        mSwipeLayout.setRefreshing(true);

        mSwipeLayout.setOnRefreshListener(this::refreshing);
        mManagerAdapter.setOnLoadMoreListener(this::loadMore, mRecyclerList);
        mManagerAdapter.setOnItemClickListener((adapter, view, position) -> {
            // States 7, 8 and 9 open the wait dialog and state 2 opens the discharge dialog. Any
            // state not listed opens the success dialog, which leads on to the change, charge-back
            // and anti actions.
            OrderBean orderBean = (OrderBean) adapter.getData().get(position);
            switch (orderBean.getOrderState()) {
                case 7:
                case 8:
                case 9:
                    showOrderWaitDialog(orderBean);
                    break;
                case 2:
                    showOrderDischargeDialog(orderBean, null);
                    break;
                case 4:
                    // When NormalConstant.IS_DINNER is false and the order's info type is 1, no
                    // dialog opens. Instead, a TabSelectedEvent for tab 0 with type 0 is posted on
                    // the activity-scoped bus, followed by the OrderInfoBean itself. Otherwise
                    // state 4 falls back to the wait dialog.
                    if(!NormalConstant.IS_DINNER && orderBean.getOrderInfoBean().type == 1){
                        TabSelectedEvent event = new TabSelectedEvent(0);
                        event.setType(0);
                        EventBusActivityScope.getDefault(_mActivity).post(event);
                        EventBusActivityScope.getDefault(_mActivity).post(orderBean.getOrderInfoBean());
                    } else {
                        showOrderWaitDialog(orderBean);
                    }
                    break;
                default:
                    showOrderSuccessDialog(orderBean, null);
                    break;
            }
        });
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Every time the fragment becomes visible, the first page is reloaded with the current
        // filters.
        refreshing();
    }

    /**
     * Third step of the anti flow, reached only after the server check in checkAntiOrder passes.
     * onAnti passes the reason typed in the dialog to backOrder, and onBack returns to the success
     * dialog for the same order.
     */
    private void showOrderAntiDialog(OrderBean orderBean) {
        if (mAntiDialog == null) {
            mAntiDialog = new OrderAntiDialog();
        }
        mAntiDialog.setOrderBean(orderBean);
        mAntiDialog.setActivity(((BaseActivity) _mActivity));
        mAntiDialog.setListener(new OnOrderAntiListener() {
            @Override
            public void onBack(OrderBean orderBean) {
                    showOrderSuccessDialog(orderBean, null);
            }

            @Override
            public void onAnti(OrderBean orderBean) {
                backOrder(orderBean, mAntiDialog.getAntiReason());
            }
        });
        // One dialog instance is reused. If it is already showing, its order and listener are
        // still updated, but show is skipped so the instance is not added a second time.
        Dialog dialog = mAntiDialog.getDialog();
        if (dialog != null && dialog.isShowing()) {
            return;
        }
        mAntiDialog.show(getChildFragmentManager(), "anti");
    }

    /**
     * Asks the server whether the order may be anti-settled. Only a non-null reply with code 1
     * opens the anti dialog. Any other reply shows the anti_order_error toast, and a failure shows
     * the error message.
     */
    private void checkAntiOrder(OrderBean orderBean) {
        Map<String, String> map = new HashMap<>();
        map.put("id", orderBean.getOrderInfoBean().orderId);
        SendToContentServer.sendData("order/anti/account/check", map, new NetCallback<ResponseProtocol>() {
            @Override
            public void onResult(ResponseProtocol data) {
                //可以反结
                if (data != null && data.code == 1) {
                    showOrderAntiDialog(orderBean);
                } else {
                    ToastUtil.showToast(getString(R.string.anti_order_error));
                }
            }

            @Override
            public void onFail(Throwable error) {
                ToastUtil.showToast(error.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }
    /**
     * Refund step that must succeed before antiOrder runs. Pay methods 2 and 3 refund through the
     * payment helper, and method 5 with member info refunds through memberBackPay. Every other
     * order goes straight to antiOrder. The loading indicator shown here is hidden on the failure
     * paths below or when antiOrder completes.
     */
    private void backOrder(OrderBean orderBean, String note){
        showLoading();
        if(orderBean.getPayMethod() == 2 || orderBean.getPayMethod() == 3){
            PayBySunmiPay payBySunmiPay = new PayBySunmiPay(AppManager.getApplication());
            payBySunmiPay.setPayBySunmiPayCallBack(new PayBySunmiPay.PayBySunmiPayCallBack() {
                // Both callbacks destroy the helper, so each refund uses a new instance.
                @Override
                public void onPaySuccess(PaymentResponse paymentResponse) {
                    payBySunmiPay.onDestroy();
                    antiOrder(orderBean, note);
                }
                @Override
                public void onPayFail(PaymentResponse paymentResponse) {
                    payBySunmiPay.onDestroy();
                    hideLoading();
                    ToastUtil.showToast(paymentResponse.resultMsg);
                }
            });
            // The order's oid serves as both order number and request number. The trace number
            // joins oid and shop id with a bar, so oid A1 and shop S9 give A1|S9. The note sent is
            // the order's stored back note, not the reason passed in.
            String orderNo = orderBean.getOid();
            String requestNo = orderBean.getOid();
            String traceNo = orderBean.getOid() + "|" + orderBean.getShopId();
            String note1 = orderBean.getBackNote();
            payBySunmiPay.refund(orderNo, requestNo, traceNo, orderBean.getPrice(), note1);
        } else {
            if(orderBean.getMemberInfo() != null && orderBean.getPayMethod() == 5){
                memberBackPay(orderBean, note);
            } else {
                antiOrder(orderBean, note);
            }
        }
    }
    /**
     * Member-balance refund for pay method 5. It hides the loading indicator and stops when the
     * order id or member id is empty, when no account is cached, or when the cached shop id is
     * empty. The amount is the price turned into text by string concatenation.
     */
    private void memberBackPay(OrderBean orderBean, String note) {
        String orderId = orderBean.getOrderInfoBean().orderId;
        String memberId = orderBean.getMemberInfo().memberId;
        if(TextUtils.isEmpty(orderId) || TextUtils.isEmpty(memberId) || CacheModel.getAccountInfo() == null){
            hideLoading();
            return;
        }
        String userId = CacheModel.getAccountInfo().userId;
        String shopId = CacheModel.getAccountInfo().shopId;
        String amount = orderBean.getPrice() + "";
        if(TextUtils.isEmpty(shopId)){
            hideLoading();
            return;
        }
        // The request runs on the io scheduler and reports on the main thread; only a reply with
        // code 1 goes on to antiOrder.
        RequestModel.getInstance()
                .backMemberPay(userId, orderId, memberId, amount, shopId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Result>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Result response) {
                        if(response != null && response.code == 1){
                            antiOrder(orderBean, note);
                        } else {
                            hideLoading();
                            ToastUtil.showToast(getString(R.string.anti_order_error));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideLoading();
                        ToastUtil.showToast(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Final step of the anti flow. It sends the order id, order number, reason, and the cached
     * user's id and name. It returns before any request when no account is cached.
     */
    private void antiOrder(OrderBean orderBean, String note) {
        AccountInfo account = CacheModel.getAccountInfo();
        if (account == null) return;
        Map<String, String> map = new HashMap<>();
        map.put("id", orderBean.getOrderInfoBean().orderId);
        map.put("order_no", orderBean.getOrderInfoBean().orderNo);
        map.put("remark", note);
        map.put("uid", account.userId);
        map.put("user_name", account.username);

        SendToContentServer.sendData("order/anti/account", map, new NetCallback<ResponseProtocol<OrderInfoBean>>() {
            @Override
            public void onResult(ResponseProtocol<OrderInfoBean> data) {
                Log.i("home", "anti order the result is " + new Gson().toJson(data));
                // On a reply with code 1 and data, a TabSelectedEvent for tab 0 is posted first,
                // then the returned OrderInfoBean, both on the activity-scoped bus.
                if (data != null && data.code == 1 && data.data != null) {
                    TabSelectedEvent event = new TabSelectedEvent(0);
                    event.setType(0);
                    EventBusActivityScope.getDefault(_mActivity).post(event);
                    OrderInfoBean infoBean = data.data;
                    // An order whose info type was 2 and comes back as type 4 gets isChange set
                    // before it is posted.
                    if(orderBean.getOrderInfoBean().type == 2 && infoBean.type == 4){
                        infoBean.isChange = true;
                    }
                    EventBusActivityScope.getDefault(_mActivity).post(infoBean);
                }
            }

            @Override
            public void onFail(Throwable error) {
                ToastUtil.showToast(error.getMessage());
            }

            @Override
            public void onComplete() {
                // runOnUiThread moves the dialog dismissal and the loading hide onto the main
                // thread, as view work requires. Both are skipped when mAntiDialog is null.
                if (mAntiDialog != null) {
                    _mActivity.runOnUiThread(() -> {
                        mAntiDialog.dismiss();
                        hideLoading();
                    });
                }
            }
        });
    }

    /**
     * Opened for states outside the listed cases and when returning from the discharge or anti
     * dialogs; backOrder is the order it was reached from, or null. onChange opens the discharge
     * dialog with this order as the order to close, onDischarge opens the charge-back dialog, and
     * onAnti starts the anti check.
     */
    private void showOrderSuccessDialog(OrderBean orderBean, OrderBean backOrder) {
        if (mSuccessDialog == null) {
            mSuccessDialog = new OrderSuccessDialog();
        }
        mSuccessDialog.setOrderBean(orderBean);
        mSuccessDialog.setBackOrder(backOrder);
        mSuccessDialog.setActivity(((BaseActivity) _mActivity));
        mSuccessDialog.setOnOrderListener(new OnOrderChangeListener() {

            @Override
            public void onChange(OrderBean bean) {
                showOrderDischargeDialog(bean, orderBean);
            }

            @Override
            public void onDischarge(OrderBean bean) {
                showOrderBackDialog(bean);
            }

            @Override
            public void onAnti(OrderBean bean) {
                checkAntiOrder(bean);
            }
        });
        Dialog dialog = mSuccessDialog.getDialog();
        if (dialog != null && dialog.isShowing()) {
            return;
        }
        mSuccessDialog.show(getChildFragmentManager(), "success");
    }

    /**
     * Sets the note on the bean returned by OrderManager.copy rather than on orderBean, then asks
     * the presenter to charge back its full price. Success arrives at mCallBack.onUpdateSuccess,
     * which refreshes the list.
     */
    private void chargeBack(OrderBean orderBean, String backNote){
        OrderBean bean = OrderManager.copy(orderBean);
        bean.setBackNote(backNote);
        mPresent.backOrder(bean, bean.getPrice(), mCallBack);
    }

    /**
     * Charge-back dialog, created for each showing and set to null after any button click.
     */
    private OrderBackDialog orderBackDialog;

    /**
     * Used for states 7, 8 and 9, and for state 4 outside the type-1 non-dinner case. Only
     * onDischarge acts, by opening the charge-back dialog.
     */
    private void showOrderWaitDialog(OrderBean orderBean) {
        if (mWaitDialog == null) {
            mWaitDialog = new OrderWaitDialog();
        }
        mWaitDialog.setOrderBean(orderBean);
        mWaitDialog.setActivity((BaseActivity) _mActivity);
        mWaitDialog.setOnOrderListener(new OnOrderChangeListener() {

            @Override
            public void onChange(OrderBean orderBean) {

            }

            @Override
            public void onDischarge(OrderBean orderBean) {
                showOrderBackDialog(orderBean);
            }

            @Override
            public void onAnti(OrderBean orderBean) {
            }
        });
        Dialog dialog = mWaitDialog.getDialog();
        if (dialog != null && dialog.isShowing()) {
            return;
        }

        mWaitDialog.show(getChildFragmentManager(), "wait");
    }

    /**
     * closeOrder is the order the dialog was opened from, or null when it opens straight from the
     * list for state 2. onChange returns to the success dialog with orderBean as its back order.
     */
    private void showOrderDischargeDialog(OrderBean orderBean, OrderBean closeOrder) {
        if (mDischargeDialog == null) {
            mDischargeDialog = new OrderDischargeDialog();
        }
        mDischargeDialog.setActivity((BaseActivity) _mActivity);
        mDischargeDialog.setBackOrder(orderBean);
        mDischargeDialog.setCloseOrder(closeOrder);
        mDischargeDialog.setOnOrderListener(new OnOrderChangeListener() {
            @Override
            public void onChange(OrderBean bean) {
                showOrderSuccessDialog(bean, orderBean);
            }

            @Override
            public void onDischarge(OrderBean bean) {

            }

            @Override
            public void onAnti(OrderBean bean) {

            }
        });
        Dialog dialog = mDischargeDialog.getDialog();
        if (dialog != null && dialog.isShowing()) {
            return;
        }

        mDischargeDialog.show(getChildFragmentManager(), "discharge");
    }

    private void showOrderBackDialog(OrderBean orderBean) {
        // The title shows the pay_back_money text and, in orange, the money unit followed by total
        // price minus discount price, rounded by MathUtils; for example, total 50 and discount 8
        // give the rounded value of 42.
        Spanned title = Html.fromHtml(getString(R.string.pay_back_money) + "<font color='#FF6000'> " + getString(R.string.money_unit) +
                MathUtils.round(MathUtils.sub(orderBean.getTotalPrice(), orderBean.getDiscountPrice())) + "</font>");
        if (orderBackDialog == null) {
            orderBackDialog = new OrderBackDialog();
            orderBackDialog.setTitle(title);
        }
        // Whichever button is clicked, the dialog is dismissed and dropped, full screen is set
        // again, the soft keyboard is hidden, and the list refreshes. Only btn_two sends the
        // charge-back, and it reads the typed note before the field is set to null.
        orderBackDialog.setOnClickListener(view -> {
            if (view.getId() == R.id.btn_two) {
                chargeBack(orderBean, orderBackDialog.getInputString());
            }
            orderBackDialog.dismiss();
            orderBackDialog = null;
            setFullScreen();
            hideSoftInput();
            refreshing();
        });
        orderBackDialog.setTitle(title);
        orderBackDialog.show(getChildFragmentManager(), "ChargeBackDialog");
    }

    /**
     * One PopupWindow serves both date pickers; its content view is replaced on each showing.
     */
    private PopupWindow mPopupWindow;

    /**
     * Day offsets from today for the query range, where end 0 means today. The pickers only offer
     * values that keep start <= end.
     */
    private int start;
    private int end;

    /**
     * isStart says which bound the picked offset sets. After each pick, a range ending today whose
     * span end - start is 0, 6 or 29 checks the today, week or month button, and that button's
     * listener runs the query. Any other range clears the buttons and refreshes directly. For
     * example, start -6 with end 0 spans 6 and checks week, while start -10 with end -2 clears the
     * check.
     */
    private void showSelectDatePopup(View rootView, List<Integer> data, boolean isStart) {
        View itemView = View.inflate(_mActivity, R.layout.popup_date_select, null);
        if (mPopupWindow == null) {
            mPopupWindow = new PopupWindow(itemView, ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        mPopupWindow.setContentView(itemView);
        mPopupWindow.setOutsideTouchable(true);

        RecyclerView view = itemView.findViewById(R.id.recyclerView);
        SelectDateAdapter adapter = new SelectDateAdapter(data);

        view.setLayoutManager(new LinearLayoutManager(_mActivity));
        view.setAdapter(adapter);
        adapter.setOnItemClickListener((adapter1, view1, position) -> {
            int stamp = data.get(position);
            String date = TimeUtils.getUSTimeYMD(TimeUtils.getDayZero(stamp));
            if (isStart) {
                mDateStart.setText(date);
                start = stamp;
            } else {
                mDateEnd.setText(date);
                end = stamp;
            }
            if(end == 0){
                int day = end - start;
                if (day == 0) {
                    mRbToday.setChecked(true);
                } else if(day == 6){
                    mRbWeek.setChecked(true);
                } else if(day == 29){
                    mRbMonth.setChecked(true);
                } else {
                    mRadioGroup.clearCheck();
                    refreshing();
                }
            } else {
                mRadioGroup.clearCheck();
                refreshing();
            }

            mPopupWindow.dismiss();
        });

        mPopupWindow.showAsDropDown(rootView);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable());
    }

    /**
     * Built once. Labels come from DateFilter.values(), and a picked position selects the same
     * index in DATE_FILTERS, so both follow enum order. A pick resets start and end through
     * setDateText and reloads the list.
     */
    private void showPopupDate(View view) {
        if (mDatePopup == null) {
            mDatePopup = new ChooseListPop(getContext());
            mDatePopup.setPopupGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
            List<String> list = new ArrayList<>();
            for (DateFilter dateFilter : DateFilter.values()) {
                list.add(dateFilter.getName());
            }
            mDatePopup.setList(list);
            mDatePopup.setOnItemClickListener((adapter, view1, position) -> {
                mTvDate.setText(list.get(position));
                mManagerAdapter.notifyDataSetChanged();
                mDateFilter = DATE_FILTERS.get(position);
                setDateText();
                mDatePopup.dismiss();
                mSwipeLayout.setRefreshing(true);
                refreshing();
            });
        }
        mDatePopup.showPopupWindow(view);
    }

    /**
     * Labels come from TableTypeFilter, but the picked position indexes TABLE_TYPE_FILTERS, which
     * is built from OrderChannelFilter. The two enums must therefore list matching choices in the
     * same order.
     */
    private void showPopupType(View view) {
        if (mTypePopup == null) {
            mTypePopup = new ChooseListPop(getContext());
            List<String> list = new ArrayList<>();
            for (TableTypeFilter item : TableTypeFilter.values()) {
                list.add(item.getName());
            }
            mTypePopup.setPopupGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
            mTypePopup.setList(list);
            mTypePopup.setOnItemClickListener((adapter, view1, position) -> {
                mTvType.setText(list.get(position));
                mTableTypeFilter = TABLE_TYPE_FILTERS.get(position);
                mTypePopup.dismiss();
                refreshing();
            });
        }
        mTypePopup.showPopupWindow(view);
    }

    /**
     * Labels and filters both come from ORDER_STATUS_FILTERS, so position i always picks the
     * filter whose name was shown.
     */
    private void showPopupState(View view) {
        if (mStatePopup == null) {
            mStatePopup = new ChooseListPop(getContext());
            List<String> list = new ArrayList<>();
            for (OrderStatusFilter filter : ORDER_STATUS_FILTERS) {
                list.add(filter.getName());
            }
            mStatePopup.setPopupGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
            mStatePopup.setList(list);
            mStatePopup.setOnItemClickListener((adapter, view1, position) -> {
                mTvState.setText(list.get(position));
                mStatusFilter = ORDER_STATUS_FILTERS.get(position);
                mStatePopup.dismiss();
                refreshing();
            });
        }
        mStatePopup.showPopupWindow(view);
    }

    /**
     * Loads the next page. The time of the adapter item at getItemCount() - 3 is passed as the
     * range end instead of the day after end, and refresh is false so the rows are appended.
     */
    private void loadMore() {
        long orderTime = mManagerAdapter.getItem(mManagerAdapter.getItemCount() - 3).getTime();
        queryData(orderTime, false);
    }

    /**
     * Reloads the first page. The range runs from the day-zero time of start to
     * TimeUtils.getDayLater(end), and refresh true makes setDate replace the list.
     */
    private void refreshing() {
        mSwipeLayout.setRefreshing(true);
        queryData(TimeUtils.getDayLater(end), true);
    }

    private void queryData(long time, boolean refresh) {
        // Only the start time, the given time, the channel and status filters, and refresh vary
        // here; the other arguments are fixed zeros and empty strings.
        mPresent.queryOrderByTime(TimeUtils.getDayZero(start), time, 0L, 0L, mTableTypeFilter,
                mStatusFilter, "", "", "", "", refresh, "", mCallBack);
    }

    /**
     * 展示数据
     */
    private void setDate(boolean refresh, List<OrderBean> beans) {
        // A refresh replaces the rows and scrolls back to the top, while a later page is appended.
        if (refresh) {
            mManagerAdapter.setNewData(beans);
            mRecyclerList.scrollToPosition(0);
        } else {
            mManagerAdapter.addData(beans);
        }
        if (beans.size() < PAGE_SIZE) {//最后一页
            // refresh is passed on to loadMoreEnd, so a short first page and a short later page
            // end paging differently.
            mManagerAdapter.loadMoreEnd(refresh);
        } else {
            mManagerAdapter.loadMoreComplete();
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // The today and week cases set the day filter, reset both bounds through setDateText and
        // reload; each case acts only while its own button reports checked.
        switch (checkedId) {
            case R.id.rb_month:
                if (mRbMonth.isChecked()) {
                    // DateFilter has no month, so the range is set here: the 30 days ending today,
                    // matching the span of 29 that checks this button.
                    setDateText();
                    start = -29;
                    mDateStart.setText(TimeUtils.getUSTimeYMD(TimeUtils.getDayZero(start)));
                    refreshing();
                }
                break;
            case R.id.rb_today:
                if (mRbToday.isChecked()) {
                    mDateFilter = DateFilter.DAY;
                    setDateText();
                    refreshing();
                }
                break;
            case R.id.rb_week:
                if (mRbWeek.isChecked()) {
                    mDateFilter = DateFilter.WEEK;
                    setDateText();
                    refreshing();
                }
                break;
        }
    }

    /**
     * Derives both bounds from mDateFilter. start takes its getTime() offset, end goes back to 0
     * (today), and both labels are updated to match.
     */
    private void setDateText() {
        mDateStart.setText(TimeUtils.getUSTimeYMD(TimeUtils.getDayZero(mDateFilter.getTime())));
        mDateEnd.setText(TimeUtils.getUSTimeYMD(System.currentTimeMillis()));
        start = mDateFilter.getTime();
        end = 0;
    }


    /**
     * Returns the order's card number, or the none string when the number is null or empty.
     */
    public String getNumCard(OrderBean orderBean) {
        return TextUtils.isEmpty(orderBean.getNumCard()) ? ResourcesUtils.getString(R.string.none) : orderBean.getNumCard();
    }

    /**
     * Receives the presenter's results. Each method first returns if the fragment is no longer
     * added, then does its view work through runOnUiThread.
     */
    private final OrderManagerPresentImpl.CallBack mCallBack = new OrderManagerPresentImpl.CallBack() {

        @Override
        public void onUpdateSuccess(OrderBean orderBean) {
            if (!isAdded()) return;
            // A successful charge-back or update reloads the first page.
            _mActivity.runOnUiThread(() -> refreshing());
        }

        @Override
        public void onLoadDateSuccess(boolean refresh, List<? extends OrderBean> orderBeans, OrderListTotalBean totalBean) {
            if (!isAdded()) return;
            _mActivity.runOnUiThread(() -> {
                hideLoading();
                mSwipeLayout.setRefreshing(false);
                // The wildcard list is cast to List<OrderBean> to fit setDate. After a refresh,
                // load-more is turned back on.
                setDate(refresh, (List<OrderBean>) orderBeans);
                if (refresh) {
                    mManagerAdapter.setEnableLoadMore(true);
                }
            });
        }

        @Override
        public void onError(boolean refresh, String errorMsg) {
            if (!isAdded()) return;
            _mActivity.runOnUiThread(() -> {
                hideLoading();
                // A failed refresh turns load-more back on and stops the spinner, while a failed
                // later page marks the load-more row as failed.
                if (refresh) {
                    mManagerAdapter.setEnableLoadMore(true);
                    mSwipeLayout.setRefreshing(false);
                } else {
                    mManagerAdapter.loadMoreFail();
                }
            });
        }
    };
}
