/*
 * Holds typed references to the views of the pop_version_info layout so callers can read and
 * update them without repeated lookups. Either inflate overload builds the view tree and hands it
 * to bind. bind looks up each required child by id and then builds the holder, whose fields never
 * change afterwards. bind can also be called directly on a tree inflated elsewhere. If a child is
 * missing, binding stops with a NullPointerException naming that resource, so a partly filled
 * binding is never returned. The layout's root must be a ConstraintLayout, because bind casts it
 * before construction.
 */
package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;

public final class PopVersionInfoBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, as the ViewBinding interface expects.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView closeDialog;

  @NonNull
  public final ImageView ivQrCode;

  @NonNull
  public final TextView tvCurrentDevices;

  @NonNull
  public final TextView tvCurrentVersion;

  @NonNull
  public final TextView tvDeviceIp;

  @NonNull
  public final TextView tvShopMid;

  @NonNull
  public final TextView tvShopName;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View v1;

  @NonNull
  public final View v2;

  /**
   * Private so that instances come only from bind, which has already checked that no argument is
   * null.
   */
  private PopVersionInfoBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView closeDialog,
      @NonNull ImageView ivQrCode, @NonNull TextView tvCurrentDevices,
      @NonNull TextView tvCurrentVersion, @NonNull TextView tvDeviceIp,
      @NonNull TextView tvShopMid, @NonNull TextView tvShopName, @NonNull TextView tvTitle,
      @NonNull View v1, @NonNull View v2) {
    this.rootView = rootView;
    this.closeDialog = closeDialog;
    this.ivQrCode = ivQrCode;
    this.tvCurrentDevices = tvCurrentDevices;
    this.tvCurrentVersion = tvCurrentVersion;
    this.tvDeviceIp = tvDeviceIp;
    this.tvShopMid = tvShopMid;
    this.tvShopName = tvShopName;
    this.tvTitle = tvTitle;
    this.v1 = v1;
    this.v2 = v2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopVersionInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent, so the root gets no layout params from a container and is not attached;
    // the caller must add getRoot() to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopVersionInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only to supply layout params for the root; attaching here is always
    // false because inflating with true would return the parent instead of the layout's own root.
    View root = inflater.inflate(R.layout.pop_version_info, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopVersionInfoBinding bind(@NonNull View rootView) {
    // Reassigned before every lookup so that, on failure, it still holds the id that was not
    // found.
    int id;
    // Each break jumps past the return to the throw; the lookups run in the fixed order below, so
    // if several views are absent only the first one, for example close_dialog before iv_qr_code,
    // is reported.
    missingId: {
      id = R.id.close_dialog;
      // findViewById searches the root and all of its descendants and returns null when no view
      // carries the id.
      ImageView closeDialog = rootView.findViewById(id);
      if (closeDialog == null) {
        break missingId;
      }

      id = R.id.iv_qr_code;
      ImageView ivQrCode = rootView.findViewById(id);
      if (ivQrCode == null) {
        break missingId;
      }

      id = R.id.tv_current_devices;
      TextView tvCurrentDevices = rootView.findViewById(id);
      if (tvCurrentDevices == null) {
        break missingId;
      }

      id = R.id.tv_current_version;
      TextView tvCurrentVersion = rootView.findViewById(id);
      if (tvCurrentVersion == null) {
        break missingId;
      }

      id = R.id.tv_device_ip;
      TextView tvDeviceIp = rootView.findViewById(id);
      if (tvDeviceIp == null) {
        break missingId;
      }

      id = R.id.tv_shop_mid;
      TextView tvShopMid = rootView.findViewById(id);
      if (tvShopMid == null) {
        break missingId;
      }

      id = R.id.tv_shop_name;
      TextView tvShopName = rootView.findViewById(id);
      if (tvShopName == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.v_1;
      View v1 = rootView.findViewById(id);
      if (v1 == null) {
        break missingId;
      }

      id = R.id.v_2;
      View v2 = rootView.findViewById(id);
      if (v2 == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeeded; the cast throws ClassCastException if the
      // layout's root is not a ConstraintLayout.
      return new PopVersionInfoBinding((ConstraintLayout) rootView, closeDialog, ivQrCode,
          tvCurrentDevices, tvCurrentVersion, tvDeviceIp, tvShopMid, tvShopName, tvTitle, v1, v2);
    }
    // Turns the numeric id into its package-qualified resource name, so a missing tv_device_ip is
    // reported by name rather than as a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
