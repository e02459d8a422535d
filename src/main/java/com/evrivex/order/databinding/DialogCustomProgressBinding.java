/*
 * Binds the dialog_custom_progress layout, a FrameLayout root with one ImageView and two
 * TextViews. inflate creates the view tree and calls bind, which looks up iv_state, tv_detail_info
 * and tv_simple_info in that order. When all three exist they are kept as final fields next to the
 * root; the first one missing makes bind throw instead. The fields are set once, and callers read
 * and update the views through them.
 */
package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;

/**
 * 等待对话框
 */
public final class DialogCustomProgressBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Any ImageView or subclass with the id iv_state is accepted.
   */
  @NonNull
  public final ImageView ivState;

  @NonNull
  public final TextView tvDetailInfo;

  @NonNull
  public final TextView tvSimpleInfo;

  private DialogCustomProgressBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivState,
      @NonNull TextView tvDetailInfo, @NonNull TextView tvSimpleInfo) {
    this.rootView = rootView;
    this.ivState = ivState;
    this.tvDetailInfo = tvDetailInfo;
    this.tvSimpleInfo = tvSimpleInfo;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCustomProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCustomProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent here only shapes the root's layout params; adding it to the parent
    // happens separately below.
    View root = inflater.inflate(R.layout.dialog_custom_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCustomProgressBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets every failed lookup share one throw below, with id recording which
    // lookup broke out.
    missingId: {
      id = R.id.iv_state;
      ImageView ivState = rootView.findViewById(id);
      if (ivState == null) {
        break missingId;
      }

      id = R.id.tv_detail_info;
      TextView tvDetailInfo = rootView.findViewById(id);
      if (tvDetailInfo == null) {
        break missingId;
      }

      id = R.id.tv_simple_info;
      TextView tvSimpleInfo = rootView.findViewById(id);
      if (tvSimpleInfo == null) {
        break missingId;
      }

      // The root must be a FrameLayout or the cast throws.
      return new DialogCustomProgressBinding((FrameLayout) rootView, ivState, tvDetailInfo,
          tvSimpleInfo);
    }
    // Resolving the id to its name needs the resources of the same tree, which rootView supplies.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
