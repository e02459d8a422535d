/*
 * Gives callers typed, non-null references to the views of the view_print_order_pay layout, whose
 * root is a NestedScrollView. A binding is built through inflate, which inflates the layout and
 * hands its root to bind, or through bind alone for a tree that is already inflated. bind looks up
 * each id in a fixed order and calls the private constructor only once every lookup has succeeded.
 * The first id that is not found ends the search and is reported by resource name in a
 * NullPointerException. All fields are final, so a binding stays tied to the one view tree it was
 * built from.
 */
package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;
import com.evrivex.order.prints.ui.LeftAndRightView;
import com.evrivex.order.prints.ui.SuggestTipView;

public final class ViewPrintOrderPayBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, so ViewBinding callers receive the root with
   * its concrete NestedScrollView type.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final TextView bottomMark;

  @NonNull
  public final TextView signCustomerNameMarkTextView;

  @NonNull
  public final TextView signCustomerNameTextView;

  @NonNull
  public final ConstraintLayout signatureViewContainer;

  @NonNull
  public final TextView tvOrderTypeNum;

  @NonNull
  public final TextView tvPrintInfo;

  @NonNull
  public final TextView tvShopAddress;

  @NonNull
  public final TextView tvShopName;

  @NonNull
  public final TextView tvShopTelephone;

  @NonNull
  public final TextView tvThx;

  /**
   * vL1, vL2 and vL3 are held as plain View, so bind only checks that these ids exist and applies
   * no cast to them.
   */
  @NonNull
  public final View vL1;

  @NonNull
  public final View vL2;

  @NonNull
  public final View vL3;

  /**
   * Eight fields share the LeftAndRightView type, and bind casts each looked-up view to it, so the
   * layout must declare that class or a subclass at each of these ids.
   */
  @NonNull
  public final LeftAndRightView vPaymentAId;

  @NonNull
  public final LeftAndRightView vPaymentAmount;

  @NonNull
  public final LeftAndRightView vPaymentAuthCode;

  @NonNull
  public final LeftAndRightView vPaymentCardNumber;

  @NonNull
  public final LeftAndRightView vPaymentCardType;

  @NonNull
  public final LeftAndRightView vPaymentRecord;

  @NonNull
  public final LeftAndRightView vPaymentTransTime;

  @NonNull
  public final SuggestTipView vSuggestTip;

  @NonNull
  public final TextView vSuggestTipCustomer;

  @NonNull
  public final ImageView vSuggestTipSignatureViewBitMap;

  @NonNull
  public final LeftAndRightView vTipAmount;

  /**
   * Only bind calls this, after every lookup has succeeded, so each argument is non-null. The
   * argument order must match bind's call exactly, because many neighbouring parameters share a
   * type and a swap would still compile.
   */
  private ViewPrintOrderPayBinding(@NonNull NestedScrollView rootView, @NonNull TextView bottomMark,
      @NonNull TextView signCustomerNameMarkTextView, @NonNull TextView signCustomerNameTextView,
      @NonNull ConstraintLayout signatureViewContainer, @NonNull TextView tvOrderTypeNum,
      @NonNull TextView tvPrintInfo, @NonNull TextView tvShopAddress, @NonNull TextView tvShopName,
      @NonNull TextView tvShopTelephone, @NonNull TextView tvThx, @NonNull View vL1,
      @NonNull View vL2, @NonNull View vL3, @NonNull LeftAndRightView vPaymentAId,
      @NonNull LeftAndRightView vPaymentAmount, @NonNull LeftAndRightView vPaymentAuthCode,
      @NonNull LeftAndRightView vPaymentCardNumber, @NonNull LeftAndRightView vPaymentCardType,
      @NonNull LeftAndRightView vPaymentRecord, @NonNull LeftAndRightView vPaymentTransTime,
      @NonNull SuggestTipView vSuggestTip, @NonNull TextView vSuggestTipCustomer,
      @NonNull ImageView vSuggestTipSignatureViewBitMap, @NonNull LeftAndRightView vTipAmount) {
    this.rootView = rootView;
    this.bottomMark = bottomMark;
    this.signCustomerNameMarkTextView = signCustomerNameMarkTextView;
    this.signCustomerNameTextView = signCustomerNameTextView;
    this.signatureViewContainer = signatureViewContainer;
    this.tvOrderTypeNum = tvOrderTypeNum;
    this.tvPrintInfo = tvPrintInfo;
    this.tvShopAddress = tvShopAddress;
    this.tvShopName = tvShopName;
    this.tvShopTelephone = tvShopTelephone;
    this.tvThx = tvThx;
    this.vL1 = vL1;
    this.vL2 = vL2;
    this.vL3 = vL3;
    this.vPaymentAId = vPaymentAId;
    this.vPaymentAmount = vPaymentAmount;
    this.vPaymentAuthCode = vPaymentAuthCode;
    this.vPaymentCardNumber = vPaymentCardNumber;
    this.vPaymentCardType = vPaymentCardType;
    this.vPaymentRecord = vPaymentRecord;
    this.vPaymentTransTime = vPaymentTransTime;
    this.vSuggestTip = vSuggestTip;
    this.vSuggestTipCustomer = vSuggestTipCustomer;
    this.vSuggestTipSignatureViewBitMap = vSuggestTipSignatureViewBitMap;
    this.vTipAmount = vTipAmount;
  }

  /**
   * Returns the same root instance that bind received and cast to NestedScrollView.
   */
  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root is not attached and gets no layout params from a
   * container.
   */
  @NonNull
  public static ViewPrintOrderPayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPrintOrderPayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params from parent
    // while still returning this layout's own root, which bind needs. Attaching is then done by
    // hand below.
    View root = inflater.inflate(R.layout.view_print_order_pay, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * findViewById searches the whole subtree of rootView, so these ids may sit at any depth, but
   * rootView itself must be a NestedScrollView.
   */
  @NonNull
  public static ViewPrintOrderPayBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id for the error message.
    int id;
    // id is set before each lookup so that after a break it still names the view that was absent.
    // If several views are absent, only the earliest in this order is reported.
    missingId: {
      id = R.id.bottom_mark;
      // A view found at this id but of another class fails the cast with a ClassCastException
      // rather than the missing-view error.
      TextView bottomMark = (TextView) rootView.findViewById(id);
      if (bottomMark == null) {
        break missingId;
      }

      id = R.id.sign_customer_name_mark_text_view;
      TextView signCustomerNameMarkTextView = (TextView) rootView.findViewById(id);
      if (signCustomerNameMarkTextView == null) {
        break missingId;
      }

      id = R.id.sign_customer_name_text_view;
      TextView signCustomerNameTextView = (TextView) rootView.findViewById(id);
      if (signCustomerNameTextView == null) {
        break missingId;
      }

      id = R.id.signature_view_container;
      ConstraintLayout signatureViewContainer = (ConstraintLayout) rootView.findViewById(id);
      if (signatureViewContainer == null) {
        break missingId;
      }

      id = R.id.tv_order_type_num;
      TextView tvOrderTypeNum = (TextView) rootView.findViewById(id);
      if (tvOrderTypeNum == null) {
        break missingId;
      }

      id = R.id.tv_print_info;
      TextView tvPrintInfo = (TextView) rootView.findViewById(id);
      if (tvPrintInfo == null) {
        break missingId;
      }

      id = R.id.tv_shop_address;
      TextView tvShopAddress = (TextView) rootView.findViewById(id);
      if (tvShopAddress == null) {
        break missingId;
      }

      id = R.id.tv_shop_name;
      TextView tvShopName = (TextView) rootView.findViewById(id);
      if (tvShopName == null) {
        break missingId;
      }

      id = R.id.tv_shop_telephone;
      TextView tvShopTelephone = (TextView) rootView.findViewById(id);
      if (tvShopTelephone == null) {
        break missingId;
      }

      id = R.id.tv_thx;
      TextView tvThx = (TextView) rootView.findViewById(id);
      if (tvThx == null) {
        break missingId;
      }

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

      id = R.id.v_payment_a_id;
      LeftAndRightView vPaymentAId = (LeftAndRightView) rootView.findViewById(id);
      if (vPaymentAId == null) {
        break missingId;
      }

      id = R.id.v_payment_amount;
      LeftAndRightView vPaymentAmount = (LeftAndRightView) rootView.findViewById(id);
      if (vPaymentAmount == null) {
        break missingId;
      }

      id = R.id.v_payment_auth_code;
      LeftAndRightView vPaymentAuthCode = (LeftAndRightView) rootView.findViewById(id);
      if (vPaymentAuthCode == null) {
        break missingId;
      }

      id = R.id.v_payment_card_number;
      LeftAndRightView vPaymentCardNumber = (LeftAndRightView) rootView.findViewById(id);
      if (vPaymentCardNumber == null) {
        break missingId;
      }

      id = R.id.v_payment_card_type;
      LeftAndRightView vPaymentCardType = (LeftAndRightView) rootView.findViewById(id);
      if (vPaymentCardType == null) {
        break missingId;
      }

      id = R.id.v_payment_record;
      LeftAndRightView vPaymentRecord = (LeftAndRightView) rootView.findViewById(id);
      if (vPaymentRecord == null) {
        break missingId;
      }

      id = R.id.v_payment_trans_time;
      LeftAndRightView vPaymentTransTime = (LeftAndRightView) rootView.findViewById(id);
      if (vPaymentTransTime == null) {
        break missingId;
      }

      id = R.id.v_suggest_tip;
      SuggestTipView vSuggestTip = (SuggestTipView) rootView.findViewById(id);
      if (vSuggestTip == null) {
        break missingId;
      }

      id = R.id.v_suggest_tip_customer;
      TextView vSuggestTipCustomer = (TextView) rootView.findViewById(id);
      if (vSuggestTipCustomer == null) {
        break missingId;
      }

      id = R.id.v_suggest_tip_signature_view_bit_map;
      ImageView vSuggestTipSignatureViewBitMap = (ImageView) rootView.findViewById(id);
      if (vSuggestTipSignatureViewBitMap == null) {
        break missingId;
      }

      // This is the last lookup, so reaching the return below means all twenty-four child views
      // were found.
      id = R.id.v_tip_amount;
      LeftAndRightView vTipAmount = (LeftAndRightView) rootView.findViewById(id);
      if (vTipAmount == null) {
        break missingId;
      }

      // The root is never looked up by id. It is cast directly, so a tree whose root is not a
      // NestedScrollView fails here with a ClassCastException even after every child was found.
      return new ViewPrintOrderPayBinding((NestedScrollView) rootView, bottomMark,
          signCustomerNameMarkTextView, signCustomerNameTextView, signatureViewContainer,
          tvOrderTypeNum, tvPrintInfo, tvShopAddress, tvShopName, tvShopTelephone, tvThx, vL1, vL2,
          vL3, vPaymentAId, vPaymentAmount, vPaymentAuthCode, vPaymentCardNumber, vPaymentCardType,
          vPaymentRecord, vPaymentTransTime, vSuggestTip, vSuggestTipCustomer,
          vSuggestTipSignatureViewBitMap, vTipAmount);
    }
    // This line is reached only through a break. getResourceName turns the integer id into its
    // package:type/entry name, for example one ending in id/bottom_mark when bottomMark is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null keeps the @NonNull return promise for every binding bind
    // hands out.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
