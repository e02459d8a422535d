/*
 * Binds the pay_num_card layout to a FrameLayout root and twelve children: containers, an
 * ImageView, text views, and the project's own PayCardNumView and ScanView classes. inflate builds
 * the view tree and hands it to bind, which is the single place an instance is created. bind
 * checks every id in a fixed order. It then either returns a binding with all references set or
 * throws, naming the first missing id.
 */
package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;
import com.evrivex.order.ui.view.PayCardNumView;
import com.evrivex.order.ui.view.ScanView;

public final class PayNumCardBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout flPayCardNumAutoBg;

  @NonNull
  public final ImageView ivPayCardNumSettings;

  /**
   * llRoot is a child found by the ll_root id; the binding's root is the FrameLayout returned by
   * getRoot().
   */
  @NonNull
  public final LinearLayout llRoot;

  @NonNull
  public final LinearLayout llRootAuto;

  @NonNull
  public final PayCardNumView payCardNumView;

  @NonNull
  public final ScanView svCode;

  @NonNull
  public final TextView tvNumber;

  @NonNull
  public final TextView tvPayCardNumAuto;

  @NonNull
  public final TextView tvPayCardNumScope;

  @NonNull
  public final TextView tvPayCardNumToAuto;

  @NonNull
  public final TextView tvPayCardNumToManual;

  @NonNull
  public final TextView tvRefresh;

  private PayNumCardBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout flPayCardNumAutoBg, @NonNull ImageView ivPayCardNumSettings,
      @NonNull LinearLayout llRoot, @NonNull LinearLayout llRootAuto,
      @NonNull PayCardNumView payCardNumView, @NonNull ScanView svCode,
      @NonNull TextView tvNumber, @NonNull TextView tvPayCardNumAuto,
      @NonNull TextView tvPayCardNumScope, @NonNull TextView tvPayCardNumToAuto,
      @NonNull TextView tvPayCardNumToManual, @NonNull TextView tvRefresh) {
    this.rootView = rootView;
    this.flPayCardNumAutoBg = flPayCardNumAutoBg;
    this.ivPayCardNumSettings = ivPayCardNumSettings;
    this.llRoot = llRoot;
    this.llRootAuto = llRootAuto;
    this.payCardNumView = payCardNumView;
    this.svCode = svCode;
    this.tvNumber = tvNumber;
    this.tvPayCardNumAuto = tvPayCardNumAuto;
    this.tvPayCardNumScope = tvPayCardNumScope;
    this.tvPayCardNumToAuto = tvPayCardNumToAuto;
    this.tvPayCardNumToManual = tvPayCardNumToManual;
    this.tvRefresh = tvRefresh;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PayNumCardBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, nothing is attached, so the caller must add getRoot() to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PayNumCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached here because the inflater would then return parent rather than the new view,
    // and bind needs the new view as its root.
    View root = inflater.inflate(R.layout.pay_num_card, parent, false);
    // A true flag requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PayNumCardBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // Any null lookup breaks to the throw after this block. For example, if both sv_code and
    // tv_refresh are absent, the break at sv_code fires first and only sv_code is named.
    missingId: {
      id = R.id.fl_pay_card_num_auto_bg;
      FrameLayout flPayCardNumAutoBg = rootView.findViewById(id);
      if (flPayCardNumAutoBg == null) {
        break missingId;
      }

      id = R.id.iv_pay_card_num_settings;
      ImageView ivPayCardNumSettings = rootView.findViewById(id);
      if (ivPayCardNumSettings == null) {
        break missingId;
      }

      id = R.id.ll_root;
      LinearLayout llRoot = rootView.findViewById(id);
      if (llRoot == null) {
        break missingId;
      }

      id = R.id.ll_root_auto;
      LinearLayout llRootAuto = rootView.findViewById(id);
      if (llRootAuto == null) {
        break missingId;
      }

      id = R.id.pay_card_num_view;
      // The result is assigned to PayCardNumView, so a view of another class under this id fails
      // with ClassCastException instead of the missing-view error; the same holds for ScanView
      // below.
      PayCardNumView payCardNumView = rootView.findViewById(id);
      if (payCardNumView == null) {
        break missingId;
      }

      id = R.id.sv_code;
      ScanView svCode = rootView.findViewById(id);
      if (svCode == null) {
        break missingId;
      }

      id = R.id.tv_number;
      TextView tvNumber = rootView.findViewById(id);
      if (tvNumber == null) {
        break missingId;
      }

      id = R.id.tv_pay_card_num_auto;
      TextView tvPayCardNumAuto = rootView.findViewById(id);
      if (tvPayCardNumAuto == null) {
        break missingId;
      }

      id = R.id.tv_pay_card_num_scope;
      TextView tvPayCardNumScope = rootView.findViewById(id);
      if (tvPayCardNumScope == null) {
        break missingId;
      }

      id = R.id.tv_pay_card_num_to_auto;
      TextView tvPayCardNumToAuto = rootView.findViewById(id);
      if (tvPayCardNumToAuto == null) {
        break missingId;
      }

      id = R.id.tv_pay_card_num_to_manual;
      TextView tvPayCardNumToManual = rootView.findViewById(id);
      if (tvPayCardNumToManual == null) {
        break missingId;
      }

      id = R.id.tv_refresh;
      TextView tvRefresh = rootView.findViewById(id);
      if (tvRefresh == null) {
        break missingId;
      }

      // The root cast comes after all twelve lookups, so a root that is not a FrameLayout throws
      // ClassCastException here.
      return new PayNumCardBinding((FrameLayout) rootView, flPayCardNumAutoBg, ivPayCardNumSettings,
          llRoot, llRootAuto, payCardNumView, svCode, tvNumber, tvPayCardNumAuto,
          tvPayCardNumScope, tvPayCardNumToAuto, tvPayCardNumToManual, tvRefresh);
    }
    // The int id is turned into its full package:type/entry resource name so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
