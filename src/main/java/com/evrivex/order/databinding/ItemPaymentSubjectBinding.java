package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;

/**
 * Holds the views of item_payment_subject under a ConstraintLayout root; all six child fields are
 * non-null after bind.
 */
public final class ItemPaymentSubjectBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView addImageView;

  @NonNull
  public final View containerBg;

  @NonNull
  public final LinearLayoutCompat contentContainer;

  @NonNull
  public final TextView paymentSubjectNameTextView;

  @NonNull
  public final ImageView topImageView;

  @NonNull
  public final TextView tvCashDiscountPercent;

  private ItemPaymentSubjectBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView addImageView, @NonNull View containerBg,
      @NonNull LinearLayoutCompat contentContainer, @NonNull TextView paymentSubjectNameTextView,
      @NonNull ImageView topImageView, @NonNull TextView tvCashDiscountPercent) {
    this.rootView = rootView;
    this.addImageView = addImageView;
    this.containerBg = containerBg;
    this.contentContainer = contentContainer;
    this.paymentSubjectNameTextView = paymentSubjectNameTextView;
    this.topImageView = topImageView;
    this.tvCashDiscountPercent = tvCashDiscountPercent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPaymentSubjectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPaymentSubjectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is passed for layout params but the view is not attached here. It is added at most
    // once, only when attachToParent is true, and that case needs a non-null parent.
    View root = inflater.inflate(R.layout.item_payment_subject, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPaymentSubjectBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order and stop at the first null, so only the first absent ID is
    // reported even if several are missing.
    missingId: {
      id = R.id.add_image_view;
      ImageView addImageView = rootView.findViewById(id);
      if (addImageView == null) {
        break missingId;
      }

      id = R.id.container_bg;
      View containerBg = rootView.findViewById(id);
      if (containerBg == null) {
        break missingId;
      }

      id = R.id.content_container;
      LinearLayoutCompat contentContainer = rootView.findViewById(id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.payment_subject_name_text_view;
      TextView paymentSubjectNameTextView = rootView.findViewById(id);
      if (paymentSubjectNameTextView == null) {
        break missingId;
      }

      id = R.id.top_image_view;
      ImageView topImageView = rootView.findViewById(id);
      if (topImageView == null) {
        break missingId;
      }

      id = R.id.tv_cash_discount_percent;
      TextView tvCashDiscountPercent = rootView.findViewById(id);
      if (tvCashDiscountPercent == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a ConstraintLayout, and
      // only after all six lookups succeed.
      return new ItemPaymentSubjectBinding((ConstraintLayout) rootView, addImageView, containerBg,
          contentContainer, paymentSubjectNameTextView, topImageView, tvCashDiscountPercent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
