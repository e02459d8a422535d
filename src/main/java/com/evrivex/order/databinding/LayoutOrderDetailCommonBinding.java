/*
 * Holds typed references to the views of the layout_order_detail_common layout so callers can
 * reach them without repeated lookups. Either inflate method builds the view tree from that layout
 * resource and hands its root to bind. bind can also be called directly on a tree inflated
 * elsewhere. bind walks the tree once, resolves every expected child by resource ID, and passes
 * them all to the private constructor, which stores them in final public fields. If any expected
 * view is absent, no binding is produced and an exception names the missing ID; after construction
 * the object keeps no other state.
 */
package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;
import com.evrivex.order.common.ui.widget.SimpleInfoView;

/**
 * Meets the ViewBinding contract by returning the root LinearLayout from getRoot. Instances can
 * only come from bind, since the constructor is private, and every field is fixed once the object
 * is built.
 */
public final class LayoutOrderDetailCommonBinding implements ViewBinding {
  /**
   * Root of the bound tree, kept private and exposed through getRoot. bind casts the passed view
   * to LinearLayout, so a layout whose root is another type fails at that cast with a
   * ClassCastException rather than with the missing-view error.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Every public view field below is final and assigned once from bind's lookups, so none is null
   * on a constructed binding and none can be replaced later. Adding or removing a view means
   * changing four places together: the field, the constructor parameter, the lookup in bind and
   * the constructor call.
   */
  @NonNull
  public final ImageView ivChannelLogo;

  @NonNull
  public final ImageView ivPaint;

  @NonNull
  public final TextView labelFeeSubtotal;

  @NonNull
  public final TextView labelFeeTax;

  @NonNull
  public final TextView labelFeeTotal;

  @NonNull
  public final TextView labelFeeWaitPay;

  /**
   * Declared as plain View, so only the base View API such as visibility is available without a
   * cast; bind accepts any widget type that carries this ID.
   */
  @NonNull
  public final View lineCutlery;

  /**
   * These LinearLayout fields are containers. Showing, hiding or filling them is left to the
   * caller, as nothing in this class changes view state apart from adding the root to a parent.
   */
  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final LinearLayout llOrderAddress;

  @NonNull
  public final LinearLayout llOrderDelivery;

  @NonNull
  public final LinearLayout llOrderMeal;

  @NonNull
  public final LinearLayout llOrderNote;

  @NonNull
  public final LinearLayout llOrderWaiter;

  @NonNull
  public final LinearLayout llPaymentRecord;

  /**
   * The binding only locates these lists and assigns no adapter or layout manager, so the caller
   * must set both before any rows can appear.
   */
  @NonNull
  public final RecyclerView rvMealList;

  @NonNull
  public final RecyclerView rvOrderServiceFee;

  @NonNull
  public final RecyclerView rvOrderServiceFeeTax;

  @NonNull
  public final RecyclerView rvOrderTax;

  @NonNull
  public final RecyclerView rvPaymentRecord;

  /**
   * SimpleInfoView comes from the app's common widget package. bind only checks that a view with
   * each of these IDs exists and does not check its type, so the layout must declare these IDs on
   * that widget.
   */
  @NonNull
  public final SimpleInfoView siDeliveryMan;

  @NonNull
  public final SimpleInfoView siDeliveryMobile;

  @NonNull
  public final SimpleInfoView siDeliveryStatus;

  @NonNull
  public final SimpleInfoView siDeliveryTime;

  @NonNull
  public final SimpleInfoView siOrderCancelReason;

  @NonNull
  public final SimpleInfoView siOrderCancelTime;

  @NonNull
  public final SimpleInfoView siOrderCardPrice;

  @NonNull
  public final SimpleInfoView siOrderCashPrice;

  @NonNull
  public final SimpleInfoView siOrderContact;

  @NonNull
  public final SimpleInfoView siOrderCustomer;

  @NonNull
  public final SimpleInfoView siOrderFeeConv;

  @NonNull
  public final SimpleInfoView siOrderFeeCoupon;

  @NonNull
  public final SimpleInfoView siOrderFeeDelivery;

  @NonNull
  public final SimpleInfoView siOrderFeeDiscount;

  @NonNull
  public final SimpleInfoView siOrderFeeOther;

  @NonNull
  public final SimpleInfoView siOrderFeePack;

  @NonNull
  public final SimpleInfoView siOrderFeePoints;

  @NonNull
  public final SimpleInfoView siOrderFeeService;

  @NonNull
  public final SimpleInfoView siOrderFeeTotal;

  @NonNull
  public final SimpleInfoView siOrderMobile;

  @NonNull
  public final SimpleInfoView siOrderPickTime;

  @NonNull
  public final SimpleInfoView siOrderSubtotal;

  @NonNull
  public final SimpleInfoView siOrderTax;

  @NonNull
  public final SimpleInfoView siOrderTip;

  @NonNull
  public final SimpleInfoView siRemainCardPrice;

  @NonNull
  public final SimpleInfoView siRemainCashPrice;

  /**
   * Plain TextView references that point at the same objects the tree holds, not copies, so text
   * set through them changes the on-screen views directly.
   */
  @NonNull
  public final TextView tvChannelOrderSn;

  @NonNull
  public final TextView tvCustomerAddress;

  @NonNull
  public final TextView tvDeliveryInfo;

  @NonNull
  public final TextView tvLabelNote;

  @NonNull
  public final TextView tvMealInfo;

  @NonNull
  public final TextView tvOrderAddress;

  @NonNull
  public final TextView tvOrderFeePay;

  @NonNull
  public final TextView tvOrderFeeSubtotal;

  @NonNull
  public final TextView tvOrderFeeTax;

  @NonNull
  public final TextView tvOrderFeeTotal;

  @NonNull
  public final TextView tvOrderIncludeCutlery;

  @NonNull
  public final TextView tvOrderNote;

  @NonNull
  public final TextView tvOrderPayStatus;

  @NonNull
  public final TextView tvOrderSn;

  @NonNull
  public final TextView tvOrderSort;

  @NonNull
  public final TextView tvOrderStatus;

  @NonNull
  public final TextView tvOrderTime;

  @NonNull
  public final TextView tvOrderType;

  @NonNull
  public final TextView tvOrderWaiter;

  @NonNull
  public final TextView tvPayTitle;

  @NonNull
  public final TextView tvSectionCustomer;

  @NonNull
  public final TextView tvTicketNum;

  @NonNull
  public final TextView tvWaiter;

  /**
   * Only bind calls this, after proving every argument non-null. The argument order at the call in
   * bind must match this parameter list exactly. Many neighbouring parameters share a type, so a
   * swapped pair would still compile but wire a field to the wrong view.
   */
  private LayoutOrderDetailCommonBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivChannelLogo, @NonNull ImageView ivPaint,
      @NonNull TextView labelFeeSubtotal, @NonNull TextView labelFeeTax,
      @NonNull TextView labelFeeTotal, @NonNull TextView labelFeeWaitPay, @NonNull View lineCutlery,
      @NonNull LinearLayout llContent, @NonNull LinearLayout llOrderAddress,
      @NonNull LinearLayout llOrderDelivery, @NonNull LinearLayout llOrderMeal,
      @NonNull LinearLayout llOrderNote, @NonNull LinearLayout llOrderWaiter,
      @NonNull LinearLayout llPaymentRecord, @NonNull RecyclerView rvMealList,
      @NonNull RecyclerView rvOrderServiceFee, @NonNull RecyclerView rvOrderServiceFeeTax,
      @NonNull RecyclerView rvOrderTax, @NonNull RecyclerView rvPaymentRecord,
      @NonNull SimpleInfoView siDeliveryMan, @NonNull SimpleInfoView siDeliveryMobile,
      @NonNull SimpleInfoView siDeliveryStatus, @NonNull SimpleInfoView siDeliveryTime,
      @NonNull SimpleInfoView siOrderCancelReason, @NonNull SimpleInfoView siOrderCancelTime,
      @NonNull SimpleInfoView siOrderCardPrice, @NonNull SimpleInfoView siOrderCashPrice,
      @NonNull SimpleInfoView siOrderContact, @NonNull SimpleInfoView siOrderCustomer,
      @NonNull SimpleInfoView siOrderFeeConv, @NonNull SimpleInfoView siOrderFeeCoupon,
      @NonNull SimpleInfoView siOrderFeeDelivery, @NonNull SimpleInfoView siOrderFeeDiscount,
      @NonNull SimpleInfoView siOrderFeeOther, @NonNull SimpleInfoView siOrderFeePack,
      @NonNull SimpleInfoView siOrderFeePoints, @NonNull SimpleInfoView siOrderFeeService,
      @NonNull SimpleInfoView siOrderFeeTotal, @NonNull SimpleInfoView siOrderMobile,
      @NonNull SimpleInfoView siOrderPickTime, @NonNull SimpleInfoView siOrderSubtotal,
      @NonNull SimpleInfoView siOrderTax, @NonNull SimpleInfoView siOrderTip,
      @NonNull SimpleInfoView siRemainCardPrice, @NonNull SimpleInfoView siRemainCashPrice,
      @NonNull TextView tvChannelOrderSn, @NonNull TextView tvCustomerAddress,
      @NonNull TextView tvDeliveryInfo, @NonNull TextView tvLabelNote,
      @NonNull TextView tvMealInfo, @NonNull TextView tvOrderAddress,
      @NonNull TextView tvOrderFeePay, @NonNull TextView tvOrderFeeSubtotal,
      @NonNull TextView tvOrderFeeTax, @NonNull TextView tvOrderFeeTotal,
      @NonNull TextView tvOrderIncludeCutlery, @NonNull TextView tvOrderNote,
      @NonNull TextView tvOrderPayStatus, @NonNull TextView tvOrderSn, @NonNull TextView tvOrderSort,
      @NonNull TextView tvOrderStatus, @NonNull TextView tvOrderTime, @NonNull TextView tvOrderType,
      @NonNull TextView tvOrderWaiter, @NonNull TextView tvPayTitle,
      @NonNull TextView tvSectionCustomer, @NonNull TextView tvTicketNum,
      @NonNull TextView tvWaiter) {
    // Plain assignments with no checks; the non-null guarantee rests entirely on bind's lookups.
    this.rootView = rootView;
    this.ivChannelLogo = ivChannelLogo;
    this.ivPaint = ivPaint;
    this.labelFeeSubtotal = labelFeeSubtotal;
    this.labelFeeTax = labelFeeTax;
    this.labelFeeTotal = labelFeeTotal;
    this.labelFeeWaitPay = labelFeeWaitPay;
    this.lineCutlery = lineCutlery;
    this.llContent = llContent;
    this.llOrderAddress = llOrderAddress;
    this.llOrderDelivery = llOrderDelivery;
    this.llOrderMeal = llOrderMeal;
    this.llOrderNote = llOrderNote;
    this.llOrderWaiter = llOrderWaiter;
    this.llPaymentRecord = llPaymentRecord;
    this.rvMealList = rvMealList;
    this.rvOrderServiceFee = rvOrderServiceFee;
    this.rvOrderServiceFeeTax = rvOrderServiceFeeTax;
    this.rvOrderTax = rvOrderTax;
    this.rvPaymentRecord = rvPaymentRecord;
    this.siDeliveryMan = siDeliveryMan;
    this.siDeliveryMobile = siDeliveryMobile;
    this.siDeliveryStatus = siDeliveryStatus;
    this.siDeliveryTime = siDeliveryTime;
    this.siOrderCancelReason = siOrderCancelReason;
    this.siOrderCancelTime = siOrderCancelTime;
    this.siOrderCardPrice = siOrderCardPrice;
    this.siOrderCashPrice = siOrderCashPrice;
    this.siOrderContact = siOrderContact;
    this.siOrderCustomer = siOrderCustomer;
    this.siOrderFeeConv = siOrderFeeConv;
    this.siOrderFeeCoupon = siOrderFeeCoupon;
    this.siOrderFeeDelivery = siOrderFeeDelivery;
    this.siOrderFeeDiscount = siOrderFeeDiscount;
    this.siOrderFeeOther = siOrderFeeOther;
    this.siOrderFeePack = siOrderFeePack;
    this.siOrderFeePoints = siOrderFeePoints;
    this.siOrderFeeService = siOrderFeeService;
    this.siOrderFeeTotal = siOrderFeeTotal;
    this.siOrderMobile = siOrderMobile;
    this.siOrderPickTime = siOrderPickTime;
    this.siOrderSubtotal = siOrderSubtotal;
    this.siOrderTax = siOrderTax;
    this.siOrderTip = siOrderTip;
    this.siRemainCardPrice = siRemainCardPrice;
    this.siRemainCashPrice = siRemainCashPrice;
    this.tvChannelOrderSn = tvChannelOrderSn;
    this.tvCustomerAddress = tvCustomerAddress;
    this.tvDeliveryInfo = tvDeliveryInfo;
    this.tvLabelNote = tvLabelNote;
    this.tvMealInfo = tvMealInfo;
    this.tvOrderAddress = tvOrderAddress;
    this.tvOrderFeePay = tvOrderFeePay;
    this.tvOrderFeeSubtotal = tvOrderFeeSubtotal;
    this.tvOrderFeeTax = tvOrderFeeTax;
    this.tvOrderFeeTotal = tvOrderFeeTotal;
    this.tvOrderIncludeCutlery = tvOrderIncludeCutlery;
    this.tvOrderNote = tvOrderNote;
    this.tvOrderPayStatus = tvOrderPayStatus;
    this.tvOrderSn = tvOrderSn;
    this.tvOrderSort = tvOrderSort;
    this.tvOrderStatus = tvOrderStatus;
    this.tvOrderTime = tvOrderTime;
    this.tvOrderType = tvOrderType;
    this.tvOrderWaiter = tvOrderWaiter;
    this.tvPayTitle = tvPayTitle;
    this.tvSectionCustomer = tvSectionCustomer;
    this.tvTicketNum = tvTicketNum;
    this.tvWaiter = tvWaiter;
  }

  /**
   * Returns the same LinearLayout object that was passed to bind, which is the view a caller
   * attaches or returns as its content.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience overload that passes a null parent and no attach. With no parent, the inflater
   * builds no layout params from the root's XML layout attributes, so the root only gets layout
   * params once a caller adds it to a container.
   */
  @NonNull
  public static LayoutOrderDetailCommonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always inflates with attachToRoot false and then adds the root itself. Passing the parent to
   * the inflater still lets it build layout params for the root from the XML. Attaching by hand
   * afterwards means the inflater returns the layout's own LinearLayout rather than the parent,
   * and bind's cast depends on that.
   */
  @NonNull
  public static LayoutOrderDetailCommonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Example: inflate(inflater, container, true) inflates against container for layout params,
    // then container.addView(root) appends the root as the container's last child; with
    // attachToParent false the root stays detached until the caller adds it.
    View root = inflater.inflate(R.layout.layout_order_detail_common, parent, false);
    // Passing true requires a non-null parent, because parent is dereferenced here; with a null
    // parent, only false can be used.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the attach step, so if a view is missing, the root has already been added to
    // the parent when the exception propagates.
    return bind(root);
  }

  /**
   * Needs a view whose tree contains every ID below; findViewById checks the view itself and then
   * its descendants, so each ID may sit at any depth. The binding wraps those exact view objects,
   * so two bind calls on one root give two bindings that share the same views.
   */
  @NonNull
  public static LayoutOrderDetailCommonBinding bind(@NonNull View rootView) {
    // Views are looked up in order; the first missing one is reported by its resource name.
    int id;
    // The labeled block ends either with the return at its end or with a break, so the code after
    // the block runs only on a failed lookup. In that case id holds the ID that failed. The label
    // and the later local string can both be named missingId because Java keeps labels in a
    // separate namespace.
    missingId: {
      // id is set before each lookup, so when a break fires it still holds the ID that was just
      // not found; moving an assignment below its lookup would report the previous ID instead.
      id = R.id.iv_channel_logo;
      ImageView ivChannelLogo = rootView.findViewById(id);
      if (ivChannelLogo == null) {
        // Breaking here skips every later lookup, so when several views are missing only this one
        // is reported; fixing it and binding again may then surface the next one.
        break missingId;
      }

      id = R.id.iv_paint;
      ImageView ivPaint = rootView.findViewById(id);
      if (ivPaint == null) {
        break missingId;
      }

      id = R.id.label_fee_subtotal;
      TextView labelFeeSubtotal = rootView.findViewById(id);
      if (labelFeeSubtotal == null) {
        break missingId;
      }

      id = R.id.label_fee_tax;
      TextView labelFeeTax = rootView.findViewById(id);
      if (labelFeeTax == null) {
        break missingId;
      }

      id = R.id.label_fee_total;
      TextView labelFeeTotal = rootView.findViewById(id);
      if (labelFeeTotal == null) {
        break missingId;
      }

      id = R.id.label_fee_wait_pay;
      TextView labelFeeWaitPay = rootView.findViewById(id);
      if (labelFeeWaitPay == null) {
        break missingId;
      }

      // Because the target is typed View, this lookup succeeds for whatever widget carries the ID.
      id = R.id.line_cutlery;
      View lineCutlery = rootView.findViewById(id);
      if (lineCutlery == null) {
        break missingId;
      }

      id = R.id.ll_content;
      LinearLayout llContent = rootView.findViewById(id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.ll_order_address;
      LinearLayout llOrderAddress = rootView.findViewById(id);
      if (llOrderAddress == null) {
        break missingId;
      }

      id = R.id.ll_order_delivery;
      LinearLayout llOrderDelivery = rootView.findViewById(id);
      if (llOrderDelivery == null) {
        break missingId;
      }

      id = R.id.ll_order_meal;
      LinearLayout llOrderMeal = rootView.findViewById(id);
      if (llOrderMeal == null) {
        break missingId;
      }

      id = R.id.ll_order_note;
      LinearLayout llOrderNote = rootView.findViewById(id);
      if (llOrderNote == null) {
        break missingId;
      }

      id = R.id.ll_order_waiter;
      LinearLayout llOrderWaiter = rootView.findViewById(id);
      if (llOrderWaiter == null) {
        break missingId;
      }

      id = R.id.ll_payment_record;
      LinearLayout llPaymentRecord = rootView.findViewById(id);
      if (llPaymentRecord == null) {
        break missingId;
      }

      // findViewById is generic and casts at the assignment, so a view of another class under this
      // ID passes the null check but throws ClassCastException here; the same holds for every
      // typed lookup in this chain.
      id = R.id.rv_meal_list;
      RecyclerView rvMealList = rootView.findViewById(id);
      if (rvMealList == null) {
        break missingId;
      }

      id = R.id.rv_order_service_fee;
      RecyclerView rvOrderServiceFee = rootView.findViewById(id);
      if (rvOrderServiceFee == null) {
        break missingId;
      }

      id = R.id.rv_order_service_fee_tax;
      RecyclerView rvOrderServiceFeeTax = rootView.findViewById(id);
      if (rvOrderServiceFeeTax == null) {
        break missingId;
      }

      id = R.id.rv_order_tax;
      RecyclerView rvOrderTax = rootView.findViewById(id);
      if (rvOrderTax == null) {
        break missingId;
      }

      id = R.id.rv_payment_record;
      RecyclerView rvPaymentRecord = rootView.findViewById(id);
      if (rvPaymentRecord == null) {
        break missingId;
      }

      // SimpleInfoView lookups follow the same pattern, and the null check only covers a missing
      // ID, not a mismatched widget class.
      id = R.id.si_delivery_man;
      SimpleInfoView siDeliveryMan = rootView.findViewById(id);
      if (siDeliveryMan == null) {
        break missingId;
      }

      id = R.id.si_delivery_mobile;
      SimpleInfoView siDeliveryMobile = rootView.findViewById(id);
      if (siDeliveryMobile == null) {
        break missingId;
      }

      id = R.id.si_delivery_status;
      SimpleInfoView siDeliveryStatus = rootView.findViewById(id);
      if (siDeliveryStatus == null) {
        break missingId;
      }

      id = R.id.si_delivery_time;
      SimpleInfoView siDeliveryTime = rootView.findViewById(id);
      if (siDeliveryTime == null) {
        break missingId;
      }

      id = R.id.si_order_cancel_reason;
      SimpleInfoView siOrderCancelReason = rootView.findViewById(id);
      if (siOrderCancelReason == null) {
        break missingId;
      }

      id = R.id.si_order_cancel_time;
      SimpleInfoView siOrderCancelTime = rootView.findViewById(id);
      if (siOrderCancelTime == null) {
        break missingId;
      }

      id = R.id.si_order_card_price;
      SimpleInfoView siOrderCardPrice = rootView.findViewById(id);
      if (siOrderCardPrice == null) {
        break missingId;
      }

      id = R.id.si_order_cash_price;
      SimpleInfoView siOrderCashPrice = rootView.findViewById(id);
      if (siOrderCashPrice == null) {
        break missingId;
      }

      id = R.id.si_order_contact;
      SimpleInfoView siOrderContact = rootView.findViewById(id);
      if (siOrderContact == null) {
        break missingId;
      }

      id = R.id.si_order_customer;
      SimpleInfoView siOrderCustomer = rootView.findViewById(id);
      if (siOrderCustomer == null) {
        break missingId;
      }

      id = R.id.si_order_fee_conv;
      SimpleInfoView siOrderFeeConv = rootView.findViewById(id);
      if (siOrderFeeConv == null) {
        break missingId;
      }

      id = R.id.si_order_fee_coupon;
      SimpleInfoView siOrderFeeCoupon = rootView.findViewById(id);
      if (siOrderFeeCoupon == null) {
        break missingId;
      }

      id = R.id.si_order_fee_delivery;
      SimpleInfoView siOrderFeeDelivery = rootView.findViewById(id);
      if (siOrderFeeDelivery == null) {
        break missingId;
      }

      id = R.id.si_order_fee_discount;
      SimpleInfoView siOrderFeeDiscount = rootView.findViewById(id);
      if (siOrderFeeDiscount == null) {
        break missingId;
      }

      id = R.id.si_order_fee_other;
      SimpleInfoView siOrderFeeOther = rootView.findViewById(id);
      if (siOrderFeeOther == null) {
        break missingId;
      }

      id = R.id.si_order_fee_pack;
      SimpleInfoView siOrderFeePack = rootView.findViewById(id);
      if (siOrderFeePack == null) {
        break missingId;
      }

      id = R.id.si_order_fee_points;
      SimpleInfoView siOrderFeePoints = rootView.findViewById(id);
      if (siOrderFeePoints == null) {
        break missingId;
      }

      id = R.id.si_order_fee_service;
      SimpleInfoView siOrderFeeService = rootView.findViewById(id);
      if (siOrderFeeService == null) {
        break missingId;
      }

      id = R.id.si_order_fee_total;
      SimpleInfoView siOrderFeeTotal = rootView.findViewById(id);
      if (siOrderFeeTotal == null) {
        break missingId;
      }

      id = R.id.si_order_mobile;
      SimpleInfoView siOrderMobile = rootView.findViewById(id);
      if (siOrderMobile == null) {
        break missingId;
      }

      id = R.id.si_order_pick_time;
      SimpleInfoView siOrderPickTime = rootView.findViewById(id);
      if (siOrderPickTime == null) {
        break missingId;
      }

      id = R.id.si_order_subtotal;
      SimpleInfoView siOrderSubtotal = rootView.findViewById(id);
      if (siOrderSubtotal == null) {
        break missingId;
      }

      id = R.id.si_order_tax;
      SimpleInfoView siOrderTax = rootView.findViewById(id);
      if (siOrderTax == null) {
        break missingId;
      }

      id = R.id.si_order_tip;
      SimpleInfoView siOrderTip = rootView.findViewById(id);
      if (siOrderTip == null) {
        break missingId;
      }

      id = R.id.si_remain_card_price;
      SimpleInfoView siRemainCardPrice = rootView.findViewById(id);
      if (siRemainCardPrice == null) {
        break missingId;
      }

      id = R.id.si_remain_cash_price;
      SimpleInfoView siRemainCashPrice = rootView.findViewById(id);
      if (siRemainCashPrice == null) {
        break missingId;
      }

      // TextView lookups also match subclasses of TextView, since the assignment accepts any
      // subtype, so a layout may use a derived text widget under these IDs.
      id = R.id.tv_channel_order_sn;
      TextView tvChannelOrderSn = rootView.findViewById(id);
      if (tvChannelOrderSn == null) {
        break missingId;
      }

      id = R.id.tv_customer_address;
      TextView tvCustomerAddress = rootView.findViewById(id);
      if (tvCustomerAddress == null) {
        break missingId;
      }

      id = R.id.tv_delivery_info;
      TextView tvDeliveryInfo = rootView.findViewById(id);
      if (tvDeliveryInfo == null) {
        break missingId;
      }

      id = R.id.tv_label_note;
      TextView tvLabelNote = rootView.findViewById(id);
      if (tvLabelNote == null) {
        break missingId;
      }

      id = R.id.tv_meal_info;
      TextView tvMealInfo = rootView.findViewById(id);
      if (tvMealInfo == null) {
        break missingId;
      }

      id = R.id.tv_order_address;
      TextView tvOrderAddress = rootView.findViewById(id);
      if (tvOrderAddress == null) {
        break missingId;
      }

      id = R.id.tv_order_fee_pay;
      TextView tvOrderFeePay = rootView.findViewById(id);
      if (tvOrderFeePay == null) {
        break missingId;
      }

      id = R.id.tv_order_fee_subtotal;
      TextView tvOrderFeeSubtotal = rootView.findViewById(id);
      if (tvOrderFeeSubtotal == null) {
        break missingId;
      }

      id = R.id.tv_order_fee_tax;
      TextView tvOrderFeeTax = rootView.findViewById(id);
      if (tvOrderFeeTax == null) {
        break missingId;
      }

      id = R.id.tv_order_fee_total;
      TextView tvOrderFeeTotal = rootView.findViewById(id);
      if (tvOrderFeeTotal == null) {
        break missingId;
      }

      id = R.id.tv_order_include_cutlery;
      TextView tvOrderIncludeCutlery = rootView.findViewById(id);
      if (tvOrderIncludeCutlery == null) {
        break missingId;
      }

      id = R.id.tv_order_note;
      TextView tvOrderNote = rootView.findViewById(id);
      if (tvOrderNote == null) {
        break missingId;
      }

      id = R.id.tv_order_pay_status;
      TextView tvOrderPayStatus = rootView.findViewById(id);
      if (tvOrderPayStatus == null) {
        break missingId;
      }

      id = R.id.tv_order_sn;
      TextView tvOrderSn = rootView.findViewById(id);
      if (tvOrderSn == null) {
        break missingId;
      }

      id = R.id.tv_order_sort;
      TextView tvOrderSort = rootView.findViewById(id);
      if (tvOrderSort == null) {
        break missingId;
      }

      id = R.id.tv_order_status;
      TextView tvOrderStatus = rootView.findViewById(id);
      if (tvOrderStatus == null) {
        break missingId;
      }

      id = R.id.tv_order_time;
      TextView tvOrderTime = rootView.findViewById(id);
      if (tvOrderTime == null) {
        break missingId;
      }

      id = R.id.tv_order_type;
      TextView tvOrderType = rootView.findViewById(id);
      if (tvOrderType == null) {
        break missingId;
      }

      id = R.id.tv_order_waiter;
      TextView tvOrderWaiter = rootView.findViewById(id);
      if (tvOrderWaiter == null) {
        break missingId;
      }

      id = R.id.tv_pay_title;
      TextView tvPayTitle = rootView.findViewById(id);
      if (tvPayTitle == null) {
        break missingId;
      }

      id = R.id.tv_section_customer;
      TextView tvSectionCustomer = rootView.findViewById(id);
      if (tvSectionCustomer == null) {
        break missingId;
      }

      id = R.id.tv_ticket_num;
      TextView tvTicketNum = rootView.findViewById(id);
      if (tvTicketNum == null) {
        break missingId;
      }

      // This is the last lookup. A new view can be inserted anywhere in this chain, and its
      // position only decides which ID is reported first when several are missing.
      id = R.id.tv_waiter;
      TextView tvWaiter = rootView.findViewById(id);
      if (tvWaiter == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The cast assumes the layout root is a
      // LinearLayout, and the arguments must follow the constructor's parameter order one for one.
      return new LayoutOrderDetailCommonBinding((LinearLayout) rootView, ivChannelLogo, ivPaint,
          labelFeeSubtotal, labelFeeTax, labelFeeTotal, labelFeeWaitPay, lineCutlery, llContent,
          llOrderAddress, llOrderDelivery, llOrderMeal, llOrderNote, llOrderWaiter, llPaymentRecord,
          rvMealList, rvOrderServiceFee, rvOrderServiceFeeTax, rvOrderTax, rvPaymentRecord,
          siDeliveryMan, siDeliveryMobile, siDeliveryStatus, siDeliveryTime, siOrderCancelReason,
          siOrderCancelTime, siOrderCardPrice, siOrderCashPrice, siOrderContact, siOrderCustomer,
          siOrderFeeConv, siOrderFeeCoupon, siOrderFeeDelivery, siOrderFeeDiscount, siOrderFeeOther,
          siOrderFeePack, siOrderFeePoints, siOrderFeeService, siOrderFeeTotal, siOrderMobile,
          siOrderPickTime, siOrderSubtotal, siOrderTax, siOrderTip, siRemainCardPrice,
          siRemainCashPrice, tvChannelOrderSn, tvCustomerAddress, tvDeliveryInfo, tvLabelNote,
          tvMealInfo, tvOrderAddress, tvOrderFeePay, tvOrderFeeSubtotal, tvOrderFeeTax,
          tvOrderFeeTotal, tvOrderIncludeCutlery, tvOrderNote, tvOrderPayStatus, tvOrderSn,
          tvOrderSort, tvOrderStatus, tvOrderTime, tvOrderType, tvOrderWaiter, tvPayTitle,
          tvSectionCustomer, tvTicketNum, tvWaiter);
    }
    // getResourceName turns the numeric ID into its full package:type/entry form, so a failure on
    // the last lookup gives a name ending in id/tv_waiter. It throws Resources.NotFoundException
    // if these resources do not know the ID.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure type is NullPointerException, so a caller that wants to handle a missing view
    // must catch that type; the message is the fixed prefix joined to the resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
