/*
 * Binds the item_choose_swipe_zero layout, a RelativeLayout root holding one ImageView and two
 * TextViews, to typed public fields. Both inflate overloads end in bind. bind looks up each child
 * by id in a fixed order, then either builds the object or throws an exception naming the first id
 * it could not find. Callers reach the inflated tree through getRoot and fill it through the
 * fields.
 */
package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;

public final class ItemChooseSwipeZeroBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivCheck;

  @NonNull
  public final TextView tvResult;

  @NonNull
  public final TextView tvType;

  private ItemChooseSwipeZeroBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivCheck,
      @NonNull TextView tvResult, @NonNull TextView tvType) {
    this.rootView = rootView;
    this.ivCheck = ivCheck;
    this.tvResult = tvResult;
    this.tvType = tvType;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChooseSwipeZeroBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChooseSwipeZeroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the inflated root rather than parent, while a
    // non-null parent still supplies layout params. The root is then added by hand below, so bind
    // always receives the layout's own root. Calling with attachToParent true and a null parent
    // fails at addView.
    View root = inflater.inflate(R.layout.item_choose_swipe_zero, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChooseSwipeZeroBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then names that view.
    int id;
    missingId: {
      id = R.id.iv_check;
      ImageView ivCheck = rootView.findViewById(id);
      if (ivCheck == null) {
        break missingId;
      }

      id = R.id.tv_result;
      TextView tvResult = rootView.findViewById(id);
      if (tvResult == null) {
        break missingId;
      }

      id = R.id.tv_type;
      TextView tvType = rootView.findViewById(id);
      if (tvType == null) {
        break missingId;
      }

      // The cast requires the view handed to bind to be a RelativeLayout; any other type throws
      // ClassCastException.
      return new ItemChooseSwipeZeroBinding((RelativeLayout) rootView, ivCheck, tvResult, tvType);
    }
    // getResourceName returns the full package:type/entry form. For example, a missing tv_result
    // yields a message ending in id/tv_result.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
