/*
 * Holds the loading layout's root FrameLayout with its loading container and its empty-data text
 * view. inflate builds the tree, optionally adds it to a parent, and hands it to bind. bind looks
 * up both children by ID and fails fast if either is absent, so every field of a built instance is
 * non-null.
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

public final class LoadingViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * 加载中
   */
  @NonNull
  public final FrameLayout lvLoading;

  /**
   * 空数据时提示
   */
  @NonNull
  public final TextView tvEmpty;

  private LoadingViewBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout lvLoading,
      @NonNull TextView tvEmpty) {
    this.rootView = rootView;
    this.lvLoading = lvLoading;
    this.tvEmpty = tvEmpty;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoadingViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoadingViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; the view is attached by the addView below when
    // attachToParent is true, and that case then needs a non-null parent.
    View root = inflater.inflate(R.layout.loading_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoadingViewBinding bind(@NonNull View rootView) {
    // Required views are looked up in order; the first missing one is reported.
    int id;
    // Breaking out skips the return, leaving id at the lookup that failed; for example, if
    // lv_loading is found but tv_empty is not, the message names tv_empty.
    missingId: {
      id = R.id.lv_loading;
      FrameLayout lvLoading = rootView.findViewById(id);
      if (lvLoading == null) {
        break missingId;
      }

      id = R.id.tv_empty;
      TextView tvEmpty = rootView.findViewById(id);
      if (tvEmpty == null) {
        break missingId;
      }

      // Throws ClassCastException unless the root passed to bind is itself a FrameLayout.
      return new LoadingViewBinding((FrameLayout) rootView, lvLoading, tvEmpty);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
