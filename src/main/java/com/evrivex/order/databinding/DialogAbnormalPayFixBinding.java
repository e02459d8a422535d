/*
 * Inflates dialog_abnormal_pay_fix and holds its ConstraintLayout root, an ImageView, a
 * LoadingView from the app's ui.view package and two TextViews. Instances come only from inflate
 * or bind. bind resolves iv_close, loading_view, tv_state and tv_title in that order and throws on
 * the first one missing.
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
import com.evrivex.order.ui.view.LoadingView;

public final class DialogAbnormalPayFixBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivClose;

  /**
   * Typed as the app's LoadingView. findViewById casts to that type, so any other view class under
   * loading_view throws ClassCastException instead of the missing-view error.
   */
  @NonNull
  public final LoadingView loadingView;

  @NonNull
  public final TextView tvState;

  @NonNull
  public final TextView tvTitle;

  private DialogAbnormalPayFixBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivClose,
      @NonNull LoadingView loadingView, @NonNull TextView tvState, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.loadingView = loadingView;
    this.tvState = tvState;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAbnormalPayFixBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached root with no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAbnormalPayFixBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params. Attaching happens below, so this method always
    // returns the layout's own root.
    View root = inflater.inflate(R.layout.dialog_abnormal_pay_fix, parent, false);
    // attachToParent set to true needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAbnormalPayFixBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.iv_close;
      ImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.loading_view;
      LoadingView loadingView = rootView.findViewById(id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.tv_state;
      TextView tvState = rootView.findViewById(id);
      if (tvState == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws.
      return new DialogAbnormalPayFixBinding((ConstraintLayout) rootView, ivClose, loadingView,
          tvState, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
