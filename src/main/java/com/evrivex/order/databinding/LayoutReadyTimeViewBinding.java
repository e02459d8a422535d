/*
 * Binds the ready time view layout, whose ConstraintLayout root is also exposed as llReadyTime
 * alongside two TextViews. bind reuses the root for llReadyTime instead of searching for it. It
 * then looks up the two text views by id and throws NullPointerException naming the first absent
 * one.
 */
package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;

public final class LayoutReadyTimeViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Refers to the same object as rootView, so changes through either affect the one view.
   */
  @NonNull
  public final ConstraintLayout llReadyTime;

  @NonNull
  public final TextView tvReadyTime;

  @NonNull
  public final TextView tvReadyTimeTitle;

  private LayoutReadyTimeViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout llReadyTime, @NonNull TextView tvReadyTime,
      @NonNull TextView tvReadyTimeTitle) {
    this.rootView = rootView;
    this.llReadyTime = llReadyTime;
    this.tvReadyTime = tvReadyTime;
    this.tvReadyTimeTitle = tvReadyTimeTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutReadyTimeViewBinding inflate(@NonNull LayoutInflater inflater) {
    // The root receives no parent-derived LayoutParams until a container adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutReadyTimeViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so the call returns the root rather than the parent.
    View root = inflater.inflate(R.layout.layout_ready_time_view, parent, false);
    // Needs a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutReadyTimeViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The root itself is this view, so it is cast directly with no null check. A root that is
      // not a ConstraintLayout throws ClassCastException here, before any id is examined.
      ConstraintLayout llReadyTime = (ConstraintLayout) rootView;

      id = R.id.tv_ready_time;
      TextView tvReadyTime = rootView.findViewById(id);
      if (tvReadyTime == null) {
        break missingId;
      }

      // With both text views absent, the earlier check has already exited, so the message names
      // tv_ready_time.
      id = R.id.tv_ready_time_title;
      TextView tvReadyTimeTitle = rootView.findViewById(id);
      if (tvReadyTimeTitle == null) {
        break missingId;
      }

      return new LayoutReadyTimeViewBinding((ConstraintLayout) rootView, llReadyTime, tvReadyTime,
          tvReadyTimeTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
