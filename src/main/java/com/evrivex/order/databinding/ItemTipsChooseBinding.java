/*
 * Binds the tip-choice row layout to typed fields: a LinearLayout root holding one ImageView and
 * two TextViews. Both inflate overloads end in bind, which finds every child once and passes them
 * to the private constructor. A caller therefore gets either a fully filled binding or an
 * exception, never a partial one. Callers then read the public fields instead of searching the
 * view tree again.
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
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;

public final class ItemTipsChooseBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivTipCheck;

  @NonNull
  public final TextView tvTipPrice;

  @NonNull
  public final TextView tvTipRate;

  private ItemTipsChooseBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivTipCheck,
      @NonNull TextView tvTipPrice, @NonNull TextView tvTipRate) {
    this.rootView = rootView;
    this.ivTipCheck = ivTipCheck;
    this.tvTipPrice = tvTipPrice;
    this.tvTipRate = tvTipRate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTipsChooseBinding inflate(@NonNull LayoutInflater inflater) {
    // The no-parent form inflates without parent layout params and never attaches the row.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTipsChooseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach set to false so the inflater can still apply the parent's
    // layout params, while attaching stays under attachToParent. A true flag therefore needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_tips_choose, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTipsChooseBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.iv_tip_check;
      ImageView ivTipCheck = rootView.findViewById(id);
      if (ivTipCheck == null) {
        break missingId;
      }

      id = R.id.tv_tip_price;
      TextView tvTipPrice = rootView.findViewById(id);
      if (tvTipPrice == null) {
        break missingId;
      }

      id = R.id.tv_tip_rate;
      TextView tvTipRate = rootView.findViewById(id);
      if (tvTipRate == null) {
        break missingId;
      }

      // The cast relies on the layout's root element being a LinearLayout; any other root type
      // throws ClassCastException here.
      return new ItemTipsChooseBinding((LinearLayout) rootView, ivTipCheck, tvTipPrice, tvTipRate);
    }
    // id still holds the lookup that failed. For example, if tv_tip_price is absent, the message
    // names tv_tip_price even when tv_tip_rate is also missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
