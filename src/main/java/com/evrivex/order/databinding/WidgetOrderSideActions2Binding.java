package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;

import java.util.Objects;

/**
 * A view binding class for the layout widget_order_side_actions2.xml.
 *
 * <p>This class provides direct, type-safe access to the view elements within
 * its layout.
 */
public final class WidgetOrderSideActions2Binding implements ViewBinding {
  /**
   * The root view. This view will become the root view of the view hierarchy
   * to which it is inflated.
   */
  @NonNull
  private final View rootView;

  /**
   * The fields are one to one mappings from IDs to views
   * in the inflated layout
   */
  @NonNull
  public final LinearLayout llToolkitBot;

  @NonNull
  public final LinearLayout llToolkitTop;

  private WidgetOrderSideActions2Binding(@NonNull View rootView,
      @NonNull LinearLayout llToolkitBot, @NonNull LinearLayout llToolkitTop) {
    this.rootView = rootView;
    this.llToolkitBot = llToolkitBot;
    this.llToolkitTop = llToolkitTop;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Requires a non-null parent. The layout is inflated straight into parent, and parent itself,
   * not a view from the layout, becomes the binding's root. There is no overload without a parent.
   */
  @NonNull
  public static WidgetOrderSideActions2Binding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The null check runs before inflating, so a null parent fails with the message "parent"
    // instead of somewhere inside the inflater.
    Objects.requireNonNull(parent, "parent");inflater.inflate(R.layout.widget_order_side_actions2, parent);
    return bind(parent);
  }

  @NonNull
  public static WidgetOrderSideActions2Binding bind(@NonNull View rootView) {
    // id keeps the last ID looked up, so after a break it names the view that was missing.
    int id;
    missingId: {
      id = R.id.ll_toolkit_bot;
      LinearLayout llToolkitBot = rootView.findViewById(id);
      if (llToolkitBot == null) {
        break missingId;
      }

      id = R.id.ll_toolkit_top;
      LinearLayout llToolkitTop = rootView.findViewById(id);
      if (llToolkitTop == null) {
        break missingId;
      }

      return new WidgetOrderSideActions2Binding(rootView, llToolkitBot, llToolkitTop);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
