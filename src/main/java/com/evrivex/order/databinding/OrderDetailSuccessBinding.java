/*
 * Wraps the order_detail_success layout so callers reach its child views through typed final
 * fields instead of repeated findViewById calls. A caller can inflate the layout through either
 * inflate overload, and both end in bind. A caller can also pass an already inflated root straight
 * to bind. bind looks up each required child by resource id in a fixed order and stops at the
 * first absent one, throwing a NullPointerException that names that id. The private constructor
 * runs only when every lookup has succeeded, so a finished instance holds no null view reference;
 * the root must be a LinearLayout, because bind casts it.
 */
package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;

/**
 * Every field is final and set once in the private constructor. Because of that, the only way to
 * get an instance is bind, directly or through inflate, and the view references it holds never
 * change afterwards.
 */
public final class OrderDetailSuccessBinding implements ViewBinding {
  /**
   * Holds the inflated root itself. It stays private and is handed out only through getRoot, which
   * is the single method the ViewBinding interface asks for.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Fields, constructor parameters, assignments, lookups in bind and the constructor call in bind
   * all list the views in the same order, sorted by resource id name. Keeping that order makes a
   * missing or misplaced entry easy to spot when a view is added or removed.
   */
  @NonNull
  public final LinearLayout addressContainer;

  @NonNull
  public final Button btnDelivery;

  @NonNull
  public final Button btnReprint;

  @NonNull
  public final RelativeLayout cardFeeContainer;

  @NonNull
  public final RelativeLayout cardPriceTotalContainer;

  @NonNull
  public final RelativeLayout cashPriceTotalContainer;

  @NonNull
  public final Button chargeBackBtn;

  @NonNull
  public final RelativeLayout convenienceContainer;

  @NonNull
  public final RelativeLayout couponContainer;

  @NonNull
  public final RelativeLayout deliveryFeeContainer;

  @NonNull
  public final RelativeLayout discountContainer;

  @NonNull
  public final TextView discountPercentTextView;

  @NonNull
  public final RelativeLayout gTipContainer;

  /**
   * Holds the binding object for the view found under R.id.layout_ready_time, not the view itself.
   * Views inside that part of the layout are reached through the nested binding's own fields.
   */
  @NonNull
  public final LayoutReadyTimeViewBinding layoutReadyTime;

  /**
   * Declared as plain View, so the layout may use any view class under R.id.line1. bind only
   * checks that a view with this id is present, not what kind it is.
   */
  @NonNull
  public final View line1;

  @NonNull
  public final LinearLayout llBtn;

  @NonNull
  public final LinearLayout llClientName;

  @NonNull
  public final LinearLayout llClientPhone;

  @NonNull
  public final LinearLayout llDeliveryName;

  @NonNull
  public final LinearLayout llDeliveryStatus;

  @NonNull
  public final LinearLayout llFreeTaxNo;

  @NonNull
  public final LinearLayout llOld;

  @NonNull
  public final Button moreBtn;

  @NonNull
  public final LinearLayout noteContainer;

  @NonNull
  public final RelativeLayout orderInfo;

  @NonNull
  public final RelativeLayout packageFeeContainer;

  /**
   * Also plain View, so only the presence of R.id.pay_record_bottom_line_view is required and its
   * class is never checked.
   */
  @NonNull
  public final View payRecordBottomLineView;

  @NonNull
  public final RelativeLayout pointsContainer;

  @NonNull
  public final LinearLayout privateNoteContainer;

  @NonNull
  public final Button receiptBtn;

  /**
   * The five RecyclerView fields are only located by this class and are not configured. The caller
   * has to attach a layout manager and an adapter before any of these lists shows items.
   */
  @NonNull
  public final RecyclerView recyclerOrder;

  @NonNull
  public final RecyclerView rvRecordPay;

  @NonNull
  public final RecyclerView rvServiceCharge;

  @NonNull
  public final RecyclerView rvServiceChargeTax;

  @NonNull
  public final RecyclerView rvTaxList;

  @NonNull
  public final LinearLayout serverContainer;

  @NonNull
  public final TextView serverNameMark;

  @NonNull
  public final Button smsPickupBtn;

  @NonNull
  public final RelativeLayout taxContainer;

  @NonNull
  public final Button tipBtn;

  @NonNull
  public final RelativeLayout tipContainer;

  @NonNull
  public final TextView tvAddress;

  @NonNull
  public final TextView tvCardFee;

  @NonNull
  public final TextView tvCardPriceTotal;

  @NonNull
  public final TextView tvCashPriceTotal;

  @NonNull
  public final TextView tvClientName;

  @NonNull
  public final TextView tvClientPhone;

  @NonNull
  public final TextView tvConvenienceAmount;

  @NonNull
  public final TextView tvDeliveryFee;

  @NonNull
  public final TextView tvDeliveryName;

  @NonNull
  public final TextView tvDeliveryStatus;

  @NonNull
  public final TextView tvDiscountMoney;

  @NonNull
  public final TextView tvFreeTaxNo;

  @NonNull
  public final TextView tvGTip;

  @NonNull
  public final TextView tvMoneyReal;

  @NonNull
  public final TextView tvNote;

  @NonNull
  public final TextView tvOrderAmount;

  @NonNull
  public final TextView tvOrderCouponDeduction;

  @NonNull
  public final TextView tvOrderId;

  @NonNull
  public final TextView tvOrderOperator;

  @NonNull
  public final TextView tvOrderPayTime;

  @NonNull
  public final TextView tvOrderPointsDeduction;

  @NonNull
  public final TextView tvOrderTax;

  @NonNull
  public final TextView tvOrderTime;

  @NonNull
  public final TextView tvPackageFee;

  @NonNull
  public final TextView tvPrivateNote;

  @NonNull
  public final TextView tvTableNum;

  @NonNull
  public final TextView tvTableNumMark;

  @NonNull
  public final TextView tvTip;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvType;

  /**
   * Private, so bind is the only caller. It takes seventy-two arguments, the root plus one per
   * public field, and simply stores them; it relies on bind having already rejected every null.
   */
  private OrderDetailSuccessBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout addressContainer, @NonNull Button btnDelivery,
      @NonNull Button btnReprint, @NonNull RelativeLayout cardFeeContainer,
      @NonNull RelativeLayout cardPriceTotalContainer,
      @NonNull RelativeLayout cashPriceTotalContainer, @NonNull Button chargeBackBtn,
      @NonNull RelativeLayout convenienceContainer, @NonNull RelativeLayout couponContainer,
      @NonNull RelativeLayout deliveryFeeContainer, @NonNull RelativeLayout discountContainer,
      @NonNull TextView discountPercentTextView, @NonNull RelativeLayout gTipContainer,
      @NonNull LayoutReadyTimeViewBinding layoutReadyTime, @NonNull View line1,
      @NonNull LinearLayout llBtn, @NonNull LinearLayout llClientName,
      @NonNull LinearLayout llClientPhone, @NonNull LinearLayout llDeliveryName,
      @NonNull LinearLayout llDeliveryStatus, @NonNull LinearLayout llFreeTaxNo,
      @NonNull LinearLayout llOld, @NonNull Button moreBtn, @NonNull LinearLayout noteContainer,
      @NonNull RelativeLayout orderInfo, @NonNull RelativeLayout packageFeeContainer,
      @NonNull View payRecordBottomLineView, @NonNull RelativeLayout pointsContainer,
      @NonNull LinearLayout privateNoteContainer, @NonNull Button receiptBtn,
      @NonNull RecyclerView recyclerOrder, @NonNull RecyclerView rvRecordPay,
      @NonNull RecyclerView rvServiceCharge, @NonNull RecyclerView rvServiceChargeTax,
      @NonNull RecyclerView rvTaxList, @NonNull LinearLayout serverContainer,
      @NonNull TextView serverNameMark, @NonNull Button smsPickupBtn,
      @NonNull RelativeLayout taxContainer, @NonNull Button tipBtn,
      @NonNull RelativeLayout tipContainer, @NonNull TextView tvAddress,
      @NonNull TextView tvCardFee, @NonNull TextView tvCardPriceTotal,
      @NonNull TextView tvCashPriceTotal, @NonNull TextView tvClientName,
      @NonNull TextView tvClientPhone, @NonNull TextView tvConvenienceAmount,
      @NonNull TextView tvDeliveryFee, @NonNull TextView tvDeliveryName,
      @NonNull TextView tvDeliveryStatus, @NonNull TextView tvDiscountMoney,
      @NonNull TextView tvFreeTaxNo, @NonNull TextView tvGTip, @NonNull TextView tvMoneyReal,
      @NonNull TextView tvNote, @NonNull TextView tvOrderAmount,
      @NonNull TextView tvOrderCouponDeduction, @NonNull TextView tvOrderId,
      @NonNull TextView tvOrderOperator, @NonNull TextView tvOrderPayTime,
      @NonNull TextView tvOrderPointsDeduction, @NonNull TextView tvOrderTax,
      @NonNull TextView tvOrderTime, @NonNull TextView tvPackageFee,
      @NonNull TextView tvPrivateNote, @NonNull TextView tvTableNum,
      @NonNull TextView tvTableNumMark, @NonNull TextView tvTip, @NonNull TextView tvTitle,
      @NonNull TextView tvType) {
    // Adding a view takes five edits that must line up: a field, a parameter here, an assignment,
    // a lookup in bind, and an argument at the same position in bind's constructor call. Many
    // neighbouring parameters share a type, so a slip in order still compiles but wires the wrong
    // view.
    this.rootView = rootView;
    this.addressContainer = addressContainer;
    this.btnDelivery = btnDelivery;
    this.btnReprint = btnReprint;
    this.cardFeeContainer = cardFeeContainer;
    this.cardPriceTotalContainer = cardPriceTotalContainer;
    this.cashPriceTotalContainer = cashPriceTotalContainer;
    this.chargeBackBtn = chargeBackBtn;
    this.convenienceContainer = convenienceContainer;
    this.couponContainer = couponContainer;
    this.deliveryFeeContainer = deliveryFeeContainer;
    this.discountContainer = discountContainer;
    this.discountPercentTextView = discountPercentTextView;
    this.gTipContainer = gTipContainer;
    this.layoutReadyTime = layoutReadyTime;
    this.line1 = line1;
    this.llBtn = llBtn;
    this.llClientName = llClientName;
    this.llClientPhone = llClientPhone;
    this.llDeliveryName = llDeliveryName;
    this.llDeliveryStatus = llDeliveryStatus;
    this.llFreeTaxNo = llFreeTaxNo;
    this.llOld = llOld;
    this.moreBtn = moreBtn;
    this.noteContainer = noteContainer;
    this.orderInfo = orderInfo;
    this.packageFeeContainer = packageFeeContainer;
    this.payRecordBottomLineView = payRecordBottomLineView;
    this.pointsContainer = pointsContainer;
    this.privateNoteContainer = privateNoteContainer;
    this.receiptBtn = receiptBtn;
    this.recyclerOrder = recyclerOrder;
    this.rvRecordPay = rvRecordPay;
    this.rvServiceCharge = rvServiceCharge;
    this.rvServiceChargeTax = rvServiceChargeTax;
    this.rvTaxList = rvTaxList;
    this.serverContainer = serverContainer;
    this.serverNameMark = serverNameMark;
    this.smsPickupBtn = smsPickupBtn;
    this.taxContainer = taxContainer;
    this.tipBtn = tipBtn;
    this.tipContainer = tipContainer;
    this.tvAddress = tvAddress;
    this.tvCardFee = tvCardFee;
    this.tvCardPriceTotal = tvCardPriceTotal;
    this.tvCashPriceTotal = tvCashPriceTotal;
    this.tvClientName = tvClientName;
    this.tvClientPhone = tvClientPhone;
    this.tvConvenienceAmount = tvConvenienceAmount;
    this.tvDeliveryFee = tvDeliveryFee;
    this.tvDeliveryName = tvDeliveryName;
    this.tvDeliveryStatus = tvDeliveryStatus;
    this.tvDiscountMoney = tvDiscountMoney;
    this.tvFreeTaxNo = tvFreeTaxNo;
    this.tvGTip = tvGTip;
    this.tvMoneyReal = tvMoneyReal;
    this.tvNote = tvNote;
    this.tvOrderAmount = tvOrderAmount;
    this.tvOrderCouponDeduction = tvOrderCouponDeduction;
    this.tvOrderId = tvOrderId;
    this.tvOrderOperator = tvOrderOperator;
    this.tvOrderPayTime = tvOrderPayTime;
    this.tvOrderPointsDeduction = tvOrderPointsDeduction;
    this.tvOrderTax = tvOrderTax;
    this.tvOrderTime = tvOrderTime;
    this.tvPackageFee = tvPackageFee;
    this.tvPrivateNote = tvPrivateNote;
    this.tvTableNum = tvTableNum;
    this.tvTableNumMark = tvTableNumMark;
    this.tvTip = tvTip;
    this.tvTitle = tvTitle;
    this.tvType = tvType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same LinearLayout that bind received. This is the view a caller places into its
    // window or parent hierarchy.
    return rootView;
  }

  /**
   * Shorthand for inflating with no parent and no attach. The resulting root is detached, so the
   * caller must add getRoot() to a hierarchy itself.
   */
  @NonNull
  public static OrderDetailSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A non-null parent is passed to the inflater even when attachToParent is false, so
   * LayoutInflater can build the root's layout parameters from it. attachToParent set to true
   * requires a non-null parent, because parent.addView is then called on it.
   */
  @NonNull
  public static OrderDetailSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed deliberately. LayoutInflater then returns the layout's own root; with true
    // it would return the parent, and bind would search and cast the parent instead of the layout.
    View root = inflater.inflate(R.layout.order_detail_success, parent, false);
    // Attaching is done by hand after inflation so the returned view is still the layout root. The
    // attach then has the same effect the inflater's own attach flag would have had.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach. If a required view is missing, the root has already been added
    // to parent by the time the exception is thrown.
    return bind(root);
  }

  /**
   * Accepts any view tree, including one inflated elsewhere, as long as every id below can be
   * found under rootView. findViewById searches rootView and all its descendants, so a match may
   * come from deep inside nested layouts.
   */
  @NonNull
  public static OrderDetailSuccessBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then names it in the exception.
    int id;
    // Each break leaves this labeled block with id still holding the lookup that failed. The
    // success path returns from inside the block, so the code after it runs only on a failure.
    missingId: {
      // When several views are missing, only the earliest in this order is reported. For example,
      // with address_container and tv_type both absent, the message names address_container and
      // the later lookups never run.
      id = R.id.address_container;
      LinearLayout addressContainer = rootView.findViewById(id);
      if (addressContainer == null) {
        break missingId;
      }

      // findViewById returns a generic type, so this assignment carries an implicit cast. A view
      // of another class under this id fails with ClassCastException rather than the missing-view
      // exception.
      id = R.id.btn_delivery;
      Button btnDelivery = rootView.findViewById(id);
      if (btnDelivery == null) {
        break missingId;
      }

      id = R.id.btn_reprint;
      Button btnReprint = rootView.findViewById(id);
      if (btnReprint == null) {
        break missingId;
      }

      id = R.id.card_fee_container;
      RelativeLayout cardFeeContainer = rootView.findViewById(id);
      if (cardFeeContainer == null) {
        break missingId;
      }

      id = R.id.card_price_total_container;
      RelativeLayout cardPriceTotalContainer = rootView.findViewById(id);
      if (cardPriceTotalContainer == null) {
        break missingId;
      }

      id = R.id.cash_price_total_container;
      RelativeLayout cashPriceTotalContainer = rootView.findViewById(id);
      if (cashPriceTotalContainer == null) {
        break missingId;
      }

      id = R.id.charge_back_btn;
      Button chargeBackBtn = rootView.findViewById(id);
      if (chargeBackBtn == null) {
        break missingId;
      }

      id = R.id.convenience_container;
      RelativeLayout convenienceContainer = rootView.findViewById(id);
      if (convenienceContainer == null) {
        break missingId;
      }

      id = R.id.coupon_container;
      RelativeLayout couponContainer = rootView.findViewById(id);
      if (couponContainer == null) {
        break missingId;
      }

      id = R.id.delivery_fee_container;
      RelativeLayout deliveryFeeContainer = rootView.findViewById(id);
      if (deliveryFeeContainer == null) {
        break missingId;
      }

      id = R.id.discount_container;
      RelativeLayout discountContainer = rootView.findViewById(id);
      if (discountContainer == null) {
        break missingId;
      }

      // The same null check applies to every TextView lookup. A view being present but hidden or
      // empty still counts as found; only absence from the tree stops binding.
      id = R.id.discount_percent_text_view;
      TextView discountPercentTextView = rootView.findViewById(id);
      if (discountPercentTextView == null) {
        break missingId;
      }

      id = R.id.g_tip_container;
      RelativeLayout gTipContainer = rootView.findViewById(id);
      if (gTipContainer == null) {
        break missingId;
      }

      // Looked up first as a plain View so that a missing layout_ready_time is caught by the same
      // null check and reported with the same message as every other view.
      id = R.id.layout_ready_time;
      View layoutReadyTime = rootView.findViewById(id);
      if (layoutReadyTime == null) {
        break missingId;
      }
      // The nested binding is created only after the null check passes. This wrapped object, not
      // the raw view, is what the constructor receives and the layoutReadyTime field keeps.
      LayoutReadyTimeViewBinding binding_layoutReadyTime = LayoutReadyTimeViewBinding.bind(layoutReadyTime);

      // Plain View type, so this lookup involves no class cast and only presence matters.
      id = R.id.line1;
      View line1 = rootView.findViewById(id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.ll_btn;
      LinearLayout llBtn = rootView.findViewById(id);
      if (llBtn == null) {
        break missingId;
      }

      id = R.id.ll_client_name;
      LinearLayout llClientName = rootView.findViewById(id);
      if (llClientName == null) {
        break missingId;
      }

      id = R.id.ll_client_phone;
      LinearLayout llClientPhone = rootView.findViewById(id);
      if (llClientPhone == null) {
        break missingId;
      }

      id = R.id.ll_delivery_name;
      LinearLayout llDeliveryName = rootView.findViewById(id);
      if (llDeliveryName == null) {
        break missingId;
      }

      id = R.id.ll_delivery_status;
      LinearLayout llDeliveryStatus = rootView.findViewById(id);
      if (llDeliveryStatus == null) {
        break missingId;
      }

      id = R.id.ll_free_tax_no;
      LinearLayout llFreeTaxNo = rootView.findViewById(id);
      if (llFreeTaxNo == null) {
        break missingId;
      }

      id = R.id.ll_old;
      LinearLayout llOld = rootView.findViewById(id);
      if (llOld == null) {
        break missingId;
      }

      id = R.id.more_btn;
      Button moreBtn = rootView.findViewById(id);
      if (moreBtn == null) {
        break missingId;
      }

      id = R.id.note_container;
      LinearLayout noteContainer = rootView.findViewById(id);
      if (noteContainer == null) {
        break missingId;
      }

      id = R.id.order_info;
      RelativeLayout orderInfo = rootView.findViewById(id);
      if (orderInfo == null) {
        break missingId;
      }

      id = R.id.package_fee_container;
      RelativeLayout packageFeeContainer = rootView.findViewById(id);
      if (packageFeeContainer == null) {
        break missingId;
      }

      // Like line1, this is fetched as a plain View, so any view class placed under this id is
      // accepted.
      id = R.id.pay_record_bottom_line_view;
      View payRecordBottomLineView = rootView.findViewById(id);
      if (payRecordBottomLineView == null) {
        break missingId;
      }

      id = R.id.points_container;
      RelativeLayout pointsContainer = rootView.findViewById(id);
      if (pointsContainer == null) {
        break missingId;
      }

      id = R.id.private_note_container;
      LinearLayout privateNoteContainer = rootView.findViewById(id);
      if (privateNoteContainer == null) {
        break missingId;
      }

      id = R.id.receipt_btn;
      Button receiptBtn = rootView.findViewById(id);
      if (receiptBtn == null) {
        break missingId;
      }

      // recycler_order and the four rv_ ids must each resolve to the androidx RecyclerView
      // imported here. A view of a different class under one of these ids fails at this assignment
      // with ClassCastException.
      id = R.id.recycler_order;
      RecyclerView recyclerOrder = rootView.findViewById(id);
      if (recyclerOrder == null) {
        break missingId;
      }

      id = R.id.rv_record_pay;
      RecyclerView rvRecordPay = rootView.findViewById(id);
      if (rvRecordPay == null) {
        break missingId;
      }

      id = R.id.rv_service_charge;
      RecyclerView rvServiceCharge = rootView.findViewById(id);
      if (rvServiceCharge == null) {
        break missingId;
      }

      id = R.id.rv_service_charge_tax;
      RecyclerView rvServiceChargeTax = rootView.findViewById(id);
      if (rvServiceChargeTax == null) {
        break missingId;
      }

      id = R.id.rv_tax_list;
      RecyclerView rvTaxList = rootView.findViewById(id);
      if (rvTaxList == null) {
        break missingId;
      }

      id = R.id.server_container;
      LinearLayout serverContainer = rootView.findViewById(id);
      if (serverContainer == null) {
        break missingId;
      }

      id = R.id.server_name_mark;
      TextView serverNameMark = rootView.findViewById(id);
      if (serverNameMark == null) {
        break missingId;
      }

      id = R.id.sms_pickup_btn;
      Button smsPickupBtn = rootView.findViewById(id);
      if (smsPickupBtn == null) {
        break missingId;
      }

      id = R.id.tax_container;
      RelativeLayout taxContainer = rootView.findViewById(id);
      if (taxContainer == null) {
        break missingId;
      }

      id = R.id.tip_btn;
      Button tipBtn = rootView.findViewById(id);
      if (tipBtn == null) {
        break missingId;
      }

      id = R.id.tip_container;
      RelativeLayout tipContainer = rootView.findViewById(id);
      if (tipContainer == null) {
        break missingId;
      }

      id = R.id.tv_address;
      TextView tvAddress = rootView.findViewById(id);
      if (tvAddress == null) {
        break missingId;
      }

      id = R.id.tv_card_fee;
      TextView tvCardFee = rootView.findViewById(id);
      if (tvCardFee == null) {
        break missingId;
      }

      id = R.id.tv_card_price_total;
      TextView tvCardPriceTotal = rootView.findViewById(id);
      if (tvCardPriceTotal == null) {
        break missingId;
      }

      id = R.id.tv_cash_price_total;
      TextView tvCashPriceTotal = rootView.findViewById(id);
      if (tvCashPriceTotal == null) {
        break missingId;
      }

      id = R.id.tv_client_name;
      TextView tvClientName = rootView.findViewById(id);
      if (tvClientName == null) {
        break missingId;
      }

      id = R.id.tv_client_phone;
      TextView tvClientPhone = rootView.findViewById(id);
      if (tvClientPhone == null) {
        break missingId;
      }

      id = R.id.tv_convenience_amount;
      TextView tvConvenienceAmount = rootView.findViewById(id);
      if (tvConvenienceAmount == null) {
        break missingId;
      }

      id = R.id.tv_delivery_fee;
      TextView tvDeliveryFee = rootView.findViewById(id);
      if (tvDeliveryFee == null) {
        break missingId;
      }

      id = R.id.tv_delivery_name;
      TextView tvDeliveryName = rootView.findViewById(id);
      if (tvDeliveryName == null) {
        break missingId;
      }

      id = R.id.tv_delivery_status;
      TextView tvDeliveryStatus = rootView.findViewById(id);
      if (tvDeliveryStatus == null) {
        break missingId;
      }

      id = R.id.tv_discount_money;
      TextView tvDiscountMoney = rootView.findViewById(id);
      if (tvDiscountMoney == null) {
        break missingId;
      }

      id = R.id.tv_free_tax_no;
      TextView tvFreeTaxNo = rootView.findViewById(id);
      if (tvFreeTaxNo == null) {
        break missingId;
      }

      id = R.id.tv_g_tip;
      TextView tvGTip = rootView.findViewById(id);
      if (tvGTip == null) {
        break missingId;
      }

      id = R.id.tv_money_real;
      TextView tvMoneyReal = rootView.findViewById(id);
      if (tvMoneyReal == null) {
        break missingId;
      }

      id = R.id.tv_note;
      TextView tvNote = rootView.findViewById(id);
      if (tvNote == null) {
        break missingId;
      }

      id = R.id.tv_order_amount;
      TextView tvOrderAmount = rootView.findViewById(id);
      if (tvOrderAmount == null) {
        break missingId;
      }

      id = R.id.tv_order_coupon_deduction;
      TextView tvOrderCouponDeduction = rootView.findViewById(id);
      if (tvOrderCouponDeduction == null) {
        break missingId;
      }

      id = R.id.tv_order_id;
      TextView tvOrderId = rootView.findViewById(id);
      if (tvOrderId == null) {
        break missingId;
      }

      id = R.id.tv_order_operator;
      TextView tvOrderOperator = rootView.findViewById(id);
      if (tvOrderOperator == null) {
        break missingId;
      }

      id = R.id.tv_order_pay_time;
      TextView tvOrderPayTime = rootView.findViewById(id);
      if (tvOrderPayTime == null) {
        break missingId;
      }

      id = R.id.tv_order_points_deduction;
      TextView tvOrderPointsDeduction = rootView.findViewById(id);
      if (tvOrderPointsDeduction == null) {
        break missingId;
      }

      id = R.id.tv_order_tax;
      TextView tvOrderTax = rootView.findViewById(id);
      if (tvOrderTax == null) {
        break missingId;
      }

      id = R.id.tv_order_time;
      TextView tvOrderTime = rootView.findViewById(id);
      if (tvOrderTime == null) {
        break missingId;
      }

      id = R.id.tv_package_fee;
      TextView tvPackageFee = rootView.findViewById(id);
      if (tvPackageFee == null) {
        break missingId;
      }

      id = R.id.tv_private_note;
      TextView tvPrivateNote = rootView.findViewById(id);
      if (tvPrivateNote == null) {
        break missingId;
      }

      id = R.id.tv_table_num;
      TextView tvTableNum = rootView.findViewById(id);
      if (tvTableNum == null) {
        break missingId;
      }

      id = R.id.tv_table_num_mark;
      TextView tvTableNumMark = rootView.findViewById(id);
      if (tvTableNumMark == null) {
        break missingId;
      }

      id = R.id.tv_tip;
      TextView tvTip = rootView.findViewById(id);
      if (tvTip == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // Last lookup in the sequence. Reaching the constructor call below means every id from
      // address_container through tv_type was found.
      id = R.id.tv_type;
      TextView tvType = rootView.findViewById(id);
      if (tvType == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only here, after all lookups have succeeded. A root of
      // another class therefore passes every lookup and then fails with ClassCastException instead
      // of the missing-view exception. The argument order must match the constructor's parameter
      // order exactly.
      return new OrderDetailSuccessBinding((LinearLayout) rootView, addressContainer, btnDelivery,
          btnReprint, cardFeeContainer, cardPriceTotalContainer, cashPriceTotalContainer,
          chargeBackBtn, convenienceContainer, couponContainer, deliveryFeeContainer,
          discountContainer, discountPercentTextView, gTipContainer, binding_layoutReadyTime, line1,
          llBtn, llClientName, llClientPhone, llDeliveryName, llDeliveryStatus, llFreeTaxNo,
          llOld, moreBtn, noteContainer, orderInfo, packageFeeContainer, payRecordBottomLineView,
          pointsContainer, privateNoteContainer, receiptBtn, recyclerOrder, rvRecordPay,
          rvServiceCharge, rvServiceChargeTax, rvTaxList, serverContainer, serverNameMark,
          smsPickupBtn, taxContainer, tipBtn, tipContainer, tvAddress, tvCardFee, tvCardPriceTotal,
          tvCashPriceTotal, tvClientName, tvClientPhone, tvConvenienceAmount, tvDeliveryFee,
          tvDeliveryName, tvDeliveryStatus, tvDiscountMoney, tvFreeTaxNo, tvGTip, tvMoneyReal,
          tvNote, tvOrderAmount, tvOrderCouponDeduction, tvOrderId, tvOrderOperator, tvOrderPayTime,
          tvOrderPointsDeduction, tvOrderTax, tvOrderTime, tvPackageFee, tvPrivateNote, tvTableNum,
          tvTableNumMark, tvTip, tvTitle, tvType);
    }
    // Reached only through a break, with id set to the failed lookup. getResourceName turns the
    // int into a readable resource name; for example, a missing tv_tip gives a name ending in
    // id/tv_tip. If the id cannot be resolved against these resources, that call throws
    // Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // Reported as a NullPointerException whose message is the fixed prefix followed by the
    // resource name. A caller that catches NullPointerException around bind or inflate therefore
    // also catches a missing view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
