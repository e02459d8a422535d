/*
 * Binds the payment_subject_layout layout, which exposes a single RecyclerView under a
 * ConstraintLayout root. Both inflate overloads end in bind. bind looks up
 * payment_subject_recycle_view and either wraps it with the root or throws, naming that id.
 */
package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;

public final class PaymentSubjectLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView paymentSubjectRecycleView;

  private PaymentSubjectLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView paymentSubjectRecycleView) {
    this.rootView = rootView;
    this.paymentSubjectRecycleView = paymentSubjectRecycleView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaymentSubjectLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PaymentSubjectLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, because attaching would make it return parent instead of the
    // new view. attachToParent set to true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.payment_subject_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaymentSubjectLayoutBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.payment_subject_recycle_view;
      RecyclerView paymentSubjectRecycleView = rootView.findViewById(id);
      if (paymentSubjectRecycleView == null) {
        break missingId;
      }

      // The root is cast only after the lookup succeeds, so a wrong root type surfaces as
      // ClassCastException, not as the missing-view error.
      return new PaymentSubjectLayoutBinding((ConstraintLayout) rootView,
          paymentSubjectRecycleView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
