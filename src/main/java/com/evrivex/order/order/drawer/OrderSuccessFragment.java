/*
 * Shows the details of an order that has been paid, in one of two modes, and offers follow-up
 * actions on it. In mode 1 every value comes from mOrderBean (a whole order). In mode 2 the bill
 * comes from mOrderSplitCustomerEntity (one split-customer bill), while customer, table, delivery
 * and pickup data come from mParentOrderBean. The setters fill these fields before the lifecycle
 * hooks run: bindView finds the views, initPresenter prepares the SMS countdown, initView fills
 * amounts, items and payment records, and initData fills tax and ready time. The buttons and the
 * shared moreContextMenu list start refunds, reprints, tip changes, SMS pickup notices, delivery
 * steps and pickup-status updates, and the results are passed back through
 * UpdateOrderInfoInterface and RequestInterface.
 */
package com.evrivex.order.order.drawer;

import com.evrivex.order.Constants;
import android.content.Context;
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
import com.evrivex.enginelib.business.bean.enumtype.PayMethodEnum;
import com.evrivex.enginelib.calculator.bean.ServiceFeeItem;
import com.evrivex.enginelib.entity.OrderItemEntity;
import com.evrivex.enginelib.util.CommonUtil;
import com.evrivex.enginelib.util.DeepCloneUtils;
import com.evrivex.order.R;
import com.evrivex.order.base.ActivtyInstance;
import com.evrivex.order.base.BaseFragment;
import com.evrivex.order.bean.ChannelMethod;
import com.evrivex.order.bean.enums.UserPermissionEnum;
import com.evrivex.order.bean.order.OrderBean;
import com.evrivex.order.bean.order.OrderListBean;
import com.evrivex.order.event.OrderAutoExitEvent;
import com.evrivex.order.golobal.GlobalDataManger;
import com.evrivex.order.golobal.LockOrderManger;
import com.evrivex.order.googlemap.GoogleMapUtils;
import com.evrivex.order.googlemap.ui.SelectDeliveryDialog;
import com.evrivex.order.http.SendToContentServer;
import com.evrivex.order.manager.CountDownPresent;
import com.evrivex.order.manager.DiningMethodsNameManager;
import com.evrivex.order.mvp.presenter.SMSPresenter;
import com.evrivex.order.order.OrderManager;
import com.evrivex.order.order.adapter.OrderFoodListAdapter;
import com.evrivex.order.order.adapter.OrderGoodsTaxAdapter;
import com.evrivex.order.order.adapter.OrderServiceFeeAdapter;
import com.evrivex.order.order.adapter.OrderServiceFeeUtil;
import com.evrivex.order.order.dialog.CardTipSettingPop;
import com.evrivex.order.order.dialog.OnOrderChangeListener;
import com.evrivex.order.order.dialog.OrderExpressDialog;
import com.evrivex.order.order.dialog.OrderSchemePrintDialog;
import com.evrivex.order.order.dialog.TipOfCardListPop;
import com.evrivex.order.order.dialog.VoidRefundPop;
import com.evrivex.order.order.mvp.OrderPaymentCreditCardManger;
import com.evrivex.order.order.mvp.OrderPresenterImpl;
import com.evrivex.order.order.state.OrderMoreContextMenu;
import com.evrivex.order.order.ui.common.PosOrderActionsCreator;
import com.evrivex.order.order.viewmodel.function.impl.OrderDiscountMethod;
import com.evrivex.order.payment.adapter.PayRecordAdapter;
import com.evrivex.order.payment.pop.XPopupExt;
import com.evrivex.order.payment.viewmodel.PaymentCancelPayDataModel;
import com.evrivex.order.printer.NewPrintManger;
import com.evrivex.order.printer.PrintBusinessDataExt;
import com.evrivex.order.table.bean.WaiterViewModel;
import com.evrivex.order.table.dialog.SelectWaiterPop;
import com.evrivex.order.ui.dialog.GrantDialog;
import com.evrivex.order.ui.pop.OptionsPopX;
import com.evrivex.order.ui.view.recyclerview.LinearSpacesItemDecoration;
import com.evrivex.order.utils.CollectionUtils;
import com.evrivex.order.utils.MainThreadExecutor;
import com.evrivex.order.utils.MathUtils;
import com.evrivex.common.utils.PriceStringFormat;
import com.evrivex.order.utils.RequestInterface;
import com.evrivex.order.utils.ResourcesUtils;
import com.evrivex.order.utils.TimeExtUtils;
import com.evrivex.order.utils.TimeUtils;
import com.evrivex.order.utils.ToastUtil;
import com.evrivex.order.utils.oneclick.AntiShake;
import com.google.gson.reflect.TypeToken;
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
 * Implements CountDownCallback so that CountDownPresent can drive the SMS pickup button: onTick
 * rewrites its label with the seconds left, and onFinish restores the normal label.
 */
public class OrderSuccessFragment extends BaseFragment implements CountDownPresent.CountDownCallback {
    //退款按钮
    Button charge_back_btn;
    /**
     * Its visibility decides where reprint appears: while it is visible, the reprint button is
     * hidden and Reprint moves into the more menu (see refreshOtherBtn).
     */
    Button sms_pickup_btn;
    Button reprintBtn;
    Button deliveryBtn;
    /**
     * Wrapper for the ready-time row. initDataWithTax shows it only when the order's ext info has
     * a readyTime above 0.
     */
    View mLayoutReadyTime;
    /**
     * Created on the first call to showMoreContextMenu and reused afterwards; it is only given a
     * new option list each time it is shown.
     */
    OptionsPopX<OptionsPopX.Option> morePop;
    /**
     * Visible only while moreContextMenu has at least one entry. Every method that changes that
     * list recomputes this visibility.
     */
    Button more_btn;

    RelativeLayout package_fee_container;
    RelativeLayout delivery_fee_container;
    TextView tv_package_fee;
    TextView tv_delivery_fee;
    LinearLayout address_container;
    TextView tv_address;

    /**
     * Operator row. It is hidden for whole orders whose user id equals Constants.USER_KIOSK, so no
     * operator name is shown for them.
     */
    LinearLayout server_container;

    /**
     * Shown only when the card fee parsed as BigDecimal is not numerically zero.
     */
    RelativeLayout card_fee_container;
    TextView tv_card_fee;

    /**
     * Both the cash-total and card-total rows are set to GONE on both display paths. Nothing in
     * this class makes them visible.
     */
    RelativeLayout cash_price_total_container;
    TextView tv_cash_price_total;
    RelativeLayout card_price_total_container;
    TextView tv_card_price_total;

    /**
     * The points row and the coupon row each hide themselves when their deduction amount compares
     * equal to zero.
     */
    RelativeLayout points_container;
    RelativeLayout coupon_container;

    TextView tv_order_points_deduction;
    TextView tv_order_coupon_deduction;

    /**
     * Holds a suffix such as "(15%)". It is visible only when the discount method is
     * percentage-based, and hidden otherwise.
     */
    TextView discount_percent_text_view;

    RelativeLayout convenience_container;

    TextView tv_convenience_amount;


    /**
     * Row for the amount read through getGTipPrice / tipGPrice. It is hidden when that value is
     * zero, and left untouched when the value can't be parsed.
     */
    RelativeLayout g_tip_container;
    //商品税率
    private OrderGoodsTaxAdapter goodsTaxAdapter;
    /**
     * Per-goods tax list. initDataWithTax shows it when a goods tax list exists; otherwise it
     * shows the single tax-total row in mTaxContainer.
     */
    RecyclerView mTaxList;
    /**
     * 退款弹窗
     */
    private VoidRefundPop voidRefundPop = null;

    //小费
    Button tip_btn;
    /**
     * Text for the amount read through getGTipPrice (whole order) or tipGPrice (split bill), with
     * the money unit in front.
     */
    TextView tv_g_tip;

    /**
     * Payment records of the order or split bill. A tap on a record's print icon prints a trade
     * receipt for that record alone.
     */
    RecyclerView rv_record_pay;

    /**
     * 1 = whole order taken from mOrderBean; 2 = split bill taken from mOrderSplitCustomerEntity
     * with mParentOrderBean. Other values leave initView without filling any bill data, and make
     * initDataWithTax return early.
     */
    private int mFragmentType;
    /**
     * Set for mode 1. Several methods (toAdjustTip, showUserPop, printTicket, showMoreContextMenu)
     * choose their data source by checking this field for null rather than by checking
     * mFragmentType.
     */
    private OrderBean mOrderBean;
    /**
     * The split-customer bill for mode 2. It supplies amounts, payment records, goods and tax for
     * that bill only.
     */
    private OrderSplitCustomerEntity mOrderSplitCustomerEntity;
    /**
     * The order that the split bill belongs to. In mode 2 it supplies the order id, customer,
     * table, delivery and pickup data. showUserPop may replace it.
     */
    private OrderBean mParentOrderBean;

    private String mTableNum;

    private OnOrderChangeListener mListener;

    TextView mTvOrderId;

    TextView mTvTableNum;

    TextView mTvOrderTime;
    TextView mTvOrderPayTime;
    TextView mTvOrderAmount;
    TextView mTvDiscountMoney;
    TextView mTvTip;
    TextView mTvRealMoney;
    RecyclerView mRecyclerOrder;
    LinearLayout mNoteContainer;
    LinearLayout mPrivateNoteContainer;
    TextView mTvNote;
    TextView mTvPrivateNote;
    /**
     * Bottom button row. In mode 2 it is always visible; in mode 1 it is visible only when the
     * order's split type is 0.
     */
    LinearLayout mLlBtn;
    /**
     * Service-fee list for entries that include tax; mRvServiceCharge holds the entries without
     * tax. Both lists are filled from the same service-fee string.
     */
    private RecyclerView mRvServiceChargeTax;
    TextView tv_type;
    LinearLayout llReadyTime;
    TextView tvReadyTimeTitle;
    TextView tvReadyTime;
    /**
     * Tip row. It is hidden when the tip compares equal to zero and left as it is when the tip
     * can't be parsed.
     */
    RelativeLayout mTipContainer;
    RelativeLayout mDiscountContainer;

    /**
     * Single tax-total row. It is used only when there is no per-goods tax list and the tax total
     * is above zero.
     */
    RelativeLayout mTaxContainer;
    private RecyclerView mRvServiceCharge;

    @Override
    public void bindView() {
        super.bindView();
        mTvOrderId = rootView.findViewById(R.id.tv_order_id);
        mTvTableNum = rootView.findViewById(R.id.tv_table_num);
        mTvOperator = rootView.findViewById(R.id.tv_order_operator);
        mTvOrderTime = rootView.findViewById(R.id.tv_order_time);
        mLayoutReadyTime = rootView.findViewById(R.id.layout_ready_time);
        // The three ready-time views are looked up inside mLayoutReadyTime rather than rootView,
        // so the lookups stay within that included row.
        llReadyTime = mLayoutReadyTime.findViewById(R.id.ll_ready_time);
        tvReadyTimeTitle = mLayoutReadyTime.findViewById(R.id.tv_ready_time_title);
        tvReadyTime = mLayoutReadyTime.findViewById(R.id.tv_ready_time);
        mTvOrderPayTime = rootView.findViewById(R.id.tv_order_pay_time);
        mTvOrderAmount = rootView.findViewById(R.id.tv_order_amount);
        mTvDiscountMoney = rootView.findViewById(R.id.tv_discount_money);

        mTvOrderTax = rootView.findViewById(R.id.tv_order_tax);

        mTvTip = rootView.findViewById(R.id.tv_tip);
        mTvRealMoney = rootView.findViewById(R.id.tv_money_real);
        mRecyclerOrder = rootView.findViewById(R.id.recycler_order);
        mTvNote = rootView.findViewById(R.id.tv_note);
        mTvPrivateNote = rootView.findViewById(R.id.tv_private_note);
        mLlBtn = rootView.findViewById(R.id.ll_btn);
        ll_free_tax_no = rootView.findViewById(R.id.ll_free_tax_no);
        tv_free_tax_no = rootView.findViewById(R.id.tv_free_tax_no);
        mRvServiceChargeTax = rootView.findViewById(R.id.rv_service_charge_tax);
        mRvServiceCharge = rootView.findViewById(R.id.rv_service_charge);
        tv_type = rootView.findViewById(R.id.tv_type);
        mTipContainer = rootView.findViewById(R.id.tip_container);
        mDiscountContainer = rootView.findViewById(R.id.discount_container);
        mTaxContainer = rootView.findViewById(R.id.tax_container);
        mTaxList = rootView.findViewById(R.id.rv_tax_list);

        mNoteContainer = rootView.findViewById(R.id.note_container);
        mPrivateNoteContainer = rootView.findViewById(R.id.private_note_container);
        tip_btn = rootView.findViewById(R.id.tip_btn);
        tv_g_tip = rootView.findViewById(R.id.tv_g_tip);
        g_tip_container = rootView.findViewById(R.id.g_tip_container);
        rv_record_pay = rootView.findViewById(R.id.rv_record_pay);
        llClientName = rootView.findViewById(R.id.ll_client_name);
        tv_client_name = rootView.findViewById(R.id.tv_client_name);
        llClientPhone = rootView.findViewById(R.id.ll_client_phone);
        tvClientPhone = rootView.findViewById(R.id.tv_client_phone);
        llDeliveryName = rootView.findViewById(R.id.ll_delivery_name);
        tvDeliveryName = rootView.findViewById(R.id.tv_delivery_name);
        llDeliveryStatus = rootView.findViewById(R.id.ll_delivery_status);
        tvDeliveryStatus = rootView.findViewById(R.id.tv_delivery_status);

        charge_back_btn = rootView.findViewById(R.id.charge_back_btn);
        sms_pickup_btn = rootView.findViewById(R.id.sms_pickup_btn);
        reprintBtn = rootView.findViewById(R.id.btn_reprint);
        deliveryBtn = rootView.findViewById(R.id.btn_delivery);
        more_btn = rootView.findViewById(R.id.more_btn);

        tv_table_num_mark = rootView.findViewById(R.id.tv_table_num_mark);

        package_fee_container = rootView.findViewById(R.id.package_fee_container);
        delivery_fee_container = rootView.findViewById(R.id.delivery_fee_container);
        tv_package_fee = rootView.findViewById(R.id.tv_package_fee);
        tv_delivery_fee = rootView.findViewById(R.id.tv_delivery_fee);
        address_container = rootView.findViewById(R.id.address_container);
        tv_address = rootView.findViewById(R.id.tv_address);

        server_container = rootView.findViewById(R.id.server_container);

        card_fee_container = rootView.findViewById(R.id.card_fee_container);
        tv_card_fee = rootView.findViewById(R.id.tv_card_fee);

        cash_price_total_container = rootView.findViewById(R.id.cash_price_total_container);
        tv_cash_price_total = rootView.findViewById(R.id.tv_cash_price_total);
        card_price_total_container = rootView.findViewById(R.id.card_price_total_container);
        tv_card_price_total = rootView.findViewById(R.id.tv_card_price_total);

        tv_order_points_deduction = rootView.findViewById(R.id.tv_order_points_deduction);
        points_container = rootView.findViewById(R.id.points_container);
        coupon_container = rootView.findViewById(R.id.coupon_container);
        tv_order_coupon_deduction = rootView.findViewById(R.id.tv_order_coupon_deduction);


        tv_order_points_deduction = rootView.findViewById(R.id.tv_order_points_deduction);
        points_container = rootView.findViewById(R.id.points_container);
        coupon_container = rootView.findViewById(R.id.coupon_container);
        tv_order_coupon_deduction = rootView.findViewById(R.id.tv_order_coupon_deduction);

        discount_percent_text_view = rootView.findViewById(R.id.discount_percent_text_view);

        convenience_container = rootView.findViewById(R.id.convenience_container);
        tv_convenience_amount = rootView.findViewById(R.id.tv_convenience_amount);

        // Client name, phone and address open the edit dialog, each with a different field flag.
        // The delivery-name row opens the delivery-person picker.
        llClientName.setOnClickListener(this::onViewClicked);
        llClientPhone.setOnClickListener(this::onViewClicked);
        address_container.setOnClickListener(this::onViewClicked);
        llDeliveryName.setOnClickListener(this::onViewClicked);

        rootView.findViewById(R.id.ll_delivery_name).setOnClickListener(this::onViewClicked);
        rootView.findViewById(R.id.ll_delivery_status).setOnClickListener(this::onViewClicked);

        // All buttons share onViewClicked, which switches on the view id and applies one global
        // anti-shake check first.
        rootView.findViewById(R.id.receipt_btn).setOnClickListener(this::onViewClicked);//打印订单
        rootView.findViewById(R.id.charge_back_btn).setOnClickListener(this::onViewClicked);//退款
        rootView.findViewById(R.id.tv_order_operator).setOnClickListener(this::onViewClicked);
        rootView.findViewById(R.id.btn_reprint).setOnClickListener(this::onViewClicked);
        rootView.findViewById(R.id.sms_pickup_btn).setOnClickListener(this::onViewClicked);
        rootView.findViewById(R.id.more_btn).setOnClickListener(this::onViewClicked);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (countDownPresent != null) {
            countDownPresent.cancel();
        }
    }

    @Override
    public void initPresenter() {
        smsPresent = new SMSPresenter();
        countDownPresent = new CountDownPresent(false);
        countDownPresent.setCountDownCallback(this);

        // In mode 2 the countdown is keyed on the parent's order id. This matches noticePickup,
        // which records the send time under the parent's id in the same mode.
        var orderId = mFragmentType == 1 ? mOrderBean.getOrderId() : mParentOrderBean.getOrderId();
        if (SMSPresenter.Companion.getInitCountdown(orderId) > 0) {
            countDownPresent.setStartTime(SMSPresenter.Companion.getInitCountdown(orderId));
            countDownPresent.start();
        }
    }

    @Override
    protected void initView() {
        OrderFoodListAdapter payOrderInfoAdapter = new OrderFoodListAdapter();
        if (mFragmentType == 1) {
            payOrderInfoAdapter.setMainOrder(mOrderBean.getOrderInfoBean());
        } else {
            payOrderInfoAdapter.setMainOrder(mParentOrderBean.getOrderInfoBean());
        }
        // The goods list gets a linear layout, 10-unit item spacing and no nested scrolling of its
        // own.
        mRecyclerOrder.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerOrder.addItemDecoration(new LinearSpacesItemDecoration(10));
        mRecyclerOrder.setNestedScrollingEnabled(false);
        mRecyclerOrder.setAdapter(payOrderInfoAdapter);

        if (mFragmentType == 1) {
            if (mOrderBean == null) {
                return;
            }
            handleParentCase(payOrderInfoAdapter);
        } else if (mFragmentType == 2) {
            if (mOrderSplitCustomerEntity == null) {
                return;
            }
            handleChildrenCase(payOrderInfoAdapter);
        }
        // Runs after either fill path so that the delivery rows reflect the order's current
        // delivery status and the shop's select-person setting.
        updateDeliveryInfo();
    }

    /**
     * Fills every part of the screen for a whole order: header, amounts with their show/hide
     * rules, notes, goods grouped by send time, payment records, refund label, pickup menu entries
     * and service fees.
     */
    private void handleParentCase(OrderFoodListAdapter payOrderInfoAdapter) {
        // The address row is made visible only for delivery-channel orders. It is not hidden here
        // for other channels, so its layout default applies.
        if (mOrderBean.getOrderTypeEnum() == ChannelMethod.Delivery) {
            address_container.setVisibility(View.VISIBLE);
        }
        updateUserInfo(mOrderBean.getClientName(), mOrderBean.getClientPhone(), mOrderBean.getClientFullAddress());
        // The bottom button row is visible only when the order's split type is 0. For any other
        // split type the row is GONE.
        mLlBtn.setVisibility(mOrderBean.getSplitType() == 0 ? View.VISIBLE : View.GONE);
        mTvOrderId.setText("#" + mOrderBean.getOid());
        var diningMethod = DiningMethodsNameManager.getPosOrderDiningMethodsName(getContext(), mOrderBean.getOrderInfoBean().type, mOrderBean.getOrderType());
        tv_type.setText(diningMethod);

        // Dine-in orders label the number as a table name; every other order type uses the
        // table-number label.
        if (mOrderBean.getType() == OrderTypeEnum.DINE_IN) {
            tv_table_num_mark.setText(ResourcesUtils.getString(R.string.table_name));
        } else {
            tv_table_num_mark.setText(ResourcesUtils.getString(R.string.table_no_text));
        }

        // An empty number card shows the shared no-data placeholder instead of a blank field.
        if (TextUtils.isEmpty(mOrderBean.getNumCard())) {
            mTvTableNum.setText(ResourcesUtils.getString(R.string.no_data_placeholder));
        } else {
            mTvTableNum.setText(mOrderBean.getNumCard());
        }
        // Orders whose user id is the kiosk constant hide the operator row, so the operator text
        // is not set for them.
        if (TextUtils.equals(Constants.USER_KIOSK, mOrderBean.getUserId())) {
            server_container.setVisibility(View.GONE);
        } else {
            mTvOperator.setText(mOrderBean.getOperator());
        }
        mTvOrderTime.setText(TimeUtils.getUSTime(mOrderBean.getTime()));
        mTvOrderPayTime.setText(TimeUtils.getUSTime(mOrderBean.getPayTime()));

        // Amounts are shown as the money unit string followed by the value from
        // PriceStringFormat.formatWithScale2. Deductions get a leading "-" sign.
        mTvOrderAmount.setText(getString(R.string.money_unit) + PriceStringFormat.formatWithScale2(mOrderBean.getTotalPriceStr()));
        mTvDiscountMoney.setText("-" + getString(R.string.money_unit)
                + PriceStringFormat.formatWithScale2("" + mOrderBean.getDiscountPrice()));
        // Points and coupon deductions pass "0" as the fallback to CommonUtil.checkNull before
        // formatting.
        tv_order_points_deduction.setText("-" + getString(R.string.money_unit)
                + PriceStringFormat.formatWithScale2("" + CommonUtil.checkNull(mOrderBean.getMemberDeductPrice(), "0")));
        tv_order_coupon_deduction.setText("-" + getString(R.string.money_unit)
                + PriceStringFormat.formatWithScale2("" + CommonUtil.checkNull(mOrderBean.getActualCouponDeductPrice(), "0")));
        mTvTip.setText(getString(R.string.money_unit) + PriceStringFormat.formatWithScale2(mOrderBean.getTipPrice()));
        mTvRealMoney.setText(getString(R.string.money_unit) + PriceStringFormat.formatWithScale2(mOrderBean.getPayableOrPaidPrice()));
        tv_g_tip.setText(getString(R.string.money_unit) + PriceStringFormat.formatWithScale2(mOrderBean.getGTipPrice()));
        tv_package_fee.setText(getString(R.string.money_unit) + PriceStringFormat.formatWithScale2(mOrderBean.getPickFeePrice()));
        tv_delivery_fee.setText(getString(R.string.money_unit) + PriceStringFormat.formatWithScale2(mOrderBean.getDeliveryFeePrice()));
        tv_card_fee.setText(getString(R.string.money_unit) + PriceStringFormat.formatWithScale2(mOrderBean.getCardFeePrice(null)));
        // The card fee is compared with compareTo rather than equals, so "0.00" and "0" both count
        // as zero and hide the row, while "0.50" shows it.
        BigDecimal cardFee = new BigDecimal(mOrderBean.getCardFeePrice(null));
        if (cardFee.compareTo(BigDecimal.ZERO) == 0) {
            card_fee_container.setVisibility(View.GONE);
        } else {
            card_fee_container.setVisibility(View.VISIBLE);
        }
        // The cash-total and card-total rows are always hidden for a whole order.
        cash_price_total_container.setVisibility(View.GONE);
        card_price_total_container.setVisibility(View.GONE);

        // Notes are only ever switched on here. An empty note leaves the container at whatever
        // visibility the layout gives it.
        if (!TextUtils.isEmpty(mOrderBean.getNote())) {
            mTvNote.setText(mOrderBean.getNote());
            mNoteContainer.setVisibility(View.VISIBLE);
        }

        // The tax-exempt number row is shown with its text when the value is non-empty, and hidden
        // otherwise.
        if (!TextUtils.isEmpty(mOrderBean.getFreeTaxNum())) {
            ll_free_tax_no.setVisibility(View.VISIBLE);
            tv_free_tax_no.setText(mOrderBean.getFreeTaxNum());
        } else {
            ll_free_tax_no.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(mOrderBean.getPrivateNote())) {
            mTvPrivateNote.setText(mOrderBean.getPrivateNote());
            mPrivateNoteContainer.setVisibility(View.VISIBLE);
        }
        // new BigDecimal throws on null or non-numeric text. The catch keeps such a value from
        // stopping the rest of the fill; the discount row then keeps its current visibility.
        try {
            BigDecimal discountBd = new BigDecimal(mOrderBean.getDiscountPrice());
            mDiscountContainer.setVisibility(discountBd.compareTo(BigDecimal.ZERO)
                    == 0 ? View.GONE : View.VISIBLE);
        } catch (Exception ignored) {
        }

        try {
            BigDecimal pointPriceBd = new BigDecimal(CommonUtil.checkNull(mOrderBean.getMemberDeductPrice(), "0"));
            points_container.setVisibility(pointPriceBd.compareTo(BigDecimal.ZERO)
                    == 0 ? View.GONE : View.VISIBLE);
        } catch (Exception ignored) {
        }

        // The coupon check passes "0" as the fallback to CommonUtil.checkNull and, unlike its
        // neighbours, has no try/catch, so a non-numeric coupon value would throw here.
        BigDecimal couponMoneyBd = new BigDecimal(CommonUtil.checkNull(mOrderBean.getActualCouponDeductPrice(), "0"));
        coupon_container.setVisibility(couponMoneyBd.compareTo(BigDecimal.ZERO)
                == 0 ? View.GONE : View.VISIBLE);

        try {
            BigDecimal gTipPriceBd = new BigDecimal(mOrderBean.getGTipPrice());
            g_tip_container.setVisibility(
                    gTipPriceBd.compareTo(BigDecimal.ZERO) == 0 ? View.GONE : View.VISIBLE);
        } catch (Exception ignored) {

        }

        try {
            BigDecimal tipPriceBd = new BigDecimal(mOrderBean.getTipPrice());
            mTipContainer.setVisibility(
                    tipPriceBd.compareTo(BigDecimal.ZERO) == 0 ? View.GONE : View.VISIBLE);
        } catch (Exception ignored) {

        }

        // Delivery and package fee rows follow the same zero test, with "0" passed as the fallback
        // for a missing value.
        if (new BigDecimal(CommonUtil.checkNull(mOrderBean.getDeliveryFeePrice(), "0")).compareTo(BigDecimal.ZERO)
                == 0) {
            delivery_fee_container.setVisibility(View.GONE);
        } else {
            delivery_fee_container.setVisibility(View.VISIBLE);
        }

        if (new BigDecimal(CommonUtil.checkNull(mOrderBean.getPickFeePrice(), "0")).compareTo(BigDecimal.ZERO)
                == 0) {
            package_fee_container.setVisibility(View.GONE);
        } else {
            package_fee_container.setVisibility(View.VISIBLE);
        }

        // The convenience fee is shown without formatWithScale2, so it appears exactly as stored,
        // for example "1.5" stays "1.5".
        tv_convenience_amount.setText(getString(R.string.money_unit) + mOrderBean.getConvFeePrice());
        if (new BigDecimal(CommonUtil.checkNull(mOrderBean.getConvFeePrice(), "0")).compareTo(BigDecimal.ZERO)
                == 0) {
            convenience_container.setVisibility(View.GONE);
        } else {
            convenience_container.setVisibility(View.VISIBLE);
        }
        // Only discountMethod 2 adds a percent suffix. For example, discountPercentage 15 becomes
        // "(15%)"; any other method leaves the string empty and hides the view.
        String percentStr = "";
        if (mOrderBean.getOrderInfoBean().discountMethod == 2) {
            var percentValue = mOrderBean.getOrderInfoBean().discountPercentage + "%";
            percentStr = "(" + percentValue + ")";
        }

        if (TextUtils.isEmpty(percentStr)) {
            discount_percent_text_view.setVisibility(View.GONE);
        } else {
            discount_percent_text_view.setVisibility(View.VISIBLE);
            discount_percent_text_view.setText(percentStr);
        }

        // Bottom buttons logic.
        refreshBottomUIOfOrderInfo();

        // The goods are merged first, then each item decides whether to show its order time. A
        // header appears whenever the send time (and operator name, if the item has one) differs
        // from the last item that showed a header. For example, times 5, 5, 9 with no operator
        // give headers on the first and third items.
        List<OrderInfoBean.OrderGoodsBean> list = mOrderBean.getOrderInfoBean().list;
        List<OrderListBean> goodsBeanList = new ArrayList<>();
        List<OrderInfoBean.OrderGoodsBean> orderGoodsBeanList = OrderManager.mergeProduct(list);
        // lastTime starts at 0, so an ordered item whose time is 0 and that is first in the list
        // gets no header.
        long lastTime = 0;
        String lastSendOperatorId = "";
        for (OrderInfoBean.OrderGoodsBean bean : orderGoodsBeanList) {
            OrderListBean goodsBean = new OrderListBean();
            goodsBean.setOrderGoodsBean(bean);
            // Items that are not ordered never show a time header, and they do not change lastTime
            // or the operator name kept from earlier items.
            if (goodsBean.isOrdered()) {
                var extInfoStr = goodsBean.getOrderGoodsBean().extInfo;
                // An empty extInfo becomes a blank ItemExtInfo, so only items with JSON extInfo
                // can have an operator name.
                var extInfo = TextUtils.isEmpty(extInfoStr) ? new OrderItemEntity.ItemExtInfo() :
                        GsonUtil.fromJson(extInfoStr, OrderItemEntity.ItemExtInfo.class);
                if (!TextUtils.isEmpty(extInfo.mealSendOperatorName)) {
                    // Two items with the same time but operators "op1" and "op2" both get headers.
                    // An item without a name, following "op1" at the same time, is grouped under
                    // it.
                    if (goodsBean.getOrderGoodsBean().time == lastTime
                            && Objects.equals(extInfo.mealSendOperatorName, lastSendOperatorId)) {
                        goodsBean.showFoodOrderDate = false;
                    } else {
                        lastTime = goodsBean.getOrderGoodsBean().time;
                        lastSendOperatorId = extInfo.mealSendOperatorName;
                        goodsBean.showFoodOrderDate = true;
                    }
                } else {
                    if (goodsBean.getOrderGoodsBean().time == lastTime) {
                        goodsBean.showFoodOrderDate = false;
                    } else {
                        lastTime = goodsBean.getOrderGoodsBean().time;
                        goodsBean.showFoodOrderDate = true;
                    }
                }
            } else {
                goodsBean.showFoodOrderDate = false;
            }
            goodsBeanList.add(goodsBean);
        }
        payOrderInfoAdapter.setNewData(goodsBeanList);
        // A fresh PayRecordAdapter is attached each time this runs and receives the whole order's
        // payment records.
        PayRecordAdapter adapter = new PayRecordAdapter();
        rv_record_pay.setLayoutManager(new LinearLayoutManager(getActivity()));
        rv_record_pay.addItemDecoration(new LinearSpacesItemDecoration(10));
        rv_record_pay.setNestedScrollingEnabled(false);
        rv_record_pay.setAdapter(adapter);
        adapter.setNewData(mOrderBean.getPaymentRecordList());
        // The key "payRecordAdapter" is shared by every row, so quick repeat taps on any print
        // icon are dropped. Only taps on iv_print do anything; they print trade receipts for that
        // one record using the schemes for this order.
        adapter.setOnItemChildClickListener((adapter1, view, position) -> {
            if (AntiShake.check("payRecordAdapter")) {
                return;
            }
            PaymentRecordEntity paymentRecordEntity = adapter.getItem(position);
            if (view.getId() == R.id.iv_print) {
                List printSchemeList = new ArrayList<>();
                List tradeReceiptSchemeList = NewPrintManger.INSTANCE.getTradeReceiptSchemeList(mOrderBean);
                printSchemeList.addAll(tradeReceiptSchemeList);
                NewPrintManger.INSTANCE.printOrderTradeReceiptInfo(ActivtyInstance.getInstance().current(), printSchemeList, mOrderBean,
                        paymentRecordEntity, PrintBusinessDataExt.Companion.manualOrderDataExt()
                );
            }
        });

        // The refund button reads "void refund" when any record that is not fully refunded can
        // still be voided, and "refund" otherwise.
        if (canVoid(mOrderBean.getUnFullRefundRecordList(mOrderBean.getPaymentRecordList()))) {
            charge_back_btn.setText(ResourcesUtils.getString(R.string.void_refund));
        } else {
            charge_back_btn.setText(ResourcesUtils.getString(R.string.refund_mark));
        }

        // Pickup menu entries are rebuilt from the pickup status string in the order's ext info.
        updatePickupActions(OrderExtPickupStatus.with(mOrderBean.getExtInfo().pickupStatus));

        // Passing null as the split bill makes the service-fee lists use the whole order's fee
        // list and cash discount.
        updateServiceFeeView(mOrderBean.getOrderInfoBean(), null);
    }

    /**
     * Picks the service-fee string and cash discount from the split bill when one is given,
     * otherwise from the parent order info. It then fills both fee lists. A null parent returns
     * without touching either list.
     */
    private void updateServiceFeeView(OrderInfoBean parentOrderBean, OrderSplitCustomerEntity splitOrderBean) {
        if (parentOrderBean == null) {
            return;
        }
        String serviceFeeListStr;
        String cashDiscount;
        if (splitOrderBean == null) {
            serviceFeeListStr = parentOrderBean.serviceFeeList;
            cashDiscount = parentOrderBean.cashDiscount;
        } else {
            serviceFeeListStr = splitOrderBean.serviceFeeList;
            cashDiscount = splitOrderBean.cashDiscount;
        }

        // 非含税服务费
        updateServiceFeeRecyclerView(mRvServiceCharge, serviceFeeListStr, false, cashDiscount, parentOrderBean.splitType);
        // 含税服务费
        updateServiceFeeRecyclerView(mRvServiceChargeTax, serviceFeeListStr, true, cashDiscount, parentOrderBean.splitType);
    }

    /**
     * Converts the fee string into ServiceFeeItem entries through OrderServiceFeeUtil. The layout
     * manager and adapter are created only on the first call; later calls just pass new data to
     * the existing OrderServiceFeeAdapter.
     */
    private void updateServiceFeeRecyclerView(RecyclerView rvServiceCharge, String serviceFeeListStr, boolean isTax, String cashDiscount, int splitType) {
        List<ServiceFeeItem> serviceFeeItemList = OrderServiceFeeUtil.INSTANCE.toServiceFeeItemListTax(serviceFeeListStr, isTax, cashDiscount, false);
        if (rvServiceCharge.getLayoutManager() == null) {
            rvServiceCharge.setLayoutManager(new LinearLayoutManager(requireContext()));
        }
        if (rvServiceCharge.getAdapter() == null) {
            rvServiceCharge.setAdapter(new OrderServiceFeeAdapter(serviceFeeItemList, 1));
        } else {
            ((OrderServiceFeeAdapter) rvServiceCharge.getAdapter()).setNewData(serviceFeeItemList);
        }
    }

    /**
     * Returns true as soon as one record's PaymentCancelPayDataModel reports that it can be
     * voided, and false for an empty list. Callers pass only records that are not fully refunded.
     */
    private boolean canVoid(List<PaymentRecordEntity> recordList) {
        boolean canVoid = false;
        for (PaymentRecordEntity record : recordList) {
            PaymentCancelPayDataModel paymentRefundDataModel = new PaymentCancelPayDataModel(record, false);
            if (paymentRefundDataModel.canVoid()) {
                canVoid = true;
                break;
            }
        }
        return canVoid;
    }

    /**
     * Sets up the bottom controls for a whole order: tip from its payment records, SMS pickup for
     * non-delivery orders that have a phone, then reprint and delivery placement. A null order
     * leaves everything unchanged.
     */
    private void refreshBottomUIOfOrderInfo() {
        if (mOrderBean == null) {
            return;
        }
        refreshTipBottomUI(mOrderBean.getOrderInfoBean().paymentRecordList);
        // SMS pickup logic.
        if (!TextUtils.isEmpty(mOrderBean.getOrderInfoBean().clientPhoneNum)) {
            // The SMS button needs a non-delivery order created at most 30 days ago; 30 days shows
            // it, 31 hides it. When there is no phone, its visibility is not set here at all.
            if (!mOrderBean.isDelivery() && TimeUtils.diffInDays(mOrderBean.getTime()) <= 30) {
                sms_pickup_btn.setVisibility(View.VISIBLE);
            } else {
                sms_pickup_btn.setVisibility(View.GONE);
            }
        }
        refreshOtherBtn();
    }

    /**
     * Moves Reprint into the more menu while the SMS button occupies the row, and back to its own
     * button otherwise. Removing before adding keeps a single Reprint entry, placed at the end of
     * the list.
     */
    void refreshOtherBtn() {
        if (sms_pickup_btn.getVisibility() == View.VISIBLE) {
            reprintBtn.setVisibility(View.GONE);
            moreContextMenu.remove(OrderMoreContextMenu.Reprint);
            moreContextMenu.add(OrderMoreContextMenu.Reprint);
        } else {
            reprintBtn.setVisibility(View.VISIBLE);
            moreContextMenu.remove(OrderMoreContextMenu.Reprint);
        }

        // Delivery button logic.
        if (isDeliveryButton()) {
            deliveryBtn.setVisibility(View.GONE);
            more_btn.setVisibility(View.VISIBLE);
            moreContextMenu.add(OrderMoreContextMenu.Delivery);
        }
        // Recomputed last, so more_btn ends up visible exactly when the menu list is non-empty,
        // whatever the earlier branches set.
        more_btn.setVisibility(!moreContextMenu.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * Fills the screen for one split bill. Amounts, tips, fees, taxes, discounts and payment
     * records come from the split entity; customer info, number card, dining type and pickup
     * status come from the parent order.
     */
    private void handleChildrenCase(OrderFoodListAdapter payOrderInfoAdapter) {
        payOrderInfoAdapter.setSplitType(mOrderSplitCustomerEntity.splitType);
        if (mParentOrderBean.getOrderTypeEnum() == ChannelMethod.Delivery) {
            address_container.setVisibility(View.VISIBLE);
        }
        updateUserInfo(mParentOrderBean.getClientName(), mParentOrderBean.getClientPhone(), mParentOrderBean.getClientFullAddress());
        // The bottom button row is always visible for a split bill, unlike the whole-order case.
        mLlBtn.setVisibility(View.VISIBLE);
        mTvOrderId.setText("#" + mOrderSplitCustomerEntity.orderNo);
        mTvTableNum.setText(mParentOrderBean.getNumCard());
        var diningMethod = DiningMethodsNameManager.getPosOrderDiningMethodsName(getContext(), mParentOrderBean.getOrderInfoBean().type, mParentOrderBean.getOrderType());
        tv_type.setText(diningMethod);
        // An empty split username shows a literal "-" rather than the shared placeholder string.
        mTvOperator.setText(TextUtils.isEmpty(mOrderSplitCustomerEntity.username) ? "-" : mOrderSplitCustomerEntity.username);
        mTvOrderTime.setText(TimeUtils.getUSTime(mOrderSplitCustomerEntity.terminalCreatedAt));
        mTvOrderPayTime.setText(TimeUtils.getUSTime(mOrderSplitCustomerEntity.payTime));

        mTvOrderAmount.setText(getString(R.string.money_unit) + PriceStringFormat.formatWithScale2(mOrderSplitCustomerEntity.totalPrice));
        String percentStr = "";
        // The split bill's discount method is compared with the ordinal of DISCOUNT_BY_PERCENTAGE,
        // cast to short to match the field's type.
        if (mOrderSplitCustomerEntity.discountMethod == (short) OrderDiscountMethod.DISCOUNT_BY_PERCENTAGE.ordinal()) {
            var percentValue = mOrderSplitCustomerEntity.discountPercentage + "%";
            percentStr = "(" + percentValue + ")";
        }

        if (TextUtils.isEmpty(percentStr)) {
            discount_percent_text_view.setVisibility(View.GONE);
        } else {
            discount_percent_text_view.setVisibility(View.VISIBLE);
            discount_percent_text_view.setText(percentStr);
        }
        mTvDiscountMoney.setText("-" + getString(R.string.money_unit)
                + PriceStringFormat.formatWithScale2(mOrderSplitCustomerEntity.discountPrice));
        tv_order_points_deduction.setText("-" + getString(R.string.money_unit)
                + PriceStringFormat.formatWithScale2("" + CommonUtil.checkNull(mOrderSplitCustomerEntity.pointDeductPrice, "0")));
        tv_order_coupon_deduction.setText("-" + getString(R.string.money_unit)
                + PriceStringFormat.formatWithScale2("" + CommonUtil.checkNull(mOrderSplitCustomerEntity.actualCouponDeductPrice, "0")));

        mTvTip.setText(getString(R.string.money_unit) + PriceStringFormat.formatWithScale2(mOrderSplitCustomerEntity.tipPrice));
        mTvRealMoney.setText(getString(R.string.money_unit) + PriceStringFormat.formatWithScale2(mOrderSplitCustomerEntity.getPayableOrPaidPrice()));
        tv_g_tip.setText(getString(R.string.money_unit) + PriceStringFormat.formatWithScale2(mOrderSplitCustomerEntity.tipGPrice));
        // The split bill's card fee is worked out by the parent order, which is given the split
        // entity, and the row hides on a zero result.
        tv_card_fee.setText(getString(R.string.money_unit) + PriceStringFormat.formatWithScale2(mParentOrderBean.getCardFeePrice(mOrderSplitCustomerEntity)));
        BigDecimal cardFee = new BigDecimal(mParentOrderBean.getCardFeePrice(mOrderSplitCustomerEntity));
        if (cardFee.compareTo(BigDecimal.ZERO) == 0) {
            card_fee_container.setVisibility(View.GONE);
        } else {
            card_fee_container.setVisibility(View.VISIBLE);
        }
        cash_price_total_container.setVisibility(View.GONE);
        card_price_total_container.setVisibility(View.GONE);

        if (!TextUtils.isEmpty(mOrderSplitCustomerEntity.freeTaxNum)) {
            ll_free_tax_no.setVisibility(View.VISIBLE);
            tv_free_tax_no.setText(mOrderSplitCustomerEntity.freeTaxNum);
        } else {
            ll_free_tax_no.setVisibility(View.GONE);
        }

        // The convenience fee is printed raw, without two-place formatting, and hidden when it
        // compares equal to zero.
        tv_convenience_amount.setText(getString(R.string.money_unit) + mOrderSplitCustomerEntity.convFee);

        if (new BigDecimal(CommonUtil.checkNull(mOrderSplitCustomerEntity.convFee, "0")).compareTo(BigDecimal.ZERO)
                == 0) {
            convenience_container.setVisibility(View.GONE);
        } else {
            convenience_container.setVisibility(View.VISIBLE);
        }

        // Each optional amount row is shown or hidden by a zero test. A value that can't be parsed
        // is caught, and the row keeps its earlier visibility.
        try {
            BigDecimal discountBd = new BigDecimal(mOrderSplitCustomerEntity.discountPrice);
            mDiscountContainer.setVisibility(discountBd.compareTo(BigDecimal.ZERO)
                    == 0 ? View.GONE : View.VISIBLE);
        } catch (Exception e) {

        }

        try {
            BigDecimal pointPriceBd = new BigDecimal(CommonUtil.checkNull(mOrderSplitCustomerEntity.pointDeductPrice, "0"));
            points_container.setVisibility(pointPriceBd.compareTo(BigDecimal.ZERO)
                    == 0 ? View.GONE : View.VISIBLE);
        } catch (Exception ignored) {

        }

        BigDecimal couponMoneyBd = new BigDecimal(CommonUtil.checkNull(mOrderSplitCustomerEntity.actualCouponDeductPrice, "0"));
        coupon_container.setVisibility(couponMoneyBd.compareTo(BigDecimal.ZERO)
                == 0 ? View.GONE : View.VISIBLE);

        try {
            BigDecimal gTipPriceBd = new BigDecimal(mOrderSplitCustomerEntity.tipGPrice);
            g_tip_container.setVisibility(
                    gTipPriceBd.compareTo(BigDecimal.ZERO) == 0 ? View.GONE : View.VISIBLE);
        } catch (Exception e) {

        }

        try {
            BigDecimal tipPriceBd = new BigDecimal(mOrderSplitCustomerEntity.tipPrice);
            mTipContainer.setVisibility(
                    tipPriceBd.compareTo(BigDecimal.ZERO) == 0 ? View.GONE : View.VISIBLE);
        } catch (Exception e) {

        }

        // A split bill of splitType 1 lists only its own goods. Any other split type lists all of
        // the parent order's goods.
        List<OrderListBean> goodsBeanList = new ArrayList<>();
        List<OrderInfoBean.OrderGoodsBean> list;
        if (mFragmentType == 1) {
            list = mOrderBean.getOrderInfoBean().list;
        } else {
            list = mOrderSplitCustomerEntity.splitType == 1
                    ? mOrderSplitCustomerEntity.goodsList : mParentOrderBean.getOrderInfoBean().list;
        }
        // Grouping of time headers works the same way as for a whole order: a header only where
        // the send time or operator changes from the last header.
        List<OrderInfoBean.OrderGoodsBean> orderGoodsBeanList = OrderManager.mergeProduct(list);
        long lastTime = 0;
        String lastSendOperatorId = "";
        for (OrderInfoBean.OrderGoodsBean bean : orderGoodsBeanList) {
            OrderListBean goodsBean = new OrderListBean();
            goodsBean.setOrderGoodsBean(bean);
            if (goodsBean.isOrdered()) {
                var extInfoStr = goodsBean.getOrderGoodsBean().extInfo;
                var extInfo = TextUtils.isEmpty(extInfoStr) ? new OrderItemEntity.ItemExtInfo() :
                        GsonUtil.fromJson(extInfoStr, OrderItemEntity.ItemExtInfo.class);
                if (!TextUtils.isEmpty(extInfo.mealSendOperatorName)) {
                    if (goodsBean.getOrderGoodsBean().time == lastTime
                            && Objects.equals(extInfo.mealSendOperatorName, lastSendOperatorId)) {
                        goodsBean.showFoodOrderDate = false;
                    } else {
                        lastTime = goodsBean.getOrderGoodsBean().time;
                        lastSendOperatorId = extInfo.mealSendOperatorName;
                        goodsBean.showFoodOrderDate = true;
                    }
                } else {
                    if (goodsBean.getOrderGoodsBean().time == lastTime) {
                        goodsBean.showFoodOrderDate = false;
                    } else {
                        lastTime = goodsBean.getOrderGoodsBean().time;
                        goodsBean.showFoodOrderDate = true;
                    }
                }
            } else {
                goodsBean.showFoodOrderDate = false;
            }
            goodsBeanList.add(goodsBean);
        }
        payOrderInfoAdapter.setNewData(goodsBeanList);

        PayRecordAdapter adapter = new PayRecordAdapter();
        rv_record_pay.setLayoutManager(new LinearLayoutManager(getActivity()));
        rv_record_pay.addItemDecoration(new LinearSpacesItemDecoration(10));
        rv_record_pay.setNestedScrollingEnabled(false);
        rv_record_pay.setAdapter(adapter);
        adapter.setNewData(mOrderSplitCustomerEntity.paymentRecordList);
        adapter.setOnItemChildClickListener((adapter1, view, position) -> {
            if (AntiShake.check("payRecordAdapter")) {
                return;
            }
            PaymentRecordEntity paymentRecordEntity = adapter.getItem(position);
            if (view.getId() == R.id.iv_print) {
                // Prints from the object returned by DeepCloneUtils.clone with the split entity
                // attached, so the split bill is set on that object and not on mParentOrderBean.
                OrderBean orderBean = DeepCloneUtils.clone(mParentOrderBean, OrderBean.class);
                orderBean.setCustomerEntity(mOrderSplitCustomerEntity);

                List printSchemeList = new ArrayList<>();
                List tradeReceiptSchemeList = NewPrintManger.INSTANCE.getTradeReceiptSchemeList(orderBean);
                printSchemeList.addAll(tradeReceiptSchemeList);
                NewPrintManger.INSTANCE.printOrderTradeReceiptInfo(ActivtyInstance.getInstance().current(), printSchemeList, orderBean,
                        paymentRecordEntity, PrintBusinessDataExt.Companion.manualOrderDataExt()
                );
            }
        });

        // Bottom controls are refreshed before the refund label is chosen. The label checks only
        // this split bill's records that are not fully refunded.
        refreshBottomUIOfSplitCustomerEntity();
        if (canVoid(mParentOrderBean.getUnFullRefundRecordList(mOrderSplitCustomerEntity.paymentRecordList))) {
            charge_back_btn.setText(ResourcesUtils.getString(R.string.void_refund));
        } else {
            charge_back_btn.setText(ResourcesUtils.getString(R.string.refund_mark));
        }

        // Package and delivery fees are shown raw and hidden when they compare equal to zero, with
        // "0" passed as the fallback for a missing value.
        tv_package_fee.setText(getString(R.string.money_unit) + (mOrderSplitCustomerEntity.pickFee));
        tv_delivery_fee.setText(getString(R.string.money_unit) + (mOrderSplitCustomerEntity.deliveryFee));

        if (new BigDecimal(CommonUtil.checkNull(mOrderSplitCustomerEntity.deliveryFee, "0"))
                .compareTo(BigDecimal.ZERO) == 0) {
            delivery_fee_container.setVisibility(View.GONE);
        } else {
            delivery_fee_container.setVisibility(View.VISIBLE);
        }

        if (new BigDecimal(CommonUtil.checkNull(mOrderSplitCustomerEntity.pickFee, "0"))
                .compareTo(BigDecimal.ZERO) == 0) {
            package_fee_container.setVisibility(View.GONE);
        } else {
            package_fee_container.setVisibility(View.VISIBLE);
        }

        // Pickup entries follow the parent order's pickup status, because the pickup state belongs
        // to the whole order.
        updatePickupActions(OrderExtPickupStatus.with(mParentOrderBean.getOrderExtInfo().pickupStatus));

        updateServiceFeeView(mParentOrderBean.getOrderInfoBean(), mOrderSplitCustomerEntity);
    }

    // Tip process.
    private void refreshTipBottomUI(List<PaymentRecordEntity> recordList) {
        if (recordList == null || recordList.isEmpty()) {
            return;
        }
        List<PaymentRecordEntity> paymentRecordList = new ArrayList<>();
        // Stays 0 when shop settings are missing, so then every card record passes the time
        // filter.
        long openShopTime = 0;
        if (GlobalDataManger.INSTANCE.getShopInfoManger().getShopSettingEntity() != null) {
            openShopTime = GlobalDataManger.INSTANCE.getShopInfoManger().getShopSettingEntity().allBatchTime;
        }

        for (PaymentRecordEntity bean : recordList) {
            if (bean.payMethod == PayMethodEnum.CARD.getType() && bean.terminalCreatedAt > openShopTime) {
                paymentRecordList.add(bean);
            }
        }

        // A throwaway OrderBean is built only to call getUnFullRefundRecordList on the filtered
        // card records.
        List<PaymentRecordEntity> pointOfCardList = new OrderBean(null).getUnFullRefundRecordList(paymentRecordList);
        tip_btn.setVisibility(pointOfCardList.size() > 0 ? View.VISIBLE : View.GONE);

        // With exactly one eligible record, the tip dialog opens directly. With several, a list
        // popup appears next to the button, shifted left by front_80px and down by front_20px, and
        // the chosen record goes to toAdjustTip.
        tip_btn.setOnClickListener(v -> {
            if (pointOfCardList.size() == 1) {
                toAdjustTip(pointOfCardList.get(0));
            } else {
                var popup = new TipOfCardListPop(getContext(), pointOfCardList);
                popup.setCallBack(record -> {
                    toAdjustTip(record);
                    return null;
                });
                final int offsetX = -getResources().getDimensionPixelSize(R.dimen.front_80px);
                final int offsetY = getResources().getDimensionPixelSize(R.dimen.front_20px);
                XPopupExt.showOffset(tip_btn, offsetX, offsetY, popup);
            }
        });
    }

    /**
     * Opens the tip entry popup for one card payment. The entered amount becomes a whole-number
     * percent of the card price, and the change always needs the AdjustTip grant. If the shop
     * check flags the percent, it also needs the AdjustTipLimit grant; only after every required
     * grant does _toAdjustTip run.
     */
    private void toAdjustTip(PaymentRecordEntity paymentRecordEntity) {
        var settingPop = new CardTipSettingPop(getContext(), paymentRecordEntity);
        settingPop.setCallBack((it) -> {
            // Convert tip-price to percentage, eg: 3.00 / 15.00 = 0.2 → 20.
            BigDecimal tipAmountBd = new BigDecimal(CommonUtil.checkNull(it, "0"));
            // A missing card price falls back to "1", and a zero price gives "0" percent, so the
            // division never runs on zero.
            BigDecimal comparePriceBd = new BigDecimal(CommonUtil.checkNull(paymentRecordEntity.cardPrice, "1"));
            String tipPercent;
            if (comparePriceBd.compareTo(BigDecimal.ZERO) != 0) {
                double percent = MathUtils.div(tipAmountBd.multiply(new BigDecimal("100")).doubleValue(), comparePriceBd.doubleValue());
                // The int cast drops the fraction. For example, 2.50 on 15.00 is about 16.67
                // percent and is shown as "16".
                tipPercent = (int) percent + "";
            } else {
                tipPercent = "0";
            }

            boolean needGrantUserForBiggerThanTipLimit = GlobalDataManger.INSTANCE.getShopInfoManger().checkTipMoreThanSet(tipPercent);

            // The grant dialog text uses the whole order's number and amount when mOrderBean is
            // set, otherwise the split bill's.
            var orderNo = mOrderBean != null ? mOrderBean.getOid() : mOrderSplitCustomerEntity.orderNo;
            var orderAmount = mOrderBean != null ? mOrderBean.getPayableOrPaidPrice() : mOrderSplitCustomerEntity.getPayableOrPaidPrice();

            var grantDialog = GrantDialog.Builder.newInstance(getContext(), UserPermissionEnum.AdjustTip);
            grantDialog.setTitle(
                    String.format(
                            ResourcesUtils.getString(R.string.grant_title_tip_format),
                            tipPercent, PriceStringFormat.formatWithScale2(it)
                    )
            ).setContent(
                    String.format(
                            ResourcesUtils.getString(R.string.grant_content_format1,
                            orderNo, orderAmount))
            ).show(holder -> {
                // The second grant dialog shows the shop's card tip percent in its title, and its
                // success path makes the same _toAdjustTip call as the single-grant path.
                if (needGrantUserForBiggerThanTipLimit) {
                    var grantDialogBigTip = GrantDialog.Builder.newInstance(_mActivity, UserPermissionEnum.AdjustTipLimit);
                    grantDialogBigTip.setTitle(
                            ResourcesUtils.getString(R.string.grant_title_tip_limit_format,
                                    GlobalDataManger.INSTANCE.getShopInfoManger().getShopSettingEntity().cardTipAndGratuityVO.cardTipPercent
                            )
                    ).show(vh -> {
                        _toAdjustTip(paymentRecordEntity, it, tipPercent);
                    });
                } else {
                    _toAdjustTip(paymentRecordEntity, it, tipPercent);
                }
            });
            return null;
        });
        XPopupExt.show(settingPop);
    }

    /**
     * Sends the new tip to the card payment manager in cents. For example, "3.25" becomes 325, and
     * longValue drops any further digits, so "3.257" also becomes 325. On success, it records the
     * tip on the order; on failure, it shows the returned message if there is one.
     */
    private void _toAdjustTip(PaymentRecordEntity paymentRecordEntity, String tip, String tipPercent) {
        long storeNumber = new BigDecimal(tip).multiply(new BigDecimal("100")).longValue();
        OrderPaymentCreditCardManger.INSTANCE.toAdjustTip(getContext(), storeNumber, paymentRecordEntity, (result, msg, paymentDto) -> {
            if (!result) {
                if (!TextUtils.isEmpty(msg)) {
                    ToastUtil.showToast(msg);
                }
                return null;
            }

            // Only Tip has been updated.
            String orderId = mOrderBean != null ? mOrderBean.getOrderInfoBean().orderId : null;
            if (TextUtils.isEmpty(orderId) && mParentOrderBean != null) {
                orderId = mParentOrderBean.getOrderInfoBean().orderId;
            }
            String customerId = mOrderSplitCustomerEntity != null ? mOrderSplitCustomerEntity.customerId : null;
            String orderRecordId = paymentRecordEntity.orderRecordId;
            // Without an order id or a payment record id, the tip stays changed on the card side,
            // and the order record is not updated.
            if (TextUtils.isEmpty(orderId)) {
                return null;
            }
            if (TextUtils.isEmpty(orderRecordId)) {
                return null;
            }
            // The result of the order update is passed on to callbackInterface unchanged; when no
            // callback is set, the result is ignored.
            OrderPresenterImpl.getInstance().modifyOrderTipInfo(orderId, customerId,
                    orderRecordId, tip, (o, e, i) -> {
                        if (callbackInterface != null) {
                            callbackInterface.request(o, e, i);
                        }
                    });
            return null;

        });
    }

    /**
     * Split-bill version of the bottom refresh. The tip button uses the split bill's payment
     * records, while the SMS rules use the parent's phone, type and creation time. Both the split
     * bill and the parent must be set.
     */
    private void refreshBottomUIOfSplitCustomerEntity() {
        if (mOrderSplitCustomerEntity == null) {
            return;
        }
        if (mParentOrderBean == null) {
            return;
        }
        refreshTipBottomUI(mOrderSplitCustomerEntity.paymentRecordList);
        // SMS pickup logic.
        if (!TextUtils.isEmpty(mParentOrderBean.getOrderInfoBean().clientPhoneNum)) {
            if (!mParentOrderBean.isDelivery() && TimeUtils.diffInDays(mParentOrderBean.getTime()) <= 30) {
                sms_pickup_btn.setVisibility(View.VISIBLE);
            } else {
                sms_pickup_btn.setVisibility(View.GONE);
            }
        }
        refreshOtherBtn();
    }

    @Override
    protected void initData() {
        initDataWithTax();
    }

    private TextView tv_free_tax_no;
    private LinearLayout ll_free_tax_no;

    /**
     * Hides both tax views first, then shows the per-goods tax list if one exists, or else a
     * single tax total when it is above zero. Last, it shows the ready time when one is set. A
     * missing source bean or an unknown mode returns before the ready-time step.
     */
    private void initDataWithTax() {
        mTaxContainer.setVisibility(View.GONE);
        mTaxList.setVisibility(View.GONE);
        List<OrderGoodsTaxEntity> goodsTaxList = new ArrayList<>();
        var taxPrice = "0";
        switch (mFragmentType) {
            case 1:
                if (mOrderBean != null) {
                    taxPrice = mOrderBean.getTaxPrice();
                    taxPrice = CommonUtil.checkNull(taxPrice, "0");
                    goodsTaxList = mOrderBean.getGoodsTaxList();
                } else {
                    return;
                }
                break;
            case 2:
                if (mOrderSplitCustomerEntity != null) {
                    taxPrice = mOrderSplitCustomerEntity.taxPrice;
                    taxPrice = CommonUtil.checkNull(taxPrice, "0");
                    if (!TextUtils.isEmpty(mOrderSplitCustomerEntity.goodsTaxs)) {
                        try {
                            // The split bill stores its goods taxes as a JSON string. A parse
                            // error is swallowed, leaving the empty list, so the single tax total
                            // is used instead.
                            goodsTaxList = GsonUtil.fromJson(mOrderSplitCustomerEntity.goodsTaxs, new TypeToken<List<OrderGoodsTaxEntity>>() {
                            }.getType());
                        } catch (Throwable ignored) {

                        }
                    }
                } else {
                    return;
                }
                break;
            default:
                return;
        }

        if (!CollectionUtils.isNullOrEmpty(goodsTaxList)) {
            goodsTaxAdapter = new OrderGoodsTaxAdapter();
            mTaxList.setVisibility(View.VISIBLE);
            mTaxList.setLayoutManager(new LinearLayoutManager(getActivity()));
            // Zero item spacing keeps the tax rows packed tightly, unlike the 10-unit spacing of
            // the goods and payment lists.
            mTaxList.addItemDecoration(new LinearSpacesItemDecoration(0));
            mTaxList.setAdapter(goodsTaxAdapter);
            goodsTaxAdapter.setNewData(goodsTaxList);
        } else {
            // Only a positive total shows the tax row. For example, "0" and "0.00" keep it hidden.
            if (new BigDecimal(taxPrice).compareTo(BigDecimal.ZERO) > 0) {
                mTaxContainer.setVisibility(View.VISIBLE);
                mTvOrderTax.setText(getString(R.string.money_unit) + PriceStringFormat.formatWithScale2(taxPrice));
            }
        }
        // Ready time comes from the whole order's ext info in mode 1, and from the parent order's
        // in every other mode.
        long readyTime;
        if (mFragmentType == 1) {
            readyTime = mOrderBean.getExtInfo().readyTime;
        } else {
            readyTime = mParentOrderBean.getExtInfo().readyTime;
        }
        if (readyTime > 0) {
            mLayoutReadyTime.setVisibility(View.VISIBLE);
            tvReadyTimeTitle.setText(ResourcesUtils.getString(R.string.order_ready_time));
            tvReadyTime.setGravity(Gravity.END);
            // The pattern gives a 12-hour time with an AM/PM marker after a month/day/year date,
            // aligned to the end of the row.
            String timeStr = TimeExtUtils.formatTime(readyTime, "MM/dd/yyyy hh:mm a");
            tvReadyTime.setText(timeStr);
        } else {
            mLayoutReadyTime.setVisibility(View.GONE);
        }
    }

    /**
     * Handles every click on the screen. The single anti-shake key "click" means a second tap on
     * any of these views shortly after the first is dropped.
     */
    public void onViewClicked(View view) {
        if (AntiShake.check("click")) {
            return;
        }

        switch (view.getId()) {
            case R.id.btn_reprint:
                // Reprint uses the whole order in mode 1 and the parent in mode 2. The split
                // entity goes along unchanged; it is null unless it was set.
                OrderBean orderBean = mFragmentType == 1 ? mOrderBean : mParentOrderBean;
                PosOrderActionsCreator.doActionRePrintGood(orderBean, mOrderSplitCustomerEntity);
                break;
            case R.id.receipt_btn://打印小票
                // Printing a receipt first needs the Print permission grant; printTicket runs only
                // after the grant succeeds.
                GrantDialog.Builder.newInstance(getContext(), UserPermissionEnum.Print).show(vh -> {
                    printTicket();
                });
                break;
            case R.id.ll_client_name:
                // The three flags tell the edit dialog which field to open for editing: name,
                // phone or address.
                showUserPop(true, false, false);
                break;
            case R.id.ll_client_phone:
                showUserPop(false, true, false);
                break;
            case R.id.address_container:
                showUserPop(false, false, true);
                break;
            case R.id.ll_delivery_name:
                showDeliveryPersonPop();
                break;
            case R.id.more_btn:
                showMoreContextMenu(view);
                break;
            case R.id.tv_order_operator:
                showWaiterPop();
                break;
            case R.id.charge_back_btn:
                // The refund popup opens only when LockOrderManger lets this order be entered. The
                // popup's dismiss handler calls exitOrder, so each entry is paired with an exit.
                var orderId = mFragmentType == 1
                        ? mOrderBean.getOrderInfoBean().orderId : mParentOrderBean.getOrderInfoBean().orderId;
                LockOrderManger.INSTANCE.checkOrderEnter(orderId, (b) -> {
                    if (b) {
                        showRefundPop();
                    }
                    return null;
                });
                break;
            case R.id.sms_pickup_btn:
                noticePickup();
                break;
            default:
                break;
        }
    }

    /**
     * When an OrderAutoExitEvent arrives while this fragment is visible, an open refund popup is
     * dismissed. Events that arrive while the fragment is hidden leave the popup alone.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveLockExit(OrderAutoExitEvent event) {
        if (isActive) {
            if (voidRefundPop != null && voidRefundPop.isShow()) {
                voidRefundPop.dismiss();
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration on the activity-scoped bus matches unregistration in onStop, so events are
        // received only between start and stop.
        EventBusActivityScope.getDefault(_mActivity).register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBusActivityScope.getDefault(_mActivity).unregister(this);
    }

    /**
     * Tracks support-fragment visibility for onReceiveLockExit; it is false until onSupportVisible
     * runs.
     */
    private boolean isActive = false;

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

    TextView mTvOrderTax;
    TextView tv_table_num_mark;

    /**
     * Builds the void/refund popup for the whole order (with no split bill) or for the parent plus
     * split bill. After an update, the new order info is passed up and full-screen mode is set
     * again. On dismiss, the order lock taken in onViewClicked is released.
     */
    private void showRefundPop() {
        if (mFragmentType == 1) {
            voidRefundPop = new VoidRefundPop(_mActivity, mOrderBean, null);
        } else {
            voidRefundPop = new VoidRefundPop(_mActivity, mParentOrderBean, mOrderSplitCustomerEntity);
        }

        voidRefundPop.setUpdateCallBack((it) -> {
            updateOrderInfoInterface.updateOrderInfo(it.getOrderInfoBean());
            setFullScreen();
            return null;
        });
        XPopupExt.showWithPopupCallback(voidRefundPop, new SimpleCallback() {
            @Override
            public void onDismiss(BasePopupView popupView) {
                LockOrderManger.INSTANCE.exitOrder("", null);
            }
        });
        // Registers the popup with the base fragment after it is shown.
        addBaseShowView(voidRefundPop);
    }

    private boolean isTip() {
        return false;
    }

    private boolean isRefundButton() {
        return true;
    }

    private boolean isPrintButton() {
        return true;
    }

    private boolean isReprintButton() {
        return true;
    }

    TextView mTvOperator;
    TextView tv_client_name;
    TextView tvClientPhone;

    LinearLayout llClientName;
    LinearLayout llClientPhone;
    LinearLayout llDeliveryName;
    TextView tvDeliveryName;
    LinearLayout llDeliveryStatus;
    TextView tvDeliveryStatus;

    /**
     * Each empty value is replaced by the shared no-data placeholder, so the three client rows are
     * never blank.
     */
    private void updateUserInfo(String userName, String phone, String address) {

        String placeholder = ResourcesUtils.getString(R.string.no_data_placeholder);
        tv_client_name.setText(TextUtils.isEmpty(userName) ? placeholder : userName);
        tvClientPhone.setText(TextUtils.isEmpty(phone) ? placeholder : phone);
        tv_address.setText(TextUtils.isEmpty(address) ? placeholder : address);
    }

    /**
     * Only the user name is shown; the head image argument is not displayed here.
     */
    private void updateWaiterInfo(String headImg, String userName) {
        this.mTvOperator.setText(userName);
    }

    /**
     * Turns the order's delivery status into display text: Pending, Delivering and Completed have
     * their own strings. Any other status leaves the text empty, which the next method shows as
     * the placeholder.
     */
    private void updateDeliveryInfo() {
        final OrderBean orderBean = mFragmentType == 1 ? mOrderBean : mParentOrderBean;
        String deliveryPersonUserName = orderBean.getOrderInfoBean().deliveryPersonUserName;
        String deliveryStatusDesc = "";
        switch (orderBean.getDeliveryStatus()) {
            case Pending:
                deliveryStatusDesc = ResourcesUtils.getString(R.string.googlemap_delivery_status_pending);
                break;
            case Delivering:
                deliveryStatusDesc = ResourcesUtils.getString(R.string.googlemap_delivery_status_delivering);
                break;
            case Completed:
                deliveryStatusDesc = ResourcesUtils.getString(R.string.googlemap_delivery_status_completed);
                break;
        }

        updateDeliveryInfo(deliveryPersonUserName, deliveryStatusDesc);
    }

    /**
     * Shows the delivery-person and delivery-status rows only for delivery-type orders. They stay
     * hidden when no delivery status is set and the shop has not enabled picking a person. For
     * example, None with the switch on shows them, and Pending with the switch off also shows
     * them.
     */
    private void updateDeliveryInfo(String userName, String deliveryStatus) {
        String placeholder = ResourcesUtils.getString(R.string.no_data_placeholder);

        OrderBean orderBean = mFragmentType == 1 ? mOrderBean : mParentOrderBean;
        boolean isDeliveryOrder = orderBean.getType() == OrderTypeEnum.DELIVERY;
        boolean showDeliveryPerson = false;
        if (isDeliveryOrder) {
            // Missing shop info or settings count as the switch being off.
            boolean selectPersonSwitch = GlobalDataManger.INSTANCE.getShopInfoManger() != null &&
                    GlobalDataManger.INSTANCE.getShopInfoManger().getShopSettingEntity() != null &&
                    GlobalDataManger.INSTANCE.getShopInfoManger().getShopSettingEntity().deliveryOrderSelectPersonEnable > 0;
            boolean noneStatus = orderBean.getDeliveryStatus() == OrderDeliveryStatus.None;
            showDeliveryPerson = noneStatus && !selectPersonSwitch ? false : true;
        }
        llDeliveryName.setVisibility(showDeliveryPerson ? View.VISIBLE : View.GONE);
        tvDeliveryName.setText(TextUtils.isEmpty(userName) ? placeholder : userName);
        llDeliveryStatus.setVisibility(showDeliveryPerson ? View.VISIBLE : View.GONE);
        tvDeliveryStatus.setText(TextUtils.isEmpty(deliveryStatus) ? placeholder : deliveryStatus);
    }

    /**
     * Opens the print-scheme dialog. For each chosen scheme set, it prints with manual print data
     * marked as printed and set to ignore the local printer's do-not-print setting. In mode 2, it
     * prints a copy of the parent with the split bill attached.
     */
    private void printTicket() {
        // The dialog is built from mOrderBean when it is set, otherwise from the parent; printing
        // still branches on mFragmentType.
        var orderBean = mOrderBean == null ? mParentOrderBean : mOrderBean;
        OrderSchemePrintDialog dialog = new OrderSchemePrintDialog(orderBean, getContext());
        dialog.setSchemePrintBlock((it) -> {
                    var printDataExt = PrintBusinessDataExt.Companion.manualOrderDataExt();
                    printDataExt.setPrinted(true);
                    printDataExt.setIgnoreLocalPrinterNotPrint(true);
                    if (mFragmentType == 1) {
                        NewPrintManger.INSTANCE.printOrderInfo(ActivtyInstance.getInstance().current(), it, mOrderBean, printDataExt);
                    } else {
                        OrderBean orderBean2 = OrderManager.copy(mParentOrderBean);
                        orderBean2.setCustomerEntity(mOrderSplitCustomerEntity);
                        NewPrintManger.INSTANCE.printOrderInfo(ActivtyInstance.getInstance().current(), it, orderBean2, printDataExt);
                    }
                    return null;
                }
        );
        XPopupExt.show(dialog);
    }

    /**
     * Opens the customer/delivery edit dialog, filled from the order info of mOrderBean or, when
     * that is null, the parent. On save, the dialog's returned info replaces the order bean for
     * the current mode, the three client rows are refreshed, and the new info is passed to
     * updateOrderInfoInterface when one is set.
     */
    private void showUserPop(boolean modifyName, boolean modifyPhone, boolean modifyAddress) {
        OrderBean orderBean = this.mOrderBean != null ? this.mOrderBean : mParentOrderBean;
        if (orderBean == null) {
            return;
        }
        final OrderInfoBean orderInfoBean = orderBean.getOrderInfoBean();
        if (orderInfoBean == null) {
            return;
        }
        var fromInfo = new OrderExpressDialog.FormInfo(orderInfoBean.orderId,
                orderInfoBean.clientName, orderInfoBean.clientPhoneNum,
                orderInfoBean.clientAddress, orderInfoBean.clientSupplementAddress,
                orderInfoBean.clientCountry, orderInfoBean.clientState,
                orderInfoBean.clientCity, orderInfoBean.clientPostalCode,
                orderInfoBean.deliveryRange, orderInfoBean.deliveryEstimatedDurationMinutes,
                orderInfoBean.deliveryLatLng);
        OrderExpressDialog expressDialog = new OrderExpressDialog(fromInfo, modifyName, modifyPhone, modifyAddress);
        expressDialog.setOnSaveSuccess((it) -> {
            if (mFragmentType == 1) {
                this.mOrderBean = new OrderBean(it);
            } else {
                mParentOrderBean = new OrderBean(it);
            }
            // The shown address is rebuilt from address, country, state, city and postal code, so
            // the label matches what getClientFullAddress would show after the edit.
            var fullAddress = GoogleMapUtils.INSTANCE.getFullAddress(
                    it.clientAddress, it.clientCountry, it.clientState, it.clientCity, it.clientPostalCode
            );
            updateUserInfo(it.clientName, it.clientPhoneNum, fullAddress);

            if (updateOrderInfoInterface != null) {
                updateOrderInfoInterface.updateOrderInfo(it);
            }
            return null;
        });
        expressDialog.show(getChildFragmentManager(), "userExpressDialog");
    }

    /**
     * Changing the operator needs the ChangeEmployee grant. The context is checked again after the
     * grant, because the fragment can be detached while the dialog is open.
     */
    private void showWaiterPop() {
        Context context = getContext();
        if (context == null) {
            return;
        }
        var grantDialog = GrantDialog.Builder.newInstance(getContext(), UserPermissionEnum.ChangeEmployee);
        grantDialog.show(holder -> {
            OrderBean orderBean = mFragmentType == 1 ? mOrderBean : this.mParentOrderBean;

            Context context1 = getContext();
            if (context1 == null) {
                return;
            }

            SelectWaiterPop selectWaiterPop = new SelectWaiterPop(context1);
            selectWaiterPop.setOnlineOption(orderBean.isOnline());
            // The label changes as soon as a waiter is picked, before the server confirms. In mode
            // 1 the request sends an empty customer id; in mode 2 it sends the split bill's
            // customer id. A non-null response is passed up as OrderInfoBean.
            selectWaiterPop.setCallBack((WaiterViewModel it) -> {
                updateWaiterInfo(it.getShopUserEntity().headImg, it.getShopUserEntity().userName);
                if (mFragmentType == 1) {
                    OrderPresenterImpl.getInstance().modifyCustomer(mOrderBean.getOrderInfoBean().orderId, "",
                            it.getShopUserEntity().accountId, it.getShopUserEntity().userName, (o, e, i) -> {
                                if (o != null && updateOrderInfoInterface != null) {
                                    updateOrderInfoInterface.updateOrderInfo((OrderInfoBean) o);
                                }
                            });
                } else {
                    OrderPresenterImpl.getInstance().modifyCustomer(mParentOrderBean.getOrderInfoBean().orderId, mOrderSplitCustomerEntity.customerId,
                            it.getShopUserEntity().accountId, it.getShopUserEntity().userName, (o, e, i) -> {
                                if (o != null && updateOrderInfoInterface != null) {
                                    updateOrderInfoInterface.updateOrderInfo((OrderInfoBean) o);
                                }
                            });
                }
                return null;
            });
            XPopupExt.show(mTvOperator, selectWaiterPop);
        });

    }

    /**
     * Opens the delivery-person picker, but only for delivery-type orders, and not when the shop
     * disables person selection while no delivery status is set. When shop settings are missing,
     * selectPersonDisabled is false, so the picker still opens.
     */
    private void showDeliveryPersonPop() {
        OrderBean orderBean = mFragmentType == 1 ? mOrderBean : mParentOrderBean;
        if (orderBean.getType() != OrderTypeEnum.DELIVERY) {
            return;
        }
        boolean selectPersonDisabled = GlobalDataManger.INSTANCE.getShopInfoManger() != null &&
                GlobalDataManger.INSTANCE.getShopInfoManger().getShopSettingEntity() != null &&
                GlobalDataManger.INSTANCE.getShopInfoManger().getShopSettingEntity().deliveryOrderSelectPersonEnable <= 0;
        boolean noneStatus = orderBean.getDeliveryStatus() == OrderDeliveryStatus.None;
        if (selectPersonDisabled && noneStatus) {
            return;
        }
        SelectDeliveryDialog deliveryDialog = new SelectDeliveryDialog(requireContext(), orderBean.getOrderInfoBean().deliveryPersonId);
        deliveryDialog.setCallbackConfirm((it) -> {
            // Assigning the first person also moves the status from None to Pending; later
            // assignments pass null and keep the status. On success, the local order info is
            // updated, Delivery is added to the more menu once, and the delivery rows are
            // refreshed.
            PosOrderActionsCreator.updateDeliveryInfo(orderBean.getOrderId(),
                    orderBean.getDeliveryStatus() == OrderDeliveryStatus.None ? OrderDeliveryStatus.Pending : null, it.accountId, () -> {
                orderBean.getOrderInfoBean().deliveryPersonId = it.accountId;
                orderBean.getOrderInfoBean().deliveryPersonUserName = it.userName;
                if (orderBean.getDeliveryStatus() == OrderDeliveryStatus.None) {
                    orderBean.getOrderInfoBean().deliveryStatus = OrderDeliveryStatus.Pending.getType();
                    moreContextMenu.remove(OrderMoreContextMenu.Delivery);
                    moreContextMenu.add(OrderMoreContextMenu.Delivery);
                    more_btn.setVisibility(View.VISIBLE);
                }
                updateDeliveryInfo();
                return null;
            });
            return null;
        });
        deliveryDialog.show();
    }

    /**
     * Both presenters are created in initPresenter. smsPresent sends pickup SMS messages, and
     * countDownPresent blocks repeat sends while it runs.
     */
    private SMSPresenter smsPresent;
    private CountDownPresent countDownPresent;

    /**
     * Sends a pickup SMS to the order's customer. It does nothing while the countdown is running
     * or when shop info is missing, and shows a toast when there is no phone. On success, the send
     * time is recorded for the order and the countdown starts; on error, the countdown is
     * cancelled. Both cases show a toast on the UI thread.
     */
    private void noticePickup() {
        if (countDownPresent != null && countDownPresent.isStart()) {
            return;
        }
        if (GlobalDataManger.INSTANCE.getShopInfoManger().getShopInfo() == null) {
            return;
        }
        var orderBean = mFragmentType == 1 ? mOrderBean : mParentOrderBean;
        var type = orderBean.getOrderTypeEnum();
        String orderNo = "#" + (mFragmentType == 1 ? mOrderBean.getOrderNo() : mParentOrderBean.getOrderNo());
        String tableNum = mFragmentType == 1 ? mOrderBean.getNumCard() : mParentOrderBean.getNumCard();
        String merchantId = GlobalDataManger.INSTANCE.getShopInfoManger().getShopInfo().getMerchantId();
        String merchantName = GlobalDataManger.INSTANCE.getShopInfoManger().getShopInfo().getMerchantName();
        String ordersId = mFragmentType == 1 ? mOrderBean.getOrderId() : mParentOrderBean.getOrderId();
        String customerName = mFragmentType == 1 ? mOrderBean.getClientName() : mParentOrderBean.getClientName();
        String customerPhone = mFragmentType == 1 ? mOrderBean.getClientPhone() : mParentOrderBean.getClientPhone();
        if (TextUtils.isEmpty(customerPhone)) {
            ToastUtil.showToast(R.string.sms_null_mobile);
            return;
        }
        // The countdown length is set to 60 before the request, but it starts only after a
        // successful send.
        countDownPresent.setStartTime(60);

        smsPresent.noticePickup(merchantId, merchantName, orderNo, customerName, customerPhone, (o, e, i) -> {
            _mActivity.runOnUiThread(() -> {
                if (e == null) {
                    SMSPresenter.Companion.recordSmsSendTime(ordersId);
                    countDownPresent.start();
                } else {
                    countDownPresent.cancel();
                }
                ToastUtil.showToast(e == null ? ResourcesUtils.getString(R.string.sms_send_success) : e.getMessage());
            });
        });
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.order_detail_success;
    }

    @Override
    protected View initBinding(LayoutInflater inflater, ViewGroup container) {
        return null;
    }

    /**
     * Mode 1 needs setOrderBean; mode 2 needs setOrderSplitCustomerEntity and setParentOrderBean.
     * They must be set before initPresenter, which reads the order id without null checks.
     */
    public void setOrderBean(OrderBean orderBean) {
        mOrderBean = orderBean;
    }

    public void setOrderSplitCustomerEntity(OrderSplitCustomerEntity orderSplitCustomerEntity) {
        mOrderSplitCustomerEntity = orderSplitCustomerEntity;
    }

    public void setParentOrderBean(OrderBean parentOrderBean) {
        mParentOrderBean = parentOrderBean;
    }

    /**
     * Should be 1 or 2. It selects which beans every display and action method reads.
     */
    public void setFragmentType(int fragmentType) {
        mFragmentType = fragmentType;
    }

    public void setTableNum(String tableNum) {
        mTableNum = tableNum;
    }

    public void setOnOrderListener(OnOrderChangeListener listener) {
        mListener = listener;
    }

    /**
     * Receives the server result of modifyOrderTipInfo after a tip change; when it is null, that
     * result is ignored.
     */
    private RequestInterface callbackInterface;

    public void setCallbackInterface(RequestInterface callbackInterface) {
        this.callbackInterface = callbackInterface;
    }

    private UpdateOrderInfoInterface updateOrderInfoInterface;

    public void setUpdateOrderInfoInterface(UpdateOrderInfoInterface updateOrderInfoInterface) {
        this.updateOrderInfoInterface = updateOrderInfoInterface;
    }

    /**
     * Receives the updated order info after a refund, an edit of customer info or a change of
     * waiter, so the owner can refresh its copy of the order.
     */
    public interface UpdateOrderInfoInterface {
        void updateOrderInfo(OrderInfoBean it);
    }

    /**
     * Puts the remaining count into the "sent" format string on the SMS button while the countdown
     * runs.
     */
    @Override
    public void onTick(long currentTime) {
        if (sms_pickup_btn != null) {
            sms_pickup_btn.setText(String.format(ResourcesUtils.getString(R.string.sms_pickup_sented_format), currentTime));
        }
    }

    /**
     * Cancels the countdown and restores the short SMS pickup label. Both steps check for null
     * because they may run when the fragment has no presenter or view.
     */
    @Override
    public void onFinish() {
        if (countDownPresent != null) {
            countDownPresent.cancel();
        }
        if (sms_pickup_btn != null) {
            sms_pickup_btn.setText(ResourcesUtils.getString(R.string.sms_pickup_alert_short));
        }
    }

    /**
     * Entries for the more menu, kept in display order. Pickup actions are inserted at the front,
     * while Reprint and Delivery are added at the end.
     */
    private List<OrderMoreContextMenu> moreContextMenu = new ArrayList<>();
    /**
     * Rebuilt on every showMoreContextMenu call. The popup's item listener reads it by position,
     * so positions match the options shown most recently.
     */
    private final List<OptionsPopX.Option> shownContextMenu = new ArrayList<>();

    /**
     * Turns each menu entry into a labelled option. Refund shows void or refund depending on
     * voidability, Delivery shows departure for Pending and arrived for Delivering, and pickup
     * entries keep their default labels. The entry's int value is stored as text and parsed back
     * when an option is tapped.
     */
    private void showMoreContextMenu(View view) {
        var orderBean = mFragmentType == 1 ? mOrderBean : mParentOrderBean;
        shownContextMenu.clear();
        for (var i : moreContextMenu) {
            var label = OrderMoreContextMenu.Companion.getLabelName(i);
            var intVal = i.getValue();
            switch (i) {
                case Refund:
                    List<PaymentRecordEntity> unFullRefundList = new ArrayList<>();
                    if (mOrderBean != null) {
                        unFullRefundList = mOrderBean.getUnFullRefundRecordList(mOrderBean.getPaymentRecordList());
                    } else {
                        // With no whole order set, the refund label checks the parent's records
                        // that are not fully refunded for this split bill's payment records.
                        unFullRefundList = mParentOrderBean.getUnFullRefundRecordList(mOrderSplitCustomerEntity.paymentRecordList);
                    }
                    label = canVoid(unFullRefundList) ? ResourcesUtils.getString(R.string.void_refund) : ResourcesUtils.getString(R.string.refund_mark);
                    break;
                case Reprint:
                    label = ResourcesUtils.getString(R.string.print_goods);
                    break;
                case SMSPickup:
                    label = ResourcesUtils.getString(R.string.sms_pickup_alert);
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
                            label = "unknow";
                    }
                    break;
                case PREPARED:
                case PICKED_UP:
                case PICKUP_NOTIFY:
                default:
                    break;
            }
            shownContextMenu.add(new OptionsPopX.Option(label, String.valueOf(intVal)));
        }

        // The popup and its listener are created once. Because the listener reads shownContextMenu
        // when an option is tapped, it always sees the list from the latest show.
        if (morePop == null) {
            var width = getResources().getDimensionPixelSize(R.dimen.front_400px);

            morePop = new OptionsPopX<>(getContext(), width);
            morePop.checkedEffect = false;
            morePop.setOnItemListener((pos, text) -> {
                switch (OrderMoreContextMenu.Companion.parseInt(shownContextMenu.get(pos).value)) {
                    case Delivery:
                        updateDeliveryStatus();
                        break;
                    case Reprint:
                        PosOrderActionsCreator.doActionRePrintGood(mFragmentType == 1 ? mOrderBean : mParentOrderBean,
                                mOrderSplitCustomerEntity);
                        break;
                    case PREPARED:
                        // PREPARED and PICKUP_NOTIFY both set WAIT_PICKUP; only PICKUP_NOTIFY asks
                        // the server to invoke the SMS service.
                        updatePickupStatus(OrderExtPickupStatus.WAIT_PICKUP, false);
                        break;
                    case PICKED_UP:
                        updatePickupStatus(OrderExtPickupStatus.TAKEN, false);
                        break;
                    case PICKUP_NOTIFY:
                        updatePickupStatus(OrderExtPickupStatus.WAIT_PICKUP, true);
                        break;
                }
            });
        }
        morePop.setOptions(shownContextMenu);
        // The popup is kept after dismiss and shown without animation, so the same morePop
        // instance can be shown again on the next tap.
        XPopupExt.showWith(view, morePop, PopupPosition.Top, false,(builde)->{
                builde.isViewMode(true);
                builde.isDestroyOnDismiss(false);
                builde.animationDuration(0);
        });
    }

    /**
     * Rebuilds the pickup entries of the more menu. It removes all three, then, when the pickup
     * screen is enabled and a status is set, puts PICKUP_NOTIFY and then PICKED_UP at the front
     * for any status whose code is below CANCELED's. PREPARED is removed here but not added back.
     */
    private void updatePickupActions(OrderExtPickupStatus status) {
        moreContextMenu.remove(OrderMoreContextMenu.PREPARED);
        moreContextMenu.remove(OrderMoreContextMenu.PICKED_UP);
        moreContextMenu.remove(OrderMoreContextMenu.PICKUP_NOTIFY);
        // Visibility is recomputed right after removal, so the early returns below still hide
        // more_btn when the menu has become empty.
        more_btn.setVisibility(!moreContextMenu.isEmpty() ? View.VISIBLE : View.GONE);

        if (!GlobalDataManger.INSTANCE.getShopInfoManger().getSettingsPickupScreen().isEnabled()) {
            return;
        }
        if (status == OrderExtPickupStatus.NONE) {
            return;
        }
        OrderExtPickupStatus code = status;
        if (code.getCode() < OrderExtPickupStatus.CANCELED.getCode()) {
            // Inserting PICKED_UP at index 0 and then PICKUP_NOTIFY at index 0 leaves the order
            // PICKUP_NOTIFY, PICKED_UP, then the older entries.
            moreContextMenu.add(0, OrderMoreContextMenu.PICKED_UP);
            moreContextMenu.add(0, OrderMoreContextMenu.PICKUP_NOTIFY);
        }
        more_btn.setVisibility(!moreContextMenu.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * Asks the server to set the order's pickup status. It refuses WAIT_PICKUP or TAKEN on an
     * order that is not fully paid, and refuses TAKEN when the order is already taken. On success,
     * it updates the local ext info, shows the result or moves on to an SMS notice, and rebuilds
     * the pickup menu entries.
     */
    private void updatePickupStatus(OrderExtPickupStatus orderExtPickupStatus, boolean isInvokeSMSService) {
        var orderBean = mFragmentType == 1 ? mOrderBean : mParentOrderBean;
        var orderInfo = orderBean.getOrderInfoBean();
        // Suspend if not paid-for when pickup or notify pickup.
        if (orderInfo.paymentStatus != OrderPaymentStatusEnum.FULL_PAID.getStatus()) {
            if (orderExtPickupStatus == OrderExtPickupStatus.WAIT_PICKUP) {
                ToastUtil.showToast(R.string.op_fail_pickup_notify_pay);
                return;
            } else if (orderExtPickupStatus == OrderExtPickupStatus.TAKEN) {
                // Inform to pay when not paid-for.
                ToastUtil.showToast(R.string.online_order_not_pay_can_not_pick_up);
                return;
            }
        }

        var orderExtInfo = orderBean.getOrderExtInfo();
        if (orderExtPickupStatus == OrderExtPickupStatus.TAKEN
                && OrderExtPickupStatus.with(orderExtInfo.pickupStatus) == OrderExtPickupStatus.TAKEN) {
            // Avoid duplicate to update when have been taken.
            ToastUtil.showToast(R.string.op_fail_taken_dup);
            return;
        }

        showLoading();
        SendToContentServer.updateOrderExtPickupStatus(
                orderInfo.orderId, orderInfo.orderNo,
                orderExtPickupStatus, isInvokeSMSService,
                new NetCallback<ResponseProtocol<UpdateOrderPickupStatusResult>>() {

                    // When set true by the SMS branch, it keeps onComplete from hiding the loading
                    // indicator; noticeExtPickupWithSMS hides it after the SMS attempt.
                    boolean hasNext = false;

                    @Override
                    public void onResult(ResponseProtocol<UpdateOrderPickupStatusResult> response) {
                        // Any code other than 1 counts as failure. The server message is shown if
                        // present, otherwise a generic failure string.
                        if (response.code != 1) {
                            MainThreadExecutor.runOnMainThread(() -> {
                                if (!TextUtils.isEmpty(response.msg)) {
                                    ToastUtil.showToast(response.msg);
                                } else {
                                    ToastUtil.showToast(R.string.op_fail_pickup_status);
                                }
                            });
                            return;
                        }

                        // The bean is read again here because showUserPop may have replaced
                        // mOrderBean or mParentOrderBean while the request was running.
                        var orderBean2 = mFragmentType == 1 ? mOrderBean : mParentOrderBean;
                        var orderExtInfo2 = orderBean2.getOrderExtInfo();
                        // The status is stored as its numeric code in text form, which is the same
                        // form OrderExtPickupStatus.with reads back.
                        orderExtInfo2.pickupStatus = orderExtPickupStatus.getCode() + "";
                        orderBean2.setOrderExtInfo(orderExtInfo2);

                        MainThreadExecutor.runOnMainThread(() -> {
                            var pickupScreenSetting = GlobalDataManger.INSTANCE.getShopInfoManger().getSettingsPickupScreen();
                            if (orderExtPickupStatus == OrderExtPickupStatus.WAIT_PICKUP) {
                                if (pickupScreenSetting.isEnableSms()) {
                                    // Notify by SMS when sms-enabled.
                                    hasNext = true;
                                    noticeExtPickupWithSMS(response.data);
                                } else if (pickupScreenSetting.isEnableVoice() && response.data != null) {
                                    // Sms is disable.
                                    ToastUtil.showToast(!response.data.getExistPickupScreen() ?
                                            R.string.op_fail_pickup_notify_screen : R.string.op_succeed_pickup_status);
                                } else {
                                    ToastUtil.showToast(R.string.op_succeed_pickup_status);
                                }
                            } else {
                                ToastUtil.showToast(R.string.op_succeed_pickup_status);
                            }

                            updatePickupActions(orderExtPickupStatus);
                        });
                    }

                    @Override
                    public void onFail(Throwable e) {
                        // A transport failure is only logged; the loading indicator is still
                        // hidden by onComplete.
                        Log.w(TAG, "updateOrderExtPickupStatus to " + orderExtPickupStatus.getDesc() + " failed: " + Log.getStackTraceString(e));
                    }

                    @Override
                    public void onComplete() {
                        MainThreadExecutor.runOnMainThread(() -> {
                            if (!hasNext) {
                                hideLoading();
                            }
                        });
                    }
                }
        );
    }

    /**
     * Sends the SMS notice after the pickup status is set to WAIT_PICKUP and picks the toast from
     * the outcome. Missing shop info or a failed send shows the SMS-only failure when voice is on
     * and a pickup screen exists, otherwise total failure. A missing phone or a successful send
     * shows the screen failure when voice is on and no screen exists, otherwise success. Every
     * path ends with hideLoading.
     */
    private void noticeExtPickupWithSMS(UpdateOrderPickupStatusResult result) {
        var pickupScreenSetting = GlobalDataManger.INSTANCE.getShopInfoManger().getSettingsPickupScreen();
        if (GlobalDataManger.INSTANCE.getShopInfoManger().getShopInfo() == null) {
            // No way to submit sms-notify due to no shop-info.
            if (pickupScreenSetting.isEnableVoice() && result != null && result.getExistPickupScreen()) {
                // Failed due to no shop-info, with call-screen, then we prompt only call-screen.
                ToastUtil.showToast(R.string.op_fail_pickup_notify_sms);
            } else {
                // Failed totally.
                ToastUtil.showToast(R.string.op_fail_pickup_notify);
            }
            hideLoading();
            return;
        }
        // Shows loading again for the SMS request; the callback below hides it on the UI thread.
        showLoading();

        var orderBean = mFragmentType == 1 ? mOrderBean : mParentOrderBean;
        var type = orderBean.getOrderTypeEnum();
        String orderNo = "#" + (mFragmentType == 1 ? mOrderBean.getOrderNo() : mParentOrderBean.getOrderNo());
        String tableNum = mFragmentType == 1 ? mOrderBean.getNumCard() : mParentOrderBean.getNumCard();
        String merchantId = GlobalDataManger.INSTANCE.getShopInfoManger().getShopInfo().getMerchantId();
        String merchantName = GlobalDataManger.INSTANCE.getShopInfoManger().getShopInfo().getMerchantName();
        String ordersId = mFragmentType == 1 ? mOrderBean.getOrderId() : mParentOrderBean.getOrderId();
        String customerName = mFragmentType == 1 ? mOrderBean.getClientName() : mParentOrderBean.getClientName();
        String customerPhone = mFragmentType == 1 ? mOrderBean.getClientPhone() : mParentOrderBean.getClientPhone();
        if (TextUtils.isEmpty(customerPhone)) {
            // No way to notify customer due to no phone.
            if (pickupScreenSetting.isEnableVoice() && result != null && !result.getExistPickupScreen()) {
                // Succeed to switch, but sms service is not valid for the invalid phone.
                ToastUtil.showToast(R.string.op_fail_pickup_notify);
            } else {
                // Succeed even though without call-screen.
                ToastUtil.showToast(R.string.op_succeed_pickup_status);
            }
            hideLoading();
            return;
        }
        smsPresent.noticePickup(merchantId, merchantName, orderNo, customerName, customerPhone, (o, e, i) -> {
            _mActivity.runOnUiThread(() -> {
                if (e != null) {
                    // sms-service is failed.
                    if (pickupScreenSetting.isEnableVoice() && result != null && result.getExistPickupScreen()) {
                        ToastUtil.showToast(R.string.op_fail_pickup_notify_sms);
                    } else {
                        ToastUtil.showToast(R.string.op_fail_pickup_notify);
                    }
                } else {
                    // sms-service is succeeded.
                    if (pickupScreenSetting.isEnableVoice() && result != null && !result.getExistPickupScreen()) {
                        ToastUtil.showToast(R.string.op_fail_pickup_notify_screen);
                    } else {
                        ToastUtil.showToast(R.string.op_succeed_pickup_status);
                    }
                }
                hideLoading();
            });
        });
    }

    /**
     * Moves the delivery to its next step. Once the order reaches Completed, the Delivery entry
     * leaves the more menu, and the delivery rows are refreshed either way.
     */
    private void updateDeliveryStatus() {
        OrderBean orderBean = mFragmentType == 1 ? mOrderBean : mParentOrderBean;
        PosOrderActionsCreator.updateDeliveryStatus(orderBean, () -> {
            if (orderBean.getDeliveryStatus() == OrderDeliveryStatus.Completed) {
                moreContextMenu.remove(OrderMoreContextMenu.Delivery);
                more_btn.setVisibility(!moreContextMenu.isEmpty() ? View.VISIBLE : View.GONE);
            }
            updateDeliveryInfo();
            return null;
        });
    }

    /**
     * For pickup only.
     */
    private boolean isSMSButton() {
        return !mOrderBean.isDelivery() && TimeUtils.diffInDays(mOrderBean.getTime()) <= 30;
    }

    /**
     * True only for delivery-type orders whose delivery status is Pending or Delivering, which are
     * the states where a departure or arrival step remains.
     */
    private boolean isDeliveryButton() {
        var orderBean = mFragmentType == 1 ? this.mOrderBean : this.mParentOrderBean;
        if (orderBean.getType() != OrderTypeEnum.DELIVERY) {
            return false;
        }
        var order = orderBean;
        // Show delivery-button when in-delivery(departure/arrived).
        return order.getDeliveryStatus() == OrderDeliveryStatus.Pending
                || order.getDeliveryStatus() == OrderDeliveryStatus.Delivering;
    }

    /**
     * Builds a bottom button with width 0 and weight 1, so buttons in the same horizontal row
     * share its width equally. A null heightInPixels uses the front_80px height, and any other
     * value selects MATCH_PARENT. The tag lets callers find the button later; text size is in sp
     * and caps are off.
     */
    private Button createBottomButton(String tag, String text, Integer heightInPixels, Integer endMargin) {
        int textHeight = heightInPixels == null ? ResourcesUtils.getDimen(R.dimen.front_80px) : ViewGroup.LayoutParams.MATCH_PARENT;
        var params = new LinearLayout.LayoutParams(0, textHeight);
        params.weight = 1f;
        var btn = new Button(requireContext());
        btn.setLayoutParams(params);
        btn.setTag(tag);
        btn.setText(text);
        btn.setTextSize(ResourcesUtils.getDimenSp(R.dimen.front_28sp));
        btn.setAllCaps(false);
        btn.setBackgroundResource(R.drawable.btn_border_bg_grey);
        btn.setGravity(Gravity.CENTER);
        return btn;
    }
}
