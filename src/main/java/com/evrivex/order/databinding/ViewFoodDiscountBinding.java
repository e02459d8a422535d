/*
 * Binds the view_food_discount layout: a ConstraintLayout root whose five bound children are a
 * LinearLayout container, three discount TextViews and a reason ImageView. Inflation defers to
 * bind, which resolves the five ids in a fixed order, builds the binding only after all are found,
 * and casts the root last. The fields are final and set once in the private constructor, so a
 * binding stays tied to the tree it was built from.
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

public final class ViewFoodDiscountBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Looked up by id rather than taken from the root, so the layout must give it container_layout11
   * for bind to succeed.
   */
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

  private ViewFoodDiscountBinding(@NonNull ConstraintLayout rootView,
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
  public static ViewFoodDiscountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewFoodDiscountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the root is returned. When attachToParent is true, it is added here,
    // which requires a non-null parent.
    View root = inflater.inflate(R.layout.view_food_discount, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewFoodDiscountBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id set for the error below.
    int id;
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
      // If a view of another type carries this id, the implicit cast from findViewById throws
      // ClassCastException before the null test runs.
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

      return new ViewFoodDiscountBinding((ConstraintLayout) rootView, containerLayout11,
          discountPriceTextView, discountReasonPrintImageView, discountReasonTextView,
          discountTextView);
    }
    // For example, if discount_reason_text_view is missing, the first three lookups succeed and
    // the fourth breaks out with id set to that entry. discount_text_view is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
