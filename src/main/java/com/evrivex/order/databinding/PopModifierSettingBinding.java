/*
 * Binds the pop_modifier_setting layout, a LinearLayout root with two WidgetSwitchButton views
 * from this app's common widget package. inflate creates the tree and defers to bind, which
 * returns the binding only when both switches are found and otherwise throws NullPointerException
 * naming the first missing id.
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

public final class PopModifierSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Both switches are the app's own widget type; findViewById returns them already typed, so a
   * view with the right id but another class would fail with ClassCastException at the assignment
   * in bind.
   */
  @NonNull
  public final WidgetSwitchButton wsbBottomKeyboard;

  @NonNull
  public final WidgetSwitchButton wsbTopTools;

  private PopModifierSettingBinding(@NonNull LinearLayout rootView,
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
  public static PopModifierSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Parentless inflation leaves the root unattached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopModifierSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach so it returns this layout's root, which bind needs.
    View root = inflater.inflate(R.layout.pop_modifier_setting, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true, or this throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopModifierSettingBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so that a missing view can be reported by name.
    int id;
    missingId: {
      // wsb_bottom_keyboard is checked before wsb_top_tools, so if both are absent the message
      // names wsb_bottom_keyboard.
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

      // The root must be a LinearLayout or this cast throws ClassCastException.
      return new PopModifierSettingBinding((LinearLayout) rootView, wsbBottomKeyboard, wsbTopTools);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
