/*
 * Binds the view_giftcard_factor4_recharge_pay_methon layout to typed fields: three Flow helpers,
 * a LinearLayoutCompat, three TextViews and a FrameLayout, all under a ConstraintLayout root.
 * inflate creates the tree and passes it to bind. bind fetches each child in turn and constructs
 * the binding only when all eight are present. Callers then fill the TextViews and the FrameLayout
 * through the public final fields; the binding keeps no other state.
 */
package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;

public final class ViewGiftcardFactor4RechargePayMethonBinding implements ViewBinding {
  /**
   * Exposed only through getRoot, which returns it as a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Flow is a ConstraintLayout virtual-layout helper that arranges referenced views. It has an ID
   * and is found by findViewById like a normal child, so a missing Flow makes bind throw.
   */
  @NonNull
  public final Flow containerChooseMethod;

  @NonNull
  public final Flow containerContent;

  @NonNull
  public final Flow containerPrepayAmount;

  /**
   * The AppCompat LinearLayoutCompat type, not android.widget.LinearLayout. The lookup result is
   * assigned to this type, so the layout must declare a compatible class.
   */
  @NonNull
  public final LinearLayoutCompat llPrepayAmount;

  @NonNull
  public final TextView tvPrepayAmount;

  @NonNull
  public final TextView tvPrepayAmountCard;

  @NonNull
  public final TextView tvTitlePrepayAmount;

  /**
   * A FrameLayout container; callers can add or replace its child content at runtime.
   */
  @NonNull
  public final FrameLayout viewPaymentSubject;

  /**
   * Parameter order must line up with the arguments passed at the end of bind. The three Flow and
   * three TextView parameters can be swapped without a compile error.
   */
  private ViewGiftcardFactor4RechargePayMethonBinding(@NonNull ConstraintLayout rootView,
      @NonNull Flow containerChooseMethod, @NonNull Flow containerContent,
      @NonNull Flow containerPrepayAmount, @NonNull LinearLayoutCompat llPrepayAmount,
      @NonNull TextView tvPrepayAmount, @NonNull TextView tvPrepayAmountCard,
      @NonNull TextView tvTitlePrepayAmount, @NonNull FrameLayout viewPaymentSubject) {
    this.rootView = rootView;
    this.containerChooseMethod = containerChooseMethod;
    this.containerContent = containerContent;
    this.containerPrepayAmount = containerPrepayAmount;
    this.llPrepayAmount = llPrepayAmount;
    this.tvPrepayAmount = tvPrepayAmount;
    this.tvPrepayAmountCard = tvPrepayAmountCard;
    this.tvTitlePrepayAmount = tvTitlePrepayAmount;
    this.viewPaymentSubject = viewPaymentSubject;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewGiftcardFactor4RechargePayMethonBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Gives a detached root with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewGiftcardFactor4RechargePayMethonBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false makes the call return this layout's root rather than the
    // parent, which bind relies on.
    View root = inflater.inflate(R.layout.view_giftcard_factor4_recharge_pay_methon, parent, false);
    // parent must be non-null on this branch because addView is called without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewGiftcardFactor4RechargePayMethonBinding bind(@NonNull View rootView) {
    // Look up each required view; the first one missing is reported by its resource name.
    int id;
    // The labeled block ends early on any null lookup, and the error below uses the ID stored just
    // before that lookup.
    missingId: {
      // IDs in this layout are camelCase and match the field names exactly, unlike the snake_case
      // IDs in the other layouts.
      id = R.id.containerChooseMethod;
      Flow containerChooseMethod = rootView.findViewById(id);
      if (containerChooseMethod == null) {
        break missingId;
      }

      id = R.id.containerContent;
      Flow containerContent = rootView.findViewById(id);
      if (containerContent == null) {
        break missingId;
      }

      id = R.id.containerPrepayAmount;
      Flow containerPrepayAmount = rootView.findViewById(id);
      if (containerPrepayAmount == null) {
        break missingId;
      }

      id = R.id.llPrepayAmount;
      LinearLayoutCompat llPrepayAmount = rootView.findViewById(id);
      if (llPrepayAmount == null) {
        break missingId;
      }

      id = R.id.tvPrepayAmount;
      TextView tvPrepayAmount = rootView.findViewById(id);
      if (tvPrepayAmount == null) {
        break missingId;
      }

      id = R.id.tvPrepayAmountCard;
      TextView tvPrepayAmountCard = rootView.findViewById(id);
      if (tvPrepayAmountCard == null) {
        break missingId;
      }

      id = R.id.tvTitlePrepayAmount;
      TextView tvTitlePrepayAmount = rootView.findViewById(id);
      if (tvTitlePrepayAmount == null) {
        break missingId;
      }

      id = R.id.viewPaymentSubject;
      FrameLayout viewPaymentSubject = rootView.findViewById(id);
      if (viewPaymentSubject == null) {
        break missingId;
      }

      // Runs only after all eight lookups succeed. The cast throws ClassCastException if the root
      // is not a ConstraintLayout.
      return new ViewGiftcardFactor4RechargePayMethonBinding((ConstraintLayout) rootView,
          containerChooseMethod, containerContent, containerPrepayAmount, llPrepayAmount,
          tvPrepayAmount, tvPrepayAmountCard, tvTitlePrepayAmount, viewPaymentSubject);
    }
    // Because containerChooseMethod is checked first, its ID is the one reported whenever it is
    // missing, whatever else is also absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
