/*
 * Gives typed access to the views of the R.layout.layout_print_order layout so callers can fill
 * them without calling findViewById themselves. Both inflate methods inflate the layout and hand
 * its root to bind, and callers that already hold an inflated view can call bind directly. bind
 * looks up all 49 views in a fixed order and either returns a binding with every field set or
 * throws a NullPointerException naming the first id it could not find. The binding only holds
 * references: it sets no text, images, visibility or adapters, so all content comes from the
 * caller.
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
import com.evrivex.order.common.ui.widget.BilingualInfoView;
import com.evrivex.order.common.ui.widget.SimpleInfoView;

/**
 * Implementing ViewBinding only requires getRoot, which lets generic code take the root view of
 * any binding without knowing this class.
 */
public final class LayoutPrintOrderBinding implements ViewBinding {
  /**
   * The root view passed to bind, already cast to LinearLayout. It is private and reachable only
   * through getRoot; the public fields below are all its descendants or itself.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The public fields run in alphabetical order by name, which also groups them by type through
   * their prefixes: ten BilingualInfoView, two ImageView, nine LinearLayout, three RecyclerView,
   * four SimpleInfoView and twenty-one TextView. The constructor parameters and the argument list
   * in bind follow this same order.
   */
  @NonNull
  public final BilingualInfoView bivOrderCoupon;

  @NonNull
  public final BilingualInfoView bivOrderDiscount;

  @NonNull
  public final BilingualInfoView bivOrderFeeCard;

  @NonNull
  public final BilingualInfoView bivOrderFeeConv;

  @NonNull
  public final BilingualInfoView bivOrderFeeDelivery;

  @NonNull
  public final BilingualInfoView bivOrderFeePack;

  @NonNull
  public final BilingualInfoView bivOrderFeeService;

  @NonNull
  public final BilingualInfoView bivOrderFeeTotal;

  @NonNull
  public final BilingualInfoView bivOrderSubtotal;

  @NonNull
  public final BilingualInfoView bivOrderTip;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final ImageView ivOrderImage;

  /**
   * The nine LinearLayout fields are containers inside the root. The binding never changes them,
   * so showing or hiding a section is up to the caller.
   */
  @NonNull
  public final LinearLayout llCardAndCrash;

  @NonNull
  public final LinearLayout llExpense;

  @NonNull
  public final LinearLayout llFooter;

  @NonNull
  public final LinearLayout llLayoutPay;

  @NonNull
  public final LinearLayout llMeal;

  @NonNull
  public final LinearLayout llMerchantInfo;

  @NonNull
  public final LinearLayout llNote;

  @NonNull
  public final LinearLayout llOrderHeadInfo;

  @NonNull
  public final LinearLayout llUserInfo;

  /**
   * This class sets no adapter or layout manager on the three RecyclerView fields. Any list
   * content must be attached by the caller after binding.
   */
  @NonNull
  public final RecyclerView rvOrderMeal;

  @NonNull
  public final RecyclerView rvOrderTax;

  @NonNull
  public final RecyclerView rvPaymentRecordList;

  @NonNull
  public final SimpleInfoView siOrderPayStatus;

  @NonNull
  public final SimpleInfoView siOrderSn;

  @NonNull
  public final SimpleInfoView siOrderSnThird;

  @NonNull
  public final SimpleInfoView siThirdTax;

  @NonNull
  public final TextView tvMerchantAddress;

  @NonNull
  public final TextView tvMerchantName;

  @NonNull
  public final TextView tvMerchantPhone;

  @NonNull
  public final TextView tvOPickTime;

  @NonNull
  public final TextView tvOPickTimeLabel;

  @NonNull
  public final TextView tvOUserAddress;

  @NonNull
  public final TextView tvOUserAddressThird;

  @NonNull
  public final TextView tvOUserPhone;

  @NonNull
  public final TextView tvOUsername;

  @NonNull
  public final TextView tvOrderBottomText;

  @NonNull
  public final TextView tvOrderChannel;

  @NonNull
  public final TextView tvOrderFeeCard;

  @NonNull
  public final TextView tvOrderFeeCash;

  @NonNull
  public final TextView tvOrderInstruction;

  @NonNull
  public final TextView tvOrderNote;

  @NonNull
  public final TextView tvOrderPrintEnable;

  @NonNull
  public final TextView tvOrderPrintName;

  @NonNull
  public final TextView tvOrderSort;

  @NonNull
  public final TextView tvOrderTicketNum;

  @NonNull
  public final TextView tvOrderTime;

  @NonNull
  public final TextView tvOrderType;

  /**
   * Private, so bind is the only way to get an instance, and it calls this only after every lookup
   * has returned a non-null view. The parameters are positional and many share a type. For
   * example, swapping tvOrderTime and tvOrderType in the bind call would still compile but would
   * hand each field the other's view. Any added or removed view must therefore change the field
   * list, this signature and the call in bind together.
   */
  private LayoutPrintOrderBinding(@NonNull LinearLayout rootView,
      @NonNull BilingualInfoView bivOrderCoupon, @NonNull BilingualInfoView bivOrderDiscount,
      @NonNull BilingualInfoView bivOrderFeeCard, @NonNull BilingualInfoView bivOrderFeeConv,
      @NonNull BilingualInfoView bivOrderFeeDelivery,
      @NonNull BilingualInfoView bivOrderFeePack,
      @NonNull BilingualInfoView bivOrderFeeService,
      @NonNull BilingualInfoView bivOrderFeeTotal, @NonNull BilingualInfoView bivOrderSubtotal,
      @NonNull BilingualInfoView bivOrderTip, @NonNull ImageView ivLogo,
      @NonNull ImageView ivOrderImage, @NonNull LinearLayout llCardAndCrash,
      @NonNull LinearLayout llExpense, @NonNull LinearLayout llFooter,
      @NonNull LinearLayout llLayoutPay, @NonNull LinearLayout llMeal,
      @NonNull LinearLayout llMerchantInfo, @NonNull LinearLayout llNote,
      @NonNull LinearLayout llOrderHeadInfo, @NonNull LinearLayout llUserInfo,
      @NonNull RecyclerView rvOrderMeal, @NonNull RecyclerView rvOrderTax,
      @NonNull RecyclerView rvPaymentRecordList, @NonNull SimpleInfoView siOrderPayStatus,
      @NonNull SimpleInfoView siOrderSn, @NonNull SimpleInfoView siOrderSnThird,
      @NonNull SimpleInfoView siThirdTax, @NonNull TextView tvMerchantAddress,
      @NonNull TextView tvMerchantName, @NonNull TextView tvMerchantPhone,
      @NonNull TextView tvOPickTime, @NonNull TextView tvOPickTimeLabel,
      @NonNull TextView tvOUserAddress, @NonNull TextView tvOUserAddressThird,
      @NonNull TextView tvOUserPhone, @NonNull TextView tvOUsername,
      @NonNull TextView tvOrderBottomText, @NonNull TextView tvOrderChannel,
      @NonNull TextView tvOrderFeeCard, @NonNull TextView tvOrderFeeCash,
      @NonNull TextView tvOrderInstruction, @NonNull TextView tvOrderNote,
      @NonNull TextView tvOrderPrintEnable, @NonNull TextView tvOrderPrintName,
      @NonNull TextView tvOrderSort, @NonNull TextView tvOrderTicketNum,
      @NonNull TextView tvOrderTime, @NonNull TextView tvOrderType) {
    // Plain assignments with no null checks: the @NonNull promise on each field rests on bind
    // having rejected every null lookup first.
    this.rootView = rootView;
    this.bivOrderCoupon = bivOrderCoupon;
    this.bivOrderDiscount = bivOrderDiscount;
    this.bivOrderFeeCard = bivOrderFeeCard;
    this.bivOrderFeeConv = bivOrderFeeConv;
    this.bivOrderFeeDelivery = bivOrderFeeDelivery;
    this.bivOrderFeePack = bivOrderFeePack;
    this.bivOrderFeeService = bivOrderFeeService;
    this.bivOrderFeeTotal = bivOrderFeeTotal;
    this.bivOrderSubtotal = bivOrderSubtotal;
    this.bivOrderTip = bivOrderTip;
    this.ivLogo = ivLogo;
    this.ivOrderImage = ivOrderImage;
    this.llCardAndCrash = llCardAndCrash;
    this.llExpense = llExpense;
    this.llFooter = llFooter;
    this.llLayoutPay = llLayoutPay;
    this.llMeal = llMeal;
    this.llMerchantInfo = llMerchantInfo;
    this.llNote = llNote;
    this.llOrderHeadInfo = llOrderHeadInfo;
    this.llUserInfo = llUserInfo;
    this.rvOrderMeal = rvOrderMeal;
    this.rvOrderTax = rvOrderTax;
    this.rvPaymentRecordList = rvPaymentRecordList;
    this.siOrderPayStatus = siOrderPayStatus;
    this.siOrderSn = siOrderSn;
    this.siOrderSnThird = siOrderSnThird;
    this.siThirdTax = siThirdTax;
    this.tvMerchantAddress = tvMerchantAddress;
    this.tvMerchantName = tvMerchantName;
    this.tvMerchantPhone = tvMerchantPhone;
    this.tvOPickTime = tvOPickTime;
    this.tvOPickTimeLabel = tvOPickTimeLabel;
    this.tvOUserAddress = tvOUserAddress;
    this.tvOUserAddressThird = tvOUserAddressThird;
    this.tvOUserPhone = tvOUserPhone;
    this.tvOUsername = tvOUsername;
    this.tvOrderBottomText = tvOrderBottomText;
    this.tvOrderChannel = tvOrderChannel;
    this.tvOrderFeeCard = tvOrderFeeCard;
    this.tvOrderFeeCash = tvOrderFeeCash;
    this.tvOrderInstruction = tvOrderInstruction;
    this.tvOrderNote = tvOrderNote;
    this.tvOrderPrintEnable = tvOrderPrintEnable;
    this.tvOrderPrintName = tvOrderPrintName;
    this.tvOrderSort = tvOrderSort;
    this.tvOrderTicketNum = tvOrderTicketNum;
    this.tvOrderTime = tvOrderTime;
    this.tvOrderType = tvOrderType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same object on every call, the one bind received.
    return rootView;
  }

  /**
   * Inflates with no parent. LayoutInflater then has no parent from which to build LayoutParams,
   * so the root element's layout_ attributes are not applied until the view is added somewhere.
   */
  @NonNull
  public static LayoutPrintOrderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With a parent, the root gets LayoutParams built from that parent. attachToParent decides only
   * whether the new view is also added to it.
   */
  @NonNull
  public static LayoutPrintOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here even when attachToParent is true. With true,
    // LayoutInflater returns the parent instead of the inflated view. bind would then receive the
    // parent and cast it to LinearLayout. Passing false and adding the view by hand keeps root
    // equal to the layout's own root.
    View root = inflater.inflate(R.layout.layout_print_order, parent, false);
    // The view is added before bind runs. If bind then throws because a view is missing, the
    // inflated view stays inside parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be the root of this layout and must be a LinearLayout. Lookups search rootView
   * and its descendants. A view whose id matches but whose class differs fails its cast with a
   * ClassCastException rather than the NullPointerException below.
   */
  @NonNull
  public static LayoutPrintOrderBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup that returns null breaks out of this labeled block. Falling out of the block is
    // therefore the only route to the exception after it, and the return inside the block is the
    // only successful exit.
    missingId: {
      // id is assigned before each lookup so that, after a break, it still holds the id that
      // failed. The exception message relies on that value.
      id = R.id.biv_order_coupon;
      // findViewById returns the first match in a depth-first search that starts with rootView
      // itself. If the layout reuses an id, only that first view is bound.
      BilingualInfoView bivOrderCoupon = (BilingualInfoView) rootView.findViewById(id);
      // Stops at the first missing view; lookups after it are never tried. A layout missing
      // several ids therefore reports only the earliest one in this order.
      if (bivOrderCoupon == null) {
        break missingId;
      }

      id = R.id.biv_order_discount;
      BilingualInfoView bivOrderDiscount = (BilingualInfoView) rootView.findViewById(id);
      if (bivOrderDiscount == null) {
        break missingId;
      }

      id = R.id.biv_order_fee_card;
      BilingualInfoView bivOrderFeeCard = (BilingualInfoView) rootView.findViewById(id);
      if (bivOrderFeeCard == null) {
        break missingId;
      }

      id = R.id.biv_order_fee_conv;
      BilingualInfoView bivOrderFeeConv = (BilingualInfoView) rootView.findViewById(id);
      if (bivOrderFeeConv == null) {
        break missingId;
      }

      id = R.id.biv_order_fee_delivery;
      BilingualInfoView bivOrderFeeDelivery = (BilingualInfoView) rootView.findViewById(id);
      if (bivOrderFeeDelivery == null) {
        break missingId;
      }

      id = R.id.biv_order_fee_pack;
      BilingualInfoView bivOrderFeePack = (BilingualInfoView) rootView.findViewById(id);
      if (bivOrderFeePack == null) {
        break missingId;
      }

      id = R.id.biv_order_fee_service;
      BilingualInfoView bivOrderFeeService = (BilingualInfoView) rootView.findViewById(id);
      if (bivOrderFeeService == null) {
        break missingId;
      }

      id = R.id.biv_order_fee_total;
      BilingualInfoView bivOrderFeeTotal = (BilingualInfoView) rootView.findViewById(id);
      if (bivOrderFeeTotal == null) {
        break missingId;
      }

      id = R.id.biv_order_subtotal;
      BilingualInfoView bivOrderSubtotal = (BilingualInfoView) rootView.findViewById(id);
      if (bivOrderSubtotal == null) {
        break missingId;
      }

      id = R.id.biv_order_tip;
      BilingualInfoView bivOrderTip = (BilingualInfoView) rootView.findViewById(id);
      if (bivOrderTip == null) {
        break missingId;
      }

      id = R.id.iv_logo;
      ImageView ivLogo = (ImageView) rootView.findViewById(id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.iv_order_image;
      ImageView ivOrderImage = (ImageView) rootView.findViewById(id);
      if (ivOrderImage == null) {
        break missingId;
      }

      id = R.id.ll_card_and_crash;
      LinearLayout llCardAndCrash = (LinearLayout) rootView.findViewById(id);
      if (llCardAndCrash == null) {
        break missingId;
      }

      id = R.id.ll_expense;
      LinearLayout llExpense = (LinearLayout) rootView.findViewById(id);
      if (llExpense == null) {
        break missingId;
      }

      id = R.id.ll_footer;
      LinearLayout llFooter = (LinearLayout) rootView.findViewById(id);
      if (llFooter == null) {
        break missingId;
      }

      id = R.id.ll_layout_pay;
      LinearLayout llLayoutPay = (LinearLayout) rootView.findViewById(id);
      if (llLayoutPay == null) {
        break missingId;
      }

      id = R.id.ll_meal;
      LinearLayout llMeal = (LinearLayout) rootView.findViewById(id);
      if (llMeal == null) {
        break missingId;
      }

      id = R.id.ll_merchant_info;
      LinearLayout llMerchantInfo = (LinearLayout) rootView.findViewById(id);
      if (llMerchantInfo == null) {
        break missingId;
      }

      id = R.id.ll_note;
      LinearLayout llNote = (LinearLayout) rootView.findViewById(id);
      if (llNote == null) {
        break missingId;
      }

      id = R.id.ll_order_head_info;
      LinearLayout llOrderHeadInfo = (LinearLayout) rootView.findViewById(id);
      if (llOrderHeadInfo == null) {
        break missingId;
      }

      id = R.id.ll_user_info;
      LinearLayout llUserInfo = (LinearLayout) rootView.findViewById(id);
      if (llUserInfo == null) {
        break missingId;
      }

      id = R.id.rv_order_meal;
      RecyclerView rvOrderMeal = (RecyclerView) rootView.findViewById(id);
      if (rvOrderMeal == null) {
        break missingId;
      }

      id = R.id.rv_order_tax;
      RecyclerView rvOrderTax = (RecyclerView) rootView.findViewById(id);
      if (rvOrderTax == null) {
        break missingId;
      }

      id = R.id.rv_payment_record_list;
      RecyclerView rvPaymentRecordList = (RecyclerView) rootView.findViewById(id);
      if (rvPaymentRecordList == null) {
        break missingId;
      }

      id = R.id.si_order_pay_status;
      SimpleInfoView siOrderPayStatus = (SimpleInfoView) rootView.findViewById(id);
      if (siOrderPayStatus == null) {
        break missingId;
      }

      id = R.id.si_order_sn;
      SimpleInfoView siOrderSn = (SimpleInfoView) rootView.findViewById(id);
      if (siOrderSn == null) {
        break missingId;
      }

      id = R.id.si_order_sn_third;
      SimpleInfoView siOrderSnThird = (SimpleInfoView) rootView.findViewById(id);
      if (siOrderSnThird == null) {
        break missingId;
      }

      id = R.id.si_third_tax;
      SimpleInfoView siThirdTax = (SimpleInfoView) rootView.findViewById(id);
      if (siThirdTax == null) {
        break missingId;
      }

      id = R.id.tv_merchant_address;
      TextView tvMerchantAddress = (TextView) rootView.findViewById(id);
      if (tvMerchantAddress == null) {
        break missingId;
      }

      id = R.id.tv_merchant_name;
      TextView tvMerchantName = (TextView) rootView.findViewById(id);
      if (tvMerchantName == null) {
        break missingId;
      }

      id = R.id.tv_merchant_phone;
      TextView tvMerchantPhone = (TextView) rootView.findViewById(id);
      if (tvMerchantPhone == null) {
        break missingId;
      }

      id = R.id.tv_o_pick_time;
      TextView tvOPickTime = (TextView) rootView.findViewById(id);
      if (tvOPickTime == null) {
        break missingId;
      }

      id = R.id.tv_o_pick_time_label;
      TextView tvOPickTimeLabel = (TextView) rootView.findViewById(id);
      if (tvOPickTimeLabel == null) {
        break missingId;
      }

      id = R.id.tv_o_user_address;
      TextView tvOUserAddress = (TextView) rootView.findViewById(id);
      if (tvOUserAddress == null) {
        break missingId;
      }

      id = R.id.tv_o_user_address_third;
      TextView tvOUserAddressThird = (TextView) rootView.findViewById(id);
      if (tvOUserAddressThird == null) {
        break missingId;
      }

      id = R.id.tv_o_user_phone;
      TextView tvOUserPhone = (TextView) rootView.findViewById(id);
      if (tvOUserPhone == null) {
        break missingId;
      }

      id = R.id.tv_o_username;
      TextView tvOUsername = (TextView) rootView.findViewById(id);
      if (tvOUsername == null) {
        break missingId;
      }

      id = R.id.tv_order_bottom_text;
      TextView tvOrderBottomText = (TextView) rootView.findViewById(id);
      if (tvOrderBottomText == null) {
        break missingId;
      }

      id = R.id.tv_order_channel;
      TextView tvOrderChannel = (TextView) rootView.findViewById(id);
      if (tvOrderChannel == null) {
        break missingId;
      }

      id = R.id.tv_order_fee_card;
      TextView tvOrderFeeCard = (TextView) rootView.findViewById(id);
      if (tvOrderFeeCard == null) {
        break missingId;
      }

      id = R.id.tv_order_fee_cash;
      TextView tvOrderFeeCash = (TextView) rootView.findViewById(id);
      if (tvOrderFeeCash == null) {
        break missingId;
      }

      id = R.id.tv_order_instruction;
      TextView tvOrderInstruction = (TextView) rootView.findViewById(id);
      if (tvOrderInstruction == null) {
        break missingId;
      }

      id = R.id.tv_order_note;
      TextView tvOrderNote = (TextView) rootView.findViewById(id);
      if (tvOrderNote == null) {
        break missingId;
      }

      id = R.id.tv_order_print_enable;
      TextView tvOrderPrintEnable = (TextView) rootView.findViewById(id);
      if (tvOrderPrintEnable == null) {
        break missingId;
      }

      id = R.id.tv_order_print_name;
      TextView tvOrderPrintName = (TextView) rootView.findViewById(id);
      if (tvOrderPrintName == null) {
        break missingId;
      }

      id = R.id.tv_order_sort;
      TextView tvOrderSort = (TextView) rootView.findViewById(id);
      if (tvOrderSort == null) {
        break missingId;
      }

      id = R.id.tv_order_ticket_num;
      TextView tvOrderTicketNum = (TextView) rootView.findViewById(id);
      if (tvOrderTicketNum == null) {
        break missingId;
      }

      id = R.id.tv_order_time;
      TextView tvOrderTime = (TextView) rootView.findViewById(id);
      if (tvOrderTime == null) {
        break missingId;
      }

      id = R.id.tv_order_type;
      TextView tvOrderType = (TextView) rootView.findViewById(id);
      if (tvOrderType == null) {
        break missingId;
      }

      // Reached only when all 49 lookups succeeded. The cast to LinearLayout is the only check on
      // rootView's own type.
      return new LayoutPrintOrderBinding((LinearLayout) rootView, bivOrderCoupon, bivOrderDiscount,
          bivOrderFeeCard, bivOrderFeeConv, bivOrderFeeDelivery, bivOrderFeePack, bivOrderFeeService,
          bivOrderFeeTotal, bivOrderSubtotal, bivOrderTip, ivLogo, ivOrderImage, llCardAndCrash,
          llExpense, llFooter, llLayoutPay, llMeal, llMerchantInfo, llNote, llOrderHeadInfo,
          llUserInfo, rvOrderMeal, rvOrderTax, rvPaymentRecordList, siOrderPayStatus, siOrderSn,
          siOrderSnThird, siThirdTax, tvMerchantAddress, tvMerchantName, tvMerchantPhone,
          tvOPickTime, tvOPickTimeLabel, tvOUserAddress, tvOUserAddressThird, tvOUserPhone,
          tvOUsername, tvOrderBottomText, tvOrderChannel, tvOrderFeeCard, tvOrderFeeCash,
          tvOrderInstruction, tvOrderNote, tvOrderPrintEnable, tvOrderPrintName, tvOrderSort,
          tvOrderTicketNum, tvOrderTime, tvOrderType);
    }
    // Only reached through a break, so id holds the failed lookup. For example, if
    // biv_order_coupon is found but biv_order_discount is not, id is R.id.biv_order_discount.
    // getResourceName then gives its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown instead of returning null, so inflate and bind never return
    // null and callers need no null check.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
