/*
 * Gives typed, named access to the child views of the order_detail_wait layout, so callers can
 * read and fill the order screen without looking views up by ID each time. Callers get an instance
 * in one of two ways: one of the two inflate overloads, which build the view tree and then call
 * bind, or a direct call to bind with a root that is already inflated. bind looks up each required
 * ID in a fixed order, stops at the first one that is absent, and throws with that ID's resource
 * name. Only when every lookup succeeds does it call the private constructor, which stores the
 * views in final fields. The included ready-time section is kept as its own nested binding object,
 * not as a plain View.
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
 * Implements ViewBinding so that generic code can reach the root through getRoot. The class is
 * final and its constructor is private, so an instance can only come from bind, either directly or
 * through inflate. Every field is final and set once. An instance therefore keeps the views that
 * existed when bind ran, and a rebuilt view tree needs a new call to bind.
 */
public final class OrderDetailWaitBinding implements ViewBinding {
  /**
   * Private and typed LinearLayout because bind casts the root it receives to LinearLayout. A root
   * of any other type fails with ClassCastException at that cast, and this happens only after
   * every child lookup has already passed.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * All public view fields are non-null because bind throws before construction if any lookup
   * returns null. Callers can use them without null checks for as long as the view tree bound here
   * is alive.
   */
  @NonNull
  public final LinearLayout addressContainer;

  /**
   * Buttons are only located here and no click listeners are set, so the calling screen has to
   * attach any behaviour itself.
   */
  @NonNull
  public final Button btnFoodCheckout;

  /**
   * Container fields are handed over with whatever visibility the XML gives them, and bind changes
   * nothing about them. Showing or hiding a row falls to the caller.
   */
  @NonNull
  public final RelativeLayout cardFeeContainer;

  @NonNull
  public final RelativeLayout cardPriceTotalContainer;

  @NonNull
  public final RelativeLayout cashDiscountContainer;

  @NonNull
  public final RelativeLayout cashPriceTotalContainer;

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
  public final Button editBtn;

  @NonNull
  public final RelativeLayout gTipContainer;

  /**
   * Holds a nested binding object rather than a View. Code reaches the included section's children
   * through this object, and its root through that binding's own root accessor.
   */
  @NonNull
  public final LayoutReadyTimeViewBinding layoutReadyTime;

  /**
   * Declared as plain View because bind does not cast it. The element behind this ID can be any
   * View subclass in the XML without breaking binding.
   */
  @NonNull
  public final View line1;

  @NonNull
  public final LinearLayout llAnti;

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
  public final Button moreBtn;

  @NonNull
  public final LinearLayout noteContainer;

  @NonNull
  public final RelativeLayout orderInfo;

  @NonNull
  public final RelativeLayout packageFeeContainer;

  /**
   * Like line1, kept as a plain View with no cast. Only its presence under this ID is required.
   */
  @NonNull
  public final View payRecordBottomLineView;

  @NonNull
  public final RelativeLayout pointsContainer;

  @NonNull
  public final LinearLayout privateNoteContainer;

  @NonNull
  public final TextView privateNoteMark;

  @NonNull
  public final Button receiptBtn;

  /**
   * RecyclerView fields come without an adapter or layout manager from this class. The caller must
   * set both, or the list will show no items.
   */
  @NonNull
  public final RecyclerView recyclerOrder;

  @NonNull
  public final RelativeLayout remainingCardPriceTotalContainer;

  @NonNull
  public final RelativeLayout remainingCashPriceTotalContainer;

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
  public final RelativeLayout taxContainer;

  @NonNull
  public final TextView tvAddress;

  @NonNull
  public final TextView tvAntiReason;

  @NonNull
  public final TextView tvAntiTime;

  @NonNull
  public final TextView tvCardFee;

  @NonNull
  public final TextView tvCardPriceTotal;

  @NonNull
  public final TextView tvCashDiscount;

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
  public final TextView tvMoneyTotal;

  @NonNull
  public final TextView tvNote;

  @NonNull
  public final TextView tvOrderCouponDeduction;

  @NonNull
  public final TextView tvOrderId;

  @NonNull
  public final TextView tvOrderOperator;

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
  public final TextView tvRemainingCardPriceTotal;

  @NonNull
  public final TextView tvRemainingCashPriceTotal;

  @NonNull
  public final TextView tvTableNum;

  @NonNull
  public final TextView tvTableNumMark;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvType;

  /**
   * The parameter order must match the argument list of the constructor call in bind exactly. Many
   * parameters share a type, such as the long run of TextView parameters, so swapping two
   * neighbours would still compile but would silently store the wrong view in each field. The
   * constructor only stores values. Non-nullness is ensured by the checks in bind, not here.
   */
  private OrderDetailWaitBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout addressContainer, @NonNull Button btnFoodCheckout,
      @NonNull RelativeLayout cardFeeContainer, @NonNull RelativeLayout cardPriceTotalContainer,
      @NonNull RelativeLayout cashDiscountContainer,
      @NonNull RelativeLayout cashPriceTotalContainer,
      @NonNull RelativeLayout convenienceContainer, @NonNull RelativeLayout couponContainer,
      @NonNull RelativeLayout deliveryFeeContainer, @NonNull RelativeLayout discountContainer,
      @NonNull TextView discountPercentTextView, @NonNull Button editBtn,
      @NonNull RelativeLayout gTipContainer, @NonNull LayoutReadyTimeViewBinding layoutReadyTime,
      @NonNull View line1, @NonNull LinearLayout llAnti, @NonNull LinearLayout llBtn,
      @NonNull LinearLayout llClientName, @NonNull LinearLayout llClientPhone,
      @NonNull LinearLayout llDeliveryName, @NonNull LinearLayout llDeliveryStatus,
      @NonNull LinearLayout llFreeTaxNo, @NonNull Button moreBtn,
      @NonNull LinearLayout noteContainer, @NonNull RelativeLayout orderInfo,
      @NonNull RelativeLayout packageFeeContainer, @NonNull View payRecordBottomLineView,
      @NonNull RelativeLayout pointsContainer, @NonNull LinearLayout privateNoteContainer,
      @NonNull TextView privateNoteMark, @NonNull Button receiptBtn,
      @NonNull RecyclerView recyclerOrder,
      @NonNull RelativeLayout remainingCardPriceTotalContainer,
      @NonNull RelativeLayout remainingCashPriceTotalContainer, @NonNull RecyclerView rvRecordPay,
      @NonNull RecyclerView rvServiceCharge, @NonNull RecyclerView rvServiceChargeTax,
      @NonNull RecyclerView rvTaxList, @NonNull LinearLayout serverContainer,
      @NonNull TextView serverNameMark, @NonNull RelativeLayout taxContainer,
      @NonNull TextView tvAddress, @NonNull TextView tvAntiReason, @NonNull TextView tvAntiTime,
      @NonNull TextView tvCardFee, @NonNull TextView tvCardPriceTotal,
      @NonNull TextView tvCashDiscount, @NonNull TextView tvCashPriceTotal,
      @NonNull TextView tvClientName, @NonNull TextView tvClientPhone,
      @NonNull TextView tvConvenienceAmount, @NonNull TextView tvDeliveryFee,
      @NonNull TextView tvDeliveryName, @NonNull TextView tvDeliveryStatus,
      @NonNull TextView tvDiscountMoney, @NonNull TextView tvFreeTaxNo, @NonNull TextView tvGTip,
      @NonNull TextView tvMoneyReal, @NonNull TextView tvMoneyTotal, @NonNull TextView tvNote,
      @NonNull TextView tvOrderCouponDeduction, @NonNull TextView tvOrderId,
      @NonNull TextView tvOrderOperator, @NonNull TextView tvOrderPointsDeduction,
      @NonNull TextView tvOrderTax, @NonNull TextView tvOrderTime, @NonNull TextView tvPackageFee,
      @NonNull TextView tvPrivateNote, @NonNull TextView tvRemainingCardPriceTotal,
      @NonNull TextView tvRemainingCashPriceTotal, @NonNull TextView tvTableNum,
      @NonNull TextView tvTableNumMark, @NonNull TextView tvTitle, @NonNull TextView tvType) {
    // The root is stored first and is returned as is by getRoot. It is the same object bind was
    // given, now cast to LinearLayout.
    this.rootView = rootView;
    this.addressContainer = addressContainer;
    this.btnFoodCheckout = btnFoodCheckout;
    this.cardFeeContainer = cardFeeContainer;
    this.cardPriceTotalContainer = cardPriceTotalContainer;
    this.cashDiscountContainer = cashDiscountContainer;
    this.cashPriceTotalContainer = cashPriceTotalContainer;
    this.convenienceContainer = convenienceContainer;
    this.couponContainer = couponContainer;
    this.deliveryFeeContainer = deliveryFeeContainer;
    this.discountContainer = discountContainer;
    this.discountPercentTextView = discountPercentTextView;
    this.editBtn = editBtn;
    this.gTipContainer = gTipContainer;
    // This stores the nested binding built in bind from the included view, not the raw included
    // View itself.
    this.layoutReadyTime = layoutReadyTime;
    this.line1 = line1;
    this.llAnti = llAnti;
    this.llBtn = llBtn;
    this.llClientName = llClientName;
    this.llClientPhone = llClientPhone;
    this.llDeliveryName = llDeliveryName;
    this.llDeliveryStatus = llDeliveryStatus;
    this.llFreeTaxNo = llFreeTaxNo;
    this.moreBtn = moreBtn;
    this.noteContainer = noteContainer;
    this.orderInfo = orderInfo;
    this.packageFeeContainer = packageFeeContainer;
    this.payRecordBottomLineView = payRecordBottomLineView;
    this.pointsContainer = pointsContainer;
    this.privateNoteContainer = privateNoteContainer;
    this.privateNoteMark = privateNoteMark;
    this.receiptBtn = receiptBtn;
    this.recyclerOrder = recyclerOrder;
    this.remainingCardPriceTotalContainer = remainingCardPriceTotalContainer;
    this.remainingCashPriceTotalContainer = remainingCashPriceTotalContainer;
    this.rvRecordPay = rvRecordPay;
    this.rvServiceCharge = rvServiceCharge;
    this.rvServiceChargeTax = rvServiceChargeTax;
    this.rvTaxList = rvTaxList;
    this.serverContainer = serverContainer;
    this.serverNameMark = serverNameMark;
    this.taxContainer = taxContainer;
    this.tvAddress = tvAddress;
    this.tvAntiReason = tvAntiReason;
    this.tvAntiTime = tvAntiTime;
    this.tvCardFee = tvCardFee;
    this.tvCardPriceTotal = tvCardPriceTotal;
    this.tvCashDiscount = tvCashDiscount;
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
    this.tvMoneyTotal = tvMoneyTotal;
    this.tvNote = tvNote;
    this.tvOrderCouponDeduction = tvOrderCouponDeduction;
    this.tvOrderId = tvOrderId;
    this.tvOrderOperator = tvOrderOperator;
    this.tvOrderPointsDeduction = tvOrderPointsDeduction;
    this.tvOrderTax = tvOrderTax;
    this.tvOrderTime = tvOrderTime;
    this.tvPackageFee = tvPackageFee;
    this.tvPrivateNote = tvPrivateNote;
    this.tvRemainingCardPriceTotal = tvRemainingCardPriceTotal;
    this.tvRemainingCashPriceTotal = tvRemainingCashPriceTotal;
    this.tvTableNum = tvTableNum;
    this.tvTableNumMark = tvTableNumMark;
    this.tvTitle = tvTitle;
    this.tvType = tvType;
  }

  /**
   * Returns the outermost LinearLayout of the bound tree. This is the view a caller passes to
   * setContentView, returns from a fragment, or adds to a parent.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false, so the inflated tree is attached nowhere and its root layout
   * parameters have no parent to resolve against. The caller must add getRoot to a container
   * itself.
   */
  @NonNull
  public static OrderDetailWaitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A parent is needed whenever attachToParent is true, because that branch calls addView on it.
   * With attachToParent false the parent is only used during inflation and may be null.
   */
  @NonNull
  public static OrderDetailWaitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always uses attach false, even when the caller asked to attach. With attach false
    // the inflater returns the layout's own root rather than the parent, and that root is what
    // bind needs. The parent is still passed so that layout parameters can be generated for its
    // type.
    View root = inflater.inflate(R.layout.order_detail_wait, parent, false);
    // Attaching happens here by hand after inflation, so the view added to the parent is the
    // inflated root together with the layout parameters it got from the inflate call.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind can throw at this point. In the attached case the root has already been added to the
    // parent by then, so a failure leaves that view in the parent without a binding object.
    return bind(root);
  }

  /**
   * Works on any view tree that contains the required IDs, for example one built by setContentView
   * or inflated elsewhere. findViewById searches the given root and its descendants, so each view
   * may sit at any depth below the root.
   */
  @NonNull
  public static OrderDetailWaitBinding bind(@NonNull View rootView) {
    // Always holds the ID of the lookup made most recently. When a lookup fails and control leaves
    // the block, this variable therefore names the view that was missing.
    int id;
    // A labelled block serves as a single exit for every failed lookup. Each break jumps to the
    // error path after the block, while full success returns from inside it, so the code after the
    // block runs only on failure. For example, if both tv_order_id and tv_title were missing, the
    // break at tv_order_id would fire first and the message would name only tv_order_id.
    missingId: {
      id = R.id.address_container;
      // The cast is checked before the null test. If the view with this ID exists but is not a
      // LinearLayout, a ClassCastException is thrown instead of the missing-ID error.
      LinearLayout addressContainer = (LinearLayout) rootView.findViewById(id);
      // Each lookup follows this pattern: set id, find, cast, then break out on null. A new
      // required view needs all four steps, plus a matching constructor parameter and field.
      if (addressContainer == null) {
        break missingId;
      }

      id = R.id.btn_food_checkout;
      Button btnFoodCheckout = (Button) rootView.findViewById(id);
      if (btnFoodCheckout == null) {
        break missingId;
      }

      id = R.id.card_fee_container;
      RelativeLayout cardFeeContainer = (RelativeLayout) rootView.findViewById(id);
      if (cardFeeContainer == null) {
        break missingId;
      }

      id = R.id.card_price_total_container;
      RelativeLayout cardPriceTotalContainer = (RelativeLayout) rootView.findViewById(id);
      if (cardPriceTotalContainer == null) {
        break missingId;
      }

      id = R.id.cash_discount_container;
      RelativeLayout cashDiscountContainer = (RelativeLayout) rootView.findViewById(id);
      if (cashDiscountContainer == null) {
        break missingId;
      }

      id = R.id.cash_price_total_container;
      RelativeLayout cashPriceTotalContainer = (RelativeLayout) rootView.findViewById(id);
      if (cashPriceTotalContainer == null) {
        break missingId;
      }

      id = R.id.convenience_container;
      RelativeLayout convenienceContainer = (RelativeLayout) rootView.findViewById(id);
      if (convenienceContainer == null) {
        break missingId;
      }

      id = R.id.coupon_container;
      RelativeLayout couponContainer = (RelativeLayout) rootView.findViewById(id);
      if (couponContainer == null) {
        break missingId;
      }

      id = R.id.delivery_fee_container;
      RelativeLayout deliveryFeeContainer = (RelativeLayout) rootView.findViewById(id);
      if (deliveryFeeContainer == null) {
        break missingId;
      }

      id = R.id.discount_container;
      RelativeLayout discountContainer = (RelativeLayout) rootView.findViewById(id);
      if (discountContainer == null) {
        break missingId;
      }

      id = R.id.discount_percent_text_view;
      TextView discountPercentTextView = (TextView) rootView.findViewById(id);
      if (discountPercentTextView == null) {
        break missingId;
      }

      id = R.id.edit_btn;
      Button editBtn = (Button) rootView.findViewById(id);
      if (editBtn == null) {
        break missingId;
      }

      id = R.id.g_tip_container;
      RelativeLayout gTipContainer = (RelativeLayout) rootView.findViewById(id);
      if (gTipContainer == null) {
        break missingId;
      }

      id = R.id.layout_ready_time;
      // Fetched as plain View because it is passed straight to the nested binding's bind. The ID
      // used is the one on the include element in this layout, not an ID inside the included
      // layout.
      View layoutReadyTime = rootView.findViewById(id);
      if (layoutReadyTime == null) {
        break missingId;
      }
      // The nested binding is created only after the null check above, so the included root handed
      // to it from here is never null.
      LayoutReadyTimeViewBinding binding_layoutReadyTime = LayoutReadyTimeViewBinding.bind(layoutReadyTime);

      id = R.id.line1;
      // No cast here, so any View type under this ID passes. Only its absence triggers the error
      // path.
      View line1 = rootView.findViewById(id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.ll_anti;
      LinearLayout llAnti = (LinearLayout) rootView.findViewById(id);
      if (llAnti == null) {
        break missingId;
      }

      id = R.id.ll_btn;
      LinearLayout llBtn = (LinearLayout) rootView.findViewById(id);
      if (llBtn == null) {
        break missingId;
      }

      id = R.id.ll_client_name;
      LinearLayout llClientName = (LinearLayout) rootView.findViewById(id);
      if (llClientName == null) {
        break missingId;
      }

      id = R.id.ll_client_phone;
      LinearLayout llClientPhone = (LinearLayout) rootView.findViewById(id);
      if (llClientPhone == null) {
        break missingId;
      }

      id = R.id.ll_delivery_name;
      LinearLayout llDeliveryName = (LinearLayout) rootView.findViewById(id);
      if (llDeliveryName == null) {
        break missingId;
      }

      id = R.id.ll_delivery_status;
      LinearLayout llDeliveryStatus = (LinearLayout) rootView.findViewById(id);
      if (llDeliveryStatus == null) {
        break missingId;
      }

      id = R.id.ll_free_tax_no;
      LinearLayout llFreeTaxNo = (LinearLayout) rootView.findViewById(id);
      if (llFreeTaxNo == null) {
        break missingId;
      }

      id = R.id.more_btn;
      Button moreBtn = (Button) rootView.findViewById(id);
      if (moreBtn == null) {
        break missingId;
      }

      id = R.id.note_container;
      LinearLayout noteContainer = (LinearLayout) rootView.findViewById(id);
      if (noteContainer == null) {
        break missingId;
      }

      id = R.id.order_info;
      RelativeLayout orderInfo = (RelativeLayout) rootView.findViewById(id);
      if (orderInfo == null) {
        break missingId;
      }

      id = R.id.package_fee_container;
      RelativeLayout packageFeeContainer = (RelativeLayout) rootView.findViewById(id);
      if (packageFeeContainer == null) {
        break missingId;
      }

      id = R.id.pay_record_bottom_line_view;
      // Uncast like line1. The XML element can change type without affecting binding.
      View payRecordBottomLineView = rootView.findViewById(id);
      if (payRecordBottomLineView == null) {
        break missingId;
      }

      id = R.id.points_container;
      RelativeLayout pointsContainer = (RelativeLayout) rootView.findViewById(id);
      if (pointsContainer == null) {
        break missingId;
      }

      id = R.id.private_note_container;
      LinearLayout privateNoteContainer = (LinearLayout) rootView.findViewById(id);
      if (privateNoteContainer == null) {
        break missingId;
      }

      id = R.id.private_note_mark;
      TextView privateNoteMark = (TextView) rootView.findViewById(id);
      if (privateNoteMark == null) {
        break missingId;
      }

      id = R.id.receipt_btn;
      Button receiptBtn = (Button) rootView.findViewById(id);
      if (receiptBtn == null) {
        break missingId;
      }

      id = R.id.recycler_order;
      // If the element behind this ID is not a RecyclerView, for example a plain ListView, the
      // cast throws ClassCastException rather than the missing-ID error.
      RecyclerView recyclerOrder = (RecyclerView) rootView.findViewById(id);
      if (recyclerOrder == null) {
        break missingId;
      }

      id = R.id.remaining_card_price_total_container;
      // A container missing from a layout variant, such as a resource qualifier that leaves out
      // this row, makes bind throw for that variant. Each variant of the layout must keep every ID
      // looked up here.
      RelativeLayout remainingCardPriceTotalContainer = (RelativeLayout) rootView.findViewById(id);
      if (remainingCardPriceTotalContainer == null) {
        break missingId;
      }

      id = R.id.remaining_cash_price_total_container;
      RelativeLayout remainingCashPriceTotalContainer = (RelativeLayout) rootView.findViewById(id);
      if (remainingCashPriceTotalContainer == null) {
        break missingId;
      }

      id = R.id.rv_record_pay;
      RecyclerView rvRecordPay = (RecyclerView) rootView.findViewById(id);
      if (rvRecordPay == null) {
        break missingId;
      }

      id = R.id.rv_service_charge;
      RecyclerView rvServiceCharge = (RecyclerView) rootView.findViewById(id);
      if (rvServiceCharge == null) {
        break missingId;
      }

      id = R.id.rv_service_charge_tax;
      RecyclerView rvServiceChargeTax = (RecyclerView) rootView.findViewById(id);
      if (rvServiceChargeTax == null) {
        break missingId;
      }

      id = R.id.rv_tax_list;
      RecyclerView rvTaxList = (RecyclerView) rootView.findViewById(id);
      if (rvTaxList == null) {
        break missingId;
      }

      id = R.id.server_container;
      LinearLayout serverContainer = (LinearLayout) rootView.findViewById(id);
      if (serverContainer == null) {
        break missingId;
      }

      id = R.id.server_name_mark;
      TextView serverNameMark = (TextView) rootView.findViewById(id);
      if (serverNameMark == null) {
        break missingId;
      }

      id = R.id.tax_container;
      RelativeLayout taxContainer = (RelativeLayout) rootView.findViewById(id);
      if (taxContainer == null) {
        break missingId;
      }

      id = R.id.tv_address;
      TextView tvAddress = (TextView) rootView.findViewById(id);
      if (tvAddress == null) {
        break missingId;
      }

      id = R.id.tv_anti_reason;
      TextView tvAntiReason = (TextView) rootView.findViewById(id);
      if (tvAntiReason == null) {
        break missingId;
      }

      id = R.id.tv_anti_time;
      TextView tvAntiTime = (TextView) rootView.findViewById(id);
      if (tvAntiTime == null) {
        break missingId;
      }

      id = R.id.tv_card_fee;
      TextView tvCardFee = (TextView) rootView.findViewById(id);
      if (tvCardFee == null) {
        break missingId;
      }

      id = R.id.tv_card_price_total;
      TextView tvCardPriceTotal = (TextView) rootView.findViewById(id);
      if (tvCardPriceTotal == null) {
        break missingId;
      }

      id = R.id.tv_cash_discount;
      TextView tvCashDiscount = (TextView) rootView.findViewById(id);
      if (tvCashDiscount == null) {
        break missingId;
      }

      id = R.id.tv_cash_price_total;
      TextView tvCashPriceTotal = (TextView) rootView.findViewById(id);
      if (tvCashPriceTotal == null) {
        break missingId;
      }

      id = R.id.tv_client_name;
      TextView tvClientName = (TextView) rootView.findViewById(id);
      if (tvClientName == null) {
        break missingId;
      }

      id = R.id.tv_client_phone;
      TextView tvClientPhone = (TextView) rootView.findViewById(id);
      if (tvClientPhone == null) {
        break missingId;
      }

      id = R.id.tv_convenience_amount;
      TextView tvConvenienceAmount = (TextView) rootView.findViewById(id);
      if (tvConvenienceAmount == null) {
        break missingId;
      }

      id = R.id.tv_delivery_fee;
      TextView tvDeliveryFee = (TextView) rootView.findViewById(id);
      if (tvDeliveryFee == null) {
        break missingId;
      }

      id = R.id.tv_delivery_name;
      TextView tvDeliveryName = (TextView) rootView.findViewById(id);
      if (tvDeliveryName == null) {
        break missingId;
      }

      id = R.id.tv_delivery_status;
      TextView tvDeliveryStatus = (TextView) rootView.findViewById(id);
      if (tvDeliveryStatus == null) {
        break missingId;
      }

      id = R.id.tv_discount_money;
      TextView tvDiscountMoney = (TextView) rootView.findViewById(id);
      if (tvDiscountMoney == null) {
        break missingId;
      }

      id = R.id.tv_free_tax_no;
      TextView tvFreeTaxNo = (TextView) rootView.findViewById(id);
      if (tvFreeTaxNo == null) {
        break missingId;
      }

      id = R.id.tv_g_tip;
      TextView tvGTip = (TextView) rootView.findViewById(id);
      if (tvGTip == null) {
        break missingId;
      }

      id = R.id.tv_money_real;
      TextView tvMoneyReal = (TextView) rootView.findViewById(id);
      if (tvMoneyReal == null) {
        break missingId;
      }

      id = R.id.tv_money_total;
      TextView tvMoneyTotal = (TextView) rootView.findViewById(id);
      if (tvMoneyTotal == null) {
        break missingId;
      }

      id = R.id.tv_note;
      TextView tvNote = (TextView) rootView.findViewById(id);
      if (tvNote == null) {
        break missingId;
      }

      id = R.id.tv_order_coupon_deduction;
      TextView tvOrderCouponDeduction = (TextView) rootView.findViewById(id);
      if (tvOrderCouponDeduction == null) {
        break missingId;
      }

      id = R.id.tv_order_id;
      TextView tvOrderId = (TextView) rootView.findViewById(id);
      if (tvOrderId == null) {
        break missingId;
      }

      id = R.id.tv_order_operator;
      TextView tvOrderOperator = (TextView) rootView.findViewById(id);
      if (tvOrderOperator == null) {
        break missingId;
      }

      id = R.id.tv_order_points_deduction;
      TextView tvOrderPointsDeduction = (TextView) rootView.findViewById(id);
      if (tvOrderPointsDeduction == null) {
        break missingId;
      }

      id = R.id.tv_order_tax;
      TextView tvOrderTax = (TextView) rootView.findViewById(id);
      if (tvOrderTax == null) {
        break missingId;
      }

      id = R.id.tv_order_time;
      // Lookup order only decides which missing ID is reported first. It has no effect on the
      // result when every view is present.
      TextView tvOrderTime = (TextView) rootView.findViewById(id);
      if (tvOrderTime == null) {
        break missingId;
      }

      id = R.id.tv_package_fee;
      TextView tvPackageFee = (TextView) rootView.findViewById(id);
      if (tvPackageFee == null) {
        break missingId;
      }

      id = R.id.tv_private_note;
      TextView tvPrivateNote = (TextView) rootView.findViewById(id);
      if (tvPrivateNote == null) {
        break missingId;
      }

      id = R.id.tv_remaining_card_price_total;
      TextView tvRemainingCardPriceTotal = (TextView) rootView.findViewById(id);
      if (tvRemainingCardPriceTotal == null) {
        break missingId;
      }

      id = R.id.tv_remaining_cash_price_total;
      TextView tvRemainingCashPriceTotal = (TextView) rootView.findViewById(id);
      if (tvRemainingCashPriceTotal == null) {
        break missingId;
      }

      id = R.id.tv_table_num;
      TextView tvTableNum = (TextView) rootView.findViewById(id);
      if (tvTableNum == null) {
        break missingId;
      }

      id = R.id.tv_table_num_mark;
      TextView tvTableNumMark = (TextView) rootView.findViewById(id);
      if (tvTableNumMark == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = (TextView) rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_type;
      TextView tvType = (TextView) rootView.findViewById(id);
      if (tvType == null) {
        // The last lookup in the order. Reaching the constructor call below means every ID above
        // has been found.
        break missingId;
      }

      // The root is cast to LinearLayout only here, after all lookups. The arguments follow the
      // constructor's parameter order one for one, and binding_layoutReadyTime is passed in place
      // of the raw included View.
      return new OrderDetailWaitBinding((LinearLayout) rootView, addressContainer, btnFoodCheckout,
          cardFeeContainer, cardPriceTotalContainer, cashDiscountContainer, cashPriceTotalContainer,
          convenienceContainer, couponContainer, deliveryFeeContainer, discountContainer,
          discountPercentTextView, editBtn, gTipContainer, binding_layoutReadyTime, line1, llAnti,
          llBtn, llClientName, llClientPhone, llDeliveryName, llDeliveryStatus, llFreeTaxNo,
          moreBtn, noteContainer, orderInfo, packageFeeContainer, payRecordBottomLineView,
          pointsContainer, privateNoteContainer, privateNoteMark, receiptBtn, recyclerOrder,
          remainingCardPriceTotalContainer, remainingCashPriceTotalContainer, rvRecordPay,
          rvServiceCharge, rvServiceChargeTax, rvTaxList, serverContainer, serverNameMark,
          taxContainer, tvAddress, tvAntiReason, tvAntiTime, tvCardFee, tvCardPriceTotal,
          tvCashDiscount, tvCashPriceTotal, tvClientName, tvClientPhone, tvConvenienceAmount,
          tvDeliveryFee, tvDeliveryName, tvDeliveryStatus, tvDiscountMoney, tvFreeTaxNo, tvGTip,
          tvMoneyReal, tvMoneyTotal, tvNote, tvOrderCouponDeduction, tvOrderId, tvOrderOperator,
          tvOrderPointsDeduction, tvOrderTax, tvOrderTime, tvPackageFee, tvPrivateNote,
          tvRemainingCardPriceTotal, tvRemainingCashPriceTotal, tvTableNum, tvTableNumMark, tvTitle,
          tvType);
    }
    // Reached only by a break, so id holds the ID that failed. getResourceName turns that integer
    // into the package:type/entry form, so a missing tv_type produces a message ending in
    // id/tv_type.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning null, which keeps the NonNull promise on bind and inflate.
    // Callers that want to handle an incomplete layout must catch NullPointerException.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
