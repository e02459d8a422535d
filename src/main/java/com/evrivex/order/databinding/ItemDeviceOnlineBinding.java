/*
 * Holds typed references to the views of the item_device_online layout, so callers can read and
 * set them without repeated lookups. Either inflate overload builds the view tree and hands it to
 * bind. bind resolves eighteen child views by id under a ConstraintLayout root and passes them,
 * with the root, to the private constructor. Every field is fixed at construction, and bind throws
 * rather than return an object with an absent view.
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
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;

/**
 * Implements ViewBinding so generic code can reach the root through getRoot; the constructor is
 * private, so every instance comes from bind.
 */
public final class ItemDeviceOnlineBinding implements ViewBinding {
  /**
   * Root of the inflated layout, kept private and exposed through getRoot, which narrows the
   * return type to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * ConstraintLayout Barrier: it places itself at the outer edge, on the side set in the layout,
   * of the views it references, so other views can be constrained to whichever of them reaches
   * furthest.
   */
  @NonNull
  public final Barrier bBottom;

  /**
   * ConstraintLayout Group: changing its visibility applies the same change to every view it
   * references, so that set can be shown or hidden with one call.
   */
  @NonNull
  public final Group gPDevice;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final ImageView ivPIcon;

  @NonNull
  public final LinearLayout llInfo;

  @NonNull
  public final TextView tvConfirmPrintCenter;

  @NonNull
  public final TextView tvHost;

  @NonNull
  public final TextView tvIp;

  @NonNull
  public final TextView tvPIp;

  @NonNull
  public final TextView tvPName;

  @NonNull
  public final TextView tvPSn;

  @NonNull
  public final TextView tvPStatus;

  @NonNull
  public final TextView tvPrintCenter;

  @NonNull
  public final TextView tvPrintCenterClose;

  @NonNull
  public final TextView tvSn;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final View vLine;

  @NonNull
  public final View vLineBottom;

  /**
   * Only stores references; bind guarantees none of them is null before calling this.
   */
  private ItemDeviceOnlineBinding(@NonNull ConstraintLayout rootView, @NonNull Barrier bBottom,
      @NonNull Group gPDevice, @NonNull ImageView ivIcon, @NonNull ImageView ivPIcon,
      @NonNull LinearLayout llInfo, @NonNull TextView tvConfirmPrintCenter,
      @NonNull TextView tvHost, @NonNull TextView tvIp, @NonNull TextView tvPIp,
      @NonNull TextView tvPName, @NonNull TextView tvPSn, @NonNull TextView tvPStatus,
      @NonNull TextView tvPrintCenter, @NonNull TextView tvPrintCenterClose,
      @NonNull TextView tvSn, @NonNull TextView tvStatus, @NonNull View vLine,
      @NonNull View vLineBottom) {
    this.rootView = rootView;
    this.bBottom = bBottom;
    this.gPDevice = gPDevice;
    this.ivIcon = ivIcon;
    this.ivPIcon = ivPIcon;
    this.llInfo = llInfo;
    this.tvConfirmPrintCenter = tvConfirmPrintCenter;
    this.tvHost = tvHost;
    this.tvIp = tvIp;
    this.tvPIp = tvPIp;
    this.tvPName = tvPName;
    this.tvPSn = tvPSn;
    this.tvPStatus = tvPStatus;
    this.tvPrintCenter = tvPrintCenter;
    this.tvPrintCenterClose = tvPrintCenterClose;
    this.tvSn = tvSn;
    this.tvStatus = tvStatus;
    this.vLine = vLine;
    this.vLineBottom = vLineBottom;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout parameters from a container and is not
   * attached anywhere.
   */
  @NonNull
  public static ItemDeviceOnlineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because it is dereferenced to add the
   * root.
   */
  @NonNull
  public static ItemDeviceOnlineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater build layout parameters for the root from
    // the parent while still returning the item view itself; letting the inflater attach would
    // make it return the parent instead.
    View root = inflater.inflate(R.layout.item_device_online, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Views are resolved in the fixed order below, and the first one not found stops the search, so
   * only that one is named even if several are missing.
   */
  @NonNull
  public static ItemDeviceOnlineBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Any failed lookup breaks out of this labelled block, skipping the return and reaching the
    // throw with id still holding the failed lookup's id.
    missingId: {
      id = R.id.b_bottom;
      Barrier bBottom = rootView.findViewById(id);
      if (bBottom == null) {
        break missingId;
      }

      id = R.id.g_p_device;
      Group gPDevice = rootView.findViewById(id);
      if (gPDevice == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      ImageView ivIcon = rootView.findViewById(id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.iv_p_icon;
      ImageView ivPIcon = rootView.findViewById(id);
      if (ivPIcon == null) {
        break missingId;
      }

      id = R.id.ll_info;
      LinearLayout llInfo = rootView.findViewById(id);
      if (llInfo == null) {
        break missingId;
      }

      id = R.id.tv_confirm_print_center;
      TextView tvConfirmPrintCenter = rootView.findViewById(id);
      if (tvConfirmPrintCenter == null) {
        break missingId;
      }

      id = R.id.tv_host;
      TextView tvHost = rootView.findViewById(id);
      if (tvHost == null) {
        break missingId;
      }

      id = R.id.tv_ip;
      TextView tvIp = rootView.findViewById(id);
      if (tvIp == null) {
        break missingId;
      }

      id = R.id.tv_p_ip;
      TextView tvPIp = rootView.findViewById(id);
      if (tvPIp == null) {
        break missingId;
      }

      id = R.id.tv_p_name;
      TextView tvPName = rootView.findViewById(id);
      if (tvPName == null) {
        break missingId;
      }

      id = R.id.tv_p_sn;
      TextView tvPSn = rootView.findViewById(id);
      if (tvPSn == null) {
        break missingId;
      }

      id = R.id.tv_p_status;
      TextView tvPStatus = rootView.findViewById(id);
      if (tvPStatus == null) {
        break missingId;
      }

      id = R.id.tv_print_center;
      TextView tvPrintCenter = rootView.findViewById(id);
      if (tvPrintCenter == null) {
        break missingId;
      }

      id = R.id.tv_print_center_close;
      TextView tvPrintCenterClose = rootView.findViewById(id);
      if (tvPrintCenterClose == null) {
        break missingId;
      }

      id = R.id.tv_sn;
      TextView tvSn = rootView.findViewById(id);
      if (tvSn == null) {
        break missingId;
      }

      id = R.id.tv_status;
      TextView tvStatus = rootView.findViewById(id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.v_line;
      View vLine = rootView.findViewById(id);
      if (vLine == null) {
        break missingId;
      }

      id = R.id.v_line_bottom;
      View vLineBottom = rootView.findViewById(id);
      if (vLineBottom == null) {
        break missingId;
      }

      // Reached only after all eighteen lookups succeed; the cast throws ClassCastException if the
      // root is not a ConstraintLayout.
      return new ItemDeviceOnlineBinding((ConstraintLayout) rootView, bBottom, gPDevice, ivIcon,
          ivPIcon, llInfo, tvConfirmPrintCenter, tvHost, tvIp, tvPIp, tvPName, tvPSn, tvPStatus,
          tvPrintCenter, tvPrintCenterClose, tvSn, tvStatus, vLine, vLineBottom);
    }
    // getResourceName turns the numeric id into its full name of the form package:type/entry, so a
    // missing tv_host gives a message ending in id/tv_host.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
