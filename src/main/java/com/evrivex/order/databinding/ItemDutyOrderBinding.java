/*
 * Binds the item_duty_order layout to three text views for a payment mode, amount and count, held
 * together with the RelativeLayout root. inflate builds the tree and passes it to bind. bind finds
 * each view by id and stops with a named exception at the first one absent.
 */
package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;

public final class ItemDutyOrderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView payMode;

  @NonNull
  public final TextView payMoney;

  @NonNull
  public final TextView payNum;

  private ItemDutyOrderBinding(@NonNull RelativeLayout rootView, @NonNull TextView payMode,
      @NonNull TextView payMoney, @NonNull TextView payNum) {
    this.rootView = rootView;
    this.payMode = payMode;
    this.payMoney = payMoney;
    this.payNum = payNum;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDutyOrderBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means the root gets no container layout parameters and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDutyOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so root is always the item view; the addView below requires a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_duty_order, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDutyOrderBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // These ids are camelCase in the layout, so each field name matches its id unchanged.
      id = R.id.payMode;
      TextView payMode = rootView.findViewById(id);
      if (payMode == null) {
        break missingId;
      }

      id = R.id.payMoney;
      TextView payMoney = rootView.findViewById(id);
      if (payMoney == null) {
        break missingId;
      }

      id = R.id.payNum;
      TextView payNum = rootView.findViewById(id);
      if (payNum == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a RelativeLayout, even though all
      // three children were found.
      return new ItemDutyOrderBinding((RelativeLayout) rootView, payMode, payMoney, payNum);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
