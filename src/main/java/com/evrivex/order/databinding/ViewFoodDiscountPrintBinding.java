/*
 * Binds the view_food_discount_print layout to four typed child views under a ConstraintLayout
 * root. Callers go through inflate, which hands the new tree to bind, or call bind directly on an
 * existing view. Construction succeeds only when every child is found, so no field is ever null.
 * Unlike the container_layout11 variant above, this layout is not expected to contain a wrapping
 * LinearLayout.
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
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;

public final class ViewFoodDiscountPrintBinding implements ViewBinding {
  /**
   * Private root, returned by getRoot as a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView discountPriceTextView;

  @NonNull
  public final ImageView discountReasonPrintImageView;

  @NonNull
  public final TextView discountReasonTextView;

  @NonNull
  public final TextView discountTextView;

  private ViewFoodDiscountPrintBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView discountPriceTextView,
      @NonNull ImageView discountReasonPrintImageView, @NonNull TextView discountReasonTextView,
      @NonNull TextView discountTextView) {
    this.rootView = rootView;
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
  public static ViewFoodDiscountPrintBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment, so the root's layout params come only from its own XML.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewFoodDiscountPrintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach the view. This keeps the returned View equal to the
    // layout root, which bind then casts.
    View root = inflater.inflate(R.layout.view_food_discount_print, parent, false);
    // This path throws NullPointerException when attachToParent is true and parent is null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewFoodDiscountPrintBinding bind(@NonNull View rootView) {
    // Look up each required view; the first one missing is reported by its resource name.
    int id;
    // id is updated before each lookup, so whichever lookup breaks out leaves its own ID in id for
    // the error message.
    missingId: {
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

      // Throws ClassCastException if rootView is not a ConstraintLayout, even after all four
      // children were found.
      return new ViewFoodDiscountPrintBinding((ConstraintLayout) rootView, discountPriceTextView,
          discountReasonPrintImageView, discountReasonTextView, discountTextView);
    }
    // If discount_reason_text_view is the only view missing, id holds that ID and the exception
    // names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
