package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;

/**
 * Holds the views of item_payment_info_simple; both text view fields are non-null once bind
 * returns.
 */
public final class ItemPaymentInfoSimpleBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView tvPaymentMoney;

  @NonNull
  public final TextView tvPaymentTitle;

  private ItemPaymentInfoSimpleBinding(@NonNull FrameLayout rootView,
      @NonNull TextView tvPaymentMoney, @NonNull TextView tvPaymentTitle) {
    this.rootView = rootView;
    this.tvPaymentMoney = tvPaymentMoney;
    this.tvPaymentTitle = tvPaymentTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPaymentInfoSimpleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPaymentInfoSimpleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params for it, while attaching is left to the
    // flag below. A true flag with a null parent fails at addView.
    View root = inflater.inflate(R.layout.item_payment_info_simple, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPaymentInfoSimpleBinding bind(@NonNull View rootView) {
    int id;
    // The block exits at the first missing view, and id then still holds that view's ID for the
    // message.
    missingId: {
      id = R.id.tv_payment_money;
      TextView tvPaymentMoney = rootView.findViewById(id);
      if (tvPaymentMoney == null) {
        break missingId;
      }

      id = R.id.tv_payment_title;
      TextView tvPaymentTitle = rootView.findViewById(id);
      if (tvPaymentTitle == null) {
        break missingId;
      }

      return new ItemPaymentInfoSimpleBinding((FrameLayout) rootView, tvPaymentMoney,
          tvPaymentTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
