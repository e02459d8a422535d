/*
 * Gives typed access to the views in the view_print_order layout. One of the inflate overloads
 * inflates the layout and hands the root to bind, or a caller passes an already inflated view
 * straight to bind. bind looks up every required child by ID, builds a nested
 * ViewPrintOrderGoodsFrontBinding for the head_goods subtree, and passes everything to the private
 * constructor. If any lookup fails, bind throws and no binding is created, so a constructed
 * instance never has a null field.
 */
package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;
import com.evrivex.order.prints.ui.LeftAndRightView;
import com.evrivex.order.prints.ui.SuggestTipView;

/**
 * Backing binding for {@code view_print_order}.
 * <p>
 * Provides typed access to views using the XML identifiers declared in the layout.
 */
public final class ViewPrintOrderBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind fills it by casting its argument, so the bound view must be the
   * NestedScrollView itself.
   */
  private final NestedScrollView rootView;

  public final TextView bottomMark;

  /**
   * Holds a child binding rather than a view: it wraps the head_goods subtree, so its views are
   * reached through it, for example headGoods.tvName.
   */
  public final ViewPrintOrderGoodsFrontBinding headGoods;

  public final RecyclerView rvGoods;

  public final RecyclerView rvPayRecord;

  public final ConstraintLayout signatureViewContainer;

  public final TextView tvChannelType;

  public final TextView tvCheckTime;

  public final TextView tvGuest;

  public final TextView tvGuestAddress;

  public final TextView tvGuestName;

  public final TextView tvGuestTelephone;

  public final TextView tvNote;

  public final TextView tvOrderTime;

  public final TextView tvOrderTypeNum;

  public final TextView tvPlate;

  public final TextView tvPrintInfo;

  public final TextView tvServer;

  public final TextView tvShopAddress;

  public final TextView tvShopName;

  public final TextView tvShopTelephone;

  public final TextView tvThx;

  /**
   * The LeftAndRightView fields, like the others, are stored as they were found. This class sets
   * no text or visibility on them.
   */
  public final LeftAndRightView vCard;

  public final LeftAndRightView vCardRemain;

  public final LeftAndRightView vCash;

  public final LeftAndRightView vCashRemain;

  public final LeftAndRightView vDelivery;

  public final LeftAndRightView vDiscount;

  public final LeftAndRightView vGTip;

  /**
   * vL1 to vL6 are declared as plain View, so bind accepts any view type under these IDs, and
   * callers get only View methods without a cast.
   */
  public final View vL1;

  public final View vL2;

  public final View vL3;

  public final View vL4;

  public final View vL5;

  public final View vL6;

  public final LeftAndRightView vPackage;

  public final LeftAndRightView vPaidBy;

  public final LeftAndRightView vProcess;

  public final LeftAndRightView vRedeemCoupon;

  public final LeftAndRightView vRedeemPoints;

  public final LeftAndRightView vSubtotal;

  /**
   * The only SuggestTipView field; it is found under the v_suggest_tip ID like the other views.
   */
  public final SuggestTipView vSuggestTip;

  public final ImageView vSuggestTipSignatureViewBitMap;

  public final LeftAndRightView vTax;

  public final LeftAndRightView vTip;

  public final LeftAndRightView vTotal;

  /**
   * Private, so bind is the only way to build an instance. Every argument has already been
   * null-checked there, and headGoods arrives as an already built child binding.
   */
  private ViewPrintOrderBinding(NestedScrollView rootView, TextView bottomMark,
      ViewPrintOrderGoodsFrontBinding headGoods, RecyclerView rvGoods,
      RecyclerView rvPayRecord, ConstraintLayout signatureViewContainer,
      TextView tvChannelType, TextView tvCheckTime, TextView tvGuest,
      TextView tvGuestAddress, TextView tvGuestName,
      TextView tvGuestTelephone, TextView tvNote, TextView tvOrderTime,
      TextView tvOrderTypeNum, TextView tvPlate, TextView tvPrintInfo,
      TextView tvServer, TextView tvShopAddress, TextView tvShopName,
      TextView tvShopTelephone, TextView tvThx, LeftAndRightView vCard,
      LeftAndRightView vCardRemain, LeftAndRightView vCash,
      LeftAndRightView vCashRemain, LeftAndRightView vDelivery,
      LeftAndRightView vDiscount, LeftAndRightView vGTip, View vL1,
      View vL2, View vL3, View vL4, View vL5, View vL6,
      LeftAndRightView vPackage, LeftAndRightView vPaidBy,
      LeftAndRightView vProcess, LeftAndRightView vRedeemCoupon,
      LeftAndRightView vRedeemPoints, LeftAndRightView vSubtotal,
      SuggestTipView vSuggestTip, ImageView vSuggestTipSignatureViewBitMap,
      LeftAndRightView vTax, LeftAndRightView vTip,
      LeftAndRightView vTotal) {
    this.rootView = rootView;
    this.bottomMark = bottomMark;
    this.headGoods = headGoods;
    this.rvGoods = rvGoods;
    this.rvPayRecord = rvPayRecord;
    this.signatureViewContainer = signatureViewContainer;
    this.tvChannelType = tvChannelType;
    this.tvCheckTime = tvCheckTime;
    this.tvGuest = tvGuest;
    this.tvGuestAddress = tvGuestAddress;
    this.tvGuestName = tvGuestName;
    this.tvGuestTelephone = tvGuestTelephone;
    this.tvNote = tvNote;
    this.tvOrderTime = tvOrderTime;
    this.tvOrderTypeNum = tvOrderTypeNum;
    this.tvPlate = tvPlate;
    this.tvPrintInfo = tvPrintInfo;
    this.tvServer = tvServer;
    this.tvShopAddress = tvShopAddress;
    this.tvShopName = tvShopName;
    this.tvShopTelephone = tvShopTelephone;
    this.tvThx = tvThx;
    this.vCard = vCard;
    this.vCardRemain = vCardRemain;
    this.vCash = vCash;
    this.vCashRemain = vCashRemain;
    this.vDelivery = vDelivery;
    this.vDiscount = vDiscount;
    this.vGTip = vGTip;
    this.vL1 = vL1;
    this.vL2 = vL2;
    this.vL3 = vL3;
    this.vL4 = vL4;
    this.vL5 = vL5;
    this.vL6 = vL6;
    this.vPackage = vPackage;
    this.vPaidBy = vPaidBy;
    this.vProcess = vProcess;
    this.vRedeemCoupon = vRedeemCoupon;
    this.vRedeemPoints = vRedeemPoints;
    this.vSubtotal = vSubtotal;
    this.vSuggestTip = vSuggestTip;
    this.vSuggestTipSignatureViewBitMap = vSuggestTipSignatureViewBitMap;
    this.vTax = vTax;
    this.vTip = vTip;
    this.vTotal = vTotal;
  }

  /**
   * Returns the covariant NestedScrollView type, so callers can use scroll methods without
   * casting.
   */
  @Override
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment. Without a parent, root layout params from the XML
   * are not resolved against any container.
   */
  public static ViewPrintOrderBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * If attachToParent is true, parent must be non-null, because parent.addView is then called on
   * it directly.
   */
  public static ViewPrintOrderBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Always passes false so that inflate returns the layout's own root and not the parent. The
    // optional attach is done separately just below, and the parent is still used to resolve
    // layout params.
    View root = inflater.inflate(R.layout.view_print_order, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so a missing view throws only after the root has already been
    // added to the parent.
    return bind(root);
  }

  /**
   * Works on any view whose subtree holds these IDs, not only views made by inflate. On success,
   * control returns from inside the labelled block. Any break leaves the block and falls through
   * to the throw below.
   */
  public static ViewPrintOrderBinding bind(View rootView) {
    // Each required view is looked up in turn; the first missing one ends the lookup.
    int id;
    missingId: {
      id = R.id.bottom_mark;
      TextView bottomMark = rootView.findViewById(id);
      if (bottomMark == null) {
        break missingId;
      }

      // Looked up as a plain View because only its subtree matters; it is handed to the child
      // binding next.
      id = R.id.head_goods;
      View headGoods = rootView.findViewById(id);
      if (headGoods == null) {
        break missingId;
      }
      // The nested bind does its own lookups and throws its own exception naming the missing inner
      // ID, so a failure inside head_goods never reaches this method's throw.
      ViewPrintOrderGoodsFrontBinding binding_headGoods = ViewPrintOrderGoodsFrontBinding.bind(headGoods);

      id = R.id.rv_goods;
      RecyclerView rvGoods = rootView.findViewById(id);
      if (rvGoods == null) {
        break missingId;
      }

      id = R.id.rv_pay_record;
      RecyclerView rvPayRecord = rootView.findViewById(id);
      if (rvPayRecord == null) {
        break missingId;
      }

      id = R.id.signature_view_container;
      ConstraintLayout signatureViewContainer = rootView.findViewById(id);
      if (signatureViewContainer == null) {
        break missingId;
      }

      id = R.id.tv_channel_type;
      TextView tvChannelType = rootView.findViewById(id);
      if (tvChannelType == null) {
        break missingId;
      }

      id = R.id.tv_check_time;
      TextView tvCheckTime = rootView.findViewById(id);
      if (tvCheckTime == null) {
        break missingId;
      }

      id = R.id.tv_guest;
      TextView tvGuest = rootView.findViewById(id);
      if (tvGuest == null) {
        break missingId;
      }

      id = R.id.tv_guest_address;
      TextView tvGuestAddress = rootView.findViewById(id);
      if (tvGuestAddress == null) {
        break missingId;
      }

      id = R.id.tv_guest_name;
      TextView tvGuestName = rootView.findViewById(id);
      if (tvGuestName == null) {
        break missingId;
      }

      id = R.id.tv_guest_telephone;
      TextView tvGuestTelephone = rootView.findViewById(id);
      if (tvGuestTelephone == null) {
        break missingId;
      }

      id = R.id.tv_note;
      TextView tvNote = rootView.findViewById(id);
      if (tvNote == null) {
        break missingId;
      }

      id = R.id.tv_order_time;
      TextView tvOrderTime = rootView.findViewById(id);
      if (tvOrderTime == null) {
        break missingId;
      }

      id = R.id.tv_order_type_num;
      TextView tvOrderTypeNum = rootView.findViewById(id);
      if (tvOrderTypeNum == null) {
        break missingId;
      }

      id = R.id.tv_plate;
      TextView tvPlate = rootView.findViewById(id);
      if (tvPlate == null) {
        break missingId;
      }

      id = R.id.tv_print_info;
      TextView tvPrintInfo = rootView.findViewById(id);
      if (tvPrintInfo == null) {
        break missingId;
      }

      id = R.id.tv_server;
      TextView tvServer = rootView.findViewById(id);
      if (tvServer == null) {
        break missingId;
      }

      id = R.id.tv_shop_address;
      TextView tvShopAddress = rootView.findViewById(id);
      if (tvShopAddress == null) {
        break missingId;
      }

      id = R.id.tv_shop_name;
      TextView tvShopName = rootView.findViewById(id);
      if (tvShopName == null) {
        break missingId;
      }

      id = R.id.tv_shop_telephone;
      TextView tvShopTelephone = rootView.findViewById(id);
      if (tvShopTelephone == null) {
        break missingId;
      }

      id = R.id.tv_thx;
      TextView tvThx = rootView.findViewById(id);
      if (tvThx == null) {
        break missingId;
      }

      id = R.id.v_card;
      LeftAndRightView vCard = rootView.findViewById(id);
      if (vCard == null) {
        break missingId;
      }

      id = R.id.v_card_remain;
      LeftAndRightView vCardRemain = rootView.findViewById(id);
      if (vCardRemain == null) {
        break missingId;
      }

      id = R.id.v_cash;
      LeftAndRightView vCash = rootView.findViewById(id);
      if (vCash == null) {
        break missingId;
      }

      id = R.id.v_cash_remain;
      LeftAndRightView vCashRemain = rootView.findViewById(id);
      if (vCashRemain == null) {
        break missingId;
      }

      id = R.id.v_delivery;
      LeftAndRightView vDelivery = rootView.findViewById(id);
      if (vDelivery == null) {
        break missingId;
      }

      id = R.id.v_discount;
      LeftAndRightView vDiscount = rootView.findViewById(id);
      if (vDiscount == null) {
        break missingId;
      }

      id = R.id.v_g_tip;
      LeftAndRightView vGTip = rootView.findViewById(id);
      if (vGTip == null) {
        break missingId;
      }

      // These divider-like lookups need only a View, so any widget type with the ID passes the
      // null check.
      id = R.id.v_l1;
      View vL1 = rootView.findViewById(id);
      if (vL1 == null) {
        break missingId;
      }

      id = R.id.v_l2;
      View vL2 = rootView.findViewById(id);
      if (vL2 == null) {
        break missingId;
      }

      id = R.id.v_l3;
      View vL3 = rootView.findViewById(id);
      if (vL3 == null) {
        break missingId;
      }

      id = R.id.v_l4;
      View vL4 = rootView.findViewById(id);
      if (vL4 == null) {
        break missingId;
      }

      id = R.id.v_l5;
      View vL5 = rootView.findViewById(id);
      if (vL5 == null) {
        break missingId;
      }

      id = R.id.v_l6;
      View vL6 = rootView.findViewById(id);
      if (vL6 == null) {
        break missingId;
      }

      id = R.id.v_package;
      LeftAndRightView vPackage = rootView.findViewById(id);
      if (vPackage == null) {
        break missingId;
      }

      id = R.id.v_paid_by;
      LeftAndRightView vPaidBy = rootView.findViewById(id);
      if (vPaidBy == null) {
        break missingId;
      }

      id = R.id.v_process;
      LeftAndRightView vProcess = rootView.findViewById(id);
      if (vProcess == null) {
        break missingId;
      }

      id = R.id.v_redeem_coupon;
      LeftAndRightView vRedeemCoupon = rootView.findViewById(id);
      if (vRedeemCoupon == null) {
        break missingId;
      }

      id = R.id.v_redeem_points;
      LeftAndRightView vRedeemPoints = rootView.findViewById(id);
      if (vRedeemPoints == null) {
        break missingId;
      }

      id = R.id.v_subtotal;
      LeftAndRightView vSubtotal = rootView.findViewById(id);
      if (vSubtotal == null) {
        break missingId;
      }

      // Found under its own ID and cast by the generic findViewById to SuggestTipView; a view of
      // another type there would fail with a ClassCastException, not a null.
      id = R.id.v_suggest_tip;
      SuggestTipView vSuggestTip = rootView.findViewById(id);
      if (vSuggestTip == null) {
        break missingId;
      }

      id = R.id.v_suggest_tip_signature_view_bit_map;
      ImageView vSuggestTipSignatureViewBitMap = rootView.findViewById(id);
      if (vSuggestTipSignatureViewBitMap == null) {
        break missingId;
      }

      id = R.id.v_tax;
      LeftAndRightView vTax = rootView.findViewById(id);
      if (vTax == null) {
        break missingId;
      }

      id = R.id.v_tip;
      LeftAndRightView vTip = rootView.findViewById(id);
      if (vTip == null) {
        break missingId;
      }

      // This is the last check; reaching the return below means all required views, including the
      // nested binding, were found.
      id = R.id.v_total;
      LeftAndRightView vTotal = rootView.findViewById(id);
      if (vTotal == null) {
        break missingId;
      }

      // The cast runs only after every lookup succeeds; if rootView is not a NestedScrollView, a
      // ClassCastException is thrown here instead of the missing-view exception.
      return new ViewPrintOrderBinding((NestedScrollView) rootView, bottomMark, binding_headGoods,
          rvGoods, rvPayRecord, signatureViewContainer, tvChannelType, tvCheckTime, tvGuest,
          tvGuestAddress, tvGuestName, tvGuestTelephone, tvNote, tvOrderTime, tvOrderTypeNum,
          tvPlate, tvPrintInfo, tvServer, tvShopAddress, tvShopName, tvShopTelephone, tvThx, vCard,
          vCardRemain, vCash, vCashRemain, vDelivery, vDiscount, vGTip, vL1, vL2, vL3, vL4, vL5, vL6,
          vPackage, vPaidBy, vProcess, vRedeemCoupon, vRedeemPoints, vSubtotal, vSuggestTip,
          vSuggestTipSignatureViewBitMap, vTax, vTip, vTotal);
    }
    // Reached only through a break. It turns the numeric ID into its resource name so that the
    // message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as an unchecked NullPointerException, so callers that do not catch it fail at bind
    // time rather than later on a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
