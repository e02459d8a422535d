/*
 * Binds the view_food_discount_new layout to typed fields so callers can reach its five child
 * views without looking each one up again. Data flows from inflate through LayoutInflater into
 * bind, or straight into bind when the view was inflated elsewhere. bind is the only caller of the
 * private constructor, so every instance holds the ConstraintLayout root and all five children.
 * The fields are final references and there is no other state.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;

public final class ViewFoodDiscountNewBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which narrows the ViewBinding return type to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout containerLayout11;

  @NonNull
  public final TextView discountPriceTextView;

  @NonNull
  public final ImageView discountReasonPrintImageView;

  @NonNull
  public final TextView discountReasonTextView;

  @NonNull
  public final TextView discountTextView;

  private ViewFoodDiscountNewBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout containerLayout11, @NonNull TextView discountPriceTextView,
      @NonNull ImageView discountReasonPrintImageView, @NonNull TextView discountReasonTextView,
      @NonNull TextView discountTextView) {
    this.rootView = rootView;
    this.containerLayout11 = containerLayout11;
    this.discountPriceTextView = discountPriceTextView;
    this.discountReasonPrintImageView = discountReasonPrintImageView;
    this.discountReasonTextView = discountReasonTextView;
    this.discountTextView = discountTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewFoodDiscountNewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a parent and is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewFoodDiscountNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params from the parent without
    // adding the view. Adding it separately below means bind always receives the layout root and
    // never the parent, which inflate would return if it attached the view.
    View root = inflater.inflate(R.layout.view_food_discount_new, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewFoodDiscountNewBinding bind(@NonNull View rootView) {
    // Look up each required view; the first one missing is reported by its resource name.
    int id;
    // A failed lookup breaks out of this labeled block and skips the constructor. id still holds
    // the last ID tried, so after the break it identifies the view that came back null.
    missingId: {
      id = R.id.container_layout11;
      LinearLayout containerLayout11 = rootView.findViewById(id);
      if (containerLayout11 == null) {
        break missingId;
      }

      id = R.id.discount_price_text_view;
      TextView discountPriceTextView = rootView.findViewById(id);
      if (discountPriceTextView == null) {
        break missingId;
      }

      id = R.id.discount_reason_print_image_view;
      ImageView discountReasonPrintImageView = rootView.findViewById(id);
      if (discountReasonPrintImageView == null) {
        break missingId;
      }

      id = R.id.discount_reason_text_view;
      TextView discountReasonTextView = rootView.findViewById(id);
      if (discountReasonTextView == null) {
        break missingId;
      }

      id = R.id.discount_text_view;
      TextView discountTextView = rootView.findViewById(id);
      if (discountTextView == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the layout root is not a ConstraintLayout.
      // findViewById also matches the root itself, so the lookups cover the whole tree.
      return new ViewFoodDiscountNewBinding((ConstraintLayout) rootView, containerLayout11,
          discountPriceTextView, discountReasonPrintImageView, discountReasonTextView,
          discountTextView);
    }
    // Reached only through a break. The order of the lookups decides which ID is reported: if
    // container_layout11 and discount_text_view are both absent, the message names
    // container_layout11.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
