/*
 * Shows the details of a finished order in a drawer, in one of two modes picked by mFragmentType.
 * Mode 1 reads a whole order from mOrderBean. Mode 2 shows one split customer's share of a parent
 * order, using mParentOrderBean, mOrderSplitCustomerEntity and mTableNum. The setters must run
 * before initView and initData, because both read these fields to fill the header, the ready time,
 * the item list and the payment records. Clicks open a guest info dialog, a waiter picker behind a
 * permission dialog, or a permission-gated reprint. Saved edits go back through
 * UpdateOrderInfoInterface.
 */
package com.evrivex.order.order.drawer;

import com.evrivex.order.Constants;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evrivex.clientlib.GsonUtil;
import com.evrivex.clientlib.entity.OrderInfoBean;
import com.evrivex.clientlib.entity.OrderSplitCustomerEntity;
import com.evrivex.clientlib.entity.PaymentRecordEntity;
import com.evrivex.enginelib.business.bean.enumtype.OrderTypeEnum;
import com.evrivex.enginelib.entity.OrderItemEntity;
import com.evrivex.enginelib.entity.PrintSchemeEntity;
import com.evrivex.enginelib.util.DeepCloneUtils;
import com.evrivex.order.R;
import com.evrivex.order.base.ActivtyInstance;
import com.evrivex.order.base.BaseFragment;
import com.evrivex.order.bean.ChannelMethod;
import com.evrivex.order.bean.enums.UserPermissionEnum;
import com.evrivex.order.bean.order.OrderBean;
import com.evrivex.order.bean.order.OrderListBean;
import com.evrivex.order.bean.order.OrderStatusFilter;
import com.evrivex.order.googlemap.GoogleMapUtils;
import com.evrivex.order.manager.DiningMethodsNameManager;
import com.evrivex.order.order.OrderManager;
import com.evrivex.order.order.adapter.OrderFoodListAdapter;
import com.evrivex.order.order.dialog.OrderExpressDialog;
import com.evrivex.order.order.mvp.OrderPresenterImpl;
import com.evrivex.order.payment.adapter.PayRecordAdapter;
import com.evrivex.order.payment.pop.XPopupExt;
import com.evrivex.order.printer.NewPrintManger;
import com.evrivex.order.printer.PrintBusinessDataExt;
import com.evrivex.order.table.bean.WaiterViewModel;
import com.evrivex.order.table.dialog.SelectWaiterPop;
import com.evrivex.order.ui.dialog.GrantDialog;
import com.evrivex.order.ui.view.recyclerview.LinearSpacesItemDecoration;
import com.evrivex.order.utils.PayMethodTitleUtils;
import com.evrivex.common.utils.PriceStringFormat;
import com.evrivex.order.utils.ResourcesUtils;
import com.evrivex.order.utils.TimeExtUtils;
import com.evrivex.order.utils.TimeUtils;
import com.evrivex.order.utils.oneclick.AntiShake;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Read-only order detail screen whose data is pushed in through setters rather than loaded by the
 * fragment itself; the same view set serves both the whole order mode and the split customer mode.
 */
public class OrderDischargeFragment extends BaseFragment {

    TextView mTvTitle;
    TextView mTvOrderId;
    TextView mTvTableNum;
    TextView tv_order_back_time_title;
    TextView mTvOrderBackTime;
    TextView tv_order_time_title;
    TextView mTvOrderTime;
    View mLayoutReadyTime;
    LinearLayout llReadyTime;
    TextView tvReadyTimeTitle;
    TextView tvReadyTime;
    TextView tv_pay_time_title;
    TextView mTvOrderPayTime;
    TextView tv_order_amount_title;
    TextView mTvOrderAmount;
    RecyclerView mRecyclerOrder;

    TextView tv_type;
    private View ll_free_tax_no;
    private TextView tv_free_tax_no_title;
    private TextView tv_free_tax_no;



    LinearLayout llClientName;
    TextView tv_client_name_title;
    TextView tv_client_name;
    LinearLayout llClientPhone;
    TextView tv_client_phone_title;
    TextView tvClientPhone;
    LinearLayout server_container;
    TextView server_name_mark;
    TextView mTvOperator;

    RecyclerView rv_record_pay;
    LinearLayout address_container;
    TextView tv_address_title;
    TextView tv_address;
    TextView tv_table_num_mark;
    LinearLayout note_container;
    TextView tv_note_title;
    TextView tv_note;
    private Button receipt_btn;


    /**
     * Whole order shown in mode 1; showUserPop and printTicket prefer it over the parent bean
     * whenever it is non-null.
     */
    private OrderBean mOrderBean;
    /**
     * Order that owns the split customer in mode 2; it supplies guest info, the note, the dining
     * method, the ready time and the base for printing.
     */
    private OrderBean mParentOrderBean;
    /**
     * Split customer share shown in mode 2; it supplies the order number, times, operator, amount,
     * status, tax number and payment records.
     */
    private OrderSplitCustomerEntity mOrderSplitCustomerEntity;
    /**
     * 1 selects the whole order; any other value makes initView, initData and the click handlers
     * read the parent bean, and only 2 fills the views in initView.
     */
    private int mFragmentType;
    /**
     * Used only in mode 2, where it is appended after the table label in the table row.
     */
    private String mTableNum;
    /**
     * Optional listener told about an updated order after a guest info save or a waiter change;
     * each call site checks it for null.
     */
    private UpdateOrderInfoInterface updateOrderInfoInterface;

    @Override
    public void bindView() {
        // Every view is looked up here before initView and initData write to it, so a layout
        // without one of these ids would fail later with a null view.
        super.bindView();
        mTvTitle = rootView.findViewById(R.id.tv_title);
        mTvOrderId = rootView.findViewById(R.id.tv_order_id);
        mTvTableNum = rootView.findViewById(R.id.tv_table_num);
        tv_order_back_time_title = rootView.findViewById(R.id.tv_order_back_time_title);
        mTvOrderBackTime = rootView.findViewById(R.id.tv_order_back_time);
        tv_order_time_title = rootView.findViewById(R.id.tv_order_time_title);
        mTvOrderTime = rootView.findViewById(R.id.tv_order_time);
        mLayoutReadyTime = rootView.findViewById(R.id.layout_ready_time);
        // The ready time views are looked up inside the included layout, so their ids only need to
        // be unique within that subtree.
        llReadyTime = mLayoutReadyTime.findViewById(R.id.ll_ready_time);
        tvReadyTimeTitle = mLayoutReadyTime.findViewById(R.id.tv_ready_time_title);
        tvReadyTime = mLayoutReadyTime.findViewById(R.id.tv_ready_time);
        tv_pay_time_title = rootView.findViewById(R.id.tv_pay_time_title);
        mTvOrderPayTime = rootView.findViewById(R.id.tv_order_pay_time);
        tv_order_amount_title = rootView.findViewById(R.id.tv_order_amount_title);
        mTvOrderAmount = rootView.findViewById(R.id.tv_order_amount);
        mRecyclerOrder = rootView.findViewById(R.id.recycler_order);
        tv_type = rootView.findViewById(R.id.tv_type);
        ll_free_tax_no = rootView.findViewById(R.id.ll_free_tax_no);
        tv_free_tax_no_title = rootView.findViewById(R.id.tv_free_tax_no_title);
        tv_free_tax_no = rootView.findViewById(R.id.tv_free_tax_no);

        llClientName = rootView.findViewById(R.id.ll_client_name);
        tv_client_name_title = rootView.findViewById(R.id.tv_client_name_title);
        tv_client_name = rootView.findViewById(R.id.tv_client_name);
        llClientPhone = rootView.findViewById(R.id.ll_client_phone);
        tv_client_phone_title = rootView.findViewById(R.id.tv_client_phone_title);
        tvClientPhone = rootView.findViewById(R.id.tv_client_phone);
        server_name_mark = rootView.findViewById(R.id.server_name_mark);
        mTvOperator = rootView.findViewById(R.id.tv_order_operator);
        rv_record_pay = rootView.findViewById(R.id.rv_record_pay);
        address_container = rootView.findViewById(R.id.address_container);
        tv_address_title = rootView.findViewById(R.id.tv_address_title);
        tv_address = rootView.findViewById(R.id.tv_address);
        tv_table_num_mark = rootView.findViewById(R.id.tv_table_num_mark);
        note_container = rootView.findViewById(R.id.note_container);
        tv_note_title = rootView.findViewById(R.id.tv_note_title);
        tv_note = rootView.findViewById(R.id.tv_note);
        receipt_btn = rootView.findViewById(R.id.receipt_btn);

        // The name, phone and address rows all route to onViewClicked, which picks the focused
        // field of the guest dialog from the view id.
        llClientName.setOnClickListener(this::onViewClicked);
        llClientPhone.setOnClickListener(this::onViewClicked);
        address_container.setOnClickListener(this::onViewClicked);
        server_container = rootView.findViewById(R.id.server_container);
        // The operator text is looked up again by the same id as mTvOperator, so the same view
        // gets the click listener.
        rootView.findViewById(R.id.tv_order_operator).setOnClickListener(this::onViewClicked);
        receipt_btn.setOnClickListener(this::onViewClicked);
    }

    @Override
    protected View initBinding(LayoutInflater inflater, ViewGroup container) {
        return null;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.order_detail_discharge;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    protected void initView() {
        // The adapter's main order is set from the mode before the null checks below, so mode 1
        // reads mOrderBean and every other mode reads mParentOrderBean here.
        OrderFoodListAdapter payOrderInfoAdapter = new OrderFoodListAdapter();
        if (mFragmentType == 1) {
            payOrderInfoAdapter.setMainOrder(mOrderBean.getOrderInfoBean());
        } else {
            payOrderInfoAdapter.setMainOrder(mParentOrderBean.getOrderInfoBean());
        }
        mRecyclerOrder.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Item rows are spaced 18 apart; the payment record list below uses 10.
        mRecyclerOrder.addItemDecoration(new LinearSpacesItemDecoration(18));
        mRecyclerOrder.setNestedScrollingEnabled(false);
        mRecyclerOrder.setAdapter(payOrderInfoAdapter);

        // Each mode returns early, leaving the lists empty, when its key data is missing; a type
        // other than 1 or 2 also leaves the item list empty.
        switch (mFragmentType) {
            case 1 : {
                if (mOrderBean == null) {
                    return;
                }
                handleParentCase(payOrderInfoAdapter);
                break;
            }
            case 2: {
                if (mOrderSplitCustomerEntity == null) {
                    return;
                }
                handleChildrenCase(payOrderInfoAdapter);
                break;
            }
        }

    }

    private void handleParentCase(OrderFoodListAdapter payOrderInfoAdapter) {
        // Null or empty guest fields show the no-data placeholder through updateUserInfo.
        updateUserInfo(mOrderBean.getClientName(), mOrderBean.getClientPhone(), mOrderBean.getClientFullAddress());
        // The address row is only switched on for delivery orders; for other types it keeps
        // whatever visibility the layout gives it.
        if (mOrderBean.getOrderTypeEnum() == ChannelMethod.Delivery) {
            address_container.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(mOrderBean.getBackNote())) {
            note_container.setVisibility(View.VISIBLE);
            tv_note.setText(mOrderBean.getBackNote());
        }
        // The tax number row is set both ways, so it is visible only when the order has a
        // non-empty number.
        if (!TextUtils.isEmpty(mOrderBean.getFreeTaxNum())) {
            ll_free_tax_no.setVisibility(View.VISIBLE);
            tv_free_tax_no.setText(mOrderBean.getFreeTaxNum());
        } else {
            ll_free_tax_no.setVisibility(View.GONE);
        }
        // Dine-in orders label the number as a table name; every other type uses the number label.
        if (mOrderBean.getType() == OrderTypeEnum.DINE_IN) {
            tv_table_num_mark.setText(ResourcesUtils.getString(R.string.table_name));
        } else {
            tv_table_num_mark.setText(ResourcesUtils.getString(R.string.table_no_text));
        }

        OrderStatusFilter status = mOrderBean.getOrderInfoStatus();
        mTvTitle.setText(status.getName());
        // Only the discharge status gets the highlight color; other statuses keep the layout's
        // text color.
        if (status == OrderStatusFilter.DISCHARGE) {
            mTvTitle.setTextColor(Color.parseColor("#FF6000"));
        }
        // The order id is shown with a leading hash, so an oid of 1024 shows as "#1024".
        mTvOrderId.setText("#"+ mOrderBean.getOid());
        mTvTableNum.setText(mOrderBean.getNumCard());

        String methodsName = DiningMethodsNameManager.getPosOrderDiningMethodsName(getContext(), mOrderBean.getOrderInfoBean().type, mOrderBean.getOrderType());
        tv_type.setText(methodsName);

        mTvOrderBackTime.setText(TimeUtils.getUSTime(mOrderBean.getBackTime()));
        // Orders whose user id equals the kiosk constant hide the whole operator row, so
        // mTvOperator is left unset for them.
        if (TextUtils.equals(Constants.USER_KIOSK, mOrderBean.getUserId())) {
            server_container.setVisibility(View.GONE);
        } else {
            mTvOperator.setText(mOrderBean.getOperator());
        }
        mTvOrderTime.setText(TimeUtils.getUSTime(mOrderBean.getTime()));
        mTvOrderPayTime.setText(TimeUtils.getUSTime(mOrderBean.getPayTime()));
        // The amount is the money unit string followed by the total price string passed through
        // formatWithScale2.
        mTvOrderAmount.setText(ResourcesUtils.getString(R.string.money_unit) + PriceStringFormat.formatWithScale2(mOrderBean.getTotalPriceStr()));

        List<OrderInfoBean.OrderGoodsBean> goodsInfoBeanList = mOrderBean.getOrderInfoBean().list;

        // Items are merged by OrderManager before the rows are built, so the date grouping below
        // works on the merged list.
        goodsInfoBeanList = OrderManager.mergeProduct(goodsInfoBeanList);
        List<OrderListBean> infoList = new ArrayList<>();

        // These track the time and sending operator of the last row that showed a date. Starting
        // at 0 and "" makes the first ordered item with a non-zero time show its date.
        long foodUpdateTime = 0;
        String foodSendOperator = "";

        for (OrderInfoBean.OrderGoodsBean goodsBean : goodsInfoBeanList) {
            OrderListBean listBean = new OrderListBean();
            listBean.setOrderGoodsBean(goodsBean);

            // Items that are not ordered never show a date and leave the tracking values
            // unchanged, so they do not break a group.
            if (!listBean.isOrdered()) {
                listBean.showFoodOrderDate = false;
            } else {
                String extInfoStr = listBean.getOrderGoodsBean().extInfo;
                OrderItemEntity.ItemExtInfo itemExtInfo;
                // An empty extInfo becomes a default ItemExtInfo, so the operator check below
                // reads a field without parsing an empty string.
                if (TextUtils.isEmpty(extInfoStr)) {
                    itemExtInfo = new OrderItemEntity.ItemExtInfo();
                } else {
                    itemExtInfo = GsonUtil.fromJson(extInfoStr, OrderItemEntity.ItemExtInfo.class);
                }

                // the order time is shown only where the time (or the sending operator) changes
                if (!TextUtils.isEmpty(itemExtInfo.mealSendOperatorName)) {
                    // With a sending operator, a new date header appears when either the time or
                    // the operator differs from the last header. For example, A at time 100 then B
                    // at time 100 shows both rows' dates.
                    if (listBean.getOrderGoodsBean().time != foodUpdateTime || !Objects.equals(itemExtInfo.mealSendOperatorName, foodSendOperator)) {
                        foodUpdateTime = listBean.getOrderGoodsBean().time;
                        foodSendOperator = itemExtInfo.mealSendOperatorName;
                        listBean.showFoodOrderDate = true;
                    } else {
                        listBean.showFoodOrderDate = false;
                    }
                } else {
                    // Without an operator only the time is compared, and foodSendOperator is kept.
                    // For example, times 100, 100, 200 give true, false, true.
                    if (listBean.getOrderGoodsBean().time != foodUpdateTime) {
                        foodUpdateTime = listBean.getOrderGoodsBean().time;
                        listBean.showFoodOrderDate = true;
                    } else {
                        listBean.showFoodOrderDate = false;
                    }
                }
            }
            infoList.add(listBean);
        }

        payOrderInfoAdapter.setNewData(infoList);


        // Payment records get their own list and adapter, filled from the whole order's records.
        PayRecordAdapter payRecordAdapter = new PayRecordAdapter();
        rv_record_pay.setLayoutManager(new LinearLayoutManager(getActivity()));
        rv_record_pay.addItemDecoration(new LinearSpacesItemDecoration(10));
        rv_record_pay.setNestedScrollingEnabled(false);
        rv_record_pay.setAdapter(payRecordAdapter);
        payRecordAdapter.setNewData(mOrderBean.getPaymentRecordList());
        payRecordAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            // AntiShake with the "payRecordAdapter" key drops a tap that comes too soon after the
            // last one, so one click prints one receipt.
            if (AntiShake.check("payRecordAdapter")) {
                return;
            }
            PaymentRecordEntity item = payRecordAdapter.getItem(position);
            switch (view.getId()) {
                // The print icon prints a trade receipt for the tapped payment record, using the
                // whole order's receipt schemes and the current activity.
                case R.id.iv_print: {
                    List<PrintSchemeEntity> printSchemeEntities = new ArrayList<>();
                    printSchemeEntities.addAll(NewPrintManger.INSTANCE.getTradeReceiptSchemeList(mOrderBean));
                    NewPrintManger.INSTANCE.printOrderTradeReceiptInfo(ActivtyInstance.getInstance().current(),
                            printSchemeEntities, mOrderBean, item, PrintBusinessDataExt.Companion.manualOrderDataExt());
                    break;
                }
            }
        });
    }

    private void handleChildrenCase(OrderFoodListAdapter payOrderInfoAdapter) {
        // The split type goes to the adapter before the rows are set, so the adapter has it when
        // it binds the split customer's items.
        payOrderInfoAdapter.setSplitType(mOrderSplitCustomerEntity.splitType);
        // Guest info, delivery address and back note come from the parent order, because a split
        // customer holds none of its own.
        updateUserInfo(mParentOrderBean.getClientName(), mParentOrderBean.getClientPhone(), mParentOrderBean.getClientFullAddress());
        if (mParentOrderBean.getOrderTypeEnum() == ChannelMethod.Delivery) {
            address_container.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(mParentOrderBean.getBackNote())) {
            note_container.setVisibility(View.VISIBLE);
            tv_note.setText(mParentOrderBean.getBackNote());
        }
        // The tax number is the split customer's, not the parent's, and the row is hidden when it
        // is empty.
        if (!TextUtils.isEmpty(mOrderSplitCustomerEntity.freeTaxNum)) {
            ll_free_tax_no.setVisibility(View.VISIBLE);
            tv_free_tax_no.setText(mOrderSplitCustomerEntity.freeTaxNum);
        } else {
            ll_free_tax_no.setVisibility(View.GONE);
        }

        // The status is worked out from the split entity by OrderBean.getSplitCustomerStatus
        // rather than read from the parent order.
        OrderStatusFilter status = OrderBean.getSplitCustomerStatus(mOrderSplitCustomerEntity);
        mTvTitle.setText(status.getName());
        if (status == OrderStatusFilter.DISCHARGE) {
            mTvTitle.setTextColor(Color.parseColor("#FF6000"));
        }

        String methodsName = DiningMethodsNameManager.getPosOrderDiningMethodsName(getContext(), mParentOrderBean.getOrderInfoBean().type, mParentOrderBean.getOrderType());
        tv_type.setText(methodsName);

        mTvOrderId.setText("#" + mOrderSplitCustomerEntity.orderNo);
        // The table text is the table label, a colon and mTableNum; for example, a table number of
        // 12 shows as the label followed by ": 12".
        mTvTableNum.setText(ResourcesUtils.getString(R.string.table_name) + ": " + mTableNum);

        mTvOrderBackTime.setText(TimeUtils.getUSTime(mOrderSplitCustomerEntity.backTime));
        // The method title is computed but the returned value is not used in this method.
        PayMethodTitleUtils.getCustomMethodTitle(mOrderSplitCustomerEntity.payMethodTitle);

        mTvOrderTime.setText(TimeUtils.getUSTime(mOrderSplitCustomerEntity.terminalCreatedAt));
        // An empty username on the split customer shows as "-".
        mTvOperator.setText(TextUtils.isEmpty(mOrderSplitCustomerEntity.username) ? "-" : mOrderSplitCustomerEntity.username);
        mTvOrderPayTime.setText(TimeUtils.getUSTime(mOrderSplitCustomerEntity.payTime));
        mTvOrderAmount.setText(ResourcesUtils.getString(R.string.money_unit) + PriceStringFormat.formatWithScale2(mOrderSplitCustomerEntity.totalPrice));


        // This method is only reached when mFragmentType is 2, so a splitType of 1 uses the split
        // customer's own goods and any other split type uses the parent order's full item list.
        List<OrderInfoBean.OrderGoodsBean> goodsInfoBeanList = null;
        if (mFragmentType == 1) {
            goodsInfoBeanList = mOrderBean.getOrderInfoBean().list;
        } else {
            goodsInfoBeanList = mOrderSplitCustomerEntity.splitType == 1 ? mOrderSplitCustomerEntity.goodsList : mParentOrderBean.getOrderInfoBean().list;
        }

        goodsInfoBeanList = OrderManager.mergeProduct(goodsInfoBeanList);
        List<OrderListBean> infoList = new ArrayList<>();

        // Same date grouping as in handleParentCase: a date is shown only where the time, or the
        // sending operator when present, changes.
        long foodUpdateTime = 0;
        String foodSendOperator = "";
        for (OrderInfoBean.OrderGoodsBean goodsBean : goodsInfoBeanList) {
            OrderListBean listBean = new OrderListBean();
            listBean.setOrderGoodsBean(goodsBean);

            if (!listBean.isOrdered()) {
                listBean.showFoodOrderDate = false;
            } else {
                String extInfoStr = listBean.getOrderGoodsBean().extInfo;
                OrderItemEntity.ItemExtInfo itemExtInfo;
                if (TextUtils.isEmpty(extInfoStr)) {
                    itemExtInfo = new OrderItemEntity.ItemExtInfo();
                } else {
                    itemExtInfo = GsonUtil.fromJson(extInfoStr, OrderItemEntity.ItemExtInfo.class);
                }

                // the order time is shown only where the time (or the sending operator) changes
                if (!TextUtils.isEmpty(itemExtInfo.mealSendOperatorName)) {
                    if (listBean.getOrderGoodsBean().time != foodUpdateTime || !Objects.equals(itemExtInfo.mealSendOperatorName, foodSendOperator)) {
                        foodUpdateTime = listBean.getOrderGoodsBean().time;
                        foodSendOperator = itemExtInfo.mealSendOperatorName;
                        listBean.showFoodOrderDate = true;
                    } else {
                        listBean.showFoodOrderDate = false;
                    }
                } else {
                    if (listBean.getOrderGoodsBean().time != foodUpdateTime) {
                        foodUpdateTime = listBean.getOrderGoodsBean().time;
                        listBean.showFoodOrderDate = true;
                    } else {
                        listBean.showFoodOrderDate = false;
                    }
                }
            }
            infoList.add(listBean);
        }

        payOrderInfoAdapter.setNewData(infoList);


        PayRecordAdapter payRecordAdapter = new PayRecordAdapter();
        rv_record_pay.setLayoutManager(new LinearLayoutManager(getActivity()));
        rv_record_pay.addItemDecoration(new LinearSpacesItemDecoration(10));
        rv_record_pay.setNestedScrollingEnabled(false);
        rv_record_pay.setAdapter(payRecordAdapter);
        // The payment records shown are the split customer's only.
        payRecordAdapter.setNewData(mOrderSplitCustomerEntity.paymentRecordList);
        payRecordAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (AntiShake.check("payRecordAdapter")) {
                return;
            }
            PaymentRecordEntity item = payRecordAdapter.getItem(position);
            switch (view.getId()) {
                case R.id.iv_print:
                    // The receipt is printed from a clone of the parent with this split customer
                    // attached, instead of attaching the customer to mParentOrderBean itself.
                    OrderBean tempOrderBean = DeepCloneUtils.INSTANCE.clone(mParentOrderBean, OrderBean.class);
                    tempOrderBean.setCustomerEntity(mOrderSplitCustomerEntity);
                    List<PrintSchemeEntity> printSchemeEntities = new ArrayList<>();
                    printSchemeEntities.addAll(NewPrintManger.INSTANCE.getTradeReceiptSchemeList(tempOrderBean));
                    NewPrintManger.INSTANCE.printOrderTradeReceiptInfo(ActivtyInstance.getInstance().current(), printSchemeEntities,
                            tempOrderBean, item, PrintBusinessDataExt.Companion.manualOrderDataExt());
                    break;
            }
        });
    }

    public void onViewClicked(View view) {
        // A tap too soon after the last one under the "click" key is ignored, so dialogs are not
        // opened twice.
        if (AntiShake.check("click")) {
            return;
        }
        switch (view.getId()) {
            // The three guest rows open the same dialog and differ only in which field gets focus.
            case R.id.ll_client_name:
                showUserPop(true, false, false);
                break;
            case R.id.ll_client_phone:
                showUserPop(false, true, false);
                break;
            case R.id.address_container:
                showUserPop(false, false, true);
                break;
            case R.id.tv_order_operator:
                showWaiterPop();
                break;
            case R.id.receipt_btn:
                // Reprinting first asks for the Print permission, and printTicket runs only from
                // the dialog's grant callback.
                GrantDialog.Builder.newInstance(getContext(), UserPermissionEnum.Print)
                        .show((dialog) -> {
                            printTicket();
                        });
                break;
        }
    }

    /**
     * Each value that is null or empty is replaced by the no-data placeholder, so no row is left
     * blank.
     */
    private void updateUserInfo(String name, String phone, String address) {
        String unknown = ResourcesUtils.getString(R.string.no_data_placeholder);
        tv_client_name.setText(TextUtils.isEmpty(name) ? unknown: name);
        tvClientPhone.setText(TextUtils.isEmpty(phone) ? unknown: phone);
        tv_address.setText(TextUtils.isEmpty(address) ? unknown: address);
    }

    /**
     * Only the name is shown; the avatar parameter is not read.
     */
    private void updateWaiterInfo(String avatar , String name) {
        mTvOperator.setText(name);
    }

    @Override
    protected void initData() {
        // Titles are set before the ready time, so the labels are in place whatever the ready time
        // is.
        changeLanguage();
        long readyTime = 0;
        if (mFragmentType == 1) {
            // The ready time comes from the whole order in mode 1 and from the parent order
            // otherwise.
            readyTime = mOrderBean.getExtInfo().readyTime;
        } else {
            readyTime = mParentOrderBean.getExtInfo().readyTime;
        }

        // A ready time of 0 or less hides the row; a positive value is formatted with a 12-hour
        // clock and an am/pm marker.
        if (readyTime > 0) {
            mLayoutReadyTime.setVisibility(View.VISIBLE);
            tvReadyTimeTitle.setText(ResourcesUtils.getString(R.string.order_ready_time));
            tvReadyTime.setGravity(Gravity.END);
            tvReadyTime.setText(TimeExtUtils.formatTime(readyTime, "MM/dd/yyyy hh:mm a"));
        } else {
            mLayoutReadyTime.setVisibility(View.GONE);
        }
    }

    /**
     * All title labels are set in code from string resources rather than left to the layout text.
     */
    private void changeLanguage() {
        tv_client_name_title.setText(ResourcesUtils.getString(R.string.guest_name));
        tv_client_phone_title.setText(ResourcesUtils.getString(R.string.guest_telephone));
        tv_address_title.setText(ResourcesUtils.getString(R.string.guest_address));
        server_name_mark.setText(ResourcesUtils.getString(R.string.print_operator));

        tv_order_time_title.setText(ResourcesUtils.getString(R.string.order_time_start));
        tv_pay_time_title.setText(ResourcesUtils.getString(R.string.pay_time));
        tv_order_back_time_title.setText(ResourcesUtils.getString(R.string.order_back_time));
        tv_order_amount_title.setText(ResourcesUtils.getString(R.string.order_amount));
        tv_note_title.setText(ResourcesUtils.getString(R.string.order_detail_back_note));
        tv_free_tax_no_title.setText(ResourcesUtils.getString(R.string.free_tax_no));
        receipt_btn.setText(ResourcesUtils.getString(R.string.print));
    }

    /**
     * This setter and the ones below only store their argument; the host must call them before the
     * view is built, because initView and initData dereference the stored beans.
     */
    public void setOrderBean(OrderBean orderBean) {
        mOrderBean = orderBean;
    }

    public void setParentOrderBean(OrderBean parentOrderBean) {
        this.mParentOrderBean = parentOrderBean;
    }

    public void setOrderSplitCustomerEntity(OrderSplitCustomerEntity orderSplitCustomerEntity) {
        this.mOrderSplitCustomerEntity = orderSplitCustomerEntity;
    }

    public void setFragmentType(int fragmentType) {
        this.mFragmentType = fragmentType;
    }

    public void setTableNum(String tableNum) {
        this.mTableNum = tableNum;
    }

    public void setUpdateOrderInfoInterface(UpdateOrderInfoInterface updateOrderInfoInterface) {
        this.updateOrderInfoInterface = updateOrderInfoInterface;
    }

    private void showUserPop(boolean focusName, boolean focusPhone, boolean focusAddress) {
        // The whole order is preferred when set, so the dialog edits whichever bean the screen was
        // built from; with no bean or no order info, nothing is shown.
        OrderBean finalOrderBean = mOrderBean != null ? mOrderBean : mParentOrderBean;
        if (finalOrderBean == null) {
            return;
        }

        OrderInfoBean orderInfoBean = finalOrderBean.getOrderInfoBean();
        if (orderInfoBean == null) {
            return;
        }
        // The dialog form is filled from the order info's own client and delivery fields, not from
        // the formatted text on screen.
        OrderExpressDialog.FormInfo formInfo = new OrderExpressDialog.FormInfo(orderInfoBean.orderId,
                orderInfoBean.clientName,
                orderInfoBean.clientPhoneNum,
                orderInfoBean.clientAddress,
                orderInfoBean.clientSupplementAddress,
                orderInfoBean.clientCountry,
                orderInfoBean.clientState,
                orderInfoBean.clientCity,
                orderInfoBean.clientPostalCode,
                orderInfoBean.deliveryRange,
                orderInfoBean.deliveryEstimatedDurationMinutes,
                orderInfoBean.deliveryLatLng);
        OrderExpressDialog orderExpressDialog = new OrderExpressDialog(formInfo, focusName, focusPhone, focusAddress);
        // A successful save swaps in a new OrderBean for the current mode, so later prints and
        // edits use the saved data.
        orderExpressDialog.setOnSaveSuccess(expressOrderInfoBean -> {
            if (mFragmentType == 1) {
                mOrderBean = new OrderBean(expressOrderInfoBean);
            } else {
                mParentOrderBean = new OrderBean(expressOrderInfoBean);
            }

            // The displayed address is rebuilt from its parts by GoogleMapUtils, to match the full
            // address format used by updateUserInfo.
            String address = GoogleMapUtils.INSTANCE.getFullAddress(expressOrderInfoBean.clientAddress,
                    expressOrderInfoBean.clientCountry,
                    expressOrderInfoBean.clientState,
                    expressOrderInfoBean.clientCity,
                    expressOrderInfoBean.clientPostalCode);

            updateUserInfo(expressOrderInfoBean.clientName, expressOrderInfoBean.clientPhoneNum, address);

            if (updateOrderInfoInterface != null) {
                updateOrderInfoInterface.updateOrderInfo(expressOrderInfoBean);
            }
            // The callback is a Kotlin function type, so it returns null from Java in place of
            // Unit.
            return null;
        });
        // The dialog is a child fragment of this one, tagged "userExpressDialog".
        orderExpressDialog.show(getChildFragmentManager(), "userExpressDialog");
    }

    private void showWaiterPop() {
        // Changing the waiter needs the ChangeEmployee permission; the picker is only built inside
        // the grant callback.
        GrantDialog.Builder.newInstance(getContext(), UserPermissionEnum.ChangeEmployee).show((dialog) -> {
            // Mode 1 uses the whole order; any other mode uses the parent order.
            OrderBean curOrder = mFragmentType == 1 ? mOrderBean : mParentOrderBean;
            SelectWaiterPop waiterPop = new SelectWaiterPop(getContext());
            // The order's online flag is passed to the picker before it is shown.
            waiterPop.setOnlineOption(curOrder.isOnline());
            waiterPop.setCallBack(new Function1<WaiterViewModel, Unit>() {
                @Override
                public Unit invoke(WaiterViewModel waiterViewModel) {
                    // The label shows the chosen name at once, before the server call below has
                    // returned.
                    updateWaiterInfo(waiterViewModel.getShopUserEntity().headImg, waiterViewModel.getShopUserEntity().userName);
                    if (mFragmentType == 1) {
                        // The whole order passes an empty customer id, and split mode passes the
                        // split customer's id. In both cases only a non-null result is cast to
                        // OrderInfoBean and forwarded.
                        OrderPresenterImpl.getInstance().modifyCustomer(mOrderBean.getOrderInfoBean().orderId, "", waiterViewModel.getShopUserEntity().accountId,
                                waiterViewModel.getShopUserEntity().userName,
                                (o, e, i) -> {
                                    if (o != null) {
                                        if (updateOrderInfoInterface != null) {
                                            updateOrderInfoInterface.updateOrderInfo((OrderInfoBean)o);
                                        }
                                    }
                                });
                    } else {
                        OrderPresenterImpl.getInstance().modifyCustomer(mParentOrderBean.getOrderInfoBean().orderId, mOrderSplitCustomerEntity.customerId, waiterViewModel.getShopUserEntity().accountId,
                                waiterViewModel.getShopUserEntity().userName,
                                (o, e, i) -> {
                                    if (o != null) {
                                        if (updateOrderInfoInterface != null) {
                                            updateOrderInfoInterface.updateOrderInfo((OrderInfoBean)o);
                                        }
                                    }
                                });
                    }
                    return null;
                }
            });
            // The picker pops up anchored to the operator text view.
            XPopupExt.show(mTvOperator, waiterPop);
        });
    }


    private void printTicket() {
        // The same bean preference as showUserPop, so split mode with mOrderBean unset prints from
        // the parent order's schemes.
        OrderBean orderBean = mOrderBean != null ? mOrderBean : mParentOrderBean;
        // Outside the whole-order view, a non-zero splitType on the chosen bean takes the status
        // from the split customer; otherwise the status comes from the order itself. A cancelled
        // status prints as voided, any other status as refunded.
        OrderStatusFilter statusFilter = mFragmentType != 1 && orderBean.splitType != 0 ? OrderBean.getSplitCustomerStatus(mOrderSplitCustomerEntity) : orderBean.getOrderInfoStatus();
        PrintBusinessDataExt printBusinessDataExt = statusFilter == OrderStatusFilter.CANCEL ? PrintBusinessDataExt.Companion.manualVoidedOrderDataExt() : PrintBusinessDataExt.Companion.manualRefundedOrderDataExt();
        // Both flags are set on the data ext after it is chosen, whichever of the voided or
        // refunded variants was picked.
        printBusinessDataExt.setPrinted(true);
        printBusinessDataExt.setIgnoreLocalPrinterNotPrint(true);
        // The scheme list is copied into a new ArrayList, so later changes to it do not reach the
        // list NewPrintManger returned.
        List<PrintSchemeEntity> printSchemeEntityList = new ArrayList<>(NewPrintManger.INSTANCE.getOrderSchemeList(orderBean));
        // printingType becomes 1 when any scheme has type 1 and stays 0 otherwise. For example,
        // schemes of types 0 and 1 give 1, and all type 0 give 0.
        short type = 0;
        for (PrintSchemeEntity scheme : printSchemeEntityList) {
            if (scheme.type == 1) {
                type = 1;
                break;
            }
        }
        // In mode 1 printingType is written onto mOrderBean's own order info, and that same bean
        // is tagged and printed.
        if (mFragmentType == 1) {
            mOrderBean.getOrderInfoBean().printingType = type;
            NewPrintManger.INSTANCE.recordManualPrintTag(mOrderBean);
            NewPrintManger.INSTANCE.printOrderInfo(ActivtyInstance.getInstance().current(), printSchemeEntityList, mOrderBean, printBusinessDataExt);
        } else {
            // Split mode works on what OrderManager.copy returns, attaching the split customer and
            // printingType there rather than on mParentOrderBean.
            OrderBean bean = OrderManager.copy(mParentOrderBean);
            bean.setCustomerEntity(mOrderSplitCustomerEntity);
            bean.getOrderInfoBean().printingType = type;
            NewPrintManger.INSTANCE.recordManualPrintTag(bean);
            NewPrintManger.INSTANCE.printOrderInfo(ActivtyInstance.getInstance().current(), printSchemeEntityList, bean, printBusinessDataExt);
        }
    }


    /**
     * Implemented by the host to receive the updated order info after a guest info save or a
     * waiter change that returns a non-null result.
     */
    public interface UpdateOrderInfoInterface {
        void updateOrderInfo(OrderInfoBean orderInfoBean);
    }
}
