/*
 * Ties a LinearLayout-rooted layout to typed references for its two WidgetSwitchButton children,
 * so callers get them without repeated lookups. Both inflate overloads end in bind, which resolves
 * every child before the constructor runs. Because the constructor is private, each instance comes
 * from bind with all fields non-null. getRoot hands back the same root view that was passed to
 * bind.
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
import com.evrivex.order.common.ui.widget.WidgetSwitchButton;

public final class PopSepecialRequirementSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final WidgetSwitchButton wsbBottomKeyboard;

  @NonNull
  public final WidgetSwitchButton wsbTopTools;

  private PopSepecialRequirementSettingBinding(@NonNull LinearLayout rootView,
      @NonNull WidgetSwitchButton wsbBottomKeyboard, @NonNull WidgetSwitchButton wsbTopTools) {
    this.rootView = rootView;
    this.wsbBottomKeyboard = wsbBottomKeyboard;
    this.wsbTopTools = wsbTopTools;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopSepecialRequirementSettingBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopSepecialRequirementSettingBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false even when attaching is requested, so the parent only
    // supplies layout parameters. Attaching is done by hand next, and the binding is returned in
    // both cases.
    View root = inflater.inflate(R.layout.pop_sepecial_requirement_setting, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, otherwise this call throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopSepecialRequirementSettingBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.wsb_bottom_keyboard;
      WidgetSwitchButton wsbBottomKeyboard = rootView.findViewById(id);
      if (wsbBottomKeyboard == null) {
        break missingId;
      }

      id = R.id.wsb_top_tools;
      WidgetSwitchButton wsbTopTools = rootView.findViewById(id);
      if (wsbTopTools == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a LinearLayout; any other root type
      // throws ClassCastException here.
      return new PopSepecialRequirementSettingBinding((LinearLayout) rootView, wsbBottomKeyboard,
          wsbTopTools);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
