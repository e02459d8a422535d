/*
 * Holds the widget_switch_button layout's LinearLayout root together with its ImageView
 * ivSwitchIcon and TextView tvLabel. Callers either inflate the layout or pass an existing root to
 * bind. Both paths look up the two children in a fixed order and stop at the first missing one.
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

public final class WidgetSwitchButtonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivSwitchIcon;

  @NonNull
  public final TextView tvLabel;

  private WidgetSwitchButtonBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivSwitchIcon, @NonNull TextView tvLabel) {
    this.rootView = rootView;
    this.ivSwitchIcon = ivSwitchIcon;
    this.tvLabel = tvLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetSwitchButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetSwitchButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.widget_switch_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetSwitchButtonBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its ID for the error message.
    int id;
    // The icon is checked before the label, so when both are absent the error names
    // iv_switch_icon. A view found under the right ID but not of the declared type fails with
    // ClassCastException at the assignment instead.
    missingId: {
      id = R.id.iv_switch_icon;
      ImageView ivSwitchIcon = rootView.findViewById(id);
      if (ivSwitchIcon == null) {
        break missingId;
      }

      id = R.id.tv_label;
      TextView tvLabel = rootView.findViewById(id);
      if (tvLabel == null) {
        break missingId;
      }

      return new WidgetSwitchButtonBinding((LinearLayout) rootView, ivSwitchIcon, tvLabel);
    }
    // getResourceName turns the integer ID into its package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
