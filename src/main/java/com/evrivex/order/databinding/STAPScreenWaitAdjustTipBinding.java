/*
 * Binds the s_t_a_p_screen_wait_adjust_tip layout, whose root is a FrameLayout, to typed fields.
 * inflate creates the tree and bind looks up a TextView and a LoadingView under it by id before
 * building the binding. The root also serves as lWaitAdjustTip, so that field and rootView refer
 * to the same FrameLayout.
 */
package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;
import com.evrivex.order.ui.view.LoadingView;

public final class STAPScreenWaitAdjustTipBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Same object as rootView; bind takes it from the root rather than through an id lookup.
   */
  @NonNull
  public final FrameLayout lWaitAdjustTip;

  @NonNull
  public final TextView tvWaitAdjustTip;

  @NonNull
  public final LoadingView waitSelTipLoading;

  private STAPScreenWaitAdjustTipBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout lWaitAdjustTip, @NonNull TextView tvWaitAdjustTip,
      @NonNull LoadingView waitSelTipLoading) {
    this.rootView = rootView;
    this.lWaitAdjustTip = lWaitAdjustTip;
    this.tvWaitAdjustTip = tvWaitAdjustTip;
    this.waitSelTipLoading = waitSelTipLoading;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static STAPScreenWaitAdjustTipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static STAPScreenWaitAdjustTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params for the root here. Adding the root to the parent is
    // left to the check below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.s_t_a_p_screen_wait_adjust_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static STAPScreenWaitAdjustTipBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    missingId: {
      // No lookup happens here because the root is this view. This step cannot hit the
      // missing-view path, but a root that is not a FrameLayout throws ClassCastException.
      FrameLayout lWaitAdjustTip = (FrameLayout) rootView;

      id = R.id.tv_wait_adjust_tip;
      TextView tvWaitAdjustTip = rootView.findViewById(id);
      if (tvWaitAdjustTip == null) {
        break missingId;
      }

      id = R.id.wait_sel_tip_loading;
      LoadingView waitSelTipLoading = rootView.findViewById(id);
      if (waitSelTipLoading == null) {
        break missingId;
      }

      return new STAPScreenWaitAdjustTipBinding((FrameLayout) rootView, lWaitAdjustTip,
          tvWaitAdjustTip, waitSelTipLoading);
    }
    // Reached only after a break. At that point id holds tv_wait_adjust_tip or
    // wait_sel_tip_loading, whichever lookup returned null first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
