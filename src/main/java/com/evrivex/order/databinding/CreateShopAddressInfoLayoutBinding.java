/*
 * Inflates create_shop_address_info_layout and exposes its ConstraintLayout root, an
 * AppCompatTextView and an AppCompatImageView. Inflation goes through bind, which checks
 * address_name before location_image_view and stops at the first one missing.
 */
package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;

public final class CreateShopAddressInfoLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView addressName;

  @NonNull
  public final AppCompatImageView locationImageView;

  private CreateShopAddressInfoLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView addressName, @NonNull AppCompatImageView locationImageView) {
    this.rootView = rootView;
    this.addressName = addressName;
    this.locationImageView = locationImageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CreateShopAddressInfoLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut that gives a detached root with no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CreateShopAddressInfoLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached even when a parent is given, so the returned view is this layout's own
    // root and the parent only supplies layout params.
    View root = inflater.inflate(R.layout.create_shop_address_info_layout, parent, false);
    // A true flag with a null parent fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CreateShopAddressInfoLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.address_name;
      AppCompatTextView addressName = rootView.findViewById(id);
      // If both views are absent, only address_name is reported, because checking stops at the
      // first failure.
      if (addressName == null) {
        break missingId;
      }

      id = R.id.location_image_view;
      AppCompatImageView locationImageView = rootView.findViewById(id);
      if (locationImageView == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new CreateShopAddressInfoLayoutBinding((ConstraintLayout) rootView, addressName,
          locationImageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
