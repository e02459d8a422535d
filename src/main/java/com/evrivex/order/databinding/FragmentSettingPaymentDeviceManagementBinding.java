/*
 * Binds fragment_setting_payment_device_management, whose root is a ConstraintLayout holding a
 * RecyclerView and an AppCompatTextView. inflate builds the tree and passes the root to bind. bind
 * finds device_recycle_view, then empty_text_view, and builds an instance only when both exist.
 * Otherwise it throws a NullPointerException with the resource name of the first view that is
 * missing.
 */
package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;

public final class FragmentSettingPaymentDeviceManagementBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView deviceRecycleView;

  @NonNull
  public final AppCompatTextView emptyTextView;

  private FragmentSettingPaymentDeviceManagementBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView deviceRecycleView, @NonNull AppCompatTextView emptyTextView) {
    this.rootView = rootView;
    this.deviceRecycleView = deviceRecycleView;
    this.emptyTextView = emptyTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingPaymentDeviceManagementBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With a null parent, the root gets no layout parameters built from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingPaymentDeviceManagementBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by addView below, not by the inflater, so the returned view is the
    // layout's own root; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_setting_payment_device_management, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingPaymentDeviceManagementBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.device_recycle_view;
      RecyclerView deviceRecycleView = rootView.findViewById(id);
      if (deviceRecycleView == null) {
        break missingId;
      }

      id = R.id.empty_text_view;
      // The result is cast to AppCompatTextView on assignment, so a view of another class at this
      // id throws ClassCastException instead of the missing-view error.
      AppCompatTextView emptyTextView = rootView.findViewById(id);
      if (emptyTextView == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; this cast is checked only after both children are
      // found.
      return new FragmentSettingPaymentDeviceManagementBinding((ConstraintLayout) rootView,
          deviceRecycleView, emptyTextView);
    }
    // Reached only through a break, so id names the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
