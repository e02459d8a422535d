/*
 * Wraps a layout made of one FrameLayout root, exposed both through getRoot and as flOrderManager.
 * inflate builds the tree and bind makes the binding with no child lookups, so the only failures
 * are a null root or a root that is not a FrameLayout.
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

public final class FragmentManagerOrderBaseBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout flOrderManager;

  private FragmentManagerOrderBaseBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout flOrderManager) {
    this.rootView = rootView;
    this.flOrderManager = flOrderManager;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentManagerOrderBaseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentManagerOrderBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; attaching, if asked for, happens on the next
    // lines.
    View root = inflater.inflate(R.layout.fragment_manager_order_base, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentManagerOrderBaseBinding bind(@NonNull View rootView) {
    // Casting null would pass silently, so this check is what stops a null root from giving a
    // binding with null fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Same object as the root; any container work done through flOrderManager acts on the top
    // view.
    FrameLayout flOrderManager = (FrameLayout) rootView;

    return new FragmentManagerOrderBaseBinding((FrameLayout) rootView, flOrderManager);
  }
}
