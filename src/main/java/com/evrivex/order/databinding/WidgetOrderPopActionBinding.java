/*
 * Binds a one-view layout whose root TextView is also exposed as btnApprove, so both refer to the
 * same object and no child lookups are made.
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

public final class WidgetOrderPopActionBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView btnApprove;

  private WidgetOrderPopActionBinding(@NonNull TextView rootView, @NonNull TextView btnApprove) {
    this.rootView = rootView;
    this.btnApprove = btnApprove;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and leaves the view unattached, so the caller must add the returned
   * root to a container to show it.
   */
  @NonNull
  public static WidgetOrderPopActionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetOrderPopActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.widget_order_pop_action, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetOrderPopActionBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Reuses the root as the button, so a layout rooted in anything but a TextView throws
    // ClassCastException here.
    TextView btnApprove = (TextView) rootView;

    return new WidgetOrderPopActionBinding((TextView) rootView, btnApprove);
  }
}
