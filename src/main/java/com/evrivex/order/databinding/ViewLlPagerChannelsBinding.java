/*
 * Binds the view_ll_pager_channels layout, whose root is the LinearLayout it exposes. bind does no
 * ID lookup; it casts the root and stores it twice, as rootView and as llPagerChannels. inflate
 * creates the view, optionally adds it to a parent, and passes it to bind.
 */
package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;

public final class ViewLlPagerChannelsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The same instance as rootView, so children added through this field are added to the root.
   */
  @NonNull
  public final LinearLayout llPagerChannels;

  private ViewLlPagerChannelsBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llPagerChannels) {
    this.rootView = rootView;
    this.llPagerChannels = llPagerChannels;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewLlPagerChannelsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewLlPagerChannelsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attachment keeps the LinearLayout root as the returned View, which the
    // cast in bind requires.
    View root = inflater.inflate(R.layout.view_ll_pager_channels, parent, false);
    // With attachToParent true, parent must be non-null or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewLlPagerChannelsBinding bind(@NonNull View rootView) {
    // Guards the cast below, which would accept null and store it in both fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not a LinearLayout. With no lookup by ID, the
    // missing-view message never applies to this binding.
    LinearLayout llPagerChannels = (LinearLayout) rootView;

    return new ViewLlPagerChannelsBinding((LinearLayout) rootView, llPagerChannels);
  }
}
