/*
 * Binds the fragment_pay_state layout's seven named views, among them a SurfaceView and a custom
 * AVLoadingIndicatorView, to typed fields. inflate creates the tree and hands its root to bind,
 * which checks each id in order and either builds the binding or throws with the resource name of
 * the first absent id.
 */
package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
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
import com.evrivex.order.ui.view.Indicator.AVLoadingIndicatorView;

/**
 * The private constructor means instances exist only after bind found every view, so each field is
 * non-null.
 */
public final class FragmentPayStateBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final AVLoadingIndicatorView indicator;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final LinearLayout llRoot;

  /**
   * The binding only holds the SurfaceView and adds no SurfaceHolder callback, so any surface
   * handling is left to the code using it.
   */
  @NonNull
  public final SurfaceView surfaceView;

  @NonNull
  public final TextView tvOrderRealMoney;

  @NonNull
  public final TextView tvPayMode;

  private FragmentPayStateBinding(@NonNull FrameLayout rootView, @NonNull TextView btnCancel,
      @NonNull AVLoadingIndicatorView indicator, @NonNull ImageView ivIcon,
      @NonNull LinearLayout llRoot, @NonNull SurfaceView surfaceView,
      @NonNull TextView tvOrderRealMoney, @NonNull TextView tvPayMode) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.indicator = indicator;
    this.ivIcon = ivIcon;
    this.llRoot = llRoot;
    this.surfaceView = surfaceView;
    this.tvOrderRealMoney = tvOrderRealMoney;
    this.tvPayMode = tvPayMode;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPayStateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPayStateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Uses parent only for LayoutParams and attaches manually, keeping the returned root as the
    // layout root; parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_pay_state, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPayStateBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // If both indicator and surface_view were missing, only indicator is reported, since lookups
    // stop at the first break.
    missingId: {
      id = R.id.btn_cancel;
      TextView btnCancel = (TextView) rootView.findViewById(id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.indicator;
      // A view under this id that is not an AVLoadingIndicatorView throws ClassCastException here,
      // not the missing-view error.
      AVLoadingIndicatorView indicator = (AVLoadingIndicatorView) rootView.findViewById(id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      ImageView ivIcon = (ImageView) rootView.findViewById(id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.ll_root;
      LinearLayout llRoot = (LinearLayout) rootView.findViewById(id);
      if (llRoot == null) {
        break missingId;
      }

      id = R.id.surface_view;
      SurfaceView surfaceView = (SurfaceView) rootView.findViewById(id);
      if (surfaceView == null) {
        break missingId;
      }

      id = R.id.tv_order_real_money;
      TextView tvOrderRealMoney = (TextView) rootView.findViewById(id);
      if (tvOrderRealMoney == null) {
        break missingId;
      }

      id = R.id.tv_pay_mode;
      TextView tvPayMode = (TextView) rootView.findViewById(id);
      if (tvPayMode == null) {
        break missingId;
      }

      // rootView is cast only now, so a root that is not a FrameLayout passes every lookup and
      // then fails with ClassCastException.
      return new FragmentPayStateBinding((FrameLayout) rootView, btnCancel, indicator, ivIcon,
          llRoot, surfaceView, tvOrderRealMoney, tvPayMode);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Raised as NullPointerException, with a message such as Missing required view with ID:
    // package:id/tv_pay_mode when tv_pay_mode is the first absent id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
