/*
 * Binds a ConstraintLayout-rooted dialog layout to typed fields for thirteen child views: a close
 * image, several AppCompatTextViews and TextViews, an AppCompatEditText and a LinearLayout
 * container. inflate produces the tree and always funnels it into bind. bind resolves the children
 * one at a time in a fixed order and only then calls the private constructor. A binding therefore
 * never exists with a missing field, and callers reach children through the public final fields
 * and the root through getRoot.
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
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;

public final class PopSettingAddDevideManagementBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView closeDialog;

  @NonNull
  public final AppCompatTextView deviceNameTextView;

  @NonNull
  public final AppCompatTextView idtechModeTextView;

  @NonNull
  public final AppCompatEditText ipAddressInputEdit;

  @NonNull
  public final AppCompatTextView leftButton;

  @NonNull
  public final LinearLayout llDevicePair;

  @NonNull
  public final TextView noteTextView;

  @NonNull
  public final AppCompatTextView okButton;

  @NonNull
  public final AppCompatTextView rightButton;

  @NonNull
  public final TextView selectDeviceType;

  @NonNull
  public final TextView selectIdtechMode;

  @NonNull
  public final TextView topTip;

  @NonNull
  public final TextView tvDevicePair;

  /**
   * Parameter order matches the order in which bind resolves the views, which is alphabetical by
   * id. A new view needs a field, a parameter here and a lookup step in bind.
   */
  private PopSettingAddDevideManagementBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView closeDialog, @NonNull AppCompatTextView deviceNameTextView,
      @NonNull AppCompatTextView idtechModeTextView, @NonNull AppCompatEditText ipAddressInputEdit,
      @NonNull AppCompatTextView leftButton, @NonNull LinearLayout llDevicePair,
      @NonNull TextView noteTextView, @NonNull AppCompatTextView okButton,
      @NonNull AppCompatTextView rightButton, @NonNull TextView selectDeviceType,
      @NonNull TextView selectIdtechMode, @NonNull TextView topTip,
      @NonNull TextView tvDevicePair) {
    this.rootView = rootView;
    this.closeDialog = closeDialog;
    this.deviceNameTextView = deviceNameTextView;
    this.idtechModeTextView = idtechModeTextView;
    this.ipAddressInputEdit = ipAddressInputEdit;
    this.leftButton = leftButton;
    this.llDevicePair = llDevicePair;
    this.noteTextView = noteTextView;
    this.okButton = okButton;
    this.rightButton = rightButton;
    this.selectDeviceType = selectDeviceType;
    this.selectIdtechMode = selectIdtechMode;
    this.topTip = topTip;
    this.tvDevicePair = tvDevicePair;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopSettingAddDevideManagementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopSettingAddDevideManagementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches directly; the parent, if given, only supplies layout parameters for
    // the root. Attaching happens on the next step so that bind always receives the inflated root
    // itself rather than the parent, which the inflater would return if attaching were delegated
    // to it.
    View root = inflater.inflate(R.layout.pop_setting_add_devide_management, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopSettingAddDevideManagementBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Lookups run in this fixed order and stop at the first missing view, so a layout lacking
      // several ids reports only the earliest one checked.
      id = R.id.close_dialog;
      ImageView closeDialog = rootView.findViewById(id);
      if (closeDialog == null) {
        break missingId;
      }

      id = R.id.device_name_text_view;
      AppCompatTextView deviceNameTextView = rootView.findViewById(id);
      if (deviceNameTextView == null) {
        break missingId;
      }

      id = R.id.idtech_mode_text_view;
      AppCompatTextView idtechModeTextView = rootView.findViewById(id);
      if (idtechModeTextView == null) {
        break missingId;
      }

      id = R.id.ip_address_input_edit;
      AppCompatEditText ipAddressInputEdit = rootView.findViewById(id);
      if (ipAddressInputEdit == null) {
        break missingId;
      }

      id = R.id.left_button;
      AppCompatTextView leftButton = rootView.findViewById(id);
      if (leftButton == null) {
        break missingId;
      }

      id = R.id.ll_device_pair;
      LinearLayout llDevicePair = rootView.findViewById(id);
      if (llDevicePair == null) {
        break missingId;
      }

      id = R.id.note_text_view;
      TextView noteTextView = rootView.findViewById(id);
      if (noteTextView == null) {
        break missingId;
      }

      // If ok_button is absent, the seven earlier lookups have succeeded and id still holds
      // R.id.ok_button when the block is left. The exception then names ok_button, and none of the
      // five later views is searched.
      id = R.id.ok_button;
      AppCompatTextView okButton = rootView.findViewById(id);
      if (okButton == null) {
        break missingId;
      }

      id = R.id.right_button;
      AppCompatTextView rightButton = rootView.findViewById(id);
      if (rightButton == null) {
        break missingId;
      }

      id = R.id.select_device_type;
      TextView selectDeviceType = rootView.findViewById(id);
      if (selectDeviceType == null) {
        break missingId;
      }

      id = R.id.select_idtech_mode;
      TextView selectIdtechMode = rootView.findViewById(id);
      if (selectIdtechMode == null) {
        break missingId;
      }

      id = R.id.top_tip;
      TextView topTip = rootView.findViewById(id);
      if (topTip == null) {
        break missingId;
      }

      id = R.id.tv_device_pair;
      TextView tvDevicePair = rootView.findViewById(id);
      if (tvDevicePair == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups found a view; the cast needs the layout's root
      // element to be a ConstraintLayout.
      return new PopSettingAddDevideManagementBinding((ConstraintLayout) rootView, closeDialog,
          deviceNameTextView, idtechModeTextView, ipAddressInputEdit, leftButton, llDevicePair,
          noteTextView, okButton, rightButton, selectDeviceType, selectIdtechMode, topTip,
          tvDevicePair);
    }
    // getResourceName gives the full package:type/entry form, so in the case above the message
    // reads Missing required view with ID: followed by the package and id/ok_button.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
