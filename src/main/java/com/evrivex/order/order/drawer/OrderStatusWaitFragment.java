/*
 * Shows the detail panel of an unpaid or partly paid order and runs the actions offered from it.
 * It works in two modes chosen by mFragmentType: mode 1 renders a whole order from mOrderBean,
 * while mode 2 renders one customer's share of a split order from mParentOrderBean plus
 * mOrderSplitCustomerEntity. The order beans and the presenter must be supplied through the
 * setters before initPresenter, initView and initData read them. Those methods fill the labelled
 * rows and build moreContextMenu, which showMoreContextMenu turns into popup options. Button
 * clicks first pass mExt's validity check; the pay, edit, void and refund flows then take the
 * order lock through LockOrderManger, and pay and edit reload the order before navigating. An SMS
 * countdown driven by CountDownPresent callbacks relabels the SMS pickup option while it runs.
 */
package com.evrivex.order.order.drawer;

import com.evrivex.order.Constants;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evrivex.clientlib.GsonUtil;
import com.evrivex.clientlib.NetCallback;
import com.evrivex.clientlib.ResponseProtocol;
import com.evrivex.clientlib.entity.OrderGoodsTaxEntity;
import com.evrivex.clientlib.entity.OrderInfoBean;
import com.evrivex.clientlib.entity.OrderSplitCustomerEntity;
import com.evrivex.clientlib.entity.PaymentRecordEntity;
import com.evrivex.enginelib.business.bean.UpdateOrderPickupStatusResult;
import com.evrivex.enginelib.business.bean.enumtype.OrderDeliveryStatus;
import com.evrivex.enginelib.business.bean.enumtype.OrderExtPickupStatus;
import com.evrivex.enginelib.business.bean.enumtype.OrderPaymentStatusEnum;
import com.evrivex.enginelib.business.bean.enumtype.OrderTypeEnum;
import com.evrivex.enginelib.business.model.refactor.GoodsSaveStatus;
import com.evrivex.enginelib.calculator.CashDiscountCalculator;
import com.evrivex.enginelib.calculator.bean.ServiceFeeItem;
import com.evrivex.enginelib.entity.OrderEntity;
import com.evrivex.enginelib.entity.OrderItemEntity;
import com.evrivex.enginelib.entity.PrintSchemeEntity;
import com.evrivex.enginelib.entity.SettingsPickupCallScreen;
import com.evrivex.enginelib.util.CommonUtil;
import com.evrivex.enginelib.util.DeepCloneUtils;
import com.evrivex.loglib.LogReport;
import com.evrivex.loglib.data.LogModuleEnum;
import com.evrivex.order.R;
import com.evrivex.order.base.ActivtyInstance;
import com.evrivex.order.base.BaseFragment;
import com.evrivex.order.base.BaseModel;
import com.evrivex.order.base.BasePresenter;
import com.evrivex.order.bean.enums.UserPermissionEnum;
import com.evrivex.order.bean.order.OrderBean;
import com.evrivex.order.bean.order.OrderBeanExt;
import com.evrivex.order.bean.order.OrderListBean;
import com.evrivex.order.bean.order.OrderStatusFilter;
import com.evrivex.order.common.event.ProgressEventKt;
import com.evrivex.order.event.OrderAutoExitEvent;
import com.evrivex.order.event.OrderRefresh;
import com.evrivex.order.golobal.GlobalDataManger;
import com.evrivex.order.golobal.LockOrderManger;
import com.evrivex.order.googlemap.ui.SelectDeliveryDialog;
import com.evrivex.order.http.SendToContentServer;
import com.evrivex.order.manager.CountDownPresent;
import com.evrivex.order.manager.DiningMethodsNameManager;
import com.evrivex.order.manager.aftersendorder.AfterPlacingAnOrderFunManager;
import com.evrivex.order.manager.aftersendorder.enums.AfterPlacingFromPageEnum;
import com.evrivex.order.mvp.model.CacheModel;
import com.evrivex.order.mvp.presenter.RobotPresenter;
import com.evrivex.order.mvp.presenter.SMSPresenter;
import com.evrivex.order.order.OrderManager;
import com.evrivex.order.order.adapter.OrderFoodListAdapter;
import com.evrivex.order.order.adapter.OrderGoodsTaxAdapter;
import com.evrivex.order.order.adapter.OrderServiceFeeAdapter;
import com.evrivex.order.order.adapter.OrderServiceFeeUtil;
import com.evrivex.order.order.dialog.OrderSchemePrintDialog;
import com.evrivex.order.order.dialog.RobotSelectDialog;
import com.evrivex.order.order.dialog.VoidRefundPop;
import com.evrivex.order.order.mvp.OrderManagerPresentImpl;
import com.evrivex.order.order.mvp.OrderPresenterImpl;
import com.evrivex.order.order.state.OrderMoreContextMenu;
import com.evrivex.order.order.ui.CheckOrderValidityOnClickEnum;
import com.evrivex.order.order.ui.IBaseOrderCheckClickExt;
import com.evrivex.order.order.ui.OrderCheckClickExt;
import com.evrivex.order.order.ui.common.PosOrderActionsCreator;
import com.evrivex.order.order.viewmodel.function.impl.OrderDiscountMethod;
import com.evrivex.order.order.viewmodel.function.impl.OrderSplitType;
import com.evrivex.order.payment.adapter.PayRecordAdapter;
import com.evrivex.order.payment.pop.XPopupExt;
import com.evrivex.order.payment.viewmodel.PaymentCancelPayDataModel;
import com.evrivex.order.printer.NewPrintManger;
import com.evrivex.order.printer.PrintBusinessDataExt;
import com.evrivex.order.table.bean.TableBean;
import com.evrivex.order.table.dialog.SelectWaiterPop;
import com.evrivex.order.table.dialog.VoidAllPop;
import com.evrivex.order.table.ui.TableOrderMenuFragmentSplitExt;
import com.evrivex.order.ui.AppRouter;
import com.evrivex.order.ui.dialog.GrantDialog;
import com.evrivex.order.ui.dialog.ZBSDialogManger;
import com.evrivex.order.ui.pop.OptionsPopX;
import com.evrivex.order.ui.view.recyclerview.LinearSpacesItemDecoration;
import com.evrivex.order.utils.CollectionUtils;
import com.evrivex.order.utils.MainThreadExecutor;
import com.evrivex.common.utils.PriceStringFormat;
import com.evrivex.order.utils.ResourcesUtils;
import com.evrivex.order.utils.TimeExtUtils;
import com.evrivex.order.utils.TimeUtils;
import com.evrivex.order.utils.ToastCustomUtils;
import com.evrivex.order.utils.ToastUtil;
import com.evrivex.order.utils.oneclick.AntiShake;
import com.google.gson.reflect.TypeToken;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.enums.PopupPosition;
import com.lxj.xpopup.interfaces.SimpleCallback;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import me.yokeyword.eventbusactivityscope.EventBusActivityScope;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Detail information to wait for payment orders
 *  订单等待支付详情信息
 */
public class OrderStatusWaitFragment extends BaseFragment implements CountDownPresent.CountDownCallback {

    /**
     * Row holding the bottom action buttons. initChildView shows it, then hides it again when the
     * parent order has status 1 and splitType 1 but this customer's goodsList is null or empty, so
     * a customer with no goods gets no pay or edit buttons.
     */
    LinearLayout ll_btn;
    TextView mTvOrderId;
    TextView mTvTableNum;
    TextView mTvMoneyTotal;
    TextView mTvOrderTime;
    View mLayoutReadyTime;
    LinearLayout llReadyTime;
    TextView tvReadyTimeTitle;
    TextView tvReadyTime;
    TextView mTvOrderOperator;
    TextView mTvNote;
    TextView mTvPrivateNote;
    TextView tvTitle;
    RecyclerView mRecyclerOrder;
    LinearLayout mLlAnti;
    TextView mTvAntiTime;
    TextView mTvAntiReason;
    RecyclerView mTaxList;
    RelativeLayout mTaxContainer;
    TextView mTvOrderTax;
    /**
     * Lists the service fee rows that are not tax. updateServiceFeeRecyclerView fills it with
     * isTax false, and the same fee string also feeds mRvServiceChargeTax.
     */
    private RecyclerView mRvServiceCharge;
    /**
     * Lists the tax rows taken from the service fee string. It is filled by the same call as
     * mRvServiceCharge but with isTax true.
     */
    private RecyclerView mRvServiceChargeTax;
    /**
     * Amount-due text. In mode 2 it is first set from getPayableOrPaidPrice; in both modes the
     * updateRemainingAmount callback then overwrites it with cardPriceTotal, so the last value
     * written comes from that callback.
     */
    TextView mTvRealMoney;
    LinearLayout mNoteContainer;

    LinearLayout mPrivateNoteContainer;
    TextView tv_type;
    TextView tv_table_num_mark;
    RecyclerView rv_record_pay;
    LinearLayout llClientName;
    TextView tv_client_name;
    LinearLayout llClientPhone;
    TextView tvClientPhone;
    LinearLayout llDeliveryName;
    TextView tvDeliveryName;
    LinearLayout llDeliveryStatus;
    TextView tvDeliveryStatus;
    /**
     * Opens the "more" popup. It is visible only while moreContextMenu is non-empty, and that is
     * recomputed in initView, in updatePickupActions and after a delivery reaches Completed.
     */
    Button more_btn;
    RelativeLayout mDiscountContainer;
    TextView mTvDiscountMoney;
    RelativeLayout convenience_container;
    TextView tv_convenience_amount;
    /**
     * Packaging fee and meal delivery
     */
    RelativeLayout package_fee_container;
    RelativeLayout delivery_fee_container;
    private LinearLayout ll_free_tax_no;
    private TextView tv_free_tax_no;
    TextView tv_package_fee;
    TextView tv_delivery_fee;

    /**
     * Delivery address
     */
    LinearLayout address_container;
    TextView tv_address;
    /**
     * 服务员
     */
    LinearLayout server_container;


    /**
     *  Total amount card
     *  卡 消费总额
     */
    RelativeLayout card_price_total_container;
    /**
     *  Total amount of cash
     *  现金 消费总额
     */
    RelativeLayout cash_price_total_container;
    /**
     *  Cash discount
     *  现金折扣
     */
    RelativeLayout cash_discount_container;
    /**
     *  Card remaining amount
     *  卡 剩余金额
     */
    RelativeLayout remaining_card_price_total_container;
    /**
     *  Remaining cash balance
     *  现金 剩余金额
     */
    RelativeLayout remaining_cash_price_total_container;

    /**
     *  Total amount card
     *  卡 消费总额
     */
    TextView tv_card_price_total;
    /**
     *  Total amount of cash
     *  现金 消费总额
     */
    TextView tv_cash_price_total;
    /**
     *  Card remaining amount
     *  卡 剩余金额
     */
    TextView tv_remaining_card_price_total;
    /**
     *  Remaining cash balance
     *  现金 剩余金额
     */
    TextView tv_remaining_cash_price_total;
    /**
     *  Cash discount
     *  现金折扣
     */
    TextView tv_cash_discount;
    /**
     *  Card fee
     *  卡 费用
     */
    RelativeLayout card_fee_container;
    TextView tv_card_fee;


    /**
     * g_tip
     */
    RelativeLayout g_tip_container;
    TextView tv_g_tip;


    /**
     *  Member points deduction
     *  会员积分抵扣
     */
    TextView tv_order_points_deduction;
    RelativeLayout points_container;



    /**
     *  coupon
     *  优惠券
     */
    RelativeLayout coupon_container;
    TextView tv_order_coupon_deduction;


    /**
     * Discount percentage pre-order
     * 折扣百分比前置
     */
    TextView discount_percent_text_view;

    /**
     * Created on the first showMoreContextMenu call and kept afterwards, because it is not
     * destroyed on dismiss. onTick and onFinish relabel its SMS option and do nothing while it is
     * still null.
     */
    OptionsPopX<OptionsPopX.Option> morePop;
    /**
     * Sends pickup SMS messages for both the manual SMS action (noticePickup) and the
     * pickup-status flow (noticeExtPickupWithSMS).
     */
    private SMSPresenter smsPresent;
    private VoidAllPop voidAllPop;

    /**
     * Ordered list of the actions the "more" popup offers. Entries added with index 0 (SMS pickup
     * and the pickup actions) appear first. Callers that may add an entry twice remove it before
     * adding it again.
     */
    private List<OrderMoreContextMenu> moreContextMenu = new ArrayList<>();

    /**
     * Order shown in mode 1. Several methods, such as voidAllOrder, showMoreContextMenu and
     * printTicket, test it for null instead of testing mFragmentType.
     */
    OrderBean mOrderBean;
    private UpdateOrderInfoInterface updateOrderInfoInterface;

    private CloseSelfInterface closeSelfInterface;


    /**
     * Presenter that getOrderInfo uses to reload the order. setPresent must be called before the
     * pay or edit flows run.
     */
    private OrderManagerPresentImpl mPresent;
    /**
     * Selects which list page private_goOrder records as the origin: the online-order list when
     * true, otherwise the POS list.
     */
    private boolean isOnlineToPos = false;
    /**
     *  1  单客订单
     *  2 多客订单-客户列表
     */
    private int mFragmentType;
    /**
     * Order shown in mode 2. It holds the whole split order; initChildView attaches
     * mOrderSplitCustomerEntity to it.
     */
    OrderBean mParentOrderBean;
    /**
     * The customer's share shown in mode 2. It supplies the order number, goods, amounts, payment
     * records and notes for this view.
     */
    OrderSplitCustomerEntity mOrderSplitCustomerEntity;

    /**
     * Besides storing the presenter, this creates mExt on the first call; on later calls it pushes
     * the presenter into an existing OrderCheckClickExt. onViewClicked dereferences mExt, so this
     * must run before any click is handled.
     */
    public void setPresent(OrderManagerPresentImpl present) {
        mPresent = present;
        if (mExt == null) {
            mExt = new OrderCheckClickExt().setPresent(present);
        } else if (mExt instanceof OrderCheckClickExt){
            ((OrderCheckClickExt) mExt).setPresent(present);
        }
    }

    public void setFragmentType(int fragmentType) {
        mFragmentType = fragmentType;
    }

    public void setOnlineToPos(boolean onlineToPos) {
        isOnlineToPos = onlineToPos;
    }

    public void setParentOrderBean(OrderBean parentOrderBean) {
        mParentOrderBean = parentOrderBean;
    }

    public void setOrderSplitCustomerEntity(OrderSplitCustomerEntity orderSplitCustomerEntity) {
        mOrderSplitCustomerEntity = orderSplitCustomerEntity;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.order_detail_wait;
    }

    /**
     * No binding object is produced. bindView looks up every view by id on rootView instead.
     */
    @Override
    protected View initBinding(LayoutInflater inflater, ViewGroup container) {
        return null;
    }

    /**
     * Looks up all views and attaches the click handlers. Every clickable view here routes to
     * onViewClicked, which dispatches on the view id.
     */
    @Override
    public void bindView() {
        super.bindView();
        ll_btn = rootView.findViewById(R.id.ll_btn);
        mTvOrderId = rootView.findViewById(R.id.tv_order_id);
        mTvTableNum = rootView.findViewById(R.id.tv_table_num);
        mTvMoneyTotal = rootView.findViewById(R.id.tv_money_total);
        mTvOrderTime = rootView.findViewById(R.id.tv_order_time);
        mTvNote = rootView.findViewById(R.id.tv_note);
        mTvPrivateNote = rootView.findViewById(R.id.tv_private_note);
        tvTitle = rootView.findViewById(R.id.tv_title);
        mRecyclerOrder = rootView.findViewById(R.id.recycler_order);
        mLlAnti = rootView.findViewById(R.id.ll_anti);
        mTvAntiTime = rootView.findViewById(R.id.tv_anti_time);
        mTvAntiReason = rootView.findViewById(R.id.tv_anti_reason);
        mTaxContainer = rootView.findViewById(R.id.tax_container);
        mTaxList = rootView.findViewById(R.id.rv_tax_list);
        mTvRealMoney = rootView.findViewById(R.id.tv_money_real);
        mRvServiceChargeTax = rootView.findViewById(R.id.rv_service_charge_tax);
        mRvServiceCharge = rootView.findViewById(R.id.rv_service_charge);
        mTvOrderTax = rootView.findViewById(R.id.tv_order_tax);
        mNoteContainer = rootView.findViewById(R.id.note_container);
        mPrivateNoteContainer = rootView.findViewById(R.id.private_note_container);
        tv_type = rootView.findViewById(R.id.tv_type);
        tv_table_num_mark = rootView.findViewById(R.id.tv_table_num_mark);
        rv_record_pay = rootView.findViewById(R.id.rv_record_pay);
        llClientName = rootView.findViewById(R.id.ll_client_name);
        tv_client_name = rootView.findViewById(R.id.tv_client_name);
        llClientPhone = rootView.findViewById(R.id.ll_client_phone);
        tvClientPhone = rootView.findViewById(R.id.tv_client_phone);
        llDeliveryName = rootView.findViewById(R.id.ll_delivery_name);
        tvDeliveryName = rootView.findViewById(R.id.tv_delivery_name);
        llDeliveryStatus = rootView.findViewById(R.id.ll_delivery_status);
        tvDeliveryStatus = rootView.findViewById(R.id.tv_delivery_status);
        more_btn = rootView.findViewById(R.id.more_btn);
        mDiscountContainer = rootView.findViewById(R.id.discount_container);
        mTvDiscountMoney = rootView.findViewById(R.id.tv_discount_money);
        convenience_container = rootView.findViewById(R.id.convenience_container);
        tv_convenience_amount = rootView.findViewById(R.id.tv_convenience_amount);
        package_fee_container = rootView.findViewById(R.id.package_fee_container);
        delivery_fee_container = rootView.findViewById(R.id.delivery_fee_container);
        tv_package_fee = rootView.findViewById(R.id.tv_package_fee);
        tv_delivery_fee = rootView.findViewById(R.id.tv_delivery_fee);
        address_container = rootView.findViewById(R.id.address_container);
        tv_address = rootView.findViewById(R.id.tv_address);
        server_container = rootView.findViewById(R.id.server_container);
        card_price_total_container = rootView.findViewById(R.id.card_price_total_container);
        cash_price_total_container = rootView.findViewById(R.id.cash_price_total_container);
        cash_discount_container = rootView.findViewById(R.id.cash_discount_container);
        remaining_card_price_total_container = rootView.findViewById(R.id.remaining_card_price_total_container);
        remaining_cash_price_total_container = rootView.findViewById(R.id.remaining_cash_price_total_container);
        tv_card_price_total = rootView.findViewById(R.id.tv_card_price_total);
        tv_cash_price_total = rootView.findViewById(R.id.tv_cash_price_total);
        tv_remaining_card_price_total = rootView.findViewById(R.id.tv_remaining_card_price_total);
        tv_remaining_cash_price_total = rootView.findViewById(R.id.tv_remaining_cash_price_total);
        tv_cash_discount = rootView.findViewById(R.id.tv_cash_discount);
        card_fee_container = rootView.findViewById(R.id.card_fee_container);
        tv_card_fee = rootView.findViewById(R.id.tv_card_fee);
        g_tip_container = rootView.findViewById(R.id.g_tip_container);
        tv_g_tip = rootView.findViewById(R.id.tv_g_tip);
        tv_order_points_deduction = rootView.findViewById(R.id.tv_order_points_deduction);
        points_container = rootView.findViewById(R.id.points_container);
        coupon_container = rootView.findViewById(R.id.coupon_container);
        tv_order_coupon_deduction = rootView.findViewById(R.id.tv_order_coupon_deduction);
        discount_percent_text_view = rootView.findViewById(R.id.discount_percent_text_view);
        // The ready-time row is an included layout, so its children are looked up inside
        // mLayoutReadyTime rather than on rootView.
        mLayoutReadyTime = rootView.findViewById(R.id.layout_ready_time);
        llReadyTime = mLayoutReadyTime.findViewById(R.id.ll_ready_time);
        tvReadyTimeTitle = mLayoutReadyTime.findViewById(R.id.tv_ready_time_title);
        tvReadyTime = mLayoutReadyTime.findViewById(R.id.tv_ready_time);
        // setCompoundDrawables draws a drawable with its own bounds, unlike the
        // WithIntrinsicBounds variant, so the icon gets explicit 40x40 px bounds. Without them it
        // would draw at zero size. If the resource lookup returns null, no icon is shown.
        Drawable drawable= ContextCompat.getDrawable(getContext(), R.drawable.iv_switch);
        if (null != drawable) {
            drawable.setBounds(0, 0, 40, 40);
        }
        mTvOrderOperator = rootView.findViewById(R.id.tv_order_operator);
        mTvOrderOperator.setCompoundDrawables(null,null, drawable, null);// Set the right icon
        ll_free_tax_no = rootView.findViewById(R.id.ll_free_tax_no);
        tv_free_tax_no = rootView.findViewById(R.id.tv_free_tax_no);

        // The same handler serves all six clickable views; onViewClicked tells them apart by view
        // id after its validity check.
        rootView.findViewById(R.id.btn_food_checkout).setOnClickListener(this::onViewClicked);
        rootView.findViewById(R.id.more_btn).setOnClickListener(this::onViewClicked);
        rootView.findViewById(R.id.tv_order_operator).setOnClickListener(this::onViewClicked);
        llDeliveryName.setOnClickListener(this::onViewClicked);
        rootView.findViewById(R.id.receipt_btn).setOnClickListener(this::onViewClicked);
        rootView.findViewById(R.id.edit_btn).setOnClickListener(this::onViewClicked);
    }

    /**
     * Stops the SMS countdown while the page is paused. A later initPresenter can restart it from
     * SMSPresenter's recorded send time through getInitCountdown.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (null != countDownPresent) {
            countDownPresent.cancel();
        }
    }

    /**
     * Builds the presenters and the countdown, and adds the menu entries that do not depend on the
     * rendered view. Mode 1 reads mOrderBean and any other mode reads mParentOrderBean, so the
     * matching bean must already be set.
     */
    @Override
    public void initPresenter() {
        OrderBean orderBean = mFragmentType == 1 ? mOrderBean : mParentOrderBean;
        robotPresent = new RobotPresenter();
        smsPresent = new SMSPresenter();
        countDownPresent = new CountDownPresent(false);
        countDownPresent.setCountDownCallback(this);
        OrderTypeEnum orderTypeEnum = OrderTypeEnum.NO_DEFINE;
        String orderId;
        if (mFragmentType == 1) {
            orderId = mOrderBean.getOrderId();
            orderTypeEnum = mOrderBean.getType();
        } else {
            orderId = mParentOrderBean.getOrderId();
            orderTypeEnum = mParentOrderBean.getType();
        }
        // Adds the Robot action only for dine-in orders whose account shop id equals the fixed
        // literal compared here.
        if (orderTypeEnum == OrderTypeEnum.DINE_IN && CacheModel.getAccountInfo()
                .shopId.equals("10275")) {
            moreContextMenu.add(OrderMoreContextMenu.Robot);
        }
        // Resumes the SMS countdown when the presenter reports time left for this order. The SMS
        // option then keeps its countdown label, and noticePickup refuses to send again until the
        // countdown ends.
        if (SMSPresenter.Companion.getInitCountdown(orderId) > 0) {
            countDownPresent.setStartTime(SMSPresenter.Companion.getInitCountdown(orderId));
            countDownPresent.start();
        }
        // Reprint is added for every order.
        moreContextMenu.add(OrderMoreContextMenu.Reprint);
        // Delivery is offered only for delivery orders that are Pending or Delivering.
        // showMoreContextMenu labels it "departure" for Pending and "arrived" for Delivering.
        if (orderBean.getType() == OrderTypeEnum.DELIVERY) {
            if (orderBean.getDeliveryStatus() == OrderDeliveryStatus.Pending
                    || orderBean.getDeliveryStatus() == OrderDeliveryStatus.Delivering) {
                moreContextMenu.add(OrderMoreContextMenu.Delivery);
            }
        }
        // Registers on the activity-scoped bus for OrderAutoExitEvent; onDestroyView unregisters
        // it.
        EventBusActivityScope.getDefault(getActivity()).register(this);
    }

    /**
     * Renders the order for the current mode. For an mFragmentType other than 1 or 2 neither
     * branch runs and only the delivery rows and the more button are updated. more_btn reflects
     * whatever moreContextMenu holds at this point, including entries the init methods just added.
     */
    @Override
    protected void initView() {
        if (mFragmentType == 1) {
            initParentView();
        } else if (mFragmentType == 2) {
            initChildView();
        }
        updateDeliveryInfo();
        more_btn.setVisibility(moreContextMenu.size() > 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * Renders one customer's part of a split order. Header data (client, address, time, type,
     * status) comes from mParentOrderBean; order number, goods, amounts, notes and payment records
     * come from mOrderSplitCustomerEntity.
     */
    private void initChildView() {
        if (!TextUtils.isEmpty(mParentOrderBean.getClientName())) {
            llClientName.setVisibility(View.VISIBLE);
            tv_client_name.setText(mParentOrderBean.getClientName());
        }
        if (!TextUtils.isEmpty(mParentOrderBean.getClientPhone())) {
            llClientPhone.setVisibility(View.VISIBLE);
            tvClientPhone.setText(mParentOrderBean.getClientPhone());
        }
        if (!TextUtils.isEmpty(mParentOrderBean.getClientFullAddress())) {
            address_container.setVisibility(View.VISIBLE);
            tv_address.setText(mParentOrderBean.getClientFullAddress());
        }
        // Attaches the customer to the parent bean. Later code reads it back: isGoPay through
        // getCustomerEntity, and onViewClicked as its fallback customer id.
        mParentOrderBean.setCustomerEntity(mOrderSplitCustomerEntity);
        OrderFoodListAdapter listAdapter = new OrderFoodListAdapter();
        listAdapter.setMainOrder(mParentOrderBean.getOrderInfoBean());
        // The adapter also gets the customer's splitType, alongside the whole order set just
        // above.
        listAdapter.setSplitType(mOrderSplitCustomerEntity.splitType);
        mRecyclerOrder.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerOrder.addItemDecoration(new LinearSpacesItemDecoration(10));
        mRecyclerOrder.setNestedScrollingEnabled(false);
        mRecyclerOrder.setAdapter(listAdapter);
        // Shows the customer's own order number, not the parent's oid.
        mTvOrderId.setText("#" + mOrderSplitCustomerEntity.orderNo);

        PayRecordAdapter payRecordAdapter = new PayRecordAdapter();
        rv_record_pay.setLayoutManager(new LinearLayoutManager(getActivity()));
        rv_record_pay.addItemDecoration(new LinearSpacesItemDecoration(10));
        rv_record_pay.setNestedScrollingEnabled(false);
        rv_record_pay.setAdapter(payRecordAdapter);
        payRecordAdapter.setNewData(mOrderSplitCustomerEntity.paymentRecordList);
        // Print tap on a payment record. The AntiShake key is the same as in mode 1. The parent is
        // deep-cloned and the customer attached to the clone, and every trade-receipt scheme for
        // that bean is printed without a selection dialog.
        payRecordAdapter.setOnItemChildClickListener((baseQuickAdapter, view, i) -> {
            if (AntiShake.check("payRecordAdapter")) return;
            PaymentRecordEntity item = payRecordAdapter.getItem(i);
            if (view.getId() == R.id.iv_print) {
                DeepCloneUtils deepCloneUtils = DeepCloneUtils.INSTANCE;
                OrderBean cloneOrderBean = deepCloneUtils.clone(mParentOrderBean, OrderBean.class);
                cloneOrderBean.setCustomerEntity(mOrderSplitCustomerEntity);

                List<PrintSchemeEntity> selectedList = new ArrayList<>();
                List<PrintSchemeEntity> printSchemeList = NewPrintManger.INSTANCE.getTradeReceiptSchemeList(cloneOrderBean);
                selectedList.addAll(printSchemeList);
                NewPrintManger.INSTANCE.printOrderTradeReceiptInfo(ActivtyInstance.getInstance().current(), selectedList, cloneOrderBean, item, PrintBusinessDataExt.Companion.manualOrderDataExt());
            }
        });

        // Labels the number field as a table for dine-in orders and as a plate for every other
        // type. Mode 1 uses a different label for non-dine-in orders.
        if (mParentOrderBean.getType() == OrderTypeEnum.DINE_IN) {
            tv_table_num_mark.setText(R.string.table_name);
        } else {
            tv_table_num_mark.setText(R.string.plate);
        }
        String typeName = DiningMethodsNameManager.getPosOrderDiningMethodsName(getContext(), mParentOrderBean.getOrderInfoBean().type, mParentOrderBean.getOrderType());
        tv_type.setText(typeName);
        tvTitle.setText(mParentOrderBean.getOrderInfoStatus().getName());

        // Status comes from the customer's share, not from the parent. WAIT colours the title
        // orange; partly paid or partly discharged shares get the Refund action.
        OrderStatusFilter orderStatus = OrderBean.getSplitCustomerStatus(mOrderSplitCustomerEntity);
        if (orderStatus == OrderStatusFilter.WAIT) {
            tvTitle.setTextColor(Color.parseColor("#FF6000"));
        } else if (orderStatus == OrderStatusFilter.PAYING_PART || orderStatus == OrderStatusFilter.DISCHARGEING_PART) {
            moreContextMenu.add(OrderMoreContextMenu.Refund);
        }
        // SMS pickup goes first in the menu, and only when the client has a phone and diffInDays
        // of the order time is at most 30. At 30 it is still offered; at 31 it is not.
        if (!TextUtils.isEmpty(mParentOrderBean.getClientPhone()) && TimeUtils.diffInDays(mParentOrderBean.getTime()) <= 30) {
            moreContextMenu.add(0, OrderMoreContextMenu.SMSPickup);
        }
        if (TextUtils.isEmpty(mParentOrderBean.getNumCard())) {
            mTvTableNum.setText(ResourcesUtils.getString(R.string.no_data_placeholder));
        } else {
            mTvTableNum.setText(mParentOrderBean.getNumCard());
        }
        mTvMoneyTotal.setText(getString(R.string.money_unit) + PriceStringFormat.formatWithScale2(mOrderSplitCustomerEntity.totalPrice));
        mTvOrderTime.setText(TimeUtils.getUSTime(mParentOrderBean.getTime()));
        mTvOrderOperator.setText(mOrderSplitCustomerEntity.username);
        // An empty note shows "-". TextUtils.isEmpty also treats a null note as empty, so in both
        // cases the note container is hidden just below.
        mTvNote.setText(Objects.equals(mOrderSplitCustomerEntity.note, "") ? "-" : mOrderSplitCustomerEntity.note);
        if (!TextUtils.isEmpty(mOrderSplitCustomerEntity.freeTaxNum)) {
            ll_free_tax_no.setVisibility(View.VISIBLE);
            tv_free_tax_no.setText(mOrderSplitCustomerEntity.freeTaxNum);
        } else {
            ll_free_tax_no.setVisibility(View.GONE);
        }
        if (TextUtils.isEmpty(mOrderSplitCustomerEntity.note)) {
            mNoteContainer.setVisibility(View.GONE);
        }

        // Picks the goods to list. When the share splits by goods (splitType 1) the customer's own
        // goods are used, and Cancel is offered if the share is still editable; in any other case
        // the whole parent list is shown.
        List<OrderListBean> foodOrderList = new ArrayList<>();
        List<OrderInfoBean.OrderGoodsBean> list;
        if (mFragmentType == 1) {
            list = mOrderBean.getOrderInfoBean().list;
        } else {
            if (mOrderSplitCustomerEntity.splitType == 1) {
                list = mOrderSplitCustomerEntity.goodsList;
                if (OrderBeanExt.INSTANCE.isSplitOrderEditable(mOrderSplitCustomerEntity)) {
                    moreContextMenu.add(OrderMoreContextMenu.Cancel);
                }
            } else {
                list = mParentOrderBean.getOrderInfoBean().list;
            }
        }
        // Groups ordered items into send batches so only the first item of each batch shows its
        // order time. For ordered items with no operator and times 100, 100, 200, the first shows
        // (100 differs from the starting 0), the second hides and the third shows. An ordered item
        // whose time is 0 matches the starting value and so never shows a date.
        long lastFoodTime = 0;// Time of the last item that showed its order date
        String lastFoodDateOperator = "";// Sending operator of the last item that showed its order date
        // Iterates over the list returned by OrderManager.mergeProduct rather than the raw list.
        for (OrderInfoBean.OrderGoodsBean item : OrderManager.mergeProduct(list)) {
            OrderListBean orderListBean = new OrderListBean();
            orderListBean.setOrderGoodsBean(item);
            if (orderListBean.isOrdered()) {
                OrderItemEntity.ItemExtInfo extInfo ;
                if (TextUtils.isEmpty(item.extInfo)) {
                    extInfo = new OrderItemEntity.ItemExtInfo();
                } else {
                    // Items without extInfo get an empty ItemExtInfo, so they fall into the
                    // time-only branch below.
                    extInfo = GsonUtil.fromJson(item.extInfo, OrderItemEntity.ItemExtInfo.class);
                }

                if (!TextUtils.isEmpty(extInfo.mealSendOperatorName)) {
                    // With an operator name, a batch is the same time and the same operator: two
                    // items sent at the same time by different operators each show the date. This
                    // branch is the only one that updates lastFoodDateOperator.
                    if (item.time == lastFoodTime
                            && Objects.equals(extInfo.mealSendOperatorName, lastFoodDateOperator)) {
                        orderListBean.showFoodOrderDate = false; // Same batch as the previous item, hide the date
                    } else {
                        lastFoodTime = item.time;
                        lastFoodDateOperator = extInfo.mealSendOperatorName;
                        orderListBean.showFoodOrderDate = true;
                    }
                } else {
                    // Without an operator only the time is compared, and lastFoodDateOperator
                    // keeps its earlier value for the next item.
                    if (item.time == lastFoodTime) {
                        orderListBean.showFoodOrderDate = false; // Same batch as the previous item, hide the date
                    } else {
                        lastFoodTime = item.time;
                        orderListBean.showFoodOrderDate = true;// New batch, show the date
                    }
                }
            } else {
                // Items that are not yet ordered never show a date and do not move the batch
                // trackers.
                orderListBean.showFoodOrderDate = false;
            }
            foodOrderList.add(orderListBean);
        }
        listAdapter.setNewData(foodOrderList);

        if (mOrderSplitCustomerEntity.splitType == 1) {
            mTvRealMoney.setText(getString(R.string.money_unit) + PriceStringFormat.formatWithScale2(mOrderSplitCustomerEntity.getPayableOrPaidPrice()));
        } else {
            mTvRealMoney.setText(getString(R.string.money_unit) + PriceStringFormat.formatWithScale2(mOrderSplitCustomerEntity.getPayableOrPaidPrice()));
        }
        // Adds a "(n%)" suffix when the share's discount method equals the ordinal of
        // DISCOUNT_BY_PERCENTAGE. For example, discountPercentage 15 gives "(15%)"; any other
        // method hides the suffix.
        String percentStr = "";
        if (mOrderSplitCustomerEntity.discountMethod == (short) OrderDiscountMethod.DISCOUNT_BY_PERCENTAGE.ordinal()) {
            String perStr = mOrderSplitCustomerEntity.discountPercentage
                    + "%";
            percentStr = "(" + perStr + ")";
        }
        if (TextUtils.isEmpty(percentStr)) {
            discount_percent_text_view.setVisibility(View.GONE);
        } else {
            discount_percent_text_view.setVisibility(View.VISIBLE);
            discount_percent_text_view.setText(percentStr);
        }
        mTvDiscountMoney.setText("-" + getString(R.string.money_unit) + PriceStringFormat.formatWithScale2(mOrderSplitCustomerEntity.discountPrice));//Discount amount
        // A null points or coupon deduction is formatted as "0", so the text is always a negative
        // amount. Whether the row is visible is decided further down.
        tv_order_points_deduction.setText("-" + getString(R.string.money_unit) + PriceStringFormat.formatWithScale2("" + CommonUtil.checkNull(mOrderSplitCustomerEntity.pointDeductPrice, "0")));
        tv_order_coupon_deduction.setText("-" + getString(R.string.money_unit) + PriceStringFormat.formatWithScale2("" + CommonUtil.checkNull(mOrderSplitCustomerEntity.actualCouponDeductPrice, "0")));
        tv_g_tip.setText(getString(R.string.money_unit) + PriceStringFormat.formatWithScale2(mOrderSplitCustomerEntity.tipGPrice));//g_tip
        // These three fees are shown as stored, without formatWithScale2, unlike the amounts
        // above.
        tv_package_fee.setText(getString(R.string.money_unit) + mOrderSplitCustomerEntity.pickFee);
        tv_delivery_fee.setText(getString(R.string.money_unit) + mOrderSplitCustomerEntity.deliveryFee);
        tv_convenience_amount.setText(getString(R.string.money_unit) + mOrderSplitCustomerEntity.convFee);
        // Fee rows whose value is zero are hidden, with null counted as "0". BigDecimal.compareTo
        // ignores scale, so "0.00" also counts as zero. The convenience row is only ever hidden
        // here, while the delivery and package rows are set either way.
        if (new BigDecimal(CommonUtil.checkNull(mOrderSplitCustomerEntity.convFee, "0")).compareTo(BigDecimal.ZERO) == 0) {
            convenience_container.setVisibility(View.GONE);
        }
        if (new BigDecimal(CommonUtil.checkNull(mOrderSplitCustomerEntity.deliveryFee, "0")).compareTo(BigDecimal.ZERO) == 0) {
            delivery_fee_container.setVisibility(View.GONE);
        }else{
            delivery_fee_container.setVisibility(View.VISIBLE);
        }
        if (new BigDecimal(CommonUtil.checkNull(mOrderSplitCustomerEntity.pickFee, "0")).compareTo(BigDecimal.ZERO) == 0) {
            package_fee_container.setVisibility(View.GONE);
        }else{
            package_fee_container.setVisibility(View.VISIBLE);
        }
        // discountPrice is parsed with no null default. A null or non-numeric value throws, the
        // exception is ignored, and the discount row keeps its layout visibility.
        try {
            if (new BigDecimal(mOrderSplitCustomerEntity.discountPrice).compareTo(BigDecimal.ZERO) == 0) {
                mDiscountContainer.setVisibility(View.GONE);
            }
        } catch (Exception e) {
        }
        try {
            BigDecimal memberDeduct = new BigDecimal(CommonUtil.checkNull(mOrderSplitCustomerEntity.pointDeductPrice, "0"));
            points_container.setVisibility(memberDeduct.compareTo(BigDecimal.ZERO) == 0 ? View.GONE : View.VISIBLE);
        } catch (Exception e) {
        }
        // Unlike the parses around it, this one has no try block. The coupon value is defaulted to
        // "0" when null but must otherwise be numeric.
        BigDecimal cutPrice = new BigDecimal(CommonUtil.checkNull(mOrderSplitCustomerEntity.actualCouponDeductPrice, "0"));
        coupon_container.setVisibility(cutPrice.compareTo(BigDecimal.ZERO) == 0 ? View.GONE : View.VISIBLE);
        try {
            if (new BigDecimal(mOrderSplitCustomerEntity.tipGPrice).compareTo(BigDecimal.ZERO) == 0) {
                g_tip_container.setVisibility(View.GONE);
            }
        } catch (Exception e) {
        }

        // The callback receives the card fee, the cash and card totals, and what remains on each,
        // all as strings. When card total equals remaining card (nothing paid yet), both remaining
        // rows are hidden. With a zero fee, the card fee row and both total rows are hidden and
        // the due amount shows cardPriceTotal. Otherwise every fee and total row gets its text.
        mParentOrderBean.updateRemainingAmount(mOrderSplitCustomerEntity, (fee, cashPriceTotal, cardPriceTotal, remainingCashPriceTotal, remainingCardPriceTotal) -> {

            if (new BigDecimal(cardPriceTotal).compareTo(new BigDecimal(remainingCardPriceTotal)) == 0) {
                remaining_card_price_total_container.setVisibility(View.GONE);
                remaining_cash_price_total_container.setVisibility(View.GONE);
            }
            if (new BigDecimal(fee).compareTo(BigDecimal.ZERO) == 0) {
                card_fee_container.setVisibility(View.GONE);
                card_price_total_container.setVisibility(View.GONE);
                cash_price_total_container.setVisibility(View.GONE);
                // Cash discount is not enabled
                if (!CashDiscountCalculator.INSTANCE.isCashDiscountEnable(mParentOrderBean.getCashDiscountType(), mParentOrderBean.getServiceFeeList())) {
                    remaining_card_price_total_container.setVisibility(View.GONE);
                    cash_price_total_container.setVisibility(View.GONE);
                } else {
                    if(new BigDecimal(cardPriceTotal).compareTo(new BigDecimal(remainingCardPriceTotal)) == 0){
                        // Cash discount is enabled and nothing has been paid yet
                        cash_discount_container.setVisibility(View.VISIBLE);
                        String cashDiscountFormat = getString(R.string.money_unit) + PriceStringFormat.formatWithScale2(mParentOrderBean.getTotalCashDiscount());
                        tv_cash_discount.setText("-" + cashDiscountFormat);
                    }
                }

                tv_cash_price_total.setText(getString(R.string.money_unit) + PriceStringFormat.formatWithScale2(cashPriceTotal));
                tv_remaining_card_price_total.setText(getString(R.string.money_unit) + PriceStringFormat.formatWithScale2(remainingCardPriceTotal));
                tv_remaining_cash_price_total.setText(getString(R.string.money_unit) + PriceStringFormat.formatWithScale2(remainingCashPriceTotal));
                mTvRealMoney.setText(getString(R.string.money_unit) + PriceStringFormat.formatWithScale2(cardPriceTotal));
            } else {
                tv_card_fee.setText(getString(R.string.money_unit) + PriceStringFormat.formatWithScale2(fee));
                tv_card_price_total.setText(getString(R.string.money_unit) + PriceStringFormat.formatWithScale2(cardPriceTotal));
                tv_cash_price_total.setText(getString(R.string.money_unit) + PriceStringFormat.formatWithScale2(cashPriceTotal));
                tv_remaining_card_price_total.setText(getString(R.string.money_unit) + PriceStringFormat.formatWithScale2(remainingCardPriceTotal));
                tv_remaining_cash_price_total.setText(getString(R.string.money_unit) + PriceStringFormat.formatWithScale2(remainingCashPriceTotal));
                mTvRealMoney.setText(getString(R.string.money_unit) + PriceStringFormat.formatWithScale2(cardPriceTotal));
            }
        });

        ll_btn.setVisibility(View.VISIBLE);
        // Hides the buttons for a goods split (status 1, splitType 1) in which this customer has
        // no goods, matching the check in private_goPay.
        if (mParentOrderBean.getOrderInfoBean().status == 1 && mParentOrderBean.getOrderInfoBean()
                .splitType == 1) {
            if (mOrderSplitCustomerEntity.goodsList == null || mOrderSplitCustomerEntity.goodsList.isEmpty()) {
                ll_btn.setVisibility(View.GONE);
            }
        }
        // Pickup actions follow the parent order's ext pickupStatus, parsed by
        // OrderExtPickupStatus.with.
        updatePickupActions(OrderExtPickupStatus.with(mParentOrderBean.getOrderExtInfo().pickupStatus));
        // Service fees come from the customer's share, with tax rows and plain rows split out.
        updateServiceFeeView(mParentOrderBean.getOrderInfoBean(), mOrderSplitCustomerEntity);
    }

    /**
     * Returns true as soon as any record reports canVoid through PaymentCancelPayDataModel; an
     * empty list gives false. showMoreContextMenu uses the result to label Refund as "void refund"
     * or as "refund".
     */
    private boolean canVoid(List<PaymentRecordEntity> recordEntityList) {
        for (PaymentRecordEntity recordEntity : recordEntityList) {
            PaymentCancelPayDataModel cancelPayDataModel = new PaymentCancelPayDataModel(recordEntity, false);
            if (cancelPayDataModel.canVoid()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Renders a whole order from mOrderBean. The item batching, fee rows and remaining-amount
     * handling follow the same rules as initChildView, with order-level values in place of the
     * customer's.
     */
    private void initParentView() {
        if (!TextUtils.isEmpty(mOrderBean.getClientName())) {
            llClientName.setVisibility(View.VISIBLE);
            tv_client_name.setText(mOrderBean.getClientName());
        }
        if (!TextUtils.isEmpty(mOrderBean.getClientPhone())) {
            llClientPhone.setVisibility(View.VISIBLE);
            tvClientPhone.setText(mOrderBean.getClientPhone());
        }
        if (!TextUtils.isEmpty(mOrderBean.getClientFullAddress())) {
            address_container.setVisibility(View.VISIBLE);
            tv_address.setText(mOrderBean.getClientFullAddress());
        }
        OrderFoodListAdapter listAdapter = new OrderFoodListAdapter();
        listAdapter.setMainOrder(mOrderBean.getOrderInfoBean());
        mRecyclerOrder.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerOrder.addItemDecoration(new LinearSpacesItemDecoration(10));
        mRecyclerOrder.setNestedScrollingEnabled(false);
        mRecyclerOrder.setAdapter(listAdapter);
        // Mode 1 shows the order's oid as its number.
        mTvOrderId.setText("#" + mOrderBean.getOid());

        PayRecordAdapter payRecordAdapter = new PayRecordAdapter();
        rv_record_pay.setLayoutManager(new LinearLayoutManager(getActivity()));
        rv_record_pay.addItemDecoration(new LinearSpacesItemDecoration(10));
        rv_record_pay.setNestedScrollingEnabled(false);
        rv_record_pay.setAdapter(payRecordAdapter);
        payRecordAdapter.setNewData(mOrderBean.getPaymentRecordList());
        // Print tap on a payment record. It prints every trade-receipt scheme for mOrderBean
        // directly; no copy is made here.
        payRecordAdapter.setOnItemChildClickListener((baseQuickAdapter, view, i) -> {
            if (AntiShake.check("payRecordAdapter")) return;
            PaymentRecordEntity item = payRecordAdapter.getItem(i);
            if (view.getId() == R.id.iv_print) {
                List<PrintSchemeEntity> selectedList = new ArrayList<>();
                List<PrintSchemeEntity> printSchemeList = NewPrintManger.INSTANCE.getTradeReceiptSchemeList(mOrderBean);
                selectedList.addAll(printSchemeList);
                NewPrintManger.INSTANCE.printOrderTradeReceiptInfo(ActivtyInstance.getInstance().current(), selectedList, mOrderBean, item, PrintBusinessDataExt.Companion.manualOrderDataExt());
            }
        });

        String typeName = DiningMethodsNameManager.getPosOrderDiningMethodsName(getContext(), mOrderBean.getOrderInfoBean().type, mOrderBean.getOrderType());
        tv_type.setText(typeName);
        if (mOrderBean.getType() == OrderTypeEnum.DINE_IN) {
            tv_table_num_mark.setText(R.string.table_name);
        } else {
            // Non-dine-in orders use a different label here than in initChildView.
            tv_table_num_mark.setText(R.string.table_no_text);
        }
        tvTitle.setText(mOrderBean.getOrderInfoStatus().getName());

        OrderStatusFilter orderStatus = mOrderBean.getOrderInfoStatus();
        if (orderStatus == OrderStatusFilter.WAIT) {
            tvTitle.setTextColor(Color.parseColor("#FF6000"));
        } else if (orderStatus == OrderStatusFilter.PAYING_PART || orderStatus == OrderStatusFilter.DISCHARGEING_PART) {
            moreContextMenu.add(OrderMoreContextMenu.Refund);
        }
        if (!TextUtils.isEmpty(mOrderBean.getClientPhone()) && TimeUtils.diffInDays(mOrderBean.getTime()) <= 30) {
            moreContextMenu.add(0, OrderMoreContextMenu.SMSPickup);
        }
        if (TextUtils.isEmpty(mOrderBean.getNumCard())) {
            mTvTableNum.setText(ResourcesUtils.getString(R.string.no_data_placeholder));
        } else {
            mTvTableNum.setText(mOrderBean.getNumCard());
        }
        mTvMoneyTotal.setText(getString(R.string.money_unit) + PriceStringFormat.formatWithScale2(mOrderBean.getTotalPrice() + ""));
        mTvOrderTime.setText(TimeUtils.getUSTime(mOrderBean.getTime()));
        // Kiosk orders (user id equal to Constants.USER_KIOSK) hide the server row, so no operator
        // is shown or tapped for them.
        if (TextUtils.equals(Constants.USER_KIOSK, mOrderBean.getUserId())) {
            server_container.setVisibility(View.GONE);
        } else {
            mTvOrderOperator.setText(mOrderBean.getOperator());
        }
        mTvNote.setText(Objects.equals(mOrderBean.getNote(), "") ? "-" : mOrderBean.getNote());
        if (TextUtils.isEmpty(mOrderBean.getNote())) {
            mNoteContainer.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(mOrderBean.getFreeTaxNum())) {
            ll_free_tax_no.setVisibility(View.VISIBLE);
            tv_free_tax_no.setText(mOrderBean.getFreeTaxNum());
        } else {
            ll_free_tax_no.setVisibility(View.GONE);
        }
        // Only mode 1 shows a private note. The container is shown when the note is non-empty, and
        // otherwise keeps its layout visibility.
        if (!TextUtils.isEmpty(mOrderBean.getPrivateNote())) {
            mTvPrivateNote.setText(mOrderBean.getPrivateNote());
            mPrivateNoteContainer.setVisibility(View.VISIBLE);
        }

        List<OrderListBean> foodOrderList = new ArrayList<>();
        long lastFoodTime = 0;// Time of the last item that showed its order date
        String lastFoodDateOperator = "";// Sending operator of the last item that showed its order date
        for (OrderInfoBean.OrderGoodsBean item : OrderManager.mergeProduct(mOrderBean.getOrderInfoBean().list)) {
            OrderListBean orderListBean = new OrderListBean();
            orderListBean.setOrderGoodsBean(item);
            if (orderListBean.isOrdered()) {
                OrderItemEntity.ItemExtInfo extInfo ;
                if (TextUtils.isEmpty(item.extInfo)) {
                    extInfo = new OrderItemEntity.ItemExtInfo();
                } else {
                    extInfo = GsonUtil.fromJson(item.extInfo, OrderItemEntity.ItemExtInfo.class);
                }

                if (!TextUtils.isEmpty(extInfo.mealSendOperatorName)) {
                    if (item.time == lastFoodTime
                            && Objects.equals(extInfo.mealSendOperatorName, lastFoodDateOperator)) {
                        orderListBean.showFoodOrderDate = false; // Same batch as the previous item, hide the date
                    } else {
                        lastFoodTime = item.time;
                        lastFoodDateOperator = extInfo.mealSendOperatorName;
                        orderListBean.showFoodOrderDate = true;
                    }
                } else {
                    if (item.time == lastFoodTime) {
                        orderListBean.showFoodOrderDate = false; // Same batch as the previous item, hide the date
                    } else {
                        lastFoodTime = item.time;
                        orderListBean.showFoodOrderDate = true;// New batch, show the date
                    }
                }
            } else {
                orderListBean.showFoodOrderDate = false;
            }
            foodOrderList.add(orderListBean);
        }
        listAdapter.setNewData(foodOrderList);

        List<OrderListBean> orderGoodsList = new ArrayList<>();
        for (OrderInfoBean.OrderGoodsBean itemGoods : mOrderBean.getOrderInfoBean().list) {
            OrderListBean orderListBean = new OrderListBean();
            orderListBean.setOrderGoodsBean(itemGoods);
            orderGoodsList.add(orderListBean);
        }

        // Member and coupon deductions default to "0" when null and are shown as negative amounts.
        // Their rows are hidden below when the value is zero.
        tv_order_points_deduction.setText("-" + getString(R.string.money_unit) + PriceStringFormat.formatWithScale2("" + CommonUtil.checkNull(mOrderBean.getMemberDeductPrice(), "0")));//members deducted

        tv_order_coupon_deduction.setText("-" + getString(R.string.money_unit) + PriceStringFormat.formatWithScale2("" + CommonUtil.checkNull(mOrderBean.getActualCouponDeductPrice(), "0")));

        mTvDiscountMoney.setText("-" + getString(R.string.money_unit) + PriceStringFormat.formatWithScale2(CommonUtil.checkNull(mOrderBean.getDiscountPrice() + "", "0")));//Discount amount
        // The tip and the three fee texts are shown as stored, without rounding to two places.
        tv_g_tip.setText(getString(R.string.money_unit) + mOrderBean.getGTipPrice());//g_tip
        tv_package_fee.setText(getString(R.string.money_unit) + mOrderBean.getPickFeePrice());
        tv_delivery_fee.setText(getString(R.string.money_unit) + mOrderBean.getDeliveryFeePrice());
        tv_convenience_amount.setText(getString(R.string.money_unit) + mOrderBean.getConvFeePrice());
        if (new BigDecimal(CommonUtil.checkNull(mOrderBean.getConvFeePrice(), "0")).compareTo(BigDecimal.ZERO) == 0) {
            convenience_container.setVisibility(View.GONE);
        }
        try {
            // A null or non-numeric discount or tip throws here. The exception is ignored and the
            // row stays as laid out.
            if (new BigDecimal(mOrderBean.getDiscountPrice()).compareTo(BigDecimal.ZERO) == 0) {
                mDiscountContainer.setVisibility(View.GONE);
            }
        } catch (Exception e) {
        }
        try {
            if (new BigDecimal(mOrderBean.getGTipPrice()).compareTo(BigDecimal.ZERO) == 0) {
                g_tip_container.setVisibility(View.GONE);
            }
        } catch (Exception e) {
        }
        try {
            BigDecimal memberDeduct = new BigDecimal(CommonUtil.checkNull(mOrderBean.getMemberDeductPrice(), "0"));
            points_container.setVisibility(memberDeduct.compareTo(BigDecimal.ZERO) == 0 ? View.GONE : View.VISIBLE);
        } catch (Exception e) {
        }
        BigDecimal cutPrice = new BigDecimal(CommonUtil.checkNull(mOrderBean.getActualCouponDeductPrice(), "0"));
        coupon_container.setVisibility(cutPrice.compareTo(BigDecimal.ZERO) == 0 ? View.GONE : View.VISIBLE);


        // Pickup actions are set before Cancel is appended, so Cancel lands after anything
        // updatePickupActions placed at the front.
        updatePickupActions(OrderExtPickupStatus.with(mOrderBean.getExtInfo().pickupStatus));

        if (OrderBeanExt.INSTANCE.isEditable(mOrderBean.getOrderInfoBean())){
            moreContextMenu.add(OrderMoreContextMenu.Cancel);
        }
        if (new BigDecimal(CommonUtil.checkNull(mOrderBean.getDeliveryFeePrice(), "0")).compareTo(BigDecimal.ZERO) == 0) {
            delivery_fee_container.setVisibility(View.GONE);
        }else{
            delivery_fee_container.setVisibility(View.VISIBLE);
        }

        if (new BigDecimal(CommonUtil.checkNull(mOrderBean.getPickFeePrice(), "0")).compareTo(BigDecimal.ZERO) == 0) {
            package_fee_container.setVisibility(View.GONE);
        }else{
            package_fee_container.setVisibility(View.VISIBLE);
        }

        String percentStr = "";
        // Mode 1 compares the discount method with the literal 2 rather than with the enum ordinal
        // used in initChildView.
        if (mOrderBean.getOrderInfoBean().discountMethod == 2) {
            String perStr = mOrderBean.getOrderInfoBean().discountPercentage
                    + "%";
            percentStr = "(" + perStr + ")";
        }
        if (TextUtils.isEmpty(percentStr)) {
            discount_percent_text_view.setVisibility(View.GONE);
        } else {
            discount_percent_text_view.setVisibility(View.VISIBLE);
            discount_percent_text_view.setText(percentStr);
        }

        // A null split entity makes the order compute its remaining amounts for the whole order.
        mOrderBean.updateRemainingAmount(null, (fee, cashPriceTotal, cardPriceTotal, remainingCashPriceTotal, remainingCardPriceTotal) -> {

            if (new BigDecimal(cardPriceTotal).compareTo(new BigDecimal(remainingCardPriceTotal)) == 0) {
                remaining_card_price_total_container.setVisibility(View.GONE);
                remaining_cash_price_total_container.setVisibility(View.GONE);
            }
            // With a zero fee the card fee and card total rows hide. Unlike mode 2, the cash total
            // row stays visible unless cash discount is off. With cash discount on and nothing
            // paid yet, the cash discount row shows the order's total cash discount as negative.
            if (new BigDecimal(fee).compareTo(BigDecimal.ZERO) == 0) {
                card_fee_container.setVisibility(View.GONE);
                card_price_total_container.setVisibility(View.GONE);
                // Cash discount is not enabled
                if (!CashDiscountCalculator.INSTANCE.isCashDiscountEnable(mOrderBean.getCashDiscountType(), mOrderBean.getServiceFeeList())) {
                    remaining_card_price_total_container.setVisibility(View.GONE);
                    cash_price_total_container.setVisibility(View.GONE);
                } else {
                    if(new BigDecimal(cardPriceTotal).compareTo(new BigDecimal(remainingCardPriceTotal)) == 0){
                        // Cash discount is enabled and nothing has been paid yet
                        cash_discount_container.setVisibility(View.VISIBLE);
                        String cashDiscountFormat = getString(R.string.money_unit) + PriceStringFormat.formatWithScale2(mOrderBean.getTotalCashDiscount());
                        tv_cash_discount.setText("-" + cashDiscountFormat);
                    }
                }

                tv_cash_price_total.setText(getString(R.string.money_unit) + PriceStringFormat.formatWithScale2(cashPriceTotal));
                tv_remaining_card_price_total.setText(getString(R.string.money_unit) + PriceStringFormat.formatWithScale2(remainingCardPriceTotal));
                tv_remaining_cash_price_total.setText(getString(R.string.money_unit) + PriceStringFormat.formatWithScale2(remainingCashPriceTotal));
                mTvRealMoney.setText(getString(R.string.money_unit) + PriceStringFormat.formatWithScale2(cardPriceTotal));
            } else {
                tv_card_fee.setText(getString(R.string.money_unit) + PriceStringFormat.formatWithScale2(fee));
                tv_card_price_total.setText(getString(R.string.money_unit) + PriceStringFormat.formatWithScale2(cardPriceTotal));
                tv_cash_price_total.setText(getString(R.string.money_unit) + PriceStringFormat.formatWithScale2(cashPriceTotal));
                tv_remaining_card_price_total.setText(getString(R.string.money_unit) + PriceStringFormat.formatWithScale2(remainingCardPriceTotal));
                tv_remaining_cash_price_total.setText(getString(R.string.money_unit) + PriceStringFormat.formatWithScale2(remainingCashPriceTotal));
                mTvRealMoney.setText(getString(R.string.money_unit) + PriceStringFormat.formatWithScale2(cardPriceTotal));
            }
        });
        // No split entity is passed, so the order's own service fee string and cash discount are
        // used.
        updateServiceFeeView(mOrderBean.getOrderInfoBean(), null);
    }

    /**
     * Single click entry point. The AntiShake key "click" is shared by every button. In mode 2 the
     * customer id comes from the share, falling back to the customer attached to the parent. mExt
     * then validates the order: REFRESH posts OrderRefresh and drops the click; any other result
     * runs the action on the main thread.
     */
    public void onViewClicked(View view) {
        if (AntiShake.check("click")) {
            return;
        }
        String customerId = null;
        OrderBean orderBean;
        if (mFragmentType == 1) {
            orderBean = mOrderBean;
        } else {
            orderBean = mParentOrderBean;
            if (mOrderSplitCustomerEntity != null) {
                customerId = mOrderSplitCustomerEntity.customerId;
            }
            if (TextUtils.isEmpty(customerId) && mParentOrderBean != null && mParentOrderBean.getCustomerEntity() != null) {
                customerId = mParentOrderBean.getCustomerEntity().customerId;
            }
        }
        mExt.checkOrderValidityOnClick(orderBean, customerId, (isCheckSuccess, orderBeanLatest) -> {
            // The callback can arrive after the fragment has lost its activity; in that case it
            // does nothing.
            if ( _mActivity == null ) {
                return null;
            }
            if ( isCheckSuccess == CheckOrderValidityOnClickEnum.REFRESH ) {
                EventBusActivityScope.getDefault(getActivity()).post(new OrderRefresh());
            } else {
                MainThreadExecutor.runOnMainThread(() -> {
                    switch (view.getId()) {
                        case R.id.receipt_btn:
                            // Printing needs the Print permission; printTicket runs only after the
                            // grant dialog confirms.
                            GrantDialog.Builder.newInstance(getContext(), UserPermissionEnum.Print).show(confirmedDialog -> {
                                printTicket();
                            });
                            break;
                        case R.id.edit_btn:
                            // The host is closed before navigating, so the detail panel does not
                            // stay open behind the cart or pay page.
                            if (null != closeSelfInterface) {
                                closeSelfInterface.closeSelf();
                            }
                            goOrder();
                            break;
                        case R.id.ll_delivery_name:
                            showDeliveryPersonPop();
                            break;
                        case R.id.btn_food_checkout:
                            // isGoPay may block with a dialog. Payment also needs a loaded user
                            // entity; without one a toast asks to retry and nothing closes.
                            if (isGoPay()) {
                                if (GlobalDataManger.INSTANCE.getUserManger().getUserEntity() == null ) {
                                    ToastCustomUtils.showToastHint(getContext(),"userEntity not obtained, please try again");
                                    return;
                                }
                                if (null != closeSelfInterface) {
                                    closeSelfInterface.closeSelf();
                                }
                                goPay();
                            }
                            break;
                        case R.id.more_btn:
                            showMoreContextMenu(view);
                            break;
                        case R.id.tv_order_operator:
                            showWaiterPop();
                            break;
                    }
                });
            }
            return null;
        });
    }

    /**
     * Rebuilds shownContextMenu from moreContextMenu on every show. Each option's value is its
     * enum's integer as a string, and the listener turns it back through parseInt. SMSPickup,
     * Reprint, Refund and Delivery get labels computed here; the others use getLabelName.
     */
    private void showMoreContextMenu(View view) {
        OrderBean orderBean = mFragmentType == 1 ? mOrderBean : mParentOrderBean;
        shownContextMenu.clear();
        for (OrderMoreContextMenu it : this.moreContextMenu) {
            String label = OrderMoreContextMenu.Companion.getLabelName(it);
            Integer value = it.getValue();
            switch (it) {
                case SMSPickup:
                    label = getResources().getString(R.string.sms_pickup_alert);
                    break;
                case Reprint:
                    label = getResources().getString(R.string.print_goods);
                    break;
                case Refund:
                    List<PaymentRecordEntity> canVoidRecords= new ArrayList<>();
                    // Refund picks its records by whether mOrderBean is set: that order's records,
                    // or the parent's unrefunded records among this customer's payment records.
                    if (mOrderBean != null){
                        canVoidRecords = mOrderBean.getUnFullRefundRecordList(mOrderBean.getPaymentRecordList());
                    }else {
                        canVoidRecords = mParentOrderBean.getUnFullRefundRecordList(mOrderSplitCustomerEntity.paymentRecordList);
                    }
                    label = canVoid(canVoidRecords) ? getResources().getString(R.string.void_refund) : getResources().getString(R.string.refund_mark);
                    break;
                case Delivery:
                    switch (orderBean.getDeliveryStatus()) {
                        case Pending:
                            label = getResources().getString(R.string.googlemap_delivery_behavior_departure);
                            break;
                        case Delivering:
                            label = getResources().getString(R.string.googlemap_delivery_behavior_arrived);
                            break;
                        default:
                            // A Delivery entry whose status is neither Pending nor Delivering gets
                            // the literal label "unknow".
                            label = "unknow";
                            break;
                    }
                    break;
            }
            this.shownContextMenu.add(new OptionsPopX.Option(label, value.toString()));
        }
        // The listener is attached only when the popup is first created. finalOrderBean is
        // therefore the bean in use at that moment, and the Delivery branch keeps using it later.
        if (this.morePop == null) {
            this.morePop = new OptionsPopX<>(getContext(), getResources().getDimensionPixelSize(R.dimen.front_400px));
            this.morePop.checkedEffect = false;
            OrderBean finalOrderBean = orderBean;
            this.morePop.setOnItemListener((position, option) -> {
                // The tapped position indexes shownContextMenu, which is the list passed to
                // setOptions just before showing, so positions line up.
                switch (OrderMoreContextMenu.Companion.parseInt(this.shownContextMenu.get(position).value)) {
                    case SMSPickup:
                        this.noticePickup();
                        break;
                    case Reprint:
                        PosOrderActionsCreator.doActionRePrintGood(mFragmentType == 1 ? mOrderBean : mParentOrderBean, mOrderSplitCustomerEntity);
                        break;
                    case Refund:
                        this.refundOfOrder();
                        break;
                    case Delivery:
                        // After the status update, a delivery that reached Completed loses its
                        // menu entry and the more button is recomputed. The delivery rows are
                        // refreshed in every case.
                        PosOrderActionsCreator.updateDeliveryStatus(finalOrderBean, () -> {
                            if (finalOrderBean.getDeliveryStatus() == OrderDeliveryStatus.Completed) {
                                moreContextMenu.remove(OrderMoreContextMenu.Delivery);
                                more_btn.setVisibility(!moreContextMenu.isEmpty() ? View.VISIBLE : View.GONE);
                            }
                            updateDeliveryInfo();
                            return null;
                        });
                        break;
                    // PICKUP_NOTIFY and PREPARED both request WAIT_PICKUP; they differ only in the
                    // force flag sent to the server.
                    case PICKUP_NOTIFY:
                        this.updatePickupStatus(OrderExtPickupStatus.WAIT_PICKUP, true);
                        break;
                    case PREPARED:
                        this.updatePickupStatus(OrderExtPickupStatus.WAIT_PICKUP, false);
                        break;
                    case PICKED_UP:
                        this.updatePickupStatus(OrderExtPickupStatus.TAKEN, false);
                        break;
                    case Cancel:
                        cancelOfOrder();
                        break;
                    case Robot:
                        robotDelivery();
                        break;
                }
            });
        }
        // Options are replaced on each show. The popup is kept after dismiss and shown with no
        // animation, so onTick can relabel it later.
        this.morePop.setOptions(this.shownContextMenu);
        XPopupExt.showWith(view, morePop, PopupPosition.Top, false, popup -> {
            popup.isViewMode(true);
            popup.isDestroyOnDismiss(false); //对于只使用一次的弹窗，建议设置为true
            popup.animationDuration(0);
        });
    }

    /**
     * Needs the ChangeEmployee permission. The operator label changes as soon as a waiter is
     * picked, before the server answers. modifyCustomer receives an empty customer id in mode 1
     * and this share's id in mode 2. Non-null returned data goes to updateOrderInfoInterface.
     */
    private void showWaiterPop() {
        GrantDialog.Builder.newInstance(getContext(), UserPermissionEnum.ChangeEmployee).show(granted -> {
            OrderBean orderBean = mFragmentType == 1 ? mOrderBean : mParentOrderBean;
            SelectWaiterPop pop = new SelectWaiterPop(getContext());
            pop.setOnlineOption(orderBean.isOnline());
            pop.setCallBack(waiterViewModel -> {
                updateUserInfo(waiterViewModel.getShopUserEntity().headImg, waiterViewModel.getShopUserEntity().userName);
                if (mFragmentType == 1) {
                    OrderPresenterImpl.getInstance().modifyCustomer(mOrderBean.getOrderInfoBean().orderId, "",
                            waiterViewModel.getShopUserEntity().accountId,
                            waiterViewModel.getShopUserEntity().userName,
                            (data, msg, code) -> {
                                if (data != null) {
                                    if (null != updateOrderInfoInterface) {
                                        updateOrderInfoInterface.updateOrderInfo((OrderInfoBean) data);
                                    }
                                }
                            });
                } else {
                    OrderPresenterImpl.getInstance().modifyCustomer(mParentOrderBean.getOrderInfoBean().orderId, mOrderSplitCustomerEntity.customerId,
                            waiterViewModel.getShopUserEntity().accountId,
                            waiterViewModel.getShopUserEntity().userName,
                            (data, msg, code) -> {
                                if (data != null) {
                                    if (null != updateOrderInfoInterface) {
                                        updateOrderInfoInterface.updateOrderInfo((OrderInfoBean) data);
                                    }
                                }
                            });
                }
                return null;
            });
            XPopupExt.show(mTvOrderOperator, pop);
        });
    }

    /**
     * Opens the delivery-person picker only for delivery orders. When the shop setting
     * deliveryOrderSelectPersonEnable is 0 or less and delivery has not started (status None),
     * nothing opens. If the shop settings are not loaded, that check is skipped and the picker
     * opens.
     */
    private void showDeliveryPersonPop() {
        OrderBean orderBean = mFragmentType == 1 ? mOrderBean : mParentOrderBean;
        if (orderBean.getType() != OrderTypeEnum.DELIVERY) {
            return;
        }
        if (GlobalDataManger.getShopInfoManger() != null && GlobalDataManger.getShopInfoManger().getShopSettingEntity() != null) {
            if (GlobalDataManger.getShopInfoManger().getShopSettingEntity().deliveryOrderSelectPersonEnable <= 0
                    && orderBean.getDeliveryStatus() == OrderDeliveryStatus.None) {
                return;
            }
        }
        SelectDeliveryDialog selectDeliveryDialog = new SelectDeliveryDialog(requireContext(), orderBean.getOrderInfoBean().deliveryPersonId);
        selectDeliveryDialog.setCallbackConfirm(shopUserEntity -> {
            String deliveryPersonId = shopUserEntity.accountId;
            String deliveryPersonName = shopUserEntity.userName;
            // The status argument is Pending only when the order is still None; null leaves the
            // status alone. On success the local bean gets the new person. A None order is set to
            // Pending, and its Delivery action is removed and re-added so it appears once, at the
            // end.
            PosOrderActionsCreator.updateDeliveryInfo(
                    orderBean.getOrderId(),
                    orderBean.getDeliveryStatus() == OrderDeliveryStatus.None ? OrderDeliveryStatus.Pending : null,
                    deliveryPersonId,
                    () -> {
                        orderBean.getOrderInfoBean().deliveryPersonId = deliveryPersonId;
                        orderBean.getOrderInfoBean().deliveryPersonUserName = deliveryPersonName;

                        if (orderBean.getDeliveryStatus() == OrderDeliveryStatus.None) {
                            orderBean.getOrderInfoBean().deliveryStatus = OrderDeliveryStatus.Pending.getType();
                            moreContextMenu.remove(OrderMoreContextMenu.Delivery);
                            moreContextMenu.add(OrderMoreContextMenu.Delivery);
                        }
                        updateDeliveryInfo();
                        return null;
                    }
            );
            return null;
        });
        selectDeliveryDialog.show();
    }

    /**
     * To judge is can pay
     * 判断 goPay的时候，是否存在的“延期出餐”或者“暂存”的菜品
     */
    private boolean isGoPay() {
        // Pay-first orders may always be paid. Otherwise the goods to check are the whole order
        // (mode 1), the parent's list for an amount split, or the attached customer's goods for
        // other splits. Any delayed or not-yet-ordered item blocks payment with a dialog. A null
        // list lets payment go ahead.
        boolean isPayFirst;
        List<OrderInfoBean.OrderGoodsBean> goodsBeanList;
        if (mFragmentType == 1) {
            isPayFirst = mOrderBean.isPayFirst();
            goodsBeanList = mOrderBean.getOrderInfoBean().list;
        } else if (mParentOrderBean.splitType == OrderSplitType.AMOUNT.ordinal()) {
            isPayFirst = mParentOrderBean.isPayFirst();
            goodsBeanList = mParentOrderBean.getOrderInfoBean().list;
        } else {
            isPayFirst = mParentOrderBean.isPayFirst();
            OrderSplitCustomerEntity customerEntity = mParentOrderBean.getCustomerEntity();
            goodsBeanList = customerEntity != null ? customerEntity.goodsList : null;
        }
        if (isPayFirst) return true;

        if (goodsBeanList != null && hasItemDelayOrSaved(goodsBeanList)) {
            ZBSDialogManger.showDialog(getContext(), "", ResourcesUtils.getString(R.string.exist_delay_and_unsent_denied_pay), false, v -> {
            });
            return false;
        }
        return true;
    }

    /**
     * @param goodsBeans Whether there is a delayed dish and a temporary storage storage check
     *  检查是否存在延期和暂存的菜品
     */
    private boolean hasItemDelayOrSaved(List<OrderInfoBean.OrderGoodsBean> goodsBeans) {
        // True when any item is delayed now or has a save status other than ORDERED. Null and
        // empty lists both give false.
        return goodsBeans != null && goodsBeans.stream().anyMatch(goods -> goods.isDelayNow() || goods.saveStatus != GoodsSaveStatus.ORDERED.ordinal());
    }

    /**
     * Shares its AntiShake key with goOrder, so tapping pay right after edit, or the reverse, is
     * ignored. The order-lock check runs before the order is reloaded.
     */
    private void goPay() {
        if (AntiShake.check("Enter ORDER")) {
            return;
        }
        LockOrderManger.INSTANCE.checkOrderEnter(getOrderId(), true, isCanEnter -> {
            private_goPay();
            return null;
        });
    }

    /**
     * Reloads the order by parent id and delivers every result on the UI thread. If the split
     * state no longer fits this view (unsplit while in mode 2, split while in mode 1), it shows
     * "order details modified" and never calls the callback, so the caller's success path does not
     * run.
     */
    private void getOrderInfo(String orderId, BaseModel.Callback<OrderBean> callback) {
        mPresent.getOrderInfoByParentId(orderId, new BaseModel.Callback<OrderBean>() {
            @Override
            public void onSuccess(OrderBean data) {
                _mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if ( (data.getSplitType() == 0 && mFragmentType == 2)
                                || (data.getSplitType() > 0 && mFragmentType == 1)) {
                            ToastUtil.showToast(R.string.order_details_modified);
                            return;
                        }
                        callback.onSuccess(data);
                    }
                });
            }

            @Override
            public void onError(String s) {
                _mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        callback.onError(s);
                    }
                });
            }

            @Override
            public void onFailure(int errorCode, String error) {
                _mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        callback.onFailure(errorCode, error);
                    }
                });
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Reloads the order, checks it can be paid, asks for the maximum-discount grant, then opens
     * the pay page with the reloaded order stored globally. An empty order id stops it before any
     * request.
     */
    private void private_goPay() {
        String orderId;
        if (mFragmentType == 1) {
            orderId = mOrderBean.getOrderId();
        } else {
            orderId = mParentOrderBean.getOrderId();
        }
        if (TextUtils.isEmpty(orderId)) {
            return;
        }
        getOrderInfo(orderId, new BaseModel.Callback<OrderBean>() {
            @Override
            public void onSuccess(OrderBean data) {
                List<OrderInfoBean.OrderGoodsBean> list = data.getOrderInfoBean().list;
                boolean needUpdateMasterStatus = true;
                // In mode 2 the reloaded order gets this customer attached. A goods split needs
                // the customer to have goods, and those goods replace the list checked below.
                // prepareSplitGoodsInfo runs next; if goods are still unassigned afterwards, the
                // master status is not updated after payment.
                if (mFragmentType == 2) {
                    data.setCustomerEntity(mOrderSplitCustomerEntity);
                    if (mParentOrderBean.getSplitType() == 1) {
                        if (mOrderSplitCustomerEntity.goodsList == null || mOrderSplitCustomerEntity.goodsList.isEmpty()) {
                            ProgressEventKt.hideNormalLoading();
                            ToastUtil.showToast(R.string.splite_order_has_no_food);
                            return;
                        } else {
                            list = mOrderSplitCustomerEntity.goodsList;
                        }
                    }

                    TableOrderMenuFragmentSplitExt.INSTANCE.prepareSplitGoodsInfo(data);
                    if (data.getOrderInfoBean().unSplitGoodsList.size() != 0) {
                        needUpdateMasterStatus = false;
                    }
                }

                // Weighed goods whose dishType is not 1 must have a weight. A value of "0", or
                // text that does not parse (it stays 0), is below 0.000001 and blocks payment;
                // "0.5" passes.
                if (list != null) {
                    for (OrderInfoBean.OrderGoodsBean goods : list) {
                        if (goods.dishType != 1 && goods.isWeight()) {
                            double weight = 0;
                            try {
                                weight = Double.parseDouble(goods.goodsWeight);
                            } catch (Exception e) {
                            }
                            if (weight < 0.000001) {
                                ProgressEventKt.hideNormalLoading();
                                ToastUtil.showToast(R.string.tip_bill_with_weight_zero);
                                return;
                            }
                        }
                    }
                }

                if (getContext() == null) {
                    ProgressEventKt.hideNormalLoading();
                    return;
                }
                // Safety timer: if the grant flow never answers, the loading indicator is hidden
                // after 30 s. The grant callback cancels the timer before hiding it itself.
                Runnable runnable = () -> ProgressEventKt.hideNormalLoading();
                if (getView() != null) {
                    getView().postDelayed(runnable, 30 * 1000);
                }
                // Copied into a final local so the lambda below can capture it.
                boolean needUpdateMasterStatus1 = needUpdateMasterStatus;
                GrantDialog.Operations.maximumDiscount(getContext(), data, false, dialog -> {
                    addBaseShowView(dialog);
                }, (isGranted, dialog) -> {
                    if (getView() != null) {
                        getView().removeCallbacks(runnable);
                    }
                    ProgressEventKt.hideNormalLoading();
                    Bundle args = new Bundle();
                    args.putBoolean("enter_from_detail", true);
                    data.needUpdateMasterStatus = needUpdateMasterStatus1;
                    GlobalDataManger.INSTANCE.setOrderBean(data);
                    LogReport.i(LogModuleEnum.ORDER.getDescriptionZh(), LogModuleEnum.ORDER.getDescriptionEn(),
                            "从订单未支付详情页面进入：" + "orderId = " + data.getOrderInfoBean().orderId + ";orderNo = " + data.getOrderInfoBean().orderNo+";customerId = " + (mOrderSplitCustomerEntity == null ? null : mOrderSplitCustomerEntity.customerId)+";customerNo = " + (mOrderSplitCustomerEntity == null ? null : mOrderSplitCustomerEntity.orderNo),LogModuleEnum.ORDER);
                    AppRouter.toPosPayPage(data, mOrderSplitCustomerEntity != null ? mOrderSplitCustomerEntity.customerId : null, args);
                });
            }

            @Override
            public void onError(String s) {
                ProgressEventKt.hideNormalLoading();
                ToastUtil.showToast(s);
            }

            @Override
            public void onFailure(int errorCode, String error) {
                ProgressEventKt.hideNormalLoading();
                ToastUtil.showToast(error);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Voids the order, or this customer's share when mOrderBean is null, after the CancelOrder
     * permission is granted. The dialog shows the actual price in the title, order number, total
     * and tip in the content, and the typed reason. Both outcomes release the order lock, hide
     * loading and restore full screen; success also pushes the new order info to
     * updateOrderInfoInterface.
     */
    private void voidAllOrder(String reason) {
        String oid = mOrderBean != null ? mOrderBean.getOid() : mOrderSplitCustomerEntity.orderNo;
        String totalPrice = mOrderBean != null ? mOrderBean.getTotalPriceStr() : mOrderSplitCustomerEntity.totalPrice;
        String tipPrice = (mOrderBean != null ? mOrderBean.getTipPrice() : mOrderSplitCustomerEntity.tipPrice);
        String actualPrice = mOrderBean != null ? mOrderBean.getActualPrice() : mOrderSplitCustomerEntity.actualPrice;
        String title = String.format(ResourcesUtils.getString(R.string.grant_title_void_format), actualPrice);
        String content = ResourcesUtils.getString(R.string.grant_content_format2, oid, totalPrice, tipPrice);
        String remark = String.format(ResourcesUtils.getString(R.string.grant_reason_format), reason);
        // Whether permission
        // 是否授权
        GrantDialog.Builder.newInstance(getContext(), UserPermissionEnum.CancelOrder).setTitle(title).setContent(content).setReason(remark).show2(authentication -> {
            BasePresenter.CallBack getOrderCallBack = new BasePresenter.CallBack<OrderBean>() {
                @Override
                public void onSuccess(OrderBean orderBean) {
                    LockOrderManger.INSTANCE.exitOrder("", null);
                    _mActivity.runOnUiThread(() -> {
                        hideLoading();
                        setFullScreen();
                        if (null != updateOrderInfoInterface) {
                            updateOrderInfoInterface.updateOrderInfo(orderBean.getOrderInfoBean());
                        }
                    });
                }

                @Override
                public void onFail(String msg) {

                    LockOrderManger.INSTANCE.exitOrder("", null);
                    _mActivity.runOnUiThread(() -> {
                        ToastUtil.showToast(msg);
                        hideLoading();
                        setFullScreen();
                    });
                }
            };
            // The grant result is stored before loading starts, ahead of the reload that performs
            // the void.
            CacheModel.resetGrantedInfo(authentication);
            showLoading();
            // The order is reloaded so the void goes ahead only while it is still open.
            new OrderManagerPresentImpl().getOrderInfoByParentId(getOrderId(), new VoidOrderCallback(this, getOrderCallBack, reason));
        });
    }

    private void updateUserInfo(String imageUrl, String userName) {
        mTvOrderOperator.setText(userName);
    }

    /**
     * Maps the delivery status to display text. None, or any status not listed, leaves an empty
     * string, which the overload shows as the placeholder.
     */
    private void updateDeliveryInfo() {
        OrderBean orderBean = mFragmentType == 1 ? mOrderBean : mParentOrderBean;
        String deliveryPersonUserName = orderBean.getOrderInfoBean().deliveryPersonUserName;
        String deliveryStatus = "";
        switch (orderBean.getDeliveryStatus()) {
            case Pending:
                deliveryStatus = ResourcesUtils.getString(R.string.googlemap_delivery_status_pending);
                break;
            case Delivering:
                deliveryStatus = ResourcesUtils.getString(R.string.googlemap_delivery_status_delivering);
                break;
            case Completed:
                deliveryStatus = ResourcesUtils.getString(R.string.googlemap_delivery_status_completed);
                break;
        }
        updateDeliveryInfo(deliveryPersonUserName, deliveryStatus);
    }

    /**
     * Delivery rows are shown only for delivery orders, and then when the shop allows picking a
     * person or delivery has already started. && binds tighter than ||, so the started check
     * stands alone. Example: setting 0 with status Pending shows them; setting 0 with status None
     * hides them. Empty name or status shows the placeholder.
     */
    private void updateDeliveryInfo(String deliveryPersonUserName, String deliveryStatus) {
        String unknown = ResourcesUtils.getString(R.string.no_data_placeholder);
        OrderBean orderBean = mFragmentType == 1 ? mOrderBean : mParentOrderBean;
        boolean showDeliveryDirectory = orderBean.getType() == OrderTypeEnum.DELIVERY && (GlobalDataManger.getShopInfoManger() != null
                && GlobalDataManger.getShopInfoManger().getShopSettingEntity() != null
                && GlobalDataManger.getShopInfoManger().getShopSettingEntity().deliveryOrderSelectPersonEnable > 0
                || orderBean.getDeliveryStatus() != OrderDeliveryStatus.None);
        llDeliveryName.setVisibility(showDeliveryDirectory ? View.VISIBLE : View.GONE);
        tvDeliveryName.setText(TextUtils.isEmpty(deliveryPersonUserName) ? unknown : deliveryPersonUserName);
        llDeliveryStatus.setVisibility(!showDeliveryDirectory ? View.GONE : View.VISIBLE);
        tvDeliveryStatus.setText(TextUtils.isEmpty(deliveryStatus) ? unknown : deliveryStatus);
    }

    /**
     * Start value given to the countdown when a manual pickup SMS is sent.
     */
    private final int countdown = 60; // Countdown time (units: s)
    private CountDownPresent countDownPresent;

    /**
     * Sends the manual pickup SMS. It returns early while a countdown is running, when shop info
     * is missing, or with a toast when the client has no phone. The countdown starts only on
     * success, and the send time is then recorded so initPresenter can resume it. On error the
     * countdown is cancelled. The toast shows success or the error message.
     */
    private void noticePickup() {
        if (countDownPresent != null && countDownPresent.isStart()) {
            return;
        }
        if (GlobalDataManger.INSTANCE.getShopInfoManger().getShopInfo() == null) {
            return;
        }
        (mFragmentType == 1 ? mOrderBean : mParentOrderBean).getOrderTypeEnum();
        String serialNumber = "#" + (mFragmentType == 1 ? mOrderBean.getOrderNo() : mParentOrderBean.getOrderNo());
        (mFragmentType == 1 ? mOrderBean : mParentOrderBean).getNumCard();
        String sid = GlobalDataManger.INSTANCE.getShopInfoManger().getShopInfo().getMerchantId();
        String shopName = GlobalDataManger.INSTANCE.getShopInfoManger().getShopInfo().getMerchantName();
        String orderId = mFragmentType == 1 ? mOrderBean.getOrderId() : mParentOrderBean.getOrderId();
        String clientName = mFragmentType == 1 ? mOrderBean.getClientName() : mParentOrderBean.getClientName();
        String clientPhone = mFragmentType == 1 ? mOrderBean.getClientPhone() : mParentOrderBean.getClientPhone();
        if (TextUtils.isEmpty(clientPhone)) {
            ToastUtil.showToast(R.string.sms_null_mobile);
            return;
        }
        countDownPresent.setStartTime(countdown);
        final String finalOrderId = orderId;
        smsPresent.noticePickup(sid, shopName, serialNumber, clientName, clientPhone,
                (data, error, code) -> _mActivity.runOnUiThread(() -> {
                    if ( error == null ) {
                        SMSPresenter.Companion.recordSmsSendTime(finalOrderId);
                        countDownPresent.start();
                    } else {
                        countDownPresent.cancel();
                    }
                    ToastUtil.showToast(error==null ? ResourcesUtils.getString(R.string.sms_send_success) : error.getMessage());
                }));
    }

    /**
     * Removes all three pickup actions first so repeated calls never duplicate them. When the
     * pickup-screen setting is on and the status is neither NONE nor at or past CANCELED, two are
     * inserted at the front: PICKUP_NOTIFY then PICKED_UP. PREPARED is only ever removed here.
     * more_btn is recomputed on both branches.
     */
    private void updatePickupActions(OrderExtPickupStatus to) {
        // Remove all pickup actions
        moreContextMenu.remove(OrderMoreContextMenu.PREPARED);
        moreContextMenu.remove(OrderMoreContextMenu.PICKED_UP);
        moreContextMenu.remove(OrderMoreContextMenu.PICKUP_NOTIFY);
        boolean settingEnabled = GlobalDataManger.INSTANCE.getShopInfoManger().getSettingsPickupScreen().isEnabled();
        if (settingEnabled && to != OrderExtPickupStatus.NONE) {
            if (to.getCode() < OrderExtPickupStatus.CANCELED.getCode()) {
                // Status control is enabled, then it is added to many actions corresponding to state
                //状态管控是开启状态，则根据状态加入到多操作对应相应状态
                moreContextMenu.add(0, OrderMoreContextMenu.PICKED_UP);
                moreContextMenu.add(0, OrderMoreContextMenu.PICKUP_NOTIFY);
            }
            more_btn.setVisibility(!moreContextMenu.isEmpty() ? View.VISIBLE : View.GONE);
        } else {
            more_btn.setVisibility(!moreContextMenu.isEmpty() ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Only fully paid orders can be marked waiting for pickup or taken; each case has its own
     * toast. Marking taken twice is refused locally. After a successful request, code 1, the local
     * ext info gets the new status code as a string and the menu is rebuilt from it.
     */
    private void updatePickupStatus(OrderExtPickupStatus status, boolean force) {
        OrderInfoBean orderInfoBean = mFragmentType == 1 ? mOrderBean.getOrderInfoBean() : mParentOrderBean.getOrderInfoBean();
        if ( orderInfoBean.paymentStatus != OrderPaymentStatusEnum.FULL_PAID.getStatus()) {
            if ( status == OrderExtPickupStatus.WAIT_PICKUP) {
                ToastUtil.showToast(R.string.op_fail_pickup_notify_pay);
                return;
            } else if ( status == OrderExtPickupStatus.TAKEN ) {
                ToastUtil.showToast(R.string.online_order_not_pay_can_not_pick_up);
                return;
            }
        }
        OrderEntity.OrderExtInfo orderExtInfo = mFragmentType == 1 ? mOrderBean.getOrderExtInfo() : mParentOrderBean.getOrderExtInfo();
        // Already picked up, do not mark it again
        if (status == OrderExtPickupStatus.TAKEN
                && OrderExtPickupStatus.with(orderExtInfo.pickupStatus) == OrderExtPickupStatus.TAKEN)
        {
            ToastUtil.showToast(R.string.op_fail_taken_dup);
            return;
        }
        showLoading();
        SendToContentServer.updateOrderExtPickupStatus(orderInfoBean.orderId, orderInfoBean.orderNo, status, force, new NetCallback<ResponseProtocol<UpdateOrderPickupStatusResult>>() {
            // Set when the SMS step takes over. onComplete then leaves the loading indicator for
            // noticeExtPickupWithSMS to hide.
            boolean hasNext = false;
            @Override
            public void onResult(ResponseProtocol<UpdateOrderPickupStatusResult> result) {
                // Any code other than 1 is a failure. The server message is shown when present,
                // otherwise a generic failure text, and the local status stays unchanged.
                if (result.code != 1) {
                    if (!TextUtils.isEmpty(result.msg)) {
                        ToastUtil.showToast(result.msg);
                    } else {
                        ToastUtil.showToast(R.string.op_fail_pickup_status);
                    }
                    return;
                }
                OrderBean orderBean = mFragmentType == 1 ? mOrderBean : mParentOrderBean;
                OrderEntity.OrderExtInfo orderExtInfo = orderBean.getOrderExtInfo();
                orderExtInfo.pickupStatus = "" + (int) status.getCode();
                orderBean.setOrderExtInfo(orderExtInfo);
                MainThreadExecutor.runOnMainThread(() -> {
                    // For WAIT_PICKUP with SMS enabled, the SMS step reports the result. With
                    // voice enabled and result data present, the toast says whether a pickup
                    // screen exists. Any other case reports plain success.
                    if (status == OrderExtPickupStatus.WAIT_PICKUP) {
                        SettingsPickupCallScreen settingScreen = GlobalDataManger.INSTANCE.getShopInfoManger().getSettingsPickupScreen();
                        if( settingScreen.isEnableSms() ) {
                            hasNext = true;
                            noticeExtPickupWithSMS(result.data, true);
                        } else if (settingScreen.isEnableVoice() && result.data != null) {
                            if( !result.data.getExistPickupScreen() ) {
                                ToastUtil.showToast(R.string.op_fail_pickup_notify_screen);
                            } else {
                                ToastUtil.showToast(R.string.op_succeed_pickup_status);
                            }
                        } else {
                            ToastUtil.showToast(R.string.op_succeed_pickup_status);
                        }
                    } else {
                        ToastUtil.showToast(R.string.op_succeed_pickup_status);
                    }
                    updatePickupActions(status);
                });
            }

            @Override
            public void onFail(Throwable throwable) {
                // Failures are only logged; onComplete still decides whether to hide loading.
                Log.w(TAG, "updateOrderExtPickupStatus to " + status.getDesc() + " failed: " + Log.getStackTraceString(throwable));
            }

            @Override
            public void onComplete() {
                MainThreadExecutor.runOnMainThread(() -> {
                    if ( !hasNext ) {
                        hideLoading();
                    }
                });
            }
        });
    }

    /**
     * Sends the pickup SMS after a status change and picks a toast from the SMS outcome and the
     * pickup-screen result. Voice enabled with a screen that received the call but failed SMS
     * gives the SMS-failure text; a missing screen after SMS success gives the screen-failure
     * text. Every return path hides loading, and loading is shown here only when the caller has
     * not already shown it.
     */
    private void noticeExtPickupWithSMS( UpdateOrderPickupStatusResult pickupResult, boolean progressAlreadyShown ) {
        SettingsPickupCallScreen settingSettingScreen = GlobalDataManger.INSTANCE.getShopInfoManger().getSettingsPickupScreen();
        if (GlobalDataManger.INSTANCE.getShopInfoManger().getShopInfo() == null) {
            if( settingSettingScreen.isEnableVoice() && pickupResult != null && pickupResult.getExistPickupScreen()) {
                ToastUtil.showToast(R.string.op_fail_pickup_notify_sms);
            } else {
                ToastUtil.showToast(R.string.op_fail_pickup_notify);
            }
            hideLoading();
            return;
        } else if( !progressAlreadyShown ) {
            showLoading();
        }
        // In mode 2 the number, id, name and phone come from the parent's OrderInfoBean fields.
        String serialNumber = "#" + (mFragmentType == 1 ? mOrderBean.getOrderNo() : mParentOrderBean.getOrderInfoBean().orderNo);
        String sid = GlobalDataManger.INSTANCE.getShopInfoManger().getShopInfo().getMerchantId();
        String shopName = GlobalDataManger.INSTANCE.getShopInfoManger().getShopInfo().getMerchantName();
        String orderId = mFragmentType == 1 ? mOrderBean.getOrderId() : mParentOrderBean.getOrderInfoBean().orderId;
        String clientName = mFragmentType == 1 ? mOrderBean.getClientName() : mParentOrderBean.getOrderInfoBean().clientName;
        String clientPhone = mFragmentType == 1 ? mOrderBean.getClientPhone() : mParentOrderBean.getOrderInfoBean().clientPhoneNum;
        // With no phone the status change itself still counts. The toast reports success unless
        // voice is enabled and no pickup screen exists.
        if (TextUtils.isEmpty(clientPhone)) {
            if( settingSettingScreen.isEnableVoice() && pickupResult != null && !pickupResult.getExistPickupScreen()) {
                ToastUtil.showToast(R.string.op_fail_pickup_notify);
            } else {
                ToastUtil.showToast(R.string.op_succeed_pickup_status);
            }
            hideLoading();
            return;
        }
        smsPresent.noticePickup(sid, shopName, serialNumber, clientName, clientPhone,
                (data, error, code) -> _mActivity.runOnUiThread(() -> {
                    if ( error != null ) {
                        if( settingSettingScreen.isEnableVoice() && pickupResult != null && pickupResult.getExistPickupScreen()) {
                            ToastUtil.showToast(R.string.op_fail_pickup_notify_sms);
                        } else {
                            ToastUtil.showToast(R.string.op_fail_pickup_notify);
                        }
                    } else {
                        if( settingSettingScreen.isEnableVoice() && pickupResult != null && !pickupResult.getExistPickupScreen()) {
                            ToastUtil.showToast(R.string.op_fail_pickup_notify_screen);
                        } else {
                            ToastUtil.showToast(R.string.op_succeed_pickup_status);
                        }
                    }
                    hideLoading();
                }));
    }

    /**
     * The refund popup currently shown. onReceiveLockExit dismisses it while this fragment is
     * visible.
     */
    private VoidRefundPop voidRefundPop = null;

    private void cancelOfOrder() {
        // Once the order lock is granted the void dialog opens. Confirming voids the order with
        // the typed reason, and cancelling releases the lock.
        LockOrderManger.INSTANCE.checkOrderEnter(getOrderId(), isEnter -> {
            // When the lock is refused, nothing opens and no lock has to be released.
            if (!isEnter) {
                return null;
            }
            voidAllPop = new VoidAllPop(getContext());
            voidAllPop.setBackListener(text -> {
                voidAllOrder(text);
                setFullScreen();
                return true;
            });
            voidAllPop.setCancelListener(() -> {
                LockOrderManger.INSTANCE.exitOrder("", null);
                setFullScreen();
                return null;
            });
            voidAllPop.show();
            return null;
        });
    }

    /**
     * Only event type 110 is handled: it dismisses the void popup. Every other type is ignored
     * here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOrderPayEvent(OrderAutoExitEvent event) {
        switch (event.getType()) {
            case 110:
                if (voidAllPop != null) {
                    voidAllPop.dismiss();
                }
                break;
        }
    }

    /**
     * Receives the same event class as onOrderPayEvent, for any type. It closes the refund popup
     * only while this fragment is visible and the popup is showing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveLockExit(OrderAutoExitEvent event) {
        if (isActive && voidRefundPop != null && voidRefundPop.isShow()) {
            voidRefundPop.dismiss();
        }
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        isActive = false;
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        isActive = true;
    }

    /**
     * Builds the refund popup for the whole order or for this customer's share. Updated order info
     * is passed to updateOrderInfoInterface. Dismissing the popup releases the order lock taken in
     * refundOfOrder.
     */
    private void showRefundPop() {
        if (mFragmentType == 1) {
            voidRefundPop = new VoidRefundPop(_mActivity, mOrderBean, null);
        } else {
            voidRefundPop = new VoidRefundPop(_mActivity, mParentOrderBean, mOrderSplitCustomerEntity);
        }
        voidRefundPop.setUpdateCallBack(orderBean -> {
            updateOrderInfoInterface.updateOrderInfo(orderBean.getOrderInfoBean());
            setFullScreen();
            return null;
        });
        XPopupExt.showWithPopupCallback(voidRefundPop, new SimpleCallback() {
            @Override
            public void onDismiss(BasePopupView popupView) {
                LockOrderManger.INSTANCE.exitOrder("", null);
            }
        });
        addBaseShowView(voidRefundPop);
    }

    /**
     * Takes the order lock first; the refund popup opens only when it is granted, and its
     * dismissal releases the lock.
     */
    private void refundOfOrder() {
        String id = mFragmentType == 1 ? mOrderBean.getOrderInfoBean().orderId : mParentOrderBean.getOrderInfoBean().orderId;
        LockOrderManger.INSTANCE.checkOrderEnter(id, isCanEnter -> {
            if (isCanEnter) {
                showRefundPop();
            }
            return null;
        });
    }

    /**
     * Choice 1 or 2 sends the robot to one of two fixed targets named by the literal ids below;
     * any other choice sends nothing. Touching outside does not close the dialog.
     */
    private void robotDelivery() {
        RobotSelectDialog dialog = new RobotSelectDialog(getContext());
        dialog.setCallBack((type) -> {
            switch (type) {
                case 1:
                    robotSendCMD("XjOdyTMlWsCgQZUbCpdkgg");
                    break;
                case 2:
                    robotSendCMD("l6s-HqoSUjS3AyrY4JIIhQ");
                    break;
            }
            return null;
        });
        XPopupExt.defaultConfig(new XPopup.Builder(getContext()))
                .dismissOnTouchOutside(false)
                .asCustom(dialog)
                .show();
    }

    /**
     * Sends the robot to this order's table name. A null message counts as success.
     */
    private void robotSendCMD(String uuid) {
        String num = mFragmentType == 1 ? mOrderBean.getTableName() : mParentOrderBean.getTableName();
        robotPresent.goTable(uuid, num, (data, msg, code) -> {
            _mActivity.runOnUiThread(() -> {
                ToastUtil.showToast(msg == null ? R.string.robot_cmd_send_success : R.string.robot_cmd_send_fail);
            });
        });
    }

    private RobotPresenter robotPresent;

    /**
     *  Print orders, select printing SOP
     *  打印出单，选择打印sop
     */
    private void printTicket() {
        OrderBean orderBean = mOrderBean == null ? mParentOrderBean : mOrderBean;
        OrderSchemePrintDialog dialog = new OrderSchemePrintDialog(orderBean, getContext());
        dialog.setSchemePrintBlock((selectedList) -> {
            int printingType = 0;
            for (PrintSchemeEntity item : selectedList) {
                if (item.type == 1) {
                    printingType = 1;
                    break;
                }
            }
            // Marks the job as printed, and as still allowed when a local printer would not print.
            PrintBusinessDataExt manualOrderDataExt = PrintBusinessDataExt.Companion.manualOrderDataExt();
            manualOrderDataExt.setPrinted(true);
            manualOrderDataExt.setIgnoreLocalPrinterNotPrint(true);
            if (mFragmentType == 1) {
                mOrderBean.getOrderInfoBean().printingType = (short) printingType;
                NewPrintManger.INSTANCE.recordManualPrintTag(mOrderBean);
                NewPrintManger.INSTANCE.printOrderInfo(ActivtyInstance.getInstance().current(), selectedList, mOrderBean, manualOrderDataExt);
            } else {
                OrderBean temp = OrderManager.copy(mParentOrderBean);
                temp.setCustomerEntity(mOrderSplitCustomerEntity);
                temp.getOrderInfoBean().printingType = (short) printingType;
                NewPrintManger.INSTANCE.recordManualPrintTag(temp);
                NewPrintManger.INSTANCE.printOrderInfo(ActivtyInstance.getInstance().current(), selectedList, temp, manualOrderDataExt);
            }
            return null;
        });
        XPopupExt.show(dialog);
    }

    /**
     * Same AntiShake key and lock check as goPay, then private_goOrder reloads the order and opens
     * the cart editor.
     */
    private void goOrder() {
        if (AntiShake.check("Enter ORDER")) {
            return;
        }
        LockOrderManger.INSTANCE.checkOrderEnter(getOrderId(), true, isCanEnter -> {
            private_goOrder();
            return null;
        });
    }

    private String getOrderId() {
        OrderInfoBean orderInfoBean = mFragmentType == 1 ? mOrderBean.getOrderInfoBean() : mParentOrderBean.getOrderInfoBean();
        return orderInfoBean.orderId;
    }

    /**
     * Reloads the order, then opens the cart editor. A dine-in order with tables is stored as a
     * TableBean on its first table, with orderType "0". Any other order is stored as the global
     * order, with orderType "1". The recorded origin page follows isOnlineToPos.
     */
    private void private_goOrder() {
        OrderInfoBean orderInfoBean = mFragmentType == 1 ? mOrderBean.getOrderInfoBean() : mParentOrderBean.getOrderInfoBean();
        if (orderInfoBean == null) {
            return;
        }
        String orderId;
        if (mFragmentType == 1) {
            orderId = mOrderBean.getOrderId();
        } else {
            orderId = mParentOrderBean.getOrderId();
        }
        if (TextUtils.isEmpty(orderId)) {
            return;
        }
        getOrderInfo(orderId, new BaseModel.Callback<OrderBean>() {
            @Override
            public void onSuccess(OrderBean data) {
                Bundle args = new Bundle();
                if (data.getOrderInfoBean().type == OrderTypeEnum.DINE_IN.getType() && data.getOrderInfoBean().tableEntityList != null && !data.getOrderInfoBean().tableEntityList.isEmpty()) {
                    TableBean tableBean = new TableBean();
                    tableBean.orderBean = data;
                    tableBean.dinnerTableEntity = data.getOrderInfoBean().tableEntityList.get(0);
                    GlobalDataManger.INSTANCE.setTableBean(tableBean);
                    args.putString("orderType", "0");
                } else {
                    GlobalDataManger.INSTANCE.setOrderBean(data);
                    args.putString("orderType", "1");
                }
                if (isOnlineToPos) {
                    AfterPlacingAnOrderFunManager.INSTANCE.setFormPage(AfterPlacingFromPageEnum.FORM_OO_LIST_PAGE);
                } else {
                    AfterPlacingAnOrderFunManager.INSTANCE.setFormPage(AfterPlacingFromPageEnum.FORM_POS_LIST_PAGE);
                }
                LogReport.i(LogModuleEnum.ORDER.getDescriptionZh(), LogModuleEnum.ORDER.getDescriptionEn(),
                        "从订单未支付详情页面进入：" + "orderId = " + data.getOrderInfoBean().orderId + ";orderNo = " + data.getOrderInfoBean().orderNo+";customerId = " + (mOrderSplitCustomerEntity == null ? null : mOrderSplitCustomerEntity.customerId)+";customerNo = " + (mOrderSplitCustomerEntity == null ? null : mOrderSplitCustomerEntity.orderNo),LogModuleEnum.ORDER);
                ProgressEventKt.hideNormalLoading();
                startNewTaskFragment(AppRouter.toEditShoppingCart(_mActivity, data, mOrderSplitCustomerEntity != null ? mOrderSplitCustomerEntity.customerId : null, args));
            }

            @Override
            public void onError(String s) {
                ProgressEventKt.hideNormalLoading();
                ToastUtil.showToast(s);
            }

            @Override
            public void onFailure(int errorCode, String error) {
                ProgressEventKt.hideNormalLoading();
                ToastUtil.showToast(error);
            }

            @Override
            public void onComplete() {

            }
        });
    }


    /**
     * Tax and ready-time rows are filled separately from initView.
     */
    @Override
    protected void initData() {
        initDataWithTax();
    }
    /**
     * Uses the split share's service fee string and cash discount when a share is given, otherwise
     * the order's. Returns early when there is no order.
     */
    private void updateServiceFeeView(OrderInfoBean orderEntity, OrderSplitCustomerEntity splitOrderEntity) {
        if (orderEntity == null) {
            return;
        }
        String serviceFeeList = null;
        String cashDiscount = null;
        if (splitOrderEntity == null) {
            serviceFeeList = orderEntity.serviceFeeList;
            cashDiscount = orderEntity.cashDiscount;
        } else {
            serviceFeeList = splitOrderEntity.serviceFeeList;
            cashDiscount = splitOrderEntity.cashDiscount;
        }

        // Service fee
        updateServiceFeeRecyclerView(mRvServiceCharge, serviceFeeList, false, cashDiscount, orderEntity.splitType);
        // Tax items in service fees
        updateServiceFeeRecyclerView(mRvServiceChargeTax, serviceFeeList, true, cashDiscount, orderEntity.splitType);
    }

    /**
     * Sets the layout manager and adapter only the first time; later calls replace the adapter's
     * data, so repeated calls do not stack.
     */
    private void updateServiceFeeRecyclerView(RecyclerView rv, String serviceFeeListStr, boolean isTax, String cashDiscount, int splitType) {
        List<ServiceFeeItem> serviceFeeList = OrderServiceFeeUtil.INSTANCE.toServiceFeeItemListTax(serviceFeeListStr, isTax, cashDiscount, false);
        if (rv.getLayoutManager() == null) {
            rv.setLayoutManager(new LinearLayoutManager(requireContext()));
        }
        if (rv.getAdapter() == null) {
            rv.setAdapter(new OrderServiceFeeAdapter(serviceFeeList, 1));
        } else {
            ((OrderServiceFeeAdapter) rv.getAdapter()).setNewData(serviceFeeList);
        }
    }

    private OrderGoodsTaxAdapter goodsTaxAdapter;

    /**
     * Hides both tax views first. A per-goods tax list takes priority over the single tax row, and
     * that row appears only when the tax is greater than zero. Mode 2 parses its tax list from
     * JSON, and a parse failure leaves the list empty. Any mode other than 1 or 2 returns at once.
     */
    private void initDataWithTax() {
        mTaxContainer.setVisibility(View.GONE);
        mTaxList.setVisibility(View.GONE);
        List<OrderGoodsTaxEntity> goodsTaxList = new ArrayList<>();
        String taxPrice = "0";
        if (mFragmentType == 1) {
            if (mOrderBean == null) return;
            taxPrice = CommonUtil.checkNull(mOrderBean.getTaxPrice(), "0");
            goodsTaxList = mOrderBean.getGoodsTaxList();
        } else if (mFragmentType == 2) {
            if (mOrderSplitCustomerEntity == null) return;
            taxPrice = CommonUtil.checkNull(mOrderSplitCustomerEntity.taxPrice, "0");
            String goodsTaxListStr = mOrderSplitCustomerEntity.goodsTaxs;
            if (!TextUtils.isEmpty(goodsTaxListStr)) {
                try {
                    goodsTaxList = GsonUtil.fromJson(goodsTaxListStr, new TypeToken<List<OrderGoodsTaxEntity>>() {
                    }.getType());
                } catch (Throwable e) {
                    // nothing to do
                }
            }
        } else {
            return;
        }

        if (!CollectionUtils.isNullOrEmpty(goodsTaxList)) {
            goodsTaxAdapter = new OrderGoodsTaxAdapter();
            mTaxList.setVisibility(View.VISIBLE);
            mTaxList.setLayoutManager(new LinearLayoutManager(getActivity()));
            mTaxList.addItemDecoration(new LinearSpacesItemDecoration(0));
            mTaxList.setAdapter(goodsTaxAdapter);
            goodsTaxAdapter.setNewData(goodsTaxList);
        } else if (new BigDecimal(taxPrice).compareTo(BigDecimal.ZERO) > 0) {
            mTaxContainer.setVisibility(View.VISIBLE);
            mTvOrderTax.setText(getString(R.string.money_unit) + PriceStringFormat.formatWithScale2(taxPrice));
        }

        // A ready time above 0 is shown in month/day/year with a 12-hour clock and AM/PM; 0 or
        // less hides the row.
        long readyTime = mFragmentType == 1 ? mOrderBean.getExtInfo().readyTime : mParentOrderBean.getExtInfo().readyTime;
        if (readyTime > 0) {
            mLayoutReadyTime.setVisibility(View.VISIBLE);
            tvReadyTimeTitle.setText(ResourcesUtils.getString(R.string.order_ready_time));
            tvReadyTime.setGravity(Gravity.END);
            tvReadyTime.setText(TimeExtUtils.formatTime(readyTime, "MM/dd/yyyy hh:mm a"));
        } else {
            mLayoutReadyTime.setVisibility(View.GONE);
        }
    }

    public void setOrderBean(OrderBean orderBean) {
        mOrderBean = orderBean;
    }

    public void setUpdateOrderInfoInterface(UpdateOrderInfoInterface updateOrderInfoInterface) {
        this.updateOrderInfoInterface = updateOrderInfoInterface;
    }

    /**
     * Relabels only the SMSPickup option, found by its value string, using the remaining time
     * passed in. Nothing happens until the popup has been created.
     */
    @Override
    public void onTick(long millisUntilFinished) {
        if (null != morePop) {
            for (OptionsPopX.Option it : morePop.getOptions()) {
                if (Objects.equals(it.value, String.valueOf(OrderMoreContextMenu.SMSPickup.getValue()))) {
                    //Modify the subtitle information after clicking the button to send an information prompt, and the countdown can be sent again
                    String tips = String.format(ResourcesUtils.getString(R.string.sms_pickup_sented_format), millisUntilFinished);
                    it.label = tips;
                    break;
                }
            }
            morePop.refresh();
        }
    }

    /**
     * Cancels the countdown and restores the SMS option's normal label so it can be used again.
     */
    @Override
    public void onFinish() {
        if (countDownPresent != null) {
            countDownPresent.cancel();
        }
        if (null != morePop) {
            for (OptionsPopX.Option it : morePop.getOptions()) {
                if (Objects.equals(it.value, String.valueOf(OrderMoreContextMenu.SMSPickup.getValue()))) {
                    it.label = ResourcesUtils.getString(R.string.sms_pickup_alert);
                    break;
                }
            }
            morePop.refresh();
        }
    }

    public void setCloseSelfInterface(CloseSelfInterface closeSelfInterface) {
        this.closeSelfInterface = closeSelfInterface;
    }

    @Override
    public void onStop() {
        super.onStop();
        // Close the void pop when the page is switched away
        if (voidAllPop != null && voidAllPop.isShowing()) {
            voidAllPop.dismiss();
        }
    }

    /**
     * Options as last shown. Positions match the popup rows, which is how the item listener finds
     * the tapped action.
     */
    private final List<OptionsPopX.Option> shownContextMenu = new ArrayList<>();
    /**
     * True between onSupportVisible and onSupportInvisible; onReceiveLockExit reads it.
     */
    private boolean isActive = false;

    /**
     * Called before moving to the cart editor or the pay page.
     */
    public interface CloseSelfInterface {
        void closeSelf();
    }

    /**
     * Receives refreshed order info after a waiter change, a void or a refund.
     */
    public interface UpdateOrderInfoInterface {
        void updateOrderInfo(OrderInfoBean orderInfoBean);
    }

    /**
     * Click validator used by onViewClicked. setPresent creates it, and onDestroyView releases it
     * and sets it to null.
     */
    private IBaseOrderCheckClickExt mExt;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBusActivityScope.getDefault(_mActivity).unregister(this);
        if ( mExt != null ) {
            mExt.release();
            mExt = null;
        }
    }
}
