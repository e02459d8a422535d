/*
 * Binds a LinearLayout-rooted layout with two AppCompatTextView buttons, exposed as deleteButton
 * and resetButton. inflate builds the tree and passes it to bind, which finds delete_button first
 * and reset_button second and then calls the private constructor. Every binding therefore holds
 * both buttons, plus the root returned by getRoot.
 */
package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;

public final class PopSettingPayDeviceOperationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView deleteButton;

  @NonNull
  public final AppCompatTextView resetButton;

  private PopSettingPayDeviceOperationBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView deleteButton, @NonNull AppCompatTextView resetButton) {
    this.rootView = rootView;
    this.deleteButton = deleteButton;
    this.resetButton = resetButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopSettingPayDeviceOperationBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and no attaching, so layout parameters
    // declared on the root are not resolved against any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopSettingPayDeviceOperationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.pop_setting_pay_device_operation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopSettingPayDeviceOperationBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.delete_button;
      AppCompatTextView deleteButton = rootView.findViewById(id);
      if (deleteButton == null) {
        break missingId;
      }

      // Reached only after delete_button was found, so if both ids are missing, only delete_button
      // is reported.
      id = R.id.reset_button;
      AppCompatTextView resetButton = rootView.findViewById(id);
      if (resetButton == null) {
        break missingId;
      }

      return new PopSettingPayDeviceOperationBinding((LinearLayout) rootView, deleteButton,
          resetButton);
    }
    // id still holds whichever of the two ids failed, and the exception message carries its
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
