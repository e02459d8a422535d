/*
 * Wraps the loading-list layout, whose root is a FrameLayout with no bound children. inflate only
 * creates the root, and bind checks it for null before casting it.
 */
package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;

public final class LayoutLoadingListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private LayoutLoadingListBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLoadingListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLoadingListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returning the layout root instead of the parent keeps the FrameLayout cast in bind valid.
    View root = inflater.inflate(R.layout.layout_loading_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLoadingListBinding bind(@NonNull View rootView) {
    // A null root throws a NullPointerException with message "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Any non-FrameLayout root fails here with ClassCastException.
    return new LayoutLoadingListBinding((FrameLayout) rootView);
  }
}
