/*
 * Gives typed access to the three text views (amount, name, num) of the
 * view_print_goods_front_test layout, under a ConstraintLayout root. inflate creates the tree and
 * delegates to bind, which resolves each child by id before building the binding. Callers then
 * reach the views through the public fields and the tree through getRoot.
 */
package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;

/**
 * A view binding class for the layout file named: view_print_goods_front_test.xml
 */
public final class ViewPrintGoodsFrontTestBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvAmount;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvNum;

  private ViewPrintGoodsFrontTestBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvAmount, @NonNull TextView tvName, @NonNull TextView tvNum) {
    this.rootView = rootView;
    this.tvAmount = tvAmount;
    this.tvName = tvName;
    this.tvNum = tvNum;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPrintGoodsFrontTestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPrintGoodsFrontTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the returned view is the inflated root. The add to parent
    // is then done explicitly, and only on request.
    View root = inflater.inflate(R.layout.view_print_goods_front_test, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPrintGoodsFrontTestBinding bind(@NonNull View rootView) {
    int id;
    // If a child is missing, breaking out of the labeled block skips the constructor; id keeps the
    // missing id, checked in the order tv_amount, tv_name, tv_num.
    missingId: {
      id = R.id.tv_amount;
      TextView tvAmount = rootView.findViewById(id);
      if (tvAmount == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_num;
      TextView tvNum = rootView.findViewById(id);
      if (tvNum == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root; any other root type throws ClassCastException.
      return new ViewPrintGoodsFrontTestBinding((ConstraintLayout) rootView, tvAmount, tvName,
          tvNum);
    }
    // The exception message carries the resource name of the missing id, for example
    // "...:id/tv_num" when only that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
