/*
 * Binds a layout whose root is a single MaterialButton. bind reuses that root as btnOrderPickUp,
 * so getRoot and the field refer to the same button.
 */
package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;
import com.google.android.material.button.MaterialButton;

public final class WidgetOrderActionBinding implements ViewBinding {
  @NonNull
  private final MaterialButton rootView;

  @NonNull
  public final MaterialButton btnOrderPickUp;

  private WidgetOrderActionBinding(@NonNull MaterialButton rootView,
      @NonNull MaterialButton btnOrderPickUp) {
    this.rootView = rootView;
    this.btnOrderPickUp = btnOrderPickUp;
  }

  @Override
  @NonNull
  public MaterialButton getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetOrderActionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetOrderActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so the button gets layout params from parent without being
    // attached. addView then attaches it, which needs a non-null parent if attachToParent is true.
    View root = inflater.inflate(R.layout.widget_order_action, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetOrderActionBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No lookup is done, because the root is the button itself; a root that is not a
    // MaterialButton throws ClassCastException.
    MaterialButton btnOrderPickUp = (MaterialButton) rootView;

    return new WidgetOrderActionBinding((MaterialButton) rootView, btnOrderPickUp);
  }
}
