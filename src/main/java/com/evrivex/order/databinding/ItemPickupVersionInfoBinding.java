package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;

/**
 * Binds item_pickup_version_info, whose only required child is tv_current_version.
 */
public final class ItemPickupVersionInfoBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatTextView tvCurrentVersion;

  private ItemPickupVersionInfoBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatTextView tvCurrentVersion) {
    this.rootView = rootView;
    this.tvCurrentVersion = tvCurrentVersion;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPickupVersionInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPickupVersionInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent supplies layout params; attaching happens below only when requested, and then parent
    // must be non-null.
    View root = inflater.inflate(R.layout.item_pickup_version_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPickupVersionInfoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tv_current_version;
      AppCompatTextView tvCurrentVersion = rootView.findViewById(id);
      if (tvCurrentVersion == null) {
        break missingId;
      }

      return new ItemPickupVersionInfoBinding((FrameLayout) rootView, tvCurrentVersion);
    }
    // getResourceName turns the integer ID into its package:type/name form, so the exception names
    // the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
