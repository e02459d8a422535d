/*
 * Wraps the layout_order_detail resource, exposing an OnlineOrderActionLayout and a
 * LayoutOrderDetailCommon found under a LinearLayout root. inflate expands the resource and hands
 * the root to bind. bind looks up both views by ID and throws a NullPointerException naming the
 * first absent one instead of returning a binding.
 */
package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;
import com.evrivex.order.online.ui.OnlineOrderActionLayout;
import com.evrivex.order.online.ui.common.LayoutOrderDetailCommon;

public final class LayoutOrderDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final OnlineOrderActionLayout layoutAction;

  @NonNull
  public final LayoutOrderDetailCommon layoutDetail;

  private LayoutOrderDetailBinding(@NonNull LinearLayout rootView,
      @NonNull OnlineOrderActionLayout layoutAction,
      @NonNull LayoutOrderDetailCommon layoutDetail) {
    this.rootView = rootView;
    this.layoutAction = layoutAction;
    this.layoutDetail = layoutDetail;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutOrderDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root is inflated detached, without parent-derived LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutOrderDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies LayoutParams; the addView below does the attaching and needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.layout_order_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutOrderDetailBinding bind(@NonNull View rootView) {
    // id holds the ID being looked up, so a break reports layout_action before layout_detail when
    // both are absent.
    int id;
    missingId: {
      id = R.id.layout_action;
      OnlineOrderActionLayout layoutAction = rootView.findViewById(id);
      if (layoutAction == null) {
        break missingId;
      }

      id = R.id.layout_detail;
      LayoutOrderDetailCommon layoutDetail = rootView.findViewById(id);
      if (layoutDetail == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new LayoutOrderDetailBinding((LinearLayout) rootView, layoutAction, layoutDetail);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
