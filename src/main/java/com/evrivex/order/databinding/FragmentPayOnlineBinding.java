/*
 * Holds typed references to every view with an id that the fragment_pay_online layout needs, so
 * callers reach them as fields instead of repeated lookups. Control enters through either inflate
 * overload, which inflates the layout and hands the root to bind; bind may also be called directly
 * on a view inflated elsewhere. bind looks up each id in a fixed order, stops at the first one
 * that is absent and throws with that id's resource name, and otherwise passes all views to the
 * private constructor. The instance keeps no state beyond these final references, which all point
 * into the one view tree under the root FrameLayout.
 */
package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;
import com.evrivex.order.common.ui.widget.WidgetInfoWithIconView;

/**
 * Instances come only from bind, since the constructor is private, so every field is non-null once
 * an object exists; the fields are final and never reassigned, so a different view tree needs a
 * new binding.
 */
public final class FragmentPayOnlineBinding implements ViewBinding {
  /**
   * The root of the inflated layout; kept private and exposed through getRoot, which narrows the
   * ViewBinding return type to FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatTextView btnCancelPay;

  @NonNull
  public final AppCompatTextView btnPrint;

  @NonNull
  public final FrameLayout cashDrawContainer;

  @NonNull
  public final NestedScrollView fgPayOnlineLayout;

  @NonNull
  public final FrameLayout flLoading;

  @NonNull
  public final ImageView ivUserIcon;

  /**
   * The nine WidgetInfoWithIconView fields from here through iwiTaxInfo share one custom widget
   * type, so a layout change to any of them must keep that class or a subclass, or bind's cast
   * throws ClassCastException.
   */
  @NonNull
  public final WidgetInfoWithIconView iwiConvenienceInfo;

  @NonNull
  public final WidgetInfoWithIconView iwiCouponInfo;

  @NonNull
  public final WidgetInfoWithIconView iwiDeliveryFeeInfo;

  @NonNull
  public final WidgetInfoWithIconView iwiDiscountInfo;

  @NonNull
  public final WidgetInfoWithIconView iwiGtipInfo;

  @NonNull
  public final WidgetInfoWithIconView iwiPackFeeInfo;

  @NonNull
  public final WidgetInfoWithIconView iwiPointsDiscountInfo;

  @NonNull
  public final WidgetInfoWithIconView iwiSubtotal;

  @NonNull
  public final WidgetInfoWithIconView iwiTaxInfo;

  @NonNull
  public final LinearLayout llCardFee;

  @NonNull
  public final LinearLayout llCardPrice;

  @NonNull
  public final LinearLayout llFastPayThirdPlant;

  @NonNull
  public final LinearLayout llMainHome;

  @NonNull
  public final FrameLayout payInputContainer;

  @NonNull
  public final FrameLayout paymentSubjectContainer;

  /**
   * rcvServiceFee, rcvServiceFeeTax and rvRecordPay are only held here as RecyclerView; the
   * binding sets no adapter or layout manager on them.
   */
  @NonNull
  public final RecyclerView rcvServiceFee;

  @NonNull
  public final RecyclerView rcvServiceFeeTax;

  @NonNull
  public final RecyclerView rvRecordPay;

  @NonNull
  public final AppCompatImageView switchUserImageView;

  @NonNull
  public final TextView tvBack;

  @NonNull
  public final TextView tvCardFeeTitle;

  @NonNull
  public final TextView tvCardPrice;

  @NonNull
  public final TextView tvCardTotalPrice;

  @NonNull
  public final TextView tvCashBox;

  @NonNull
  public final TextView tvFastPayThirdPlant;

  @NonNull
  public final TextView tvNumberAndName;

  @NonNull
  public final TextView tvOrderRealMoney;

  @NonNull
  public final LinearLayoutCompat userContainer;

  @NonNull
  public final TextView userNameTextView;

  /**
   * v1 and v2 are typed as plain View, so bind accepts a view of any class under those ids.
   */
  @NonNull
  public final View v1;

  @NonNull
  public final View v2;

  /**
   * Takes the views in the same order bind finds them and stores each unchanged; it performs no
   * null checks of its own and relies on bind having verified every argument.
   */
  private FragmentPayOnlineBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatTextView btnCancelPay, @NonNull AppCompatTextView btnPrint,
      @NonNull FrameLayout cashDrawContainer, @NonNull NestedScrollView fgPayOnlineLayout,
      @NonNull FrameLayout flLoading, @NonNull ImageView ivUserIcon,
      @NonNull WidgetInfoWithIconView iwiConvenienceInfo,
      @NonNull WidgetInfoWithIconView iwiCouponInfo,
      @NonNull WidgetInfoWithIconView iwiDeliveryFeeInfo,
      @NonNull WidgetInfoWithIconView iwiDiscountInfo, @NonNull WidgetInfoWithIconView iwiGtipInfo,
      @NonNull WidgetInfoWithIconView iwiPackFeeInfo,
      @NonNull WidgetInfoWithIconView iwiPointsDiscountInfo,
      @NonNull WidgetInfoWithIconView iwiSubtotal, @NonNull WidgetInfoWithIconView iwiTaxInfo,
      @NonNull LinearLayout llCardFee, @NonNull LinearLayout llCardPrice,
      @NonNull LinearLayout llFastPayThirdPlant, @NonNull LinearLayout llMainHome,
      @NonNull FrameLayout payInputContainer, @NonNull FrameLayout paymentSubjectContainer,
      @NonNull RecyclerView rcvServiceFee, @NonNull RecyclerView rcvServiceFeeTax,
      @NonNull RecyclerView rvRecordPay, @NonNull AppCompatImageView switchUserImageView,
      @NonNull TextView tvBack, @NonNull TextView tvCardFeeTitle, @NonNull TextView tvCardPrice,
      @NonNull TextView tvCardTotalPrice, @NonNull TextView tvCashBox,
      @NonNull TextView tvFastPayThirdPlant, @NonNull TextView tvNumberAndName,
      @NonNull TextView tvOrderRealMoney, @NonNull LinearLayoutCompat userContainer,
      @NonNull TextView userNameTextView, @NonNull View v1, @NonNull View v2) {
    // rootView is the same object bind received, stored after bind cast it to FrameLayout.
    this.rootView = rootView;
    this.btnCancelPay = btnCancelPay;
    this.btnPrint = btnPrint;
    this.cashDrawContainer = cashDrawContainer;
    this.fgPayOnlineLayout = fgPayOnlineLayout;
    this.flLoading = flLoading;
    this.ivUserIcon = ivUserIcon;
    this.iwiConvenienceInfo = iwiConvenienceInfo;
    this.iwiCouponInfo = iwiCouponInfo;
    this.iwiDeliveryFeeInfo = iwiDeliveryFeeInfo;
    this.iwiDiscountInfo = iwiDiscountInfo;
    this.iwiGtipInfo = iwiGtipInfo;
    this.iwiPackFeeInfo = iwiPackFeeInfo;
    this.iwiPointsDiscountInfo = iwiPointsDiscountInfo;
    this.iwiSubtotal = iwiSubtotal;
    this.iwiTaxInfo = iwiTaxInfo;
    this.llCardFee = llCardFee;
    this.llCardPrice = llCardPrice;
    this.llFastPayThirdPlant = llFastPayThirdPlant;
    this.llMainHome = llMainHome;
    this.payInputContainer = payInputContainer;
    this.paymentSubjectContainer = paymentSubjectContainer;
    this.rcvServiceFee = rcvServiceFee;
    this.rcvServiceFeeTax = rcvServiceFeeTax;
    this.rvRecordPay = rvRecordPay;
    this.switchUserImageView = switchUserImageView;
    this.tvBack = tvBack;
    this.tvCardFeeTitle = tvCardFeeTitle;
    this.tvCardPrice = tvCardPrice;
    this.tvCardTotalPrice = tvCardTotalPrice;
    this.tvCashBox = tvCashBox;
    this.tvFastPayThirdPlant = tvFastPayThirdPlant;
    this.tvNumberAndName = tvNumberAndName;
    this.tvOrderRealMoney = tvOrderRealMoney;
    this.userContainer = userContainer;
    this.userNameTextView = userNameTextView;
    this.v1 = v1;
    this.v2 = v2;
  }

  /**
   * Returns the root FrameLayout; when the binding was made through inflate with attachToParent
   * false, this root has not yet been added to any parent.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflate with no parent and no attachment, so the root's layout_ attributes are
   * not turned into LayoutParams and the caller must add the root itself.
   */
  @NonNull
  public static FragmentPayOnlineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPayOnlineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while always giving false for attachment lets the inflater build LayoutParams
    // from parent's type without adding the view; attaching is left to the next step because
    // inflating with attachment would return parent, and bind must work on the layout root.
    View root = inflater.inflate(R.layout.fragment_pay_online, parent, false);
    // When attachToParent is true, parent must not be null, as addView is called on it directly;
    // the root is added before binding, so if bind then throws, the root stays attached to parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view tree whose root is a FrameLayout and that contains all listed ids;
   * findViewById searches the root and its descendants, so ids may sit at any depth. Returns a
   * binding or throws, never null.
   */
  @NonNull
  public static FragmentPayOnlineBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // Every lookup that finds nothing breaks out of this labeled block to the throw below;
    // reaching the return means all views were found.
    missingId: {
      // Order matters only for reporting: lookups stop at the first absent id, so if both
      // btn_cancel_pay and tv_back were missing, only btn_cancel_pay would be named.
      id = R.id.btn_cancel_pay;
      // The cast assumes the layout declares this id as an AppCompatTextView or subclass; another
      // type raises ClassCastException here rather than the missing-view error.
      AppCompatTextView btnCancelPay = (AppCompatTextView) rootView.findViewById(id);
      if (btnCancelPay == null) {
        break missingId;
      }

      id = R.id.btn_print;
      AppCompatTextView btnPrint = (AppCompatTextView) rootView.findViewById(id);
      if (btnPrint == null) {
        break missingId;
      }

      id = R.id.cash_draw_container;
      FrameLayout cashDrawContainer = (FrameLayout) rootView.findViewById(id);
      if (cashDrawContainer == null) {
        break missingId;
      }

      id = R.id.fg_pay_online_layout;
      NestedScrollView fgPayOnlineLayout = (NestedScrollView) rootView.findViewById(id);
      if (fgPayOnlineLayout == null) {
        break missingId;
      }

      id = R.id.fl_loading;
      FrameLayout flLoading = (FrameLayout) rootView.findViewById(id);
      if (flLoading == null) {
        break missingId;
      }

      id = R.id.iv_user_icon;
      ImageView ivUserIcon = (ImageView) rootView.findViewById(id);
      if (ivUserIcon == null) {
        break missingId;
      }

      id = R.id.iwi_convenience_info;
      WidgetInfoWithIconView iwiConvenienceInfo = (WidgetInfoWithIconView) rootView.findViewById(id);
      if (iwiConvenienceInfo == null) {
        break missingId;
      }

      id = R.id.iwi_coupon_info;
      WidgetInfoWithIconView iwiCouponInfo = (WidgetInfoWithIconView) rootView.findViewById(id);
      if (iwiCouponInfo == null) {
        break missingId;
      }

      id = R.id.iwi_delivery_fee_info;
      WidgetInfoWithIconView iwiDeliveryFeeInfo = (WidgetInfoWithIconView) rootView.findViewById(id);
      if (iwiDeliveryFeeInfo == null) {
        break missingId;
      }

      id = R.id.iwi_discount_info;
      WidgetInfoWithIconView iwiDiscountInfo = (WidgetInfoWithIconView) rootView.findViewById(id);
      if (iwiDiscountInfo == null) {
        break missingId;
      }

      id = R.id.iwi_gtip_info;
      WidgetInfoWithIconView iwiGtipInfo = (WidgetInfoWithIconView) rootView.findViewById(id);
      if (iwiGtipInfo == null) {
        break missingId;
      }

      id = R.id.iwi_pack_fee_info;
      WidgetInfoWithIconView iwiPackFeeInfo = (WidgetInfoWithIconView) rootView.findViewById(id);
      if (iwiPackFeeInfo == null) {
        break missingId;
      }

      id = R.id.iwi_points_discount_info;
      WidgetInfoWithIconView iwiPointsDiscountInfo = (WidgetInfoWithIconView) rootView.findViewById(id);
      if (iwiPointsDiscountInfo == null) {
        break missingId;
      }

      id = R.id.iwi_subtotal;
      WidgetInfoWithIconView iwiSubtotal = (WidgetInfoWithIconView) rootView.findViewById(id);
      if (iwiSubtotal == null) {
        break missingId;
      }

      id = R.id.iwi_tax_info;
      WidgetInfoWithIconView iwiTaxInfo = (WidgetInfoWithIconView) rootView.findViewById(id);
      if (iwiTaxInfo == null) {
        break missingId;
      }

      id = R.id.ll_card_fee;
      LinearLayout llCardFee = (LinearLayout) rootView.findViewById(id);
      if (llCardFee == null) {
        break missingId;
      }

      id = R.id.ll_card_price;
      LinearLayout llCardPrice = (LinearLayout) rootView.findViewById(id);
      if (llCardPrice == null) {
        break missingId;
      }

      id = R.id.ll_fast_pay_third_plant;
      LinearLayout llFastPayThirdPlant = (LinearLayout) rootView.findViewById(id);
      if (llFastPayThirdPlant == null) {
        break missingId;
      }

      id = R.id.ll_main_home;
      LinearLayout llMainHome = (LinearLayout) rootView.findViewById(id);
      if (llMainHome == null) {
        break missingId;
      }

      id = R.id.pay_input_container;
      FrameLayout payInputContainer = (FrameLayout) rootView.findViewById(id);
      if (payInputContainer == null) {
        break missingId;
      }

      id = R.id.payment_subject_container;
      FrameLayout paymentSubjectContainer = (FrameLayout) rootView.findViewById(id);
      if (paymentSubjectContainer == null) {
        break missingId;
      }

      id = R.id.rcv_service_fee;
      RecyclerView rcvServiceFee = (RecyclerView) rootView.findViewById(id);
      if (rcvServiceFee == null) {
        break missingId;
      }

      id = R.id.rcv_service_fee_tax;
      RecyclerView rcvServiceFeeTax = (RecyclerView) rootView.findViewById(id);
      if (rcvServiceFeeTax == null) {
        break missingId;
      }

      id = R.id.rv_record_pay;
      RecyclerView rvRecordPay = (RecyclerView) rootView.findViewById(id);
      if (rvRecordPay == null) {
        break missingId;
      }

      id = R.id.switch_user_image_view;
      AppCompatImageView switchUserImageView = (AppCompatImageView) rootView.findViewById(id);
      if (switchUserImageView == null) {
        break missingId;
      }

      id = R.id.tv_back;
      TextView tvBack = (TextView) rootView.findViewById(id);
      if (tvBack == null) {
        break missingId;
      }

      id = R.id.tv_card_fee_title;
      TextView tvCardFeeTitle = (TextView) rootView.findViewById(id);
      if (tvCardFeeTitle == null) {
        break missingId;
      }

      id = R.id.tv_card_price;
      TextView tvCardPrice = (TextView) rootView.findViewById(id);
      if (tvCardPrice == null) {
        break missingId;
      }

      id = R.id.tv_card_total_price;
      TextView tvCardTotalPrice = (TextView) rootView.findViewById(id);
      if (tvCardTotalPrice == null) {
        break missingId;
      }

      id = R.id.tv_cash_box;
      TextView tvCashBox = (TextView) rootView.findViewById(id);
      if (tvCashBox == null) {
        break missingId;
      }

      id = R.id.tv_fast_pay_third_plant;
      TextView tvFastPayThirdPlant = (TextView) rootView.findViewById(id);
      if (tvFastPayThirdPlant == null) {
        break missingId;
      }

      id = R.id.tv_number_and_name;
      TextView tvNumberAndName = (TextView) rootView.findViewById(id);
      if (tvNumberAndName == null) {
        break missingId;
      }

      id = R.id.tv_order_real_money;
      TextView tvOrderRealMoney = (TextView) rootView.findViewById(id);
      if (tvOrderRealMoney == null) {
        break missingId;
      }

      id = R.id.user_container;
      LinearLayoutCompat userContainer = (LinearLayoutCompat) rootView.findViewById(id);
      if (userContainer == null) {
        break missingId;
      }

      id = R.id.user_name_text_view;
      TextView userNameTextView = (TextView) rootView.findViewById(id);
      if (userNameTextView == null) {
        break missingId;
      }

      id = R.id.v_1;
      // With no cast here, this lookup and the next can fail only by the id being absent.
      View v1 = rootView.findViewById(id);
      if (v1 == null) {
        break missingId;
      }

      id = R.id.v_2;
      View v2 = rootView.findViewById(id);
      if (v2 == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; rootView is cast to FrameLayout here, so a root
      // of another type throws ClassCastException even though all ids were found.
      return new FragmentPayOnlineBinding((FrameLayout) rootView, btnCancelPay, btnPrint,
          cashDrawContainer, fgPayOnlineLayout, flLoading, ivUserIcon, iwiConvenienceInfo,
          iwiCouponInfo, iwiDeliveryFeeInfo, iwiDiscountInfo, iwiGtipInfo, iwiPackFeeInfo,
          iwiPointsDiscountInfo, iwiSubtotal, iwiTaxInfo, llCardFee, llCardPrice,
          llFastPayThirdPlant, llMainHome, payInputContainer, paymentSubjectContainer,
          rcvServiceFee, rcvServiceFeeTax, rvRecordPay, switchUserImageView, tvBack, tvCardFeeTitle,
          tvCardPrice, tvCardTotalPrice, tvCashBox, tvFastPayThirdPlant, tvNumberAndName,
          tvOrderRealMoney, userContainer, userNameTextView, v1, v2);
    }
    // id still holds the value set just before the failed lookup: if tv_card_price was absent, it
    // is R.id.tv_card_price, and getResourceName yields a name of the form
    // package:id/tv_card_price.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException, so callers catching that type also catch a layout mismatch;
    // the message names the one id that stopped the lookups.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
