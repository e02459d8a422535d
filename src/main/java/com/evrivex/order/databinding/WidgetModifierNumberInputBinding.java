/*
 * Binds the modifier number-input layout: a ConstraintLayout root holding expand and setting
 * buttons, their icons, a right container, a divider and a WidgetInputNumber field. inflate
 * creates the tree and passes it to bind. bind looks up all nine children by id in a fixed order
 * and throws on the first one that is absent, so a returned instance holds only non-null
 * references. The fields are final and do not change for the life of the instance.
 */
package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;
import com.evrivex.order.common.ui.widget.WidgetInputNumber;

public final class WidgetModifierNumberInputBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * btnSetting and btnSettingSmall, with their cog icons, are separate views, and bind needs both
   * pairs present in the layout to succeed.
   */
  @NonNull
  public final FrameLayout btnExpand;

  @NonNull
  public final FrameLayout btnSetting;

  @NonNull
  public final FrameLayout btnSettingSmall;

  @NonNull
  public final ImageView ivExpand;

  @NonNull
  public final ImageView ivSettingCog;

  @NonNull
  public final ImageView ivSettingCogSmall;

  @NonNull
  public final LinearLayout rightContainer;

  @NonNull
  public final View vDivider;

  @NonNull
  public final WidgetInputNumber wiNumber;

  private WidgetModifierNumberInputBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout btnExpand, @NonNull FrameLayout btnSetting,
      @NonNull FrameLayout btnSettingSmall, @NonNull ImageView ivExpand,
      @NonNull ImageView ivSettingCog, @NonNull ImageView ivSettingCogSmall,
      @NonNull LinearLayout rightContainer, @NonNull View vDivider,
      @NonNull WidgetInputNumber wiNumber) {
    this.rootView = rootView;
    this.btnExpand = btnExpand;
    this.btnSetting = btnSetting;
    this.btnSettingSmall = btnSettingSmall;
    this.ivExpand = ivExpand;
    this.ivSettingCog = ivSettingCog;
    this.ivSettingCogSmall = ivSettingCogSmall;
    this.rightContainer = rightContainer;
    this.vDivider = vDivider;
    this.wiNumber = wiNumber;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Returns an unattached tree; with no parent, the inflater cannot turn the root's layout
   * attributes into layout params.
   */
  @NonNull
  public static WidgetModifierNumberInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetModifierNumberInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is passed only so that layout params are built for the root. Attaching is left to
    // addView below, which throws if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.widget_modifier_number_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetModifierNumberInputBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error below.
    int id;
    missingId: {
      // Lookups run in field order. On the first null, the break leaves id set to that view's id,
      // and the views after it are never searched.
      id = R.id.btn_expand;
      FrameLayout btnExpand = rootView.findViewById(id);
      if (btnExpand == null) {
        break missingId;
      }

      id = R.id.btn_setting;
      FrameLayout btnSetting = rootView.findViewById(id);
      if (btnSetting == null) {
        break missingId;
      }

      id = R.id.btn_setting_small;
      FrameLayout btnSettingSmall = rootView.findViewById(id);
      if (btnSettingSmall == null) {
        break missingId;
      }

      id = R.id.iv_expand;
      ImageView ivExpand = rootView.findViewById(id);
      if (ivExpand == null) {
        break missingId;
      }

      id = R.id.iv_setting_cog;
      ImageView ivSettingCog = rootView.findViewById(id);
      if (ivSettingCog == null) {
        break missingId;
      }

      id = R.id.iv_setting_cog_small;
      ImageView ivSettingCogSmall = rootView.findViewById(id);
      if (ivSettingCogSmall == null) {
        break missingId;
      }

      id = R.id.right_container;
      LinearLayout rightContainer = rootView.findViewById(id);
      if (rightContainer == null) {
        break missingId;
      }

      id = R.id.v_divider;
      View vDivider = rootView.findViewById(id);
      if (vDivider == null) {
        break missingId;
      }

      id = R.id.wi_number;
      WidgetInputNumber wiNumber = rootView.findViewById(id);
      if (wiNumber == null) {
        break missingId;
      }

      // The root is cast, not searched, so a layout whose root is not a ConstraintLayout throws
      // ClassCastException here, after all lookups have succeeded.
      return new WidgetModifierNumberInputBinding((ConstraintLayout) rootView, btnExpand,
          btnSetting, btnSettingSmall, ivExpand, ivSettingCog, ivSettingCogSmall, rightContainer,
          vDivider, wiNumber);
    }
    // Example: if btn_setting_small is missing, id equals R.id.btn_setting_small and the thrown
    // message ends with its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
