/*
 * Binds the layout_pickup_style_setting layout to six typed fields: a FrameLayout, an image view,
 * a RecyclerView and three text views. inflate builds the tree and calls bind. bind looks up each
 * view by id, throws with the name of the first one missing, and hands complete results to the
 * private constructor, which only stores them.
 */
package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;

public final class LayoutPickupStyleSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout flPosters;

  @NonNull
  public final AppCompatImageView ivDisplay;

  /**
   * Only the reference is held; this class sets no adapter or layout manager on the RecyclerView.
   */
  @NonNull
  public final RecyclerView rvStyles;

  @NonNull
  public final AppCompatTextView tvChangePosters;

  @NonNull
  public final AppCompatTextView tvLabel;

  @NonNull
  public final AppCompatTextView tvResolution;

  private LayoutPickupStyleSettingBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout flPosters, @NonNull AppCompatImageView ivDisplay,
      @NonNull RecyclerView rvStyles, @NonNull AppCompatTextView tvChangePosters,
      @NonNull AppCompatTextView tvLabel, @NonNull AppCompatTextView tvResolution) {
    this.rootView = rootView;
    this.flPosters = flPosters;
    this.ivDisplay = ivDisplay;
    this.rvStyles = rvStyles;
    this.tvChangePosters = tvChangePosters;
    this.tvLabel = tvLabel;
    this.tvResolution = tvResolution;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPickupStyleSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true needs a non-null parent, since addView is called on it; the inflater
   * itself is always told not to attach.
   */
  @NonNull
  public static LayoutPickupStyleSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_pickup_style_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPickupStyleSettingBinding bind(@NonNull View rootView) {
    int id;
    // Stops at the first absent view, leaving id set to it for the message after the block.
    missingId: {
      id = R.id.fl_posters;
      FrameLayout flPosters = rootView.findViewById(id);
      if (flPosters == null) {
        break missingId;
      }

      id = R.id.iv_display;
      AppCompatImageView ivDisplay = rootView.findViewById(id);
      if (ivDisplay == null) {
        break missingId;
      }

      id = R.id.rv_styles;
      RecyclerView rvStyles = rootView.findViewById(id);
      if (rvStyles == null) {
        break missingId;
      }

      id = R.id.tv_change_posters;
      AppCompatTextView tvChangePosters = rootView.findViewById(id);
      if (tvChangePosters == null) {
        break missingId;
      }

      id = R.id.tv_label;
      AppCompatTextView tvLabel = rootView.findViewById(id);
      if (tvLabel == null) {
        break missingId;
      }

      id = R.id.tv_resolution;
      AppCompatTextView tvResolution = rootView.findViewById(id);
      if (tvResolution == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new LayoutPickupStyleSettingBinding((LinearLayout) rootView, flPosters, ivDisplay,
          rvStyles, tvChangePosters, tvLabel, tvResolution);
    }
    // getResourceName yields the entry name, e.g. one ending in id/rv_styles if the list is
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
