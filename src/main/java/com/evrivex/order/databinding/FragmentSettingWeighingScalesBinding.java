/*
 * Gives typed access to the required views of layout fragment_setting_weighing_scales, following
 * the same path as the binding above. inflate builds the tree, optionally attaches it to a parent,
 * and passes the root to bind. bind looks up each id in turn and throws NullPointerException
 * naming the first one absent, so a returned binding always holds every view. The root must be a
 * LinearLayout, which getRoot returns.
 */
package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;

public final class FragmentSettingWeighingScalesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView ivDevice;

  @NonNull
  public final RelativeLayout rlEnable;

  @NonNull
  public final Switch switchEnable;

  @NonNull
  public final TextView tvEnableOption;

  @NonNull
  public final TextView tvUiTitle;

  /**
   * Argument order must match the call in bind; two parameters are TextViews, so swapping them
   * would compile without error.
   */
  private FragmentSettingWeighingScalesBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView ivDevice, @NonNull RelativeLayout rlEnable,
      @NonNull Switch switchEnable, @NonNull TextView tvEnableOption, @NonNull TextView tvUiTitle) {
    this.rootView = rootView;
    this.ivDevice = ivDevice;
    this.rlEnable = rlEnable;
    this.switchEnable = switchEnable;
    this.tvEnableOption = tvEnableOption;
    this.tvUiTitle = tvUiTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingWeighingScalesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingWeighingScalesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached here, so inflate returns the layout root itself; attachToParent true needs a
    // non-null parent for addView.
    View root = inflater.inflate(R.layout.fragment_setting_weighing_scales, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingWeighingScalesBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      id = R.id.ivDevice;
      // Assigned as AppCompatImageView, so the view with this id must be one or a subclass, or the
      // assignment throws ClassCastException.
      AppCompatImageView ivDevice = rootView.findViewById(id);
      if (ivDevice == null) {
        break missingId;
      }

      id = R.id.rl_enable;
      RelativeLayout rlEnable = rootView.findViewById(id);
      if (rlEnable == null) {
        break missingId;
      }

      id = R.id.switch_enable;
      Switch switchEnable = rootView.findViewById(id);
      if (switchEnable == null) {
        break missingId;
      }

      id = R.id.tv_enable_option;
      TextView tvEnableOption = rootView.findViewById(id);
      if (tvEnableOption == null) {
        break missingId;
      }

      id = R.id.tv_ui_title;
      TextView tvUiTitle = rootView.findViewById(id);
      if (tvUiTitle == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout.
      return new FragmentSettingWeighingScalesBinding((LinearLayout) rootView, ivDevice, rlEnable,
          switchEnable, tvEnableOption, tvUiTitle);
    }
    // Example: if rl_enable is absent, id still holds R.id.rl_enable at the break, and the message
    // names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
