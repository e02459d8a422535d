/*
 * Binds a layout whose whole tree is one TextView, exposed both as the root and as btnApprove.
 * inflate creates it, and bind wraps it without any id lookup.
 */
package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;

public final class WidgetOrderListItemPopActionBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView btnApprove;

  private WidgetOrderListItemPopActionBinding(@NonNull TextView rootView,
      @NonNull TextView btnApprove) {
    this.rootView = rootView;
    this.btnApprove = btnApprove;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetOrderListItemPopActionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetOrderListItemPopActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params. Attaching happens in addView below, which needs
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.widget_order_list_item_pop_action, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetOrderListItemPopActionBinding bind(@NonNull View rootView) {
    // A null root gets an NPE naming the argument, while a root that is not a TextView fails the
    // cast below instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    TextView btnApprove = (TextView) rootView;

    return new WidgetOrderListItemPopActionBinding((TextView) rootView, btnApprove);
  }
}
