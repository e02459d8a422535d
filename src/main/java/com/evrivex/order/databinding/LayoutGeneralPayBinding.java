/*
 * Binds the payment layout: a ConstraintLayout root holding a RecyclerView of payment methods and
 * a title TextView. inflate builds the view tree and passes it to bind. bind resolves both
 * children by ID, the list first and then the title. It returns a binding holding both, or throws
 * naming the first ID not found.
 */
package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;

public final class LayoutGeneralPayBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvPaymentMethods;

  @NonNull
  public final TextView tvTitleChooseMethod;

  private LayoutGeneralPayBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rvPaymentMethods, @NonNull TextView tvTitleChooseMethod) {
    this.rootView = rootView;
    this.rvPaymentMethods = rvPaymentMethods;
    this.tvTitleChooseMethod = tvTitleChooseMethod;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutGeneralPayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutGeneralPayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the layout root, not the parent, reaches bind and its
    // ConstraintLayout cast.
    View root = inflater.inflate(R.layout.layout_general_pay, parent, false);
    // Requires a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutGeneralPayBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view so its ID can be reported.
    int id;
    // For a layout lacking only the title, the list lookup succeeds and the title lookup returns
    // null. The exception then reports the resource name of R.id.tvTitleChooseMethod.
    missingId: {
      id = R.id.rvPaymentMethods;
      RecyclerView rvPaymentMethods = rootView.findViewById(id);
      if (rvPaymentMethods == null) {
        break missingId;
      }

      id = R.id.tvTitleChooseMethod;
      TextView tvTitleChooseMethod = rootView.findViewById(id);
      if (tvTitleChooseMethod == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, otherwise a ClassCastException is thrown here.
      return new LayoutGeneralPayBinding((ConstraintLayout) rootView, rvPaymentMethods,
          tvTitleChooseMethod);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
